package com.cyvivio.app.main.market.quotation.entity;

import java.io.Serializable;

/**
 * 席位推送(252)中买、卖两侧的一组经纪商；其内容目前没有页面读取。
 */
public class BrokerList implements Serializable {
}
