/*
 * Updates the user's avatar. modHeadUrl sends a new icon URL for a customer through
 * ModifyUserInfoModel and reports either modSuccess or the server's message back to the view.
 */
package com.cyvivio.app.main.user.presenter;

import android.text.TextUtils;

import com.cyvivio.app.main.user.contract.UserInfoContract;
import com.cyvivio.app.main.user.model.ModifyUserInfoModel;
import com.cyvivio.app.main.user.model.UploadFileModel;

import java.io.File;
import java.util.List;

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class UserInfoPresenter implements UserInfoContract.Presenter {
    final UserInfoContract.View view;
    private final UploadFileModel uploadFileModel;
    private final ModifyUserInfoModel modifyUserInfoModel;

    /**
     * Both models are created here rather than injected, unlike in ModifyNickNamePresenter.
     */
    public UserInfoPresenter(UserInfoContract.View view) {
        this.view = view;
        uploadFileModel = new UploadFileModel();
        modifyUserInfoModel = new ModifyUserInfoModel();
    }

    @Override
    public void uploadFile(int customerId, File file) {
        EncryptUtil.getFileBase64StringByUrlSafe(file);
    }

    @Override
    public void modHeadUrl(int customerId, String url) {
        // TextUtils.isEmpty is true for both null and an empty string, so in either case no
        // request is made and the view hears nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadUtils.requestSync(()->{
            // Success is signalled by any onUpdateDataList call; the contents of the list are
            // ignored.
            modifyUserInfoModel.modifyIconUrl(customerId,url, new UpdatableAdapter<JSONObject>(){
                @Override
                public void onUpdateDataList(List<JSONObject> list,int code, String msg) {
                    if (view != null) {
                        view.modSuccess();
                    }
                }

                // The error code is dropped and only msg is shown.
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
