/*
 * Adapts the status-coded callback to an IUpdatable listener. callbackImpl runs first for any
 * subclass preprocessing, then the status code selects one listener method.
 */
package net.valvarex.toolkit;

import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

/**
 * [功能描述]:回调处理,配合{@link #listener} 做统一的流程控制
 */

public class CallbackAdapter2<T> extends CallbackAdapter<T> {
    private final IUpdatable<T> listener;

    public CallbackAdapter2(IUpdatable<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void callback(List<T> datas, int statusCode, String msg) {
        // 统一提供各个子类进行判断逻辑
        callbackImpl(datas, statusCode, msg);
        // With a null listener, only callbackImpl runs.
        if (listener != null) {
            switch (statusCode) {
                case SUCCESS:
                    // SUCCESS with an empty list is reported as empty data; datas must be non-null
                    // whenever statusCode is SUCCESS.
                    if (datas.size() > 0) {
                        listener.onUpdateDataList(datas, SUCCESS, msg);
                    } else {
                        listener.onUpdateEmptyList(msg);
                    }
                    break;
                case EMPTY:
                    listener.onUpdateEmptyList(msg);
                    break;
                // ERROR and every other code, including unknown ones, go to onUpdateError.
                default:
                    listener.onUpdateError(statusCode, msg);
                    break;
            }
        }
    }

    /**
     * 提供各个子类进行判断逻辑
     * 有需要对数据先行处理的
     */
    public void callbackImpl(List<T> datas, int statusCode, String msg) {
        // override me, if needs to
    }
}
