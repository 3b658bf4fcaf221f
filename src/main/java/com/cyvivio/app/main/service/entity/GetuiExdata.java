package com.cyvivio.app.main.service.entity;

/**
 * Extra data of a stock push (GetuiPushInfo.infoExdata).
 */
public class GetuiExdata {

    /** 市场 */
    public int market;
    /** 子市场 */
    public int smallMarket;
    /** 代码 */
    public String code;
    /** 名称 */
    public String name;
    /** 价格 */
    public double price;
    /** 涨跌幅 */
    public double changePct;
    /** 成交额 */
    public double marketValue;
    /** 预警触发类别 */
    public String type;
}
