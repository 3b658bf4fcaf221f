/*
 * Holds one watchlist stock entry that layers an optional Symbol snapshot and an optional
 * Quotation over the fields inherited from BaseStock. When a Symbol is held, the getters read from
 * it; otherwise they fall back to the inherited price, lastClose and dec, or to 0 or NaN. copyOnly
 * keeps the given Symbol itself, while copySymbolDetail keeps a new Symbol carrying only market
 * and code, which later copyFinance and copyPush calls then fill in. Pushed updates go to the base
 * fields, the held Symbol and the Quotation, and the push-state check and clear cover both the
 * base and the Symbol.
 */
package com.cyvivio.app.main.optional.entity;

import android.content.Context;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

import net.valvarex.quote.sdk.entity.Quotation;
import net.valvarex.toolkit.QuoteUtils;

public class OptionalBean extends BaseStock {
    private Symbol symbol;
    private Quotation quotation;
    public int sortId = 0;

    public OptionalBean() {

    }

    public OptionalBean(SimpleStock stock) {
        super(stock);
    }

    @Override
    public void copyOnly(Symbol symbol) {
        super.copyOnly(symbol);
        this.symbol = symbol;
    }

    /**
     * Does nothing until copyOnly or copySymbolDetail has attached a Symbol, so finance data that
     * arrives earlier is dropped.
     */
    public void copyFinance(Finance finance) {
        if (symbol != null)
            symbol.copy(finance);
    }

    @Override
    public void copySymbolDetail(Symbol symbol) {
        super.copySymbolDetail(symbol);
        // A fresh Symbol keeps later pushes from changing the caller's object; only market and
        // code are copied, so the other fields keep the Symbol constructor's values until updates
        // arrive.
        this.symbol = new Symbol();
        this.symbol.market = symbol.market;
        this.symbol.code = symbol.code;
    }

    public int getDec() {
        if (symbol != null) {
            return symbol.getDec();
        }

        return dec;
    }

    public int getOtherDec() {
        if (symbol != null) {
            return symbol.getOtherDec();
        }

        // With no Symbol, a dec of 0 is reported as 2 decimal places; a dec of 3 stays 3.
        return dec == 0 ? 2 : dec;
    }


    public double getDealVolume() {
        return symbol != null ? symbol.volume : 0;
    }

    public double getDealAmount() {
        return symbol != null ? symbol.amount : 0;
    }

    /**
     * Unlike the volume and amount getters, this returns NaN rather than 0 when no Symbol is held.
     */
    public double getVolumeRate() {
        return symbol != null ? symbol.volumeRate : Double.NaN;
    }

    public double getPrice() {
        if (symbol != null) {
            return symbol.price;
        }

        return price;
    }

    public double getLastClose() {
        if (symbol != null) {
            return symbol.lastClose;
        }

        return lastClose;
    }

    /**
     * The Context goes only to the Symbol's calculation; the inherited fallback takes none.
     */
    public double getChange(Context context) {
        if (symbol != null) {
            return symbol.getChange(context);
        }

        return super.getChange();
    }

    public double getChangePct(Context context) {
        if (symbol != null) {
            return symbol.getChangePct(context);
        }

        return super.getChangePct();
    }

    public double getHSRate() {
        if (symbol == null) {
            return 0;
        }
        return symbol.tradeRate;
    }


    public double getAmplitudeRate() {
        if (symbol == null) {
            return 0;
        }
        return QuoteUtils.getAmplitude(symbol.high, symbol.low, symbol.lastClose);
    }

    public double getWb() {
        if (symbol == null) {
            return 0;
        }
        return QuoteUtils.getWbPct(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume());
    }

    public double getPe() {
        if (symbol == null) {
            return 0;
        }
        // P/E is derived from the current price and per-share income, and the Symbol's own pe
        // field is used only when that result is NaN.
        double pe = QuoteUtils.getPe(symbol.price, symbol.getFinance().perIncome);
        return Double.isNaN(pe) ? symbol.pe : pe;
    }

    public double getMv() {
        if (symbol == null) {
            return 0;
        }
        // Market value combines the inherited price field with the Symbol's total capital.
        return QuoteUtils.getMv(this.price, symbol.getFinance().allCapital);
    }

    public Quotation getQuotation() {
        return quotation;
    }

    public void setQuotation(Quotation quotation) {
        this.quotation = quotation;
    }

    /**
     * Only positive incoming values are written, so a zero price, trade rate or volume leaves the
     * Quotation's previous value in place. The rise rate is recomputed only when the previous
     * close is positive. The symbol argument is dereferenced whenever a Quotation is set.
     */
    public void copySymbol(Symbol symbol) {
        if (quotation != null) {
            if (symbol.price > 0) {
                quotation.setPrice(symbol.price);
                if (quotation.getPrevClose() > 0) {
                    quotation.setPriceRiseRate(QuoteUtils.getChangePercent(quotation.getPrice(), quotation.getPrevClose()));
                }
            }

            if (symbol.tradeRate > 0) {
                quotation.setTradeRate((float) symbol.tradeRate);
            }

            if (symbol.currVolume > 0) {
                quotation.setCurrentVolume(symbol.currVolume);
            }
        }
    }

    @Override
    public void copyPush(Symbol symbol) {
        // The same push is applied to the base fields, then to the held Symbol, and then written
        // into the Quotation, each step skipped when its target is missing.
        super.copyPush(symbol);
        if (this.symbol != null) {
            this.symbol.copyPush(symbol);
        }

        if (quotation != null && symbol != null) {
            symbol.copyPushTo(quotation);
        }
    }

    @Override
    public void clearCopyPushState() {
        super.clearCopyPushState();
        if (this.symbol != null) {
            this.symbol.clearCopyPushState();
        }
    }

    @Override
    public boolean isCopyPush() {
        // Reports a push if either the base state or the held Symbol has recorded one since the
        // last clearCopyPushState.
        if (super.isCopyPush()) {
            return true;
        }
        return symbol != null && symbol.isCopyPush();
    }
}
