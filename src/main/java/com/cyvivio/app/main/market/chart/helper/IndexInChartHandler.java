/*
 * Builds, once, an overlay view for the half-screen chart that holds a landscape button and an
 * index area, and animates the width of that index area open or shut. inflate must run before
 * setVisible, because mIndexViews is only assigned there; the visibility methods check for null
 * and do nothing before inflation. isOpenFullScreen is read only on the first inflate, and
 * clicking the button reports LANDSCAPE to the listener given to setOnItemCheckListener.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyvivio.R;
import com.cyvivio.common.AppUtil;

/**
 *  半屏，走势图界面的主,副图的一些操作
 */
public class IndexInChartHandler{

    /**
     * Action ids passed to OnItemCheckListener.onItemChecked; of these, this class itself only
     * ever sends LANDSCAPE.
     */
    public static final int ZOOM_OUT = 0;
    public static final int MOVE_LEFT = 1;
    public static final int MOVE_RIGHT = 2;
    public static final int LANDSCAPE = 3;
    public static final int ZOOM_IN = 4;
    public static final int AB_HANDICAP = 5;

    public interface OnItemCheckListener{
        void onItemChecked(int id);
    }

    public ImageView go2Landscape;

    private View mRootView;

    private View mGo2LandscapeView;
    private final Context mContext;

    private boolean isInflated = false;

    private View mIndexViews;
    private OnItemCheckListener mListener;
    /**
     * Must be set before the first inflate, since later changes are not applied to an already
     * built button.
     */
    public boolean isOpenFullScreen;

    public IndexInChartHandler(Context context){
        mContext = context;
    }

    public View inflate(){
        // Repeated calls return the same view, so the click listener is attached only once.
        if (isInflated)
            return mRootView;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_index_in_chart, null);

        go2Landscape = (ImageView) view.findViewById(R.id.chart_landscape_id);
        // When full screen is not allowed the button is GONE and takes no space; showLandscapeView
        // can make it visible again later.
        if(!isOpenFullScreen){
            go2Landscape.setVisibility(View.GONE);
        }

        mGo2LandscapeView = go2Landscape;
        mIndexViews = view.findViewById(R.id.index_layout_id);

        go2Landscape.setOnClickListener(v -> {
            if(mListener != null){
                mListener.onItemChecked(LANDSCAPE);
            }
        });

        mRootView = view;
        isInflated = true;
        return mRootView;
    }

    public void setVisible(boolean visible){
        if (visible){
            setVisible();
        }else{
            setInvisible2();
        }
    }

    private void setVisible(){
        // An UNSPECIFIED spec gives the content's natural width even while the area is collapsed
        // to zero, so that width can be used as the animation target.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mIndexViews.measure(unspecified, unspecified);
        AppUtil.startAnimationByWidth(mIndexViews, 0, mIndexViews.getMeasuredWidth(), 500L);
    }

    private void setInvisible2() {
        // Passes 0 for both width arguments with the same 500 ms duration as the opening
        // animation.
        AppUtil.startAnimationByWidth(mIndexViews, 0, 0, 500L);
    }

    public void setOnItemCheckListener(OnItemCheckListener listener){
        mListener = listener;
    }

    /**
     * 显示成横屏的标志
     */
    public void showLandscapeView(boolean isShown) {
        // Before inflate this view is null and the call does nothing; hiding uses INVISIBLE, which
        // keeps the button's space.
        if (mGo2LandscapeView != null) {
            mGo2LandscapeView.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void visible(){
        if(mRootView != null){
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void invisible(){
        if(mRootView != null){
            mRootView.setVisibility(View.GONE);
        }
    }
}
