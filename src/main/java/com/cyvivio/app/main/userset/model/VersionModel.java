/*
 * Posts product key, child product key, org code and language to the QUERY_PRODUCT endpoint and
 * reports back through the callback as a list. A parsed bean comes back as a one-element list with
 * code 0. A null parse comes back as an empty list with code 2018. A server error runs
 * handleForceOffline first and then passes an empty list with the server's code and description.
 */
package com.cyvivio.app.main.userset.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.model.AbstractModel;
import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;

import org.json.JSONObject;

public class VersionModel extends AbstractModel {
    public void getVersion(String productKey, String childProductKey, String orgCode, CallbackAdapter<VersionBean> callback) {
        HttpContentParams2 params = new HttpContentParams2();
        params.put("productKey", productKey);
        params.put("childProductKey", childProductKey);
        params.put("orgCode", orgCode);
        // The language parameter is taken from the app-wide context, not from a caller argument.
        params.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));

        HttpUtils.post(APIConfig.getServerPath() + APIConfig.QUERY_PRODUCT, params.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject jsonObject) {
                // With a null callback the successful response is parsed for nothing and dropped.
                if (callback != null) {
                    VersionBean bean = JsonUtil.jsonToBean(jsonObject.toString(), VersionBean.class);

                    if (bean != null) {
                        List<VersionBean> beans = callback.createList(1);
                        beans.add(bean);
                        callback.callback(beans, 0, getMessage());
                    } else {
                        // Code 2018 and the "empty data:" prefix let callers tell an unparsable
                        // body apart from a server error.
                        callback.callback(callback.createList(0),2018, "empty data:" + getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int errorCode, String resultDesc) {
                // Runs even when callback is null, so the force-offline handling never depends on
                // having a listener.
                VersionModel.this.handleForceOffline(BUtils.getApp(), errorCode, resultDesc);

                if (callback != null) {
                    callback.callback(callback.createList(0),errorCode, resultDesc);
                }
            }
        });
    }
}
