package com.cyvivio.app.main.user.bean;

/**
 * A watchlist stock kept in {@code Constant.OPTIONS_STOCK_MAP}; nothing reads its fields.
 */
public class OptionStock {
}
