/*
 * Routes each quote request through a presenter built fresh for that one call. Each public method
 * picks a presenter kind code and passes an anonymous callback to createPresenter. createPresenter
 * builds a new factory from the stored URL and a customer id, asks it for that kind of presenter,
 * and hands the presenter to the callback, which forwards the method's arguments unchanged.
 * Results never come back through return values; they reach the caller only through the IUpdatable
 * it passed in. The only state kept between calls is the URL fixed at construction, so one
 * instance can serve many requests but no presenter is reused. The warning methods, except the one
 * that adds a warning, take the customer id from the account tied to a Context; all other methods
 * use 0.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;

import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.HeartBeat;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.TickSet;
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.app.main.market.quotation.impl.PresenterFactoryCreatorImpl;
import com.cyvivio.app.main.market.quotation.presenter.ChartPresenter;
import com.cyvivio.app.main.market.quotation.presenter.MarketPresenter;
import com.cyvivio.app.main.market.quotation.presenter.QuotationPresenter2;
import com.cyvivio.app.main.market.quotation.presenter.SearchPresenter;
import com.cyvivio.app.main.market.quotation.presenter.WarningPresenter;
import com.cyvivio.common.AccountUtil;

import hk.android.volley.Request;

import java.util.List;

import net.valvarex.quote.warn.entity.DZWarnBean;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

public class QuotationPresenter {

    /**
     * Quote server address handed to every factory this instance creates. It is set once in the
     * constructor and never reassigned, and it is null when the no-argument constructor is used.
     */
    private final String mUrl;

    public QuotationPresenter() {
        // Chains to the URL constructor with null, and that null is then passed as is to every
        // PresenterFactoryCreatorImpl.
        this(null);
    }

    public QuotationPresenter(String url) {
        mUrl = url;
    }

    /**
     * Asks a new factory creator for the presenter that matches type and runs the callback on it.
     * The casts to T are unchecked, so a mismatch between type and the callback's presenter class
     * only surfaces as a ClassCastException inside callback.call, which the catch below logs. An
     * unknown type leaves presenter null, so the callback is skipped silently and the caller's
     * IUpdatable is never notified.
     */
    private <T> void createPresenter(int type, int customerId, QuoteCallback<T> callback) {
        T presenter = null;
        // Because the creator is new on each request, no factory or presenter survives between
        // calls. customerId is used only here, and it is 0 for every caller except the
        // account-based warning methods.
        PresenterFactoryCreatorImpl factoryCreator = new PresenterFactoryCreatorImpl(mUrl, customerId);
        // Each case pairs one QuoteCallback code with one factory method. A new presenter kind
        // needs both a code and a case here, or requests of that kind do nothing.
        switch (type) {
            case QuoteCallback.MARKET:
                presenter = (T) factoryCreator.createMarketPresenterFactory().createMarketPresenter();
                break;
            case QuoteCallback.CHART:
                presenter = (T) factoryCreator.createChartPresenterFactory().createQuotationChartPresenter();
                break;
            case QuoteCallback.QUOTATION:
                presenter = (T) factoryCreator.createQuotationPresenterFactory().createQuotationPresenter();
                break;
            case QuoteCallback.SEARCH:
                presenter = (T) factoryCreator.createSearchPresenterFactory().createSearchPresenter();
                break;
            case QuoteCallback.BLOCK:
                presenter = (T) factoryCreator.createBlockPresenterFactory().createBlockPresenter();
                break;
            case QuoteCallback.WARNING:
                presenter = (T) factoryCreator.createWarningPresenterFactory().createWarningPresenter();
                break;
            case QuoteCallback.F10:
                presenter = (T) factoryCreator.createF10PresenterFactory().createF10Presenter();
                break;
            case QuoteCallback.FUND:
                presenter = (T) factoryCreator.createFundPresenterFactory().createFundPresenter();
                break;
            case QuoteCallback.DERIVATIVE:
                presenter = (T) factoryCreator.createDerivativePresenterFactory().createDerivativePresenter();
                break;
        }
        // Both a null callback and an unmatched type end here with no call and no log entry.
        if (null != presenter && null != callback) {
            // This catch covers any exception thrown synchronously by the forwarded presenter
            // method, not only a failed cast. It logs the exception at debug level, so such errors
            // never propagate to the public method's caller.
            try {
                callback.call(presenter);
            } catch (Exception e) {
                LogUtils.DEBUG.e("转换Presenter异常，原因是：" + e, e);
            }
        }
    }

    /**
     * One-method callback that receives the freshly built presenter. Its int constants are the
     * type codes createPresenter switches on, and they must stay distinct because each one selects
     * exactly one case. As interface fields they are implicitly public static final.
     */
    interface QuoteCallback<T> {
        int BLOCK = 6;
        int CHART = 2;
        int DERIVATIVE = 9;
        int F10 = 7;
        int FUND = 8;
        int MARKET = 1;
        int QUOTATION = 3;
        int SEARCH = 4;
        int WARNING = 5;

        /**
         * Invoked at most once per createPresenter call, synchronously on the caller's thread,
         * before createPresenter returns.
         */
        void call(T arg);
    }

    /**
     * 获取标的相对全等信息，用于批量增量
     *
     * @param stocks       传入一个股票的列表
     * @param updateHelper Updatable<>
     */
    public void requestSymbolDetail(final List<SimpleStock> stocks, final IUpdatable<Symbol> updateHelper) {
        // Builds the QUOTATION presenter with customer id 0. The list and the updatable are
        // captured and forwarded untouched, so any handling of a null or empty list is left to
        // QuotationPresenter2.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestSymbolDetail(stocks, updateHelper);
            }
        });
    }

    /**
     * Single-stock overload of the incremental detail request; it uses the same presenter kind and
     * customer id 0.
     */
    public void requestSymbolDetail(final SimpleStock stock,
                                    final IUpdatable<Symbol> updateHelper) {
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestSymbolDetail(stock, updateHelper);
            }
        });
    }

    /**
     * 获取标的相对全等信息，用于单个全量
     *
     * @param stock        传入一个股票的对象
     * @param updateHelper Updatable<>
     */
    public void requestSymbolQuotation(final SimpleStock stock, final IUpdatable<Symbol> updateHelper) {
        // Same routing as requestSymbolDetail, but it calls requestSymbolQuotation, so the
        // difference between the two requests lies in QuotationPresenter2.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestSymbolQuotation(stock, updateHelper);
            }
        });
    }

    /**
     * 获取标的相对全等信息，用于批量全量
     *
     * @param stocks       传入股票的列表
     * @param updateHelper Updatable<>
     */
    public void requestSymbolQuotation(final List<SimpleStock> stocks, final IUpdatable<Symbol> updateHelper) {
        // List overload of the full quotation request; the list reference is passed on as the same
        // object.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestSymbolQuotation(stocks, updateHelper);
            }
        });
    }

    /**
     * 获取一个标的列表的盘前盘后数据
     *
     * @param stocks       列表对象
     * @param valid        用于判断是否需要添加今日数据
     * @param updateHelper 更新帮助
     */
    public void requestSymbolDetail(final List<SimpleStock> stocks, final boolean valid, final IUpdatable<Symbol> updateHelper) {
        // The valid flag is only captured and handed on; this class never reads it.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestSymbolDetail(stocks, valid, updateHelper);
            }
        });
    }

    /**
     * 获取标的排行列表
     *
     * @param infoId       市场编号
     * @param sortType     排序方式
     * @param maxReturnNum 最大返回数目
     * @param sortStart    支持 sortStart,sortEnd 排序
     * @param sortEnd
     * @param updateHelper 更新帮助
     */
    public void requestSymbolRankingList(final List<SimpleStock> stocks, final int infoId, final int sortType, final int maxReturnNum,
                                         int sortStart, int sortEnd,
                                         final IUpdatable<Symbol> updateHelper) {
        // sortStart and sortEnd are not declared final, but the anonymous class can capture them
        // because they are never reassigned (effectively final, allowed since Java 8). Assigning
        // to either one in this method would stop it compiling.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestSymbolRankingList(stocks, infoId, sortType, maxReturnNum, sortStart, sortEnd, updateHelper);
            }
        });
    }

    /**
     * 获取标的涨跌幅排行列表
     *
     * @param infoId       市场编号
     * @param sortType     排序方式
     * @param maxReturnNum 最大返回数目
     * @param updateHelper 更新帮助
     */
    public void requestSymbolRankingListPct(final List<SimpleStock> stocks, final int infoId, final int sortType, final int maxReturnNum,
                                            final IUpdatable<Symbol> updateHelper) {
        // Percent-change ranking without the sort window; stocks, infoId, sortType and
        // maxReturnNum reach QuotationPresenter2 exactly as given.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestSymbolRankingListPct(stocks, infoId, sortType, maxReturnNum, updateHelper);
            }
        });
    }

    public void requestIndexUpDown(final int infoId,
                                   final IUpdatable<UpDownNum> updateHelper) {
        // Up/down counts come from the MARKET presenter, not the QUOTATION one used for symbol
        // data, and this request uses customer id 0.
        createPresenter(QuoteCallback.MARKET, 0, new QuoteCallback<MarketPresenter>() {
            @Override
            public void call(MarketPresenter arg) {
                arg.requestIndexUpDown(infoId, updateHelper);
            }
        });
    }

    public void requestIndexUpDown(final int[] infoIds,
                                   final IUpdatable<UpDownNum> updateHelper) {
        // Array overload of requestIndexUpDown; the array is passed by reference and is neither
        // copied nor checked here.
        createPresenter(QuoteCallback.MARKET, 0, new QuoteCallback<MarketPresenter>() {
            @Override
            public void call(MarketPresenter arg) {
                arg.requestIndexUpDown(infoIds, updateHelper);
            }
        });
    }

    public void requestBlockUpDown(final int[] infoIds,
                                   final IUpdatable<UpDownNum> updateHelper) {
        // Same MARKET presenter and array handling as the index counts, but it calls
        // requestBlockUpDown instead.
        createPresenter(QuoteCallback.MARKET, 0, new QuoteCallback<MarketPresenter>() {
            @Override
            public void call(MarketPresenter arg) {
                arg.requestBlockUpDown(infoIds, updateHelper);
            }
        });
    }

    /**
     * 交易所指数
     *
     * @param infoId
     * @param updateHelper
     */
    public void requestMarketInfo(final int infoId, final IUpdatable<MarketInfo> updateHelper) {
        // Single-id market info request, answered through an IUpdatable of MarketInfo.
        createPresenter(QuoteCallback.MARKET, 0, new QuoteCallback<MarketPresenter>() {
            @Override
            public void call(MarketPresenter arg) {
                arg.requestMarketInfo(infoId, updateHelper);
            }
        });
    }

    /**
     * 交易所及其指数
     *
     * @param infoIds      int[]
     * @param updateHelper Updatable<MarketInfo>
     */
    public void requestMarketInfoList(final int[] infoIds, final IUpdatable<MarketInfo> updateHelper) {
        // Multi-id form; the infoIds array goes to MarketPresenter unchanged.
        createPresenter(QuoteCallback.MARKET, 0, new QuoteCallback<MarketPresenter>() {
            @Override
            public void call(MarketPresenter arg) {
                arg.requestMarketInfoList(infoIds, updateHelper);
            }
        });
    }

    /**
     * 交易所及其指数
     *
     * @param infoIds      int[]
     * @param updateHelper Updatable<MarketInfo>
     */
    public void requestMarketInfoWithoutUrlChanged(final int[] infoIds, final IUpdatable<MarketInfo> updateHelper) {
        // Takes the same arguments and presenter as requestMarketInfoList; only the
        // MarketPresenter method that gets called differs.
        createPresenter(QuoteCallback.MARKET, 0, new QuoteCallback<MarketPresenter>() {
            @Override
            public void call(MarketPresenter arg) {
                arg.requestMarketInfoWithoutUrlChanged(infoIds, updateHelper);
            }
        });
    }

    /**
     * 获取分时数据
     *
     * @param stock        传入一个SimpleStock对象
     * @param klineType    K线类型
     * @param rights       复权权值
     * @param isSetCurrent 是否设置为当前最后时间
     * @param updateHelper IUpdatable<TrendDataSet>
     * @return 始终为 null
     */
    public Request requestTrendData(final SimpleStock stock,
                                    final String klineType, final int rights, final int isSetCurrent, final IUpdatable<TrendDataSet> updateHelper) {
        // Trend data goes through the CHART presenter. klineType is a String here, while
        // requestKlineData takes an int kline type.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestTrendData(stock, klineType, rights, isSetCurrent, updateHelper);
            }
        });
        // This null is returned whether or not a presenter was built and whether or not the
        // forwarded call threw, so the result cannot be used to track or cancel the request.
        return null;
    }

    /**
     * 获取分时数据(new)
     *
     * @param context         上下文
     * @param stock           股票信息
     * @param updateListeners
     */
    public void requestTrendData(final Context context,
                                 final SimpleStock stock,
                                 final IUpdatable<TrendHelper> updateListeners) {
        // The Context is forwarded to ChartPresenter together with the stock. Unlike in the
        // warning methods, it is not used to look up a customer id; this request uses 0.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestTrendData(context, stock, updateListeners);
            }
        });
    }

    /**
     * 获取五日走势Trend
     *
     * @param market       MarketInfo
     * @param stock        SimpleStock
     * @param updateHelper IUpdatable<TrendDataSet>
     */
    public void requestFiveDayTrendData(final MarketInfo market, final SimpleStock stock,
                                        final IUpdatable<TrendDataSet> updateHelper) {
        // The MarketInfo and the stock both go to ChartPresenter as given; this method does not
        // check that they belong together.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestFiveDayTrendData(market, stock, updateHelper);
            }
        });
    }

    /**
     * 获取K线数据
     *
     * @param stock               传入一个SimpleStock对象
     * @param klineType           K线类型
     * @param count               需要的个数
     * @param rights              复权权值
     * @param myStockChartKlineId k线类型
     * @param updateHelper        IUpdatable<KlineDataSet>
     */
    public void requestKlineData(final SimpleStock stock,
                                 final int klineType, final int count, final int rights, final String myStockChartKlineId,
                                 final IUpdatable<KlineDataSet> updateHelper) {
        // Delegates with the same argument order it receives, including the String chart id after
        // the numeric values.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestKlineData(stock, klineType, count, rights, myStockChartKlineId, updateHelper);
            }
        });
    }

    /**
     * 获取K线数据(with DataSource)
     *
     * @param stock               传入一个SimpleStock对象
     * @param klineType           K线类型
     * @param count               需要的个数
     * @param rights              复权权值
     * @param timeStamp           时间戳
     * @param myStockChartKlineId k线类型
     * @param updateHelper        IUpdatable<KlineDataSet>
     * @return 始终为 null
     */
    public Request requestKlineData(final SimpleStock stock, final int klineType, final int count,
                                    final int rights, final int timeStamp, final String myStockChartKlineId,
                                    final String klineKey, final IUpdatable<KlineDataSet> updateHelper
    ) {
        // Overload chosen by its extra timeStamp and klineKey arguments. Both are passed through
        // with the rest, in the order the presenter expects.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestKlineData(stock, klineType, count, rights, timeStamp,
                        myStockChartKlineId, klineKey, updateHelper);
            }
        });
        // Null as with requestTrendData, regardless of the outcome of the forwarded call.
        return null;
    }

    /**
     * 52周分周k数据
     *
     * @param stock               传入一个SimpleStock对象
     * @param myStockChartKlineId k线类型
     * @param updateHelper        IUpdatable<KlineDataSet>
     */
    public void requestKlineData52Week(final SimpleStock stock, final String myStockChartKlineId,
                                       final IUpdatable<KlineDataSet> updateHelper) {
        // Only the stock and the chart id are sent; any 52-week range or weekly period is fixed by
        // ChartPresenter rather than by this class.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestKlineData52Week(stock, myStockChartKlineId, updateHelper);
            }
        });
    }

    /**
     * 获取一段时间段的K线数据
     *
     * @param stock
     * @param timeStamp
     * @param klineType
     * @param updateHelper
     */
    public void requestKlineDataBy(final SimpleStock stock, final int timeStamp,
                                   final String klineType, final IUpdatable<KlineDataSet> updateHelper) {
        // The timeStamp is an int here, as in the other chart methods, and is forwarded without
        // conversion.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestKlineDataBy(stock, timeStamp, klineType, updateHelper);
            }
        });
    }

    /**
     * 获取分笔数据
     *
     * @param stock               传入一个SimpleStock对象
     * @param slipType            翻页类型
     * @param timeStamp           起始时间戳
     * @param myStockChartKlineId 查询数据标识
     * @param updateHelper        回调
     */
    public void requestTickData(
            final SimpleStock stock,
            final String myStockChartKlineId,
            final int slipType,
            final int timeStamp,
            final IUpdatable<TickSet> updateHelper) {
        // Tick data also uses the CHART presenter. The argument order here is stock, id, slipType,
        // timeStamp, matching the presenter call.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestTickData(stock, myStockChartKlineId, slipType, timeStamp, updateHelper);
            }
        });
    }

    /**
     * 获取更多分笔数据
     *
     * @param stock               传入一个SimpleStock对象
     * @param slipType            翻页类型
     * @param timeStamp           起始时间戳
     * @param myStockChartKlineId 查询数据标识
     * @param updateHelper        回调
     */
    public void requestMoreTickData(
            final SimpleStock stock,
            final String myStockChartKlineId,
            final int slipType,
            final int timeStamp,
            final IUpdatable<TickSet> updateHelper) {
        // Takes the same arguments as requestTickData but calls requestMoreTickData, so the paging
        // behaviour comes from ChartPresenter.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestMoreTickData(stock, myStockChartKlineId, slipType, timeStamp, updateHelper);
            }
        });
    }

    /**
     * 逐笔推送数据
     *
     * @param stock
     * @param isSetCurrent
     * @param updateHelper
     */
    public void requestTickData(
            final SimpleStock stock,
            final int isSetCurrent,
            final int slipType,
            final IUpdatable<TickSet> updateHelper) {
        // Four-argument overload with no query id, and isSetCurrent sits in the second position.
        // Java picks this overload by its int second argument instead of the String that the other
        // requestTickData takes.
        createPresenter(QuoteCallback.CHART, 0, new QuoteCallback<ChartPresenter>() {
            @Override
            public void call(ChartPresenter arg) {
                arg.requestTickData(stock, isSetCurrent, slipType, updateHelper);
            }
        });
    }

    /**
     * 获取财务指标 类型 1资产负债表 2利润表 3现金流量表
     *
     * @param stock        SimpleStock
     * @param updateHelper IUpdatable<Finance>
     */
    public void requestFinanceData(final SimpleStock stock, final IUpdatable<Finance> updateHelper) {
        // Finance figures come from the QUOTATION presenter, not the CHART one used for price
        // series.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestFinanceData(stock, updateHelper);
            }
        });
    }

    /**
     * 获取财务指标 类型 1资产负债表 2利润表 3现金流量表
     *
     * @param stocks       List<SimpleStock>
     * @param updateHelper IUpdatable<Finance>
     */
    public void requestFinanceData(final List<SimpleStock> stocks,
                                   final IUpdatable<Finance> updateHelper) {
        // List form of the finance request; the list goes through as the same object.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestFinanceData(stocks, updateHelper);
            }
        });
    }

    /**
     * value is effectively final and can therefore be captured without the final keyword. Search
     * requests use the SEARCH presenter with customer id 0.
     */
    public void requestSearchListByCode(final int[] otherId,
                                        String value,
                                        final IUpdatable<Symbol> updateHelper) {
        createPresenter(QuoteCallback.SEARCH, 0, new QuoteCallback<SearchPresenter>() {
            @Override
            public void call(SearchPresenter arg) {
                arg.requestSearchListByCode(otherId, value, updateHelper);
            }
        });
    }

    /**
     * Overload that takes separate market and stock id arrays plus a String, all forwarded
     * unchanged.
     */
    public void requestSearchListByCode(final int[] marketInfoIds,
                                        final int[] myStockIds,
                                        final String firstIds,
                                        final IUpdatable<Symbol> updateHelper) {
        createPresenter(QuoteCallback.SEARCH, 0, new QuoteCallback<SearchPresenter>() {
            @Override
            public void call(SearchPresenter arg) {
                arg.requestSearchListByCode(marketInfoIds, myStockIds, firstIds, updateHelper);
            }
        });
    }

    /**
     * 搜索中，输入简拼
     *
     * @param marketInfoIds
     * @param value
     */
    public void requestSearchListByName(final int[] marketInfoIds, String value,
                                        final IUpdatable<Symbol> updateHelper) {
        // The entered text is forwarded as given; this class does not trim it or check it for null
        // or empty.
        createPresenter(QuoteCallback.SEARCH, 0, new QuoteCallback<SearchPresenter>() {
            @Override
            public void call(SearchPresenter arg) {
                arg.requestSearchListByName(marketInfoIds, value, updateHelper);
            }
        });
    }

    /**
     * Name-search counterpart of the array overload of requestSearchListByCode, with the same
     * shape of arguments.
     */
    public void requestSearchListByName(final int[] infoIds, final int[] otherIds,
                                        final String firstIds,
                                        final IUpdatable<Symbol> updatable) {
        createPresenter(QuoteCallback.SEARCH, 0, new QuoteCallback<SearchPresenter>() {
            @Override
            public void call(SearchPresenter arg) {
                arg.requestSearchListByName(infoIds, otherIds, firstIds, updatable);
            }
        });
    }

    /**
     * Package-private, so only code in this package can reach these general search calls. Every
     * String is forwarded as given.
     */
    void requestSearchList(final int[] infoIds, final String optBlocks,
                           final String searchValue, final String front, final IUpdatable<Symbol> updateHelper) {
        createPresenter(QuoteCallback.SEARCH, 0, new QuoteCallback<SearchPresenter>() {
            @Override
            public void call(SearchPresenter arg) {
                arg.requestSearchList(infoIds, optBlocks, searchValue, front, updateHelper);
            }
        });
    }

    /**
     * Adds otherIds in front of the shared search arguments; the other values are passed in the
     * same order as in the five-argument form.
     */
    void requestSearchList(final int[] infoIds,
                           final int[] otherIds,
                           final String optBlocks,
                           final String searchValue,
                           final String front,
                           final IUpdatable<Symbol> updateHelper) {
        createPresenter(QuoteCallback.SEARCH, 0, new QuoteCallback<SearchPresenter>() {
            @Override
            public void call(SearchPresenter arg) {
                arg.requestSearchList(infoIds, otherIds, optBlocks, searchValue, front, updateHelper);
            }
        });
    }

    /**
     * 指数对应的成份股
     *
     * @param context
     * @param otherId      请求number
     * @param isWarrant    是否是权证
     * @param sortType     排序
     * @param updateHelper Updatable<Symbol>
     */
    public void requestIndexStocksList(final SimpleStock stock, final int context,
                                       final int otherId, final int isWarrant,
                                       final int sortType, final int sortStart,
                                       final int sortEnd,
                                       final IUpdatable<Symbol> updateHelper) {
        // Despite its name, context here is an int, not an Android Context, and it goes straight
        // to QuotationPresenter2 along with the other six values. The customer id stays 0.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestIndexStocksList(stock, context, otherId, isWarrant, sortType, sortStart, sortEnd, updateHelper);
            }
        });
    }

    public void requestHeartBeat(final IUpdatable<HeartBeat> updatable) {
        // The heartbeat takes no request arguments, so besides the updatable the only input is
        // mUrl, which the factory receives.
        createPresenter(QuoteCallback.MARKET, 0, new QuoteCallback<MarketPresenter>() {
            @Override
            public void call(MarketPresenter arg) {
                arg.requestHeartBeat(updatable);
            }
        });
    }

    /**
     * 获取单个或多个交易时间或所有内容
     *
     * @param instIds int default is 0 (MarketInfo instId) 0:all
     * @param updateHelper Updatable<SymbolOCTime>
     */
    public void requestTradeTimeById(final int[] instIds,
                                     final IUpdatable<SymbolOCTime> updateHelper) {
        // Array overload of the trade time request; the ids reach MarketPresenter unchanged.
        createPresenter(QuoteCallback.MARKET, 0, new QuoteCallback<MarketPresenter>() {
            @Override
            public void call(MarketPresenter arg) {
                arg.requestTradeTimeById(instIds, updateHelper);
            }
        });
    }

    /**
     *  获取单个或多个交易时间或所有内容
     * 0 (MarketInfo instId) 0:all
     *
     * @param infoId int default is 0 (MarketInfo instId) 0:all
     * @param updateHelper Updatable<SymbolOCTime>
     */
    public void requestTradeTimeById(final int infoId,
                                     final IUpdatable<SymbolOCTime> updateHelper) {
        // Single-int overload; any special meaning of 0 is up to MarketPresenter, since this class
        // passes the value as is.
        createPresenter(QuoteCallback.MARKET, 0, new QuoteCallback<MarketPresenter>() {
            @Override
            public void call(MarketPresenter arg) {
                arg.requestTradeTimeById(infoId, updateHelper);
            }
        });
    }


    /**
     * 其它行情
     * @param stock
     * @param updateHelper
     */
    public void requestSymbolOtherDetail(final SimpleStock stock,
                                         final IUpdatable<SymbolWarrant> updateHelper) {
        // Warrant-style detail for one stock comes back as a SymbolWarrant through the QUOTATION
        // presenter.
        createPresenter(QuoteCallback.QUOTATION, 0, new QuoteCallback<QuotationPresenter2>() {
            @Override
            public void call(QuotationPresenter2 arg) {
                arg.requestSymbolOtherDetail(stock, updateHelper);
            }
        });
    }


    /**
     * 新增预警
     * */
    public void requestAddWarning(final DZWarnBean dzWarnBean, final IUpdatable<String> updatable, int retryCount) {
        // The factory gets customer id 0, while retryCount is passed only to the presenter call.
        // Unlike the other warning methods, the account's id is not used to build the presenter.
        createPresenter(QuoteCallback.WARNING, 0, new QuoteCallback<WarningPresenter>() {
            @Override
            public void call(WarningPresenter arg) {
                // retryCount is captured once and only handed on. This class makes a single
                // attempt per call and never retries by itself.
                arg.requestAddWarning(dzWarnBean, updatable, retryCount);
            }
        });
    }


    /**
     * 根据stockId请求已有预警
     * */
    public void requestQueryWarning(Context context, final int exchangeId, final String code, final IUpdatable<DZWarnBean> updateHelper, int retryCount) {
        // The factory uses the customer id stored for the context's account; the arguments go
        // unchanged to the presenter call.
        createPresenter(QuoteCallback.WARNING, AccountUtil.getCustomerId(context), new QuoteCallback<WarningPresenter>() {
            @Override
            public void call(WarningPresenter arg) {
                // The Context is used only for the customer id lookup, which runs once before the
                // factory is built, and is not passed on. exchangeId and code are what reach the
                // presenter.
                arg.requestQueryWarning(exchangeId, code, updateHelper, retryCount);
            }
        });
    }


    /**
     * 删除预警
     * */
    public void deleteWarning(Context context,final int exchangeId,final String code,final IUpdatable<String> updatable, int retryCount) {
        // The presenter is built with the context account's customer id; the arguments are only
        // forwarded to the delete call.
        createPresenter(QuoteCallback.WARNING, AccountUtil.getCustomerId(context), new QuoteCallback<WarningPresenter>() {
            @Override
            public void call(WarningPresenter arg) {
                // As in requestQueryWarning, the account's id is fixed when this call starts, so a
                // later change of account does not affect this deletion.
                arg.deleteWarning(exchangeId, code, updatable, retryCount);
            }
        });
    }


    /**
     * 获取全部预警列表
     * */
    public void requestAllWarning(Context context, final IUpdatable<DZWarnBean> updatable, int retryCount) {
        // The factory uses the context account's customer id; retryCount is forwarded separately
        // to the presenter.
        createPresenter(QuoteCallback.WARNING, AccountUtil.getCustomerId(context), new QuoteCallback<WarningPresenter>() {
            @Override
            public void call(WarningPresenter arg) {
                // No exchange or code filter is sent; only the updatable and the retry count reach
                // the presenter.
                arg.requestAllWarning(updatable, retryCount);
            }
        });
    }


    /**
     * 获取历史预警列表
     * */
    public void requestHistoryWarning(Context context, final int exchangeId, final String code, final IUpdatable<DZWarnBean> updatable, int retryCount) {
        // Builds the presenter with the account's customer id, then forwards exchangeId, code and
        // retryCount to requestHistoryWarning.
        createPresenter(QuoteCallback.WARNING, AccountUtil.getCustomerId(context), new QuoteCallback<WarningPresenter>() {
            @Override
            public void call(WarningPresenter arg) {
                arg.requestHistoryWarning(exchangeId, code, updatable, retryCount);
            }
        });
    }


    /***
     * 根据历史预警id删除预警
     * */
    public void deleteHistoryWarnById(Context context, final List<Long> idList, final IUpdatable<String> updatable, int retryCount) {
        // The id list is handed on as the same object, not copied here, so the caller should not
        // change it while the request may still be using it.
        createPresenter(QuoteCallback.WARNING, AccountUtil.getCustomerId(context), new QuoteCallback<WarningPresenter>() {
            @Override
            public void call(WarningPresenter arg) {
                arg.deleteHistoryWarnById(idList, updatable, retryCount);
            }
        });
    }

}
