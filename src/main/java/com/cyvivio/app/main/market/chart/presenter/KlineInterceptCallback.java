/*
 * Reports the outcome of a K-line data request: the extra KlineDataSet on success, or an error
 * code and message.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;

public interface KlineInterceptCallback {

    /**
     * 请求K线数据成功
     */
    void notifyRequestSuccess(KlineDataSet moreData);

    /**
     * 请求K线数据失败
     */
    void notifyRequestFailed(int errorCode, String errorMsg);
}
