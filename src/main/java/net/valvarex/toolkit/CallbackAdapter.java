package net.valvarex.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * [功能描述]:回调处理对象   是什么原因进度 success empty error statusCode
 */

public abstract class CallbackAdapter<T> {
    /**
     * success statusCode, all datas is parsed
     */
    public static final int SUCCESS = 0;
    /**
     * success msg
     */
    public static final String SUCCESS_MSG = "Success";
    /**
     * success statusCode, but no data is parsed
     */
    public static final int EMPTY = 2018;
    public static final String EMPTY_MSG = "empty data";
    /**
     * error statusCode
     */
    public static final int ERROR = -2018;
    public static final String ERROR_MSG = "error parse";

    public abstract void callback(List<T> datas, int statusCode, String msg);

    public final List<T> createList(int initialCapacity) {
        return new ArrayList<>(initialCapacity);
    }
}
