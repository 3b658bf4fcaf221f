/*
 * Returns a fresh StringBuilder already holding the given string, ready for further appends.
 */
package net.valvarex.toolkit;

/**
 * 字符串构造器工具类
 */
public final class StringBuilderUtils
{
    /**
     * 创建以给定字符串开头的 StringBuilder
     */
    public static StringBuilder createBuilder(String string)
    {
        return new StringBuilder()
                .append(string);
    }

}
