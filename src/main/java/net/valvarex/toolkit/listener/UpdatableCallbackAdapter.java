/*
 * CallbackAdapter that runs the overridable callbackImpl first, then routes the result to an
 * IUpdatable listener as data, empty or error.
 */
package net.valvarex.toolkit.listener;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;

/**
 * 可刷新的适配器，带有定制接口
 */
public class UpdatableCallbackAdapter<T> extends CallbackAdapter<T> {

    private final IUpdatable<T> listener;

    public UpdatableCallbackAdapter(IUpdatable<T> listener) {
        this.listener = listener;
    }

    /**
     * 执行回调任务。
     *
     * @param result 返回数据的集合。
     * @param code   变量，代表当前的结果是否成功。
     * @param text   文字描述。
     */
    @Override
    public final void callback(List<T> result, int code, String text) {
        callbackImpl(result, code, text);
        if (listener != null) {
            // Code 0 counts as success. A non-empty list goes to onUpdateDataList with 0 as the
            // second argument, and an empty one goes to onUpdateEmptyList; result must be non-null
            // here.
            if (code == 0) {
                if (result.size() > 0)
                    listener.onUpdateDataList(result, 0, text);
                else
                    listener.onUpdateEmptyList(text);
            } else if (code == 2018) {
                // Code 2018 is treated as empty rather than as an error; every other code reaches
                // onUpdateError.
                listener.onUpdateEmptyList(text);
            } else {
                listener.onUpdateError(code, text);
            }
        }
    }

    /**
     * 执行自定义回调任务。供派生类重写。
     *
     * @param result 返回数据的集合。
     * @param code   变量，代表当前的结果是否成功。
     * @param text   文字描述。
     */
    public void callbackImpl(List<T> result, int code, String text) {
    }
}
