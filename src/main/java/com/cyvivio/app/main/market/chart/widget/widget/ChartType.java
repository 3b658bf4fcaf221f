package com.cyvivio.app.main.market.chart.widget.widget;

/**
 * Each constant carries a point count, and some carry an index name in skill. The SMALL and BIG
 * variants copy SMALL's or BIG's count when the enum is initialised, so they must stay declared
 * after SMALL and BIG.
 */
public enum ChartType {

    /**
     * 分时的各类INDEX "分时" SMALL_0_0
     */
    SMALL(90),
    /**
     * 大图分时
     */
    BIG(120),
    /**
     * The values 19 and 60 have no shown derivation; only getPointNum exposes them.
     */
    MIN_NUMBER(19),
    AB_HANDICAP(60),

    /**
     * 分时(一天 240分钟)
     */
    ONE_DAY(240),

    /**
     * 分时(5天)
     */
    FIVE_DAY(1200),

    /**
     * 港股分时(9:30-16:00 ,12:00 - 13:00休息) 5.5*60 = 330
     */
    HK_ONE_DAY(330),

    /**
     * 港股分时(5天)
     */
    HK_FIVE_DAY(1650),

    /**
     * 美股分时(09:30-16:00 6.5*60 = 390)
     */
    US_ONE_DAY(390),

    /**
     * 美股分时(5天)
     */
    US_FIVE_DAY(1950),

    /**
     * 日K的各类INDEX "分时" SMALL_1_0
     */
    K_DAY_SMALL(SMALL.getPointNum()),

    /**
     * 月K的各类INDEX "分时" SMALL_1_1
     */
    K_MONTH_SMALL(SMALL.getPointNum()),
    /**
     * 周K的各类INDEX "分时" SMALL_1_2
     */
    K_WEEK_SMALL(SMALL.getPointNum()),
    /**
     * 分钟K线的各类INDEX "分时" SMALL_1_3
     */
    K_MINUTES_SMALL(SMALL.getPointNum()),

    /**
     * KDJ的各类INDEX "分时" SMALL_2_0
     */
    KDJ_SMALL("KDJ", SMALL.getPointNum()),

    /**
     * VOL的各类INDEX "分时" SMALL_2_1
     */
    VOL_SMALL("VOL", SMALL.getPointNum()),

    /**
     * RSI的各类INDEX "分时" SMALL_2_2
     */
    RSI_SMALL("RSI", SMALL.getPointNum()),
    /**
     * MACD的各类INDEX "分时" SMALL_2_3
     */
    MACD_SMALL("MACD", SMALL.getPointNum()),
    /**
     * TREND的各类INDEX "分时" SMALL_2_4
     */
    TREND_SMALL("TREND", SMALL.getPointNum()),

    /**
     * 其他INDEX "分时" OTHERS_SMALL_0_0,OTHERS_SMALL_0_1
     */
    OTHERS_SMALL(SMALL.getPointNum()),

    /**
     * 日K的各类INDEX "分时" BIG_1_0
     */
    K_DAY_BIG(BIG.getPointNum()),
    /**
     * 月K的各类INDEX "分时" BIG_1_1
     */
    K_MONTH_BIG(BIG.getPointNum()),
    /**
     * 周K的各类INDEX "分时" BIG_1_2
     */
    K_WEEK_BIG(BIG.getPointNum()),
    /**
     * 分钟K线的各类INDEX "分时"
     */
    K_MINUTES_BIG(BIG.getPointNum()),

    /**
     * KDJ的各类INDEX "分时" BIG_2_0
     */
    KDJ("KDJ", BIG.getPointNum()),
    /**
     * VOL的各类INDEX "分时" BIG_2_1
     */
    VOL("VOL", BIG.getPointNum()),
    /**
     * RSI的各类INDEX "分时" BIG_2_2
     */
    RSI("RSI", BIG.getPointNum()),
    /**
     * MACD的各类INDEX "分时" BIG_2_3
     */
    MACD("MACD", BIG.getPointNum()),
    /**
     * TREND的各类INDEX "分时" BIG_2_4
     */
    TREND("TREND", BIG.getPointNum()),

    /**
     * 其他INDEX "分时" OTHERS_BIG_0_0,OTHERS_BIG_0_1
     */
    OTHERS(BIG.getPointNum());


    /**
     * This is null for constants built with the one-argument constructor, such as SMALL, ONE_DAY
     * and K_DAY_BIG.
     */
    private String skill;
    private int pointNum;

    ChartType(String skill, int pointNum) {
        this.skill = skill;
        this.pointNum = pointNum;
    }

    ChartType(int pointNum){
        this.pointNum = pointNum;
    }

    public int getPointNum() {
        return pointNum;
    }

    /**
     * Enum constants are shared singletons, so this change is seen by every user of the constant.
     * Constants that copied SMALL's or BIG's count at startup keep their old value.
     */
    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
