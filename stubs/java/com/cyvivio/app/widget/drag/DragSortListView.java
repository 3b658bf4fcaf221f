/*
 * Stand-in for the drag-sort list view the app keeps in this package (its source is not in the
 * repository), written from the app's own calls: a ListView whose rows are reordered by dragging.
 */
package com.cyvivio.app.widget.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place: a long press on a row (or a touch on its drag
 * handle, if the layout names one with app:drag_handle_id) lifts it, it follows the finger, and on
 * release the drop listener is told the old and new positions. Positions count adapter rows only,
 * not header rows; the adapter itself moves the data.
 */
public class DragSortListView extends ListView {

    /** Told where a dragged row was dropped. */
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private final int mDragHandleId;
    private final GestureDetector mGestureDetector;
    private final Paint mFloatPaint = new Paint();
    private Bitmap mFloatBitmap;
    private View mHiddenView;
    private int mFromPosition = INVALID_POSITION;
    private int mToPosition = INVALID_POSITION;
    private float mTouchOffsetY;
    private float mFloatTop;
    private boolean mDragging;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int handleId = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Read by name, whatever namespace the resource compiler gave the app attributes.
            if ("drag_handle_id".equals(attrs.getAttributeName(i))) {
                handleId = attrs.getAttributeResourceValue(i, 0);
            }
        }
        mDragHandleId = handleId;
        mFloatPaint.setAlpha(200);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    private int firstDataPosition() {
        return getHeaderViewsCount();
    }

    private int lastDataPosition() {
        return getCount() - getFooterViewsCount() - 1;
    }

    private boolean isOnDragHandle(View row, int x, int y) {
        if (mDragHandleId == 0) return false;
        View handle = row.findViewById(mDragHandleId);
        if (handle == null || handle.getVisibility() != VISIBLE) return false;
        int[] rowLoc = new int[2];
        int[] handleLoc = new int[2];
        row.getLocationInWindow(rowLoc);
        handle.getLocationInWindow(handleLoc);
        int left = handleLoc[0] - rowLoc[0] + row.getLeft();
        int top = handleLoc[1] - rowLoc[1] + row.getTop();
        return x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
    }

    private boolean startDrag(int x, int y) {
        if (mDragging || mDropListener == null) return false;
        int position = pointToPosition(x, y);
        if (position < firstDataPosition() || position > lastDataPosition()) return false;
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) return false;
        mFloatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(mFloatBitmap));
        mHiddenView = row;
        row.setVisibility(INVISIBLE);
        mFromPosition = position;
        mToPosition = position;
        mTouchOffsetY = y - row.getTop();
        mFloatTop = row.getTop();
        mDragging = true;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (row != null && isOnDragHandle(row, (int) ev.getX(), (int) ev.getY())
                    && startDrag((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        mGestureDetector.onTouchEvent(ev);
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            mGestureDetector.onTouchEvent(ev);
            if (!mDragging) return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo((int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                dragTo((int) ev.getY());
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void dragTo(int y) {
        mFloatTop = y - mTouchOffsetY;
        int position = pointToPosition(getWidth() / 2, y);
        if (position != INVALID_POSITION) {
            mToPosition = Math.max(firstDataPosition(), Math.min(lastDataPosition(), position));
        } else if (y < 0) {
            mToPosition = firstDataPosition();
        } else if (y > getHeight()) {
            mToPosition = lastDataPosition();
        }
        // Scrolls when the row is dragged near the top or bottom edge.
        int edge = getHeight() / 8;
        if (y < edge) {
            smoothScrollBy(-edge / 2, 0);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(edge / 2, 0);
        }
        invalidate();
    }

    private void stopDrag(boolean drop) {
        mDragging = false;
        if (mHiddenView != null) {
            mHiddenView.setVisibility(VISIBLE);
            mHiddenView = null;
        }
        if (mFloatBitmap != null) {
            mFloatBitmap.recycle();
            mFloatBitmap = null;
        }
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
        int from = mFromPosition - getHeaderViewsCount();
        int to = mToPosition - getHeaderViewsCount();
        mFromPosition = mToPosition = INVALID_POSITION;
        invalidate();
        if (drop && from != to && from >= 0 && to >= 0 && mDropListener != null) {
            mDropListener.drop(from, to);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragging && mFloatBitmap != null) {
            canvas.drawBitmap(mFloatBitmap, 0, mFloatTop, mFloatPaint);
        }
    }
}
