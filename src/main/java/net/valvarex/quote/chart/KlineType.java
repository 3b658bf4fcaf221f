/*
 * Integer codes for bar periods and price-adjustment modes, with getKlineTypeByIndex turning a
 * period index into a period code.
 */
package net.valvarex.quote.chart;

/**
 * K线类型
 */
public class KlineType {
    /**
     * 分时 分笔
     */
    public static final int enEKLTMinute = 1;
    /**
     * 5分
     */
    public static final int enEKLT5Minute = 2;
    /**
     * 60分
     */
    public static final int enEKLT60Minute = 3;
    /**
     * 3分
     */
    public static final int enEKLT3Minute = 4;
    /**
     * 15分
     */
    public static final int enEKLT15Minute = 5;
    /**
     * 30分
     */
    public static final int enEKLT30Minute = 6;
    /**
     * 2小时
     */
    public static final int enEKLT120Minute = 7;
    /**
     * 日
     */
    public static final int enEKLTDay = 10;
    /**
     * 周
     */
    public static final int enEKLTWeek = 11;
    /**
     * 月
     */
    public static final int enEKLTMonth = 20;
    /**
     * 季
     */
    public static final int enEKLTSeason = 21;
    /**
     * 年
     */
    public static final int enEKLTYear = 30;

    /**
     * 不复权
     */
    public static final int WEIGHT_TYPE_NO = 0 ;
    /**
     * 前复权
     */
    public static final int WEIGHT_TYPE_FORWARD = 1 ;
    /**
     * 后复权
     */
    public static final int WEIGHT_TYPE_BACKWARD = 2 ;

    /**
     * @param type 周期索引
     * @return K线类型
     */
    public static int getKlineTypeByIndex(int type) {
        // Indexes 1 to 6 map to codes of the same value, 8 to week, 9 to month and 10 to the
        // 120-minute code 7. Every other index, 0 and 7 included, falls back to the day code 10,
        // so for example index 7 gives 10. enEKLTSeason and enEKLTYear are never returned here.
        int klineType;
        switch (type) {
            case 1:
                klineType = KlineType.enEKLTMinute;
                break;
            case 2:
                klineType = KlineType.enEKLT5Minute;
                break;
            case 3:
                klineType = KlineType.enEKLT60Minute;
                break;
            case 4:
                klineType = KlineType.enEKLT3Minute;
                break;
            case 5:
                klineType = KlineType.enEKLT15Minute;
                break;
            case 6:
                klineType = KlineType.enEKLT30Minute;
                break;
            case 8:
                klineType = KlineType.enEKLTWeek;
                break;
            case 9:
                klineType = KlineType.enEKLTMonth;
                break;
            case 10:
                klineType = KlineType.enEKLT120Minute;
                break;
            default:
                klineType = KlineType.enEKLTDay;
                break;
        }
        return klineType;
    }
}
