/*
 * Three outcome callbacks for loaded data: a list with its code and message, an empty result, or
 * an error.
 */
package net.valvarex.toolkit.listener;

import java.util.List;

/**
 * 可刷新数据的界面或监听：成功的数据、空数据、错误。
 */
public interface IUpdatable<T> {
    void onUpdateDataList(List<T> list, int code, String msg);

    void onUpdateEmptyList(String msg);

    void onUpdateError(int code, String msg);
}
