/*
 * Contract for list cells: build a view for a context, return that view, and apply a list of data
 * cells to it.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface ViewCell {
    /**
     *TODO: 创建View
     */
    void createCellView(Context context);

    /**
     * TODO: 获取View
     */
    View getCellView();

    /**
     * TODO: 处理数据
     */
    void handlerCell(List<? extends DataCell> dataCells);
}
