/*
 * Keeps a locally saved K-line cache for three fixed symbols and throttles a per-symbol sort-data
 * quotation request. requestIndexKLineData copies the parameter and, inside
 * ThreadUtils.requestSync, runs three request methods that share a CountDownLatch of three. Each
 * method either counts down at once or counts down in its response through resetTime, and the
 * caller's callback runs after await returns. A symbol is requested when its beginTime is the
 * earliest seen or its throttle window has expired. Responses are merged into the map from
 * IndexCacheUtils under the getKey key, sorted by time and written back.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.api.ApiResponsibility;
import com.cyvivio.app.main.api.model.IndexSortResp;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.market.chart.entity.KParameter;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.database.DataBaseManager;
import com.cyvivio.common.database.dao.IndexStockSortDao;
import com.cyvivio.common.database.entity.IndexStockSortEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.sdk.QuoteClient;
import net.valvarex.quote.sdk.UpdateAdapter;
import net.valvarex.quote.sdk.Utils;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

public class IndexCacheManager {
    /**
     * Throttle window in ms: needUpdateData uses it during trading time and five times it (300 000
     * ms) otherwise, while requestSortService always uses it.
     */
    private static final long KEEP_TIME = 60000;
    private final SimpleStock pluginStock;
    private final SimpleStock shIndexStock;
    private final SimpleStock szIndexStock;
    /**
     * Last allowed K-line request time per getKey key; resetTime writes 0 after a failed response
     * so the next call refetches.
     */
    private final HashMap<String, Long> lastUpdateTimeMap = new HashMap<>();
    /**
     * Last sort request time per marketId+symbolCode string, used only by requestSortService.
     */
    private final HashMap<String, Long> lastUpdateTimeStockMap = new HashMap<>();
    // 记录每个品种已请求的最早一页的时间beginTime
    private final HashMap<String, Long> beginTimeStockMap = new HashMap<>();
    /**
     * Written by every requestIndexKLineData call and read by needUpdateData to pick the window.
     */
    private boolean isTradeTime = true;

    public IndexCacheManager() {
        // These three symbols are the only ones requestIndexKLineData refreshes.
        pluginStock = new SimpleStock(57009, "zdibk-001");
        shIndexStock = new SimpleStock(0, "000001");
        szIndexStock = new SimpleStock(1000, "399001");
    }

    /**
     * 新加指数K线缓存，板块指数，沪指，深指
     *
     * @param kParameter 批量请求指数K线
     * @param isTradeTime 是否交易时间
     */
    public void requestIndexKLineData(KParameter kParameter, boolean isTradeTime,
                                      TCallback<String> tCallback) {
        this.isTradeTime = isTradeTime;
        ThreadUtils.requestSync(() -> {
            try {
                KParameter parameter;
                if (kParameter == null) {
                    parameter = null;
                } else {
                    parameter = new KParameter();
                    parameter.copy(kParameter);
                }
                // Three counts match the three request methods; each path must count down exactly
                // once or await does not return.
                CountDownLatch latch = new CountDownLatch(3);
                requestPluginKline(parameter, latch);
                requestSHIndexLine(parameter, latch);
                requestSZIndexLine(parameter, latch);
                latch.await();
                LogUtils.DEBUG.d(getClass().getSimpleName(), "requestIndexKLineData all requests completed");
                if (tCallback != null) {
                    // Reports success once all three have answered, whether they succeeded or
                    // failed; an exception is only logged and skips this call.
                    tCallback.nextStep("success", 0, "success");
                }
            } catch (Exception e) {
                LogUtils.ERROR.e(e.getMessage(), e);
            }
        });
    }

    private void requestPluginKline(KParameter parameter, CountDownLatch latch) {
        int marketId = pluginStock.marketId;
        String stockCode = pluginStock.code;
        // isRequest is checked first, so when it is true needUpdateData is skipped and the
        // throttle time for this key is not stamped.
        boolean isRequest = isFirstOrPrePage(parameter, marketId, stockCode);
        // 满足首页或上一页，或超过允许请求的时间限制
        if ((isRequest || needUpdateData(marketId, stockCode, parameter))) {
            requestKLineCache(marketId, stockCode, parameter,
                    (key, code, msg) -> resetTime(getKey(marketId, stockCode, parameter), code, latch));
        } else {
            // A skipped symbol counts down at once so the batch still completes.
            latch.countDown();
        }
    }

    /**
     * Same flow as requestPluginKline, for shIndexStock.
     */
    private void requestSHIndexLine(KParameter parameter, CountDownLatch latch) {
        int marketId = shIndexStock.marketId;
        String stockCode = shIndexStock.code;
        boolean isRequest = isFirstOrPrePage(parameter, marketId, stockCode);
        // 满足首页或上一页，或超过允许请求的时间限制
        if ((isRequest || needUpdateData(marketId, stockCode, parameter))) {
            requestKLineCache(marketId, stockCode, parameter,
                    (key, code, msg) -> resetTime(getKey(marketId, stockCode, parameter), code, latch));
        } else {
            latch.countDown();
        }
    }

    private void requestSZIndexLine(KParameter parameter, CountDownLatch latch) {
        int marketId = szIndexStock.marketId;
        String stockCode = szIndexStock.code;
        boolean isRequest = isFirstOrPrePage(parameter, marketId, stockCode);
        // 满足首页或上一页，或超过允许请求的时间限制
        if (isRequest || needUpdateData(marketId, stockCode, parameter)) {
            requestKLineCache(marketId, stockCode, parameter,
                    (key, code, msg) -> resetTime(getKey(marketId, stockCode, parameter), code, latch));
        } else {
            latch.countDown();
        }
    }

    /**
     * Returns true for a null parameter, or when beginTime parsed with yyyy-M-d H:m:s is earlier
     * than any stored for this market|code key; that time then becomes the stored minimum.
     * Example: a first call stores T and returns true, a repeat with T returns false, and an
     * earlier time returns true. The key has no kline type, so all types share one minimum.
     */
    private boolean isFirstOrPrePage(KParameter parameter, int marketId, String stockCode) {
        if (parameter == null) {
            return true;
        }
        // 对应第一页的数据
        long startTime = DateTimeUtils.getTime(parameter.beginTime, "yyyy-M-d H:m:s");
        String key = marketId + "|" + stockCode;
        Long beginTime = beginTimeStockMap.get(key);
        if (beginTime == null || startTime < beginTime) {
            beginTimeStockMap.put(key, startTime);
            return true;
        }
        return false;
    }

    /**
     * A nonzero code, including the -1 used for empty or missing data, resets the stamp to 0 so
     * needUpdateData passes next time; the latch is counted down in every case.
     */
    private void resetTime(String timeMapKey, int code, CountDownLatch latch) {
        if (code != 0) {
            lastUpdateTimeMap.put(timeMapKey, 0L);
        }
        latch.countDown();
    }


    private boolean needUpdateData(int marketId, String stockCode, KParameter parameter) {
        String timeMapKey = getKey(marketId, stockCode, parameter);

        Long lastTime = lastUpdateTimeMap.get(timeMapKey);
        //交易时间缓存1分钟，非交易时间缓存5分钟
        long targetTime = isTradeTime ? KEEP_TIME : KEEP_TIME * 5;
        // Example in trading time: stamped at t, a call at t + 59 s returns false and one at t +
        // 60 s returns true and restamps. The stamp is written before the request, not after its
        // response.
        if (lastTime == null || System.currentTimeMillis() - lastTime >= targetTime) {
            lastUpdateTimeMap.put(timeMapKey, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Serves as both throttle key and cache map key; with a null parameter it is just marketId and
     * code concatenated, otherwise the index kline type follows a '|'.
     */
    private String getKey(int marketId, String stockCode, KParameter parameter) {
        if (parameter == null) {
            return marketId + stockCode;
        } else {
            return marketId + stockCode + "|" + IndexMathTool.getIndexKlineType(parameter.klineType);
        }
    }

    private void requestKLineCache(int marketId, String code, KParameter parameter,
                                   TCallback<String> tCallback) {
        String mapKey = getKey(marketId, code, parameter);
        QuotationPresenter presenter = new QuotationPresenter();
        // A null parameter sends no request; tCallback is still called so the latch from
        // requestIndexKLineData is counted down.
        if (parameter != null) {
            // Asks for 500 bars with the parameter's weight, kline type and beginTime; the code is
            // upper-cased with Locale.ROOT.
            presenter.requestKlineData(new SimpleStock(marketId, code.toUpperCase(Locale.ROOT)), 500,
                    parameter.weight, parameter.klineType, parameter.beginTime,
                    new UpdatableAdapter<KlineDataSet>() {
                        @Override
                        public void onUpdateDataList(List<KlineDataSet> data, int code, String msg) {
                            // The cache is saved before tCallback runs, so the latch count-down
                            // through resetTime follows the write.
                            saveCache(mapKey, data);
                            if (tCallback != null) {
                                tCallback.nextStep(mapKey, code, msg);
                            }
                        }

                        @Override
                        public void onUpdateEmptyList(String msg) {
                            super.onUpdateEmptyList(msg);
                            if (tCallback != null) {
                                // An empty list reports -1, which resetTime treats as a failure.
                                tCallback.nextStep(mapKey, -1, msg);
                            }
                        }

                        @Override
                        public void onUpdateError(int errorCode, String msg) {
                            super.onUpdateError(errorCode, msg);
                            if (tCallback != null) {
                                tCallback.nextStep(mapKey, errorCode, msg);
                            }
                        }
                    });
        } else if (tCallback != null) {
            tCallback.nextStep(mapKey, -1, "no parameter");
        }
    }

    /**
     * Loads the whole saved map, merges or inserts this key's data, and writes the whole map back;
     * synchronized so calls on this instance cannot interleave that load and save.
     */
    private synchronized void saveCache(String mapKey, List<KlineDataSet> data) {
        Map<String, KlineDataSet> modelMap = IndexCacheUtils.getIndexKline(AppUtil.getApp());
        Set<String> keys = modelMap.keySet();
        boolean hasValue = false;
        for (String key : keys) {
            if (mapKey.equals(key)) {
                hasValue = true;
                break;
            }
        }

        if (hasValue) {
            foreachCache(modelMap, mapKey, data);
        } else {
            // A new key stores only the first data set of the response.
            modelMap.put(mapKey, data.get(0));
        }
        IndexCacheUtils.saveIndexKline(AppUtil.getApp(), modelMap);
    }

    /**
     * Merges the first new data set into the cached one under mapKey. New bars are walked from
     * last to first: the bar at the last index updates the cached bar with the same key in place,
     * and any bar whose key is not cached is inserted at the front. Example: cached A, B, C with
     * new C', D inserts D and leaves C unchanged, then sorting gives A, B, C, D; new B', C'
     * instead updates C from C'.
     */
    private void foreachCache(Map<String, KlineDataSet> modelMap, String mapKey, List<KlineDataSet> data) {
        Set<String> tempKeys = modelMap.keySet();
        for (String tempKey : tempKeys) {
            if (mapKey.equals(tempKey)) {
                KlineDataSet dataSet = modelMap.get(tempKey);
                if (dataSet == null || data.isEmpty()) {
                    continue;
                }
                Map<String, ? super KeyMark> dataMap =
                        TransferUtils.transferListToMap(dataSet.klines);
                int lastIndex = data.get(0).klines.size() - 1;
                for (int i = lastIndex; i>= 0; i--) {
                    CandleLine.CandleLineBean newNode = data.get(0).klines.get(i);
                    String key = newNode.getKey();
                    if (i == lastIndex && dataMap.containsKey(key)) {
                        CandleLine.CandleLineBean dataNode = (CandleLine.CandleLineBean) dataMap.get(key);
                        if (dataNode != null) {
                            updateKlineBean(dataNode, newNode);
                        }
                    }
                    if (!dataMap.containsKey(key)) {
                        dataSet.klines.add(0, newNode);
                    }
                }
                // Only when kline types match does the new data set take over the merged list;
                // otherwise its own bars are sorted and stored, replacing the cached set.
                if (dataSet.klineType == data.get(0).klineType) {
                    data.get(0).klines.clear();
                    data.get(0).klines = dataSet.klines;
                }
                // 按照K线的时间由小到大排序
                Collections.sort(data.get(0).klines, (o1, o2) -> Long.compare(o1.getTimeMills(),
                        o2.getTimeMills()));
                modelMap.put(tempKey, data.get(0));
            }
        }
    }

    /**
     * After the call the bean's open, close, high, low, amount and volume equal beanModel's; each
     * setter runs only when the value differs.
     */
    private void updateKlineBean(CandleLine.CandleLineBean bean1,
                                 CandleLine.CandleLineBean beanModel) {
        if (bean1.getOpenPrice() != beanModel.getOpenPrice()) {
            bean1.setOpenPrice(beanModel.getOpenPrice());
        }
        if (bean1.getClosePrice() != beanModel.getClosePrice()) {
            bean1.setClosePrice(beanModel.getClosePrice());
        }
        if (bean1.getHeightPrice() != beanModel.getHeightPrice()) {
            bean1.setHeightPrice(beanModel.getHeightPrice());
        }
        if (bean1.getLowPrice() != beanModel.getLowPrice()) {
            bean1.setLowPrice(beanModel.getLowPrice());
        }
        if (bean1.getAmount() != beanModel.getAmount()) {
            bean1.setAmount(beanModel.getAmount());
        }
        if (bean1.getVolume() != beanModel.getVolume()) {
            bean1.setVolume(beanModel.getVolume());
        }
    }

    /**
     * 批量请求排序服务的接口
     *
     * @param marketId   源
     * @param symbolCode 代码
     * @param callback   结果回调
     */
    public void requestSortService(int marketId, String symbolCode, TCallback<String> callback) {
        // Key is marketId and symbolCode concatenated; calls within one minute of the last stamp
        // return with no request and no callback.
        String stockCode = marketId + symbolCode;
        Long lastTime = lastUpdateTimeStockMap.get(stockCode);
        if (lastTime != null && System.currentTimeMillis() - lastTime < KEEP_TIME) {
            return;
        }
        // Stamped before sending; empty or error responses reset it to 0 so the next call is not
        // throttled, while a missing client leaves it set.
        lastUpdateTimeStockMap.put(stockCode, System.currentTimeMillis());
        List<String> fields = new ArrayList<>();
        fields.add("exchange_id");
        fields.add("market_id");
        fields.add("code");
        fields.add("net_profit_yoy");
        fields.add("tot_income_yoy");
        fields.add("history_float_share");
        fields.add("circ_market_value");
        ArrayList<net.valvarex.quote.sdk.SimpleStock> stockList = new ArrayList<>();
        stockList.add(new net.valvarex.quote.sdk.SimpleStock(
                Utils.Companion.getExchangeIdBy(marketId), marketId, symbolCode, "0"));
        QuoteClient quoteClient = ApiResponsibility.INSTANCE.getClient();
        if (quoteClient != null) {
            quoteClient.requestSymbolQuotation(fields, stockList, IndexSortResp.class,
                    resp -> resp, new UpdateAdapter<IndexStockSortEntity>() {
                        @Override
                        public void onUpdateDataList(List<IndexStockSortEntity> data, int routeCode, String msg) {
                            // Only the first entity is written, through the DAO inside
                            // ThreadUtils.doSync, and the callback runs only for a non-empty list.
                            if (data != null && data.size() > 0) {
                                ThreadUtils.doSync(() -> {
                                    IndexStockSortDao indexStockSortDao = DataBaseManager.INSTANCE.getIndexStockSortDao();
                                    if (indexStockSortDao != null) {
                                        indexStockSortDao.add(data.get(0));
                                    }
                                });
                                callback.nextStep("success", 0, "");
                            }
                        }

                        @Override
                        public void onUpdateEmptyList(String msg) {
                            lastUpdateTimeStockMap.put(stockCode, 0L);
                        }

                        @Override
                        public void onUpdateError(int code, String msg) {
                            lastUpdateTimeStockMap.put(stockCode, 0L);
                        }
                    });
        }
    }
}
