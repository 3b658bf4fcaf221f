/*
 * Read-only access through which the chart fetches the quote Symbol and the Finance data held by
 * its host page.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

/**
 * 详情页(父页面)给图表提供当前标的的行情与财务数据。
 */
public interface IGetPagerData {
    Symbol getSymbol();

    Finance getFinance();
}
