/*
 * Picks a new fragment by the stock's market id, trying the block market first, then index, then
 * isHSMarket. An id matching several checks takes the first branch. A null stock is looked up as
 * market id -1. The fragments are created without arguments, and the caller sets them.
 */
package com.cyvivio.app.main.market.util;

import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.chart.fragment.StockChartLandscapeFragment;
import com.cyvivio.app.main.market.fragment.npage.AStockPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.AbsPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.BlockPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.IndexPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.UndefinePagerFragment;
import com.cyvivio.app.main.market.fragment.page.AStockHandicapFragment;
import com.cyvivio.app.main.market.fragment.page.HotHandicapFragment;
import com.cyvivio.app.main.market.fragment.page.IndexHandicapFragment;
import com.cyvivio.app.main.market.quotation.Stocks;

/**
 * 按标的类型选择详情页：板块 → 板块页，指数 → 指数页，沪深个股 → A股页，其它 → 通用页。
 * The stock itself reaches the page through its arguments ("object"), set by the pager adapter.
 */
public class FragmentFactory {

    public AbsPagerFragment createPagerFragment(BaseStock stock) {
        // A null stock becomes -1, which is then checked like any other id and normally ends at
        // the fallback.
        int marketId = stock != null ? stock.marketId : -1;
        if (Stocks.isBlockMarket(marketId)) {
            return new BlockPagerFragment();
        } else if (Stocks.isIndex(marketId)) {
            return new IndexPagerFragment();
        } else if (Stocks.isHSMarket(marketId)) {
            return new AStockPagerFragment();
        }
        return new UndefinePagerFragment();
    }

    /**
     * 横屏的盘口，与竖屏详情页各类型用的盘口一致。
     */
    public BaseFragment createLandscapeTaxisFragment(BaseStock stock) {
        int marketId = stock != null ? stock.marketId : -1;
        if (Stocks.isBlockMarket(marketId)) {
            return new HotHandicapFragment();
        } else if (Stocks.isIndex(marketId)) {
            return new IndexHandicapFragment();
        } else if (Stocks.isHSMarket(marketId)) {
            return new AStockHandicapFragment();
        }
        // The fallback here is IndexHandicapFragment, while createPagerFragment falls back to
        // UndefinePagerFragment.
        return new IndexHandicapFragment();
    }

    /**
     * 横屏K线图。fromMethods/pageFrom: opened from the "Methods" page, whose method type then
     * arrives in the arguments ("method_type").
     */
    public BaseFragment createLandscapeChartFragment(boolean fromMethods, String pageFrom) {
        // Returns a new StockChartLandscapeFragment on every call, whatever the arguments.
        return new StockChartLandscapeFragment();
    }
}
