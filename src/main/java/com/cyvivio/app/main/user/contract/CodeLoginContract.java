package com.cyvivio.app.main.user.contract;

import android.content.Context;

/**
 * SMS code request between the code-login screen and {@code CodeLoginPresenter}.
 */
public interface CodeLoginContract {

    /**
     * The answer comes back only on the View: getCodeSuccess, or getCodeFail with a message.
     */
    interface Presenter {
        /** 获取验证码 */
        void getCode(String mobile, String account);
    }

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        void getCodeSuccess();

        void getCodeFail(String message);
    }
}
