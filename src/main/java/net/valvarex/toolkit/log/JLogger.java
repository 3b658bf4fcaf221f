/*
 * Keeps one logger per tag in a static registry that ignores case, and sends calls down two paths.
 * The v/d/i/w/e family forwards to a pluggable Output, which is an AndroidOutput when none is
 * given. The logd/logi/logw/loge family appends timestamped entries to a text file for the current
 * day, or falls back to Log.d when file writing is off. Both paths do nothing unless debug is set.
 * On each file write the day is rechecked and the path is rebuilt as root/tag/day/day.txt.
 * DeleteHistoryLog prunes folders named by date once they reach a given age.
 */
package net.valvarex.toolkit.log;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.StringBuilderUtils;

public class JLogger implements ILog {

	/**
	 * Fallback tag from checkTag for a null or blank tag; it is then also the registry key,
	 * upper-cased.
	 */
	private static final String DEFAULT_LOG_NAME = "ILog";

	/**
	 * 静态的日志记录器容器.
	 */
	private static final HashMap<String, ILog> LOGGER_MAP = new HashMap<String, ILog>();

	/**
	 * Gates the v/d/i/w/e, log*, p/pe/pl calls; d(String) and sd skip this check.
	 */
	private boolean debug;

	private final String tag;

	/**
	 * Receives the v/d/i/w/e calls and supplies the log root path; the constructor fills it when
	 * null and setOutput ignores null, so it stays non-null.
	 */
	private Output mOutput;

	/**
	 * Set by checkRootFilePath from the root path it last checked; getLogFilePath calls that
	 * method first in the same expression, so the separator it appends is current.
	 */
	private String strPathSplit = "/";

	/**
	 * The yyyy-MM-dd day that names both the folder and the file; isNextDay refreshes it before
	 * each file write.
	 */
	private String strCurrentDay;

	private boolean isWritable;

	/**
	 * 获取核准后的 根目录
	 * 
	 * @param dirPath
	 * @return
	 */
	private String checkRootFilePath(String dirPath) {
		// A null or blank root, or one with no separator at all, becomes "/"; e.g. "logs" gives
		// "/" and strPathSplit keeps its previous value.
		if ((dirPath == null) || ("".equals(dirPath.trim()))) {
			return "/";
		}
		if ((!dirPath.contains("\\")) && (!dirPath.contains("/"))) {
			return "/";
		}
		// A single backslash switches the whole path to backslashes, e.g. "C:/a\b" becomes
		// "C:\a\b" with separator "\".
		if (dirPath.contains("\\")) {
			strPathSplit = "\\";
			dirPath = dirPath.replace('/', '\\');
		} else {
			strPathSplit = "/";
		}

		// Ensures a trailing separator so the tag can be appended directly, e.g. "/sd/log" becomes
		// "/sd/log/"; the folder is then created if missing, and a failed mkdirs is not checked.
		String dirSuffix = dirPath.substring(dirPath.length() - 1);

		if (!strPathSplit.equals(dirSuffix)) {
			dirPath = StringBuilderUtils.createBuilder(dirPath).append(strPathSplit).toString();
		}

		File dir = new File(dirPath);

		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dirPath;
	}

	/**
	 * 根据日志名称获取日志文件全路径路径.
	 * 
	 * @return
	 */
	private String getLogFilePath() {
		// Produces e.g. "/sd/log/ERROR/<day>/", and the file inside it is "<day>.txt".
		String tmpStr = StringBuilderUtils.createBuilder(checkRootFilePath(getRootFilePath())).append(tag).append(strPathSplit).append(strCurrentDay).append(strPathSplit).toString();
		File dir = new File(tmpStr);
		dir.mkdirs();
		String filePath = tmpStr + strCurrentDay + ".txt";
		File logFile = new File(filePath);
		// A failed createNewFile is only printed; the path is returned either way.
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return filePath;
	}

	/**
	 * 日志输出.
	 * 
	 * @param lg
	 *            日志标签
	 * @param msg
	 * @param e
	 */
	private synchronized void logi(String lg, String msg, Throwable e) {
		// Synchronized so the day check, path build and append run as one step for each logger. On
		// rollover the new day is only announced through Log.d; the path built below already uses
		// it.
		if (debug) {
			if (isNextDay()) {
				d(StringBuilderUtils.createBuilder("日志跨天了，新的日期是：").append(strCurrentDay).toString());
			}
			if (isWritable()) {
				FileUtils.writeFile(getLogFilePath(), getLogMessage(lg, msg, e), true);
			} else {
				d(getLogMessage(lg, msg, e));
			}
		}
	}

	/**
	 * Removes folders under a root whose yyyy-MM-dd names are at least the given number of days
	 * older than today, together with their contents; plain files at the top level are removed
	 * without an age test.
	 */
	public static class DeleteHistoryLog {
		private final File mRootFile;
		private final long mDays;

		public DeleteHistoryLog(String filePath, int days) {
			mRootFile = new File(filePath);

			// A value of zero or less is raised to 1 day, then converted to milliseconds, e.g. 7
			// days gives 604800000.
			if (days <= 0) {
				days = 1;
			}
			mDays = days * 24 * 60 * 60 * 1000L;
		}

		private void delete(File file, String currentDate) {
			long currentTime;
			long sourTime;
			// Both dates parse to midnight, so a folder named exactly the limit in days before
			// today is removed and one a day newer is kept.
			if (file.isDirectory()) {
				currentTime = getTime(currentDate);
				sourTime = getTime(file.getName());
				if ((currentTime - sourTime) >= mDays) {
					File[] subFiles = file.listFiles();
					if (subFiles != null) {
						if (subFiles.length > 0) {
							for (File subFile : subFiles) {
								delete(subFile, currentDate);
							}
						}
					}
					// A folder that still holds entries fails to delete and is left as it is.
					if (!file.delete()) {
						return;
					}
					System.out.println("文件删除成功");
				}
			} else {
				// Entries that are not folders are removed here without any age test.
				if (!file.delete()) {
					return;
				}
				System.out.println("文件删除成功");
			}
		}

		private String getCurrentDate() {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			return formatter.format(new Date());
		}

		/**
		 * A name that does not parse as yyyy-MM-dd becomes the present moment, giving an age of
		 * zero or less, so such folders are kept.
		 */
		private long getTime(String strDate) {
			Date date = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			try {
				date = format.parse(strDate);
				if (date == null) {
					date = new Date();
				}
			} catch (ParseException e) {
				e.printStackTrace();
				date = new Date();
			}
			return date.getTime();
		}

		/**
		 * Returns quietly when the root is missing, is not a folder, or lists nothing; today's
		 * date is taken once so the whole sweep uses one reference.
		 */
		public void delete() {

			if (!mRootFile.exists()) {
				return;
			}
			if (!mRootFile.isDirectory()) {
				return;
			}
			File[] subFiles = mRootFile.listFiles();

			if (subFiles == null) {
				return;
			}

			if (subFiles.length <= 0) {
				return;
			}

			String currentDate = getCurrentDate();

			for (File subFile : subFiles) {
				delete(subFile, currentDate);
			}
		}

	}

	/**
	 * Reached only through create, which registers the result. The day is captured here so the
	 * first file write does not report a rollover.
	 */
	private JLogger(String tag, boolean debug, boolean writable, Output output) {
		this.debug = debug;
		this.tag = checkTag(tag);
		this.mOutput = output;
		this.strCurrentDay = Utils.getSimpleDate();
		this.isWritable = writable;

		if (mOutput == null) {
			initOutputObject();
		}
	}

	private static String checkTag(String tag) {
		if ((tag == null) || ("".equals(tag.trim()))) {
			return DEFAULT_LOG_NAME;
		}
		return tag;
	}

	/**
	 * 创建Logger
	 * 
	 * @param tag
	 *            日志名称
	 * @param debug
	 * @return
	 */
	public static ILog create(String tag, boolean debug) {
		return create(tag, debug, true, null);
	}

	/**
	 * 创建Logger
	 * 
	 * @param tag
	 *            日志名称
	 * @param debug
	 * @param writable
	 *            是否可写文件
	 * @return
	 */
	public static ILog create(String tag, boolean debug, boolean writable) {
		return create(tag, debug, writable, null);
	}

	/**
	 * 创建Logger
	 * 
	 * @param tag
	 *            日志名称
	 * @param debug
	 * @param writable
	 *            是否可写文件
	 * @param output
	 *            输出(为null时使用Android控制台输出)
	 * @return
	 */
	public static ILog create(String tag, boolean debug, boolean writable, Output output) {
		// Double-checked lookup: the recheck under the LOGGER_MAP lock stops two threads from
		// registering the same tag. When a logger already exists, the debug, writable and output
		// arguments are ignored. Keys are upper-cased, so "error" and "ERROR" share one logger.
		ILog jLogger = getExistsLog(tag);

		if (jLogger == null) {
			synchronized (LOGGER_MAP) {
				jLogger = getExistsLog(tag);

				if (jLogger == null) {
					jLogger = new JLogger(tag, debug, writable, output);
					LOGGER_MAP.put(jLogger.getName().toUpperCase(Locale.CHINA), jLogger);
				}
			}
		}
		return jLogger;
	}

	/**
	 * 判断指定名称的日志记录器是否存在
	 * 
	 * @param tag
	 * @return
	 */
	public static boolean exists(String tag) {
		return getExistsLog(tag) != null;
	}

	/**
	 * 获取已存在的日志记录器.
	 * 
	 * @param tag
	 * @return
	 */
	private static ILog getExistsLog(String tag) {
		// Normalizes the tag as create does: null or blank becomes "ILog", which is then
		// upper-cased with Locale.CHINA.
		tag = checkTag(tag).toUpperCase(Locale.CHINA);

		ILog temp;

		synchronized (LOGGER_MAP) {
			temp = LOGGER_MAP.get(tag);
		}
		return temp;
	}

	/**
	 * 生成日志的完整消息内容（包含异常日志的完整堆栈）.
	 * 
	 * @param lg
	 *            日志标签.例如：INFO、ERROR、WARN、DEBUG
	 * @param msg
	 *            日志消息内容
	 * @param e
	 * @return
	 */
	private String getLogMessage(String lg, String msg, Throwable e) {
		// Builds "HH:mm:ss LEVEL：msg\r\n" followed by the full stack text, which is empty when e
		// is null; a blank level becomes "I".
		String stack = Utils.getThrowableMessage(e);
		if ((lg == null) || ("".equals(lg.trim()))) {
			lg = "I";
		}
		StringBuilder s = new StringBuilder().append(Utils.getSimpleTime()).append(" ").append(lg).append("：");

		if ((msg == null) || ("".equals(msg.trim()))) {
			msg = "";
		}
		s.append(msg).append("\r\n").append(stack);
		return s.toString();
	}

	/**
	 * 获取日志根路径
	 * 
	 * @return
	 */
	private String getRootFilePath() {
		return mOutput.getRootFilePath();
	}

	/**
	 * 日志输出.
	 * 
	 * @param tag
	 * @param msg
	 * @param e
	 * @param level
	 *            日志级别：v、d、i、w、e
	 */
	private synchronized void i(String tag, String msg, Throwable e, char level) {
		// Shared path for v/d/i/w/e: a blank tag falls back to this logger's tag, a blank message
		// becomes empty, and the level char is passed to the Output unchanged.
		if (debug) {
			if ((tag == null) || ("".equals(tag.trim()))) {
				tag = this.tag;
			}

			if ((msg == null) || ("".equals(msg.trim()))) {
				msg = "";
			}
			mOutput.log(tag, msg, e, level);
		}
	}

	private void initOutputObject() {
		this.mOutput = new AndroidOutput();
	}

	/**
	 * 判断是否新的一天
	 * 
	 * @return
	 */
	private boolean isNextDay() {
		boolean isNextDay = false;
		try {
			// Returns true only on the first call after the date changes, because the cached day
			// is updated at the same moment.
			if ((strCurrentDay == null) || (!strCurrentDay.equals(Utils.getSimpleDate()))) {
				strCurrentDay = Utils.getSimpleDate();
				isNextDay = true;
				return isNextDay;
			}
		} catch (Exception e) {
			e(Utils.getThrowableMessage(e));
		}
		return isNextDay;
	}

	/**
	 * Chunk size for sd, so that each Log.d call carries at most this many characters.
	 */
	private static final int MAX_LOG_LENGTH = 3072;

	/**
	 * 强制使用Log.d
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void sd(String tag, String msg) {

		// Drops the call when tag or msg is null or empty; sd does not check debug.
		if ((tag == null) || (tag.length() == 0) || (msg == null) || (msg.length() == 0)) {
			return;
		}

		// Each pass logs the leading 3072 characters and strips that text from msg. The final call
		// logs the rest, so a 6144-character message gives two chunks and then an empty call.
		if (msg.length() > MAX_LOG_LENGTH) {
			while (msg.length() > MAX_LOG_LENGTH) {
				String hs = msg.substring(0, MAX_LOG_LENGTH);
				msg = msg.replace(hs, "");
				Log.d(tag, hs);
			}
		}
		Log.d(tag, msg);
	}

	private void setWritable(boolean writable) {
		this.isWritable = writable;
	}

	@Override
	public final void d(String msg) {
		sd(tag, msg);
	}

	@Override
	public final void d(String tag, String msg) {
		d(tag, msg, null);
	}

	@Override
	public final void d(String tag, String msg, Throwable e) {
		i(tag, msg, e, 'd');
	}

	@Override
	public final void d(String msg, Throwable e) {
		d(tag, msg, e);
	}

	/**
	 * 删除指定日之前的日志文件.
	 * 
	 * @param days
	 *            天
	 */
	@Override
	public void delete(int days) {
		try {
			// Sweeps root/tag, the same folder getLogFilePath writes under; a failure is recorded
			// through logd, which records it only when debug is on.
			String path = checkRootFilePath(getRootFilePath()) + getName();
			DeleteHistoryLog deleteHistoryLog = new DeleteHistoryLog(path, days);
			deleteHistoryLog.delete();
		} catch (Exception e) {
			logd("删除" + days + "天前的日志失败。", e);
		}
	}

	@Override
	public final void e(String msg) {
		e(tag, msg, null);
	}

	@Override
	public final void e(String tag, String msg) {
		e(tag, msg, null);
	}

	@Override
	public final void e(String tag, String msg, Throwable e) {
		i(tag, msg, e, 'e');
	}

	@Override
	public final void e(String msg, Throwable e) {
		e(tag, msg, e);
	}

	@Override
	public String getName() {
		return tag;
	}

	@Override
	public Output getOutput() {
		return mOutput;
	}

	@Override
	public final void i(String msg) {
		i(tag, msg, null);
	}

	@Override
	public final void i(String tag, String msg) {
		i(tag, msg, null);
	}

	@Override
	public final void i(String tag, String msg, Throwable e) {
		i(tag, msg, e, 'i');
	}

	@Override
	public final void i(String msg, Throwable e) {
		i(tag, msg, e);
	}

	@Override
	public boolean isDebug() {
		return debug;
	}

	@Override
	public boolean isWritable() {
		return isWritable;
	}

	@Override
	public void logd(String msg) {
		logi("DEBUG", msg, null);
	}

	@Override
	public void logd(String msg, Throwable e) {
		logi("DEBUG", msg, e);
	}

	@Override
	public void loge(String msg) {
		logi("ERROR", msg, null);
	}

	@Override
	public void loge(String msg, Throwable e) {
		logi("ERROR", msg, e);
	}

	@Override
	public void logi(String msg) {
		logi("INFO", msg, null);
	}

	@Override
	public void logi(String msg, Throwable e) {
		logi("INFO", msg, e);
	}

	@Override
	public void logw(String msg) {
		logi("WARN", msg, null);
	}

	@Override
	public void logw(String msg, Throwable e) {
		logi("WARN", msg, e);
	}

	@Override
	public final void p(String msg) {
		if (debug) {
			System.out.print(msg);
		}
	}

	@Override
	public void pe(String msg) {
		if (debug) {
			System.err.print(msg);
		}
	}

	@Override
	public void pel(String msg) {
		if (debug) {
			System.err.print(msg);
		}
	}

	@Override
	public final void pl(String msg) {
		if (debug) {
			System.out.println(msg);
		}
	}

	@Override
	public void release() {

	}

	@Override
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	@Override
	public void setOutput(Output output) {
		if (output == null) {
			return;
		}
		this.mOutput = output;
	}

	@Override
	public final void v(String msg) {
		v(tag, msg);
	}

	@Override
	public final void v(String tag, String msg) {
		v(tag, msg, null);
	}

	@Override
	public final void v(String tag, String msg, Throwable e) {
		i(tag, msg, e, 'v');
	}

	@Override
	public final void v(String msg, Throwable e) {
		v(tag, msg, e);
	}

	@Override
	public final void w(String msg) {
		w(tag, msg, null);
	}

	@Override
	public final void w(String tag, String msg) {
		w(tag, msg, null);
	}

	@Override
	public final void w(String tag, String msg, Throwable e) {
		i(tag, msg, e, 'w');
	}

	@Override
	public final void w(String msg, Throwable e) {
		w(tag, msg, e);
	}
}
