/*
 * Loads constituent and ranking lists for indices and sectors and passes the results to one
 * IUpdatable<Symbol> given at construction. Most requests run a new QuotationPresenter inside
 * ThreadUtils.requestSync and wrap that listener, forwarding data, empty and error callbacks only
 * when it is non-null. The websocket path works in two steps: it asks the quote client for a
 * ranked page of constituent codes, then feeds those codes to requestSymbolListBy with
 * subscription on, so the full symbols reach the listener through the same forwarding. Market
 * up/down counts are the exception and go to a listener passed with each call.
 */
package com.cyvivio.app.main.market.presenter;

import com.cyvivio.app.main.api.ApiResponsibility;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.velvono.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.valvarex.quote.sdk.Field;
import net.valvarex.quote.sdk.QuoteClient;
import net.valvarex.quote.sdk.SortParams;
import net.valvarex.quote.sdk.UpdateAdapter;
import net.valvarex.quote.sdk.Utils;
import net.valvarex.quote.sdk.entity.Quotation;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

public class IndexStocksPresenter implements BasePresenter {
    /**
     * Page size for requestWebSocketIndexStocksTop10, which asks for start 0 and 10 rows, that is
     * ranks 0 through 9.
     */
    public static final int COUNT = 10;
    /**
     * Set once and final. Each forwarding callback and empty() still checks it for null, because
     * the constructor accepts null.
     */
    final IUpdatable<Symbol> mListener;

    public IndexStocksPresenter(IUpdatable<Symbol> symbolListener) {
        mListener = symbolListener;
    }

    /**
     * 请求指数和板块的标的列表
     *
     */
    public void requestSymbolRankingList(final List<SimpleStock> stockList, final int count, final int sort_index,
                                         final int sort_prcflg, final int field_index
            , final int field_value) {
        // Each call builds a fresh QuotationPresenter inside the lambda, so calls share no request
        // state.
        ThreadUtils.requestSync(() ->
                new QuotationPresenter().requestSymbolRankingList(stockList,
                        count, sort_index, sort_prcflg, field_index,
                        field_value
                        , new IUpdatable<Symbol>() {
                            @Override
                            public void onUpdateDataList(List<Symbol> symbolList, int type, String sort) {
                                if (mListener != null) {
                                    mListener.onUpdateDataList(symbolList, type, sort);
                                }
                            }

                            @Override
                            public void onUpdateEmptyList(String msg) {
                                if (mListener != null) {
                                    mListener.onUpdateEmptyList(msg);
                                }
                            }

                            @Override
                            public void onUpdateError(int code, String msg) {
                                if (mListener != null) {
                                    mListener.onUpdateError(code, msg);
                                }
                            }
                        })
        );
    }

    /**
     * 请求指数和板块的标的列表
     *
     */
    public void requestIndexStocksList(final SimpleStock stock, final int count, final int sort_index,
                                         final int sort_prcflg, final int field_index
            , final int field_value) {
        // Unlike requestSymbolRankingList, this takes a single stock and sends the app's request
        // language from ThemeUtil.
        ThreadUtils.requestSync(() ->
                new QuotationPresenter().requestIndexStocksList(stock ,count, sort_index, sort_prcflg, field_index,
                        field_value, ThemeUtil.getLanguageForRequest(BUtils.getApp())
                        , new IUpdatable<Symbol>() {
                            @Override
                            public void onUpdateDataList(List<Symbol> symbolList, int type, String sort) {
                                if (mListener != null) {
                                    mListener.onUpdateDataList(symbolList, type, sort);
                                }
                            }

                            @Override
                            public void onUpdateEmptyList(String msg) {
                                if (mListener != null) {
                                    mListener.onUpdateEmptyList(msg);
                                }
                            }

                            @Override
                            public void onUpdateError(int code, String msg) {
                                if (mListener != null) {
                                    mListener.onUpdateError(code, msg);
                                }
                            }
                        })
        );
    }

    /**
     * 请求市场涨跌情况
     *
     * @param symbolList 市场标的列表
     */
    public void requestMarketUpDownList(final List<Symbol> symbolList,
                                        final IUpdatable<UpDownNum> mListener) {
        // The listener parameter shadows the field, so up/down results go to the caller's
        // listener, not the constructor's. The TreeSet drops repeated markets and sorts them
        // ascending: symbols in markets 5, 3, 5 give ids {3, 5}. An empty list sends an empty
        // array.
        Set<Integer> idSet = new TreeSet<>();
        for (Symbol symbol : symbolList) {
            idSet.add(symbol.market);
        }
        // The set is copied into an int[] for requestIndexUpDown, with i tracking the slot as the
        // set iterates in ascending order.
        int[] ids = new int[idSet.size()];
        int i = 0;
        for (Integer id : idSet) {
            ids[i] = id;
            i++;
        }
        ThreadUtils.requestSync(() -> new QuotationPresenter().requestIndexUpDown(ids, mListener));
    }

    /**
     * 根据代码列表查询板块和指数的标的数据
     *
     * @param simpleStocks 标的列表
     */
    public void requestSymbolListBy(final List<SimpleStock> simpleStocks, final boolean needSubscribe) {
        // needSubscribe is passed through to requestSymbolDetail; the websocket path below always
        // passes true.
        ThreadUtils.requestSync(() ->
                new QuotationPresenter().requestSymbolDetail(simpleStocks, needSubscribe, new IUpdatable<Symbol>() {

                    @Override
                    public void onUpdateDataList(List<Symbol> symbolList, int type, String sort) {
                        if (mListener != null) {
                            mListener.onUpdateDataList(symbolList, type, sort);
                        }
                    }

                    @Override
                    public void onUpdateEmptyList(String msg) {
                        if (mListener != null) {
                            mListener.onUpdateEmptyList(msg);
                        }
                    }

                    @Override
                    public void onUpdateError(int code, String msg) {
                        if (mListener != null) {
                            mListener.onUpdateError(code, msg);
                        }
                    }
                })

        );
    }

    public void requestWebSocketIndexStocksTop10(int marketId, String code, int order, int prctype){
        requestWebSocketIndexStocks(marketId, code, order, prctype, 0, COUNT);
    }

    /**
     * With no client, the request is dropped and only a log line is written, so the listener gets
     * no callback at all.
     */
    public void requestWebSocketIndexStocks(int marketId, String code, int order, int prctype, int start, int pageSize){
        QuoteClient client = ApiResponsibility.INSTANCE.getClient();
        if (client != null){
            // Only market id and code are requested, because the rows serve only to build
            // SimpleStock keys for the follow-up detail request.
            ArrayList fields = new ArrayList(2);
            fields.add(Field.marketId);
            fields.add(Field.code);
            // This is the SDK's own SimpleStock, not the app's; the exchange id is derived from
            // marketId and the name is left empty.
            net.valvarex.quote.sdk.SimpleStock simpleStock = new net.valvarex.quote.sdk.SimpleStock(
                    Utils.Companion.getExchangeIdBy(marketId),
                    marketId,
                    code, "");
            // Ranks by priceRiseRate. An order of 1 becomes true for the SortParams flag and any
            // other value becomes false. start and pageSize pick the page, e.g. start 10 with
            // pageSize 10 for the second page of ten.
            client.requestConstituentStockRanking(fields, simpleStock, new SortParams(
                            Field.priceRiseRate,
                            order == 1, start, pageSize),
                    new UpdateAdapter<Quotation>() {
                        @Override
                        public void onUpdateDataList(final List<Quotation> quotations, int type, String sort) {
                            // Each quotation is reduced to its market id and code; the second
                            // request then loads the full Symbol data for those codes.
                            final int size = quotations.size();
                            final List<SimpleStock> simpleStocks = new ArrayList<>(size);
                            for (int i = 0; i < size; i++){
                                Quotation quotation = quotations.get(i);
                                SimpleStock simpleStock = new SimpleStock(quotation.getMarketId(), quotation.getCode());
                                simpleStocks.add(simpleStock);
                            }

                            // An empty page is reported as an empty list, with the sort string as
                            // the message, instead of starting a detail request for no stocks.
                            if (!simpleStocks.isEmpty()){
                                requestSymbolListBy(simpleStocks, true);
                            }
                            else{
                                empty(sort);
                            }
                        }

                        @Override
                        public void onUpdateEmptyList(String emptyMassage) {
                            empty(emptyMassage);
                        }

                        @Override
                        public void onUpdateError(int errorCode, String errorMessage) {
                            // Errors are reported as empty lists, so the listener's onUpdateError
                            // is never called on this path and the error code is dropped.
                            empty(errorMessage);
                        }
                    });
            // This logs after the request is issued, not after a response arrives.
            LogUtils.DEBUG.e("成分股","新行情Client 请求成分股："+simpleStock.getMarketId()+","+simpleStock.getCode());
        }
        else{
            LogUtils.DEBUG.e("成分股","新行情Client is null");
        }
    }

    /**
     * Shared fallback for each empty or failed websocket outcome.
     */
    private void empty(String msg){
        if (mListener != null){
            mListener.onUpdateEmptyList(msg);
        }
    }
}
