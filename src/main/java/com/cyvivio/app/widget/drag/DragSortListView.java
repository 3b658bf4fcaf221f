package com.cyvivio.app.widget.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered: a long press lifts the row, it follows the finger, and
 * on release the {@link DropListener} is told the old and new positions (adapter positions without
 * header views). The list scrolls when the row is dragged near its top or bottom edge.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;

    private Bitmap mDragBitmap;
    private final Paint mDragPaint = new Paint();
    private int mDragFrom = INVALID_POSITION;
    private int mDragY;
    private int mTouchOffsetY;
    private int mLastX;
    private int mLastY;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragPaint.setAlpha(200);
        setOnItemLongClickListener(this::startDrag);
    }

    public void setDropListener(DropListener listener) {
        this.mDropListener = listener;
    }

    private boolean startDrag(AdapterView<?> parent, View view, int position, long id) {
        int from = position - getHeaderViewsCount();
        if (from < 0 || mDropListener == null) {
            return false;
        }
        view.setPressed(false);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        mDragBitmap = bitmap;
        mDragFrom = from;
        mTouchOffsetY = mLastY - view.getTop();
        mDragY = view.getTop();
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = (int) ev.getX();
            mLastY = (int) ev.getY();
        }
        return mDragBitmap != null || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragBitmap == null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mLastX = (int) ev.getX();
                mLastY = (int) ev.getY();
            }
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastX = (int) ev.getX();
                mDragY = y - mTouchOffsetY;
                autoScroll(y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int to = pointToPosition(mLastX, Math.max(0, Math.min(y, getHeight() - 1)));
                if (to == INVALID_POSITION) {
                    to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
                }
                to -= getHeaderViewsCount();
                int count = getAdapter() == null ? 0
                        : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
                to = Math.max(0, Math.min(to, count - 1));
                int from = mDragFrom;
                stopDrag();
                if (mDropListener != null && from != to && to >= 0) {
                    mDropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void autoScroll(int y) {
        int edge = getHeight() / 6;
        if (y < edge) {
            smoothScrollBy(-Math.max(4, (edge - y) / 4), 0);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(Math.max(4, (y - getHeight() + edge) / 4), 0);
        }
    }

    private void stopDrag() {
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
        }
        mDragBitmap = null;
        mDragFrom = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, 0, mDragY, mDragPaint);
        }
    }
}
