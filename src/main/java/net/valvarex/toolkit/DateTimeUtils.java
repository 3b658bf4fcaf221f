/*
 * Converts between date-time strings, epoch milliseconds and Date values, shifts them by
 * whole-hour time-zone offsets, and classifies the current moment against U.S. session windows or
 * a weekday working window. Most methods build a fresh SimpleDateFormat per call, while a few
 * shared static formatters are reused; every use of formatFullWithSecond sits inside a
 * synchronized block on syncObj. Parse failures are swallowed and replaced by a fallback that
 * differs by method: some return the current time, some return 0, some return the input string or
 * "--". isDaylightSavings picks between -4 and -5 hours for New York, and getUSEastTimeZone and
 * getUSTradeState build on it.
 */
package net.valvarex.toolkit;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import net.valvarex.toolkit.log.LogUtils;

public class DateTimeUtils {
    private static final String TAG = "DateTimeUtils";
    /**
     * Lock for the shared formatFullWithSecond formatter, because a SimpleDateFormat keeps mutable
     * parsing state and cannot serve two threads at once; getTime(String, String) and
     * getTime(long, String, Locale) also take it even though their formatters are local.
     */
    private static final Object syncObj = new Object();

    public static final String P_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String P_YMD = "yyyy-MM-dd";
    public static final String P_HM = "HH:mm";

    public static final Locale DEFAULT_LOCALE = Locale.CHINA;
    /**
     * Shared formatters are built once at class load with DEFAULT_LOCALE and the default time zone
     * in effect at that moment, so text such as the day-of-week field of formatMD_HM_WEEK follows
     * DEFAULT_LOCALE rather than the device locale.
     */
    public static final SimpleDateFormat formatImOnlyTime = new SimpleDateFormat(P_HM, DEFAULT_LOCALE);
    public static final SimpleDateFormat formatImWithoutYear = new SimpleDateFormat("M-d HH:mm", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatMD_HM_WEEK = new SimpleDateFormat("MM-dd HH:mm E", DEFAULT_LOCALE);

    /**
     * Single-letter H, m and s fields accept both "9:5:3" and "09:05:03" when parsing.
     */
    public static final String P_YMDHMS2 = "yyyy-MM-dd H:m:s";

    private static final SimpleDateFormat formatYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss", DEFAULT_LOCALE);
    private static final SimpleDateFormat formatYMDHMSS = new SimpleDateFormat("yyyyMMddHHmmssSSS", DEFAULT_LOCALE);
    /**
     * Single-letter fields format without leading zeros, so 2024-03-05 09:07:00 becomes "2024-3-5
     * 9:7:0", while parsing still accepts zero-padded input.
     */
    public static final SimpleDateFormat formatFullWithSecond = new SimpleDateFormat("yyyy-M-d H:m:s", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatSimpleFullDate = new SimpleDateFormat(P_YMD, DEFAULT_LOCALE);
    public static final SimpleDateFormat formatSimpleFullDateTrade = new SimpleDateFormat("yyyyMMdd", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatMD = new SimpleDateFormat("MM-dd", DEFAULT_LOCALE);
    public static final String P_YMDHMS3 = "yyyy-MM-dd H:m:s.SSSSSS";

    public static final int CN_TIME_ZONE = 8;

    /**
     * 时间或者日期的常量定义
     * 1秒=1000毫秒<br>
     * 1分钟=1000*60<br>
     * 1小时=1000*60*60<br>
     * 1天=1000*60*60*24<br>
     * 1周=7天<br>
     * 1月=30天<br>
     * 1年=365天<br>
     */
    public static final int SECOND = 1000;
    /**
     * All units are milliseconds; DAY is 86,400,000, which still fits in an int.
     */
    public static final int MINUTE = 60 * 1000;
    public static final int HOUR = MINUTE * 60;
    public static final int DAY = HOUR * 24;
    /**
     * 7 * DAY is evaluated in int arithmetic and gives 604,800,000, below Integer.MAX_VALUE of
     * 2,147,483,647.
     */
    public static final long WEEK = 7 * DAY;
    /**
     * The 30L forces long arithmetic, because 30 * 86,400,000 = 2,592,000,000 would overflow an
     * int.
     */
    public static final long MONTH = 30L * DAY;
    public static final long YEAR = 365L * DAY;

    /**
     * Private constructor keeps the class static-only.
     */
    private DateTimeUtils() {
    }

    /**
     * 转换string时间格式化成时间毫秒级
     *
     * @param dateStr String 时间，格式必须为参数pStr格式
     * @param pStr    String (格式参考类中常量)
     * @return long 返回时间格式化类型
     */
    public static long convert2Time(String dateStr, String pStr) {
        // Any failure, whether from a null or non-matching dateStr or from a bad pattern, is
        // caught by the generic catch and turned into the current time, so a caller cannot tell a
        // bad string from "now". requireNonNull routes a null parse result to the same fallback.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pStr, Locale.getDefault());
            return Objects.requireNonNull(formatter.parse(dateStr)).getTime();
        } catch (Exception e) {
            Log.e(TAG, "将字符串时间格式化成时间毫秒级异常，原因是：" + e, e);
            return System.currentTimeMillis();
        }
    }

    /**
     * 将指定时间格式化成字符串
     *
     * @param dateTime long 需要转变成时间的值
     * @param pStr     String (格式参考类中常量)
     * @return 格式化后的时间字符串
     */
    public static String convertToDate(long dateTime, String pStr) {
        // Formats in the device's default time zone and locale; an invalid pattern throws
        // IllegalArgumentException to the caller.
        SimpleDateFormat iSdf = new SimpleDateFormat(pStr, Locale.getDefault());
        return iSdf.format(new Date(dateTime));
    }

    /**
     * 将指定时间格式化成字符串（UTC格式）
     *
     * @param dateTime long 需要转变成时间的值
     * @param pStr     String (格式参考类中常量)
     * @return 格式化后的时间字符串
     */
    public static String convertToUTCDate(long dateTime, String pStr) {
        SimpleDateFormat iSdf = new SimpleDateFormat(pStr, Locale.getDefault());
        // Only the zone differs from convertToDate: instant 0 with "HH:mm" renders "00:00" here
        // whatever the device zone is.
        iSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iSdf.format(new Date(dateTime));
    }

    /**
     * 将指定时间由pOldPattern格式转换为utc时间，pNewPattern
     *
     * @param dateTime    时区为UTC时区
     * @param pOldPattern 原时间格式
     * @param pNewPattern 要转换为utc新格式
     * @return 输出utc格式的时间
     */
    public static String convertToUTCDate(String dateTime, String pOldPattern, String pNewPattern) {
        // The string is parsed in the device zone through getDate(String, String), which yields
        // the current time on failure, so unparsable input comes out as the present moment in UTC.
        long time = getDate(dateTime, pOldPattern);
        return convertToUTCDate(time, pNewPattern);
    }

    /**
     * 将时间由pPattern转换为pArrivePattern格式，输出输出的正确性由用户保证。
     *
     * @param dateTime      时间
     * @param pPattern      解析时间传递时间格式的pattern
     * @param pArrivePatter 输出格式的pattern
     * @return 如果输出错误，则返回时间原值
     */
    public static String formatDate(String dateTime, String pPattern, String pArrivePatter) {
        // Both formatters use the device zone, so only the layout changes, never the instant. Only
        // ParseException and NullPointerException are caught; an IllegalArgumentException from an
        // invalid pattern reaches the caller.
        try {
            SimpleDateFormat iSdf = new SimpleDateFormat(pPattern, Locale.getDefault());
            SimpleDateFormat iAdf = new SimpleDateFormat(pArrivePatter, Locale.getDefault());
            Date iDate = iSdf.parse(dateTime);
            return iAdf.format(Objects.requireNonNull(iDate));
        } catch (ParseException | NullPointerException e) {
            Log.e(TAG, "时间格式化异常，原因是：" + e, e);
            return dateTime;
        }
    }

    /**
     * 将时间由pPattern转换为pArrivePattern格式，输出输出的正确性由用户保证。
     *
     * @param dateTime      时间
     * @param pPattern      解析时间传递时间格式的pattern
     * @param pArrivePatter 输出格式的pattern
     * @return 如果输出错误，则返回时间原值
     */
    public static String formatDateWithEmpty(String dateTime, String pPattern, String pArrivePatter) {
        // Null or empty input returns the placeholder "--" before any parsing; other failures
        // return the input unchanged, as formatDate does.
        if (dateTime == null || dateTime.isEmpty()) {
            return "--";
        }
        try {
            SimpleDateFormat iSdf = new SimpleDateFormat(pPattern, Locale.getDefault());
            SimpleDateFormat iAdf = new SimpleDateFormat(pArrivePatter, Locale.getDefault());
            Date iDate = iSdf.parse(dateTime);
            return iAdf.format(Objects.requireNonNull(iDate));
        } catch (ParseException | NullPointerException e) {
            Log.e(TAG, "将指定时间" + dateTime + "由" + pPattern + "转换为" + pArrivePatter + "异常，原因是：" + e, e);
            return dateTime;
        }
    }

    /**
     * 将0时区转换为+8时区（东八区）
     *
     * @param dateTime      需要转换的时间
     * @param pPattern      dateTime传递时间的格式
     * @param pArrivePatter 转换后时间的格式
     * @return 异常返回原dateTime
     */
    public static String formatDateWithGMT(String dateTime, String pPattern, String pArrivePatter) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "--";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pPattern, Locale.getDefault());
            // Reading the input as GMT and writing it as GMT+8 shifts it by exactly eight hours:
            // "2024-01-01 20:00:00" with the same pattern on both sides becomes "2024-01-02
            // 04:00:00".
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));//时间当做成GMT
            SimpleDateFormat adf = new SimpleDateFormat(pArrivePatter, Locale.getDefault());
            adf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

            Date date = sdf.parse(dateTime);
            return adf.format(Objects.requireNonNull(date));
        } catch (ParseException | NullPointerException e) {
            Log.e(TAG, "0时区转换为+8时区异常，原因是：" + e, e);
            return dateTime;
        }
    }

    /**
     * 获取中国时间
     *
     * @param date    时间字符串
     * @param pattern date传递时间的格式
     */
    public static long getCNTime(String date, String pattern) {
        // Parses in the device zone via getTime(String, String) and adds eight hours; because that
        // parse returns 0 on failure, a bad string yields 28,800,000 rather than an error.
        return getTimeByTimeZone(date, pattern, 8);
    }

    /**
     * 获取中国时间
     */
    public static String getCNTime(String date, String patternA, String patternB) {
        // The shifted value is formatted in the device zone, so the text shows the device wall
        // clock moved forward eight hours.
        long time = getCNTime(date, patternA);
        return getTime(time, patternB);
    }

    /**
     * 转换为当前日期的时间
     *
     * @param hour   时
     * @param minute 分
     * @param second 秒
     * @return 毫秒时间
     * @throws ParseException 解析失败时抛出
     */
    public static long getCurrentDayTime(int hour, int minute, int second) throws ParseException {
        // Formats today's date in the device zone, then re-parses it with the requested time. The
        // formatter is lenient by default, so out-of-range values roll over: hour 25 gives 01:00
        // of the next day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String currentDay = sdf.format(new Date());

        SimpleDateFormat sdf2 = new SimpleDateFormat(P_YMDHMS2, Locale.CHINA);
        return Objects.requireNonNull(sdf2.parse(currentDay + " " + hour + ":" + minute + ":" + second)).getTime();
    }

    /**
     * 获取当前时间的毫秒值
     */
    public static long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * 获取当前系统日期
     *
     * @return 当前日期字符串（yyyy-M-d H:m:s）
     */
    public static String getCurrentTimeString() {
        try {
            // Any exception from the shared formatter yields an empty string.
            synchronized (DateTimeUtils.syncObj) {
                return formatFullWithSecond.format(new Date());
            }
        } catch (Exception err) {
            return "";
        }
    }

    /**
     * 根据时间和日期获取前N个月或后N个月的日期
     *
     * @param type 类型，如果是前N个月则会负数，后N个月则是正数
     * @param date 获取当前的时间
     * @return 返回前1个月或者后一个月的时间
     */
    public static long getDataWithMonth(int type, long date) {
        // Calendar.add clamps the day to the target month's length, so January 31 plus one month
        // lands on the last day of February; fields are read in the device zone.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date);
        c1.add(Calendar.MONTH, type);

        return c1.getTimeInMillis();
    }

    /**
     * @param type 周数，正数往后，负数往前
     * @param date 参考时间
     * @return 返回时间
     */
    public static long getDataWithWeek(int type, long date) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date);
        // Each unit adds seven days while the time of day stays the same in the device zone.
        c1.add(Calendar.WEEK_OF_YEAR, type);
        return c1.getTimeInMillis();
    }

    /**
     * 获取前N年或后N年的时间
     *
     * @param day  正数往后多少年，负数往前多少年
     * @param date 参考时间
     */
    public static long getDataWithYear(int day, long date) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date);
        // February 29 plus one year is clamped to February 28.
        c1.add(Calendar.YEAR, day);
        return c1.getTimeInMillis();
    }

    /**
     * 把字符串的时间转换为毫秒时间
     *
     * @param day 时间字符串(yyyy-MM-dd)
     * @return 毫秒时间，如果时间字符串格式错误，返回系统当前时间
     */
    public static long getDate(String day) {
        try {
            // yyyy-MM-dd parses to midnight of that day in the device zone; failure returns the
            // current time.
            return Objects.requireNonNull(formatSimpleFullDate.parse(day)).getTime();
        } catch (Exception iEx) {
            Log.e(TAG, "day>>" + day);
            return getCurrentTime();
        }
    }

    /**
     * 格式化将时间转换为毫秒时间
     *
     * @param day     时间字符串
     * @param pattern 格式化类型
     * @return 毫秒时间，如果时间字符串格式错误，返回系统当前时间
     */
    public static long getDate(String day, String pattern) {
        try {
            // This local formatter shadows the static formatSimpleFullDate, so each call parses
            // with its own pattern and the device zone.
            SimpleDateFormat formatSimpleFullDate = new SimpleDateFormat(pattern, Locale.getDefault());
            return Objects.requireNonNull(formatSimpleFullDate.parse(day)).getTime();
        } catch (Exception e) {
            Log.e(TAG, "day>>" + day);
            return getCurrentTime();
        }
    }

    /**
     * 把时间字符串转换为Date类型
     *
     * @param f    SimpleDateFormat 时间格式化对象
     * @param time 时间字符串
     * @return 返回Date类型
     */
    public static Date getDate(SimpleDateFormat f, String time) {
        try {
            // Any failure, including a null formatter or string, gives a new Date for the current
            // moment instead of null.
            return f.parse(time);
        } catch (Exception iEx) {
            return new Date();
        }
    }

    /**
     * 把字符串转换为Date类型
     *
     * @param time 时间字符串(yyyy-MM-dd HH:mm:ss)
     * @return Date类型，如果格式有误，返回系统当前时间
     */
    public static Date getDate2(String time) {
        try {
            synchronized (DateTimeUtils.syncObj) {
                // Parses with the yyyy-M-d H:m:s formatter, which accepts padded and unpadded
                // fields; failure returns the current moment.
                return formatFullWithSecond.parse(time);
            }
        } catch (Exception iEx) {
            Log.e(TAG, "time>>" + time, iEx);
            return new Date();
        }
    }

    /**
     * 把上海时区的时间转换为毫秒时间
     *
     * @param day     时间字符串(yyyy-MM-dd)
     * @param pattern 格式化类型
     * @return 毫秒时间，如果时间字符串格式错误，返回系统当前时间
     */
    public static long getDateChina(String day, String pattern) {
        try {
            SimpleDateFormat formatSimpleFullDate = new SimpleDateFormat(pattern, Locale.CHINA);
            // Parsing is pinned to Asia/Shanghai whatever the device zone: "2024-01-01" with
            // yyyy-MM-dd gives 1704038400000, which is 2023-12-31T16:00Z. A failed parse throws,
            // so the catch returns the current time.
            formatSimpleFullDate.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            Date date = formatSimpleFullDate.parse(day);
            return date.getTime();
        } catch (Exception iEx) {
            LogUtils.DEBUG.e(TAG, "day>>" + day);
            return getCurrentTime();
        }
    }

    /**
     * 获取系统时间(yyyy-MM-dd)
     *
     * @return 返回当前时间字符串(yyyy-MM-dd)
     */
    public static String getDateTime() {
        // Uses the shared formatter, which applies the default zone captured at class load.
        return (formatSimpleFullDate.format(new Date()));
    }

    /**
     * 去除服务器时间的时分秒
     */
    public static String getDayByServerTime(String dateTime) {
        try {
            // A null input or one without a space makes indexOf or substring throw, and the catch
            // returns the input as is. The "0:0:0" suffix matches the yyyy-M-d H:m:s layout read
            // by getTime(String).
            int index = dateTime.indexOf(" ");
            String day = dateTime.substring(0, index);
            return day + " 0:0:0";
        } catch (Exception e) {
            Log.e(TAG, "去除服务器时间的时分秒异常，原因是：" + e, e);
            return dateTime;
        }
    }

    /**
     * 获取时间字符串中空格前的日期部分
     */
    public static String getDayOnly(String dateTime) {
        // dateTime must be non-null; input without a space comes back whole.
        int index = dateTime.indexOf(" ");
        if (index != -1) {
            return dateTime.substring(0, index);
        } else {
            return dateTime;
        }
    }

    /**
     * 获取时间与当前时间相差几天
     */
    public static int getDays(String dateTime) {
        long time = DateTimeUtils.getTime(dateTime);
        long currentTime = new Date().getTime();
        // Whole days from dateTime to now, truncated toward zero: 36 hours ago gives 1, 36 hours
        // ahead gives -1. getTime(String) falls back to now on a bad string, giving 0.
        long days = (currentTime - time) / DateTimeUtils.DAY;
        return (int) days;
    }

    /**
     * 获取美国2020-2031年期间夏令时的起止时间
     */
    private static List<Pair<String, String>> getDays() {
        // Wall-clock start and end strings per year, read only by the fallback branch of
        // isDaylightSavings; a moment outside every listed pair counts as no daylight saving.
        List<Pair<String, String>> pairs = new ArrayList<>(12);
        pairs.add(new Pair<>("2020-03-08 02:00:00", "2020-11-01 02:00:00"));
        pairs.add(new Pair<>("2021-03-14 02:00:00", "2021-11-07 02:00:00"));
        pairs.add(new Pair<>("2022-03-13 02:00:00", "2022-11-06 02:00:00"));
        pairs.add(new Pair<>("2023-03-11 02:00:00", "2023-11-05 02:00:00"));
        pairs.add(new Pair<>("2024-03-10 02:00:00", "2024-11-03 02:00:00"));
        pairs.add(new Pair<>("2025-03-09 02:00:00", "2025-11-02 02:00:00"));
        pairs.add(new Pair<>("2026-03-08 02:00:00", "2026-11-01 02:00:00"));
        pairs.add(new Pair<>("2027-03-14 02:00:00", "2027-11-07 02:00:00"));
        pairs.add(new Pair<>("2028-03-12 02:00:00", "2028-11-05 02:00:00"));
        pairs.add(new Pair<>("2029-03-11 02:00:00", "2029-11-04 02:00:00"));
        pairs.add(new Pair<>("2030-03-10 02:00:00", "2030-11-03 02:00:00"));
        pairs.add(new Pair<>("2031-03-09 03:00:00", "2031-11-02 01:00:00"));
        return pairs;
    }

    /**
     * 根据日期，判断该日期所在的月份一共有多少天。
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        // month is zero-based like Calendar.MONTH, and day 0 of the following month is the last
        // day of month. getDaysOfMonth(2024, 1) sets March 0, i.e. February 29, and returns 29;
        // getDaysOfMonth(2023, 11) rolls month 12 into January 2024, day 0 is December 31, giving
        // 31.
        a.set(year, month + 1, 0);
        return a.get(Calendar.DATE);
    }

    /**
     * 计算间隔几分钟
     *
     * @param startTime 前面
     * @param endTime   后面
     * @return 返回分钟
     */
    public static long getDistanceTimes(String startTime, String endTime) {
        long minutes = 0;
        try {
            DateFormat format = new SimpleDateFormat(P_YMDHMS, Locale.getDefault());
            Date one = format.parse(startTime);
            Date two = format.parse(endTime);
            long time1 = Objects.requireNonNull(one).getTime();
            long time2 = Objects.requireNonNull(two).getTime();
            // Result is (start - end) in whole minutes, truncated: "2024-01-01 10:30:00" and
            // "2024-01-01 10:00:00" give 30. Any parse failure leaves minutes at 0.
            minutes = (time1 - time2) / MINUTE;
        } catch (Exception e) {
            Log.e(TAG, "计算两个时间相差距离多少分钟异常，原因是：" + e, e);
        }
        return minutes;
    }

    /**
     * true selects minute precision, false date only; shared by long2Str and str2Long.
     */
    private static String getFormatPattern(boolean isYMDHM) {
        return isYMDHM ? "yyyy-MM-dd HH:mm" : P_YMD;
    }

    /**
     * 获取本地时间(yyyy-MM-dd HH:mm:ss)
     */
    public static String getLocalTime() {
        // Device zone and locale, pattern yyyy-MM-dd HH:mm:ss.
        return getLocalTime(P_YMDHMS);
    }

    /**
     * 获取本地时间
     *
     * @param pPattern 格式化类型
     */
    public static String getLocalTime(String pPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pPattern, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 将服务器的时间转换为东八区时间
     *
     * @param time     服务器时间格式为yyyy-MM-dd HH:mm:ss，时区为GMT
     * @param pPattern 输出时间的格式
     * @return 返回转换后的GMT+8时间
     */
    public static String getLocalTime(String time, String pPattern) {
        SimpleDateFormat serverSdf = new SimpleDateFormat(P_YMDHMS, Locale.getDefault());
        // The input layout is fixed to P_YMDHMS whatever pPattern is; it is read as GMT and
        // written as GMT+8, and failure returns the input.
        serverSdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        SimpleDateFormat localSdf = new SimpleDateFormat(pPattern, Locale.getDefault());
        localSdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        try {
            Date date = serverSdf.parse(time);
            return localSdf.format(Objects.requireNonNull(date));
        } catch (Exception iEx) {
            Log.e(TAG, "将服务器时间转为GMT+8异常，原因是：" + iEx, iEx);
            return time;
        }
    }

    /**
     * Delegates with a microsecond-style pattern that does not change the numeric result.
     */
    public static long getLongUTCTime() {
        return getLongUTCTime("yyyy-M-d H:m:s.SSSSSS");
    }

    /**
     * 获取当前格林威治时间
     *
     * @param pPattern 格式化pattern
     */
    public static long getLongUTCTime(String pPattern) {
        long time = new Date().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(pPattern, Locale.getDefault());
        //默认为当前时区的毫秒格式化时间
        TimeZone timeZone = sdf.getTimeZone();
        // The offset is the device default zone's offset at this instant, daylight saving
        // included; the pattern only builds the formatter that supplies that zone. In UTC+8 the
        // result is now minus 28,800,000, a value whose local rendering reads as the UTC wall
        // clock.
        int offset = timeZone.getOffset(time);
        return time - offset;
    }

    /**
     * 获取时间与零点相差多少分钟
     */
    public static long getMinute(String dateTime) {
        // Both strings are parsed by formatFullWithSecond; getDayByServerTime yields midnight of
        // the same date, so "2024-05-06 13:45:00" gives 825. Input without a space parses the same
        // string twice and gives 0.
        long time = DateTimeUtils.getTime(DateTimeUtils.getDayByServerTime(dateTime));
        long dayTime = DateTimeUtils.getTime(dateTime);
        return (dayTime - time) / (60 * 1000);
    }

    /**
     * 获取当前时间和国索格林威治时间的偏移时间
     */
    public static long getOffsetTime2UTC() {
        return getOffsetTime2UTC(new Date().getTime());
    }

    /**
     * 获取当前时间和国索格林威治时间的偏移时间
     */
    public static long getOffsetTime2UTC(long pLong) {
        SimpleDateFormat sdf = new SimpleDateFormat(P_YMDHMS3, Locale.getDefault());
        TimeZone timeZone = sdf.getTimeZone();
        // The formatter only provides the default zone; the offset includes daylight saving at
        // pLong, e.g. 28,800,000 in UTC+8, and is negative west of Greenwich.
        return timeZone.getOffset(pLong);
    }

    /**
     * 获取北京时间偏移格林威治时间的时间
     */
    public static long getOffsetTimeBeijing() {
        // Fixed 28,800,000 ms with no daylight-saving adjustment.
        return 8 * HOUR;
    }

    /**
     * Parses in GMT+08 with Locale.CHINA; on ParseException date keeps its initial new Date(), so
     * the current time is returned.
     */
    public static long getStringToDate(String timeStr, String pattenner) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattenner, Locale.CHINA);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date();
        try {
            date = fmt.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 把字符串转换为long
     *
     * @param time 时间字符串(yyyy-MM-dd HH:mm:ss)
     * @return 毫秒时间，如果格式有误，返回系统当前日期
     */
    public static long getTime(String time) {
        // Passes 0 as the fallback, so a bad string yields the current time.
        return getTimeBy(time, 0);
    }

    /**
     * 把字符串转换为long
     *
     * @param time 时间字符串(yyyy-MM-dd HH:mm:ss)
     * @return 毫秒时间加上偏移，如果格式有误，返回系统当前时间
     */
    public static long getTime(String time, long offset) {
        try {
            synchronized (DateTimeUtils.syncObj) {
                // offset is added only to a successful parse; the failure path returns the current
                // time without it.
                return Objects.requireNonNull(formatFullWithSecond.parse(time)).getTime() + offset;
            }
        } catch (Exception iEx) {
            Log.e(TAG, "time>>" + time);
            return getCurrentTime();
        }
    }

    /**
     * 把字符串转换为毫秒时间
     *
     * @param timeStr 时间字符串
     * @param pStr    时间格式字符串
     * @return 毫秒时间，如果格式有误，返回0
     */
    public static long getTime(String timeStr, String pStr) {
        try {
            synchronized (DateTimeUtils.syncObj) {
                SimpleDateFormat formatFull1 = new SimpleDateFormat(pStr, Locale.getDefault());
                return Objects.requireNonNull(formatFull1.parse(timeStr)).getTime();
            }
        } catch (Exception iEx) {
            Log.e(TAG, "转换毫秒级时间转换成pattern格式异常，原因是：" + iEx, iEx);
            // Returns 0 on failure, unlike getTime(String), which returns now; getCNTime,
            // getTimeByTimeZone and getUSEastTime add hour offsets on top of this 0.
            return 0;
        }
    }

    /**
     * 毫秒时间转成时间字符串（yyyy-M-d H:m:s）
     */
    public static String getTime(long time) {
        synchronized (DateTimeUtils.syncObj) {
            // Renders in the zone the shared formatter captured at class load.
            return formatFullWithSecond.format(new Date(time));
        }
    }

    /**
     * 毫秒时间按指定格式转成时间字符串
     */
    public static String getTime(long time, String pattern) {
        return getTime(time, pattern, Locale.getDefault());
    }

    /**
     * 毫秒时间按指定格式和语言环境转成时间字符串
     */
    public static String getTime(long time, String pattern, Locale locale) {
        // The formatter is local, but the block still serializes callers on syncObj.
        synchronized (DateTimeUtils.syncObj) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
            return sdf.format(new Date(time));
        }
    }

    /**
     * 把字符串转换为long
     *
     * @param time   时间字符串(yyyy-MM-dd HH:mm:ss)
     * @param offset 解析失败时的默认值
     * @return 毫秒时间，如果格式有误，offset为0时返回系统当前时间，否则返回offset
     */
    public static long getTimeBy(String time, long offset) {
        try {
            synchronized (DateTimeUtils.syncObj) {
                return Objects.requireNonNull(formatFullWithSecond.parse(time)).getTime();
            }
        } catch (Exception iEx) {
            Log.e(TAG, "time>>" + time, iEx);
            // offset is a fallback, not an addend: getTimeBy("bad", 5000) returns 5000,
            // getTimeBy("bad", 0) returns the current time, and a good string returns its parsed
            // value unchanged.
            return offset == 0 ? getCurrentTime() : offset;
        }
    }

    /**
     * 获取本地时间
     *
     * @param pPattern 格式化
     */
    public static String getTimeBy(String pPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pPattern, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 按时区转换为时间毫秒时间
     */
    public static long getTimeByTimeZone(String date, String str, int timeZone) {
        // Device-zone parse plus whole hours: timeZone -5 subtracts 18,000,000. A failed parse
        // gives just the offset.
        long time = getTime(date, str);
        long mills = HOUR * timeZone;
        return time + mills;
    }

    /**
     * 获取当前时间 例：20210707
     *
     * @return 当前日期字符串（yyyyMMdd）
     */
    public static String getTimeWithYMD() {
        return formatSimpleFullDateTrade.format(new Date());
    }

    /**
     * 获取当前时间 例：20210707175925
     *
     * @return 当前日期字符串（yyyyMMddHHmmss）
     */
    public static String getTimeWithYMDHMS() {
        // Shared formatter in the class-load default zone, e.g. 20210707175925.
        return formatYMDHMS.format(new Date());
    }

    /**
     * 获取当前时间 例：20210707175925266
     *
     * @return 当前日期字符串（yyyyMMddHHmmssSSS）
     */
    public static String getTimeWithYMDHMSS() {
        return formatYMDHMSS.format(new Date());
    }

    /**
     * 获取当前手机时区
     *
     * @return 时区的小时数，isNewYork为true时返回美东固定时区
     */
    public static int getTimeZone(boolean isNewYork) {
        // isNewYork gives -5 regardless of daylight saving; otherwise the hour part of the device
        // offset.
        return isNewYork ? getUSEastTimeZoneFixed() : getTimeZone()[0];
    }

    /**
     * 获取当前手机时区
     *
     * @return 返回当前手机时区，[0]小时，[1]分钟
     */
    public static int[] getTimeZone() {
        // {8, 0} is returned unchanged if the formatted offset is empty or an exception occurs.
        final int[] ints = {8, 0};
        try {
            Locale locale = Locale.getDefault();
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), locale);
            // "Z" renders the RFC 822 offset such as "+0800" or "-0530" of the formatter's default
            // zone; the GMT calendar only supplies the instant.
            final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("Z", locale);
            final Date mDate = calendar.getTime();
            final String time = mSimpleDateFormat.format(mDate);
            if (!TextUtils.isEmpty(time)) {
                String handleTime = time.toLowerCase(locale);
                int plusIndex = handleTime.indexOf("+");
                int minusIndex = handleTime.indexOf("-");
                // "+0800" leaves "0800", giving {8, 0}; "+0530" gives {5, 30}.
                if (plusIndex >= 0) {
                    handleTime = handleTime.substring(plusIndex + 1);
                    if (handleTime.length() >= 2) {
                        ints[0] = Integer.parseInt(handleTime.substring(0, 2));
                    }
                    if (handleTime.length() >= 4) {
                        int index = handleTime.indexOf(":");
                        if (index >= 0) {
                            // Colon form "05:30" has the colon at 2, so substring(3, 5) reads
                            // "30".
                            ints[1] = Integer.parseInt(handleTime.substring(index + 1, 5));
                        } else {
                            ints[1] = Integer.parseInt(handleTime.substring(2, 4));
                        }
                    }
                } else if (minusIndex >= 0) {
                    handleTime = handleTime.substring(minusIndex + 1);
                    if (handleTime.length() >= 2) {
                        // Both parts are negated: "-0530" gives {-5, -30}.
                        ints[0] = Integer.parseInt(handleTime.substring(0, 2)) * -1;
                    }
                    if (handleTime.length() >= 4) {
                        ints[1] = Integer.parseInt(handleTime.substring(2, 4)) * -1;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "读取当前时区数据异常，原因是：" + e, e);
        }
        return ints;
    }

    /**
     * 美东时间
     */
    public static long getUSEastTime(String time, String pattern) {
        // Parsed in the device zone (0 on failure), then shifted by -4 or -5 hours according to
        // New York daylight saving now, not at the parsed date: in summer "2024-07-01 12:00:00"
        // moves back four hours.
        long timeLong = getTime(time, pattern);
        long mills = HOUR * getUSEastTimeZone();
        return timeLong + mills;
    }

    /**
     * The shifted value is formatted in the device zone.
     */
    public static String getUSEastTime(String time, String patternA, String patternB) {
        long eastTime = getUSEastTime(time, patternA);
        return getTime(eastTime, patternB);
    }

    /**
     * 返回美东的时区-5或者-4
     */
    public static int getUSEastTimeZone() {
        // Decided by the present moment, not by any date the caller holds.
        return isDaylightSavings() ? -4 : -5;
    }

    /**
     * 返回美东固定的时区-5
     */
    public static int getUSEastTimeZoneFixed() {
        return -5;
    }

    /**
     * 根据时间来获取当前的北京时间下的美股交易时间
     * 美股周一至周五交易时间：北京时间21:30—次日4:00
     * 美股周一至周五盘前交易时间：北京时间16:00-21:30
     * 美股周一至周五盘后交易时间：北京时间次日4:00-8:00
     * <p>
     * 千万注意变动：因为美国时间比北京时间慢12小时（夏令时慢11小时），就导致（周日北京时间）次日（周一）凌晨4:00休市，
     * 这样的话，就是周日的收盘时间就是美国星期日下午16:00(北京时间周一凌晨4:00)；
     * <p>
     * 0 美股开盘交易中
     * <p>
     * 1 美股盘前时段
     * <p>
     * 2 美股盘后时段
     * <p>
     * -1 其他
     *
     * @param nowDate 服务器时间 yyyy-MM-dd HH:mm:ss，为空时取当前UTC时间
     */
    static public int getUSTradeState(String nowDate) {
        // Returns 1 in the first window, 0 in the second and 2 in the third, and -1 otherwise. The
        // checks run in that order, so if windows overlap, the earlier one wins. The boundary
        // strings depend on isDaylightSavings(), which looks at the device's current date, not at
        // nowDate.
        boolean isServerINDT = isDaylightSavings();
        //server当前时间
        String serverNowTime = !TextUtils.isEmpty(nowDate) ? nowDate : getUTCTime("yyyy-MM-dd HH:mm:ss");
        //北京当前时间
        long mCurrTime = DateTimeUtils.getTime(serverNowTime, "yyyy-MM-dd HH:mm:ss") + (8 * DateTimeUtils.HOUR);
        //根据当前时间，获取下面三种类型的基准时间
        String currSrvTime = serverNowTime.substring(0, serverNowTime.indexOf(" "));
        //当天16:00（非夏令时17:00）
        String currOpenSrvTime = currSrvTime + " " + (isServerINDT ? "16:00:00" : "17:00:00");
        //当天21:30:02（非夏令时22:30:02）
        String currCloseSrvTime = currSrvTime + " " + (isServerINDT ? "21:30:02" : "22:30:02");
        //当天21:30（非夏令时22:30）
        String currPreSrvTime = currSrvTime + " " + (isServerINDT ? "21:30:00" : "22:30:00");
        //根据类型的基准时间，返回类型的时间
        long mLocalOpenTime = DateTimeUtils.getTime(currOpenSrvTime, "yyyy-MM-dd HH:mm:ss");
        // Boundaries are parsed from the server date in the device zone (0 on failure), while
        // mCurrTime is the parsed server time plus eight hours. nowDate must contain a space, or
        // substring(0, -1) throws.
        long mLocalCloseTime = DateTimeUtils.getTime(currCloseSrvTime, "yyyy-MM-dd HH:mm:ss");
        // With daylight saving the base is 21:30:00; adding 6 hours plus 1,860,000 ms (31 minutes)
        // gives 04:01:00 next day, 6 hours 30 minutes gives 04:00:00, and 10 hours 31 minutes
        // gives 08:01:00. Without daylight saving each point is one hour later.
        long mLocalPreTime = DateTimeUtils.getTime(currPreSrvTime, "yyyy-MM-dd HH:mm:ss");
        //美股盘前终点
        long mLocalPreEndTime = mLocalPreTime + (6 * DateTimeUtils.HOUR + 1860000);
        //美股盘后起点
        long mLocalAfterStartTime = mLocalPreTime + (6 * DateTimeUtils.HOUR + 1800000);
        //美股盘后终点
        long mLocalAfterEndTime = mLocalPreTime + (10 * DateTimeUtils.HOUR + 1860000);

        //进行状态判断
        if (mCurrTime >= mLocalOpenTime && mCurrTime <= mLocalCloseTime) {
            //盘前
            return 1;
        } else if (mCurrTime >= mLocalPreTime && mCurrTime <= mLocalPreEndTime) {
            //交易中
            return 0;
        } else if (mCurrTime >= mLocalAfterStartTime && mCurrTime <= mLocalAfterEndTime) {
            //盘后
            return 2;
        }
        // Reached when mCurrTime lies in none of the three inclusive windows.
        return -1;
    }

    /**
     * SSSSSS formats milliseconds zero-padded to six digits, so 123 ms appears as "000123".
     */
    public static String getUTCTime() {
        return getUTCTime("yyyy-M-d H:m:s.SSSSSS");
    }

    /**
     * 获取当前格林威治时间
     *
     * @param pPattern 格式化时间
     */
    public static String getUTCTime(String pPattern) {
        long time = new Date().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(pPattern, Locale.getDefault());
        //默认为当前时区的毫秒格式化时间
        TimeZone timeZone = sdf.getTimeZone();
        int offset = timeZone.getOffset(time);
        // The instant moved back by the device offset is formatted in the device zone, so the text
        // reads as the UTC wall clock.
        return sdf.format(new Date(time - offset));
    }

    /**
     * 可以精确到秒级
     * 将传递进来的时间变成时间戳
     *
     * @param date    时间
     * @param pattern 时间形式
     */
    public static long getUnixTime(String date, String pattern) {
        try {
            SimpleDateFormat sd = new SimpleDateFormat(pattern, Locale.getDefault());
            return Objects.requireNonNull(sd.parse(date)).getTime();
        } catch (Exception e) {
            Log.e(TAG, "日期格式字符串转换成时间戳异常，原因是：" + e, e);
            // 0 on any failure; parsing uses the device zone.
            return 0;
        }
    }

    /**
     * 可以精确到秒级
     * 将传递进来的时间变成时间戳
     *
     * @param date    时间
     * @param pattern 时间形式
     * @param mls     转换为秒(DateTimeUtils.SECOND)，分钟(DateTimeUtils.MINUTE)，小时(DateTimeUtils.HOUR)，天(DateTimeUtils.DAY)
     */
    public static long getUnixTime(String date, String pattern, long mls) {
        long index = getUnixTime(date, pattern);
        // mls must equal one of the seven unit constants exactly: 1,700,000,000,123 with SECOND
        // gives 1,700,000,000 (truncated), while 500 returns the milliseconds unchanged.
        if (mls == DateTimeUtils.SECOND || mls == DateTimeUtils.MINUTE
                || mls == DateTimeUtils.HOUR || mls == DateTimeUtils.DAY || mls == DateTimeUtils.WEEK || mls == DateTimeUtils.MONTH || mls == DateTimeUtils.YEAR) {
            return index / mls;
        }
        return index;
    }

    /**
     * 日期转换为星期(patun,date)
     */
    public static String getWeek(String pPattern, String pTime) {
        // A failed parse falls back to the current moment through getDate, giving today's weekday.
        Date date = getDate(new SimpleDateFormat(pPattern, Locale.getDefault()), pTime);
        return getWeek(date);
    }

    /**
     * 日期转换为星期(date)
     */
    public static String getWeek(Date pTime) {
        String Week = "";
        Calendar c = Calendar.getInstance();
        c.setTime(pTime);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, and each value has its own case.
        int week = c.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                Week += "星期天";
                break;
            case Calendar.MONDAY:
                Week += "星期一";
                break;
            case Calendar.TUESDAY:
                Week += "星期二";
                break;
            case Calendar.WEDNESDAY:
                Week += "星期三";
                break;
            case Calendar.THURSDAY:
                Week += "星期四";
                break;
            case Calendar.FRIDAY:
                Week += "星期五";
                break;
            case Calendar.SATURDAY:
                Week += "星期六";
                break;
        }
        return Week;
    }

    /**
     * 时间戳转化为0:00:01
     */
    public static long getZeroTime(long value) {
        try {
            SimpleDateFormat sd1 = new SimpleDateFormat(P_YMD, Locale.getDefault());
            SimpleDateFormat sd2 = new SimpleDateFormat(P_YMDHMS, Locale.getDefault());
            String date1 = sd1.format(new Date(value));
            // Returns 00:00:01 of the device-zone day containing value, e.g. 2024-05-06 13:45
            // gives 2024-05-06 00:00:01; any failure gives 0.
            return Objects.requireNonNull(sd2.parse(date1 + " 00:00:01")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 时间戳转化为0:00:00
     */
    public static long getZeroTime(Date date) {
        long time = 0;
        try {
            SimpleDateFormat sd1 = new SimpleDateFormat(P_YMD, Locale.getDefault());
            SimpleDateFormat sd2 = new SimpleDateFormat(P_YMDHMS, Locale.getDefault());
            String date1 = sd1.format(date);
            // Midnight of the device-zone day; a null date throws inside the try, is logged and
            // yields 0.
            time = Objects.requireNonNull(sd2.parse(date1 + " 00:00:00")).getTime();
        } catch (Exception e) {
            Log.e(TAG, "将毫秒时间格式化成当前时间0点异常，原因是：" + e, e);
        }

        return time;
    }

    /**
     * 当前是否为夏令时
     */
    public static boolean isDaylightSavings() {
        if (UIUtils.isAPILevelUp26()) {
            // The rules come from the platform's time-zone data for America/New_York. The current
            // instant is taken in New York time before the rules are checked.
            ZoneId zoneBeijingTrade = ZoneId.of("America/New_York");
            ZonedDateTime zonedDateTime = ZonedDateTime.now(zoneBeijingTrade);
            ZoneRules zoneRules = zoneBeijingTrade.getRules();
            return zoneRules.isDaylightSavings(zonedDateTime.toInstant());
        } else {
            // current is now shifted to a value whose local rendering is the UTC wall clock; each
            // pair is parsed in the device zone via getTime(String, String), which gives 0 on
            // failure, and the match is inclusive at both ends.
            long current = getLongUTCTime(P_YMDHMS);
            List<Pair<String, String>> data = getDays();
            for (Pair<String, String> pair : data) {
                long startTime = getTime(pair.first, P_YMDHMS);
                long endTime = getTime(pair.second, P_YMDHMS);
                if (current >= startTime && current <= endTime) {
                    return true;
                }
            }

            // No pair contains current, including any moment outside the listed years.
            return false;
        }
    }

    /**
     * 是否是股市交易日
     *
     * @return true是
     */
    public static boolean isWorkDay() {
        // Monday (2) to Friday (6), 09:00 to 16:30 in the device zone.
        return isWorkDay(new Pair<>(2, 6),
                new Pair<>(9, 0),
                new Pair<>(16, 30));
    }

    /**
     * 是否是股市交易日
     *
     * @param f1 周几开始和结束工作 周一(2)，周日(1)
     * @param f2 每天几点几分开始
     * @param f3 每天几点几分结束
     * @return true是
     */
    public static boolean isWorkDay(Pair<Integer, Integer> f1, Pair<Integer, Integer> f2, Pair<Integer, Integer> f3) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int w = c.get(Calendar.DAY_OF_WEEK);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        // Inclusive day range on Calendar numbering, Sunday = 1 through Saturday = 7.
        boolean b = w >= f1.first && w <= f1.second;
        // True from hour f2.first + 1 onward or at the start hour once the minute is reached: 9:00
        // and 10:05 pass, 8:59 fails.
        boolean b2 = h >= f2.first + 1 || (h == f2.first && m >= f2.second);
        // True before the end hour or at it up to the end minute: 15:59 and 16:30 pass, 16:31
        // fails.
        boolean b3 = h < f3.first || (h == f3.first && m <= f3.second);
        return b && b2 && b3;
    }

    /**
     * Locale.CHINA with the device zone.
     */
    public static String long2Str(long time, String pattern) {
        SimpleDateFormat s = new SimpleDateFormat(pattern, Locale.CHINA);
        return s.format(new Date(time));
    }

    public static String long2Str(long time, boolean isWithMinute) {
        return long2Str(time, getFormatPattern(isWithMinute));
    }

    /**
     * Locale.CHINA with the device zone; any Throwable, including a null string, gives 0L.
     */
    public static long str2Long(String time, String pattern) {
        try {
            SimpleDateFormat s = new SimpleDateFormat(pattern, Locale.CHINA);
            Date d = s.parse(time);
            return Objects.requireNonNull(d).getTime();
        } catch (Throwable ex) {
            return 0L;
        }
    }

    public static long str2Long(String time, boolean isWithMinute) {
        return str2Long(time, getFormatPattern(isWithMinute));
    }
}
