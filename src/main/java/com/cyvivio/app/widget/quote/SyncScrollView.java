/*
 * A vertical scroll view that passes each scroll position to a LinkageAdapter built around it and
 * to an optional listener. Every scroll change reposts this view as a Runnable on a main-thread
 * handler, so run() fires 50 ms after the last change, reports the stop and checks for the bottom.
 * Interception is gated by a TouchInterceptHelper, which is unregistered on detach. While the
 * helper asks for interception, gestures that look sideways are left to child views.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.cyvivio.app.main.market.widget.TouchInterceptHelper;

import net.valvarex.quote.list.LinkageAdapter;
import net.valvarex.toolkit.log.LogUtils;

public class SyncScrollView extends ScrollView implements Runnable{

    private LinkageAdapter mAdapter;
    private OnScrollBottomListener mListener;
    /**
     * Press position from ACTION_DOWN, used as the baseline for move distances. It is only updated
     * while the helper asks for interception.
     */
    private float firstX, firstY;
    private TouchInterceptHelper mHelper;

    private Handler handler;
    private int lastY = 0;

    /**
     * Latest and previous scroll offsets from onScrollChanged, kept so run() can pass them to
     * onScrollBottom.
     */
    private Point newLeftTop;
    private Point oldLeftTop;

    public SyncScrollView(Context context) {
        super(context);
        init();
    }

    public SyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        mAdapter=new LinkageAdapter(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFadingEdgeLength(0);
        handler = new Handler(Looper.getMainLooper());
        newLeftTop = new Point();
        oldLeftTop = new Point();
        // 1: 纵向
        mHelper = new TouchInterceptHelper(getContext(), 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //需要拦截时才处理, 否则不消费.
        if (mHelper.needIntercept()){
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 记录按下位置
                    firstX = ev.getX();
                    firstY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 当检测出有横向滑动时，不拦截事件
                    float dx = Math.abs(ev.getX() - firstX);
                    float dy = Math.abs(ev.getY() - firstY);
                    double tanValue = Math.tan(Math.toDegrees(30.0));
                    double slopX = 0;
                    if (dy != 0){
                        slopX = dx / dy;
                    }
                    float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // If either distance is under the touch slop, the move is left to the base
                    // rule below. For example, with slop 8, dx 3 and dy 40 fall through, and the
                    // ScrollView may take the gesture as vertical.
                    if (dx < slop || dy < slop)
                        break;
                    // The move counts as sideways when dx is larger, or when dy is larger but
                    // dx/dy exceeds tanValue. Ancestors are then held off, and returning false
                    // keeps the gesture with the child.
                    if (dx > dy || (dx < dy && slopX > tanValue)) {
                        requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                default:
                    break;
            }
            requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(ev);
        }
        // Without the helper's request this view never intercepts, so children receive every
        // event.
        return false;
    }

    /**
     * 滚动停止50ms后检查是否滑动到底部了
     */
    @Override
    public void run() {
        if (mListener != null){
            mListener.onScrollStopped(this, lastY);

            // This is zero only when the viewport's lower edge meets the last child's bottom
            // exactly, for example with bottom 2000, height 800 and scrollY 1200.
            boolean reachBottom = (getChildAt(getChildCount()-1).getBottom()
                    - (getHeight() + getScrollY()) == 0);
            if (reachBottom){
                LogUtils.DEBUG.d("SyncScrollView", "触发滚动到底部操作");
                mListener.onScrollBottom(this,
                        newLeftTop.x, newLeftTop.y,
                        oldLeftTop.x, oldLeftTop.y);
            }
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHelper.unregister();
    }

    /**
     * 滚动监听, 并延迟检查是否滚动到底部
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        newLeftTop.set(l, t);
        oldLeftTop.set(oldl, oldt);
        this.lastY = t;
        // Dropping the pending check before reposting restarts the 50 ms wait on each change, so
        // run() happens only after scrolling pauses.
        handler.removeCallbacks(this);
        handler.postDelayed(this,50);

        if (mListener != null){
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
        mAdapter.linkage(l,t);
    }

    public void  setOnScrollBottomListener(OnScrollBottomListener l){
        mListener=l;
    }

    public LinkageAdapter getLinkage(){
        return mAdapter;
    }
    public final TouchInterceptHelper getTouchInterceptHelper(){
        return mHelper;
    }

    public interface OnScrollBottomListener extends OnScrollChangeListener2{

       void onScrollBottom(View v, int l, int t, int oldl, int oldt);
       void onScrollStopped(View v, int t);
    }

}
