package net.valvarex.toolkit.log;

/**
 * 日志输出目标。
 */
public interface Output {
    /**
     * 日志文件的根目录
     */
    String getRootFilePath();

    /**
     * 输出一条日志
     *
     * @param level 日志级别：v、d、i、w、e
     */
    void log(String tag, String msg, Throwable e, char level);
}
