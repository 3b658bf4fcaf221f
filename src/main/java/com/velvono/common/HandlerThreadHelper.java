package com.velvono.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 创建并启动一个带消息循环的后台线程，提供该线程的 Handler。
 */
public class HandlerThreadHelper {

    private final HandlerThread mHandlerThread;
    private final Handler mHandler;

    public HandlerThreadHelper(String name) {
        // callers may pass a fragment's tag, which is null when it was added without one
        mHandlerThread = new HandlerThread(String.valueOf(name));
        // Must run before getLooper(), which returns null for a thread that is not alive.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 在后台线程中处理消息的 Handler
     */
    public Handler getHandlerForThread() {
        return mHandler;
    }

    /**
     * 处理完已到期的消息后结束线程
     */
    public boolean quitSafely() {
        // After this, messages posted to the handler are not delivered, and the thread cannot be
        // restarted.
        return mHandlerThread.quitSafely();
    }
}
