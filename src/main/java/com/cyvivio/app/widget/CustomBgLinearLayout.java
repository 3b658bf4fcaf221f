/*
 * A LinearLayout that lets an AbsCustomCanvas paint its background with the layout's own paint.
 * The painter runs before the normal drawing, so children and content land on top.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose background is painted by an {@link AbsCustomCanvas}.
 */
public class CustomBgLinearLayout extends LinearLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AbsCustomCanvas<?> mCustomCanvas;

    public CustomBgLinearLayout(Context context) {
        this(context, null);
    }

    public CustomBgLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, LinearLayout skips onDraw when it has no background, and the painter would
        // never run.
        setWillNotDraw(false);
    }

    /**
     * Settings made on this paint are lost, because the painter resets it before each draw.
     */
    public Paint getPaint() {
        return mPaint;
    }

    public void setAbsCustomCanvas(AbsCustomCanvas<?> customCanvas) {
        this.mCustomCanvas = customCanvas;
        // Redraws at once so a new or removed painter shows without waiting for another change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCustomCanvas != null) {
            mCustomCanvas.onDraw(canvas, mPaint, this);
        }
        // Drawn after the painter so the layout's own content covers the painted background.
        super.onDraw(canvas);
    }
}
