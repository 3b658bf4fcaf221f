package net.valvarex.toolkit.common;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * 股票接口
 */
public interface IStock extends KeyMark {

    /**
     * 股票代码的接口。
     *
     * @return 股票代码
     */
    String getIStockCode();

    /**
     * 股票市场。
     *
     * @return 股票市场
     */
    int getIStockMarket();
}
