/*
 * Custom View that draws a vertical wheel of strings around a centred selected item and lets the
 * user drag through it. mSelectedIndex and the pixel shift mOffset together give the scroll
 * position. Drags add to mOffset, and moveByOffset turns every half-row passed into a change of
 * index. On release the offset eases back to zero and the listener gets the item now at the
 * centre. Looping, scrolling and easing can each be turned off.
 */
package com.cyvivio.app.main.market.feature.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直拖动，松手后吸附到最近的一项并回调；选中项居中放大，两侧逐渐变小变淡。
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }

    /** 选中项与相邻项的字号比 */
    private static final float SCALE = 0.8f;
    /** 两侧显示的项数 */
    private static final int SIDE_COUNT = 2;
    /**
     * Delay between easing steps, about one frame at 60 fps.
     */
    private static final long ANIM_STEP_MS = 16;

    private final List<String> mDataList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mSelectedIndex;
    private float mMaxTextSize;
    private float mItemHeight;
    /**
     * Vertical shift of all rows in pixels. A positive value means the rows have been dragged
     * down, towards earlier items.
     */
    private float mOffset;
    private float mLastTouchY;

    private boolean mCanScroll = true;
    private boolean mCanScrollLoop = true;
    private boolean mCanShowAnim = true;
    private int mTextColor = Color.parseColor("#333333");

    private OnSelectListener mListener;

    /**
     * Shrinks the offset by 40% per step until it is under 2 px, redrawing each time, e.g. 30 → 18
     * → 10.8 → 6.5 → 3.9 → 2.3 → 1.4 → 0.
     */
    private final Runnable mSnapRunnable = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(mOffset) < 2) {
                mOffset = 0;
                invalidate();
                return;
            }
            mOffset *= 0.6f;
            invalidate();
            postDelayed(this, ANIM_STEP_MS);
        }
    };

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setDataList(List<String> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        // Keeps the old index if it still fits, otherwise the last item. An empty list gives index
        // 0, which getSelected guards against.
        mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, mDataList.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Indexes outside the list are ignored, and the selection stays as it was.
        if (index >= 0 && index < mDataList.size()) {
            mSelectedIndex = index;
            mOffset = 0;
            invalidate();
        }
    }

    /**
     * @return whether the value is one of the items
     */
    public boolean setSelected(String value) {
        int index = mDataList.indexOf(value);
        if (index >= 0) {
            setSelected(index);
            return true;
        }
        return false;
    }

    public String getSelected() {
        return mDataList.isEmpty() ? null : mDataList.get(mSelectedIndex);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        mCanScrollLoop = canScrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Five rows fit the height, e.g. 250 px gives 50 px per row. Text is capped at 18sp and at
        // 70% of a row.
        mItemHeight = h / (float) (SIDE_COUNT * 2 + 1);
        float max = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mMaxTextSize = Math.min(max, mItemHeight * 0.7f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0 || mItemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // One extra row is visited on each side, so rows sliding in during a drag are drawn.
        for (int i = -SIDE_COUNT - 1; i <= SIDE_COUNT + 1; i++) {
            int index = mSelectedIndex + i;
            if (mCanScrollLoop) {
                // The double modulo wraps negatives, e.g. index -1 in 12 items becomes 11.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            float distance = Math.abs(y - centerY) / mItemHeight;
            // Rows more than two and a half rows from the centre are not drawn.
            if (distance > SIDE_COUNT + 0.5f) {
                continue;
            }
            // Size falls by a factor of 0.8 per row: 1.0 at the centre, 0.8 one row away, 0.64 two
            // rows away.
            float scale = (float) Math.pow(SCALE, distance);
            mPaint.setTextSize(mMaxTextSize * scale);
            mPaint.setColor(mTextColor);
            // Opacity falls linearly with distance, e.g. 255 at the centre, 170 one row off and 85
            // two rows off, never under 20%.
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (SIDE_COUNT + 1))));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifts the baseline so the glyphs sit vertically centred on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mDataList.get(index), centerX, baseline, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or single-item wheels fall back to the default View touch handling.
        if (!mCanScroll || mDataList.size() <= 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any easing still running, so the drag starts from the current
                // offset.
                removeCallbacks(mSnapRunnable);
                mLastTouchY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastTouchY;
                mLastTouchY = event.getY();
                moveByOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                snap();
                // Reports on every release, even when the selected item did not change.
                notifySelected();
                return true;
            default:
                return true;
        }
    }

    /**
     * Whole items dragged past the centre change the selection; the rest stays as offset.
     */
    private void moveByOffset() {
        // Example with 50 px rows: an offset of 80 passes the 25 px threshold twice, moving the
        // index back two items and leaving an offset of -20.
        while (mOffset > mItemHeight / 2 && canStep(-1)) {
            mSelectedIndex = step(mSelectedIndex, -1);
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2 && canStep(1)) {
            mSelectedIndex = step(mSelectedIndex, 1);
            mOffset += mItemHeight;
        }
        // Without looping, the ends hold: the offset cannot go more than half a row past the first
        // or last item.
        if (!mCanScrollLoop) {
            float limit = mItemHeight / 2;
            if (mSelectedIndex == 0 && mOffset > limit) {
                mOffset = limit;
            } else if (mSelectedIndex == mDataList.size() - 1 && mOffset < -limit) {
                mOffset = -limit;
            }
        }
    }

    private boolean canStep(int direction) {
        int next = mSelectedIndex + direction;
        return mCanScrollLoop || (next >= 0 && next < mDataList.size());
    }

    /**
     * Wraps when looping and clamps to the list bounds otherwise.
     */
    private int step(int index, int direction) {
        int size = mDataList.size();
        int next = index + direction;
        if (mCanScrollLoop) {
            return ((next % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, next));
    }

    private void snap() {
        if (mCanShowAnim) {
            post(mSnapRunnable);
        } else {
            mOffset = 0;
            invalidate();
        }
    }

    private void notifySelected() {
        if (mListener != null && !mDataList.isEmpty()) {
            mListener.onSelect(this, mDataList.get(mSelectedIndex));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the easing runnable so it does not keep reposting after the view leaves the
        // window.
        removeCallbacks(mSnapRunnable);
    }
}
