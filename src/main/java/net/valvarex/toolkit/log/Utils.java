/*
 * Static helpers for the logger: the external storage path, the date and time strings that name
 * log files and stamp entries, and stack traces rendered as text. Each date or time call builds
 * its own SimpleDateFormat, so no formatter is shared between threads.
 */
package net.valvarex.toolkit.log;

import android.os.Environment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 工具类.
 * 
 */
public class Utils {

	public static void main(String[] args) {
	}

	/**
	 * 获取外部存储的根路径.
	 * 
	 * @return
	 */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 日志的根路径名称.
	 */

	public static String LOG_ROOT_DIR_NAME = "dzkj";


	/**
	 * 在获取要存放日志根文件夹. 校验SD卡是否已经挂载
	 * 
	 * @return
	 */
	public static String getSDCardRootPath() {
		String result = "/";
		try {

			// Returns "/" when external storage is not mounted or the check throws. Otherwise it
			// returns <storage>/<LOG_ROOT_DIR_NAME>/ with a trailing slash, reading the static
			// name at call time.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				StringBuilder sBuilder = new StringBuilder();
				sBuilder.append(Environment.getExternalStorageDirectory().toString());

				sBuilder.append("/").append(LOG_ROOT_DIR_NAME).append("/");
				result = sBuilder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "/";
		}
		return result;
	}

	/**
	 * 获取简单日期
	 * 
	 * @return yyyy-MM-dd格式。如2013-01-05
	 */
	public static String getSimpleDate() {
		SimpleDateFormat formatter;
		// Uses the device's default time zone, unlike getSimpleTime; JLogger uses the result to
		// name day folders and files and to detect a day change.
		formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	/**
	 * 获取时间
	 * 
	 * @return HH:mm:ss格式。如：09:12:55
	 */
	public static String getSimpleTime() {
		SimpleDateFormat formatter;
		formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		// Pinned to GMT+8, so on a device in another zone the entry times follow GMT+8 while the
		// day folder follows the local date.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		Date curDate = new Date();
		return formatter.format(curDate);
	}

	/**
	 * <strong>描述</strong>：获取可以打印的异常信息.<br>
	 * 当e不为null的情况,e.printStackTrace();的效果
	 * 
	 * @param e
	 *            the exception
	 * @return 返回可进行打印的异常信息
	 */

	public static String getThrowableMessage(Throwable e) {
		String stackTraceMsg = "";
		// Null gives an empty string, so getLogMessage appends nothing after its line break.
		if (e == null) {
			return stackTraceMsg;
		}
		try {
			StringWriter str = null;
			PrintWriter writer = null;

			str = new StringWriter();
			writer = new PrintWriter(str);
			e.printStackTrace(writer);

			stackTraceMsg = str.toString();
		} catch (Exception ex) {
			StackTraceElement[] stack = e.getStackTrace();
			int len = stack.length;

			StringBuilder str = new StringBuilder(e.toString());
			str.append("\r\n");

			for (int i = 0; i < len; i++) {
				str.append(stack[i].toString());
				if (i != (len - 1)) {
					str.append("\r\n");
				}
			}
			stackTraceMsg = str.toString();
		}
		return stackTraceMsg;
	}
}
