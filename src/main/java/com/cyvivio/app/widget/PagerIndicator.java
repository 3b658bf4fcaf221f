/*
 * Horizontal, centered page indicator whose look depends on a mode constant passed to fill.
 * IMAGE_MODE adds one child per page with a drawable background. RECT_CIRCLE_MODE adds one child
 * per page, drawn by RectCircleBackground as a dot or, when selected, a wider rounded bar.
 * RECT_ROUND_MODE adds a single child whose RectRoundBackground paints a track with the selected
 * segment on top. Constructors read colors from theme attributes and then call fill, which
 * rebuilds all children from the current sizes, colors and drawable ids and hides the view when
 * there is only one page.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.UIUtils;

public class PagerIndicator extends LinearLayout {

    /**
     * Read only for IMAGE_MODE children, in fill and setSelectedItem, so a change affects only
     * items created or updated afterwards.
     */
    private int normalDrawableId = R.drawable.bg_shape_circle_gray;
    private int selectedDrawableId = R.drawable.bg_shape_circle_white;

    public static final int IMAGE_MODE = 0;
    public static final int RECT_CIRCLE_MODE = 1;
    public static final int RECT_ROUND_MODE = 2;

    private int rectCircleColor;
    private int defaultColor;
    private int selectedColor;

    /**
     * Field initializers run after the LinearLayout constructor, so getContext() is already set;
     * this 6 dp value is the item side in IMAGE_MODE and the bar height in RECT_ROUND_MODE.
     */
    private int rectCirCleHeight = UIUtils.dp2px(getContext(), 6);
    /**
     * This 4 dp value sizes RECT_CIRCLE_MODE dots, and half of it is the margin around each item
     * in the two per-page modes.
     */
    private int rectRoundHeight = UIUtils.dp2px(getContext(), 4);

    public PagerIndicator(Context context) {
        super(context);
        initView(context);
    }

    public PagerIndicator(Context context,int itemNum, int selectedItem, int indicatorMode) {
        super(context);
        initView(context,itemNum,selectedItem,indicatorMode);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // A single page, so a view built this way starts hidden until fill is called with more
        // pages.
        initView(context, 1, 0, IMAGE_MODE);
    }

    private void initView(Context context,int itemNum, int selectedItem, int indicatorMod){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Colors are stored before fill because the two drawn modes copy them into their
        // background objects at that moment; later setter calls take effect only at the next fill.
        setRectCircleColor(BUtils.getColorByAttr(context, R.attr.hy_home_live_pager_check));
        setDefaultColor(BUtils.getColorByAttr(context, R.attr.indicator_rect_circle));
        setSelectedColor(BUtils.getColorByAttr(context, R.attr.blue));
        fill(itemNum,selectedItem,indicatorMod);
    }


    public void setNormalDrawableId(int normalDrawableId) {
        this.normalDrawableId = normalDrawableId;
    }

    public void setSelectedDrawableId(int selectedDrawableId) {
        this.selectedDrawableId = selectedDrawableId;
    }

    public void setRectCircleColor(int rectCircleColor) {
        this.rectCircleColor = rectCircleColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedItem(int position){
        int itemCount = getChildCount();
        // Out-of-range positions are ignored. Only background resources are swapped, which matches
        // IMAGE_MODE; the drawn modes keep the selection they were built with until fill runs
        // again.
        if(position<itemCount && position >= 0 ){
            for (int i = 0; i < itemCount; i++) {
                getChildAt(i).setBackgroundResource(i==position?selectedDrawableId:normalDrawableId);
            }
        }
    }

    /**
     * 填充
     * @param itemNum 数量
     * @param selectedItem 默认选中位置
     * @param indicatorMod 类型
     */
    public void fill(int itemNum,int selectedItem,int indicatorMod){
        removeAllViews();
        // Input is normalized: fill(0, 5, mode) builds one item with item 0 selected, and the
        // check at the end hides the indicator.
        if(itemNum <= 0){
            itemNum = 1;
        }
        if (selectedItem >= itemNum || selectedItem < 0) {
			selectedItem = 0;	//重置为第一页
		}
        if(indicatorMod == RECT_ROUND_MODE){
            CustomBgTextView imageView = createItem(indicatorMod,itemNum,false);
            imageView.setAbsCustomCanvas(new RectRoundBackground(selectedItem,itemNum,defaultColor,selectedColor));
            addView(imageView);
        }else{
            boolean isChecked;
            for (int i = 0; i < itemNum; i++) {
                isChecked = i == selectedItem;
                CustomBgTextView view = createItem(indicatorMod,itemNum,isChecked);
                if(indicatorMod == IMAGE_MODE){
                    view.setBackgroundResource(isChecked?selectedDrawableId:normalDrawableId);
                }else if(RECT_CIRCLE_MODE == indicatorMod){
                    if(isChecked){
                        view.setAbsCustomCanvas(new RectCircleBackground(true,rectCircleColor));
                    }else {
                        view.setAbsCustomCanvas(new RectCircleBackground(false, defaultColor));
                    }
                }
                addView(view);
            }
        }
        // A single page needs no indicator, so the view is collapsed with GONE and takes no layout
        // space.
        if(itemNum==1){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }
    }

    private CustomBgTextView createItem(int indicatorMod,int itemNum,boolean isChecked) {
        Context context = getContext();
        int height = this.rectCirCleHeight;
        int width  = height;
        int roundWidth = this.rectRoundHeight;
        int roundHeight= roundWidth;
        // The margin is taken before roundWidth may be tripled, so a selected bar keeps the same 2
        // dp spacing as a dot.
        final int margin = roundWidth / 2;

        CustomBgTextView imageView = new CustomBgTextView(context);
        LinearLayout.LayoutParams layoutParams = null;

        if(indicatorMod == RECT_ROUND_MODE){
            // Width grows with the page count at three times the height per page, e.g. 4 pages at
            // 6 dp give a 72 dp by 6 dp bar with no margins.
            layoutParams = createLayoutParams(height * 3 * itemNum,height,0,0,0,0);
        }else{
            if(indicatorMod == RECT_CIRCLE_MODE){
                // With default sizes the selected item becomes a 12 dp by 4 dp bar and the others
                // stay 4 dp squares; IMAGE_MODE skips this and keeps 6 dp squares.
                roundWidth = isChecked?roundWidth*3:roundWidth;
                height = roundHeight;
                width  = roundWidth;
            }
            layoutParams = createLayoutParams(width,height,margin,margin,margin,margin);
        }
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private LinearLayout.LayoutParams createLayoutParams(int width,int height,int left,int top,int right,int bottom){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.leftMargin = left;
        layoutParams.rightMargin = right;
        layoutParams.topMargin = top;
        layoutParams.bottomMargin = bottom;
        return layoutParams;
    }

    public int getRectCirCleHeight() {
        return rectCirCleHeight;
    }

    public void setRectCirCleHeight(int rectCirCleHeight) {
        this.rectCirCleHeight = rectCirCleHeight;
    }

    public int getRectRoundHeight() {
        return rectRoundHeight;
    }

    public void setRectRoundHeight(int rectRoundHeight) {
        this.rectRoundHeight = rectRoundHeight;
    }

    private static class RectCircleBackground extends AbsCustomCanvas<String> {

        private boolean isChecked;

        /**
         * 构造方法
         *
         * @param checked 是否选中
         * @param color   颜色
         */
        RectCircleBackground(boolean checked, int color) {
            // draw ignores its data argument, so an empty string is passed.
            super("");
            this.isChecked = checked;
            setColor(color);
        }

        @Override
        public void draw(Canvas canvas, Paint mPaint, View targetView, String data) {
            int width = targetView.getWidth();
            int height = targetView.getHeight();

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColor);

            final int corner=BUtils.dp2px(3);
            // A selected item fills its whole, wider view with a 3 dp rounded rectangle; others
            // get a circle of diameter min(width, height) centered in the view.
            if(isChecked){
                canvas.drawRoundRect(new RectF(0,0,width,height),corner,corner,mPaint);
            }else{
                final int min = Math.min(width, height);
                canvas.drawCircle(width/2, height/2, min/2, mPaint);
            }
        }
    }


    private static class RectRoundBackground extends AbsCustomCanvas<String> {

        private int position,count,defaultColor,selectedColor;

        /**
         * 构造方法
         *
         * @param position      选中位置
         * @param count         数量
         * @param defaultColor  默认颜色
         * @param selectedColor 选中颜色
         */
        RectRoundBackground(int position,int count,int defaultColor,int selectedColor) {
            super("");
            this.selectedColor = selectedColor;
            this.defaultColor = defaultColor;
            // Negative positions fall back to 0 and a non-positive count to 1, which also keeps
            // the division in draw from dividing by zero.
            this.position = position<0?0:position;
            this.count = count<=0?1:count;
            setColor(defaultColor);
        }

        @Override
        public void draw(Canvas canvas, Paint mPaint, View targetView, String data) {
            int width = targetView.getWidth();
            int height = targetView.getHeight();

            final int corner= BUtils.dp2px(3);

            mPaint.setStyle(Paint.Style.FILL);
            // The full track is painted first in the default color, then the selected segment is
            // painted over it.
            mPaint.setColor(defaultColor);

            canvas.drawRoundRect(new RectF(0,0,width, height),corner,corner,mPaint);

            // Segment width uses integer division: a 217 px track with 4 pages gives 54 px
            // segments, position 2 covers 108 to 162, and the leftover pixel at the right keeps
            // the track color.
            int w = targetView.getWidth() / count;
            int x = w * position;
            mPaint.setColor(selectedColor);
            canvas.drawRoundRect(new RectF(x,0,w*(position+1),height),corner,corner,mPaint);
        }
    }
}
