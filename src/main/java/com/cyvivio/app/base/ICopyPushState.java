package com.cyvivio.app.base;

/**
 * Marks whether an object's quote fields were copied from a push.
 */
public interface ICopyPushState {

    void clearCopyPushState();

    /**
     * Reads back the mark last set by setCopyPushState or reset by clearCopyPushState.
     */
    boolean isCopyPush();

    void setCopyPushState(boolean isCopyPush);
}
