/*
 * Shows a ranking list screen consisting of one list fragment placed in an empty container. start
 * launches it with the section title and the sort Field taken from the section type.
 * initContentView sets the themed background, shows the search button, adds the fragment and marks
 * it shown at once. The fragment's market and code come from an "arg_two" SimpleStock extra,
 * defaulting to market 0 with an empty code.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.entity.RankingStock;
import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.fragment.page.DhNewIndexStocksListFragment;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.widget.SectionLayout;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AbsBaseFragment;

/**
 * 更多排行列表页面
 * 使用 start(context, section) 启动此Activity
 */

public class MoreRankingListActivity extends AppBaseActivity{

    public static void start(Context context, SectionLayout.Section section){
        Intent intent = new Intent(context, MoreRankingListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The Field is looked up from the section type and passed as a parcelable "object" extra.
        Field field = RankingStock.getField(section.getType()); //通过类型获取排序字段
        bundle.putString("title", section.title);
        bundle.putParcelable("object", field); //传递哪一个选项
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(View contentView) {

        int background = UIUtils.getColorByAttr(this, R.attr.app_background);
        contentView.setBackgroundColor(background);

        showSearchButton();

        //创建界面
        AbsBaseFragment fragment = createFragment();
        // commitAllowingStateLoss lets the add go through even after state has been saved;
        // onFragmentShown is then called directly, so the fragment starts as visible.
        getSupportFragmentManager().beginTransaction().add(R.id.empty_root_layout_id, fragment).commitAllowingStateLoss();
        fragment.onFragmentShown();

    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_empty;
    }

    /**
     * 此界面不用初始化数据
     */
    @Override
    protected void initContentData() {
        //不初始化数据
    }

    protected  AbsBaseFragment createFragment(){
        Bundle bundle = getIntent().getExtras();
        SimpleStock simpleStock;
        // Without an "arg_two" stock, a placeholder for market 0 with an empty code is used.
        if(bundle != null && null != bundle.getParcelable("arg_two")){
            simpleStock = bundle.getParcelable("arg_two");
        }else {
            simpleStock = new SimpleStock(0,"");
        }
        // The final true is passed through to DhNewIndexStocksListFragment's create method.
        return DhNewIndexStocksListFragment.Companion.create(simpleStock.marketId,simpleStock.code, true);
    }
}
