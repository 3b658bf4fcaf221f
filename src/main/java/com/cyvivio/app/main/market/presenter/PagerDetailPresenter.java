/*
 * Serves a single detail page. Each request method builds a QuotationPresenter and hands it a
 * listener, which pushes the first result into the IPagerDetailView. Listeners read
 * mPagerDetailView only when they fire, so once onDestroy clears it, late responses are dropped.
 * The quotation and warrant listeners are kept and reused, while the up/down and finance listeners
 * are replaced on each call so their empty-list fallbacks capture the current argument.
 */
package com.cyvivio.app.main.market.presenter;

import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;

public class PagerDetailPresenter implements QuotationContract.IPagerDetailPresenter {
    /**
     * Cleared by onDestroy; every callback checks it before use.
     */
    private QuotationContract.IPagerDetailView mPagerDetailView;
    private IUpdatable<Symbol> mSymbolQuotationListener;
    private IUpdatable<SymbolWarrant> mSymbolWarrantListener;
    private IUpdatable<UpDownNum> mMarketUpDownListener;
    private IUpdatable<Finance> mFinanceDataListener;

    public PagerDetailPresenter(QuotationContract.IPagerDetailView mPagerDetailView) {
        this.mPagerDetailView = mPagerDetailView;
    }

    /**
     * @param simpleStock 需要请求的标的
     * @param isQuotation 为true时请求实时行情，否则请求详情
     */
    @Override
    public void requestSymbolQuotation(SimpleStock simpleStock, boolean isQuotation) {
        // The quotation and detail calls take a list, so the single stock is wrapped in a
        // one-element list.
        List<SimpleStock> simpleStockList = new ArrayList<>(1);
        simpleStockList.add(simpleStock);
        // The quotation and warrant listeners are created once and reused by later requests; the
        // callbacks read the field, so they stop updating after onDestroy.
        if (mSymbolQuotationListener == null) {
            mSymbolQuotationListener = new UpdatableAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(List<Symbol> dataList, int n, String sort) {
                    if (mPagerDetailView != null) {
                        mPagerDetailView.updateSymbolQuotation(dataList);
                    }
                }
            };
        }
        QuotationPresenter presenter = new QuotationPresenter();
        // isQuotation picks the live quote call or the detail call; both deliver through the same
        // listener and view method.
        if (isQuotation) {
            presenter.requestSymbolQuotation(simpleStockList, mSymbolQuotationListener);
        } else {
            presenter.requestSymbolDetail(simpleStockList, mSymbolQuotationListener);
        }
    }

    @Override
    public void requestSymbolWarrant(SimpleStock simpleStock) {
        QuotationPresenter presenter = new QuotationPresenter();
        if (mSymbolWarrantListener == null) {
            mSymbolWarrantListener = new UpdatableAdapter<SymbolWarrant>() {
                @Override
                public void onUpdateDataList(List<SymbolWarrant> dataList, int n, String sort) {
                    if (mPagerDetailView != null) {
                        // Only the first warrant is shown, so any list reaching here must hold at
                        // least one item. Empty and error callbacks are not overridden here.
                        mPagerDetailView.updateSymbolWarrant(dataList.get(0));
                    }
                }
            };
        }
        presenter.requestSymbolOtherDetail(simpleStock, mSymbolWarrantListener);
    }

    @Override
    public void requestMarketUpDown(int market) {
        QuotationPresenter presenter = new QuotationPresenter();
        mMarketUpDownListener = null;
        if (mMarketUpDownListener == null) {
            // requestMarketUpDown and requestBlockUpDown share this field; a new listener is made
            // for each request, so its empty-list fallback uses this call's market or block
            // number.
            mMarketUpDownListener = new IUpdatable<UpDownNum>() {

                @Override
                public void onUpdateDataList(List<UpDownNum> dataList, int n, String sort) {
                    if (mPagerDetailView != null) {
                        // As with warrants, only the first entry is shown, so the list must be
                        // non-empty.
                        mPagerDetailView.updateMarketUpDown(dataList.get(0));
                    }
                }

                @Override
                public void onUpdateEmptyList(String msg) {
                    if (mPagerDetailView != null) {
                        // An empty response still refreshes the view, with zero up and zero down
                        // counts for this market; market 1, for example, gives UpDownNum(1, 0, 0).
                        mPagerDetailView.updateMarketUpDown(new UpDownNum(market, 0, 0));
                    }
                }

                // Errors leave the view unchanged.
                @Override
                public void onUpdateError(int code, String msg) {

                }
            };
        }
        presenter.requestIndexUpDown(market, mMarketUpDownListener);
    }

    @Override
    public void requestFinanceData(SimpleStock simpleStock) {
        QuotationPresenter presenter = new QuotationPresenter();
        mFinanceDataListener = null;
        if (mFinanceDataListener == null) {
            // Replaced on every call, so the empty fallback refers to this call's simpleStock.
            mFinanceDataListener = new IUpdatable<Finance>() {

                @Override
                public void onUpdateDataList(List<Finance> dataList, int n, String sort) {
                    if (mPagerDetailView != null) {
                        mPagerDetailView.updateFinanceData(dataList.get(0));
                    }
                }

                @Override
                public void onUpdateEmptyList(String msg) {
                    if (mPagerDetailView != null) {
                        // Empty data yields a Finance holding only this stock's market id and
                        // code, so the view still gets an update.
                        mPagerDetailView.updateFinanceData(new Finance(simpleStock.marketId, simpleStock.code));
                    }
                }

                @Override
                public void onUpdateError(int code, String msg) {

                }
            };
        }
        presenter.requestFinanceData(simpleStock, mFinanceDataListener);
    }

    @Override
    public void requestBlockUpDown(int block) {
        QuotationPresenter presenter = new QuotationPresenter();
        mMarketUpDownListener = null;
        if (mMarketUpDownListener == null) {
            mMarketUpDownListener = new IUpdatable<UpDownNum>() {
                @Override
                public void onUpdateDataList(List<UpDownNum> dataList, int n, String sort) {
                    if (mPagerDetailView != null) {
                        mPagerDetailView.updateMarketUpDown(dataList.get(0));
                    }
                }

                @Override
                public void onUpdateEmptyList(String msg) {
                    if (mPagerDetailView != null) {
                        mPagerDetailView.updateMarketUpDown(new UpDownNum(block, 0, 0));
                    }
                }

                @Override
                public void onUpdateError(int code, String msg) {

                }
            };
        }
        // The block id is sent as a one-element array. Results reach updateMarketUpDown just like
        // market counts, and the next market or block request overwrites the shared listener
        // field.
        presenter.requestBlockUpDown(new int[]{block}, mMarketUpDownListener);
    }

    /**
     * 释放对视图的引用，之后的回调不再更新视图。
     */
    public void onDestroy() {
        mPagerDetailView = null;
    }
}
