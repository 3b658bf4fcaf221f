package com.cyvivio.app.main.launcher.contract;

import android.content.Context;

/**
 * Login / logout between the launcher-style screens and {@code LauncherPresenter}.
 * The {@code type} / {@code loginMode} arguments name the login kind that reported the message.
 */
public interface LauncherContract {

    /**
     * Implemented by LauncherPresenter; results come back through View.
     */
    interface Presenter {

        /** 用保存的账号密码自动登录 */
        void normalLogin();

        void retryLogin();

        void guestLogin();

        void login(String mobile, String pwd);

        void codeLogin(String mobile, String smsCode, String orgCode, String operator, String inviteCode);

        void mobileOneKeyLogin(String token, String openId, String orgCode, String operator, int loginChannel, String inviteCode);

        void wxLogin(String openId);

        void loginWithoutPassword(String mobile);

        void logout();

        void reset();
    }

    interface View {

        void setPresenter(Presenter presenter);

        Context getViewContext();

        void loginSuccess();

        /**
         * type names the login kind that failed, the same value used by showMessage.
         */
        void loginFailed(int type, String message);

        void logoutSuccess();

        void goLoginActivity();

        void showMessage(int type, String message);

        void showMessage(int type, int code, String message);
    }

    /**
     * A view that only needs its context, the success callback and the message callback.
     */
    abstract class SimpleView implements View {

        @Override
        public void setPresenter(Presenter presenter) {
        }

        @Override
        public void loginFailed(int type, String message) {
        }

        @Override
        public void logoutSuccess() {
        }

        @Override
        public void goLoginActivity() {
        }

        @Override
        public void showMessage(int type, int code, String message) {
        }
    }
}
