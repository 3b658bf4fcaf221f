package com.cyvivio.app.main.user.contract;

/**
 * Nickname change between the screen and {@code ModifyNickNamePresenter}.
 */
public interface ModifyNickNameContract {

    /**
     * The outcome arrives as modSuccess, or as showMessage with text to show.
     */
    interface Presenter {
        void modNickName(String sessionCode, String name);
    }

    interface View {
        void setPresenter(Presenter presenter);

        void showMessage(String msg);

        void modSuccess();
    }
}
