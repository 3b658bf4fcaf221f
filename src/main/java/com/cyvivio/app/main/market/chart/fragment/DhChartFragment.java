/*
 * Turns the stock chart fragment into a reduced chart that shows either the trend chart or the day
 * candle chart. The isFS bundle flag picks the mode first, and loadFS, loadKX or
 * updateTrendTabFlag can change it later. After layout it hides the k-line menu, the divider, the
 * index area, the five-data drawer and the tab bars. It fixes the indicators to MA on the main
 * chart and VOL on the sub chart, and turns history trend off. Whenever the fragment is shown or
 * its index refresh runs, it reloads whichever mode isTrend holds. Cross-line helpers, the
 * full-screen button and interval statistics are all disabled.
 */
package com.cyvivio.app.main.market.chart.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.chart.helper.AbsCrossLineHelper;
import com.cyvivio.app.main.market.chart.widget.widget.ChartType;
import com.cyvivio.app.main.market.quotation.entity.TrendData;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

public class DhChartFragment extends StockChartFragment {
    /**
     * True makes every reload call loadFS, and false makes it call loadKX.
     */
    private boolean isTrend = true;
    private ArrayList<String> mainSkillList = new ArrayList<>(1);
    private ArrayList<String> subSkillList = new ArrayList<>(1);

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if(bundle != null){
            // A bundle without the isFS key keeps trend mode.
            isTrend = bundle.getBoolean("isFS", true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initLayoutByChild(View view) {
        super.initLayoutByChild(view);
        View mKLineMenu = view.findViewById(R.id.chart_trend_k_menu_layout_id);
        View topDivide = view.findViewById(R.id.market_stock_detail_top_divide_id);
        mKLineMenu.setVisibility(View.GONE);
        topDivide.setVisibility(View.GONE);
        // Runs after layout so the views it touches exist. The lists are cleared first, so a
        // second layout pass still holds MA and VOL only once.
        post(() -> {
            mFiveDataDrawer.setVisibility(View.GONE);
            subSkillList.clear();
            mainSkillList.clear();
            subSkillList.add("VOL");
            mainSkillList.add("MA");
            mSqc.setSpecialSkill(getContext(), mainSkillList, subSkillList);
            mSqc.hideTitleViews();
            mSqc.isEnableHistoryTrend(false);
        });

        // The first load follows the isTrend value read in readBundle.
        post(() ->{
            if(isTrend){
                loadFS();
            } else {
                loadKX();
            }
        });
        LogUtils.DEBUG.d("DhChartFragment", "initLayoutByChild(), isFS=" + isTrend);
    }

    @Override
    protected void initIndexParentLayout(View topDivide, ViewGroup indexParent) {
        indexParent.setVisibility(View.GONE);
    }

    @Override
    protected void showMenuLayout() {
    }

    public void loadFS(){
        // The flag is set before loading, so later refreshes and re-shows reload this same mode.
        isTrend = true;
        loadData(R.id.chart_one_day);
    }

    public void loadKX(){
        isTrend = false;
        loadData(R.id.chart_day_k);
    }

    /**
     * Only records the mode. Nothing is reloaded until the fragment is shown again or its index
     * refresh runs.
     */
    public void updateTrendTabFlag(boolean isTrend){
        this.isTrend = isTrend;
    }

    @Override
    protected void doRefreshIndexWhileFragmentShown() {
        // No reload happens until initialisation has finished and the fragment is attached.
        if (isInitDone && isAdded()) {
            if(isTrend){
                loadFS();
            } else {
                loadKX();
            }
        }
    }

    @Override
    public List<String> getMainSkillList() {
        // A new one-item list is built on each call, so callers can change it without touching
        // this fragment's state.
        List<String> list = new ArrayList<>(1);
        list.add("MA");
        return list;
    }

    @Override
    public List<String> getSubSkillList() {
        List<String> list = new ArrayList<>(1);
        list.add("VOL");
        return list;
    }

    @Override
    protected void onFragmentShown(boolean isShown) {
        if (isShown) {
            post(() -> {
                if(isTrend){
                    loadFS();
                } else {
                    loadKX();
                }
            });
        }
    }

    @Override
    protected void setKlineDataBefore(ChartType type, String errorCode) {
        super.setKlineDataBefore(type, errorCode);
        // History trend is switched off again after each kline data update, matching the setting
        // made after layout.
        mSqc.isEnableHistoryTrend(false);
    }

    @Override
    protected void onKlineClicked(int checkedId) {
        super.onKlineClicked(checkedId);
        // This runs after the parent has handled the click, so the scroll tab bar ends up hidden
        // whatever state the parent left it in.
        mScrollTabHelper.setVisibility(View.GONE);
    }

    @Override
    protected void onTrendClicked(int checkedId) {
        super.onTrendClicked(checkedId);
        // The trend tab helper is null-checked here, unlike the k-line tab helper above.
        if(mTrendScrollTabHelper != null) {
            mTrendScrollTabHelper.setVisibility(View.GONE);
        }
    }

    @Override
    boolean isShowSignal() {
        return true;
    }

    @Override
    protected boolean isEnableIntervalStatistics() {
        return false;
    }

    @Override
    protected boolean isOpenFullScreenBtn() {
        return false;
    }

    @Override
    protected AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context context) {
        // Returns null, so this fragment creates no cross-line helper for candles.
        return null;
    }

    @Override
    protected AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context context) {
        // Returns null, so no cross-line helper is created for the trend chart either.
        return null;
    }
}
