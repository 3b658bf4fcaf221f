/*
 * Read-only view of one session's bounds, implemented by OCTime.
 */
package com.cyvivio.app.main.market.quotation.entity;

/**
 * 一个交易时段的开、收盘时间(当天分钟数，夜盘为负)。
 */
public interface IOCTime {
    int getOpen();

    int getClose();
}
