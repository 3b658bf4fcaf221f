/*
 * Lets chart code pull the indicator names currently checked for the main chart and the sub-chart.
 */
package com.cyvivio.app.main.market.chart.presenter;

import java.util.List;

/**
 * 提供当前选中的主图、副图指标；返回 null 的一侧沿用已保存的选择。
 */
public interface IGetCheckedIndexCallback {
    List<String> getMainSkillList();

    List<String> getSubSkillList();
}
