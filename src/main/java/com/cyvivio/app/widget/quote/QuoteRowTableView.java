/*
 * Draws quote rows whose cells are all strings, handing sizing, row backgrounds, cell backgrounds
 * and cell text to a pluggable IDataProvider. setDataProvider stores the provider and then resizes
 * items from it, because the calculate overrides read the provider. For each cell, the provider
 * first paints the cell, then getData supplies the text and colour, which are drawn at the point
 * calculateItemTextXY gives. Without a provider, rows are filled with the list background colour
 * and cells draw nothing.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyvivio.R;
import com.cyvivio.app.widget.BivariateTableView;

import net.valvarex.toolkit.UIUtils;

/**
 * 一般用于显示行情的TableView（数据全是String）<br/>
 * 此View泛型是<code>T</code>，表示数据源<br/>
 * 使用此View，必须调用{@link #setDataProvider(IDataProvider)}，否则就是空的<br/>
 * 额外添加的自定义属性：无
 *
 * @param <T>
 */

public class QuoteRowTableView<T> extends BivariateTableView<T> {
    /**
     * This is null until setDataProvider receives one; every sizing and drawing path checks it.
     */
    protected IDataProvider<T> mProvider;

    public QuoteRowTableView(Context context, IDataProvider<T> provider) {
        super(context);
        setDataProvider(provider);
    }

    public QuoteRowTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views built from XML start without a provider, so their sizes come from the base class
        // until setDataProvider is called.
        setDataProvider(null);
    }

    public QuoteRowTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDataProvider(null);
    }

    /**
     * 设置数据提供者
     *
     * @param provider
     */
    public void setDataProvider(IDataProvider<T> provider) {
        // This must be assigned before the two calculate calls, which read mProvider to choose
        // between provider sizes and base-class sizes.
        this.mProvider = provider;
        setItemHeight(calculateItemHeight());
        setItemWidth(calculateItemWidth());
    }

    @Override
    protected int calculateItemHeight() {
        if (mProvider != null) {
            return mProvider.getRowHeight();
        }
        return super.calculateItemHeight();
    }

    @Override
    protected int calculateItemWidth() {
        if (mProvider != null) {
            return mProvider.getColItemWidth();
        }
        return super.calculateItemWidth();
    }

    @Override
    protected void initChild(Context context) {

    }

    @Override
    protected void drawRow(Canvas canvas, int row, int x, int y, Paint p, T t) {
        //绘制每一行
        if (mProvider != null) {
            mProvider.drawRow(this, canvas, row, x, y, p, t);
        } else {
            // With no provider, the whole canvas is filled with the item background colour instead
            // of row content.
            int errorColor = UIUtils.getColorByAttr(mContext, R.attr.quote_list_item_bg);
            canvas.drawColor(errorColor);
        }

    }

    @Override
    protected void drawItem(Canvas canvas, int x, int y, int row, int col, Paint p, T t) {
        if (mProvider != null) {
            //绘制cell
            mProvider.drawCell(canvas, x, y, row, col, p, t);
            // The cell background is already drawn, so the text lands on top of it; the column
            // number serves as getData's index.
            ColCell data = mProvider.getData(t, col);
            String text;
            // A null cell leaves the paint with whatever colour it already had, and an empty
            // string is shown as --.
            if (data == null) {
                text = "--";
            } else {
                text = TextUtils.isEmpty(data.data) ? "--" : data.data;
                p.setColor(data.color);
            }
            //绘制文本
            String[] split = text.split("\r\n");
            // Text containing \r\n is drawn as stacked lines; a single line goes straight to the
            // centred point.
            if (split.length > 1) {
                //行高
                float lineHeight = UIUtils.getPaintHeight(p);
                float offset = 0f;
                for (int i = 0, length = split.length; i < length; i++) {
                    String str = split[i];
                    PointF pointF = calculateItemTextXY(str, x, y);
                    float x1 = pointF.x;
                    if (i == 0) {
                        // The first line sits half a line height above the centred y, plus 10, and
                        // each later line moves down one lineHeight. For example, with a centre y
                        // of 60 and a lineHeight of 20, two lines get baselines 60 and 80.
                        offset = pointF.y - lineHeight / 2F + 10;
                    } else {
                        offset = offset + lineHeight;
                    }
                    checkTextWidth(str, p);
                    canvas.drawText(str, x1, offset, p);
                }
            } else {
                checkTextWidth(text, p);
                PointF pointF = calculateItemTextXY(text, x, y);
                canvas.drawText(text, pointF.x, pointF.y, p);
            }
        }
    }

    /**
     * 数据提供者
     *
     * @param <T>
     */
    public interface IDataProvider<T> {
        /**
         * 行高
         *
         * @return
         */
        int getRowHeight();

        /**
         * 列宽（固定列宽）
         *
         * @return
         */
        int getColItemWidth();

        /**
         * 数据文本大小
         *
         * @return
         */
        int getTextSizeSp();

        /**
         * 返回数据
         *
         * @param t     数据源
         * @param index 列号
         * @return
         */
        ColCell getData(T t, int index);

        /**
         * 绘制行
         *
         * @param row    行号
         * @param canvas 画布
         * @param x      x坐标
         * @param y      y坐标
         * @param p      画笔（已设置好文本大小）
         * @param t      当前数据
         */
        void drawRow(QuoteRowTableView<T> tv, Canvas canvas, int row, int x, int y, Paint p, T t);

        /**
         * 绘制单元格
         *
         * @param canvas 画布
         * @param x      x坐标
         * @param y      y坐标
         * @param row    行号
         * @param col    列号
         * @param p      画笔（已设置好文本大小）
         * @param t      当前数据
         */
        void drawCell(Canvas canvas, int x, int y, int row, int col, Paint p, T t);
    }

    /**
     * CELL 数据
     */
    public static class ColCell {
        /**
         * 文本数据
         */
        public String data;
        /**
         * 文本颜色
         */
        public int color;
    }
}
