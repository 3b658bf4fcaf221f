/*
 * Vertical sticky scroll container that lets mostly sideways drags pass to its children and
 * reports scroll progress to one listener. For each touch event it first asks the
 * TouchInterceptHelper created at construction whether intercepting is allowed at all. If it is, a
 * drag that passes the touch slop on both axes is tested for direction before the parent class
 * decides. Every scroll change records the new top offset and re-posts this Runnable, so run()
 * reports a stop only once scrolling pauses.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.main.market.widget.TouchInterceptHelper;
import com.cyvivio.app.widget.quote.SyncScrollView;

public class NewNestedStickyScrollView extends StickyScrollView implements Runnable{
    private float firstX;
    private float firstY;

    public interface OnScrollBottomListener extends SyncScrollView.OnScrollBottomListener {}

    private NewNestedScrollView.OnScrollBottomListener mListener;
    
    private TouchInterceptHelper mHelper;
    
    private int lastY = 0;

    public NewNestedStickyScrollView(Context context) {
        super(context);
        initView(context);
    }

    public NewNestedStickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewNestedStickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context){
        mHelper = new TouchInterceptHelper(context,LinearLayout.VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the helper says no, every event returns false, so this view never takes the gesture
        // away from its children.
        if (mHelper.needIntercept()) {
            switch(ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    firstX = ev.getX();
                    firstY = ev.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dX = Math.abs(ev.getX() - firstX);
                    float dY = Math.abs(ev.getY() - firstY);

                    // currentAngle holds the ratio dX/dY and is compared below with Math.tan of
                    // this fixed value; it stays 0 only when dY is 0, and then the slop check
                    // fails anyway.
                    double rightAngle = Math.toDegrees(30);
                    double currentAngle = 0;
                    if (dY != 0) {
                        currentAngle = dX/dY;
                    }
                    final float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    //微小的移动不予处理
                    if(dX >= touchSlop && dY >= touchSlop) {
                        //偏横向的滑动交予子View处理
                        if (dX > dY || (dY > dX && currentAngle > Math.tan(rightAngle))) {
                            // Setting the disallow flag on this view stops its own
                            // onInterceptTouchEvent from being consulted for the rest of the
                            // gesture (ViewGroup clears it at the next down), and the request also
                            // travels up to ancestors.
                            this.requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    }
                    break;

                default:
                    break;
            }
            // Clearing the flag re-enables interception here and in ancestors before the parent
            // class decides whether to start scrolling.
            this.requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHelper.unregister();
    }

    @Override
    public void run() {
		// Runs 50 ms after the last scroll change and reports the final top offset as the stopped
		// position.
		if (mListener != null) {
			mListener.onScrollStopped(this, lastY);
		}
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View child = getChildAt(getChildCount()-1);
        // Zero when the last child's bottom lines up with the viewport bottom, e.g. child bottom
        // 2000, height 800, scrollY 1200.
        int diff = (child.getBottom()-(getHeight()+getScrollY()));

		this.lastY = t;
		// Cancelling the pending run before re-posting debounces it: a fling that moves every
		// frame fires onScrollStopped once, 50 ms after it ends.
		removeCallbacks(this);
		postDelayed(this, 50);
        
        if (mListener != null) {
        	mListener.onScrollChanged(l, t, oldl, oldt);
        }
        
        // At the bottom with a listener set, the bottom callback replaces the parent class's
        // onScrollChanged for that change; without a listener the parent is always called.
        if(diff==0&&mListener!=null){
            mListener.onScrollBottom(this, l, t, oldl, oldt);
        }else{
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }


    public void setOnScrollBottomListener(NewNestedScrollView.OnScrollBottomListener listener) {
        this.mListener = listener;
    }

    public NewNestedScrollView.OnScrollBottomListener getOnScrollBottomListener(){
        return this.mListener;
    }

    public final TouchInterceptHelper getTouchInterceptHelper(){
        return this.mHelper;
    }
}
