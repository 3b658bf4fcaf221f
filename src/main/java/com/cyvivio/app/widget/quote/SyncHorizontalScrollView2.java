/*
 * A horizontal scroll view with overscroll effects switched off that keeps every touch gesture to
 * itself. Both touch hooks always return true; a press stops ancestors from intercepting, and
 * lifting or cancelling lets them intercept again.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView2 extends HorizontalScrollView{

    public SyncHorizontalScrollView2(Context context) {
        super(context);
        init();
    }

    public SyncHorizontalScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init(){
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    // 拦截横向滑动事件.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base result is discarded, but the base call still lets the scroll view see the
        // event. Returning true means the gesture is handled here rather than by child views.
        super.onInterceptTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // 当手指按下时，让父类组件不拦截horizontalScrollView的事件,
            requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    // 抬起或取消时, 恢复父类组件的拦截.
    @Override
    public boolean onTouchEvent( MotionEvent ev) {
        // The base call does the actual scrolling. Returning true keeps the rest of the gesture
        // coming to this view.
        super.onTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP ||action==MotionEvent.ACTION_CANCEL){
            requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }
}
