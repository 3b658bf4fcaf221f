/*
 * Groups the callback interfaces for the quotation screens. IPagerDetailPresenter lists the
 * requests a detail page can make, and IPagerDetailView is the matching view that receives each
 * result through one update method per request, with updateMarketUpDown serving both market and
 * block counts. The two trigger listeners carry either a stock code, optionally with a name and
 * integer percentage, or a pushed Symbol.
 */
package com.cyvivio.app.main.market.presenter;

import android.content.Context;

import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

import java.util.List;

public interface QuotationContract {
    interface OnChangePctTriggerListener{
        void onStockCodeTriggered(String code);
        void onChangePctTriggered(String code, String name, int pct);
    }

    interface OnPushTriggerListener {
        void onPushTriggered(Symbol symbol);
    }

    interface IPagerDetailPresenter extends BasePresenter {
        /**
         * When isQuotation is true the presenter asks for live quotes; when false it asks for full
         * detail, and both results arrive in updateSymbolQuotation.
         */
        void requestSymbolQuotation(SimpleStock simpleStock, boolean isQuotation);
        void requestSymbolWarrant(SimpleStock simpleStock);
        void requestMarketUpDown(int market);
        void requestBlockUpDown(int block);
        void requestFinanceData(SimpleStock simpleStock);
    }

    interface IPagerDetailView extends BaseView<IPagerDetailPresenter> {
        Context getViewContext();
        void updateSymbolQuotation(List<Symbol> symbolList);
        void updateSymbolWarrant(SymbolWarrant warrant);
        void updateMarketUpDown(UpDownNum upDownNum);
        void updateFinanceData(Finance finance);
    }
}
