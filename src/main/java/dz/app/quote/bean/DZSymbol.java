/*
 * A product key made of a market id and a code.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

/**
 * 产品
 */
public class DZSymbol extends DZBaseBean {
    public int market_id = -1;// 市场id
    public String code = "";//代码

    /**
     * Delegates to the two-argument constructor, so a default symbol is -1 with an empty code, the
     * same as the field initialisers.
     */
    public DZSymbol() {
        this(-1, "");
    }

    @Override
    public String toString() {
        return "[" + market_id + "," + code + "]";
    }

    public DZSymbol(int marketId, String code1) {
        market_id = marketId;
        code = code1;
    }
}
