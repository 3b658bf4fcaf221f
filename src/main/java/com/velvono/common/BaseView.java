package com.velvono.common;

/**
 * MVP 中 View 的基础类型，持有对应的 Presenter。
 */
public interface BaseView<T> {
    /**
     * Called to attach the presenter this view reports to.
     */
    void setPresenter(T presenter);
}
