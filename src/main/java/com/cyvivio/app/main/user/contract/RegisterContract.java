package com.cyvivio.app.main.user.contract;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

public interface RegisterContract {

    interface Presenter extends BasePresenter{

        /**
         * 注册、验证手机获取验证码
         * @param phone 手机号
         * @param areaCode 区号
         * @param type 查调用方
         */
        void getCode(String phone, String areaCode, String type);

        /**
         * 注册
         * @param areaCode 手机号
         * @param phone 电话
         * @param password 用户输入密码
         * @param verifyPassword 用户输入确认密码
         * @param inviteCode 邀请码
         */
        void register(String areaCode, String phone, String password, String verifyPassword, String inviteCode);

    }

    interface View extends BaseView<Presenter> {

        /**
         * Values passed back through showMessage to tell a code request failure from a
         * registration failure.
         */
        int AUTH_TYPE = 0;
        int REGISTER_TYPE = 1;
        /**
         * 获取验证码失败
         */
        void getCodeFail(String message);

        /**
         * 获取验证码成功
         */
        void getCodeSuccess();

        /**
         * 注册成功，并且自动登录成功
         * @param account
         * @param pwd
         */
        void registerSuccess(String account, String pwd);

        /**
         * 显示错误信息
         * @param error
         */
        void showMessage(int type, String error);
    }

}
