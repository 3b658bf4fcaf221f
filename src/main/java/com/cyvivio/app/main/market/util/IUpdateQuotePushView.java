/*
 * Implemented by a page that is handed a batch of pushed Symbol quotes as one list.
 */
package com.cyvivio.app.main.market.util;

import com.cyvivio.app.main.market.quotation.entity.Symbol;

import java.util.List;

/**
 * 接收报价推送(250)的页面。
 */
public interface IUpdateQuotePushView {
    void updatePushList(List<Symbol> list);
}
