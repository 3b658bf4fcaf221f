/*
 * A LinearLayout row cell that carries a size rectangle and passes incoming data to its child
 * cells. When no rectangle is given, the cell falls back to a default of 90 by 55 (dp converted by
 * UIUtils). handlerCell reaches a child only through that child's tag, so a child must be tagged
 * with its ViewCell to receive data. The nested OnScrollStopListener only declares scroll
 * callbacks; nothing here calls it.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import net.valvarex.toolkit.UIUtils;

/**
 * TODO: 其他数据单元Layout布局
 *
 */
public class QuoteRowOtherCellLayout extends LinearLayout implements ViewCell {
    /**
     * Size rectangle for the cell; after any constructor it is non-null, because createCellView
     * replaces a null with the default size.
     */
    public Rect mRect;

    /**
     * TODO: 滚动停止监听回调
     */
    public interface OnScrollStopListener {
        /**
         * TODO: 滚动停止回调
         * @param scrollLayout 滚动布局
         */
        void onScrollStop(QuoteRowOtherCellLayout scrollLayout, int scrollX, int scrollY);

        /**
         * TODO: 滚动改变
         */
        void onScrollChanged(QuoteRowOtherCellLayout scrollLayout, int scrollX, int scrollY);

        /**
         * TODO: 滚动到左侧或者右侧时回调
         */
        void onScrollLeftRightChanged(QuoteRowOtherCellLayout scrollLayout, boolean scrollX, boolean scrollY);

        /**
         * TODO: 滚动完全停止
         */
        void onScrollFinalFinished(QuoteRowOtherCellLayout scrollLayout, int scrollX, int scrollY);
    }

    public QuoteRowOtherCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createCellView(context);
    }

    public QuoteRowOtherCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        createCellView(context);
    }

    public QuoteRowOtherCellLayout(Context context, Rect mRect) {
        super(context);
        // The assignment comes before createCellView, so a non-null rectangle passed here is kept
        // and only a null one is replaced by the default.
        this.mRect = mRect;
        createCellView(context);
    }

    @Override
    public void createCellView(Context context) {
        if (mRect == null) {
            mRect = getDefaultSize();
        }
    }

    @Override
    public QuoteRowOtherCellLayout getCellView() {
        return this;
    }

    /**
     * TODO:获取默认大小
     */
    public Rect getDefaultSize() {
        // Both sizes are cast to int, so any fractional pixel part returned by dp2px is dropped.
        int w = (int)UIUtils.dp2px(getContext(), 90), h = (int)UIUtils.dp2px(getContext(), 55);
        return new Rect(0, 0, w, h);
    }

    /**
     * TODO:获取rect大小
     */
    public Rect getRect() {
        // A fallback for when mRect has been set to null after construction; the default rectangle
        // is not stored here.
        if (mRect == null) {
            return getDefaultSize();
        }
        return mRect;
    }

    @Override
    public void handlerCell(List<? extends DataCell> dataCells) {
        if(getChildCount() > 0){
            int cnt = getChildCount();
            View childAt;
            for(int i = 0; i < cnt; i++){
                childAt = getChildAt(i);
                // Only tagged children get the data; a child without a tag, or whose tag is not a
                // ViewCell, is skipped without error.
                if(childAt != null && childAt.getTag() != null && childAt.getTag() instanceof ViewCell){
                    ViewCell cell = (ViewCell) childAt.getTag();
                    cell.handlerCell(dataCells);
                }
            }
        }
    }
}
