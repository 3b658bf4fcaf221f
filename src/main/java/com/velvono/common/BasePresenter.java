package com.velvono.common;

/**
 * MVP 中 Presenter 的基础类型。
 */
public interface BasePresenter {
}
