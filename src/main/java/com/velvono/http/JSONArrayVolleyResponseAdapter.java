/*
 * Handles a successful response by mapping its "data" array to a list of T and handing it to the
 * CallbackAdapter through ThreadUtils.doSync. The element class comes from the constructor, or
 * from getTClass when none is given.
 */
package com.velvono.http;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONArrayVolleyResponseAdapter<T> extends VolleyResponseAdapter<T> {
    private final Class<T> dataClass;   // 便于解析
    
    public JSONArrayVolleyResponseAdapter(CallbackAdapter<T> adapter) {
        this(adapter, false);
    }

    public JSONArrayVolleyResponseAdapter(CallbackAdapter<T> adapter, boolean cancelable) {
        super(adapter, cancelable);
        dataClass = getTClass();
    }

    public JSONArrayVolleyResponseAdapter(CallbackAdapter<T> adapter, Class<T> cls) {
        super(adapter);
        // A null cls falls back to getTClass, which needs the subclass to declare a concrete type
        // argument.
        dataClass = cls == null ? getTClass() : cls;
    }

    @Override
    public void onSuccessCode(final JSONObject response) {
        ThreadUtils.doSync(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = response.optJSONArray("data");
                    // A missing or empty array, or one that maps to an empty list, goes to empty
                    // with code 2018; only a non-empty list is delivered, with code 0.
                    if(array != null && array.length() > 0){
                        List<T> resultList = JsonUtil.jsonToBeanList(array, dataClass);
                        if(resultList.isEmpty()) {
                            empty(getMessage());
                        } else {
                            if (mCallback != null) {
                                mCallback.callback(resultList, 0, getMessage());
                            }
                        }
                    } else {
                        empty(getMessage());
                    }

                } catch (Exception e) {
                    // Any failure while mapping is reported as an empty list with code -2018.
                    if (mCallback != null) {
                        mCallback.callback(mCallback.createList(0), -2018, getMessage());
                    }
                }
            }
        });
    }
}
