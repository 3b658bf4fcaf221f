package com.cyvivio.app;

/**
 * The main page's presenter: the legacy (non unified-auth) version check.
 */
public interface MainContract {

    /**
     * Only the version check lives here; the result goes to the view passed to MainPresenter, not
     * back through this interface.
     */
    interface Presenter {

        /** 检查版本更新 */
        void checkUpdate();
    }
}
