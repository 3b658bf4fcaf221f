/*
 * Performs the same dispatch as CallbackAdapter2 but holds the listener through a WeakReference,
 * so the adapter does not keep it alive. Once the listener has been collected, only callbackImpl
 * runs, and the caller must keep its own strong reference to go on receiving updates.
 */
package net.valvarex.toolkit;

import java.lang.ref.WeakReference;
import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

/**
 * [功能描述]:回调处理,配合{@link #listenerRef} 做统一的流程控制
 */

public class CallbackAdapter3<T> extends CallbackAdapter<T> {
    private final WeakReference<IUpdatable<T>> listenerRef;

    public CallbackAdapter3(IUpdatable<T> listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void callback(List<T> datas, int statusCode, String msg) {
        callbackImpl(datas, statusCode, msg);
        // The reference is read once into a local so the listener cannot vanish between the null
        // check and the calls.
        IUpdatable<T> listener = listenerRef.get();
        if (listener != null) {
            switch (statusCode) {
                case SUCCESS:
                    if (datas.size() > 0) {
                        listener.onUpdateDataList(datas, SUCCESS, msg);
                        // The break sits inside the if, so a SUCCESS call with an empty list falls
                        // through to the EMPTY case.
                        break;
                    }
                    // 没有数据时按空数据处理
                case EMPTY:
                    listener.onUpdateEmptyList(msg);
                    break;
                default:
                    listener.onUpdateError(statusCode, msg);
                    break;
            }
        }
    }

    /**
     * 有需要对数据先行处理的
     */
    public void callbackImpl(List<T> datas, int statusCode, String msg) {
        // override me, if needs to
    }
}
