/*
 * Turns a computed technical-index result into chart data. getMainIndex builds a
 * ComputeIndexRequestWrapper from the skill name, period, stock code and providers, calls
 * computeTechIndex, and passes the returned JSON string to getIndexResult. getIndexResult parses
 * that string into a KlineIndexBean and hands each line to getIndexCell. getIndexCell copies the
 * line's display attributes and parses every point into parallel numeric and text arrays, clamping
 * each number through checkValue. getIndexKlineType separately maps chart KlineType codes to the
 * period codes the calculation expects.
 */
package net.valvarex.quote.chart;

import android.text.TextUtils;

import com.fx.plusplus.IndexCallbackHandlerFactory;
import com.fx.provider.IndexContentGeneratorFactory;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.KlineIndexBean;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.log.LogUtils;

public class NewIndexMathTool {

    /**
     * Period codes used by the index calculation. They are not in minute order (60 minutes is 3, 3
     * minutes is 4, 15 minutes is 5), so chart periods should go through getIndexKlineType instead
     * of being compared numerically.
     */
    public static final int KLTMinute = 1;// 分钟
    public static final int KLT5Minute = 2;// 5分钟
    public static final int KLT15Minute = 5;// 15分钟
    public static final int KLT30Minute = 6;// 30分钟
    public static final int KLT60Minute = 3;// 60分钟
    public static final int KLT120Minute = 10;// 120分钟
    public static final int KLTDay = 7;// 日
    public static final int KLTWeek = 8;// 周
    public static final int KLTMonth = 9;// 月
    public static final int KLTSeason = 21;// 季度
    public static final int KLTYear = 30;// 年

    public static final String SKILL_MA = "MA";
    public static final String SKILL_MACD = "MACD";
    public static final String SKILL_BOLL = "BOLL";
    public static final String SKILL_VOL = "VOL";
    public static final String SKILL_AMO = "AMO";
    public static final String SKILL_KDJ = "KDJ";
    public static final String SKILL_RSI = "RSI";
    public static final String SKILL_TREND = "TREND";

    public static final String SKILL_SXNZ = "三线扭转";
    public static final String SKILL_CDDXH = "超跌D信号";

    public static final String SKILL_QDZZ = "启动追踪";
    public static final String SKILL_ZSZZ = "主升追踪";
    public static final String SKILL_QXZQ = "情绪周期";
    public static final String SKILL_BDWW = "波段为王";
    public static final String SKILL_QSQB = "强势起爆";
    public static final String SKILL_SJNX = "四季牛熊";
    public static final String SKILL_JJCJL = "竞价成交量";

    public static final String SKILL_ZLLX = "主力流向";
    public static final String SKILL_DNEH = "动能二号";
    public static final String SKILL_QLZZ = "擒龙追踪";
    public static final String SKILL_ZLGJX = "主力攻击线";
    public static final String SKILL_ZLKP = "主力控盘";
    public static final String SKILL_LTJY = "龙头基因";

    public static final String SKILL_QXJD = "情绪节点";
    public static final String SKILL_ZQXY = "赚钱效应";
    public static final String SKILL_ZJMX = "资金模型";
    public static final String SKILL_ZLXC = "主力吸筹";
    public static final String SKILL_ZTJJ = "涨停狙击";

    public static final String SKILL_FKLD = "风口轮动";

    public static final String SKILL_ZDTS = "涨跌停数";

    public static final String SKILL_QSCP = "趋势操盘";
    public static final String SKILL_QSEB = "趋势二波";
    public static final String SKILL_WCZF = "五彩振幅";
    public static final String SKILL_GZZZ = "共振追涨";
    public static final String SKILL_SXGD = "三线拐点";
    public static final String SKILL_SLJJ = "双龙狙击";
    public static final String SKILL_LTBD = "龙头波段";
    public static final String SKILL_CYBP = "长阳不破";

    public static final String SKILL_LBGD = "连板高度";
    public static final String SKILL_VOLPLUS = "成交量plus";
    public static final String SKILL_HSRD = "换手热度";
    public static final String SKILL_ZLCP = "主力操盘";
    public static final String SKILL_LNYD = "量能异动";
    public static final String SKILL_LGX = "龙骨线";
    public static final String SKILL_WJGD = "无极轨道";

    public static final float COORDINATION_ADDITION_RATE = 0.0005f;

    /**
     * A null or empty string yields an empty IndexResult with no skill type, and getMainIndex
     * fills that case in. Otherwise there is one cell per parsed line, in the parser's order.
     */
    public static IndexResult getIndexResult(String jsonStr, IndexDataProvider provider) {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return new IndexResult();
        }
        KlineIndexBean indexBean = new KlineIndexBean();
        // The TW flag from ChartConfig and the provider are handed to the bean's parser, and the
        // skill type is taken from the parsed IndexName.
        indexBean.fromJsonString(jsonStr, ChartConfig.INSTANCE.isTW(), provider);
        String indexName = indexBean.IndexName;
        ArrayList<KlineIndexBean.IndexLines> indexLines = indexBean.Lines;

        int size = indexLines.size();
        double[][] results = new double[size][];

        IndexResult indexResult = new IndexResult();
        indexResult.setSkillType(indexName);
        indexResult.lines = new ArrayList<>(results.length);
        for (int i = 0; i < results.length; i++) {
            IndexCellBean cellBean =
                    getIndexCell(indexLines.get(i));
            indexResult.lines.add(cellBean);
            // results[i] is the same array object as the cell's values1, not a copy, so a change
            // made through either is seen by both.
            results[i] = cellBean.values1;
        }
        indexResult.results = results;
        return indexResult;
    }

    /**
     * Fills arrays that all have the length of the data list, so index i in every array describes
     * the i-th point of this line.
     */
    private static IndexCellBean getIndexCell(KlineIndexBean.IndexLines lines) {
        IndexCellBean indexCellBean = new IndexCellBean();
        List<KlineIndexBean.IndexLineData> lineDatas = lines.Data;
        // This returns before any attribute is copied, so a null or empty data list gives a cell
        // with no name, style or arrays set here.
        if (lineDatas == null || lineDatas.isEmpty()) {
            return indexCellBean;
        }
        int dataSize = lineDatas.size();
        double[] values1 = new double[dataSize];
        double[] values2 = new double[dataSize];
        double[] values3 = new double[dataSize];
        double[] values4 = new double[dataSize];
        String[] valueTexts = new String[dataSize];

        indexCellBean.LName = lines.LName;
        indexCellBean.LType = lines.LType;
        indexCellBean.LTypeEx = lines.LTypeEx;
        indexCellBean.DStyle = lines.DStyle;
        indexCellBean.LColor = lines.LColor;
        indexCellBean.LThick = lines.LThick;
        indexCellBean.EData = lines.EData;
        indexCellBean.Kind = lines.Kind;
        indexCellBean.ValueNum = lines.ValueNum;

        // These are declared outside the loop. If parsing throws partway through a point, that
        // slot keeps whatever was last assigned, either from this point or from the one before it
        // (zero and empty for the first point).
        double v1, v2, v3, v4;
        String vt;
        v1 = v2 = v3 = v4 = 0;
        vt = "";

        for (int i = 0; i < dataSize; i++) {
            KlineIndexBean.IndexLineData lineData = lineDatas.get(i);
            try {
                // Value1 is always parsed. Value2 to Value4 become 0 and the text becomes empty
                // when they are blank. Every number passes through checkValue, so for example 2e15
                // is stored as INVALID_VALUE.
                v1 = checkValue(NumberUtils.toDouble(lineData.Value1));

                v2 = (!TextUtils.isEmpty(lineData.Value2)) ? checkValue(
                        NumberUtils.toDouble(lineData.Value2)) : 0;
                v3 = (!TextUtils.isEmpty(lineData.Value3)) ? checkValue(
                        NumberUtils.toDouble(lineData.Value3)) : 0;
                v4 = (!TextUtils.isEmpty(lineData.Value4)) ? checkValue(
                        NumberUtils.toDouble(lineData.Value4)) : 0;
                vt = (!TextUtils.isEmpty(lineData.ValueText)) ? lineData.ValueText : "";
            } catch (Exception e) {
                LogUtils.DEBUG.e("NewIndexMathTool", "读取指标数据数组异常，原因是：" + e, e);
            }

            values1[i] = v1;
            values2[i] = v2;
            values3[i] = v3;
            values4[i] = v4;
            valueTexts[i] = vt;
        }
        indexCellBean.values1 = values1;
        indexCellBean.values2 = values2;
        indexCellBean.values3 = values3;
        indexCellBean.values4 = values4;
        indexCellBean.valueTexts = valueTexts;
        return indexCellBean;
    }

    /**
     * Computes and parses one skill for one period and stock. It returns null if any step throws;
     * otherwise the transfer always carries an empty time list.
     */
    public static IndexTransfer getMainIndex(String skillname, int klineType, int timeOriginNum, String stockCode,
                                             IndexKlineDataProvider aStockContainer, FinanceDataProvider aStockQuotePrice,
                                             IndexCallbackHandlerFactory ib, IndexContentGeneratorFactory ig) {
        try {
            String jsonString = new ComputeIndexRequestWrapper(skillname, klineType, timeOriginNum,
                    stockCode, aStockContainer, ib).computeTechIndex(aStockQuotePrice, ig);
            IndexResult indexResult = getIndexResult(jsonString, aStockContainer);

            // An empty skill type means nothing was parsed, for example because the JSON was
            // empty. In that case the requested name is used and the range is set to the full
            // span, -INVALID_VALUE to INVALID_VALUE.
            if (TextUtils.isEmpty(indexResult.getSkillType())) {
                indexResult.setSkillType(skillname);
                indexResult.setMaxMin(-INVALID_VALUE, INVALID_VALUE);
            }
            IndexTransfer it = new IndexTransfer();
            it.timeMills = new ArrayList<>(0);
            it.indexResult = indexResult;
            return it;
        } catch (Exception e) {
            LogUtils.DEBUG.e("IndexMathTool", "计算【" + skillname + "】指标失败", e);
        }
        return null;
    }

    /**
     * Upper bound that checkValue clamps to; getMainIndex also uses it as the range bound when no
     * result was parsed.
     */
    public static final double INVALID_VALUE = 140737488355327.0;
    /**
     * 对>=INVALID_VALUE的指标值强制为INVALID_VALUE
     */
    private static double checkValue(double value) {
        // NaN fails this comparison and passes through unchanged, and values below the bound,
        // including large negatives, are not altered.
        if (value >= INVALID_VALUE) {
            value = INVALID_VALUE;
        }
        return value;
    }

    // 将K线周期类型转换为指标计算所用的周期类型
    public static int getIndexKlineType(int klineType) {
        // Any period not listed here falls to the default and is computed as 120 minutes.
        int stockKltType;
        switch (klineType) {
            case KlineType.enEKLTDay:// 日线
                stockKltType = KLTDay;
                break;
            case KlineType.enEKLTWeek:// 周线
                stockKltType = KLTWeek;
                break;
            case KlineType.enEKLTMonth:// 月线
                stockKltType = KLTMonth;
                break;
            case KlineType.enEKLTMinute:// 1分钟
                stockKltType = KLTMinute;
                break;
            case KlineType.enEKLT3Minute:// 3分钟
                stockKltType = KLT3Minute;
                break;
            case KlineType.enEKLT5Minute:// 5分钟
                stockKltType = KLT5Minute;
                break;
            case KlineType.enEKLT15Minute:// 15分钟
                stockKltType = KLT15Minute;
                break;
            case KlineType.enEKLT30Minute:// 30分钟
                stockKltType = KLT30Minute;
                break;
            case KlineType.enEKLT60Minute:// 60分钟
                stockKltType = KLT60Minute;
                break;
            default:
                stockKltType = KLT120Minute;
                break;
        }
        return stockKltType;
    }

    /**
     * 3分钟
     */
    public static final int KLT3Minute = 4;

}
