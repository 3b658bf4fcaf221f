/*
 * Implemented by a page that is handed a parsed BrokerSet from the broker push.
 */
package com.cyvivio.app.main.market.util;

import com.cyvivio.app.main.market.quotation.entity.BrokerSet;

/**
 * 接收席位推送(252)的页面。
 */
public interface IUpdateBrokerPushView {
    void updateBrokerPush(BrokerSet brokerSet);
}
