/*
 * Handles a successful response by mapping the whole response object, not a data field, to one T
 * and delivering it to the CallbackAdapter as a one-element list through ThreadUtils.doSync.
 */
package com.velvono.http;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;

import org.json.JSONObject;

public class JSONObjectVolleyResponseAdapter<T> extends VolleyResponseAdapter<T> {
    private final Class<T> dataClass;   // 便于解析
    
    public JSONObjectVolleyResponseAdapter(CallbackAdapter<T> adapter) {
        this(adapter, false);
    }

    public JSONObjectVolleyResponseAdapter(CallbackAdapter<T> adapter, boolean cancelable) {
        super(adapter, cancelable);
        dataClass = getTClass();
    }

    public JSONObjectVolleyResponseAdapter(CallbackAdapter<T> adapter, Class<T> cls) {
        super(adapter);
        dataClass = cls == null ? getTClass() : cls;
    }

    @Override
    public void onSuccessCode(final JSONObject response) {
        ThreadUtils.doSync(new Runnable() {
            @Override
            public void run() {
                try {
                    // The parsed object is turned back into text for JsonUtil, so a {"data":[...]}
                    // wrapper from HttpUtils arrives as that wrapper.
                    T entity = JsonUtil.jsonToBean(response.toString(), dataClass);
                    // A null entity goes to empty with code 2018, and so does a null callback,
                    // where empty then does nothing.
                    if (entity != null && mCallback != null) {
                        List<T> resultList = mCallback.createList(1);
                        resultList.add(entity);
                        mCallback.callback(resultList, 0, getMessage());
                    } else {
                        empty(getMessage());
                    }
                } catch (Exception e) {
                    // A mapping exception is reported as an empty list with code -2018.
                    if (mCallback != null) {
                        mCallback.callback(mCallback.createList(0), -2018, getMessage());
                    }
                }
            }
        });
    }
}
