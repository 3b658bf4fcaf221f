/*
 * Contract for a trading timetable: first, middle and last sessions by position, lookup of the
 * session that holds a timestamp or index, night-session queries, and a JSON form.
 */
package com.cyvivio.app.main.market.quotation.entity;

import java.io.Serializable;

/**
 * 交易时间表(市场的 MarketInfo 或品种自己的 SymbolOCTime)；随广播以 Serializable 传递。
 */
public interface ITradeTime extends Serializable {
    int getFirstOpen();

    int getFirstClose();

    int getOtherOpen(int index);

    int getOtherClose(int index);

    int getLastOpen();

    int getLastClose();

    String toJsonString();

    /** 一天的分时点数 */
    int getLineCount();

    int getOCTimeCount();

    IOCTime findOCTimeBy(long timestamp);

    IOCTime findOCTimeBy(long timestamp, long division);

    IOCTime findOCTimeBy(int index);

    int findNightPlateFirstOpen();

    int findNightPlateLastOpen();

    boolean hasNightPlate();
}
