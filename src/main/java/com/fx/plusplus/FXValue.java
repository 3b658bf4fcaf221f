/*
 * Mutable holder with one public field per primitive kind and no methods, so whoever fills it sets
 * the fields directly.
 */
package com.fx.plusplus;

/**
 * 指标动态值结果对应的实体
 */
public class FXValue {
	public static final int NIL = 0;
	public static final int INT = 1;
	public static final int FLOAT = 2;
	public static final int DOUBLE = 4;
	public static final int BOOLEAN = 5;
	public static final int LONG = 6;
	public static final int SHORT = 7;
	public static final int SHORT_CHAR = 8;
	public static final int LONG_CHAR = 9;
	public static final int COMPOSITE_TYPE = 10;

	public static final int SHORT_CHAR_SIZE = 32;

	public boolean b = false;
	public float f = 0;
	public double d = 0;
	public int i = 0;
	public short s = 0;
	public long l = 0;

	/**
	 * short_char always starts as a 32-char buffer, while long_char stays null until assigned,
	 * with its length kept separately in long_char_size.
	 */
	public char[] short_char = new char[SHORT_CHAR_SIZE];
	public char[] long_char = null;

	public int long_char_size = 0;
	public int vt = 0;
}
