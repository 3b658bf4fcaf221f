/*
 * Implemented by a page that is handed a batch of pushed ticks, each tagged with its market and
 * code.
 */
package com.cyvivio.app.main.market.util;

import com.cyvivio.app.main.market.quotation.entity.TickPush;

import java.util.List;

/**
 * 接收分笔推送(251)的页面。
 */
public interface IUpdateTickPushView {
    void updateTickPushList(List<TickPush> list);
}
