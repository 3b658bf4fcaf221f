/*
 * A text view whose background is drawn by an optional AbsCustomCanvas using this view's private
 * paint. The painter draws first, then the text on top.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose background is painted by an {@link AbsCustomCanvas}, under the text.
 */
public class CustomBgTextView extends AppCompatTextView {

    /**
     * Reused for every draw. The painter resets it and sets its colour each time.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AbsCustomCanvas<?> mCustomCanvas;

    public CustomBgTextView(Context context) {
        super(context);
    }

    public CustomBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAbsCustomCanvas(AbsCustomCanvas<?> customCanvas) {
        this.mCustomCanvas = customCanvas;
        // Forces a redraw so a new or cleared painter shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCustomCanvas != null) {
            mCustomCanvas.onDraw(canvas, mPaint, this);
        }
        // The text is drawn after the painter, so it stays readable over the painted shape.
        super.onDraw(canvas);
    }
}
