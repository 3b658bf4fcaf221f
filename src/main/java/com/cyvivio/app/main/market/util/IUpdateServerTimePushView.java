/*
 * Implemented by a page that is handed the server time string from a push reply.
 */
package com.cyvivio.app.main.market.util;

/**
 * 接收推送回包中的服务器时间的页面。
 */
public interface IUpdateServerTimePushView {
    void updateServerTimePush(String serverTime);
}
