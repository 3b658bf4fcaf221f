/*
 * Asks CodeModel to send a login verification code for a mobile number and reports the result to
 * the login view. Success and failure are the only two outcomes the view sees.
 */
package com.cyvivio.app.main.user.presenter;

import com.cyvivio.app.main.user.contract.CodeLoginContract;
import com.cyvivio.app.main.user.model.CodeModel;

import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class CodeLoginPresenter implements CodeLoginContract.Presenter{
    final CodeLoginContract.View view;
    private final CodeModel codeModel;

    public CodeLoginPresenter(CodeLoginContract.View view) {
        this.view =view;
        codeModel= new CodeModel();
    }

    /**
     * The account argument is not used; only mobile reaches CodeModel.
     */
    @Override
    public void getCode(final String mobile, String account) {
        ThreadUtils.requestSync(()->{
            codeModel.getLoginCode(mobile,new UpdatableAdapter<JSONObject>(){
                // The returned list and code are ignored, so any successful callback counts as the
                // code having been sent.
                @Override
                public void onUpdateDataList(List<JSONObject> list, int code, String msg) {
                    if(view!=null)
                        view.getCodeSuccess();
                }

                @Override
                public void onUpdateError(int code, String msg) {
                    if(view!=null)
                        view.getCodeFail(msg);
                }
            });
        });
    }
}
