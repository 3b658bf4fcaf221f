package net.valvarex.toolkit.common;

/**
 * 股票名接口
 */
public interface IStockName extends IStock {
    /**
     * 获取股票名接口
     *
     * @return 股票名
     */
    String getIsStockName();
}
