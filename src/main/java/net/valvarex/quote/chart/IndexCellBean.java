/*
 * Holds one drawable indicator line: up to four parallel double series with per-point text, plus
 * string-coded style attributes read from markup or set by create. Missing points carry the
 * INVALID_VALUE sentinel, and the readers treat it differently: indexOf keeps the sentinel, while
 * getValues and getValuesBy turn it into zero. ValueNum says how many of values1 to values4 are
 * live, and both getValues and the public getMaxMin use it to pick which series to read. The LType
 * code drives the is* checks, and EData and DStyle are split at their first space on every call.
 */
package net.valvarex.quote.chart;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;

public class IndexCellBean {
    /**
     * Sentinel for an absent point; the readers below treat any magnitude at or above it as no
     * data.
     */
    public static final double INVALID_VALUE = 1.40737488355327E14d;
    public String DStyle;
    public String EData;
    public String Kind;
    public String LColor;
    public String LName;
    public String LThick;
    public String LType;
    /**
     * Secondary type code: 15 hides the line and 16 hides its title in the checks further down.
     */
    public String LTypeEx;
    public String LWidth;
    /**
     * Count of live series as a numeric string; 2, 3 or 4 bring in values2 to values4, and any
     * other parsed value means values1 alone.
     */
    public String ValueNum;
    public String indexName;
    public String skill;
    public String[] valueTexts;
    public double[] values1;
    public double[] values2;
    public double[] values3;
    public double[] values4;

    public static IndexCellBean create(String name, int size, int type) {
        // Passes position -1 and NaN, so no point gets seeded.
        return create(name, size, type, -1, Double.NaN);
    }

    public static IndexCellBean create(String name, int size, int type, int position, double value) {
        // Every point starts as INVALID_VALUE and every text as empty. One point is seeded only
        // when position is inside 0..size-1 and value is not NaN, so create("MA", 3, 0, 1, 5.0)
        // gives values1 {INVALID_VALUE, 5.0, INVALID_VALUE}.
        IndexCellBean scitem = new IndexCellBean();
        double[] values = new double[size];
        scitem.values1 = values;
        scitem.valueTexts = new String[size];
        Arrays.fill(values, INVALID_VALUE);
        Arrays.fill(scitem.valueTexts, "");
        // Defaults are one series, thickness 3, a grey colour, and empty style and extra data.
        scitem.ValueNum = "1";
        scitem.LThick = "3";
        scitem.LType = String.valueOf(type);
        scitem.LName = name;
        scitem.LColor = "#666666";
        scitem.DStyle = "";
        scitem.EData = "";
        if (position >= 0 && position < size && !Double.isNaN(value)) {
            scitem.values1[position] = value;
        }
        return scitem;
    }

    public double indexOf(int index) {
        if (this.values1 == null || this.values1.length <= index || index < 0) {
            return INVALID_VALUE;
        }
        double value = this.values1[index];
        // Sentinels of either sign come back as the positive INVALID_VALUE, as do indexes outside
        // the array and a null series.
        return (value >= INVALID_VALUE || value <= -INVALID_VALUE) ? INVALID_VALUE : value;
    }

    public List<String> getValuesBy(double[] values2) {
        if (values2 != null) {
            // Each entry becomes its String.valueOf form, with sentinels of either sign turned
            // into 0.0, so {1.5, INVALID_VALUE} yields ["1.5", "0.0"]; null input gives an empty
            // list.
            List<String> values = new ArrayList<>(values2.length);
            for (double v : values2) {
                double value = v;
                if (value >= INVALID_VALUE || value <= -INVALID_VALUE) {
                    value = 0.0d;
                }
                values.add(String.valueOf(value));
            }
            return values;
        }
        return new ArrayList<>(0);
    }

    public double[] getMaxMin(int beg, int end, boolean strict) {
        // All four ranges are computed even when ValueNum leaves some series unused. A null series
        // yields {-Double.MAX_VALUE, Double.MAX_VALUE}, which never wins the merge below.
        double[] a = getMaxMin(values1, beg, end, strict);
        double[] b = getMaxMin(values2, beg, end, strict);
        double[] c = getMaxMin(values3, beg, end, strict);
        double[] d = getMaxMin(values4, beg, end, strict);
        // An N of 2 to 4 widens the values1 range with each following series in order; any other N
        // returns the values1 range alone.
        int N = NumberUtils.toInt(ValueNum);
        if (N == 1) {
            return a;
        }
        if (N >= 2) {
            double max1 = Math.max(a[0], b[0]);
            double min1 = Math.min(a[1], b[1]);
            if (N == 2) {
                return new double[]{max1, min1};
            }
            if (N == 3) {
                return new double[]{Math.max(max1, c[0]), Math.min(min1, c[1])};
            }
            if (N == 4) {
                return new double[]{Math.max(Math.max(max1, c[0]), d[0]), Math.min(Math.min(min1, c[1]), d[1])};
            }
        }
        return a;
    }

    private double[] getMaxMin(double[] values, int beg, int end, boolean strict) {
        // Starts at the far ends so the first qualifying value replaces them; an empty or fully
        // skipped range returns {-Double.MAX_VALUE, Double.MAX_VALUE}.
        double maxValue = -Double.MAX_VALUE;
        double minValue = Double.MAX_VALUE;
        if (values != null) {
            // The loop walks from indexes[0] up to, but not including, indexes[1], as returned for
            // this array length.
            int[] indexes = NumberUtils.checkBeginEndIndex(beg, end, values.length);
            for (int j = indexes[0]; j < indexes[1]; j++) {
                double value = values[j];
                // non-strict mode leaves zero values out of the minimum
                if (!strict && value != 0.0d) {
                    minValue = Math.min(minValue, value);
                }
                // In both modes the maximum takes only values below INVALID_VALUE, and so does the
                // minimum in strict mode; strict mode also keeps zeros in the minimum.
                if (!(value >= INVALID_VALUE)) {
                    if (strict) {
                        minValue = Math.min(minValue, value);
                    }
                    maxValue = Math.max(maxValue, value);
                }
            }
        }
        return new double[]{maxValue, minValue};
    }

    public int getMaxIndex() {
        if (this.values1 != null) {
            // An empty series gives -1 here, and a null one gives 0.
            return this.values1.length - 1;
        }
        return 0;
    }

    public double[] getValues(int index) {
        // Returns one value per live series at index, in series order. For example, ValueNum "2"
        // with values1[index]=3 and values2[index]=INVALID_VALUE gives {3.0, 0.0}.
        switch (NumberUtils.toInt(ValueNum)) {
            case 2:
                double[] dArr = new double[2];
                dArr[0] = getValueBy(this.values1, index);
                dArr[1] = getValueBy(this.values2, index);
                return dArr;
            case 3:
                double[] dArr2 = new double[3];
                dArr2[0] = getValueBy(this.values1, index);
                dArr2[1] = getValueBy(this.values2, index);
                dArr2[2] = getValueBy(this.values3, index);
                return dArr2;
            case 4:
                double[] dArr3 = new double[4];
                dArr3[0] = getValueBy(this.values1, index);
                dArr3[1] = getValueBy(this.values2, index);
                dArr3[2] = getValueBy(this.values3, index);
                dArr3[3] = getValueBy(this.values4, index);
                return dArr3;
            default:
                double[] dArr4 = new double[1];
                dArr4[0] = getValueBy(this.values1, index);
                return dArr4;
        }
    }

    private double getValueBy(double[] data, int index) {
        // A null series, an out-of-range index and a value at or above INVALID_VALUE all read as
        // 0.
        if (data == null || data.length <= index || index < 0) {
            return 0.0d;
        }
        double value = data[index];
        return value >= INVALID_VALUE ? 0.0d : value;
    }

    private double[] handleStickLineExtraData() {
        int space;
        double weight;
        // EData holds a weight and a space code separated by the first space character (char 32).
        // Empty EData gives {NaN, NaN}, which the stick-line checks read as no setting.
        if (TextUtils.isEmpty(this.EData)) {
            return new double[]{Double.NaN, Double.NaN};
        }
        String edata = this.EData;
        int index = edata.indexOf(32);
        // Without a space, the whole string is the weight and its last character alone is the
        // space code, so "0.8 1" gives {0.8, 1} and "2" gives {2, 2}.
        if (index != -1) {
            weight = NumberUtils.toDouble(edata.substring(0, index));
            space = NumberUtils.toInt(edata.substring(index + 1));
        } else {
            weight = NumberUtils.toDouble(edata);
            space = NumberUtils.toInt(edata.substring(edata.length() - 1));
        }
        return new double[]{weight, (double) space};
    }

    public String[] handleStyleData() {
        String dstyle = this.DStyle;
        if (TextUtils.isEmpty(dstyle)) {
            return new String[]{"", ""};
        }
        // Uses the same split as EData: "a b" gives {"a", "b"} while "ab" gives {"ab", "b"}; empty
        // or null DStyle gives two empty strings.
        int index = dstyle.indexOf(32);
        if (index != -1) {
            return new String[]{dstyle.substring(0, index), dstyle.substring(index + 1)};
        }
        return new String[]{dstyle, dstyle.substring(dstyle.length() - 1)};
    }

    public boolean isStickLineFill() {
        boolean isFill;
        double[] results = handleStickLineExtraData();
        // Filled when the space code is 0, or when LType is 6 or 2 whatever EData says; the code
        // is cast to int, so 0.5 also counts as 0.
        if (Double.isNaN(results[1]) || ((int) results[1]) != 0) {
            isFill = false;
        } else {
            isFill = true;
        }
        return isFill || isThickStickLine() || isSolidStickLine();
    }

    public boolean isStickLineStroke() {
        double[] results = handleStickLineExtraData();
        // Space code 1 means stroke here, and -1 means dash in isStickLineDash; the NaN from empty
        // EData makes both false.
        return !Double.isNaN(results[1]) && ((int) results[1]) == 1;
    }

    public boolean isStickLineDash() {
        double[] results = handleStickLineExtraData();
        return !Double.isNaN(results[1]) && ((int) results[1]) == -1;
    }

    public boolean isStickLineHasSpace() {
        boolean hasSpace;
        double[] results = handleStickLineExtraData();
        int lineType = NumberUtils.toInt(LType);
        // A non-zero weight, or an LType of 1, 6 or 2, marks the stick line as spaced.
        if (Double.isNaN(results[0]) || results[0] == 0.0d) {
            hasSpace = false;
        } else {
            hasSpace = true;
        }
        if (hasSpace || lineType == 1 || lineType == 6 || lineType == 2) {
            return true;
        }
        return false;
    }

    public int getThick() {
        int thick = NumberUtils.toInt(LThick);
        // Zero or negative thickness falls back to 1.
        if (thick <= 0) {
            return 1;
        }
        return thick;
    }

    public boolean isText() {
        int type = NumberUtils.toInt(LType);
        return 13 == type || type == 21;
    }

    public boolean isLine() {
        int type = NumberUtils.toInt(LType);
        return type == 0 || 9 == type || 10 == type || 4 == type;
    }

    public boolean isSegmentLine() {
        // Needs both LType 9 and a Kind equal to IndexKind.Line; LType 9 alone only passes isLine.
        return 9 == NumberUtils.toInt(LType) && IndexKind.Line.getKind() == getKind();
    }

    public boolean isStickLineVol() {
        return NumberUtils.toInt(LType) == 1;
    }

    public boolean isThickStickLine() {
        return NumberUtils.toInt(LType) == 6;
    }

    public boolean isSolidStickLine() {
        return NumberUtils.toInt(LType) == 2;
    }

    public boolean isStickLine() {
        int type = NumberUtils.toInt(LType);
        return 11 == type || 2 == type || 1 == type || 6 == type;
    }

    public boolean isIcon() {
        return 12 == NumberUtils.toInt(LType);
    }

    public boolean isDrawTitle() {
        int type = NumberUtils.toInt(LType);
        return -1 == type || 21 == type;
    }

    public boolean isDrawPoint() {
        int type = NumberUtils.toInt(LType);
        return 3 == type || 5 == type || 8 == type;
    }

    public boolean isDrawUp() {
        // Reads the whole of EData as an int, unlike the stick-line checks, which split it at a
        // space.
        int edata = NumberUtils.toInt(EData);
        return edata == 2 || edata == 4;
    }

    public boolean doNotDrawLine() {
        return NumberUtils.toInt(LTypeEx) == 15;
    }

    public boolean doNotDrawTitle() {
        return NumberUtils.toInt(LTypeEx) == 16;
    }

    public boolean needCalculateMaxMin() {
        // IndexResult merges the range only of lines that pass this: line, text, icon or stick
        // types whose LTypeEx isn't 15.
        return (isLine() || isText() || isIcon() || isStickLine()) && !doNotDrawLine();
    }

    public boolean isGradient() {
        return getKind() == IndexKind.GradientStick.getKind();
    }

    public int getKind() {
        return NumberUtils.toInt(Kind);
    }
}
