/*
 * Draws an image with rounded corners in one of three modes chosen by the type attribute. In
 * CLIP_BOTH mode, or when no drawable is set, onDraw clips the canvas to a path built from the
 * four corner radii and lets the base ImageView draw. In SHADER_ROUND and SHADER_CIRCLE modes the
 * drawable is turned into a bitmap and wrapped in a clamped BitmapShader scaled by a matrix. That
 * shader is then painted as a round rectangle or a circle. Layout callbacks keep the size fields
 * in step: onLayout sets width and height for the path, onMeasure sets the circle size, and
 * onSizeChanged sets the round rectangle.
 */
package net.valvarex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that clips its content to rounded corners, or draws it as a
 * rounded rectangle or circle through a bitmap shader.
 */
public class RoundCornerImageView extends AppCompatImageView {
    
    /**
     * Values of the type attribute; init defaults to SHADER_ROUND when the attribute is absent.
     */
    public static final int CLIP_BOTH = 0;
    public static final int SHADER_ROUND = 1;
    public static final int SHADER_CIRCLE = 2;
    /**
     * A radius of 0 is read by checkRadius as unset, so a corner left unset falls back to the
     * shared radius attribute.
     */
    public static final int DEFAULT_RADIUS = 0;
    /**
     * Copied from the view size in onLayout and used by getNewPath.
     */
    public float height = 0;
    public float width = 0;
    public int leftTopRadius;
    public int rightTopRadius;
    public int rightBottomRadius;
    public int leftBottomRadius;
    /**
     * mBitmapPaint and mMatrix are only created in init when type is not CLIP_BOTH, and the shader
     * path in onDraw relies on them.
     */
    public Paint mBitmapPaint;
    /**
     * Centre coordinate and radius of the circle, set to half of mWidth in onMeasure.
     */
    public int mRadius;
    public Matrix mMatrix;
    public int type;
    public Path mPath;
    
    // Used when type == SHADER_ROUND
    public int mBorderRadius;
    public RectF mRoundRect;
    
    // Used when type == SHADER_CIRCLE
    public int mWidth;
    
    /**
     * When true, SHADER_ROUND keeps the scale at 1, so the bitmap is drawn at its own size from
     * the top-left corner.
     */
    public boolean doNotScaleWhenShapeRound = false;
    
    public RoundCornerImageView(Context context) {
        super(context);
        init(context, null);
    }
    
    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    
    /**
     * For example, with a shared radius of 12, a corner of 0 becomes 12 while a corner of 4 stays
     * 4.
     */
    private int checkRadius(int radius, int defaultValue) {
        radius = radius == 0 ? defaultValue : radius;
        return radius;
    }
    
    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap, and Math.max with 1 keeps createBitmap from getting a zero size before
     * layout.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the view size is used instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
    
    /**
     * Reuses mPath, resetting it on every call. Each corner is a quadratic curve whose control
     * point is the corner itself. For example, with width 200 and rightTopRadius 20, it runs a
     * line to (180,0), then a curve via (200,0) to (200,20).
     */
    private Path getNewPath() {
        Path path = mPath;
        path.reset();
        path.moveTo(leftTopRadius, 0);
        path.lineTo(width - rightTopRadius, 0);
        path.quadTo(width, 0, width, rightTopRadius);
        path.lineTo(width, height - rightBottomRadius);
        path.quadTo(width, height, width - rightBottomRadius, height);
        path.lineTo(leftBottomRadius, height);
        path.quadTo(0, height, 0, height - leftBottomRadius);
        path.lineTo(0, leftTopRadius);
        path.quadTo(0, 0, leftTopRadius, 0);
        
        return path;
    }
    
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        int radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, DEFAULT_RADIUS);
        leftTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, DEFAULT_RADIUS);
        rightTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, DEFAULT_RADIUS);
        rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, DEFAULT_RADIUS);
        leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, DEFAULT_RADIUS);
        type = ta.getInt(R.styleable.RoundCornerImageView_type, SHADER_ROUND);
        ta.recycle();
        // The per-corner values are read first and only then fall back to the shared radius.
        leftTopRadius = checkRadius(leftTopRadius, radius);
        leftBottomRadius = checkRadius(leftBottomRadius, radius);
        rightTopRadius = checkRadius(rightTopRadius, radius);
        rightBottomRadius = checkRadius(rightBottomRadius, radius);
        // The clip path is needed in every mode
        mPath = new Path();
        if (type != CLIP_BOTH) {
            // One radius is used for all four corners in SHADER_ROUND, taken as the largest; for
            // example, corners of 4, 8, 0 and 0 with radius 0 give 8.
            mBorderRadius = Math.max(radius,
                    Math.max(Math.max(leftTopRadius, leftBottomRadius), Math.max(rightTopRadius, rightBottomRadius)));
            mMatrix = new Matrix();
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
        }
    }
    
    /**
     * Builds a new bitmap shader on every draw, so drawable changes show up without extra
     * bookkeeping.
     */
    private boolean setUpShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        
        float scale = 1.0f;
        if (type == SHADER_CIRCLE) {
            // Scale the shorter bitmap side to the circle diameter
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // For example, with mWidth 100 and a 400x300 bitmap, bSize is 300 and the scale is
            // about 0.33, so the short side fills the circle.
            scale = mWidth * 1.0f / bSize;
        } else if (type == SHADER_ROUND && !doNotScaleWhenShapeRound) {
            // Scale so the bitmap covers the whole view
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        mMatrix.setScale(scale, scale);
        // CLAMP tile mode repeats edge pixels wherever the scaled bitmap is smaller than the drawn
        // shape.
        bitmapShader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(bitmapShader);
        return true;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Also covers a missing drawable, so the base ImageView still draws its background inside
        // the clipped corners.
        if (drawable == null || type == CLIP_BOTH) {
            canvas.clipPath(getNewPath());
            super.onDraw(canvas);
            return;
        }
        
        if (setUpShader()) {
            if (type == SHADER_ROUND) {
                // mRoundRect is the view-sized rectangle set in onSizeChanged.
                canvas.drawRoundRect(mRoundRect, mBorderRadius, mBorderRadius, mBitmapPaint);
            } else {
                // The circle is centred at (mRadius, mRadius) so it fills the square size that
                // onMeasure set.
                canvas.drawCircle(mRadius, mRadius, mRadius, mBitmapPaint);
            }
        } else {
            canvas.clipPath(getNewPath());
            super.onDraw(canvas);
        }
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == SHADER_CIRCLE) {
            // Forces a square for the circle; for example, a measured 300x200 becomes 200x200 with
            // mRadius 100.
            mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            mRadius = mWidth / 2;
            setMeasuredDimension(mWidth, min);
        }
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == SHADER_ROUND) {
            // Rebuilt on each size change so the round rectangle always spans the whole view.
            mRoundRect = new RectF(0, 0, getWidth(), getHeight());
        }
    }
    
    public void setDoNotScaleWhenShapeRound(boolean doNotScaleWhenShapeRound) {
        this.doNotScaleWhenShapeRound = doNotScaleWhenShapeRound;
    }
    
    public void setRadius(int radius) {
        // Sets every corner and mBorderRadius, so both the clip path and SHADER_ROUND pick up the
        // new value; invalidate then redraws.
        leftBottomRadius = leftTopRadius = rightTopRadius = rightBottomRadius = radius;
        mBorderRadius = radius;
        invalidate();
    }
}
