/*
 * Contract a chart screen implements for presenter code: it takes completed trend data with its
 * TParameter and success or failure reports, exposes its chart widget, StockBigChartManager and
 * checked index id, and handles redraw and scroll-cancel requests.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.widget.widget.SimpleQuotationChartView;

public interface IChartView {
    void updateSkillColorOfMain();

    void updateDisplayChild();

    void updateCompletedTrendData(TrendHelper helper, TParameter parameter);

    SimpleQuotationChartView getChartView();

    void onFailed(int type, String tag, Object object);

    StockBigChartManager getManager();

    void onSuccess(int type, String msg, Object... objects);

    int getCheckedIndexId();

    void cancelCandleLineScroll();
}
