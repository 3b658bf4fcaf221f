/*
 * Logger contract that groups levelled console methods (with optional tag and throwable),
 * file-writing logX methods, standard-output printing, a debug switch, a replaceable Output
 * destination, cleanup of old logs by a day count, and release. Implementations route console
 * lines through the Output set with setOutput.
 */
package net.valvarex.toolkit.log;

/**
 * 日志记录器：控制台输出（v/d/i/w/e）、写文件（logX）和标准输出（p/pl）。
 */
public interface ILog {
    void d(String msg);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable e);

    void d(String msg, Throwable e);

    void delete(int days);

    void e(String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable e);

    void e(String msg, Throwable e);

    String getName();

    Output getOutput();

    void i(String msg);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable e);

    void i(String msg, Throwable e);

    boolean isDebug();

    boolean isWritable();

    void logd(String msg);

    void logd(String msg, Throwable e);

    void loge(String msg);

    void loge(String msg, Throwable e);

    void logi(String msg);

    void logi(String msg, Throwable e);

    void logw(String msg);

    void logw(String msg, Throwable e);

    void p(String msg);

    void pe(String msg);

    void pel(String msg);

    void pl(String msg);

    void release();

    void setDebug(boolean debug);

    /**
     * Replaces the destination used for output; getOutput returns the current one.
     */
    void setOutput(Output output);

    void v(String msg);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable e);

    void v(String msg, Throwable e);

    void w(String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable e);

    void w(String msg, Throwable e);
}
