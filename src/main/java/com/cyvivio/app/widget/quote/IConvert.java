package com.cyvivio.app.widget.quote;

import android.view.View;

/**
 * Column layout and cell filling shared by the left and right lists of a quote table.
 *
 * @param <T> row data
 */
public interface IConvert<T> {

    /** 第一列宽度 */
    int getFirstColumnWidth();

    /** 其他列宽度 */
    int getItemWidth();

    /** 行高 */
    int getItemHeight();

    /**
     * @return the column index of a title, -1 when unknown
     */
    int getIndexByTitle(String title);

    /**
     * Fills one cell of the right list.
     *
     * @param itemView  the cell view
     * @param position  column index
     * @param data      row data
     * @param title     column title
     * @param needUpdate whether the cell is (re)bound from data
     */
    void handleConvertItemView(View itemView, int position, T data, String title, boolean needUpdate);
}
