/*
 * Drives the registration screen in two steps: getCode requests a registration verification code
 * through CodeModel, then register submits the account through UserPresenter. Failures from each
 * step go to showMessage tagged AUTH_TYPE or REGISTER_TYPE, so the view can tell which step
 * failed.
 */
package com.cyvivio.app.main.user.presenter;

import com.cyvivio.app.main.user.contract.RegisterContract;
import com.cyvivio.app.main.user.model.CodeModel;
import com.cyvivio.app.main.user.model.UserPresenter;

import java.util.List;

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

/**
 * 注册P层
 */
public class RegisterPresenter implements RegisterContract.Presenter {
    final RegisterContract.View view;
    private final CodeModel codeModel;

    public RegisterPresenter(RegisterContract.View view) {
        this.view = view;
        codeModel = new CodeModel();
    }

    /**
     * areaCode and type are not sent; only the mobile number reaches getRegisterCode.
     */
    @Override
    public void getCode(String mobile, String areaCode, String type) {
        ThreadUtils.requestSync(() -> {
            codeModel.getRegisterCode(mobile, new UpdatableAdapter<JSONObject>() {
                @Override
                public void onUpdateDataList(List<JSONObject> list, int code, String msg) {
                    if (view != null)
                        view.getCodeSuccess();
                }

                @Override
                public void onUpdateError(int code, String msg) {
                    if (view != null)
                        view.showMessage(RegisterContract.View.AUTH_TYPE, msg);
                }
            });
        });
    }

    @Override
    public void register(final String mobile, final String pwd, String nickName, String code,
                         String  employeeCode) {
        // There is no requestSync here because UserPresenter.requestRegister already wraps the
        // call in ThreadUtils.requestSync.
        UserPresenter userPresenter = new UserPresenter();
        // Only the MD5 hash of the password is sent to the server.
        userPresenter.requestRegister(mobile, EncryptUtil.encryptByMd5(pwd), nickName,
                code, employeeCode, new UpdatableAdapter<JSONObject>() {
                    @Override
                    public void onUpdateDataList(List<JSONObject> list, int code, String msg) {
                        // registerSuccess receives the plain password, not the hash, along with
                        // the mobile number. Inside this callback, code is the server's result
                        // code, which shadows the verification code parameter.
                        if (view != null)
                            view.registerSuccess(mobile, pwd);
                    }

                    @Override
                    public void onUpdateError(int code, String msg) {
                        if (view != null)
                            view.showMessage(RegisterContract.View.REGISTER_TYPE, msg);
                    }
                });
    }

}
