/*
 * Base listener that accepts a parsed response only when it belongs to this listener, then
 * delivers it, typed, to onNewDataReceived. onDataReceived matches on the user request id and
 * picks one of three routes by the response's exact class. The raw message callbacks are final and
 * empty, so subclasses see only parsed data. getTClass reads T from the direct generic superclass,
 * so a subclass must extend DZResponseAdapter<ConcreteResp> directly.
 */
package dz.app.quote;

import android.text.TextUtils;

import dz.app.quote.model.DZResultResp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class DZResponseAdapter<T extends DZResponse> implements DZStateResponseListener {

    public final String reqId;

    public DZResponseAdapter() {
        this(null);
    }

    public DZResponseAdapter(String reqId) {
        if (!TextUtils.isEmpty(reqId)) {
            // Stored ids carry no '#', in line with DZResponse, which cuts req_id before its first
            // '#' when it derives the user request id.
            this.reqId = reqId.replace("#", "$");
        } else {
            this.reqId = reqId;
        }
    }

    @Override
    public String getReqId() {
        return TextUtils.isEmpty(reqId) ? null : reqId;
    }

    @Override
    public boolean isUsingOnce() {
        return false;
    }

    @Override
    public void onOpen(String reqId) {

    }

    @Override
    public void onClose(String reqId, int code, String reason) {

    }

    @Override
    public void onError(String reqId, Exception e) {

    }

    @Override
    public final void onMessageSent(String msg, boolean bin) {

    }

    @Override
    public final void onMessageReceived(String msg) {

    }

    public abstract void onNewDataReceived(T response);

    public Class<T> getTClass() {
        ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
        Type[] args = pt.getActualTypeArguments();
        return (Class) args[0];
    }

    @Override
    public final boolean onDataReceived(DZResponse response) {
        // A null or non-numeric user request id turns into -1 before it is compared with getSf2();
        // NumberFormat reads a leading number, so "12x" counts as 12.
        final boolean isCompleteEqualSf2 = DZUtils.toInt(response.getUserReqId(), -1) == response.getSf2();
        boolean reqIdSame = TextUtils.equals(response.getUserReqId(), getReqId()) || isCompleteEqualSf2;
        // Classes are compared exactly, so a subclass of T is not delivered here. A DZResultResp
        // is turned into a new T that carries only its header fields. A DZUnknownResp is passed on
        // whatever its request id, unless isUsingOnce() is true.
        if (response.getClass() == getTClass() && reqIdSame) {
            onNewDataReceived((T) response);
            return true;
        } else if ((response.getClass() == DZResultResp.class)
                && reqIdSame) {
            try {
                // Needs a public no-arg constructor on T; if creation fails, the trace is printed
                // and the method ends by returning false.
                T instance = (T) getTClass().newInstance();
                instance.copy(response);
                onNewDataReceived(instance);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.getClass() == DZUnknownResp.class && !isUsingOnce()) {
            try {
                T instance = (T) getTClass().newInstance();
                instance.copy(response);
                onNewDataReceived(instance);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Returns 0 for null or non-numeric text.
     */
    private int toInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {

        }
        return 0;
    }
}
