/*
 * Static text helpers for Android: null-tolerant checks, a display width in which CJK characters
 * count as two, width-based cutting and omission built on that width, masking, random strings,
 * stack-trace text and SpannableString styling. isCjkCharacter feeds length, and length plus
 * subString feed getOmitString, so all width math shares one definition of a double-width
 * character. highLightText(String, String, int) relies on getStartAndEnd to find every
 * case-insensitive match. The class keeps no mutable state, and the private constructor blocks
 * instances.
 */
package net.valvarex.toolkit;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串的工具类
 */
public final class StringUtils
{

    /**
     * Alphabet for getRandomString; only indices 0 to 61 are ever drawn, so charAt needs at least
     * 62 characters here.
     */
    private static final String CHARTS
            = "";

    /**
     * Where getOmitString cuts text: HEAD keeps the tail, MIDDLE keeps both ends, END keeps the
     * head.
     */
    public enum OmitPos
    {
        HEAD, MIDDLE, END
    }

    private StringUtils()
    {
    }


    public static CharSequence filterEmoji(CharSequence src)
    {
        // Null or empty input returns an empty string rather than null; otherwise every match of
        // EMOJI_PATTERN is removed.
        if (TextUtils.isEmpty(src))
            return "";
        return EMOJI_PATTERN.matcher(src).replaceAll("");
    }

    /**
     * @param string string
     *
     * @return "" or src
     */
    public static String getNotNullStr(String string)
    {
        return string == null ? "" : string;
    }

    /**
     * @param length 长度，小于等于 0 时取 64
     */
    public static String getRandomString(int length)
    {
        // Non-positive lengths fall back to 64, so at least one character is always produced.
        if (length <= 0)
        {
            length = 64;
        }
        Random random = new Random();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < length; i++)
        {
            // A new unseeded Random per call, so output is not repeatable; each position
            // independently picks one of the first 62 alphabet characters.
            buffer.append(CHARTS.charAt(random.nextInt(62)));
        }
        return buffer.toString();
    }

    public static String getRandomStringLength64()
    {
        return getRandomString(64);
    }

    /**
     * 隐藏手机号中间四位
     *
     * @param mobile 手机号
     *
     * @return "" or 保密的值
     */
    public static String getSecretMobile(String mobile)
    {
        if (mobile == null)
        {
            return "";
        }
        // Inputs shorter than 11 characters yield an empty string; longer ones keep only their
        // first 11, e.g. "abcdefghijk" becomes "abc****hijk" with positions 3 to 6 masked.
        if (mobile.length() < 11)
        {
            return "";
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
    }

    public static String getThrowableMessage(Throwable throwable)
    {
        if (throwable == null)
        {
            return "";
        }
        try
        {
            // Preferred path: the full printStackTrace output, including causes, captured into a
            // string.
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            throwable.printStackTrace(pw);
            return errors.toString();
        } catch (Exception e)
        {
            // Fallback if printing fails: the throwable's toString, then one frame per line
            // separated by CRLF with none after the last; causes are not included here.
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            int length = stackTraceElements.length;
            StringBuilder sb = new StringBuilder(throwable.toString());
            sb.append("\r\n");
            for (int i = 0; i < length; i++)
            {
                sb.append(stackTraceElements[i].toString());
                if (i != length - 1)
                {
                    sb.append("\r\n");
                }
            }
            return sb.toString();
        }
    }

    public static String getTrimmedString(String string)
    {
        // Null and empty are returned unchanged, so null in gives null out.
        if (TextUtils.isEmpty(string))
        {
            // string 为 null 或空
            return string;
        } else
        {
            // Trims, then replaces every regex match of the pattern literal with a newline.
            return string.trim().replaceAll("", "\n");
        }
    }

    /* *********************************字符串排版科学工具方法*************************************** */


    public static SpannableString highLightText(String sourceStr,
                                                String keywords, int bace_color)
    {

        // Returns null, not an empty span, for null or empty source text.
        if (TextUtils.isEmpty(sourceStr))
        {
            return null;
        }

        SpannableString spannableString = new SpannableString(sourceStr);
        // The keyword is lowercased and quoted so regex metacharacters match literally;
        // getStartAndEnd lowercases the source too, making matching case-insensitive and covering
        // every occurrence.
        Pattern pattern = Pattern.compile(Pattern.quote(keywords.toLowerCase()));
        List<Map<String, Integer>> list = getStartAndEnd(sourceStr, pattern);

        // Each stored start/end pair becomes its own colour span; SPAN_EXCLUSIVE_INCLUSIVE lets a
        // span grow over text later inserted at its end.
        for (Map<String, Integer> map : list)
        {
            spannableString.setSpan(new ForegroundColorSpan(bace_color), map.get(""),
                    map.get("end"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 高亮关键字
     *
     * @param textView  控件
     * @param keyWord   匹配字符串
     * @param baseColor 高亮颜色
     */
    public static void highLightText(TextView textView, String keyWord,
                                     int baseColor)
    {
        // Unlike the String overload, this matches case-sensitively, colours only the first
        // occurrence, and replaces the TextView's text only when a match exists.
        String content = textView.getText().toString();

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyWord))
        {
            return;
        }

        try
        {
            if (content.contains(keyWord))
            {
                SpannableString s = new SpannableString(content);
                int index = content.indexOf(keyWord);
                s.setSpan(new ForegroundColorSpan(baseColor), index, index
                        + keyWord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(s);
            }
        } catch (Exception e)
        {
            // Span errors are printed and swallowed; setText is then not reached, leaving the
            // TextView unchanged.
            e.printStackTrace();
        }


    }


    public static boolean isCjkCharacter(char c)
    {
        // Classification is per UTF-16 char, so each half of a surrogate pair falls outside these
        // blocks and counts as single width.
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        // GENERAL_PUNCTUATION 判断中文的“号
        // CJK_SYMBOLS_AND_PUNCTUATION 判断中文的。号
        // HALFWIDTH_AND_FULLWIDTH_FORMS 判断全角字符 1 2 3 4
        if ((unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || (unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                || (unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION)
                || (unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                || (unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS))
        {
            return true;
        }
        return false;
    }

    private static boolean isCorrectLength(String string, int expectLength)
    {
        // True only when the width strictly exceeds expectLength; null never counts as too long,
        // so getOmitString returns it untouched.
        return (string != null) && (length(string) > expectLength);
    }

    public static boolean isEmpty(String str)
    {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmptyAfterTrim(CharSequence charSequence)
    {
        // Uses Android's trimmed length, so whitespace-only text counts as empty.
        return TextUtils.getTrimmedLength(charSequence) == 0;
    }

    /**
     * 判断字符串长度 中文算两个长度
     *
     * @param string 被检查的字符串
     */
    public static int length(CharSequence string)
    {
        // Width, not char count: "ab中" gives 1 + 1 + 2 = 4; null or empty gives 0.
        if (TextUtils.isEmpty(string))
        {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < string.length(); i++)
        {
            if (isCjkCharacter(string.charAt(i)))
            {
                length += 2;
            } else
            {
                length += 1;
            }
        }
        return length;
    }

    public static String numConvertToChinese(int num)
    {
        // Ten entries indexed by decimal digit; each digit of num is mapped on its own, with no
        // place-value words added.
        String[] units = {"", "", "", "", "", "", "", "",""
                , ""};
        if (num >= 0 && num <= 9)
        {
            return units[num];
        }
        // Digits are taken least significant first and inserted at the front, so 305 becomes
        // units[3] + units[0] + units[5]; negative input skips the loop and yields an empty
        // string.
        StringBuilder resBuilder = new StringBuilder();
        while (num > 0)
        {
            resBuilder.insert(0, units[num % 10]);
            num /= 10;
        }
        return resBuilder.toString();
    }

    public static String removeCommas(String src)
    {
        if (TextUtils.isEmpty(src))
        {
            return src;
        }
        // Plain literal replacement (no regex) of every occurrence, followed by trimming.
        src = src.replace("", "");
        return src.trim();
    }

    /**
     * 属性文本, 前后两部分分别设置颜色和字体大小<br>
     * 颜色或大小为 -1 时不设置
     */
    public static SpannableString spanString(String mbstr, String dbstr,
                                             int mbcolor, int dbcolor, int mbsize, int dbsize)
    {

        // Both parts must be non-empty, otherwise null is returned.
        if (TextUtils.isEmpty(mbstr) || TextUtils.isEmpty(dbstr))
        {
            return null;
        }

        String wholeString = mbstr + dbstr;
        SpannableString spannableString = new SpannableString(wholeString);

        // 获取分界符的下标
        int startIndex = mbstr.length();
        // Front part covers [0, startIndex) and back part [startIndex, endIndex); e.g. "12" + "kg"
        // gives 0 to 2 and 2 to 4.
        int endIndex = spannableString.length();

        // 设置前半部分文字大小
        if (mbsize != -1)
        {
            // -1 is the skip sentinel for every size and colour argument, so a colour whose ARGB
            // int is -1 (opaque white) cannot be applied here.
            spannableString.setSpan(new AbsoluteSizeSpan(mbsize), 0, startIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置文字颜色
        if (mbcolor != -1)
        {
            spannableString.setSpan(new ForegroundColorSpan(mbcolor), 0,
                    startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (dbsize != -1)
        {
            spannableString.setSpan(new AbsoluteSizeSpan(dbsize), startIndex,
                    endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (dbcolor != -1)
        {
            spannableString.setSpan(new ForegroundColorSpan(dbcolor),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * 按长度截取，中文算两个长度
     *
     * @param string     原字符串
     * @param startIndex 开始位置
     * @param endIndex   结束位置（不含）
     *
     * @return 截取后的字符串
     */
    public static String subString(String string, int startIndex, int endIndex)
    {
        // Builds a list of width slots, one per width unit as counted by length, then keeps only
        // the slots in [startIndex, endIndex).
        StringBuilder sb = new StringBuilder();
        List<String> list = new ArrayList<>();

        for (int i = 0; i < string.length(); i++)
        {
            String tempArray[] = new String[2];
            char c = string.charAt(i);
            // A CJK char, or the final char, forms its own step; a CJK char is preceded by a
            // placeholder slot so it occupies two positions.
            if (isCjkCharacter(c) || i == string.length() - 1)
            {
                tempArray[0] = isCjkCharacter(c) ? "" : null;
                tempArray[1] = c + "";
            } else
            {
                // Otherwise the next char is read ahead: two non-CJK chars are added together, but
                // if the next is CJK only c is added and i is stepped back so the CJK char gets
                // its own iteration.
                i++;
                if (i < string.length())
                {
                    char c1 = string.charAt(i);
                    if (!isCjkCharacter(c1))
                    {
                        tempArray[0] = c + "";
                        tempArray[1] = c1 + "";
                    } else
                    {
                        tempArray[0] = null;
                        tempArray[1] = c + "";
                        i = i - 1;
                    }
                }
            }
            if (tempArray[0] != null)
            {
                list.add(tempArray[0]);
            }
            list.add(tempArray[1]);
        }

        // Trace "a中b": slots are [a, placeholder, 中, b]; range 0 to 2 yields "a" and 1 to 3 yields
        // "中", because placeholders are dropped when copied.
        for (int i = 0; i < list.size(); i++)
        {
            if (i >= startIndex && i < endIndex)
            {
                String temp = list.get(i);
                // Since the placeholder sits before its CJK char, a range ending between the two
                // slots omits that char and a range starting between them includes it.
                if (!"".equalsIgnoreCase(temp))
                {
                    sb.append(temp);
                }
            }
        }

        return sb.toString();
    }

    public static String getOmitString(String string, int maxLength, OmitPos pos)
    {
        if (string != null)
        {
            // Trims before measuring, so surrounding whitespace is dropped even when no cutting
            // happens.
            string = string.trim();
        }

        switch (pos)
        {
            case HEAD:
            {
                if (isCorrectLength(string, maxLength))
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append("");
                    // HEAD: the constant literal followed by the last maxLength width units.
                    builder.append(subString(string, length(string) - maxLength, length(string)));
                    return builder.toString();
                }
            }
            break;
            case MIDDLE:
            {
                if (isCorrectLength(string, maxLength))
                {
                    // MIDDLE keeps maxLength / 2 units from each end around the literal; with
                    // maxLength 5 that is 2 + 2, so an odd limit keeps one unit fewer.
                    int step = maxLength / 2;
                    StringBuilder builder = new StringBuilder();
                    builder.append(subString(string, 0, step));
                    builder.append("");
                    builder.append(subString(string, length(string) - step, length(string)));
                    return builder.toString();
                }
            }
            break;
            case END:
            {
                if (isCorrectLength(string, maxLength))
                {
                    StringBuilder builder = new StringBuilder();
                    // END: the first maxLength width units followed by the literal.
                    builder.append(subString(string, 0, maxLength));
                    builder.append("");
                    return builder.toString();
                }
            }
            break;

            default:
                break;
        }
        // Reached when the width does not exceed maxLength, returning the trimmed (or null) input.
        return string;
    }

    private static final Pattern EMOJI_PATTERN = Pattern.compile("");

    private static ArrayList<Map<String, Integer>> getStartAndEnd(String content, Pattern pattern)
    {
        ArrayList<Map<String, Integer>> list = new ArrayList<>(0);
        // Matches against the lowercased content and records each match's start under one key and
        // its end under "end", in order of occurrence.
        Matcher matcher = pattern.matcher(content.toLowerCase());
        while (matcher.find())
        {
            Map<String, Integer> map = new HashMap<>(0);
            map.put("", matcher.start());
            map.put("end", matcher.end());
            list.add(map);
        }
        return list;
    }
}
