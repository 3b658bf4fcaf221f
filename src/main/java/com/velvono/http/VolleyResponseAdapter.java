/*
 * Base for listeners that deliver results through a CallbackAdapter as a list plus a code and a
 * message. Errors and empty results both send an empty list.
 */
package com.velvono.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.valvarex.toolkit.CallbackAdapter;

public abstract class VolleyResponseAdapter<T> extends VolleyResponseListener {

    protected final CallbackAdapter<T> mCallback;

    protected VolleyResponseAdapter(CallbackAdapter<T> callback) {
        this(callback, false);
    }
    protected VolleyResponseAdapter(CallbackAdapter<T> callback, boolean cancelable) {
        super(cancelable);
        mCallback = callback;
    }

    @Override
    public void onErrorCode(int returnCode, String message) {
        if(mCallback != null) {
            mCallback.callback(mCallback.createList(0), returnCode, message);
        }
    }

    /**
     * Reads the first type argument of the runtime class's generic superclass. It yields Foo only
     * for a subclass declared with a concrete type, such as new
     * JSONArrayVolleyResponseAdapter<Foo>(cb) {}.
     */
    public Class<T> getTClass() {
        Type superClass = getClass().getGenericSuperclass();
        ParameterizedType type = (ParameterizedType) superClass;
        Type[] typeArgs = type.getActualTypeArguments();
        return (Class<T>) typeArgs[0];  // 目前只有一个泛型参数,根据需要修改该数值
    }

    protected void empty(String message) {
        if(mCallback != null) {
            mCallback.callback(mCallback.createList(0), 2018, message);
        }
    }
}
