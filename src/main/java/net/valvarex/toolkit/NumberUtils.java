/*
 * Static helpers turn doubles and numeric strings into display text. They cover fixed-decimal and
 * percentage strings, thousands grouping, and values scaled down with a unit suffix chosen by
 * magnitude, plus lenient string-to-number parsing that falls back to defaults. Most formatting
 * ends in format, which keeps trailing zeros, or format2, which strips them; both build a
 * DecimalFormat with grouping off and HALF_UP or FLOOR rounding. The magnitude helpers divide by
 * decreasing powers of ten and use the first quotient whose absolute value is at least 1. The only
 * shared state is the two public unit arrays, which callers can overwrite.
 */
package net.valvarex.toolkit;

import android.util.Pair;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class NumberUtils {

    /**
     * Default suffixes for format2Chinese, used when the caller passes null or fewer than three
     * entries; index 0, 1 and 2 belong to the 10^4, 10^8 and 10^12 tiers.
     */
    public static final String[] UNIT = new String[]{"", "", ""};
    /**
     * Default suffixes for format2CN2, used when the caller passes null or fewer than four
     * entries; indexes 0 to 3 belong to the 10^4, 10^8, 10^12 and 10^16 tiers.
     */
    public static final String[] UNIT2 = new String[]{"", "", "", "\u4ebf\u4ebf"};


    public static String formatPercentWithSign(double value, int decimal) {
        // The prefix is chosen only by whether value is strictly positive, so zero and NaN take
        // the same branch as negatives; the number itself is rounded HALF_UP.
        return StringBuilderUtils.createBuilder(value > 0 ? "" : "")
                .append(formatPercent(value, decimal, true))
                .toString();
    }

    public static String formatWithSign(double value, int decimal) {
        return StringBuilderUtils.createBuilder(value > 0 ? "" : "")
                .append(format(value, decimal, true))
                .toString();
    }

    public static String formatPercentWithSign(double value, int decimal, Boolean half_up) {
        return StringBuilderUtils.createBuilder(value > 0 ? "" : "")
                .append(formatPercent(value, decimal, half_up))
                .toString();
    }

    public static String add2Commas(String sNum) {
        if (Math.abs(NumberUtils.toDouble(sNum)) < 1000) {
            return String.valueOf(sNum);
        }
        DecimalFormat df = new DecimalFormat("###,###.00");

        return df.format(NumberUtils.toDouble(sNum));
    }

    public static String addCommas(double sNum) {
        // No absolute value here, so every negative input skips grouping, e.g. -5000.0 becomes
        // "-5000.0".
        if (sNum < 1000) {
            return String.valueOf(sNum);
        }
        DecimalFormat df = new DecimalFormat("###,###.00");

        return df.format(sNum);
    }

    /**
     * 1234567 becomes "1,234,567"; values below 1000, including all negatives, use plain
     * String.valueOf.
     */
    public static String addCommas(int sNum) {
        if (sNum < 1000) {
            return String.valueOf(sNum);
        }
        DecimalFormat df = new DecimalFormat("###,###");

        return df.format(sNum);
    }

    public static String addCommas(String sNum) {
        // Same as add2Commas except that negatives are not grouped, because the raw value rather
        // than its absolute value is compared.
        if (toDouble(sNum) < 1000.0d) {
            return String.valueOf(sNum);
        }
        DecimalFormat df = new DecimalFormat("###,###.00");

        return df.format(toDouble(sNum));
    }

    /**
     * end is a count added to begin, not an absolute index; begin=2, end=3, size=10 gives {2, 5}.
     * An out-of-range begin resets to 0, and a count that reaches past size or is not positive
     * makes the range run to size.
     */
    public static int[] checkBeginEndIndex(int begin, int end, int size) {
        if (size <= 0) {
            return new int[]{0, 0};
        }
        if (begin < 0 || begin >= size) {
            begin = 0;
        }
        end += begin;
        if (end >= size || end <= begin) {
            end = size;
        }
        return new int[]{begin, end};
    }

    public static double checkNaN(double d, double exceptionDefaultValue) {
        if (Double.isNaN(d)) {
            // A NaN default would just pass NaN on, so 0 is used instead.
            return Double.isNaN(exceptionDefaultValue) ? 0.0d : exceptionDefaultValue;
        } else {
            return d;
        }
    }


    /**
     * FLOOR rounds toward negative infinity, so 1.239 with dec 2 gives "1.23" (HALF_UP gives
     * "1.24") and -1.231 gives "-1.24". Trailing zeros are kept: 2 with dec 2 gives "2.00".
     */
    public static String format(double value, int dec, boolean half_up) {
        DecimalFormat decf = new DecimalFormat();
        if (dec < 0)
            dec = 0;

        decf.setMaximumFractionDigits(dec);
        decf.setMinimumFractionDigits(dec);
        decf.setGroupingUsed(false);
        decf.setRoundingMode(half_up ? RoundingMode.HALF_UP : RoundingMode.FLOOR);

        // Zero, including -0.0 (which compares equal), is built by hand so no minus sign appears;
        // dec 3 gives "0.000".
        if (value == 0) {
            String result = "0";
            if (dec > 0) {
                StringBuilder sb = new StringBuilder("0.");
                for (int i = 0; i < dec; i++) {
                    sb.append("0");
                }
                result = sb.toString();
            }
            return result;
        }
        return decf.format(value);
    }

    /**
     * Unparseable or null input prints the stack trace and yields "" instead of throwing.
     */
    public static String format(String strValue, int dec, boolean half_up) {
        double value = 0d;
        try {
            value = Double.parseDouble(strValue);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return format(value, dec, half_up);
    }


    /**
     * The pattern is "0" plus dec zeros after a dot, e.g. "0.00" for pos 2; rounding uses the same
     * two modes as format.
     */
    public static String format2(double d, int pos, boolean half_up) {
        String format = "0";
        if (pos > 0) {
            format += ".";
        }
        pos = Math.max(pos, 0);

        StringBuilder sb = new StringBuilder(format);
        for (int i = 0; i < pos; i++)
            sb.append("0");

        DecimalFormat df = new DecimalFormat(sb.toString());
        df.setGroupingUsed(false);
        df.setRoundingMode(half_up ? RoundingMode.HALF_UP : RoundingMode.FLOOR);

        String value = df.format(d);

        // Trailing zeros are trimmed and then a dangling dot: "1.50" becomes "1.5" and "2.00"
        // becomes "2". The loop always stops at a nonzero digit or the dot, so value never becomes
        // empty.
        if (value.indexOf('.') != -1) {
            int len;
            while ((len = value.length() - 1) >= 0) {
                if (value.charAt(len) == '0') {
                    value = value.substring(0, len);
                } else {
                    break;
                }
            }

            if (value.charAt(len) == '.') {
                value = value.substring(0, len);
            }
        }
        return value;
    }

    /**
     * Parse failure yields "--". A successful parse is formatted by format(double, ...), so
     * trailing zeros are kept.
     */
    public static String format2(String str, int pos, boolean half_up) {
        double dou;
        try {
            dou = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
        return format(dou, pos, half_up);
    }

    /**
     * Delegates with keepZero true; the decimal count is worked out inside format2CN2 from the
     * size of the scaled value.
     */
    public static String format2CN(double value, int pos, boolean half_up, String[] unit) {
        return format2CN2(value, half_up, true, unit);
    }

    /**
     * Tiers are 10^16, 10^12, 10^8 and 10^4, and pos = 4 minus the integer digits of the quotient.
     * Example: 123456789 fails the first two tiers, and /10^8 gives 1.23456789, one integer digit,
     * so pos 3 gives "1.235" with HALF_UP plus unit2[1].
     */
    private static String format2CN2(double value, boolean half_up, boolean keepZero, String[] unit2) {
        if (unit2 == null || unit2.length <= 3)
            unit2 = UNIT2;

        double val = value / 10000_0000_0000_0000L;
        int pos;
        StringBuilder sb = new StringBuilder();
        try {
            if (Math.abs(val) >= 1) {
                pos = 4 - getIntegerLength(Math.abs(val));
                sb.append(keepZero ? format(val, pos, half_up) : format2(val, pos, half_up)).append(unit2[3]);
                return sb.toString();
            }
            val = value / 1_0000_0000_0000L;
            if (Math.abs(val) >= 1) {
                pos = 4 - getIntegerLength(Math.abs(val));
                sb.append(keepZero ? format(val, pos, half_up) : format2(val, pos, half_up)).append(unit2[2]);
                return sb.toString();
            }
            val = value / 1_0000_0000L;
            if (Math.abs(val) >= 1d) {
                pos = 4 - getIntegerLength(Math.abs(val));
                sb.append(keepZero ? format(val, pos, half_up) : format2(val, pos, half_up)).append(unit2[1]);
                return sb.toString();
            }
            val = value / 1_0000L;
            if (Math.abs(val) >= 1d) {
                pos = 4 - getIntegerLength(Math.abs(val));
                sb.append(keepZero ? format(val, pos, half_up) : format2(val, pos, half_up)).append(unit2[0]);
            } else {
                // Below 10^4 the raw value is formatted with no suffix; 12.5 has two integer
                // digits, so with keepZero it becomes "12.50".
                pos = 4 - getIntegerLength(value);
                return keepZero ? format(value, pos, half_up) : format2(value, pos, half_up);
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return sb.toString();
    }

    /**
     * @return pair.first = value
     * pair.second = unit
     */
    private static Pair<String, String> format2ChinaHK(double value, int pos, boolean half_up, boolean keepZero) {
        String unit_hk = "";
        String[] unit = new String[]{"", "", ""};
        double keyValue = 1000_000_000;
        String returnString = "";
        double temp = value / keyValue;
        try {
            if (Math.abs(temp) >= 1d) {
                returnString = keepZero ? format(temp, pos, half_up) : format2(temp, pos, half_up);
                unit_hk = unit[2];
            } else {
                temp = value / 1_000_000;
                if (Math.abs(temp) >= 1D) {
                    returnString = keepZero ? format(temp, pos, half_up) : format2(temp, pos, half_up);
                    unit_hk = unit[1];
                } else {
                    temp = value / 1000;
                    if (Math.abs(temp) >= 1D) {
                        returnString = keepZero ? format(temp, pos, half_up) : format2(temp, pos, half_up);
                        unit_hk = unit[0];
                    } else {
                        returnString = keepZero ? format(value, pos, half_up) : format2(value, pos, half_up);
                    }

                }
            }
        } catch (NumberFormatException e) {
        }
        return new Pair<>(returnString, unit_hk);
    }


    public static String format2ChinaHK(double value, int pos, boolean half_up) {
        Pair<String, String> pair = format2ChinaHK(value, pos, half_up, false);
        return pair.first + pair.second;
    }

    public static String format2ChinaHKKeepZero(double value, int pos, boolean half_up) {
        Pair<String, String> pair = format2ChinaHK(value, pos, half_up, true);
        return pair.first + pair.second;
    }

    /**
     * Tiers are 10^12, 10^8 and 10^4, mapped to unit[2], unit[1] and unit[0]; the caller's pos is
     * used as is rather than derived from magnitude.
     */
    private static Pair<String, String> format2Chinese(double value, int pos, boolean half_up, String[] unit, boolean keepZero) {
        if (unit == null || unit.length <= 2)
            unit = UNIT;


        double keyValue = 10000_0000_0000L;
        String unitString = "";
        String returnString = "";
        double temp = value / keyValue;
        try {
            if (Math.abs(temp) >= 1d) {
                returnString = keepZero ? format(temp, pos, half_up) : format2(temp, pos, half_up);
                unitString = unit[2];
            } else {
                temp = value / 1_0000_0000;
                if (Math.abs(temp) >= 1D) {
                    returnString = keepZero ? format(temp, pos, half_up) : format2(temp, pos, half_up);
                    unitString = unit[1];
                } else {
                    temp = value / 10000;
                    if (Math.abs(temp) >= 1D) {
                        returnString = keepZero ? format(temp, pos, half_up) : format2(temp, pos, half_up);
                        unitString = unit[0];
                    } else {
                        returnString = keepZero ? format(value, pos, half_up) : format2(value, pos, half_up);
                    }

                }
            }
        } catch (NumberFormatException e) {
        }
        return new Pair<>(returnString, unitString);

    }

    public static String format2Chinese(double value, int pos, boolean half_up, String[] unit) {
        Pair<String, String> pair = format2Chinese(value, pos, half_up, unit, false);
        return pair.first + pair.second;
    }

    public static String format2ChineseKeepZero(double value, int pos, boolean half_up, String[] unit) {
        Pair<String, String> pair = format2Chinese(value, pos, half_up, unit, true);
        return pair.first + pair.second;

    }


    public static String format2Double(String value, int pos, boolean half_up) {
        double dou = toDouble(value);
        return format2(dou, pos, half_up);
    }

    //去掉0的方法。
    public static String format2HK(double d, int pos, boolean half_up) {
        return format2HK(d, pos, half_up, false);
    }

    /**
     * Tiers are 10^12, 10^9, 10^6 and 10^3 with local suffixes at index 3 down to 0; 2500000
     * divides to 2.5 in the 10^6 tier. Below 1000 the formatted number is returned directly
     * without a suffix.
     */
    private static String format2HK(double d, int pos, boolean half_up, boolean keepZero) {
        String[] unit = new String[]{"", "", "", ""};
        double temp = 1_000_000_000_000L;
        double val = d / temp;
        StringBuilder sb = new StringBuilder();
        try {
            if (Math.abs(val) >= 1d) {
                sb.append(keepZero ? format(val, pos, half_up) : format2(val, pos, half_up)).append(unit[3]);
            } else {
                temp = 1_000_000_000;
                val = d / temp;
                if (Math.abs(val) >= 1d) {
                    sb.append(keepZero ? format(val, pos, half_up) : format2(val, pos, half_up)).append(unit[2]);
                } else {
                    temp = 1_000_000;
                    val = d / temp;
                    if (Math.abs(val) >= 1d) {
                        sb.append(keepZero ? format(val, pos, half_up) : format2(val, pos, half_up)).append(unit[1]);
                    } else {
                        temp = 1_000;
                        val = d / temp;
                        if (Math.abs(val) >= 1d) {
                            sb.append(keepZero ? format(val, pos, half_up) : format2(val, pos, half_up)).append(unit[0]);
                        } else {
                            return keepZero ? format(d, pos, half_up) : format2(d, pos, half_up);
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return sb.toString();
    }

    public static String formatAsset(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatAsset(String value) {
        double v = 0;
        try {
            v = toDouble(value, 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formatAsset(v);
    }

    /**
     * The double is truncated toward zero, so "12.9" gives 12 and "-12.9" gives -12; bad text
     * throws NumberFormatException and null throws NullPointerException.
     */
    public static Integer formatDecimalStringToInt(String intString) {
        return (int) Double.parseDouble(intString);
    }

    public static double formatDouble(double pDouble, int scale) {
        // new BigDecimal(double) takes the exact binary value, so a literal such as 2.675, stored
        // slightly below itself, rounds to 2.67 at scale 2.
        return new BigDecimal(pDouble).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 含[%]符号
    public static String formatPercent(double value, int dec, boolean half_up) {
        // The fraction is scaled by 100 before formatting, so 0.5 with dec 2 gives "50.00%".
        return format(value * 100, dec, half_up) + "%";
    }

    /**
     * @param keepZero 是否保留小数点后的0
     */
    public static String formatPercent(double value, int dec, boolean half_up, boolean keepZero) {
        // With keepZero false the trailing zeros are trimmed by format2, so 0.5 with dec 2 gives
        // "50%".
        final double v = value * 100;
        return (keepZero ? format(v, dec, half_up) : format2(v, dec, half_up)) + "%";
    }

    public static String formatPercentWithSign(double value) {
        return formatPercentWithSign(value, 2);
    }

    public static String formatPercentWithSign(String strValue) {
        double value;
        try {
            // Parse failure yields "", and a parsed value uses two decimals with HALF_UP.
            value = Double.parseDouble(strValue);
        } catch (NumberFormatException e) {
            return "";
        }
        return NumberUtils.formatPercentWithSign(value);
    }

    // 含[%]符号
    public static String formatPercentWithoutSign(double value, int dec) {
        return formatPercent(value, dec, true);
    }

    public static String formatToChinese(double value, int pos, boolean half_up) {
        return NumberUtils.format2ChineseKeepZero(value, pos, half_up, UNIT);
    }

    public static String formatToChinese(String value, int pos, boolean half_up) {
        // The "--" marker is passed through untouched; a null value throws here, and other
        // unparseable text prints a stack trace and formats as 0.
        if (value.equals("--")) {
            return value;
        }
        double v = 0;
        try {
            v = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return NumberUtils.formatToChinese(v, pos, half_up);
    }


    /**
     * @param keepZero 是否保留小数点后的0
     * @return pair.first = value
     * pair.second = unit
     */
    public static Pair<String, String> formatWithChinaUnit(double val, int pos, boolean half_up, String[] unit, boolean keepZero) {
        return format2Chinese(val, pos, half_up, unit, keepZero);

    }

    /**
     * @param keepZero 是否保留小数点后的0
     */
    public static Pair<String, String> formatWithKMBUnit(double val, int pos, boolean half_up, boolean keepZero) {
        return format2ChinaHK(val, pos, half_up, keepZero);
    }

    public static String formatWithSign(double value) {
        return formatWithSign(value, 2);
    }

    public static String formatWithSign(String strValue) {
        double value;
        try {
            value = Double.parseDouble(strValue);
        } catch (NumberFormatException e) {
            return "";
        }
        return NumberUtils.formatWithSign(value);
    }

    /**
     * Euclid's algorithm by recursion: gcd(12, 18) goes to gcd(18, 12), then gcd(12, 6), then
     * gcd(6, 0), giving 6.
     */
    public static int gcd(int i, int j) {
        if (j == 0) {
            return i;
        }
        return gcd(j, i % j);
    }

    /**
     * Removes minus signs and everything from the first dot in String.valueOf, so -123.45 gives 3
     * and 0.5 gives 1. String.valueOf uses exponent form from 10^7 up and below 10^-3, where only
     * the digit before the dot is counted.
     */
    private static int getIntegerLength(double val) {
        String val2 = String.valueOf(val).replaceAll("-", "").replaceAll("\\..*", "");
        return val2.length();
    }

    public static boolean illegalValue(double value) {
        // Treats NaN, zero, and the exact constant compared here as values not to be shown.
        return Double.isNaN(value) || 0d == value || -999999.99D == value;
    }

    public static boolean isNumeric(String str) {
        // Only Character.isDigit is checked, so the empty string returns true while signs, dots
        // and spaces make it false; Unicode digits also count.
        for (int i = 0, len = str.length(); i < len; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static float max(float... values) {
        // Null or empty input throws NullPointerException rather than returning a value; Math.max
        // spreads a NaN element to the result.
        if (values == null || values.length <= 0) {
            throw new NullPointerException("");
        }
        float result = values[0];
        for (float value : values) {
            result = Math.max(result, value);
        }
        return result;
    }

    public static float min(float... values) {
        // Same contract as max; a NaN element makes the result NaN.
        if (values == null || values.length <= 0) {
            throw new NullPointerException("");
        }
        float result = values[0];
        for (float value : values) {
            result = Math.min(result, value);
        }
        return result;
    }

    public static String percentFormat(double d) {
        // The percent pattern multiplies by 100 and shows at most two decimals with
        // DecimalFormat's default HALF_EVEN rounding, so 0.5 gives "50%".
        return new DecimalFormat("##.##%").format(d);
    }


    public static double toDouble(double d, int dec, boolean half_up) {
        return toDouble(d, dec, half_up, 0);
    }

    /**
     * Rounds by formatting with format2 and parsing back: 1.239, dec 2, FLOOR gives 1.23. Patterns
     * use the default locale's symbols, so if the decimal separator is not a dot the parse fails
     * and defaultValue is returned.
     */
    public static double toDouble(double value, int dec, boolean half_up, double defaultValue) {
        double newValue = defaultValue;
        try {
            String valuef = format2(value, dec, half_up);
            newValue = Double.parseDouble(valuef);
        } catch (Exception e) {
        }
        return newValue;
    }


    public static double toDouble(String str) {
        return toDouble(str, 0);
    }

    /**
     * 把一个字符串转换成浮点型，转成功返回浮点型，转换失败返回默认值
     */
    public static double toDouble(String str, double defValue) {
        try {
            // Any exception, including the NullPointerException thrown for null, returns defValue.
            return Double.parseDouble(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static Float toFloat(String str) {
        return toFloat(str, 0);
    }

    /**
     * 把一个字符串转换成浮点型，转成功返回浮点型，转换失败返回默认值
     */
    public static Float toFloat(String str, float defValue) {
        try {
            // Boxed Float result; null or unparseable text returns defValue.
            return Float.parseFloat(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    /**
     * 把一个字符串转换成int，转成功返回int，转换失败返回默认值
     */
    public static int toInt(String str, int defValue) {
        try {
            // Integer.parseInt rejects decimals and out-of-range text, so "12.5" returns defValue.
            return Integer.parseInt(str);
        } catch (Exception ex) {
        }
        return defValue;
    }

    public static int[] toIntArray(List<Integer> list) {
        // Null becomes an empty array; a null element throws when unboxed.
        if (list == null)
            return new int[0];
        int[] arrays = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arrays[i] = list.get(i);
        }
        return arrays;
    }

    public static long toLong(String str) {
        return toLong(str, 0);
    }

    /**
     * 把一个字符串转换成long，转成功返回long，转换失败返回默认值
     */
    public static long toLong(String str, long defValue) {
        try {
            // Parsing as double accepts decimals and truncates toward zero, so "12.9" gives 12;
            // magnitudes beyond long range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
            double value = Double.parseDouble(str);
            return (long) value;
        } catch (Exception ex) {
            return defValue;
        }
    }
}
