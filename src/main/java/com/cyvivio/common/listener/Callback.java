package com.cyvivio.common.listener;

/**
 * A step result: a code (0 usually means go on) and a short message.
 */
public interface Callback {

    /**
     * Listeners should branch on code and not on the text of message.
     */
    void nextStep(int code, String message);
}
