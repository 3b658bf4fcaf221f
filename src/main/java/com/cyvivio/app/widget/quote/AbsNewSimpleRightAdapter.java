/*
 * Renders the scrolling right part of a quote row as one custom-drawn QuoteRowTableView instead of
 * one inflated view per column. The adapter is also the view's data provider, so the view asks it
 * for row height, column width, text size and the row and cell draw callbacks. createConvertView
 * builds and sizes the view once per new holder, and handleConvertView hands it the row's item
 * each time the row is bound. Item size and titles must be set on the adapter before rows are
 * created, because they fix the view's size.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivio.R;

import java.util.ArrayList;

import net.valvarex.toolkit.UIUtils;

public abstract class AbsNewSimpleRightAdapter<T>
        extends RightAdapter<T>
        implements QuoteRowTableView.IDataProvider<T> {
    public AbsNewSimpleRightAdapter(Context context, IConvert<T> convert) {
        super(context, convert);
    }

    @Override
    protected ViewHold createViewHold() {
        return new NewRightViewHold<>();
    }

    @Override
    protected final View createConvertView(ViewHold holder, T item) {
        NewRightViewHold<T> mHolder = (NewRightViewHold<T>) holder;
        mHolder.mRowView = createQuoteRowTableView();
        // Width is column width times column count, for example 270px × 4 titles = 1080px. These
        // params are set only when the view is created, so a recycled row keeps its old size.
        mHolder.mRowView.setLayoutParams(new ViewGroup.LayoutParams(getColItemWidth() * getRightTitleCount(), getRowHeight()));
        mHolder.mRowView.setTextSize(getTextSizeSp());
        return mHolder.mRowView;
    }

    protected QuoteRowTableView<T> createQuoteRowTableView() {
        return new QuoteRowTableView<>(mContext, this);
    }

    @Override
    protected final void handleConvertView(ViewHold holder, T item) {
        NewRightViewHold<T> mHolder = (NewRightViewHold<T>) holder;
        // The row view takes a list, so the single item is wrapped in a new one-element list on
        // each bind, together with the current column count.
        ArrayList<T> list = new ArrayList<>(1);
        list.add(item);
        mHolder.mRowView.setData(list, getRightTitleCount());
    }

    @Override
    protected final View createConvertItemView(LayoutInflater inflater) {
        // This per-column inflate path is replaced by createConvertView and handleConvertView
        // above, so calling it throws.
        throw new NullPointerException("本方法未实现，不必手动调用。");
    }

    @Override
    protected final boolean handleConvertItemView(View baseView, int columnIndex, T item, String columnTitle) {
        throw new NullPointerException("本方法未实现，不必手动调用。");
    }

    @Override
    public int getRowHeight() {
        return getItemHeight();
    }

    @Override
    public int getColItemWidth() {
        return getItemWidth();
    }

    @Override
    public void drawRow(QuoteRowTableView<T> mView, Canvas canvas, int w, int h, int rowHeight, Paint paint, T item) {
        // 清空背景
        canvas.drawColor(UIUtils.getColorByAttr(mContext, R.attr.quote_list_item_bg));
    }

    /**
     * Empty by default, so nothing is drawn per cell until a subclass overrides it.
     */
    @Override
    public void drawCell(Canvas canvas, int w, int h, int cellWidth, int rightTitleCount, Paint paint, T item) {
    }

    @Override
    public int getTextSizeSp() {
        return 18;
    }

    public static class NewRightViewHold<T> extends ViewHold {
        public QuoteRowTableView<T> mRowView;
    }
}
