/*
 * Turns the interval-statistics overlay of a K-line chart on and off and routes touches to it.
 * onClickIntervalStatistics toggles the overlay: showing binds the render to the chart's candle
 * line and the signal render's index list and adds it as a named container, while hiding removes
 * that container. handlerIntervalStatisticsRenderTouch decides on down and up events whether the
 * overlay takes the following move events, and the result listener is told whether the overlay is
 * enabled. After onDestroy the render is gone, so no method that uses it may be called again.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.MotionEvent;

import com.cyvivio.app.base.OnResultListener;
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult;
import com.cyvivio.app.main.market.chart.widget.render.IntervalStatisticsRender;
import com.cyvivio.app.main.market.chart.widget.render.SelectedMasterStockSignalRender;
import com.cyvivio.app.main.market.chart.widget.widget.ChartType;

import net.valvarex.quote.chart.view.KlineChartViewItem;

public class IntervalStatisticsHelper {

    //区间统计
    private IntervalStatisticsRender intervalStatisticsRender;//区间统计渲染
    /**
     * Kept here as well as in the render so that the helper can report enable and disable changes
     * itself.
     */
    private OnResultListener<IntervalStatisticsResult> onResultListener;
    /**
     * True while moves should go to the overlay instead of to the chart.
     */
    private boolean isIntervalStatisticsIntercept = false;//是否拦截了区间统计事件
    private final KlineChartViewItem klineChartViewItem;

    public IntervalStatisticsHelper(Context context, KlineChartViewItem klineChartViewItem) {
        initIntervalStatistics(context);
        this.klineChartViewItem = klineChartViewItem;
    }

    /**
     * 初始化区间统计
     */
    public void initIntervalStatistics(Context context) {
        // The render starts with its show flag on, but nothing is drawn until it is added as a
        // container in showIntervalStatistics.
        intervalStatisticsRender = new IntervalStatisticsRender(context);
        intervalStatisticsRender.setShow(true);

    }

    /**
     * 区间统计点击事件
     */
    public void onClickIntervalStatistics(SelectedMasterStockSignalRender selectedSignalRender, ChartType chartType) {
        // The choice follows whether the chart still holds the container, not the render's show
        // flag.
        if (isShowIntervalStatistics()) {
            hideIntervalStatistics();
            if (onResultListener != null) {
                onResultListener.onEnable(false);
            }
        } else {
            showIntervalStatistics(selectedSignalRender, chartType);
            if (onResultListener != null) {
                onResultListener.onEnable(true);
            }
        }
        // Redraws the chart so that adding or removing the container takes effect on screen.
        klineChartViewItem.postInvalidate();
    }

    /**
     * 不显示区间统计的浮动框
     */
    public void hideIntervalStatistics() {
        intervalStatisticsRender.setShow(false);
        // The same container name is used for add, has and remove; changing it in one place would
        // break the toggle.
        klineChartViewItem.removeOtherContainer("\u533a\u95f4\u7edf\u8ba1",
                intervalStatisticsRender);
        isIntervalStatisticsIntercept = false;
    }

    /**
     * 显示区间统计的浮动框
     */
    public void showIntervalStatistics(SelectedMasterStockSignalRender selectedSignalRender, ChartType chartType) {
        // Needs a non-null signal render, since its draw index list is read here.
        intervalStatisticsRender.bindKline(klineChartViewItem.getCandleLine(),
                selectedSignalRender.getDrawIndexList(),chartType);
        intervalStatisticsRender.setShow(true);
        klineChartViewItem.addOtherContainer("\u533a\u95f4\u7edf\u8ba1",
                intervalStatisticsRender);
        isIntervalStatisticsIntercept = true;
    }

    /**
     * 处理区间统计的触屏事件
     */
    public boolean handlerIntervalStatisticsRenderTouch(MotionEvent event) {
        if (intervalStatisticsRender.isShow()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_UP) {
                // On down and on up, interception is turned on only when the touch lands on the
                // overlay's drawer, so a press elsewhere releases the moves back to the chart.
                isIntervalStatisticsIntercept =
                        intervalStatisticsRender.getOnTouchListener().isDrawerClicked(event);
            } else if (isIntervalStatisticsIntercept && event.getAction() == MotionEvent.ACTION_MOVE) {
                // Only this path can return true, which tells the caller the move was used by the
                // overlay.
                return intervalStatisticsRender.getOnTouchListener().onMove(event, klineChartViewItem);
            }
        } else {
            // Clears any stale intercept flag left after the overlay was hidden.
            isIntervalStatisticsIntercept = false;
        }
        return false;
    }

    /**
     * 是否显示区间的屏幕统计
     */
    public boolean isShowIntervalStatistics() {
        return klineChartViewItem.hasOtherContainer("\u533a\u95f4\u7edf\u8ba1");
    }

    public void setOnResultListener(OnResultListener<IntervalStatisticsResult> onResultListener) {
        // The render gets the listener too, so results it produces reach the same receiver.
        intervalStatisticsRender.setOnResultListener(onResultListener);
        this.onResultListener = onResultListener;
    }

    public IntervalStatisticsRender getRender() {
        return intervalStatisticsRender;
    }

    public OnResultListener<IntervalStatisticsResult> getOnResultListener() {
        return onResultListener;
    }

    public boolean isNoShowInterval() {
        return !intervalStatisticsRender.isShow();
    }

    public boolean isNotIntervalStatisticsIntercept() {
        return !isIntervalStatisticsIntercept;
    }

    public void onDestroy(){
        onResultListener = null;
        intervalStatisticsRender = null;
    }
}
