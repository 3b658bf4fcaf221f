/*
 * Holds indicator-name constants and inherits from NewIndexMathTool, so callers get both through
 * one class. Most names are literal strings, some Latin abbreviations and some Chinese labels. Two
 * names are looked up from AppManager when the class initializes. The arrays list the default main
 * and sub indicators, the paid variants of those defaults, and the indicators for one specific
 * chart.
 */
package com.cyvivio.app.main.market.chart.utils;

import com.cyvivio.util.AppManager;

import net.valvarex.quote.chart.NewIndexMathTool;

/**
 *
 * 指标的常量
 */

public class IndexMathTool extends NewIndexMathTool{

    public static final String SKILL_KD = "KD";
    public static final String SKILL_WR = "WR";
    public static final String SKILL_BIAS = "BIAS";
    public static final String SKILL_PSY = "PSY";
    public static final String SKILL_BOX = "箱体";

    public static final String SKILL_SAR = "SAR";
    public static final String SKILL_EMA = "EMA";
    public static final String SKILL_SMA = "SMA";
    public static final String SKILL_CR = "CR";
    public static final String SKILL_VR = "VR";
    public static final String SKILL_ASI = "ASI";
    public static final String SKILL_BRAR = "BRAR";
    public static final String SKILL_MIKE = "MIKE";
    public static final String SKILL_PBX = "PBX";

    public static final String SKILL_ZJKP = "庄家控盘";
    public static final String SKILL_JGZJ = "机构资金";
    public static final String SKILL_LHDL = "龙虎动力";
    public static final String SKILL_GDYC = "拐点预测";
    public static final String SKILL_YJZT = "游击涨停";
    public static final String SKILL_CPTX = "操盘提醒";
    public static final String SKILL_CDFT = "超跌反弹";
    public static final String SKILL_NSQL = "逆势强龙";
    public static final String SKILL_JGLT = "机构拉抬";
    public static final String SKILL_LTLN = "龙头量能";

    /**
     * Has the same value as the OTHERS key in ChartUtils' chart-type maps.
     */
    public static final String SKILL_OTHERS = "OTHERS";
    public static final String SKILL_QSGZ = "趋势跟踪";
    public static final String SKILL_HHGZ = "红黄共振";
    public static final String SKILL_XPJS = "洗盘结束";
    public static final String SKILL_YZZZ = "游资追踪";
    public static final String SKILL_ZJTJ = "庄家抬轿";
    public static final String SKILL_RISK_WARN = "风警线";
    public static final String SKILL_SXJD = "三线狙底";
    public static final String SKILL_XWZJ = "席位资金";

    /**
     * 当下/中线操盘
     */
    public static final String SKILL_DXCP = AppManager.INSTANCE.getIndexName("dxcz");
    /**
     * Like SKILL_DXCP, this comes from AppManager when the class is initialized, so it is not a
     * compile-time constant. It cannot be inlined or used as a switch case label, and it holds
     * whatever name AppManager returned at that moment.
     */
    public static final String SKILL_ZXCP = AppManager.INSTANCE.getIndexName("zxcz");

    //默认指标 -- 主图
    public static final String[] DEFAULT_MAIN_SKILLS = new String[]{"MA"};
    /**
     * The paid default for the main chart, used in place of DEFAULT_MAIN_SKILLS where paid
     * indicators apply.
     */
    public static final String[] DEFAULT_PAY_MAIN_SKILLS = new String[]{"主力操盘"};

    //默认指标 -- 副图
    public static final String[] DEFAULT_SUB_SKILLS = new String[]{"MACD", "VOL"};
    /**
     * Paid counterpart of DEFAULT_SUB_SKILLS, with the same count of two sub-chart entries.
     */
    public static final String[] DEFAULT_PAY_SUB_SKILLS = new String[]{"主力吸筹", "主力控盘"};

    /**
     * 大龙头底部图
     */
    public static final String[] BIG_DRAGON_MAIN_SKILLS = {"四季牛熊"};
    /**
     * Pairs with BIG_DRAGON_MAIN_SKILLS, with one main-chart indicator and two sub-chart
     * indicators.
     */
    public static final String[] BIG_DRAGON_SUB_SKILLS = {"赚钱效应", "连板高度"};
}
