/*
 * Abstract view that draws a list as a grid of fixed-size cells: each list element is one row,
 * split into mTitleCount columns, and subclasses paint row backgrounds and cell contents through
 * drawRow and drawItem. setData copies the list and column count and asks for a redraw; onDraw
 * then walks rows and, within each, columns, passing pixel offsets. onTouchEvent records where the
 * finger went down, and a later click divides those coordinates by the cell size to find the row
 * and column given to the selection listeners. checkTextWidth and calculateItemTextXY help
 * subclasses fit and centre text inside a cell.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public abstract class BivariateTableView<T> extends View {

    protected Context mContext;
    /**
     * Cell size in pixels, set from calculateItemWidth and calculateItemHeight during
     * construction; the same values place drawing and map touch coordinates back to a row and
     * column.
     */
    private int mItemWidth;
    private int mItemHeight;

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * Only stores the value; nothing here requests a redraw.
     */
    public void setItemWidth(int itemWidth) {
        this.mItemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.mItemHeight = itemHeight;
    }

    protected Paint mTextPaint;
    protected Paint mBackgroundPaint;
    protected int mDefaultTextColor;

    private List<T> mList;
    private OnItemCellSelectedListener<T> mOnItemCellSelectedListener;
    /**
     * 每行显示的数量
     */
    private   int mTitleCount;

    public void setDefaultTextColor(int mDefaultTextColor) {
        this.mDefaultTextColor = mDefaultTextColor;
    }

    private OnItemSelectedListener<T> mOnItemSelectedListener;
    /**
     * Measured once in init from the paint at its starting size; setTextSize does not update it.
     */
    private float mTextHeight;
    protected int mTextSize =14;

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
        // Converts the sp size to pixels on the shared text paint.
        mTextPaint.setTextSize(UIUtils.sp2px(getContext(), mTextSize));
    }

    public BivariateTableView(Context context) {
        super(context);
        init(context);
    }

    public BivariateTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BivariateTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * mContext must be assigned before calculateItemHeight, which reads it, and initChild runs
     * last so subclasses find the paints and text point already created.
     */
    private void init(Context context){
        mContext = context;
        mItemWidth = calculateItemWidth();
        mItemHeight = calculateItemHeight();
        //设置默认的文字颜色
        mDefaultTextColor = Color.parseColor("#333333");
        // Reads through the public getter, so a subclass overriding getTextSize changes the
        // starting size.
        mTextSize = getTextSize();
        //设置文字画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mDefaultTextColor);
        mTextPaint.setStrokeWidth(UIUtils.dp2px(context, 1.5f));
        mTextPaint.setTextSize(UIUtils.sp2px(context, mTextSize));
        // Cached for the vertical centring done in calculateItemTextXY.
        mTextHeight = UIUtils.getPaintHeight(mTextPaint);

        //设置背景画笔
        mBackgroundPaint = new Paint();
        //使用抗锯齿画笔
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.WHITE);

        // One shared instance, reused and returned by every calculateItemTextXY call.
        mItemTextPoint = new PointF();
        initChild(context);
    }

    protected abstract void initChild(Context context);


    /**
     * 按下时的坐标
     */
    private float moveY = -1;
    /**
     * -1 means no press has been recorded; the click handler skips selection while a coordinate is
     * still -1.
     */
    private float moveX = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down position is kept; the event still goes to super so normal click handling
        // runs and later reads these coordinates.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                moveY = event.getY();
                moveX = event.getX();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getCanvasColor());
        //有多少行
        int rowCount = getCount();
        //每一行的高度
        int itemHeight = mItemHeight;
        int itemWidth = mItemWidth;
        //整个绘制区域的宽度
        int viewWidth = itemWidth * mTitleCount;

        //绘制每一行
        for (int row = 0;row < rowCount;row++){
            int top = row * itemHeight;
            // Row index equals list index, so each row draws one data element.
            T item = mList.get(row);
            drawRow(canvas,top,row,viewWidth,mBackgroundPaint,item);
            //绘制每一行的每个item
            //每一行有多少个
            for (int col = 0;col < mTitleCount;col++){
                int left = col * itemWidth;
                drawItem(canvas,left,top,row,col,mTextPaint,item);
            }
        }
    }

    /**
     * 保证文字显示长度不能大于item的宽度
     * @param text
     * @param paint
     */
    public final void checkTextWidth(String text,Paint paint){
        // Starts from the configured size on every call, so shrinking done for an earlier text
        // does not carry over.
        paint.setTextSize(UIUtils.sp2px(mContext, mTextSize));
        int tempSize = mTextSize;
        float textWidth = paint.measureText(text);
        // Steps down 1 sp at a time until the measured width is no wider than a cell; the paint
        // keeps that final size for the caller to draw with.
        if (textWidth > getItemWidth()){
            while (true){
                tempSize --;
                paint.setTextSize(UIUtils.sp2px(mContext, tempSize));
                textWidth = paint.measureText(text);
                if (textWidth <= getItemWidth()){
                    break;
                }
            }
        }
    }


    private PointF mItemTextPoint;

    /**
     * 计算 文字的显示坐标
     * @param text 要显示的文字
     * @param left 当前item的左边距
     * @param top 当前item的上边距
     * @return 文字的显示坐标
     */
    public final PointF calculateItemTextXY(String text,int left,int top){
        // Centres horizontally: left 0, cell 270, text 70 gives x = 100. Vertically the text box
        // is centred and three quarters of its height added as the baseline offset: top 0, cell
        // 150, text 40 gives 55 + 30 = 85.
        float textWidth = mTextPaint.measureText(text);
        float x = left + (mItemWidth - textWidth)/2;
        float y = top + (mItemHeight - mTextHeight)/2 + mTextHeight * 3 /4;
        // Callers must read the point before calling again, because the same object is
        // overwritten.
        mItemTextPoint.set(x,y);
        return mItemTextPoint;
    }

    /**
     * 设置背景色
     */
    protected int getCanvasColor(){
        return Color.WHITE;
    }

    /**
     * 绘制每一行的背景色
     * @param canvas row的画布
     * @param top 绘制的Y坐标
     * @param position 所处的行position
     * @param width item的区域宽度
     * @param paint 画笔
     */
    protected abstract void drawRow(Canvas canvas, int top, int position,int width, Paint paint, T item);

    /**
     * 绘制item
     * @param canvas 画布
     * @param left 绘制的X坐标
     * @param top 绘制的Y坐标
     * @param rowPosition 所处的行position
     * @param itemPosition 列 position
     * @param paint 画笔
     */
    protected abstract void drawItem(Canvas canvas, int left, int top,int rowPosition, int itemPosition, Paint paint, T item);

    /**
     * The column count and redraw happen even when data is null, in which case the previous rows
     * stay; otherwise the elements are copied into the internal list.
     */
    public void setData(List<T> data,int titleCount){
        mTitleCount = titleCount;
        if (data != null) {
            if (mList == null) {
                mList = new ArrayList<>(data.size());
            }
            mList.clear();
            mList.addAll(data);
        }
        postInvalidate();
    }


    public final T getItem(int position) {
        // Returns null for any index outside 0..getCount()-1.
        if (position >= 0 && position < getCount()) {
            return mList.get(position);
        }

        return null;
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * 当前item的宽度
     */
    protected int calculateItemWidth(){
        // 屏幕宽度的四分之一
        int width = (getContext().getResources().getDisplayMetrics().widthPixels + 0) / 4;
        //使用默认值
        return width ;
    }

    /**
     * 当前item的高度 默认50dp
     */
    protected int calculateItemHeight(){
        //使用默认值
        return UIUtils.dp2px(mContext, 50);
    }


    /**
     * Both setters install the same click handler, so one click serves whichever listeners are
     * set; passing null leaves any earlier click handler in place.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mOnItemSelectedListener = listener;

        if (mOnItemSelectedListener != null) {
            setOnClickListener(v -> doOnItemSelectedListener(v));
        }
    }

    public interface OnItemCellSelectedListener<T>{
        void onItemCellSelected(View view, T item, int row, int column);
    }

    public void setOnItemCellSelectedListener(OnItemCellSelectedListener<T> listener) {
        mOnItemCellSelectedListener = listener;
        if (mOnItemCellSelectedListener != null) {
            setOnClickListener(v -> doOnItemSelectedListener(v));
        }
    }

    /**
     * Column of the last press, e.g. x 600 with 270 px cells gives 2, or -1 if no press was
     * recorded.
     */
    public int getItemCellSelectedPosition() {
        if (moveX != -1) {
            return (int) (moveX / getItemWidth());
        }
        return -1;
    }

    /**
     * Row is y divided by cell height, e.g. y 320 with 150 px cells gives row 2; presses below the
     * last row are ignored, and both listeners can fire for the same click.
     */
    private void doOnItemSelectedListener(View view) {
        if (mOnItemCellSelectedListener != null && moveY != -1 && moveX != -1) {
            int row = (int) (moveY / getItemHeight());
            int column = (int) (moveX / getItemWidth());
            if (row < getCount()) {
                mOnItemCellSelectedListener.onItemCellSelected(BivariateTableView.this, mList.get(row), row, column);
            }
        }
        if (mOnItemSelectedListener != null && moveY != -1) {
            int position = (int) (moveY / getItemHeight());
            if (position < getCount()) {
                mOnItemSelectedListener.onItemSelected(view, mList.get(position),position);
            }
        }
    }
}
