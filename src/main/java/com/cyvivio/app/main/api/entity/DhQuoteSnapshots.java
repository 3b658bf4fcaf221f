/*
 * Extends the quote snapshot bean with extra public fields, integer flags, text and double
 * amounts, read and written directly with no methods or checks.
 */
package com.cyvivio.app.main.api.entity;

import dz.app.quote.bean.DZQuoteSnapshots;

public class DhQuoteSnapshots extends DZQuoteSnapshots {

    public int cm_tag;
    public String block_names;
    public String lim_up_cause;
    public int lim_up_shape;
    public int shuang_zi;
    public double lim_up_ob_amount;
    public int block_rank;
    public double main_net_amount;
    public double main_buy_amount;
    public double main_sell_amount;
    public int lim_up_state_show;
}
