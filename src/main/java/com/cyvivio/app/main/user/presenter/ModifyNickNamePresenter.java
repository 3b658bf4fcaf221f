/*
 * Sends a nickname change through an injected ModifyUserInfoModel and tells the view whether it
 * worked. Success calls modSuccess, and failure passes the server message to showMessage.
 */
package com.cyvivio.app.main.user.presenter;

import com.cyvivio.app.main.user.contract.ModifyNickNameContract;
import com.cyvivio.app.main.user.model.ModifyUserInfoModel;

import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class ModifyNickNamePresenter implements ModifyNickNameContract.Presenter {

    ModifyUserInfoModel modifyUserInfoModel;

    ModifyNickNameContract.View view;


    /**
     * Both arguments may be null. A null model makes modNickName a no-op, and a null view just
     * silences the callbacks.
     */
    public ModifyNickNamePresenter(ModifyNickNameContract.View view, ModifyUserInfoModel modifyUserInfoModel) {
        this.modifyUserInfoModel = modifyUserInfoModel;
        this.view = view;
    }

    @Override
    public void modNickName(String sessionCode,String name) {
        // Returns before any request is made, so the view receives no callback at all in this
        // case.
        if (modifyUserInfoModel == null) {
            return;
        }
        ThreadUtils.requestSync(()->{
            modifyUserInfoModel.modifyNickName(sessionCode,name, new UpdatableAdapter<JSONObject>(){
                @Override
                public void onUpdateDataList(List<JSONObject> list,int code, String msg) {
                    if (view != null) {
                        view.modSuccess();
                    }
                }

                @Override
                public void onUpdateError(int code, String msg) {
                    if (view != null) {
                        view.showMessage(msg);
                    }
                }
            });
        });
    }
}
