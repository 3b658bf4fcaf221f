/*
 * Image view that draws its image with rounded corners or as a circle. In CLIP_BOTH mode it clips
 * the canvas to a path built from four per-corner radii and lets the normal image view draw. In
 * the two shader modes it paints the drawable's bitmap through a scaled BitmapShader as a round
 * rect or a circle. init reads the radii and the mode from attributes, layout and size callbacks
 * store the dimensions that drawing needs, and onMeasure makes the view square in circle mode. If
 * no bitmap can be obtained, the shader modes fall back to the clip path.
 */
package com.cyvivio.app.widget;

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

import com.cyvivio.R;

import net.valvarex.toolkit.log.LogUtils;

public class RoundCornerImageView extends AppCompatImageView {
    private static final int DEFAULT_RADIUS = 0;//圆角大小

    /**
     * Draw modes: CLIP_BOTH clips to the per-corner path, SHADER_ROUND paints a round rect with
     * one shared radius, and SHADER_CIRCLE paints a circle inside a square view.
     */
    private static final int CLIP_BOTH = 0, SHADER_ROUND = 1, SHADER_CIRCLE = 2;

    /**
     * A corner value of 0 means "not set" and is replaced by the common radius in init.
     */
    private int leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius;// 四个圆角的半径

    /**
     * Set in onLayout and read by getNewPath; both are 0 until the first layout.
     */
    private float height = 0, width = 0;// 宽高

    private Path mPath;// 画剪切线的路径

    private Matrix mMatrix;

    private int type;
    /**
     * The single radius used for all four corners in SHADER_ROUND, so differing per-corner values
     * are not kept in that mode.
     */
    private int mBorderRadius;
    private Paint mBitmapPaint;
    /**
     * mWidth and mRadius are set only in onMeasure and only in SHADER_CIRCLE mode.
     */
    private int mWidth;
    private int mRadius;
    /**
     * Created in onSizeChanged, and only in SHADER_ROUND mode.
     */
    private RectF mRoundRect;
    /**
     * 类型为圆角矩形时是否不缩放
     */
    private boolean doNotScaleWhenShapeRound = false;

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

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        //默认的圆角大小
        final int radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, DEFAULT_RADIUS);
        //左上、右上、右下、左下的圆角大小
        leftTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_LeftTopRadius, DEFAULT_RADIUS);
        rightTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_RightTopRadius, DEFAULT_RADIUS);
        rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_RightBottomRadius, DEFAULT_RADIUS);
        leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_LeftBottomRadius, DEFAULT_RADIUS);
        // If the attribute is absent, the mode defaults to SHADER_ROUND.
        type = ta.getInt(R.styleable.RoundCornerImageView_type, SHADER_ROUND);
        ta.recycle();



        // Example: radius=8, LeftTop=0 and RightTop=12 give leftTop 8 and rightTop 12.
        leftTopRadius = checkRadius(leftTopRadius, radius);
        leftBottomRadius = checkRadius(leftBottomRadius, radius);
        rightTopRadius = checkRadius(rightTopRadius, radius);
        rightBottomRadius = checkRadius(rightBottomRadius, radius);

        // 剪切路径在所有类型下都会用到
        mPath = new Path();
        // The matrix and paint exist only in shader modes; setUpShader needs them and runs only
        // when the type is not CLIP_BOTH.
        if(type != CLIP_BOTH) {
            // Example: radius 8 with corners 8, 12, 8, 8 gives 12, so every corner is drawn at 12
            // in shader mode.
            mBorderRadius = Math.max(radius, Math.max(Math.max(leftTopRadius, leftBottomRadius), Math.max(rightTopRadius, rightBottomRadius)));
            mMatrix = new Matrix();
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
        }
    }

    /**
     * 设置四角圆角半径
     *
     * @param r 圆角半径
     */
    public void setRadius(int r) {
        this.leftTopRadius = r;
        this.leftBottomRadius = r;
        this.rightTopRadius = r;
        this.rightBottomRadius = r;
        // The clip path needs no update here because getNewPath rebuilds it on every draw.
        this.mBorderRadius = r;
        invalidate();
    }

    /**
     * Only affects SHADER_ROUND scaling; it takes effect on the next draw because nothing is
     * invalidated.
     */
    public void setDoNotScaleWhenShapeRound(boolean doNotScaleWhenShapeRound) {
        this.doNotScaleWhenShapeRound = doNotScaleWhenShapeRound;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Shrinks the view to a square of the smaller side. For example, a measured 200x120
        // becomes 120x120 with mRadius 60. The local height shadows the field.
        if(type == SHADER_CIRCLE){
            mWidth=Math.min(getMeasuredWidth(), getMeasuredHeight());
            int height=Math.min(getMeasuredWidth(), getMeasuredHeight());
            mRadius = mWidth / 2;
            setMeasuredDimension(mWidth, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Falls back to clipping when there is no drawable or when the mode is clip-only.
        if (drawable == null || type == CLIP_BOTH) {
            //兼容性圆角
            canvas.clipPath(getNewPath());
            super.onDraw(canvas);
        } else {
            if (setUpShader()) {
                try {
                    if (type == SHADER_ROUND) {
                        // mRoundRect comes from onSizeChanged and covers the whole view.
                        canvas.drawRoundRect(mRoundRect, mBorderRadius, mBorderRadius, mBitmapPaint);
                    } else {
                        // The centre is (mRadius, mRadius), which is the middle of the square set
                        // in onMeasure.
                        canvas.drawCircle(mRadius, mRadius, mRadius, mBitmapPaint);
                    }
                } catch (Exception e) {
                    // A failed draw is logged, and nothing is painted for this frame.
                    LogUtils.DEBUG.e(this.getClass().getSimpleName(), "绘制异常", e);
                }
            } else {
                //兼容性圆角
                canvas.clipPath(getNewPath());
                super.onDraw(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == SHADER_ROUND) {
            mRoundRect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Reuses mPath and traces clockwise from the top edge. Each corner is a quadratic curve whose
     * control point is the corner itself. Example: at 100x60 with all radii 10, the top edge runs
     * from (10,0) to (90,0), then curves to (100,10).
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

    /**
     * Returns false when no usable bitmap exists so that onDraw falls back to clipping. A new
     * shader is built on every draw.
     */
    private boolean setUpShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return false;
        }
        if (bitmap.isRecycled()) {
            return false;
        }
        // CLAMP repeats the edge pixels wherever the scaled bitmap is smaller than the shape.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == SHADER_CIRCLE) {
            // 拿到bitmap宽或高的小值
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Scales the smaller bitmap side to the view side. For example, a 400x300 bitmap in a
            // 120px view gives a scale of 0.4, making it 160x120, and the right 40px fall outside
            // the circle.
            scale = mWidth * 1.0f / bSize;

        } else if (type == SHADER_ROUND) {
            if (!doNotScaleWhenShapeRound){
                // Cover-style scaling: a 200x100 view and a 100x100 bitmap give max(2, 1) = 2.
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
            }
        }

        // The scale is applied from the origin with no translation, so the image stays anchored at
        // the top-left and any overflow is cut at the right or bottom.
        mMatrix.setScale(scale, scale); // 图片放大或缩小
        bitmapShader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(bitmapShader);
        return true;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rendered into a new ARGB_8888 bitmap at their intrinsic size on each
        // call.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // 无固有尺寸的drawable无法转成bitmap
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the drawable's own bounds to its intrinsic size.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private int checkRadius(int radius, int defValue){
        // 0 counts as unset and takes defValue.
        return (radius == 0) ? defValue: radius;
    }
}
