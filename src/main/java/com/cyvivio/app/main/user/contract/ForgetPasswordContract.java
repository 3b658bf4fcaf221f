package com.cyvivio.app.main.user.contract;

import android.content.Context;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

public interface ForgetPasswordContract {

    interface Presenter extends BasePresenter{

        /**
         * 忘记密码获取验证码
         * @param phone 手机号
         * @param areaCode 区号
         */
        void getCode(String phone, String areaCode);

        /**
         * 忘记密码
         * @param account 账号
         * @param code 验证码
         * @param password 用户输入密码
         * @param verifyPassword 用户输入确认密码
         */
        void forgetPassword(String account, String code, String password, String verifyPassword);

        /**
         *  忘记密码重置密码
         * @param temporaryPassword 临时密码
         * @param password 用户输入密码
         */
        void resetPassword(Context context, String temporaryPassword, String password);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 获取验证码失败
         */
        void getCodeFail(String message);

        /**
         * 获取验证码成功
         */
        void codeSuccess();

        /**
         * 忘记密码操作成功
         */
        void forgetPasswordSuccess(String tip);

        /**
         * 重置密码成功
         */
        void resetPasswordSuccess(String message);

        /**
         * 显示错误信息
         * @param error
         */
        void showMessage(String error);
    }

}
