/*
 * Passes the row count and the per-row height. How they are combined is left to the host.
 */
package com.cyvivio.app.main.market.util;

/**
 * 列表算出行数与行高后通知宿主调整高度。
 */
public interface ICalculateViewHeight {
    void onCalculated(int count, int itemHeight);
}
