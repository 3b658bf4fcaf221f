/*
 * Uploads one file to the server's file-upload endpoint with the current session code in the
 * request headers. The JSON reply is turned into an UploadImage and handed to the caller's
 * IUpdatable as a one-element list. Success and error both go through onUpdateDataList, and errors
 * arrive as an empty list.
 */
package com.cyvivio.app.main.user.model;

import android.content.Context;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.market.feature.entity.UploadImage;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.util.ServerManager;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

public class UploadFileModel extends AbstractModel {

    public void uploadFile(Context context, File file,
                           IUpdatable<UploadImage> listener) {

        VolleyResponseListener volleyResponseListener = new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject jsonObject) {
                // A null reply, or one that JsonUtil cannot map to UploadImage, ends here without
                // calling the listener at all, so the caller gets no callback in that case.
                if (jsonObject != null) {
                    UploadImage bean = JsonUtil.jsonToBean(jsonObject.toString(), UploadImage.class);
                    if (bean != null) {
                        List<UploadImage> uploadImages = new ArrayList<>();
                        uploadImages.add(bean);
                        listener.onUpdateDataList(uploadImages, getCode(),getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String msg) {
                // The server's error code is dropped and replaced by the fixed value 2018. Only
                // the message is passed on.
                listener.onUpdateDataList(new ArrayList<>(), 2018,msg);
            }
        };
        String sessionCode = AccountUtil.getSessionCode(context);
        Map<String, String> header = HttpUtils.createDefaultHeaderMap();
        header.put("sessionCode", sessionCode);
        HttpUtils.uploadFile(ServerManager.INSTANCE.getServerPath() + APIConfig.FILE_UPLOAD,
                file, header, null, volleyResponseListener);
    }
}
