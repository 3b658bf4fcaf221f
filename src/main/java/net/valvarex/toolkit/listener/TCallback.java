/*
 * Generic callback that delivers a data object together with a result code and message.
 */
package net.valvarex.toolkit.listener;

/**
 * 带数据的回调：数据、状态码、描述信息。
 */
public interface TCallback<T> {
    void nextStep(T data, int code, String message);
}
