/*
 * Draws one drawable stretched over the whole view and, once a drawable is set, makes the view's
 * height follow the drawable's height-to-width ratio at the width the parent offers. setBackground
 * stores the drawable and asks for a new measure and draw. While no drawable is set, onMeasure and
 * onDraw behave like a plain View.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 建立一个View展示图片，并根据图片的宽高比设置，设置视图的大小。
 * 设置可用：仅支持 setBackground 设计。
 *
 */
public class AspectRatioView extends View {

    private Drawable backgroundDrawable;

    public AspectRatioView(Context context) {
        super(context);
    }

    public AspectRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(backgroundDrawable != null){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The width comes from the spec whatever its mode, and the height follows the ratio,
            // computed in float and then truncated. For example, a width of 1080 with a 400×200
            // drawable gives 1080 × 0.5 = 540.
            int height = (int) (width * ((float) backgroundDrawable.getIntrinsicHeight() / backgroundDrawable.getIntrinsicWidth()));
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(backgroundDrawable != null){
            // Bounds are reset on every draw, so the drawable always fills the current measured
            // size.
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        }
    }


    @Override
    public void setBackground(Drawable background) {
        this.backgroundDrawable = background;
        // The size depends on the drawable, so a layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }
}
