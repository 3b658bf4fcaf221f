package com.cyvivio.app.main.market.chart.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.chart.entity.KParameter;
import com.cyvivio.app.main.market.chart.entity.StockChartBean;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.PointSupplement;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.ITradeTime;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.database.entity.TrendStockChartEntity;

import hk.android.volley.Request;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.KlineType;
import net.valvarex.quote.chart.SpecialIndexCalculation;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.CandleLineConnector;
import net.valvarex.quote.chart.layer.MacdHistogram;
import net.valvarex.toolkit.BroadcastRegister;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.ListUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Also serves as the chart library's candle connector: fetchKQuotation registers the instance with
 * ChartConfig, and getConnector then supplies per-candle direction and colour arrays taken from
 * the cached candles.
 */
public class StockBigChartManager implements CandleLineConnector {
    private static final String TAG = "StockBigChartManager";
    public static final String KEY_LEFT_SCALE = "leftscale";
    public static final String KEY_RIGHT_SCALE = "rightscale";

    /**
     * Values stored in currentFetch so that asynchronous callbacks can check whether the view they
     * were started for is still the one requested.
     */
    private static final int FETCH_ONE_DAY_QUOTATION = 1;
    private static final int FETCH_FIVE_DAY_QUOTATION = 2;
    private static final int FETCH_K_DAY_QUOTATION = 3;
    private static final int FETCH_K_WEEK_QUOTATION = 4;
    private static final int FETCH_K_MONTH_QUOTATION = 5;
    private static final int FETCH_K_1M_QUOTATION = 17;
    private static final int FETCH_K_3M_QUOTATION = 22;
    private static final int FETCH_K_5M_QUOTATION = 18;
    private static final int FETCH_K_15M_QUOTATION = 19;
    private static final int FETCH_K_30M_QUOTATION = 20;
    private static final int FETCH_K_60M_QUOTATION = 21;
    /**
     * FETCH_K_3M, FETCH_K_90M and FETCH_K_120M all hold 22, so currentFetch alone cannot tell
     * those three requests apart; only mIndexKlineType differs between them.
     */
    private static final int FETCH_K_90M_QUOTATION = 22;
    private static final int FETCH_K_120M_QUOTATION = 22;

    /**
     * Codes passed to notifyRequestSuccess and notifyRequestFailed to tell the listener which
     * sub-chart indicator a result belongs to; INDEX_CODE_OTHERS covers any indicator name without
     * its own code.
     */
    private static final int INDEX_CODE_VOL = 2;
    private static final int INDEX_CODE_MACD = 3;
    private static final int INDEX_CODE_KDJ = 4;
    private static final int INDEX_CODE_RSI = 5;
    private static final int INDEX_CODE_KD = 11;
    private static final int INDEX_CODE_ASI = 12;
    private static final int INDEX_CODE_PSY = 13;
    private static final int INDEX_CODE_CR = 14;
    private static final int INDEX_CODE_VR = 15;
    private static final int INDEX_CODE_BRAR = 16;
    private static final int INDEX_CODE_OTHERS = 17;

    /**
     * Message.what values handled by the "Pushing" thread's callback in createHandlerThread;
     * cleanHandleThreadQueue drops every pending message of these kinds at once.
     */
    private static final int WHAT_UPDATE_PUSH = 100;
    private static final int WHAT_UPDATE_KLINE = 101;
    private static final int WHAT_FETCH_MAIN_SKILL = 102;

    private final int marketId;
    private final String code;
    private final int tradeTimeId;

    /**
     * Holds the application context, not the caller's context; onDestroy sets it to null, and code
     * paths that pass it on afterwards receive null.
     */
    protected Context mContext;

    /**
     * Intraday trend points, filled by the one-day fetch paths and read by getTimeSharingByIndex;
     * its data set is cleared and refilled only while syncObject is held.
     */
    private final StockChartBean<TrendData> oneDay;

    /**
     * Cached candles, oldest first. Paging prepends older candles and pushes append or update the
     * newest one, always under mLock; readers take copies through getCandleLineBeanList.
     */
    private CopyOnWriteArrayList<CandleLine.CandleLineBean> candleLineBeanList;
    private final StockChartBean<TrendData> fiveDay;

    /**
     * Static, so every manager instance shares this monitor for oneDay and fiveDay updates and
     * lookups.
     */
    private static final Object syncObject = new Object();
    /**
     * Static as well: all instances contend for this one lock around candle list changes, copies
     * and push handling.
     */
    private static final ReentrantLock mLock = new ReentrantLock();

    private OnChartDataUpdateListener mOnDataUpdateListener = null;
    /**
     * Main-looper handler used for listener callbacks, delayed empty charts and re-enabling push
     * reception; quitHandlerThread sets it to null, after which the methods that check it become
     * no-ops.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at -1, which matches no view, so a trend response that arrives before any fetch is
     * requested is discarded.
     */
    private int currentFetch = -1;

    /**
     * Static and protected, so the last K-line parameters set by any instance are shared;
     * fetchKQuotation creates it on first use and copies each new request into it, and several
     * methods read it assuming that has already happened.
     */
    protected static KParameter mParameter;
    private CalculateKlinePushTime mCalculateKlinePushTime;
    /**
     * Main-chart indicator results from the most recent full K-data update, reused by doPush to
     * redraw pushed candles without recomputing; reads and writes synchronize on the list itself.
     */
    private final ArrayList<IndexTransfer> mainSkillCache = new ArrayList<>(3);
    /**
     * Index-style kline type set by each fetchK*Quotation method (7 for day, 8 week, 9 month, 1,
     * 4, 2, 5, 6, 3 and 10 for the minute periods) and converted with
     * KlineType.getKlineTypeByIndex before indicator jobs use it.
     */
    public int mIndexKlineType = 7;

    private Request mChartRequest;
    /**
     * Set to false when a trend fetch starts and to true once that fetch is resolved by data,
     * failure, a discarded stale response or the no-permission path.
     */
    private boolean finishRequestOneDayQuotation = false;

    /**
     * -1 until setUpDownColor is called; getConnector copies whatever values are present at the
     * time.
     */
    private int upColor = -1;
    private int downColor = -1;
    private BroadcastRegister mRegister;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Gates doPush entirely and the index-parameter request in analysisKlineResult; setting it to
     * false also cancels this manager's queued indicator jobs.
     */
    private boolean isShowFragment;

    /**
     * Timestamp of the last K-line request actually sent, used by the 100 ms guard in
     * fetchKQuotation; it starts at 0, so the first call always passes.
     */
    private long startTime = 0;

    /**
     * Creates empty trend and candle holders, registers a local broadcast receiver for
     * index-parameter changes and starts the push thread; the receiver must later be released
     * through onDestroy.
     */
    public StockBigChartManager(Context context, int marketId, String code, int tradeTimeId) {
        this.mContext = context.getApplicationContext();
        this.marketId = marketId;
        this.code = code;
        this.tradeTimeId = tradeTimeId;

        this.oneDay = new StockChartBean<>();
        this.fiveDay = new StockChartBean<>();
        this.candleLineBeanList = new CopyOnWriteArrayList<>();
        mCalculateKlinePushTime = new CalculateKlinePushTime();
        mRegister = BroadcastRegister.registerLocal(context, (ctx, intent) -> onReceive(intent),
                new String[]{"broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE"});
        createHandlerThread();
    }

    /**
     * Makes a new thread when none exists or when HandlerThread reports id -1, which it does
     * before its run loop starts and after the loop ends. The callback returns true only for the
     * three known message kinds, so other messages fall through to the handler's default handling.
     */
    private void createHandlerThread() {
        if (handlerThread == null || handlerThread.getThreadId() == -1) {
            handlerThread = new HandlerThread("Pushing");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), message -> {
                if (message.what == WHAT_UPDATE_PUSH) {
                    final HandlerCell hd = (HandlerCell) message.obj;
                    doPush(hd.candleList, hd.kp, hd.isFirst);
                    return true;
                } else if (message.what == WHAT_FETCH_MAIN_SKILL) {
                    // Clears the flag that fetchMainSkillIndexInThread set just before queueing
                    // this message, marking the main-skill change as picked up.
                    Constant.setUpdateMainSkill(false);
                    final HandlerCell hd = (HandlerCell) message.obj;
                    fetchMainSkillIndex(hd.mainSkill, hd.mainSkillList, hd.isRemove);
                    return true;
                } else if (message.what == WHAT_UPDATE_KLINE) {
                    updateKlineResult((KlineCell) message.obj);
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Cancels the in-flight chart request, optionally empties the cached candles and drops all
     * queued thread work. Paging calls pass false so the existing candles remain for
     * analysisKlineResult to prepend onto.
     */
    private void cancelKlineRequest(boolean isClearData) {
        if (mChartRequest != null) {
            mChartRequest.cancel();
        }
        if (isClearData) {
            clearData();
        }
        cleanHandleThreadQueue();
        finishRequestOneDayQuotation = false;
    }

    /**
     * Starts a fresh intraday load: the previous request is cancelled and queued work and candles
     * are cleared before currentFetch is switched, so a late response from the old request fails
     * the currentFetch check and is ignored.
     */
    public void fetchOneDayQuotation(TParameter tParameter) {
        if (mChartRequest != null) {
            mChartRequest.cancel();
        }
        currentFetch = FETCH_ONE_DAY_QUOTATION;
        finishRequestOneDayQuotation = false;
        cleanHandleThreadQueue();
        clearData();
        fetchTradeTimeAndMarketInfoAndOneDayQuotation(tParameter);
    }

    /**
     * Resolves the stock's trading hours first: a cached SymbolOCTime is used directly, an id
     * above 0 without a cache entry triggers a request, and an id of 0 or less, or a failed
     * request, continues with null so the market's own hours are used.
     */
    private void fetchTradeTimeAndMarketInfoAndOneDayQuotation(final TParameter tParameter) {
        ThreadUtils.requestSync(() -> {
            QuotationPresenter qp = new QuotationPresenter();
            if (tradeTimeId > 0) {
                SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(tradeTimeId);
                if (symbolOCTime == null) {
                    qp.requestTradeTimeById(tradeTimeId, new UpdatableAdapter<SymbolOCTime>() {

                        @Override
                        public void onUpdateDataList(List<SymbolOCTime> list, int respCode, String processInfo) {
                            // Only the first returned trade-time entry is used; a successful
                            // response is assumed to contain at least one.
                            SymbolOCTime sParam = list.get(0);
                            fetchMarketAndFetchOneDayQuotation(sParam, tParameter);
                        }

                        @Override
                        public void onUpdateError(int respCode, String processInfo) {
                            fetchMarketAndFetchOneDayQuotation(null, tParameter);
                        }
                    });
                } else {
                    fetchMarketAndFetchOneDayQuotation(symbolOCTime, tParameter);
                }
            } else {
                fetchMarketAndFetchOneDayQuotation(null, tParameter);
            }
        });
    }

    /**
     * Market info that is missing or came from a cache file is requested again before the trend
     * request; failures end here with code -4 for an empty reply and -3 for an error, and no trend
     * is drawn.
     */
    final void fetchMarketAndFetchOneDayQuotation(final SymbolOCTime symbolOCTime, final TParameter tParameter) {
        final QuotationPresenter qp = new QuotationPresenter();
        final MarketInfo info = MarketUtils.get(marketId);
        if (info == null || info.isFromCacheFile()) {
            qp.requestMarketInfo(marketId, new UpdatableAdapter<MarketInfo>() {

                @Override
                public void onUpdateDataList(List<MarketInfo> marketInfos, int respCode, String processInfo) {
                    final MarketInfo fromMarket = marketInfos.get(0);
                    fetchOneDayQuotation(qp, fromMarket, symbolOCTime, tParameter);
                }

                @Override
                public void onUpdateEmptyList(String processInfo) {
                    notifyRequestFailed(-4, processInfo, null);
                }

                @Override
                public void onUpdateError(int respCode, String processInfo) {
                    notifyRequestFailed(-3, processInfo, null);
                }
            });
        } else {
            fetchOneDayQuotation(qp, info, symbolOCTime, tParameter);
        }
    }

    /**
     * Recomputes a named sub-chart indicator from the cached candles with addIndex 0 and isFirst
     * true; nothing happens while no candles are cached.
     */
    public void fetchOtherQuotation(String skill) {
        if (hasKlineData()) {
            List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchOtherIndex(candleList, skill, INDEX_CODE_OTHERS, skill, 0, true);
        }
    }

    public void fetchVOLQuotation() {
        if (hasKlineData()) {
            List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchVOLQuotation(candleList, 0, true);
        }
    }

    /**
     * VOL has no dedicated parser here and goes through the generic indicator path, reported under
     * INDEX_CODE_VOL.
     */
    private void fetchVOLQuotation(List<CandleLine.CandleLineBean> candleList,
                                   final int addIndex, final boolean isFirst) {
        fetchOtherIndex(candleList, "VOL", INDEX_CODE_VOL, "VOL", addIndex, isFirst);
    }

    public void fetchKDJQuotation(final boolean isFirst) {
        if (hasKlineData()) {
            List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchKDJQuotation(candleList, 0, isFirst);
        }
    }

    /**
     * Builds a KDJ job from the given candles; the three lines are rebuilt from the raw result
     * arrays by SpecialIndexCalculation. An exception thrown while the job is set up is caught and
     * replaced by three empty lists, so the sub chart is cleared instead of keeping stale lines.
     */
    private void fetchKDJQuotation(List<CandleLine.CandleLineBean> candleList,
                                   final int addIndex, final boolean isFirst) {
        try {
            if (candleList != null && !candleList.isEmpty()) {
                fetchOtherIndex(candleList, "KDJ", (indexResult, respCode, processInfo) -> {
                    // A null result is reported as a failure, but processing continues and still
                    // passes the result to computeTechIndexAgain and updateKDJData.
                    if (indexResult.results == null) {
                        notifyRequestFailed(INDEX_CODE_KDJ, "KDJ", "KDJ");
                    } else {
                        notifyRequestSuccess(INDEX_CODE_KDJ, "KDJ");
                    }
                    SpecialIndexCalculation tech = computeTechIndexAgain("KDJ", indexResult.results);
                    updateKDJData(tech.getFirstList(), tech.getSecondList(), tech.getThirdList(), addIndex, isFirst);
                });
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "处理KDJ指标异常：" + e, e);
            updateKDJData(createEmptyList(), createEmptyList(),
                    createEmptyList(), addIndex, isFirst);
        }
    }

    public void fetchMACDQuotation(final boolean isFirst) {
        if (hasKlineData()) {
            List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchMACDQuotation(candleList, 0, isFirst);
        }
    }

    private void fetchMACDQuotation(List<CandleLine.CandleLineBean> candleList,
                                    final int addIndex, final boolean isFirst) {
        try {
            if (candleList != null && !candleList.isEmpty()) {
                // Same flow as KDJ, except the third list holds MacdHistogram bars taken from
                // getMacdList rather than a third line.
                fetchOtherIndex(candleList, "MACD", (indexResult, respCode, processInfo) -> {
                    if (indexResult.results == null) {
                        notifyRequestFailed(INDEX_CODE_MACD, "MACD", "MACD");
                    } else {
                        notifyRequestSuccess(INDEX_CODE_MACD, "MACD");
                    }
                    SpecialIndexCalculation tech = computeTechIndexAgain("MACD", indexResult.results);
                    updateMACDData(tech.getFirstList(), tech.getSecondList(), tech.getMacdList(), addIndex, isFirst);
                });
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "解析MACD指标异常。", e);
            updateMACDData(createEmptyList(), createEmptyList(),
                    createEmptyList(), addIndex, isFirst);
        }
    }

    public void fetchRSIQuotation(final boolean isFirst) {
        if (hasKlineData()) {
            List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchRSIQuotation(candleList, 0, isFirst);
        }
    }

    /**
     * Unlike KDJ and MACD, the RSI callback reports success without checking whether the result
     * arrays are null.
     */
    private void fetchRSIQuotation(List<CandleLine.CandleLineBean> candleList, final int addIndex, final boolean isFirst) {
        try {
            if (candleList != null && !candleList.isEmpty()) {
                fetchOtherIndex(candleList,"RSI", (indexResult, respCode, processInfo) -> {
                    SpecialIndexCalculation tech = computeTechIndexAgain("RSI", indexResult.results);
                                notifyRequestSuccess(INDEX_CODE_RSI, "RSI");
                                updateRSIData(tech.getFirstList(), tech.getSecondList(),
                                        tech.getThirdList(), addIndex, isFirst);
                });
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "处理RSI指标异常：" + e, e);
            updateRSIData(createEmptyList(), createEmptyList(),
                    createEmptyList(), addIndex, isFirst);
        }
    }

    /**
     * Wraps the result arrays of the named indicator so their columns can be read as separate
     * lists by the update methods.
     */
    private SpecialIndexCalculation computeTechIndexAgain(String index, double[][] results) {
        return SpecialIndexCalculation.Companion.create(index, results);
    }

    private <T> List<T> createEmptyList() {
        return new ArrayList<>(0);
    }

    /**
     * Loads an older page: the request starts from the time of the oldest cached candle, or from
     * local time when nothing is cached, and isFirst is false, so results are prepended rather
     * than replacing the cache. Push reception stays off until the page result or failure is
     * handled.
     */
    public void fetchKQuotationMore(int drawCandleIndex, int screenCount, String skill, String mainSkill, List<String> subSkillList) {
        KParameter kp = new KParameter();
        kp.copy(mParameter);
        try {
            mLock.lock();
            List<CandleLine.CandleLineBean> list = this.candleLineBeanList;
            // The lock keeps the oldest candle from being replaced by a concurrent first load
            // while its time is read.
            kp.beginTime = list != null && !list.isEmpty() ? list.get(0).getTime() : ChartUtils.getLocalTime();
        } finally {
            mLock.unlock();
        }
        Constant.doNotReceiveKlinePushing(true);
        kp.isFirst = false;
        kp.drawCandleIndex = drawCandleIndex;
        kp.screenCount = screenCount;
        kp.skill = skill;
        kp.mainSkill = mainSkill;
        kp.subSkillList = subSkillList;
        fetchKQuotation(kp);
    }

    /**
     * Each public fetchK*Quotation sets the indicator kline type and currentFetch before
     * delegating, so indicator jobs queued by the result use the matching period.
     */
    public void fetchKDayQuotation(final KParameter kParameter) {
        mIndexKlineType = 7;
        currentFetch = FETCH_K_DAY_QUOTATION;
        fetchKQuotation(kParameter);
    }

    public void fetchKWeekQuotation(final KParameter kParameter) {
        mIndexKlineType = 8;
        currentFetch = FETCH_K_WEEK_QUOTATION;
        fetchKQuotation(kParameter);
    }

    public void fetchKMonthQuotation(final KParameter kParameter) {
        mIndexKlineType = 9;
        currentFetch = FETCH_K_MONTH_QUOTATION;
        fetchKQuotation(kParameter);
    }

    public void fetchK1MQuotation(final KParameter kParameter){
        mIndexKlineType = 1;
        currentFetch=FETCH_K_1M_QUOTATION;
        fetchKQuotation(kParameter);
    }
    public void fetchK3MQuotation(final KParameter kParameter){
        mIndexKlineType = 4;
        currentFetch=FETCH_K_3M_QUOTATION;
        fetchKQuotation(kParameter);
    }

    public void fetchK5MQuotation(final KParameter kParameter){
        mIndexKlineType = 2;
        currentFetch = FETCH_K_5M_QUOTATION;
        fetchKQuotation(kParameter);
    }

    public void fetchK15MQuotation(final KParameter kParameter){
        mIndexKlineType = 5;
        currentFetch=FETCH_K_15M_QUOTATION;
        fetchKQuotation(kParameter);
    }

    public void fetchK30MQuotation(final KParameter kParameter){
        mIndexKlineType = 6;
        currentFetch= FETCH_K_30M_QUOTATION;
        fetchKQuotation(kParameter);
    }

    public void fetchK60MQuotation(final KParameter kParameter){
        mIndexKlineType = 3;
        currentFetch= FETCH_K_60M_QUOTATION;
        fetchKQuotation(kParameter);
    }

    public void fetchK120MQuotation(final KParameter kParameter){
        mIndexKlineType = 10;
        currentFetch= FETCH_K_120M_QUOTATION;
        fetchKQuotation(kParameter);
    }

    /**
     * Copies the request into the shared mParameter, registers this manager as the chart's candle
     * connector, cancels the previous request, and then sends the K-line request and the
     * index-data request side by side. Completion of the index request only recalculates
     * indicators when candles are already cached.
     */
    private void fetchKQuotation(final KParameter kParameter) {
        // Calls that arrive less than 100 ms after the previous request are dropped before anything
        // is cancelled or cleared, so the earlier request still fills the chart. A dropped paging
        // call turns push reception back on, as its result would have.
        if (System.currentTimeMillis() - startTime < 100) {
            LogUtils.DEBUG.d(TAG, "短时间内重复调用本方法，不执行！");
            doReceiveKlinePushing();
            return;
        }
        // Created lazily because it is static; later calls copy into the same object instead of
        // replacing it.
        if (mParameter == null) {
            mParameter = new KParameter();
        }
        ChartConfig.INSTANCE.getCandleConnector().set(this);
        mParameter.copy(kParameter);

        boolean isFirst = kParameter.isFirst;
        // Clears the cached candles only for a first load; a paging request keeps them so the
        // older page can be merged in front.
        cancelKlineRequest(isFirst);

        QuotationPresenter qp = new QuotationPresenter();
        final SimpleStock stock = new SimpleStock(marketId, code);
        IUpdatable<KlineDataSet> updatable = createUpdatableForKline(kParameter);

        LogUtils.DEBUG.d(TAG, "请求K线，【" + marketId + "," + code + "】");
        startTime = System.currentTimeMillis();
        // Users without quote permission for this market get no request; the updatable receives a
        // one-element placeholder set, so the chart is drawn with a single blank candle.
        if (SubscribeUtils.needQuote(mContext, marketId)) {
            ThreadUtils.requestSync(() -> mChartRequest = qp.requestKlineData(stock, kParameter.count, kParameter.weight,
                    kParameter.klineType, kParameter.timeType, kParameter.beginTime, kParameter.endTime, updatable));
            LogUtils.DEBUG.i(TAG, "开始获取K线数据StartTime：" + DateTimeUtils.getCurrentTime());
            // When the index data arrives, indicators are recalculated from whatever candles are
            // cached at that moment, through the ThreadUtils.requestSync call.
            requestIndexKLineData(kParameter, (s, i, s1) -> ThreadUtils.requestSync(()-> updateIndexOnly(kParameter)));
        } else {
            updatable.onUpdateDataList(createEmptyKlineData(null), 0, "empty data");
            StatisticsPresenter.statisticsMessage(mContext, "当前用户没有数据权限，K线展示为空[" + stock + "]");
        }
    }

    /**
     * Falls back to the shared mParameter when no parameter is given, and does nothing while the
     * cache is empty or no parameter exists; main indicators are recomputed with isFirst false and
     * sub indicators with addIndex 0.
     */
    public void updateIndexOnly(KParameter kParameter) {
        KParameter tmp = kParameter == null ? mParameter : kParameter;
        List<CandleLine.CandleLineBean> cList = getCandleLineBeanList();
        if (!cList.isEmpty() && tmp != null) {
            LogUtils.DEBUG.i(TAG, "缓存数据已有，重新计算指标");
            updateMainSkillIndex(cList, tmp.mainSkillList, tmp.klineType, false);
            updateSubSkillIndex(cList, tmp.subSkillList, 0, false);
        }
    }

    /**
     * Returns a one-element list whose set holds exactly one default candle; a null set is created
     * with this manager's market and code, while a given set keeps its fields and only has its
     * klines replaced.
     */
    private List<KlineDataSet> createEmptyKlineData(KlineDataSet kds) {
        if (kds == null) {
            kds = new KlineDataSet();
            kds.market = marketId;
            kds.code = code;
        }
        kds.klines = new ArrayList<>(1);
        kds.klines.add(new CandleLine.CandleLineBean());
        List<KlineDataSet> list = new ArrayList<>(1);
        list.add(kds);
        return list;
    }

    /**
     * With a callback in the parameter, results and failures go only to that callback and the
     * cache is left untouched; without one, results feed analysisKlineResult and failures draw an
     * empty chart through emptyKline. Every branch that ends the request re-enables push
     * reception.
     */
    private IUpdatable<KlineDataSet> createUpdatableForKline(final KParameter kParameter) {
        return new IUpdatable<KlineDataSet>() {
            @Override
            public void onUpdateDataList(final List<KlineDataSet> list, int i, String s) {
                LogUtils.DEBUG.i("开始获取K线数据EndTime：" + DateTimeUtils.getCurrentTime());
                try {
                    final KlineDataSet kds = list.get(0);
                    // An empty candle list counts as a failure with code 2018 and a message chosen
                    // by the Traditional or Simplified Chinese theme.
                    if (kds.klines == null || kds.klines.isEmpty()) {
                        String errorMessage = ThemeUtil.isTW(mContext) ? "暫無數據" : "暂无数据";
                        if (kParameter.callback != null) {
                            kParameter.callback.notifyRequestFailed(2018, errorMessage);
                        } else {
                            // emptyKline calls back into this same onUpdateDataList with a
                            // one-candle placeholder, which takes the non-empty branch, so the
                            // chart receives one blank candle and the listener then also sees the
                            // failure.
                            emptyKline(this, kds, i, errorMessage);
                        }
                        doReceiveKlinePushing();
                    } else {
                        if (kParameter.callback != null) {
                            kParameter.callback.notifyRequestSuccess(kds);
                            doReceiveKlinePushing();
                            return;
                        }
                        // Drops queued push and K-line messages so a stale queued update cannot
                        // redraw over the new result.
                        cleanHandleThreadQueue();
                        analysisKlineResult(kds.klines, kParameter);
                        notifyRequestSuccess(1, "Kline");
                    }
                } catch (Exception e) {
                    LogUtils.ERROR.e(TAG, "接收K线异常，原因是：" + e, e);
                    // Any exception while handling the result, including one rethrown by
                    // analysisKlineResult, ends in the placeholder chart with code 0 and the
                    // exception message.
                    emptyKline(this, null, 0, e.getMessage());
                    doReceiveKlinePushing();
                }
            }

            @Override
            public void onUpdateEmptyList(String s) {
                try {
                    if (kParameter.callback != null) {
                        kParameter.callback.notifyRequestFailed(2018, s);
                    } else {
                        emptyKline(this, null, 2018, s);
                    }
                } finally {
                    doReceiveKlinePushing();
                }
            }

            @Override
            public void onUpdateError(int i, String s) {
                try {
                    if (kParameter.callback != null) {
                        kParameter.callback.notifyRequestFailed(i, s);
                    } else {
                        emptyKline(this, null, i, s);
                    }
                } finally {
                    doReceiveKlinePushing();
                }
            }
        };
    }

    /**
     * Draws the placeholder through the given updatable when it is not null, then reports the
     * failure with a fresh empty KlineDataSet and records a statistics message naming the stock
     * and error.
     */
    private void emptyKline(IUpdatable<KlineDataSet> updatable, KlineDataSet kds, int i, String errMsg) {
        if (updatable != null) {
            updatable.onUpdateDataList(createEmptyKlineData(kds), 0, errMsg);
        }
        notifyRequestFailed(i, errMsg, new KlineDataSet());
        StatisticsPresenter.statisticsMessage(mContext, "当前股票[" + marketId + ", " + code + "]没有返回K线数据！[" + i + ", " + errMsg + "]");
    }

    /**
     * The flag is cleared on the main thread; once quitHandlerThread has nulled mHandler, push
     * reception is no longer re-enabled here.
     */
    private void doReceiveKlinePushing() {
        if (mHandler == null) {
            return;
        }
        mHandler.post(() -> Constant.doNotReceiveKlinePushing(false));
    }

    /**
     * Loads candles in two requests, timeType 2 and then timeType 1, chained through interception
     * callbacks so neither touches the cache until both finish. Example: if the first set is [A,
     * B, C] and the second is [X, D, E], X is dropped and the merged set [A, B, C, D, E] is
     * handled. The caller's parameter is modified in place, and the second request still passes
     * through the 100 ms guard in fetchKQuotation.
     */
    public void fetchKlineDataTwice(final KParameter kParameter) {
        kParameter.timeType = 2;
        kParameter.callback = new KlineInterceptCallback() {
            // Stored so that the second callback, and a failure of the second request, can reach
            // the first result.
            private KlineDataSet mFirstSet;

            @Override
            public void notifyRequestSuccess(KlineDataSet set) {
                mFirstSet = set;
                final KParameter kp = new KParameter();
                kp.copy(kParameter);
                kp.timeType = 1;
                kp.callback = new KlineInterceptCallback() {
                    @Override
                    public void notifyRequestSuccess(KlineDataSet set) {
                        if (set != null && set.klines != null) {
                            if (!set.klines.isEmpty()) {
                                // The first candle of the second set is removed before appending,
                                // as an overlap with the end of the first set.
                                set.klines.remove(0);
                            }
                            mFirstSet.klines.addAll(set.klines);
                        }
                        // The follow-up parameter kp is handed on, so analysisKlineResult uses
                        // kp's isFirst and skill lists for the merged set.
                        handleKlineData(mFirstSet, kp, 0, "");
                    }

                    @Override
                    public void notifyRequestFailed(int errorCode, String errorMessage) {
                        handleKlineData(mFirstSet, kp, errorCode, errorMessage);
                    }
                };
                fetchKlineData(kp);
            }

            @Override
            public void notifyRequestFailed(int errorCode, String errorMessage) {
                // A failure of the first request arrives while mFirstSet is still null, so
                // handleKlineData reports it with an empty KlineDataSet.
                handleKlineData(mFirstSet, kParameter, errorCode, errorMessage);
            }
        };
        fetchKlineData(kParameter);
    }

    /**
     * The klineType codes here differ from the index values the called methods set: 7 leads to the
     * 120-minute fetch and 10 to the day fetch, which sets mIndexKlineType to 7. A type not listed
     * sends no request, so the callback is never invoked.
     */
    private void fetchKlineData(KParameter kParameter) {
        int klineType = kParameter.klineType;
        if (1 == klineType) {
            fetchK1MQuotation(kParameter);
        } else if (4 == klineType) {
            fetchK3MQuotation(kParameter);
        } else if (2 == klineType) {
            fetchK5MQuotation(kParameter);
        } else if (5 == klineType) {
            fetchK15MQuotation(kParameter);
        } else if (6 == klineType) {
            fetchK30MQuotation(kParameter);
        } else if (3 == klineType) {
            fetchK60MQuotation(kParameter);
        } else if (7 == klineType) {
            fetchK120MQuotation(kParameter);
        } else if (10 == klineType) {
            fetchKDayQuotation(kParameter);
        } else if (11 == klineType) {
            fetchKWeekQuotation(kParameter);
        } else if (20 == klineType) {
            fetchKMonthQuotation(kParameter);
        }
    }

    /**
     * A null set or parameter is reported with a fresh empty KlineDataSet and an empty list with
     * the set itself; otherwise the candles go through analysisKlineResult just as a direct fetch
     * would, followed by success code 0.
     */
    private void handleKlineData(KlineDataSet set, KParameter kParameter, int errorCode, String errorMessage) {
        if (set == null || kParameter == null) {
            notifyRequestFailed(errorCode, errorMessage, new KlineDataSet());
        } else if (set.klines == null || set.klines.isEmpty()) {
            notifyRequestFailed(errorCode, errorMessage, set);
        } else {
            analysisKlineResult(set.klines, kParameter);
            notifyRequestSuccess(0, "");
        }
    }

    /**
     * Shows the intraday chart either from a cached entity, with no network request, or by
     * requesting the trend for the given trading day; the cancel, clear and currentFetch steps
     * match the other fetchOneDayQuotation.
     */
    public void fetchOneDayQuotation(final TrendStockChartEntity entity,
                                     BaseStock baseStock, final String tradeDay, final double yesterdayClose,
                                     final TParameter tParam,
                                     final TCallback<TrendStockChartEntity> callback) {
        if (mChartRequest != null) {
            mChartRequest.cancel();
        }
        currentFetch = FETCH_ONE_DAY_QUOTATION;
        finishRequestOneDayQuotation = false;
        cleanHandleThreadQueue();
        clearData();
        MarketInfo info = MarketUtils.get(baseStock.marketId);
        // The cached branch sets the yesterday close twice: first from the yesterdayClose argument
        // inside writeOneDayByTrendDataSet, then from the entity, so the entity's value is the one
        // drawn. The callback is not invoked on this branch.
        if (entity != null) {
            oneDay.getDataSet().clear();
            writeOneDayByTrendDataSet(entity.getTrendDataSet(), yesterdayClose, info, false);
            oneDay.setYesterdayClose(entity.getYesterdayClose());
            updateTrendData(oneDay, true, tParam);
            finishRequestOneDayQuotation = true;
        } else {
            fetchOneDayQuotation(new QuotationPresenter(), info, tradeDay, yesterdayClose, tParam, callback);
        }
    }

    /**
     * Fetches one trading day's trend only to build a TrendStockChartEntity for the callback; the
     * chart holders are not modified, and nothing happens without market info. Empty and error
     * replies are ignored, so the callback runs only on success.
     */
    public void fetchOneDayQuotationToCache(BaseStock baseStock,
                                            final String tradeDay, final double yesterdayClose,
                                            final TCallback<TrendStockChartEntity> callback) {
        QuotationPresenter qp = new QuotationPresenter();
        MarketInfo info = MarketUtils.get(baseStock.marketId);
        if (info == null) {
            return;
        }
        int firstOpen = info.getFirstOpen();
        int lastClose = info.getLastClose();
        final SimpleStock stock = new SimpleStock(marketId, code);
        mChartRequest = qp.requestTrendData(stock, tradeDay, firstOpen, lastClose, new IUpdatable<TrendDataSet>() {
            @Override
            public void onUpdateDataList(List<TrendDataSet> list, int i, String processInfo) {
                // Checked on the data path: once the user has moved to another view, the response
                // is discarded but the fetch still counts as finished.
                if (currentFetch != FETCH_ONE_DAY_QUOTATION) {
                    finishRequestOneDayQuotation = true;
                    return;
                }
                TrendDataSet transfer = list.get(0);
                TrendStockChartEntity ce = (new TrendStockChartEntity(tradeDay)).copyTrendDataSet(transfer, transfer.market, transfer.code,
                        String.valueOf(yesterdayClose));
                callback.nextStep(ce, i, processInfo);
            }

            @Override
            public void onUpdateEmptyList(String s) {
            }

            @Override
            public void onUpdateError(int i, String s) {
            }
        });
    }

    /**
     * Used by the entity-less path of the public overload; the trend is parsed without the
     * clear-time check, the chart is updated under syncObject, and the callback then gets a chart
     * entity built from the same data set.
     */
    private void fetchOneDayQuotation(final QuotationPresenter qp,
                                      final MarketInfo fromMarket,
                                      final String tradeDay,
                                      final double yesterdayClose,
                                      final TParameter tParam,
                                      final TCallback<TrendStockChartEntity> callback) {
        int firstOpen;
        int lastClose;
        if (fromMarket != null) {
            firstOpen = fromMarket.getFirstOpen();
            lastClose = fromMarket.getLastClose();
        } else {
            // Fallback opening and closing values passed to requestTrendData when no market info
            // is known.
            firstOpen = 90;
            lastClose = 420;
        }

        final SimpleStock stock = new SimpleStock(marketId, code);
        mChartRequest = qp.requestTrendData(stock, tradeDay, firstOpen, lastClose, new IUpdatable<TrendDataSet>() {
            @Override
            public void onUpdateDataList(List<TrendDataSet> list, int i, String processInfo) {
                if (currentFetch != FETCH_ONE_DAY_QUOTATION) {
                    finishRequestOneDayQuotation = true;
                    return;
                }
                synchronized (syncObject) {
                    oneDay.getDataSet().clear();
                    TrendDataSet transfer = list.get(0);
                    writeOneDayByTrendDataSet(transfer, yesterdayClose, fromMarket, false);
                    updateTrendData(oneDay, true, tParam);
                    finishRequestOneDayQuotation = true;

                    // The entity uses oneDay's yesterday close string, which
                    // writeOneDayByTrendDataSet has just set from the yesterdayClose argument.
                    TrendStockChartEntity ce = (new TrendStockChartEntity(tradeDay)).copyTrendDataSet(transfer, transfer.market, transfer.code,
                            oneDay.getYesterdayClose());
                    callback.nextStep(ce, i, processInfo);
                }
            }

            @Override
            public void onUpdateEmptyList(String s) {
                onUpdateError(-1, "没有分时数据"+s);
            }

            @Override
            public void onUpdateError(int i, String s) {
                // Error and empty replies clear the intraday set and redraw it, so the chart shows
                // no points instead of the previous stock's data, then report the failure.
                synchronized (syncObject) {
                    oneDay.getDataSet().clear();
                    updateTrendData(oneDay, true, tParam);
                    finishRequestOneDayQuotation = true;
                }
                notifyRequestFailed(i, s, null);
            }
        });
    }

    /**
     * With isPadding true, points are added only when the market is not inside its clear time for
     * the current trade day; otherwise they are added unconditionally. fromMarket is dereferenced
     * only on the padding branch.
     */
    private void writeOneDayByTrendDataSet(TrendDataSet transfer, double yesterdayClose,
                                           MarketInfo fromMarket,
                                           boolean isPadding) {
        PointSupplement ps = PointSupplement.getInstance();
        oneDay.setYesterdayClose(String.valueOf(yesterdayClose));

        // The server time string goes through a parse and format round trip with the same pattern
        // and a zero offset before being used.
        transfer.serverTime = DateTimeUtils.convertToDate(DateTimeUtils.convert2Time(transfer.serverTime,
                "yyyy-M-d H:m:s") - 0, "yyyy-M-d H:m:s");

        if (isPadding) {
            if (!ps.isInClearTime(fromMarket.getCurrentTradeDay(transfer.serverTime), transfer.serverTime, fromMarket.openTime,
                    fromMarket.getFirstOpen())) {
                AbstractSet<TrendData> one_list = ps.parseTrendDataList(mContext, transfer, tradeTimeId, true);
                oneDay.getDataSet().addAll(one_list);
            }
        } else {
            AbstractSet<TrendData> one_list = ps.parseTrendDataList(mContext, transfer, tradeTimeId, true);
            oneDay.getDataSet().addAll(one_list);
        }
    }

    /**
     * Main intraday path: trading hours from the symbol's own trade time override the market's,
     * the trade day is derived from the market's server time, and fromMarket must not be null
     * because its fields are read unconditionally.
     */
    private void fetchOneDayQuotation(final QuotationPresenter qp, final MarketInfo fromMarket,
                                      final SymbolOCTime symbolOCTime, final TParameter tParam) {
        // Without quote permission an empty chart is drawn 500 ms later, but only if the intraday
        // view is still current when this check runs; the delayed task itself does not check
        // again.
        if (!SubscribeUtils.needQuote(mContext, marketId)) {
            if (currentFetch == FETCH_ONE_DAY_QUOTATION && mHandler != null) {
                mHandler.postDelayed(() -> {
                    oneDay.getDataSet().clear();
                    updateTrendData(oneDay, true, tParam);
                    finishRequestOneDayQuotation = true;
                }, 500);
            }
            LogUtils.DEBUG.e(TAG, "此市场[" + marketId + "]无行情数据权限，今日分时不处理。");
            return;
        }
        int firstOpen;
        if (symbolOCTime == null) {
            firstOpen = fromMarket.getFirstOpen();
        } else {
            firstOpen = symbolOCTime.getFirstOpen();
        }
        int lastClose;
        if (symbolOCTime == null) {
            lastClose = fromMarket.getLastClose();
        } else {
            lastClose = symbolOCTime.getLastClose();
        }
        PointSupplement instance = PointSupplement.getInstance();
        String tradeDay = instance.getTradeDay(fromMarket.serverTime, fromMarket, symbolOCTime);
        final SimpleStock stock = new SimpleStock(marketId, code);
        mChartRequest = qp.requestTrendData(stock, tradeDay, firstOpen, lastClose,
                new IUpdatable<TrendDataSet>() {
                    @Override
                    public void onUpdateDataList(List<TrendDataSet> list, int i, String processInfo) {
                        // A response for a view that is no longer current is dropped; because the
                        // request is cancelled whenever a new fetch starts, this catches responses
                        // that were already on their way.
                        if (currentFetch != FETCH_ONE_DAY_QUOTATION) {
                            finishRequestOneDayQuotation = true;
                            return;
                        }
                        synchronized (syncObject) {
                            oneDay.getDataSet().clear();


                            // Permission is checked again because it may have changed while the
                            // request was pending; without it the set stays cleared.
                            if (SubscribeUtils.needQuote(mContext, marketId)) {

                                TrendDataSet transfer = list.get(0);

                                // A previous close of 0 is replaced by the previous settlement
                                // price, so instruments that only report a settlement price still
                                // get a baseline.
                                if (transfer.prevClose == 0) {
                                    transfer.prevClose = transfer.prevSettle;
                                }

                                PointSupplement ps = PointSupplement.getInstance();
                                oneDay.setYesterdayClose(String.valueOf(transfer.prevClose));
                                transfer.serverTime = DateTimeUtils.convertToDate(DateTimeUtils.convert2Time(transfer.serverTime,
                                        "yyyy-M-d H:m:s") - 0, "yyyy-M-d H:m:s");

                                // Inside the market's clear time the set stays empty, so the chart
                                // shows no points for that window.
                                if (!ps.isInClearTime(fromMarket.getCurrentTradeDay(transfer.serverTime), transfer.serverTime, fromMarket.openTime, firstOpen)) {
                                    AbstractSet<TrendData> one_list = ps.parseTrendDataList(mContext, transfer, tradeTimeId, true);
                                    oneDay.getDataSet().addAll(one_list);
                                }
                            }
                        }
                        // The redraw runs outside syncObject, after the set has been filled.
                        updateTrendData(oneDay, true, tParam);
                        finishRequestOneDayQuotation = true;
                    }

                    @Override
                    public void onUpdateEmptyList(String s) {
                        onUpdateError(-1, "没有分时数据"+s);
                    }

                    @Override
                    public void onUpdateError(int i, String s) {
                        synchronized (syncObject) {
                            oneDay.getDataSet().clear();
                            updateTrendData(oneDay, true, tParam);
                            finishRequestOneDayQuotation = true;
                        }
                        notifyRequestFailed(i, s, null);
                    }
                });
    }

    /**
     * Always reports a "Trend" success first, including when called from error branches, which
     * then add their own failure notice. The one-day chart uses the parsed yesterday close as its
     * baseline, while the five-day chart gets NaN.
     */
    private void updateTrendData(StockChartBean<TrendData> bean, boolean isOneDay, TParameter tParam) {
        notifyRequestSuccess(0, "Trend");
        if (isOneDay) {
            double yesterdayClose = NumberUtils.toDouble(bean.getYesterdayClose());
            TrendHelper th = new TrendHelper(bean, yesterdayClose, true);
            updateTrendData(th, tParam);
        } else {
            TrendHelper th = new TrendHelper(bean, Double.NaN, false);
            updateFiveDay(th, tParam);
        }
    }

    /**
     * Five-day counterpart of fetchOneDayQuotation with the same cancel, clear and currentFetch
     * order.
     */
    public void fetchFiveDayQuotation(TParameter tParam) {
        if (mChartRequest != null) {
            mChartRequest.cancel();
        }
        currentFetch = FETCH_FIVE_DAY_QUOTATION;
        finishRequestOneDayQuotation = false;
        cleanHandleThreadQueue();
        clearData();
        fetchTradeTimeAndMarketInfoAndFiveDayQuotation(tParam);
    }

    /**
     * The trade time is looked up or requested as on the intraday path, but the result is not
     * passed on; every branch ends in fetchFiveDayQuotationImpl.
     */
    private void fetchTradeTimeAndMarketInfoAndFiveDayQuotation(final TParameter tParam) {
        ThreadUtils.requestSync(() -> {
            final QuotationPresenter qp = new QuotationPresenter();
            if (tradeTimeId > 0) {
                SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(tradeTimeId);
                if (symbolOCTime == null) {
                    qp.requestTradeTimeById(tradeTimeId, new UpdatableAdapter<SymbolOCTime>() {

                        @Override
                        public void onUpdateDataList(List<SymbolOCTime> list, int code, String msg) {
                            fetchFiveDayQuotationImpl(tParam);
                        }

                        @Override
                        public void onUpdateError(int code, String message) {
                            fetchFiveDayQuotationImpl(tParam);
                        }
                    });
                } else {
                    fetchFiveDayQuotationImpl(tParam);
                }
            } else {
                fetchFiveDayQuotationImpl(tParam);
            }
        });
    }

    /**
     * Requests all five days at once. Each day's points are sorted by time before parsing, and the
     * days are merged into one set.
     */
    final void fetchFiveDayQuotationImpl(final TParameter tParam) {
        if (!SubscribeUtils.needQuote(mContext, marketId)) {
            if (currentFetch == FETCH_FIVE_DAY_QUOTATION && mHandler != null) {
                mHandler.postDelayed(() -> {
                    synchronized (syncObject) {
                        fiveDay.getDataSet().clear();
                        updateTrendData(fiveDay, false, tParam);
                        finishRequestOneDayQuotation = true;
                    }
                }, 500);
            }
            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.e(TAG, "此市场[" + marketId + "]无行情数据权限，五日分时不处理。");
            }
            return;
        }
        final QuotationPresenter qp = new QuotationPresenter();
        final SimpleStock stock = new SimpleStock(marketId, code);
        qp.requestFiveDayTrendData(MarketUtils.get(marketId), stock, new IUpdatable<TrendDataSet>() {
            @Override
            public void onUpdateDataList(List<TrendDataSet> list, int i, String processInfo) {
                // A response that arrives after the user has left the five-day view is dropped,
                // while the fetch is still marked finished.
                if (currentFetch != FETCH_FIVE_DAY_QUOTATION) {
                    finishRequestOneDayQuotation = true;
                    return;
                }
                synchronized (syncObject) {
                    fiveDay.getDataSet().clear();

                    if (SubscribeUtils.needQuote(mContext, marketId)) {
                        PointSupplement ps = PointSupplement.getInstance();
                        // Days are processed in list order, and the yesterday close is overwritten
                        // on each pass, so the last day's previous close becomes the stored value.
                        for (TrendDataSet transfer : list) {
                            if (transfer.trends != null) {
                                Collections.sort(transfer.trends, (o1, o2) ->
                                        Long.compare(o1.getTimeMills(), o2.getTimeMills()));
                            }

                            AbstractSet<TrendData> list_five = ps.parseTrendDataList(mContext, transfer, tradeTimeId, false);
                            fiveDay.setYesterdayClose(String.valueOf(transfer.prevClose));
                            fiveDay.getDataSet().addAll(list_five);
                        }
                    }
                }
                updateTrendData(fiveDay, false, tParam);
                finishRequestOneDayQuotation = true;
            }

            @Override
            public void onUpdateEmptyList(String s) {
                // Empty replies are routed to onUpdateError, which reports -3 regardless of the
                // code passed in, so listeners never see -4 from this path.
                onUpdateError(-4, s);
            }

            @Override
            public void onUpdateError(int i, String s) {
                synchronized (syncObject) {
                    fiveDay.getDataSet().clear();
                    updateTrendData(fiveDay, false, tParam);
                    finishRequestOneDayQuotation = true;
                }
                notifyRequestFailed(-3, s, null);
            }
        });
    }

    public static Map<String, List<String>> getKScale(int kType, String beginTime, String endTime) {
        return CUtils.getKScale(kType, beginTime, endTime);
    }

    /**
     * Returns null unless the last requested view is the one-day or five-day trend, and also when
     * the index is out of range.
     */
    public TrendData getTimeSharingByIndex(int index) {
        TrendData data = null;
        if (currentFetch == FETCH_ONE_DAY_QUOTATION) {
            synchronized (syncObject) {
                data = findTrendDataByIndex(oneDay.getDataSet(), index);
            }
        } else if (currentFetch == FETCH_FIVE_DAY_QUOTATION) {
            synchronized (syncObject) {
                data = findTrendDataByIndex(fiveDay.getDataSet(), index);
            }
        }
        return data;
    }

    /**
     * Walks an array snapshot of the set to the given position, so the order is the set's
     * iteration order. A negative index or one at or beyond the size returns null, e.g. index 7 on
     * a five-point set.
     */
    private TrendData findTrendDataByIndex(AbstractSet<TrendData> tdSet, int ascIndex) {
        TrendData inTrendData = null;
        try {
            TrendData[] td = tdSet.toArray(new TrendData[tdSet.size()]);
            for (int i = 0, len = td.length; i < len; i++) {
                if (i == ascIndex) {
                    inTrendData = td[i];
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "根据下标" + ascIndex + "查找分时数据点异常，原因是：" + e, e);
        }
        return inTrendData;
    }

    /**
     * Always returns a CandleLineSet; its mCandle stays unset when the index is too large, and a
     * negative index triggers an out-of-bounds exception that is caught and logged.
     */
    public CandleLineSet getCandleSetByIndex(int ascIndex) {
        CandleLineSet cs = new CandleLineSet();
        try {
            mLock.lock();
            try {
                if (ascIndex < candleLineBeanList.size()) {
                    cs.mCandle = candleLineBeanList.get(ascIndex);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtils.ERROR.e(TAG, "查找指定的K线数据异常，原因是：" + e, e);
            }
        } finally {
            mLock.unlock();
        }
        return cs;
    }

    /**
     * Hiding the chart cancels every queued indicator job whose what equals this object's hash
     * code, which obtain sets on each MessageEx.
     */
    public void setShowFragment(boolean showFragment) {
        isShowFragment = showFragment;
        if (!showFragment) {
            CalculateIndexThreadManager.INSTANCE.cancel(hashCode());
        }
    }

    private void updateTrendData(TrendHelper th, TParameter tParam) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateOneDayData(th, tParam);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新分时数据异常，原因是：" + e, e);
        }
    }

    private void updateFiveDay(TrendHelper th, TParameter tParam) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateFiveDayData(th, tParam);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新5日分时数据异常，原因是：" + e, e);
        }
    }

    /**
     * Posts to the main thread. A full update (isOnlyMainSkill false) replaces mainSkillCache with
     * kParams, draws the candles, and applies the main indicators only when the listener reports
     * that the candles were accepted; a main-only update skips the candle redraw and leaves the
     * cache alone.
     */
    private void updateKData(List<CandleLine.CandleLineBean> list,
                             List<IndexTransfer> kParams, int kType,
                             int addIndex, boolean isFirst, boolean isOnlyMainSkill) {
        // Once quitHandlerThread has run, updates are silently dropped.
        if (mHandler == null) {
            return;
        }
        mHandler.post(() -> {
            try {
                String candleTime = getCandleTime(list);
                OnChartDataUpdateListener ocudl = mOnDataUpdateListener;
                // The listener is read without a null check; an exception from a missing listener
                // is caught and logged below.
                if (isOnlyMainSkill) {
                    ocudl.updateSpecialIndex(list, kParams, candleTime, isFirst, false);
                } else {
                    synchronized (mainSkillCache) {
                        mainSkillCache.clear();
                        mainSkillCache.addAll(kParams);
                    }
                    boolean isUpdate = ocudl.updateKData(list, kType, addIndex, isFirst);
                    if (isUpdate) {
                        ocudl.updateSpecialIndex(list, kParams, candleTime, isFirst, false);
                    }
                }

                if (isOnlyMainSkill && Constant.DEBUG_CHART) {
                    LogUtils.DEBUG.e(TAG, "只更新主图指标，不更新K线数据 >>");
                }
            } catch (Exception e) {
                LogUtils.ERROR.e(TAG, "更新K线数据异常 >>" + e.getMessage(), e);
            }
        });
    }

    private String getCandleTime(List<CandleLine.CandleLineBean> list) {
        return ChartUtils.getCandleTime(list, "yyyy-MM-dd");
    }

    /**
     * KDJ, MACD and RSI results are forwarded with their own listener methods, and the last
     * argument is always false.
     */
    private void updateKDJData(List<String> a, List<String> b, List<String> c,
                               int addIndex, boolean isFirst) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateKDJData(a, b, c, addIndex, isFirst, false);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新KDJ指标异常，原因是：" + e, e);
        }
    }

    private void updateMACDData(List<String> a, List<String> b, List<MacdHistogram.MacdBean> c,
                                int addIndex, boolean isFirst) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateMACDData(a, b, c, addIndex, isFirst, false);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新MACD指标异常，原因是：" + e, e);
        }
    }

    private void updateRSIData(List<String> a, List<String> b, List<String> c,
                               int addIndex, boolean isFirst) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateRSIData(a, b, c, addIndex, isFirst, false);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新RSI指标异常，原因是：" + e, e);
        }
    }

    /**
     * Empties the candle cache under the lock; the list object itself is kept, so getConnector and
     * other readers still see a valid list.
     */
    private void clearData() {
        try {
            mLock.lock();
            candleLineBeanList.clear();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Merges a K-line result into the cache under mLock, then queues a KlineCell on the "Pushing"
     * thread to compute indicators and redraw. addIndex counts newly added candles; when it is 0
     * the redraw is cancelled and push reception is turned back on instead.
     */
    private void analysisKlineResult(List<CandleLine.CandleLineBean> candleLineList, final KParameter kParam) {
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.d(TAG, "analysisKlineResult() Thread=" + Thread.currentThread().getName() + ", manager=" + this);
        }
        // The main-skill list may be replaced by the user's current selection here, and the
        // parameter's own list may be changed in place.
        List<String> skillList = getNewSkillListBy(kParam.mainSkillList, true);
        String indexType = kParam.skill;
        boolean isFirst = kParam.isFirst;
        int klineType = kParam.klineType;
        int addIndex = 0;
        try {
            mLock.lock();
            // Example of a page merge: fetched [A, B, C] with cached [C, D]. Walking backwards, C
            // is skipped as already present, B is prepended giving [B, C, D], and A is prepended
            // giving [A, B, C, D], so addIndex is 2 and the original order is kept.
            if (!isFirst) {
                // prepend only the older candles that are not cached yet
                Map<String, ? super KeyMark> kMap = ListUtils.toMap(getCandleLineBeanList());
                for (int i = candleLineList.size() - 1; i > -1; i--) {
                    CandleLine.CandleLineBean candle = candleLineList.get(i);
                    if (!kMap.containsKey(candle.getKey())) {
                        candleLineBeanList.add(0, candle);
                        addIndex += 1;
                    }
                }
                // The fetched list is cleared and the local reference is pointed at the merged
                // cache, so the cell built below copies the full list.
                candleLineList.clear();
                candleLineList = candleLineBeanList;
            } else {
                // On a first load the cache is replaced wholesale, and addIndex equals the number
                // of fetched candles; an empty result therefore takes the cancel path below.
                if (candleLineBeanList == null) {
                    candleLineBeanList = new CopyOnWriteArrayList<>();
                }
                candleLineBeanList.clear();
                candleLineBeanList.addAll(candleLineList);
                addIndex = candleLineList.size();
            }
            // Index parameters for the cached time range are requested only while the chart is
            // visible, and this happens while the lock is still held.
            if (isShowFragment) {
                requestIndexParams();
            }
        } catch (Exception e) {
            LogUtils.DEBUG.d(TAG, "追加/添加K线异常。", e);
            addIndex = 0;
        } finally {
            mLock.unlock();
        }
        try {
            // An exception during the merge also sets addIndex to 0, so the listener cancels its
            // pending K-line update rather than drawing a partial list.
            if (addIndex == 0) {
                try {
                    OnChartDataUpdateListener ql = mOnDataUpdateListener;
                    if (ql != null) {
                        ql.cancelKlineDataUpdate();
                    }
                } catch (Exception e1) {
                    LogUtils.ERROR.e(TAG, "取消K线更新异常，原因是：" + e1, e1);
                } finally {
                    doReceiveKlinePushing();
                }
                return;
            }
            // Parameters and lists are copied into the cell, so later changes to the cache or to
            // mParameter do not alter the queued work.
            KlineCell klineCell = new KlineCell();
            klineCell.kp = new KParameter();
            klineCell.kp.copy(kParam);
            klineCell.addIndex = addIndex;
            klineCell.isFirst = isFirst;
            klineCell.indexType = indexType;
            klineCell.klineType = klineType;
            klineCell.mainSkillList = new ArrayList<>(skillList.size());
            klineCell.mainSkillList.addAll(skillList);
            klineCell.candleList = new ArrayList<>(candleLineList.size());
            klineCell.candleList.addAll(candleLineList);

            Message updateKLineMsg = Message.obtain();
            updateKLineMsg.what = WHAT_UPDATE_KLINE;
            updateKLineMsg.obj = klineCell;
            // When the thread's looper has quit, sendMessage returns false and the work runs on
            // the current thread. With handler already null the message is neither sent nor
            // handled here.
            if (handler != null && !handler.sendMessage(updateKLineMsg)) {
                LogUtils.ERROR.e(TAG, "更新K线数据的handle thread已经结束了，更新交由原来的线程【" +
                        Thread.currentThread().getName() + "】处理。");
                updateKlineResult(klineCell);
            }
        } catch (Exception e1) {
            // When this is called from the K-line updatable, the catch there turns the exception
            // into the placeholder chart.
            throw new RuntimeException("解析K线失败 >>" + e1.getMessage(), e1);
        }
    }

    /**
     * Without a checked-index callback the given list is returned as is, or an empty list if it is
     * null. With one, a differing selection is copied into the given list (a new list if it was
     * null), while an equal selection yields a fresh copy of the given list.
     */
    private List<String> getNewSkillListBy(List<String> mainSkillList, boolean isMain) {
        List<String> unchangedSkillList = createNewList(mainSkillList);
        if (mIGetCheckedIndexCallback != null) {
            List<String> tmpSkillList;
            if (isMain) {
                tmpSkillList = mIGetCheckedIndexCallback.getMainSkillList();
            } else {
                tmpSkillList = mIGetCheckedIndexCallback.getSubSkillList();
            }

            List<String> tmpTwoSkillList = createNewList(tmpSkillList);
            if (tmpSkillList != null && !ListUtils.compare(tmpSkillList, mainSkillList)) {
                // the given list is updated in place with the latest checked skills
                if (mainSkillList == null) {
                    mainSkillList = new ArrayList<>(tmpTwoSkillList.size());
                }
                mainSkillList.clear();
                mainSkillList.addAll(tmpTwoSkillList);

                LogUtils.printList("使用最新指标", mainSkillList);
            } else {
                mainSkillList = unchangedSkillList;
            }
        }
        if (mainSkillList == null) {
            mainSkillList = new ArrayList<>(0);
        }

        return mainSkillList;
    }

    private List<String> createNewList(List<String> list) {
        int size = list == null ? 0 : list.size();
        List<String> tmpList = new ArrayList<>(size);
        if (list != null) {
            tmpList.addAll(list);
        }
        return tmpList;
    }

    /**
     * Runs on the "Pushing" thread: computes the main indicators for the candles in the cell, and
     * once results arrive, redraws candles with them and then recomputes each sub-chart indicator
     * with the same addIndex and isFirst.
     */
    private void updateKlineResult(final KlineCell kc) {
        List<CandleLine.CandleLineBean> candleList = kc.candleList;
        List<String> skillList = kc.mainSkillList;
        int klineType = kc.klineType;
        MessageEx msgEx = obtain(candleList, skillList, true, klineType);
        msgEx.setOnResultListener((code, message, results) -> {
            List<IndexTransfer> kParams = new ArrayList<>(results.size());
            kParams.addAll(results);
            updateKData(candleList, kParams, klineType, kc.addIndex, kc.isFirst, false);
            updateSubSkillIndex(candleList, kc.kp.subSkillList, kc.addIndex, kc.isFirst);
        });
        CalculateIndexThreadManager.INSTANCE.post(msgEx);
    }

    /**
     * Builds an indicator job for this stock. what is set to hashCode so setShowFragment can
     * cancel this manager's jobs, and getFinance runs on every call, also saving finance and
     * symbol data to the index cache.
     */
    private MessageEx obtain(List<CandleLine.CandleLineBean> candleList, List<String> indexes,
                             boolean isMain, int klineType) {
        MessageEx result = new MessageEx();
        result.setWhat(hashCode());
        result.setMarketId(marketId);
        result.setCode(code);
        result.setDataList(candleList);
        result.setSkillList(indexes);
        result.setMainSkill(isMain);
        result.setIndexKlineType(IndexMathTool.getIndexKlineType(klineType));
        result.setFinance(getFinance());
        return result;
    }

    /**
     * Recomputes the given main indicators over the cached candles and draws only the indicators,
     * with isFirst true. mParameter must already exist because its klineType is read.
     */
    public void refreshMainSkill(List<String> mainSkillList) {
        List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
        MessageEx msgEx = obtain(candleList, mainSkillList, true, mParameter.klineType);
        msgEx.setOnResultListener((code, message, results) -> {
            List<IndexTransfer> kParams = new ArrayList<>(results.size());
            kParams.addAll(results);
            if (mOnDataUpdateListener != null) {
                OnChartDataUpdateListener ql = mOnDataUpdateListener;
                String candleTime = getCandleTime(candleList);
                ql.updateSpecialIndex(candleList, kParams, candleTime, true, false);
            }
        });

        CalculateIndexThreadManager.INSTANCE.post(msgEx);
    }

    /**
     * Push reception is turned off and queued thread work is dropped, so a pending push redraw
     * cannot overwrite the indicator change; the 50 ms delay lets rapid toggles replace each other
     * in the queue. The flag set here is cleared when the message is handled.
     */
    public void fetchMainSkillIndexInThread(String mainSkill, List<String> mainSkillList, boolean isRemove) {
        Constant.doNotReceiveKlinePushing(true);
        cleanHandleThreadQueue();

        Constant.setUpdateMainSkill(true);
        HandlerCell hd = new HandlerCell();
        hd.mainSkillList = new CopyOnWriteArrayList<>();
        hd.mainSkillList.addAll(mainSkillList);
        hd.isRemove = isRemove;
        hd.mainSkill = mainSkill;
        Message msg = Message.obtain();
        msg.obj = hd;
        msg.what = WHAT_FETCH_MAIN_SKILL;
        // If no message is sent, the work is posted to the main thread instead with the same
        // delay; if both handlers are null nothing runs and push reception stays off.
        if (handler != null && handler.sendMessageDelayed(msg, 50)) {
            LogUtils.DEBUG.i(TAG, "更新主图指标的message我已经发往handler了>>" + mainSkill + " remove>>" + isRemove);
        } else if (mHandler != null) {
            mHandler.postDelayed(() -> {
                LogUtils.ERROR.e(TAG, "更新主图指标的handle thread已经结束了，现在将Message提交到主线程处理。[" + hd.mainSkill + ", " + hd.isRemove + "]");
                Constant.setUpdateMainSkill(false);
                fetchMainSkillIndex(hd.mainSkill, hd.mainSkillList, hd.isRemove);
            }, 50);
        }
    }

    /**
     * Adds or removes one main-chart indicator without touching the candles. Removal posts a
     * marker IndexTransfer directly; an addition computes only this indicator and marks its result
     * as an indicator-only update. Every path turns push reception back on.
     */
    private void fetchMainSkillIndex(final String mainSkill, List<String> mainSkillList, boolean isRemove) {
        int kType = KlineType.getKlineTypeByIndex(mIndexKlineType);
        final List<CandleLine.CandleLineBean> list = getCandleLineBeanList();
        mParameter.mainSkill = mainSkill;
        try {
            // An empty cache or skill list is signalled by throwing, so the catch below sends an
            // empty main-only update and re-enables pushes.
            if (list.isEmpty() || mainSkillList == null || mainSkillList.isEmpty()) {
                throw new NullPointerException("Kline为空或者主图指标为空");
            }
            mParameter.mainSkillList = mainSkillList;
            // mainSkillList is stored in the shared mParameter before branching, so later full
            // refreshes use the new selection.
            if (isRemove) {
                IndexTransfer kp = new IndexTransfer();
                kp.skillOfMain = mainSkill;
                kp.isRemove = true;
                kp.isOnlyUpdateSkill = true;
                List<IndexTransfer> kParams = new ArrayList<>(1);
                kParams.add(kp);
                mHandler.post(() -> Constant.doNotReceiveKlinePushing(false));
                updateKData(list, kParams, kType, 0, false, true);
            } else {
                final List<String> skillList = new ArrayList<>(1);
                skillList.add(mainSkill);
                MessageEx msgEx = obtain(list, skillList, true, kType);
                msgEx.setOnResultListener((code, message, results) -> {
                    // An empty result list leaves push reception off, since the re-enable call
                    // sits inside this branch.
                    if (!results.isEmpty()) {
                        IndexTransfer kp = results.get(0);
                        if (kp != null) {
                            kp.isRemove = false;
                            kp.skillOfMain = mainSkill;
                            kp.isOnlyUpdateSkill = true;
                        }
                        List<IndexTransfer> kParams = new ArrayList<>(1);
                        kParams.addAll(results);
                        mHandler.post(() -> Constant.doNotReceiveKlinePushing(false));
                        updateKData(list, kParams, kType, 0, false, true);
                    }
                });
                CalculateIndexThreadManager.INSTANCE.post(msgEx);
            }
        } catch (Exception e) {
            mHandler.post(() -> Constant.doNotReceiveKlinePushing(false));
            updateKData(list, new ArrayList<>(0), kType, 0, false, true);
        }
    }

    /**
     * Maps a sub-chart indicator name to its calculation; names without a case go to the generic
     * path under INDEX_CODE_OTHERS. A null name throws from the switch, which updateSubSkillIndex
     * catches.
     */
    private void calculateSubSkillIndex(List<CandleLine.CandleLineBean> candleList,
                                        String indexType, int addIndex, boolean isFirst) {
        switch (indexType) {
            case "VOL":
                fetchVOLQuotation(candleList, addIndex, isFirst);
                break;
            case "MACD":
                fetchMACDQuotation(candleList, addIndex, isFirst);
                break;
            case "KDJ":
                fetchKDJQuotation(candleList, addIndex, isFirst);
                break;
            case "RSI":
                fetchRSIQuotation(candleList, addIndex, isFirst);
                break;
            case "ASI":
                fetchOtherIndex(candleList, "ASI", INDEX_CODE_ASI, "ASI", addIndex, isFirst);
                break;
            case "BRAR":
                fetchOtherIndex(candleList, "BRAR", INDEX_CODE_BRAR, "BRAR", addIndex, isFirst);
                break;

            case "CR":
                fetchOtherIndex(candleList, "CR", INDEX_CODE_CR, "CR", addIndex, isFirst);
                break;

            case "KD":
                fetchOtherIndex(candleList, "KD", INDEX_CODE_KD, "KD", addIndex, isFirst);
                break;
            case "PSY":
                fetchOtherIndex(candleList, "PSY", INDEX_CODE_PSY, "PSY", addIndex, isFirst);
                break;
            case "VR":
                fetchOtherIndex(candleList, "VR", INDEX_CODE_VR, "VR", addIndex, isFirst);
                break;
            default:
                fetchOtherIndex(candleList, indexType, INDEX_CODE_OTHERS, indexType, addIndex, isFirst);
                break;
        }
    }

    /**
     * Computes one indicator over the cached candles as a fresh draw; an empty cache makes the
     * inner fetchOtherIndex return without doing anything.
     */
    public void fetchIndexDataBy(String indexType) {
        List<CandleLine.CandleLineBean> kCandleBean = getCandleLineBeanList();
        int indexCode = getIndexCodeBy(indexType);
        fetchOtherIndex(kCandleBean, indexType, indexCode, indexType, 0, true);
    }

    /**
     * Only the six generic indicators have codes here; VOL, MACD, KDJ and RSI fall to
     * INDEX_CODE_OTHERS, unlike in calculateSubSkillIndex.
     */
    private int getIndexCodeBy(String indexType) {
        int indexCode;
        switch (indexType) {
            case "CR":
                indexCode = INDEX_CODE_CR;
                break;

            case "KD":
                indexCode = INDEX_CODE_KD;
                break;
            case "VR":
                indexCode = INDEX_CODE_VR;
                break;
            case "ASI":
                indexCode = INDEX_CODE_ASI;
                break;

            case "PSY":
                indexCode = INDEX_CODE_PSY;
                break;
            case "BRAR":
                indexCode = INDEX_CODE_BRAR;
                break;

            default:
                indexCode = INDEX_CODE_OTHERS;
                break;
        }
        return indexCode;
    }

    /**
     * Empty names are ignored. A null result produces neither a success notice nor a redraw, and
     * only the log line runs.
     */
    private void fetchOtherIndex(final List<CandleLine.CandleLineBean> candleList, final String indexType,
                                 final int code, final String description, final int addIndex, final boolean isFirst) {
        if (!TextUtils.isEmpty(indexType)) {
            fetchOtherIndex(candleList, indexType, (indexResult, code1, processInfo) -> {
                if (indexResult != null) {
                    notifyRequestSuccess(code1, description);
                    updateOtherIndex(indexResult, indexType, addIndex, isFirst);
                }
                LogUtils.DEBUG.i("拉取副图指标数据：" + indexType + ", " + code);
            });
        }
    }

    /**
     * Queues a sub-chart job for a single indicator using the current index kline type. Only the
     * first result is passed to the callback, and an empty result list means the callback is not
     * called.
     */
    private void fetchOtherIndex(final List<CandleLine.CandleLineBean> list, String indexType,
                                 final TCallback<IndexResult> callback) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> skillList = new ArrayList<>(1);
        skillList.add(indexType);
        MessageEx msgEx = obtain(list, skillList, false, KlineType.getKlineTypeByIndex(mIndexKlineType));
        msgEx.setOnResultListener((code, message, results) -> {
            if (callback != null && !results.isEmpty()) {
                IndexTransfer indexTransfer = results.get(0);
                callback.nextStep(indexTransfer.indexResult, 0, "");
            }
        });
        CalculateIndexThreadManager.INSTANCE.post(msgEx);
    }

    /**
     * Listener exceptions are caught and logged, so a failing listener cannot break the request
     * callbacks that call this.
     */
    private void notifyRequestFailed(int respCode, String processInfo, Object data) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.onFailed(respCode, processInfo, data);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "通知请求出错异常，原因是：" + e, e);
        }
    }

    private void notifyRequestSuccess(int respCode, String processInfo) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.onSuccess(respCode, processInfo);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "通知请求成功异常，原因是：" + e, e);
        }
    }

    public void setOnDataUpdateListener(OnChartDataUpdateListener listener) {
        mOnDataUpdateListener = listener;
    }

    private void updateOtherIndex(IndexResult indexResult,
                                  String indexType,
                                  final int addIndex,
                                  final boolean isFirst) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateOtherIndex(indexResult, indexType, addIndex, isFirst, false);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新指标异常，原因是：" + e, e);
        }
    }


    public boolean isFinishRequestOneDayQuotation() {
        return finishRequestOneDayQuotation;
    }

    /**
     * Read under mLock so a concurrent clear or replacement of the list is not observed halfway.
     */
    public boolean hasKlineData() {
        try {
            mLock.lock();
            return candleLineBeanList != null && !candleLineBeanList.isEmpty();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns a new list each time: empty when nothing is cached, otherwise a snapshot that
     * callers can keep or change without affecting the cache.
     */
    public List<CandleLine.CandleLineBean> getCandleLineBeanList() {
        List<CandleLine.CandleLineBean> bList;
        try {
            mLock.lock();
            if (candleLineBeanList == null || candleLineBeanList.isEmpty()) {
                bList = new ArrayList<>(0);
            } else {
                bList = new ArrayList<>(candleLineBeanList.size());
                bList.addAll(candleLineBeanList);
            }
        } finally {
            mLock.unlock();
        }
        return bList;
    }

    /**
     * Reads the size without the lock and returns -1 when the cache is empty.
     */
    public int getLastKlineIndex() {
        return candleLineBeanList.size() - 1;
    }

    /**
     * Applies one pushed quote to the cache under mLock. It acts only when redrawSpase exceeds
     * 1000, parameters and candles exist, the server time is inside trading hours and the push
     * carries data. CalculateKlinePushTime then decides whether the quote updates the newest
     * candle or starts a new one, and the list is queued for a redraw in either case.
     */
    public void updateKlinePush(final Symbol symbol, final long redrawSpase, long frameMills, int[] samePushTimeCount) {
        KParameter kp = mParameter;
        try {
            mLock.lock();
            if (redrawSpase > 1000) {
                if (mCalculateKlinePushTime == null) {
                    mCalculateKlinePushTime = new CalculateKlinePushTime();
                }
                if (kp != null) {
                    if (candleLineBeanList == null || candleLineBeanList.isEmpty()) {
                        return;
                    }

                    // k_list is the cache itself, not a copy, so an appended candle is stored
                    // directly while the lock is held.
                    List<CandleLine.CandleLineBean> k_list = candleLineBeanList;
                    int size = k_list.size();
                    long serverTimeStamp = DateTimeUtils.convert2Time(symbol.time, "yyyy-M-d H:m:s");
                    CandleLine.CandleLineBean lastBean = k_list.get(size - 1);
                    final long lastTimeStamp = DateTimeUtils.convert2Time(lastBean.getTime(), "yyyy-M-d H:m:s");
                    final MarketInfo info = MarketUtils.get(mContext, symbol.market);
                    if (!isTradeTime(info, symbol.time)) {
                        return;
                    }

                    if (symbol.isPushingNothing()) {
                        return;
                    }

                    SymbolOCTime sTime = MarketUtils.getTradeTime(tradeTimeId);
                    // The opening value comes from the symbol's trade time if known, else the
                    // market's, else the fallback 90.
                    final int firstOpen = sTime != null ? sTime.getFirstOpen() : (info != null ? info.getFirstOpen() : 90);
                    mCalculateKlinePushTime.setOCTime(info, sTime);
                    mCalculateKlinePushTime.reset(serverTimeStamp, lastTimeStamp, redrawSpase, frameMills, firstOpen);

                    // A push in the same period updates the newest candle in place; except for
                    // kline type 10, its time is also moved to the computed candle time.
                    if (mCalculateKlinePushTime.isSameTimeKline()) {
                        long klineStamp = mCalculateKlinePushTime.getKlineTime();
                                                symbol.update(lastBean);
                        if (kp.klineType != 10) {
                            lastBean.setTime(DateTimeUtils.getTime(klineStamp));
                            lastBean.setTimeMills(klineStamp);
                        }
                    } else if (mCalculateKlinePushTime.isNewTimeKline()) {
                        long klineStamp = mCalculateKlinePushTime.getKlineTime();
                        CandleLine.CandleLineBean newBean = new CandleLine.CandleLineBean();
                        symbol.updateForAddition(newBean, lastBean.getYesterdayPrice(),
                                                        lastBean.getClosePrice(), lastBean.getType());

                        newBean.setTime(DateTimeUtils.getTime(klineStamp));
                        newBean.setTimeMills(klineStamp);
                        k_list.add(newBean);
                        samePushTimeCount[0]++;
                        LogUtils.DEBUG.d("[PUSH]", "追加一根新K线:" + newBean.getShowString() +
                                    ", 上一根K线：" + lastBean.getShowString());
                        cleanHandleThreadQueue();
                    }
                    // isFirst is true once the two counters together reach the list size; for
                    // example counters {2, 0} with 3 candles give 2 < 3, so false.
                    updateKlineForPushing(k_list, kp, isFirst(samePushTimeCount, k_list.size()));
                }
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Copies the list and parameters into a HandlerCell for the "Pushing" thread; if sending
     * fails, doPush runs on the calling thread with the original list.
     */
    private void updateKlineForPushing(List<CandleLine.CandleLineBean> candleList,
                                       KParameter kp, boolean isFirst) {
        HandlerCell hd = new HandlerCell();
        hd.candleList = new CopyOnWriteArrayList<>();
        hd.candleList.addAll(candleList);
        hd.kp = new KParameter();
        hd.kp.copy(kp);
        hd.isFirst = isFirst;
        Message msg = Message.obtain();
        msg.obj = hd;
        msg.what = WHAT_UPDATE_PUSH;
        if (handler != null && !handler.sendMessage(msg)) {
            LogUtils.ERROR.e(TAG, "更新K线推送的handle thread已经结束了，推送交由主线程处理。");
            doPush(candleList, hd.kp, isFirst);
        }
    }

    /**
     * Does nothing while the chart is hidden. When at least 3000 ms have passed according to
     * delayUpdateIndexInterval, index data and all indicators are refreshed. Otherwise only the
     * candles are redrawn with the cached main indicators, and a full refresh is rescheduled 3
     * seconds out, so it runs once pushes pause for that long.
     */
    private void doPush(List<CandleLine.CandleLineBean> candleList,
                        KParameter kp, boolean isFirst) {
        if (isShowFragment) {
            if (delayUpdateIndexInterval.beyond()) {
                if (icManager != null) {
                    // The index data request uses the shared mParameter, while its completion
                    // recalculates indicators with the pushed parameter copy kp.
                    icManager.requestIndexKLineData(mParameter, true, (s, i, s1) -> updateIndexOnly(kp));
                }
                mHandler.removeCallbacks(delayUpdateIndexTaskWhilePushing);
                updateMainSkillIndex(candleList, kp.mainSkillList, kp.klineType, isFirst);
                updateSubSkillIndex(candleList, kp.subSkillList, 0, isFirst);
                LogUtils.DEBUG.v(TAG, "已延迟3秒，更新K线、主图指标和副图指标。");
            } else if (mOnDataUpdateListener != null) {
                if (!mainSkillCache.isEmpty()) {
                    List<IndexTransfer> kParams = new ArrayList<>(3);
                    synchronized (mainSkillCache) {
                        kParams.addAll(mainSkillCache);
                    }
                    updateKData(candleList, kParams, kp.klineType, 0, isFirst, false);
                }

                mHandler.removeCallbacks(delayUpdateIndexTaskWhilePushing);
                mHandler.postDelayed(delayUpdateIndexTaskWhilePushing, 3000);
                LogUtils.DEBUG.v(TAG, "等待3秒，只更新K线");
            }
        }
    }

    /**
     * Computes the given main indicators and then issues a full K-data update with addIndex 0,
     * which also refreshes mainSkillCache.
     */
    private void updateMainSkillIndex(final List<CandleLine.CandleLineBean> candleList,
                                      List<String> mainSkillList, final int kType,
                                      final boolean isFirst) {
        MessageEx msgEx = obtain(candleList, mainSkillList, true, kType);
        msgEx.setOnResultListener((code, message, results) -> {
            List<IndexTransfer> kParams = new ArrayList<>(results.size());
            kParams.addAll(results);
            updateKData(candleList, kParams, kType, 0, isFirst, false);
        });
        CalculateIndexThreadManager.INSTANCE.post(msgEx);
    }

    /**
     * The sub-skill list is checked against the user's current selection first, then each
     * indicator is computed separately; exceptions are logged at debug level and the remaining
     * indicators are skipped.
     */
    private void updateSubSkillIndex(List<CandleLine.CandleLineBean> candleList, List<String> indexTypeList,
                                     int addIndex, boolean isFirst) {
        try {
            List<String> skillList = getNewSkillListBy(indexTypeList, false);
            if (!skillList.isEmpty()) {
                for (String indexType : skillList) {
                    calculateSubSkillIndex(candleList, indexType, addIndex, isFirst);
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.d(TAG, "推送中刷新副图指标异常：" + e);
        }
    }

    /**
     * Posted by doPush and removed on every push, so it only fires after 3 seconds without pushes;
     * it recalculates indicators from the shared mParameter.
     */
    private final Runnable delayUpdateIndexTaskWhilePushing = () -> {
        updateIndexOnly(mParameter);
        LogUtils.DEBUG.v(TAG, "3秒内没有推送，更新主图指标和副图指标");
    };
    private final DelayInterval delayUpdateIndexInterval = new DelayInterval(3000);
    /**
     * Created on the first K-line request and reused by doPush, which skips the index request
     * while it is still null.
     */
    private IndexCacheManager icManager;
    private IGetCheckedIndexCallback mIGetCheckedIndexCallback;
    private IGetPagerData mIGetPageDataListener;
    private IndexRequestExtraCallback mIndexRequestExtraCallback;

    /**
     * Prefers the symbol's own trade time over the market's and tests the minute taken from the
     * given server time.
     */
    private boolean isTradeTime(MarketInfo info, String serverTime) {
        SymbolOCTime sTime = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        ITradeTime iTimeStamp = sTime != null ? sTime : info;
        return PointSupplement.getInstance().validTrendData(iTimeStamp,
                Stocks.getMinute(serverTime));
    }

    private boolean isFirst(final int[] counters, int klineSize) {
        return counters[0] + counters[1] >= klineSize;
    }

    public BroadcastRegister getRegister() {
        return mRegister;
    }

    /**
     * Removes the indicator from the shared parameter's list only, without redrawing anything.
     */
    public void removeMainSkill(String mainSkill) {
        KParameter kp = mParameter;
        if (kp != null && kp.mainSkillList != null && mainSkill != null) {
            mParameter.mainSkillList.remove(mainSkill);
        }
    }

    private void onReceive(Intent intent) {
    }

    public void setIGetPageDataListener(IGetPagerData l) {
        mIGetPageDataListener = l;
    }

    public void setIGetCheckedIndexCallback(IGetCheckedIndexCallback callback) {
        mIGetCheckedIndexCallback = callback;
    }

    public void setIndexRequestExtraCallback(IndexRequestExtraCallback extraCallback) {
        mIndexRequestExtraCallback = extraCallback;
    }

    /**
     * Returns null unless both the page listener and its finance data exist. PE is computed from
     * the symbol price and per-share income, or set to 0 without a symbol, and is written into the
     * finance object before finance and symbol are saved to the index cache.
     */
    private Finance getFinance() {
        IGetPagerData p = mIGetPageDataListener;
        if (p != null) {
            final Finance f = p.getFinance();
            final Symbol symbol = mIGetPageDataListener.getSymbol();
            if (f != null) {
                double pe = symbol != null ? QuoteUtils.getPe(symbol.price, f.perIncome) : 0;
                f.setPe(pe);
                IndexCacheUtils.saveIndexFinanceParams(mContext, f);
                IndexCacheUtils.saveCurrentStockSymbolParams(mContext, symbol);
                return f;
            }
        }
        return null;
    }

    /**
     * Builds per-candle arrays from a cache snapshot: ups holds 1, -1 or 0, and colors holds the
     * matching colour. Open against close decides first, and for equal open and close the close
     * against yesterday's price decides. Example: open 10, close 10, yesterday 9 gives 1 and
     * upColor; if yesterday were also 10, ups is 0 and the colour stays upColor. An empty cache
     * returns a connector with both arrays unset.
     */
    @Override
    public CandleLineConnector.Connector getConnector() {
        List<CandleLine.CandleLineBean> klist = getCandleLineBeanList();
        CandleLineConnector.Connector connector = new CandleLineConnector.Connector();
        if (!klist.isEmpty()) {
            int size = klist.size();
            final int up_color = upColor;
            final int down_color = downColor;
            double[] ups = new double[size];
            int[] colors = new int[size];
            for (int i = 0; i < size; i++) {
                CandleLine.CandleLineBean b = klist.get(i);
                double up = 0;
                colors[i] = up_color;
                if (b.getOpenPrice() < b.getClosePrice()) {
                    up = 1.0f;
                    colors[i] = up_color;
                } else if (b.getOpenPrice() > b.getClosePrice()) {
                    up = -1.0f;
                    colors[i] = down_color;
                } else if (b.getClosePrice() > b.getYesterdayPrice()) {
                    up = 1.0f;
                    colors[i] = up_color;
                } else if (b.getClosePrice() < b.getYesterdayPrice()) {
                    up = -1.0f;
                    colors[i] = down_color;
                }
                ups[i] = up;
            }
            connector.isUps = ups;
            connector.colors = colors;
        }
        return connector;
    }

    /**
     * Drops all pending work on both handlers and nulls them before the thread quits, so later
     * updateKData and push-reception calls return early.
     */
    public void quitHandlerThread() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        handlerThread.quitSafely();
    }

    /**
     * Removes every queued push, K-line and main-skill message; calls after quitHandlerThread do
     * nothing.
     */
    public void cleanHandleThreadQueue() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Payload for WHAT_UPDATE_KLINE, adding how many candles were added and the kline type to the
     * shared fields.
     */
    private static class KlineCell extends HandlerCell {
        int addIndex;
        String indexType;
        int klineType;
    }

    /**
     * Message payload for the "Pushing" thread; each sender fills only the fields its message kind
     * reads.
     */
    private static class HandlerCell {
        boolean isFirst;
        List<CandleLine.CandleLineBean> candleList;
        List<String> mainSkillList;
        KParameter kp;
        boolean isRemove = false;
        String mainSkill;
    }

    /**
     * Replaces the shared parameter's skill lists with copies of non-null arguments, and sets the
     * single-skill fields to the first entries, or null when a list is empty; a null argument
     * leaves that side unchanged.
     */
    public void updateKlineParameter(List<String> mainSkillList, List<String> subSkillList) {
        KParameter kp = mParameter;
        if (kp != null) {
            if (mainSkillList != null) {
                if (mParameter.mainSkillList == null) {
                    mParameter.mainSkillList = new ArrayList<>();
                }
                mParameter.mainSkillList.clear();
                mParameter.mainSkillList.addAll(mainSkillList);
                mParameter.mainSkill = mainSkillList.isEmpty() ? null : mainSkillList.get(0);
            }
            if (subSkillList != null) {
                if (mParameter.subSkillList == null) {
                    mParameter.subSkillList = new ArrayList<>();
                }
                mParameter.subSkillList.clear();
                mParameter.subSkillList.addAll(subSkillList);
                mParameter.skill = subSkillList.isEmpty() ? null : subSkillList.get(0);
            }
        }
    }

    /**
     * Sends the time range of the cached candles, in seconds, to the extra callback;
     * analysisKlineResult calls it while holding mLock.
     */
    private void requestIndexParams() {
        if (mIndexRequestExtraCallback != null) {
            if (candleLineBeanList != null && !candleLineBeanList.isEmpty()) {
                int index = candleLineBeanList.size() - 1;
                CandleLine.CandleLineBean kc = candleLineBeanList.get(0);
                CandleLine.CandleLineBean kc2 = candleLineBeanList.get(index);
                long startTime = getIndexParamTime(kc);
                long endTime = getIndexParamTime(kc2);
                mIndexRequestExtraCallback.requestIndexParams(marketId, code, startTime, endTime);
            }
        }
    }

    /**
     * Works on a temporary candle so the cached one is not changed. Times before 08:00 are re-read
     * through getLocalTime before conversion, and the result is divided by 1000 to give seconds.
     */
    private long getIndexParamTime(CandleLine.CandleLineBean kc) {
        CandleLine.CandleLineBean kTmp = new CandleLine.CandleLineBean();
        kTmp.setTime(kc.getTime());
        if (kTmp.getTime() != null && DateTimeUtils.getDate2(kTmp.getTime()).getHours() < 8) {
            String dateTime = DateTimeUtils.getLocalTime(kTmp.getTime(), "yyyy-MM-dd HH:mm:ss");
            kTmp.setTimeMills(DateTimeUtils.getStringToDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
        }
        return kTmp.getTimeMills() / 1000;
    }

    /**
     * Index data is requested alongside the K-line data; the sort-service request is sent with an
     * empty callback, and its result is not used here.
     */
    private void requestIndexKLineData(KParameter kParameter, TCallback<String> callback) {
        if(icManager==null){
            icManager = new IndexCacheManager();
        }
        icManager.requestSortService(marketId, code, (s, i, s1) -> {
        });

        MarketInfo info = MarketUtils.get(marketId);
        // Trading time is assumed when the market info is missing.
        boolean isInTradeTime = true;
        if (info != null) {
            String currentTime = CleanTimer.getInstance().getServerTime();
            isInTradeTime = isTradeTime(info, currentTime);
        }

        icManager.requestIndexKLineData(kParameter, isInTradeTime, callback);
    }

    public void setUpDownColor(int upColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
    }

    /**
     * Releases the broadcast receiver and listeners; the handler thread is stopped separately
     * through quitHandlerThread.
     */
    public void onDestroy() {
        if (mRegister != null) {
            mRegister.unregisterLocal();
            mRegister = null;
        }
        mContext = null;
        mIGetCheckedIndexCallback = null;
        mIGetPageDataListener = null;
        mOnDataUpdateListener = null;
    }
}
