/*
 * Output that writes each log line to Logcat at the level chosen by a one-letter code, and reports
 * the root directory for log files.
 */
package net.valvarex.toolkit.log;

import android.util.Log;

/**
 * 输出到Android控制台，日志文件放在外部存储的日志根目录下。
 */
public class AndroidOutput implements Output {

    @Override
    public String getRootFilePath() {
        return Utils.getSDCardRootPath();
    }

    @Override
    public void log(String tag, String msg, Throwable e, char level) {
        switch (level) {
            case 'v':
                Log.v(tag, msg, e);
                break;
            case 'i':
                Log.i(tag, msg, e);
                break;
            case 'w':
                Log.w(tag, msg, e);
                break;
            case 'e':
                Log.e(tag, msg, e);
                break;
            // Any level other than v, i, w or e, including 'd' and unknown letters, is logged at
            // debug.
            default:
                Log.d(tag, msg, e);
                break;
        }
    }
}
