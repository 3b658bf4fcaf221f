/*
 * Draws an optional accent under the text: a round-capped line across the full width or under the
 * measured text, or a rounded bar of fixed size, in a solid color or a gradient shader. The
 * visible flag also drives the selected state, so toggling it can swap the text color and the text
 * size between normal and checked values. Setters store values and mostly invalidate, and onDraw
 * reads all of this state on each frame.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

public class UnderlineTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Stretch modes compared against stretchMode in onDraw; TEXT is the default, and any other
     * value draws no underline.
     */
    public static final int TEXT = 0;
    public static final int ALL = 1;
    public static final int FIXED_SIZE = 2;
    private @Nullable
    Shader shader;

    private int stretchMode = 0;

    private @Nullable Drawable underlineBackground;

    private Paint underlinePaint;
    private boolean isUnderlineVisible = true;
    /**
     * Integer.MAX_VALUE marks an unset color, and onDraw then falls back to the current text
     * color.
     */
    private int underlineColor = Integer.MAX_VALUE;

    private int fixedWidth = 0;
    private int fixedHeight = 1;
    private int selectTextSize;
    private int normalTextSize;

    private boolean isStartSelectSize = false;

    private float radius = 0.0f;

    public UnderlineTextView(Context context) {
        super(context);

        init(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);

    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }


    /**
     * Unset while Integer.MAX_VALUE; setUnderlineVisible applies checkedColor when visible and
     * normalColor when hidden, and leaves the text color alone if the matching one is unset.
     */
    private int normalColor = Integer.MAX_VALUE;
    private int checkedColor = Integer.MAX_VALUE;

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index: color at 4 defaulting to the text color, visibility at
            // 2, stretch mode at 3, and fixed height and width in pixels at 0 and 1. With
            // attributes present, fixedHeight therefore defaults to 0 rather than the field's 1.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
            underlineColor = a.getColor(4, getCurrentTextColor());
            isUnderlineVisible = a.getBoolean(2, true);
            stretchMode = a.getInt(3, TEXT);
            fixedHeight = a.getDimensionPixelSize(0, 0);
            fixedWidth = a.getDimensionPixelSize(1, 0);
            a.recycle();
        }
        // Mirrors visibility into the selected state, which may also apply selectTextSize or
        // normalTextSize through the setSelected override.
        setSelected(isUnderlineVisible);
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.FILL);
        // Thickness of the line modes; onDraw raises the line by half of it, 3px, so the whole
        // stroke stays inside the view's bottom edge.
        underlinePaint.setStrokeWidth(6);
        underlinePaint.setColor(getCurrentTextColor());
        underlinePaint.setAntiAlias(true);
        underlinePaint.setStrokeCap(Paint.Cap.ROUND);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isUnderlineVisible) {
            setBackgroundColor(Color.TRANSPARENT);
            // A shader takes priority over any solid color.
            if (shader != null) {
                underlinePaint.setShader(shader);
            } else {
                int underlineColorTmp = underlineColor == Integer.MAX_VALUE ? getCurrentTextColor() : underlineColor;
                underlinePaint.setColor(underlineColorTmp);
            }
            if (stretchMode == ALL) {
                float underlineHeight = underlinePaint.getStrokeWidth();
                float underlineWidth = getWidth();
                float startX = 0;
                float startY = getHeight() - underlineHeight / 2;
                float endX = underlineWidth + startX;
                float endY = startY;
                canvas.drawLine(startX, startY, endX, endY, underlinePaint);
            } else if (stretchMode == TEXT) {
                float underlineHeight = underlinePaint.getStrokeWidth();
                // The underline is at least 10dp wide, even for short or empty text, and otherwise
                // as wide as the text measured on one line with the view's paint.
                float paramWidth = UIUtils.dp2px(getContext(), 10.0f);
                float textWidth = getPaint().measureText(getText().toString());
                float underlineWidth = Math.max(paramWidth, textWidth);
                float startX = getLineX(underlineWidth);
                float startY = getHeight() - underlineHeight / 2;
                float endX = underlineWidth + startX;
                float endY = startY;
                canvas.drawLine(startX, startY, endX, endY, underlinePaint);

            } else if (stretchMode == FIXED_SIZE) {
                float underlineWidth = fixedWidth;
                float startX = getLineX(underlineWidth);
                // Bar of fixedWidth by fixedHeight resting on the bottom edge, with corners
                // rounded by radius.
                float startY = getHeight() - fixedHeight;
                float endX = underlineWidth + startX;
                float endY = getHeight();
                canvas.drawRoundRect(startX, startY, endX, endY, radius, radius, underlinePaint);
            }

        }
        if (underlineBackground != null) {
            setBackground(underlineBackground);
        }
    }

    // Start x of the underline, following the horizontal gravity of the text
    private float getLineX(float width) {
        // Start-aligned text puts the line at the start padding. Example for centered gravity, a
        // 200px view and a 40px underline: neither branch matches, so the start is (200 - 40) / 2
        // = 80.
        if ((getGravity() & (Gravity.LEFT | Gravity.START)) == (Gravity.LEFT | Gravity.START)) {
            return getPaddingStart();
        } else if ((getGravity() & (Gravity.RIGHT | Gravity.END)) == (Gravity.RIGHT | Gravity.END)) {
            // End-aligned: the underline ends at the end padding.
            return getWidth() - getPaddingEnd() - width;
        }
        return (getWidth() - width) / 2;
    }

    public void setUnderlineVisible(boolean underlineVisible) {
        isUnderlineVisible = underlineVisible;
        setSelected(isUnderlineVisible);
        invalidate();
        if (isUnderlineVisible) {
            if (checkedColor != Integer.MAX_VALUE) {
                setTextColor(checkedColor);
            }
        } else {
            if (normalColor != Integer.MAX_VALUE) {
                setTextColor(normalColor);
            }
        }
    }

    public boolean isUnderlineVisible() {
        return isUnderlineVisible;
    }


    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setShader(Shader shader) {
        this.shader = shader;
        invalidate();
    }

    public void setStretchMode(int stretchMode) {
        this.stretchMode = stretchMode;
        invalidate();
    }

    public void setShader(int startColor, int endColor) {
        // Posted so it runs after layout, when the measured size is known. The gradient spans the
        // fixed bar, centered horizontally and at the bottom, or the whole view along any axis
        // whose fixed size is 0. Example: width 300 and fixedWidth 60 give x from 120 to 180.
        this.post(() -> {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int startX = fixedWidth == 0 ? 0 : (width - fixedWidth) / 2;
            int startY = fixedHeight == 0 ? 0 : height - fixedHeight;
            int endX = fixedWidth == 0 ? width : startX + fixedWidth;
            int endY = fixedHeight == 0 ? height : startY + fixedHeight;
            Shader shader = new LinearGradient(startX, startY, endX, endY, new int[]{startColor, endColor}, new float[]{0, 1}, Shader.TileMode.CLAMP);
            setShader(shader);
        });
    }


    public void setFixedWidthHeight(int fixedWidth, int fixedHeight) {
        // Negative sizes are clamped to 0.
        this.fixedWidth = Math.max(fixedWidth, 0);
        this.fixedHeight = Math.max(fixedHeight, 0);
        invalidate();
    }

    public void setTextColorList(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        // Reapplies the current state so the new colors take effect at once.
        setUnderlineVisible(isUnderlineVisible);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public int getSelectTextSize() {
        return selectTextSize;
    }

    public int getNormalTextSize() {
        return normalTextSize;
    }

    public void setUnderlineBackground(@Nullable Drawable drawable) {
        this.underlineBackground = drawable;
        invalidate();
    }

    public void setFixedSize(int fixedWidth, int fixedHeight) {
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
    }



    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
        invalidate();
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Text size switches only after setIsStartSelectSize(true); the int sizes go to
        // setTextSize, which TextView reads as sp.
        if (isStartSelectSize) {
            setTextSize(selected ? selectTextSize : normalTextSize);
        }
    }

    public void setIsStartSelectSize(boolean isStartSelectSize) {
        this.isStartSelectSize = isStartSelectSize;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
