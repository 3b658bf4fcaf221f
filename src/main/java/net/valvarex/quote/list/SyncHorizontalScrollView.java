/*
 * A HorizontalScrollView that copies its scroll position to linked views through a LinkageAdapter
 * and decides which of several such views may react to touch. On each scroll change it passes the
 * position to the adapter, records lastScrollX, and then calls the listener it stores itself. A
 * static per-thread flag records that some view on the thread has claimed touch. The first view to
 * get a down or move event claims it, and other views with isCanScrollSelf false then ignore
 * touch. setCanScrollSelf(true) releases the claim.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 *
 * TODO:   同步水平滚动View
 *
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    /**
     * Shared by every instance on the same thread; true means one view has claimed touch.
     */
    public final static ThreadLocal<Boolean> touchThreadLocal= new ThreadLocal<Boolean>();

    public LinkageAdapter mAdapter;
    /**
     * TODO: 是否可以自身滚动
     */
    public boolean isCanScrollSelf = true;
    /**
     * TODO:上次滚动位置
     */
    public int lastScrollX = 0;

    /**
     * TODO:当前是否被触摸
     */
    public boolean isTouch = false;

    public int getLastScrollX() {
        return lastScrollX;
    }

    public LinkageAdapter getLinkageAdapter(){
        return mAdapter;
    }

    public SyncHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        mAdapter = new LinkageAdapter(this);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Building any new instance resets the flag for the whole thread, which drops any existing
        // claim.
        touchThreadLocal.set(false);
    }

    public void addPositiveLinkageView(View view){
        mAdapter.addPositiveLinkageView(view);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The adapter is given the new position before lastScrollX is updated, so during linkage
        // getLastScrollX still returns the old value.
        mAdapter.linkage(l, t);
        lastScrollX = l;
        if(mListener != null)
            mListener.onScrollChange(this, l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 现有滚动View被点击，其他View就不能自行滚动
        // 当前线程尚无触摸中的View时，标记为本View触摸
        if(!Boolean.TRUE.equals(touchThreadLocal.get()) && (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE)){
            isTouch = true;
            touchThreadLocal.set(true);
        }
        // A view that did not claim touch and cannot scroll by itself returns false, so it does
        // not consume the gesture.
        if(isTouch || isCanScrollSelf){
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * 移除无效的View
     * @param checkViewState 检测移除View
     */
    public void removeUnusedViews(CheckViewState checkViewState){
        mAdapter.removeUnusedViews(checkViewState);
    }

    /**
     * TODO: 是否可滚动
     * @param canScrollSelf true：可以滚动 false：不能滚动
     */
    public void setCanScrollSelf(boolean canScrollSelf) {
        isCanScrollSelf = canScrollSelf;
        if(canScrollSelf){
            isTouch = false;
            // Releasing clears both this view's claim and the thread-wide flag, so another view
            // can claim the next gesture.
            touchThreadLocal.set(false);
        }
    }

    public boolean isTouch() {
        return isTouch;
    }

    public View.OnScrollChangeListener mListener;

    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener onScrollChangeListener) {
        // The listener is kept only locally and called from onScrollChanged, not by the base class.
        super.setOnScrollChangeListener(null);
        this.mListener = onScrollChangeListener;
    }
}
