package com.cyvivio.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A background painter for {@link CustomBgLinearLayout} / {@link CustomBgTextView}: it draws on
 * the view's canvas, before the view's own content, with a shared paint.
 *
 * @param <T> extra data handed to {@link #draw}
 */
public abstract class AbsCustomCanvas<T> {

    /**
     * Transparent by default, so a painter that uses mColor shows nothing until setColor is
     * called.
     */
    protected int mColor = Color.TRANSPARENT;
    protected T mData;

    public AbsCustomCanvas(T data) {
        this.mData = data;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setData(T data) {
        this.mData = data;
    }

    public T getData() {
        return mData;
    }

    /**
     * Called by the host view; the paint is reset and set to {@link #mColor} first.
     */
    public final void onDraw(Canvas canvas, Paint paint, View view) {
        // reset drops what the previous painter or the host left on the shared paint, such as
        // style or shader, so each painter starts from the same state.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(mColor);
        draw(canvas, paint, view, mData);
    }

    /**
     * paint arrives anti-aliased and set to mColor; data is mData at draw time.
     */
    public abstract void draw(Canvas canvas, Paint paint, View view, T data);
}
