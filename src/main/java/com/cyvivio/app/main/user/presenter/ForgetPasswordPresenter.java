/*
 * Handles the password screens for a single view: each action runs inside ThreadUtils.requestSync
 * and hands its inputs to a model object. Passwords are MD5-hashed with EncryptUtil before the
 * model sees them. Each model replies through an UpdatableAdapter. Success goes to the matching
 * view method, and every error goes to view.showMessage.
 */
package com.cyvivio.app.main.user.presenter;

import android.content.Context;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.contract.ForgetPasswordContract;
import com.cyvivio.app.main.user.model.CodeModel;
import com.cyvivio.app.main.user.model.ResetPwdModel;
import com.cyvivio.common.AccountUtil;

import java.util.List;

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {
    final ForgetPasswordContract.View view;
    private final ResetPwdModel resetPwdModel;
    private final CodeModel codeModel;

    /**
     * The view is held for the presenter's lifetime, and both models are created once here and
     * reused by every call.
     */
    public ForgetPasswordPresenter(ForgetPasswordContract.View view) {
        this.view=view;
        resetPwdModel=new ResetPwdModel();
        codeModel = new CodeModel();
    }

    @Override
    public void forgetPassword(String mobile, String code, String pwd,String verifyPwd) {
        ThreadUtils.requestSync(()->{
            // The org code from APIConfig goes first. The hashed password is passed before the
            // verification code, so the argument order differs from this method's own parameters.
            resetPwdModel.forgetPassword(APIConfig.getOrgCode(),mobile, EncryptUtil.encryptByMd5(pwd),code,new UpdatableAdapter<JSONObject>(){
                @Override
                public void onUpdateDataList(List<JSONObject> list,int code, String msg) {
                    // The callback ignores the list and status code and shows only the message
                    // returned with the result. The view field is final, so this check fails only
                    // if the constructor was given null.
                    if(view!=null)
                        view.forgetPasswordSuccess(msg);
                }

                @Override
                public void onUpdateError(int code, String msg) {
                    if(view!=null)
                        view.showMessage(msg);
                }
            });
        });
    }

    @Override
    public void resetPassword(Context context,String oldPwd, String newPwd) {
        ThreadUtils.requestSync(()->{
            // The customer id is read from the stored account when the task runs, not when
            // resetPassword is called.
            int customerId = AccountUtil.getCustomerId(context);
            // Both passwords are hashed the same way, so only hashes reach the model.
            resetPwdModel.resetPassword(customerId,EncryptUtil.encryptByMd5(oldPwd),EncryptUtil.encryptByMd5(newPwd),new UpdatableAdapter<JSONObject>(){
                @Override
                public void onUpdateDataList(List<JSONObject> list,int code, String msg) {
                    if(view!=null)
                        view.resetPasswordSuccess(msg);
                }

                @Override
                public void onUpdateError(int code, String msg) {
                    if(view!=null)
                        view.showMessage(msg);
                }
            });
        });
    }

    @Override
    public void getCode(String mobile, String type) {
        ThreadUtils.requestSync(()->{
            codeModel.getForgetPasswordCode(mobile,new UpdatableAdapter<JSONObject>(){
                @Override
                public void onUpdateDataList(List<JSONObject> list,int code,String msg) {
                    // A successful code request carries no message to the view.
                    if(view!=null)
                        view.codeSuccess();
                }

                @Override
                public void onUpdateError(int code,String msg) {
                    if(view!=null)
                        view.showMessage(msg);
                }
            });
        });
    }
}
