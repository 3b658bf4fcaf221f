/*
 * Holds shared flags and the user's indicator group as thread-local values, plus broadcast action
 * names. Each thread sees its own values; the inheritable ones copy the creating thread's value
 * into threads it starts, while ALL_TREND_SKILL_CHANGED does not.
 */
package net.valvarex.quote.chart.view;

import net.valvarex.quote.chart.entity.Group;

/**
 * <p>描述：指标常量 </p>
 */
public interface IndexConst {
    /* 所有指标参数都改变了 */
    InheritableThreadLocal<Boolean> ALL_SKILL_CHANGED = new InheritableThreadLocal<>();
    ThreadLocal<Boolean> ALL_TREND_SKILL_CHANGED = new ThreadLocal<>();
    /* 指标参数改变了 */
    InheritableThreadLocal<Boolean> INDEX_PARAM_CHANGED = new InheritableThreadLocal<>();
    /* 指标页面效果实体 */
    InheritableThreadLocal<Group> USER_GROUP = new InheritableThreadLocal<>();
    /* 是否显示了十字线 */
    InheritableThreadLocal<Boolean> CROSS_LINE_SHOWN = new InheritableThreadLocal<>();
    /* 在非k线表内改变了参数 */
    String WRITE_INDEX_FILE = "broadcast.action.WRITE_INDEX_FILE";
    /* 在k线表内改变了参数 */
    String CHANGE_INDEX_PARAM_FROM_KLINE = "broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE";
    /* 更改指标参数 */
    String CHANGE_INDEX_PARAM = "broadcast.action.CHANGE_INDEX_PARAM";
}
