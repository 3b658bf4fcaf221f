package com.cyvivio.app.widget;

/**
 * 判断是否为页面中的最后一（行、列）
 */
public interface PageDecorationLastJudge {

    /**
     * 判断是否是最后一行
     * @param pos 数据列表中的一项
     * @return 是否是最后一行
     */
    boolean isLastRow(int pos);

    /**
     * 判断是否是最后一列
     * @param pos 数据列表中的一项
     * @return 是否是最后一列
     */
    boolean isLastColumn(int pos);

    /**
     * 判断是否是最后一个页面
     */
    boolean isPageLast(int pos);

}
