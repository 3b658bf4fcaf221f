/*
 * Formats stock quote figures for display and derives ratios such as change, amplitude, turnover,
 * P/E, P/B and bid/ask ratio from raw doubles. Each calculation checks NaN inputs first and
 * returns NaN, while non-positive or zero-denominator cases usually fall back to 0 or a caller
 * default. The string methods turn NaN into the "--" placeholder and hand other values to
 * NumberUtils. The percent and price helpers mostly pass their decimal count through
 * formatChangePctDec, and the amount helpers cap it at AMOUNT_DEC. Volume strings choose their own
 * decimals from a size threshold instead.
 */
package net.valvarex.toolkit;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

/**
 * <p>股票相关无密不适宜放到公用类中</p>
 */
public class QuoteUtils {
    
    /**
     * Sentinel for a missing value; in this class only illegalValue compares against it, so it
     * must match whatever producer fills absent fields.
     */
    private static final double DEFAULT_DOUBLE = -999999.99d;
    
    /**
     * Decimal count that HK and non-HK volume strings switch to once the volume passes their
     * threshold.
     */
    private static final int VOLUME_DEC = 2;
    
    private static final int CHANGE_PCT_DEC = 2;
    
    /**
     * Upper bound on decimals for amount strings: a caller value above it is lowered to it, and a
     * smaller value is kept.
     */
    private static final int AMOUNT_DEC = 2;
    
    /**
     * Any input comes out as 2: values above 2 or below 2 are replaced, and 2 itself passes
     * through, so every caller's decimal argument collapses to 2.
     */
    private static int formatChangePctDec(int changePctDec) {
        if (changePctDec > 2 || changePctDec < 2) {
            changePctDec = 2;
        }
        return changePctDec;
    }
    
    /**
     * Values of 10000 or more go through the Chinese-unit formatter, smaller ones through the
     * plain formatter, both with the caller's decimal count unchanged.
     */
    public static String formatVolume(int changePctDec, String volume) {
        double dVol = NumberUtils.toDouble(volume);
        if (dVol >= 10000) {
            return NumberUtils.formatToChinese(dVol, changePctDec, true);
        } else {
            return NumberUtils.format(dVol, changePctDec, true);
        }
    }
    
    
    /**
     * Shorthand for the keepZero variant with keepZero false.
     */
    public static String getAmount(double amount, int changePctDec,
            boolean isHk, String[] ctname) {
        return getAmount(amount, changePctDec, isHk, ctname, false);
    }
    
    public static String getAmount(double amount, int changePctDec,
            boolean isHk, String[] ctname, boolean keepZero) {
        
        if (Double.isNaN(amount)) {
            return "--";
        }
        
        double amt = amount;
        if (isHk) {
            // Takes the smaller of the cap and the request: 3 becomes 2, while 1 stays 1.
            changePctDec = AMOUNT_DEC > changePctDec ? changePctDec
                    : AMOUNT_DEC;
            if (keepZero) {
                return NumberUtils.format2ChinaHKKeepZero(amt, changePctDec,
                        true);
            }
            return NumberUtils.format2ChinaHK(amt, changePctDec, true);
        } else {
            changePctDec = AMOUNT_DEC > changePctDec ? changePctDec
                    : AMOUNT_DEC;
            if (keepZero) {
                return NumberUtils.format2ChineseKeepZero(amt, changePctDec,
                        true, ctname);
            }
            return NumberUtils
                    .format2Chinese(amt, changePctDec, true, ctname);
        }
    }
    
    /**
     * Unlike getAmount, the caller's decimal count is passed through without the AMOUNT_DEC cap.
     */
    public static String getAmountNum(double amount, int changePctDec,
            boolean isHk, String[] ctname) {
        
        if (Double.isNaN(amount)) {
            return "--";
        }
        
        double amt = amount;
        if (isHk) {
            return NumberUtils.format2HK(amt, changePctDec, true);
        } else {
            return NumberUtils.format2CN(amt, changePctDec, true, ctname);
        }
    }
    
    /**
     * Returns the formatted number and its unit as a pair, with an empty unit for NaN, so callers
     * can style the two parts separately.
     */
    public static Pair<String, String> getAmountWith(double amount,
            int changePctDec, boolean isHk, String[] ctname, boolean keepZero) {
        
        if (Double.isNaN(amount)) {
            return new Pair<String, String>("--", "");
        }
        
        double amt = amount;
        if (isHk) {
            changePctDec = AMOUNT_DEC > changePctDec ? changePctDec
                    : AMOUNT_DEC;
            return NumberUtils.formatWithKMBUnit(amt, changePctDec, true,
                    keepZero);
        } else {
            changePctDec = AMOUNT_DEC > changePctDec ? changePctDec
                    : AMOUNT_DEC;
            return NumberUtils.formatWithChinaUnit(amt, changePctDec, true,
                    ctname, keepZero);
        }
    }
    
    /**
     * Day range as a fraction of the reference close, such as high 11, low 9 and reference 10
     * giving 0.2. Any non-positive input yields 0 rather than NaN, so the string form shows a
     * formatted zero instead of "--".
     */
    public static double getAmplitude(double high, double low,
            double closeReference) {
        if (Double.isNaN(high) || Double.isNaN(low)
                || Double.isNaN(closeReference)) {
            return Double.NaN;
        }
        if (high <= 0F || low <= 0F || closeReference <= 0F) {
            return 0F;
        }
        return (high - low) / closeReference;
    }
    
    /**
     * Only a NaN amplitude becomes "--"; the percent formatter receives the fraction with 2
     * decimals.
     */
    public static String getAmplitudeString(double high, double low,
            double closeReference, int changePctDec) {
        String ampString = null;
        double amplitude = getAmplitude(high, low, closeReference);
        if (Double.isNaN(amplitude)) {
            ampString = "--";
        } else {
            changePctDec = formatChangePctDec(changePctDec);
            ampString = NumberUtils.formatPercent(amplitude, changePctDec, true);
        }
        return ampString;
    }
    
    public static double getChange(double value, double valueReference) {
        return getChange(value, valueReference, 0F);
    }
    
    /**
     * NaN in either input gives NaN, while a non-positive value or reference gives defValue, so 0
     * and missing prices are kept apart from each other.
     */
    public static double getChange(double value, double valueReference,
            double defValue) {
        if (Double.isNaN(value) || Double.isNaN(valueReference)) {
            return Double.NaN;
        }
        if (value <= 0F || valueReference <= 0F) {
            return defValue;
        }
        
        return value - valueReference;
    }
    
    public static double getChangePercent(double value, double valueReference) {
        return getChangePercent(value, valueReference, 0F);
    }
    
    /**
     * Fractional change against the reference: 11 against 10 yields 0.1, not 10.
     */
    public static double getChangePercent(double value, double valueReference,
            double defValue) {
        if (Double.isNaN(value) || Double.isNaN(valueReference)) {
            return Double.NaN;
        }
        if (value <= 0F || valueReference <= 0F) {
            return defValue;
        }
        return (value - valueReference) / valueReference;
    }
    
    /**
     * Product of price and share count; only NaN is screened, so zero or negative inputs pass
     * straight through.
     */
    public static double getCmv(double pricePerShare, double shares) {
        if (Double.isNaN(pricePerShare) || Double.isNaN(shares)) {
            return Double.NaN;
        }
        return pricePerShare * shares;
    }
    
    /**
     * Returns a two-element array with the upper limit at index 0 and the lower limit at index 1.
     */
    public static double[] getHSRiseFallLimit(String code, double closePrice,
            double valueReference) {
        
        double highLimit;
        double lowLimit;
        if (!TextUtils.isEmpty(code) && (code.startsWith("")
                || code.startsWith("") 
                || code.startsWith("") || code.startsWith(""))) {
            highLimit = closePrice * 1.05;
            lowLimit = closePrice * 0.95;
        } else if (!TextUtils.isEmpty(code) && code.startsWith("")) {
            // A NaN reference is replaced by 0.44, so a close of 10 gives an upper limit of 14.4;
            // the lower limit is always 0.64 of the close, here 6.4.
            if (Double.isNaN(valueReference)) {
                valueReference = 0.44;
            }
            highLimit = closePrice * (1 + valueReference);
            lowLimit = closePrice * 0.64;
        } else {
            highLimit = closePrice * 1.1;
            lowLimit = closePrice * 0.9;
        }
        return new double[] { highLimit, lowLimit };
        
    }
    
    public static double getHighRate(double highPrice, double preClose) {
        if (Double.isNaN(highPrice) || Double.isNaN(preClose)) {
            return Double.NaN;
        }
        return (highPrice - preClose) / preClose;
    }
    
    /**
     * A zero denominator yields a 0 ratio instead of infinity, and the ratio is then formatted as
     * a percent with 2 decimals.
     */
    public static String getHoldRatePercent(double value, double value2,
            int changePctDec) {
        double dRatio = value2 == 0 ? 0d : value / value2;
        return getPercent(dRatio, changePctDec);
    }
    
    /**
     * Turnover as a fraction of total shares. Missing or non-positive share counts and
     * non-positive volume give 0, but a NaN volume is not caught by the volume test and gives NaN.
     */
    public static double getHsl(double volume, double totalShares) {
        if (Double.isNaN(totalShares) || totalShares <= 0
                || volume <= 0D) {
            return 0D;
        }
        return volume / totalShares;
    }
    
    /**
     * Delegates to getValueWithPercent, which appends "%" without scaling, so dValue must already
     * be in percent units rather than the fraction getHsl returns.
     */
    public static String getHslPercent(double dValue, int changePctDec) {
        return getValueWithPercent(dValue, changePctDec);
    }
    
    /**
     * Formats the fraction from getHsl as a percent with 2 decimals; every path gives a number,
     * because getHsl turns bad share counts into 0.
     */
    public static String getHslString(double volume, double totalShares,
            int changePctDec) {
        double dHsl = getHsl(volume, totalShares);
        changePctDec = formatChangePctDec(changePctDec);
        return NumberUtils.formatPercent(dHsl, changePctDec, true);
    }
    
    /**
     * Builds a lookup key with code first, so code "ABC" in market 1 gives "ABC|1"; a null code
     * becomes the text "null".
     */
    public static String getKey(int market, String code) {
        return code + "|" + market;
    }
    
    public static double getLowRate(double lowPrice, double preClose) {
        if (Double.isNaN(lowPrice) || Double.isNaN(preClose)) {
            return Double.NaN;
        }
        return (lowPrice - preClose) / preClose;
    }
    
    public static double getMv(double price, double amount) {
        
        if (Double.isNaN(price) || Double.isNaN(amount)) {
            return Double.NaN;
        }
        return price * amount;
    }
    
    /**
     * Open price change as a fraction of the previous close, parallel to getHighRate and
     * getLowRate.
     */
    public static double getOpenRate(double openPrice, double preClsoe) {
        if (Double.isNaN(openPrice) || Double.isNaN(preClsoe)) {
            return Double.NaN;
        }
        return (openPrice - preClsoe) / preClsoe;
    }
    
    /**
     * A zero net-asset value yields 0 instead of dividing, and negative values pass through and
     * give a negative ratio.
     */
    public static double getPb(double pricePerShare, double netAssetsPerShare) {
        
        if (Double.isNaN(pricePerShare) || Double.isNaN(netAssetsPerShare)) {
            return Double.NaN;
        }
        
        return netAssetsPerShare == 0d ? 0D
                : pricePerShare / netAssetsPerShare;
    }
    
    public static String getPbString(double pricePerShare,
            double netAssetsPerShare, int changePctDec) {
        String pbStr = null;
        double pb = getPb(pricePerShare, netAssetsPerShare);
        if (Double.isNaN(pb)) {
            pbStr = "--";
        } else {
            changePctDec = formatChangePctDec(changePctDec);
            pbStr = NumberUtils.format(pb, changePctDec, true);
        }
        return pbStr;
    }
    
    /**
     * Zero earnings or a non-positive price yield 0, but negative earnings with a positive price
     * still divide and give a negative ratio.
     */
    public static double getPe(double pricePerShare, double earningsPerShare) {
        
        if (Double.isNaN(pricePerShare) || Double.isNaN(earningsPerShare)) {
            return Double.NaN;
        }
        
        if (earningsPerShare == 0D || pricePerShare <= 0D) {
            return 0D;
        }
        return pricePerShare / earningsPerShare;
    }
    
    public static String getPeString(double pricePerShare,
            double earningsPerShare, int changePctDec) {
        // The ratio is printed as a plain grouped number with 2 decimals, and NaN becomes "--"
        // through getPrice.
        changePctDec = formatChangePctDec(changePctDec);
        return getPrice(getPe(pricePerShare, earningsPerShare), changePctDec);
    }
    
    /**
     * 百分比
     * <P>
     * 默认展示千分位, ％之类的后缀
     *
     * @param changePctDec 小数点
     */
    public static String getPercent(double dRatio, int changePctDec) {
        
        if (Double.isNaN(dRatio)) {
            return "--";
        }
        changePctDec = formatChangePctDec(changePctDec);
        return NumberUtils.formatPercent(dRatio, changePctDec, true);
    }
    
    public static String getPercentWithSign(double dRatio, int changePctDec) {
        if (Double.isNaN(dRatio)) {
            return "--";
        }
        changePctDec = formatChangePctDec(changePctDec);
        return NumberUtils.formatPercentWithSign(dRatio, changePctDec);
    }
    
    public static String getPercentWithoutSign(double dRatio, int changePctDec) {
        if (Double.isNaN(dRatio)) {
            return "--";
        }
        changePctDec = formatChangePctDec(changePctDec);
        return NumberUtils.formatPercentWithoutSign(dRatio, changePctDec);
    }
    
    /**
     * 百分比
     */
    public static String getPercentWithoutZero(double dRatio, int changePctDec) {
        if (Double.isNaN(dRatio)) {
            return "--";
        }
        // Unlike the other percent helpers, this passes the caller's decimal count without
        // normalising and adds a false flag to the formatter.
        return NumberUtils.formatPercent(dRatio, changePctDec, true,
                false);
    }
    
    /**
     * 小数转换
     * <P>
     * 默认展示千分位
     */
    public static String getPrice(double dPrice, int changePctDec) {
        return getPrice(dPrice, changePctDec, true);
    }
    
    /**
     * 价格转换
     */
    public static String getPrice(double dPrice, int changePctDec,
            boolean groupingUsed) {
        if (Double.isNaN(dPrice)) {
            return "--";
        }
        // Grouping true goes to NumberUtils.format and false goes to format2; the decimal count is
        // passed through unchanged in both cases.
        if (groupingUsed) {
            return NumberUtils.format(dPrice, changePctDec, true);
        }
        
        return NumberUtils.format2(dPrice, changePctDec, true);
    }
    
    /**
     * 计算比例(一个占总数的比例)
     * <p>
     * 默认返回值且分母为0时返回0，业务上按0处理，仅仅不出现NAN
     *
     * @param value  分子
     * @param value2 分母
     */
    public static double getRadio(double value, double value2) {
        // Share of the total, such as 3 and 1 giving 3/4 = 0.75. A NaN value2 makes the sum NaN,
        // so it also returns 0.
        double value3 = value2 + value;
        if (value3 == 0 || Double.isNaN(value3) || Double.isNaN(value)) {
            return 0D;
        }
        return value / value3;
    }
    
    /**
     * 计算比例(两个间的比例)
     * <p>
     * 默认返回值且分母为0时返回0，业务上按0处理，仅仅不出现NAN
     *
     * @param value  分子
     * @param value2 分母
     */
    public static double getRadio2(double value, double value2) {
        if (value2 == 0D || Double.isNaN(value2) || Double.isNaN(value)) {
            return 0D;
        }
        
        return value / value2;
    }
    
    /**
     * 过去行画笔大小
     *
     * @param maxValue 计算的最大值
     */
    public static float getStrokeWidthScale(float maxValue) {
        // One tenth of the maximum, never below 2: a maximum of 50 gives 5, while 15 gives 1.5,
        // which is raised to 2.
        float scale = maxValue / 10;
        if (scale <= 2) {
            scale = 2;
        }
        return scale;
    }
    
    /**
     * 股票%
     */
    public static String getValueWithPercent(double dValue, int changePctDec) {
        if (Double.isNaN(dValue)) {
            return "--";
        }
        changePctDec = formatChangePctDec(changePctDec);
        // The number is not multiplied by 100, so 12.5 prints as 12.50%.
        return getPrice(dValue, changePctDec) + "%";
    }

    /**
     * 股票+%
     */
    public static String getValueWithPercentAndPlus(double dValue, int changePctDec) {
        if (Double.isNaN(dValue)) {
            return "--";
        }
        changePctDec = formatChangePctDec(changePctDec);
        // Only strictly positive values get "+"; zero gets no sign, and negatives rely on the
        // formatter's minus.
        return (dValue > 0 ? "+" : "")
                + getPrice(dValue, changePctDec) + "%";
    }
    
    /**
     * Average price per unit from turnover and volume; a zero volume returns the amount itself
     * instead of dividing.
     */
    public static double getVolume(double amount, long volumn) {
        if (volumn == 0L) {
            return amount;
        }
        return amount / volumn;
    }
    
    public static String getVolume(double volume, int changePctDec,
            boolean isHk, String[] ctname) {
        return getVolume(volume, changePctDec, isHk, ctname, false);
    }
    
    public static String getVolume(double volume, int changePctDec,
            boolean isHk, String[] ctname, boolean keepZero) {
        if (Double.isNaN(volume)) {
            return "--";
        }
        
        double vol = volume;
        if (isHk) {
            // The caller's decimal count is overwritten: HK volumes of 1000 or more use
            // VOLUME_DEC, and smaller ones use 0 decimals.
            changePctDec = vol >= 1000 ? VOLUME_DEC : 0;
            if (keepZero) {
                return NumberUtils.format2ChinaHKKeepZero(vol, changePctDec,
                        true);
            }
            return NumberUtils.format2ChinaHK(vol, changePctDec, true);
        } else {
            // Non-HK volumes switch to VOLUME_DEC only from 10000 up, so 9999 prints with no
            // decimals.
            changePctDec = vol >= 10000 ? VOLUME_DEC : 0;
            if (keepZero) {
                return NumberUtils.format2ChineseKeepZero(vol, changePctDec,
                        true, ctname);
            }
            return NumberUtils.format2Chinese(vol, changePctDec, true, ctname);
            
        }
    }
    
    public static String getVolume(double volume, boolean isHk, String[] ctname) {
        // The 2 passed here is replaced inside by the threshold rule, so it has no effect.
        return getVolume(volume, 2, isHk, ctname);
    }
    
    public static Pair<String, String> getVolumeWith(double volume,
            int changePctDec,
            boolean isHk, String[] ctname, boolean keepZero) {
        if (Double.isNaN(volume)) {
            return new Pair<String, String>("--", "");
        }
        
        double vol = volume;
        if (isHk) {
            // Keeps the caller's decimals above the threshold but forces 0 below it, with 1000 for
            // HK and 10000 otherwise.
            changePctDec = vol >= 1000 ? changePctDec : 0;
            return NumberUtils.formatWithKMBUnit(vol, changePctDec, true,
                    keepZero);
        } else {
            changePctDec = vol >= 10000 ? changePctDec : 0;
            return NumberUtils.formatWithChinaUnit(vol, changePctDec, true,
                    ctname, keepZero);
        }
    }
    
    /**
     * 委比
     * <p>
     * weibi = (sumWB-sumWS)/(sumWB+sumWS)
     */
    public static double getWbPct(double sumWB, double sumWS) {
        
        if (Double.isNaN(sumWS) || Double.isNaN(sumWB)) {
            return Double.NaN;
        }
        // 委买和委卖都没有的时候，默认为空
        if (sumWB == 0 && sumWS == 0) {
            return Double.NaN;
        }
        // A zero sum can still occur with values of opposite sign, such as 5 and -5, so it is
        // tested again. The result is in percent units: 300 bid and 100 ask give (200/400)*100 =
        // 50.
        double denominator = sumWB + sumWS;
        return denominator == 0D ? Double.NaN
                : (sumWB - sumWS) / denominator * 100F;
    }
    
    /**
     * 委比
     * <p>
     * weibi = (sumWB-sumWS)/(sumWB+sumWS)
     */
    public static String getWbPctString(double sumWB, double sumWS,
            int changePctDec) {
        String wbString = null;
        double value = getWbPct(sumWB, sumWS);
        if (Double.isNaN(value)) {
            wbString = "--";
        } else {
            changePctDec = formatChangePctDec(changePctDec);
            // The value is already multiplied by 100, so "%" is appended without further scaling.
            wbString = getPrice(value, changePctDec) + "%";
        }
        return wbString;
    }
    
    public static String getWithSign(double value, int changePctDec) {
        if (Double.isNaN(value)) {
            return "--";
        }
        return NumberUtils.formatWithSign(value, changePctDec);
    }
    
    /**
     * Treats zero and NaN alike as having no usable value.
     */
    public static boolean illegal(double value) {
        return Double.isNaN(value) || value == 0;
    }
    
    public static boolean illegalValue(double value) {
        return Double.isNaN(value) || value == 0 || value == DEFAULT_DOUBLE;
    }
    
    /**
     * Takes a raw SparseArray and returns its keys in index order, which for SparseArray is
     * ascending key order; a null array gives an empty array rather than null.
     */
    public static int[] keys(SparseArray array) {
        if (array == null) {
            return new int[0];
        }
        
        int length = array.size();
        int[] keys = new int[length];
        for (int i = 0; i < length; i++) {
            keys[i] = array.keyAt(i);
        }
        return keys;
        
    }
    
}
