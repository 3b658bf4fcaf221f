/*
 * Sets up the landscape chart page on AbstractChartFragment. readBundle keeps the main indicator
 * that was passed in. initLayoutByChild reads the weight name and, when a main or sub indicator
 * was passed, replaces the cached indicators with it. The side that was not passed keeps its
 * cached list. getTParameter copies the resulting indicator lists into the chart parameters, and
 * the settings button opens indicator settings for the manager's cache type and market.
 */
package com.cyvivio.app.main.market.chart.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.index.activity.IndexSettingActivity;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.AbsCrossLineHelper;
import com.cyvivio.app.main.market.chart.helper.CrossLineKlineHelper;
import com.cyvivio.app.main.market.chart.helper.CrossLineTrendHelper;
import com.cyvivio.app.main.market.quotation.entity.TrendData;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏全屏K线/分时图：沿用竖屏页带过来的主图、副图指标("mainSkill"、"subSkill")、复权和周期，
 * 指标栏右侧的设置按钮进入指标设置。
 */
public class StockChartLandscapeFragment extends AbstractChartFragment {

    private String mMainSkill;
    private String mCurrentWeight;

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            // A missing key or a null bundle leaves mMainSkill null, which getMainSkillList treats
            // as no choice.
            mMainSkill = bundle.getString("mainSkill", null);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_chart_landscape;
    }

    @Override
    protected int getOrientation() {
        return LANDSCAPE;
    }

    @Override
    protected void initLayoutByChild(View view) {
        super.initLayoutByChild(view);
        if (mSqc != null) {
            // The weight name is looked up from mWeightType once here; setCurrentWeight can
            // replace it later.
            mCurrentWeight = mSqc.getWeightNameByType(mWeightType);
            List<String> main = getMainSkillList();
            List<String> sub = getSubSkillList();
            // Example: a passed main indicator with no sub indicator replaces the main list with
            // that one entry and keeps the cached sub list; with neither passed, the cache is left
            // alone.
            if (main != null || sub != null) {
                mSqc.removeAllCacheSkillsAndAddingNewSkills(
                        main != null ? main : mSqc.getMainSkillListOnly(),
                        sub != null ? sub : mSqc.getSkillListOnly());
            }
        }
        View setting = view.findViewById(R.id.chart_index_setting_id);
        if (setting != null) {
            setting.setOnClickListener(v -> {
                // manager can still be null when the button is tapped; the tap then does nothing.
                if (manager != null) {
                    IndexSettingActivity.start(getContext(), manager.getIndexCacheType(), manager.getMarketId());
                }
            });
        }
    }

    @Override
    protected TParameter getTParameter() {
        TParameter parameter = new TParameter();
        if (mSqc != null) {
            // New lists are built from the current indicator lists, so the parameter does not
            // share those list objects.
            parameter.setMainSkillList(new ArrayList<>(mSqc.getMainSkillListOnly()));
            parameter.setSubSkillList(new ArrayList<>(mSqc.getSkillListOnly()));
        }
        return parameter;
    }

    @Override
    protected AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context context) {
        return new CrossLineKlineHelper(context);
    }

    @Override
    protected AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context context) {
        return new CrossLineTrendHelper(context);
    }

    /**
     * 竖屏页选中的主图指标；没有时返回 null，沿用已保存的选择。
     */
    @Override
    public List<String> getMainSkillList() {
        if (TextUtils.isEmpty(mMainSkill)) {
            return null;
        }
        List<String> list = new ArrayList<>(1);
        list.add(mMainSkill);
        return list;
    }

    @Override
    public List<String> getSubSkillList() {
        // skillOfSub is inherited; when it is null or empty this returns null, in the same way as
        // the main indicator.
        if (TextUtils.isEmpty(skillOfSub)) {
            return null;
        }
        List<String> list = new ArrayList<>(1);
        list.add(skillOfSub);
        return list;
    }

    @Override
    public String getCurrentWeight() {
        return mCurrentWeight;
    }

    @Override
    public void setCurrentWeight(String weight) {
        mCurrentWeight = weight;
    }
}
