package com.cyvivio.app;

import com.cyvivio.app.main.userset.contract.SetContract;
import com.cyvivio.app.main.userset.presenter.SetPresenter;

/**
 * Checks for a new version through {@link SetPresenter}; the result reaches the given view's
 * {@code hintUpdate}.
 */
public class MainPresenter implements MainContract.Presenter {

    /**
     * Each MainPresenter owns its own SetPresenter, bound to the view given at construction.
     */
    private final SetPresenter setPresenter;

    public MainPresenter(SetContract.View view) {
        setPresenter = new SetPresenter(view);
    }

    @Override
    public void checkUpdate() {
        // This only starts the check; any update hint reaches the view through SetPresenter.
        setPresenter.getVersion();
    }
}
