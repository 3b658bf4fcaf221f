package com.cyvivio.app.main.search.bean;

import com.cyvivio.app.main.market.quotation.entity.Symbol;

/**
 * A search result or history row: the symbol plus whether it is already in the watchlist.
 */
public class SearchBean extends Symbol {

    /** 是否已加入自选 */
    public boolean isAddOptional;
}
