/*
 * Single-method contract for pushing one data object into a view.
 */
package net.valvarex.toolkit.listener;

/**
 * 用数据刷新界面。
 */
public interface IUpdateView<T> {
    void updateView(T data);
}
