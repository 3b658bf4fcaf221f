package net.valvarex.toolkit.log;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.FileUtils;

/**
 * The Class LogUtils.
 */
public class LogUtils {

    /** 是否写入文件 */
    public static boolean IS_WRITABLE = true;

	/** 异常日志记录器. */
    public static final ILog ERROR = JLogger.create("ERROR", true, LogUtils.IS_WRITABLE);

	/** 调试日志记录器 */
    public static final ILog DEBUG = JLogger.create("DEBUG", true, LogUtils.IS_WRITABLE);

	/** 是否要在控制台打印请求和响应的字符串数据 */
	public static boolean CAN_PRINT_HTTP_REQ_RESP = true;

	/**
	 * 推送日志记录器
	 */
    public static final ILog PUSH = JLogger.create("PUSH", LogUtils.CAN_PRINT_PUSH_RECEIVER, false);

	/** 是否可以在控制台打印推送的消息 */
	public static boolean CAN_PRINT_PUSH_RECEIVER = true;

	/**
	 * 打印数组内容.
	 * 
	 * @param items
	 *            the items
	 */
	public static <T> void printArray(T[] items) {
		if ((items == null) || (items.length == 0)) {
			printNull();
			return;
		}
        // The index -1 is shifted to 0 by printItem, so array output reads ">>0>>[...]<<".
        printItem(-1, Arrays.toString(items));
	}

	/**
	 * 打印double类型数组内容.
	 * 
	 * @param items
	 *            the items
	 */
	public static void printDoubleArray(double[] items) {
		if ((items == null) || (items.length == 0)) {
			printNull();
			return;
		}
        printItem(-1, Arrays.toString(items));
	}

	/**
	 * 打印float类型数组内容.
	 * 
	 * @param items
	 *            the items
	 */
	public static void printFloatArray(float[] items) {
		if ((items == null) || (items.length == 0)) {
			printNull();
			return;
		}
        printItem(-1, Arrays.toString(items));
	}

	/**
	 * 打印int类型数组内容.
	 * 
	 * @param items
	 *            the items
	 */
	public static void printIntArray(int[] items) {
		if ((items == null) || (items.length == 0)) {
			printNull();
			return;
		}
        printItem(-1, Arrays.toString(items));
	}

	/**
	 * <strong>demo</strong>：<br>
	 * {@code 
	 *    int i = 0;<br>
	 *    LogUtils.printItem(i, "haha");<br>
	 *    输出：print() >>1>>haha<<
	 * } <br>
	 * <strong>描述</strong>：打印子项<br>
	 *
	 * @param itemIndex the item index
	 * @param item the item
	 */
	private static <T> void printItem(int itemIndex, T item) {
		printItem("", itemIndex, item);
	}

	/**
	 * 打印子项
	 * 
	 * @param headName
	 * @param itemIndex
	 * @param item
	 */
	private static <T> void printItem(String headName, int itemIndex, T item) {
		
        // The printed index is itemIndex + 1.
        DEBUG.i("print() " + headName + ">>" + (itemIndex + 1) + ">>" + item + "<<");
	}

	/**
	 * <strong>demo</strong>：<br>
	 * {@code 
	 *    List words = new ArrayList();<br>
	 *    words.add("hello");<br>
	 *    words.add("cocoa");<br>
	 *    LogUtils.printList("test", words);<br>
	 *    输出：print() >>test>>{hello,cocoa}<<<br>
	 * }
	 * 
	 * @param head
	 *            the head
	 * @param items
	 *            the list.<b>optional</b>
	 */
	public static <T> void printList(String head, List<T> items) {
		// Empty lists are reported as an error line and produce no list output.
		if ((items == null) || (items.size() == 0)) {
			printNull();
			return;
		}
		StringBuilder print = new StringBuilder(100);

		print.append("print() ");
		print.append(">>").append(head);
		int len = items.size();
		for (int i = 0; i < len; i++) {
			if (i == 0) {

				print.append(">>{");
			}
			print.append(items.get(i));
			if (i == (len - 1)) {
				print.append("}<<");
			} else {
				print.append(",");
			}
		}
        DEBUG.i(print.toString());
	}

	/**
	 * 打印long类型数组内容.
	 * 
	 * @param items
	 *            the items
	 */
	public static void printLongArray(long[] items) {
		if ((items == null) || (items.length == 0)) {
			printNull();
			return;
		}
        printItem(-1, Arrays.toString(items));
	}

	private static void printNull() {
        DEBUG.e("print() items is null or length=0");
	}
	
	public static void write(Context context, String content) {
		
		// One file per calendar day, named like "Log20130105.log"; content is appended in GBK with
		// CRLF.
		File rootFile = FileUtils.getFileDir(context, "Log" + DateTimeUtils.getTimeBy("yyyyMMdd") + ".log");
		
		String path = rootFile.getAbsolutePath();

		FileUtils.writeFileGBK(path, content + "\r\n", true);
	}
	
}
