/*
 * Callback interface that carries a result code and a message, with no data payload.
 */
package net.valvarex.toolkit.listener;

/**
 * 回调：状态码与描述信息。
 */
public interface Callback {
    void nextStep(int code, String message);
}
