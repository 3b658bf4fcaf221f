/*
 * Installs itself as the default uncaught-exception handler and turns each crash into a text
 * block: a local time, the exception message and the text from UIUtils.getThrowableMessage,
 * between start and end markers. The block goes to the registered listener if one is set, and
 * otherwise to a dated log file under FileUtils.getFileDir. Afterwards a task on the ThreadUtils
 * executor calls the listener's pre-kill hook and then kills the process and exits. None of this
 * runs until init has been called.
 */
package net.valvarex.toolkit.common;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.StringBuilderUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * 崩溃处理器，自动写入崩溃log。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler INSTANCE = new CrashHandler();
    private OnCrashCaughtListener listener = null;

    private CrashHandler() {
        super();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String crashMessage = StringBuilderUtils.createBuilder("\n--------------Crash start--------------\n").append(DateTimeUtils.getLocalTime()).append("\n").append(e.getMessage()).append("\n").append(UIUtils.getThrowableMessage(e)).append("\n--------------Crash end--------------").toString();
        if (listener != null) {
            listener.onCrashMessageReceived(crashMessage);
        } else {
            // The file is written only when no listener is set, so a listener that wants the file
            // must call write itself.
            writeLog(crashMessage);
        }
        // 在线程池中通知监听器并关闭程序
        ThreadUtils.getService().execute(() -> {
            if (listener != null) {
                listener.onProcessKilledBefore();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        });
    }

    private void writeLog(String message) {
        String dateTime = DateTimeUtils.getDateTime();
        // The file is located through SimpleApplication.getApp(), so writing depends on that
        // application's onCreate having run.
        FileUtils.writeFileGBK(FileUtils.getFileDir(SimpleApplication.getApp(), dateTime + ".txt").getAbsolutePath(), message, true);
    }

    public void init() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setOnCrashCaughtListener(OnCrashCaughtListener listener) {
        this.listener = listener;
    }

    public void write(String message) {
        writeLog(message);
    }

    /**
     * Crash发生监听器
     */
    public interface OnCrashCaughtListener {
        void onCrashMessageReceived(String message);

        void onProcessKilledBefore();
    }
}
