/*
 * Builds a JSON request for one technical index on one instrument and hands it, with the index
 * formula, to TechIndexLibHelper.computeTechIndex. The request combines the index name, K-line
 * type, market id and code, finance data, the index's parameters and the K-line array. Exceptions
 * from the finance and K-line providers are replaced by empty JSON. The formula is looked up
 * through the K-line provider and may be regenerated by an IndexContentGeneratorFactory first. The
 * callback variant turns the library output into an IndexResult via NewIndexMathTool and falls
 * back to a 100..0 default on errors; the package-private variant returns the raw string, or null
 * on failure.
 */
package net.valvarex.quote.chart;

import android.text.TextUtils;

import com.fx.plusplus.IndexCallbackHandlerFactory;
import com.fx.plusplus.TechIndexLibHelper;
import com.fx.provider.IndexContentGeneratorFactory;

import net.valvarex.quote.chart.entity.Index;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指标计算类
 * 封装了原有computeTechIndex方法的请求参数
 */
public final class ComputeIndexRequestWrapper {

    /**
     * Supplies both the index definition and the K-line data; it is required, hence the
     * constructor check.
     */
    private final IndexKlineDataProvider mKlineDataProvider;
    /**
     * Not final: setIndexCallbackHandlerFactory may replace it, and later computations pass the
     * current value to TechIndexLibHelper.
     */
    private IndexCallbackHandlerFactory mIndexCallbackHandlerFactory;
    private final String mIndexName;
    private final int mKlineType;
    private final int mMarketId;
    private final String mCode;

    public ComputeIndexRequestWrapper(String indexName,
                                      int kLineType,
                                      int marketId,
                                      String code,
                                      IndexKlineDataProvider klineDataProvider,
                                      IndexCallbackHandlerFactory indexCallbackFactory) {

        // Fails at construction on a missing provider, because every computation reads the index
        // and the K-line data from it.
        if (klineDataProvider == null){
            throw new NullPointerException("指标数据&K线数据提供器是null，无法计算" + indexName + "指标数据。");
        }

        mKlineDataProvider = klineDataProvider;
        mIndexCallbackHandlerFactory = indexCallbackFactory;
        mIndexName = indexName;
        mKlineType = kLineType;
        mMarketId = marketId;
        mCode = code;
    }

    public void setIndexCallbackHandlerFactory(IndexCallbackHandlerFactory indexCallbackFactory) {
        mIndexCallbackHandlerFactory = indexCallbackFactory;
    }

    /**
     * Reports through callback with code 0 and an empty message, both on success and after errors.
     * An inner failure yields an empty IndexResult, which the skill-type check below labels with
     * the index name and a 100..0 range.
     */
    public void computeTechIndex(FinanceDataProvider financeDataProvider
            , IndexContentGeneratorFactory indexContentGeneratorFactory
            , final TCallback<IndexResult> callback) {
        try {
            Index index = getIndex();
            // The request is built before the null check, so a missing index still produces a
            // request, with an empty params array.
            String kLineRequestString = getTotalKlineIndexRequest(financeDataProvider, index).toString();
            IndexResult result;
            try {
                if (index == null) {
                    throw new NullPointerException(mIndexName + "：指标信息不存在！");
                }
                // The factory decides from the current content and the index name whether to
                // regenerate; a null or empty content is passed to it as "". The generated formula
                // is written back into the Index object the provider returned.
                if (indexContentGeneratorFactory != null && indexContentGeneratorFactory.needGenerateContent(index.content,
                        mIndexName)) {
                    String indexContent = index.content;
                    if (TextUtils.isEmpty(indexContent)) {
                        indexContent = "";
                    }
                    index.content = indexContentGeneratorFactory.create(mIndexName, indexContent);
                }
                // An empty formula after generation is treated as an error and ends in the default
                // result.
                if (TextUtils.isEmpty(index.content)) {
                    throw new NullPointerException(mIndexName + "：指标公式内容是空！");
                }
                String indexRData = TechIndexLibHelper.computeTechIndex(index.content, mIndexName
                        , kLineRequestString
                        , mKlineDataProvider,
                        mIndexCallbackHandlerFactory, mMarketId, mCode);
                result = NewIndexMathTool.getIndexResult(indexRData,
                        mKlineDataProvider);
            } catch (Exception e) {
                result = new IndexResult();
                LogUtils.DEBUG.e("computeTechIndex，计算指标异常：" + e.getMessage());
            }
            // Any result without a skill type, including the empty one from the catch above, is
            // named after the index and given a 100..0 max/min, so the chart still has a range.
            if (TextUtils.isEmpty(result.getSkillType())) {
                result.setSkillType(mIndexName);
                result.setMaxMin(100D, 0);
            }

            callback.nextStep(result, 0, "");
        } catch (Throwable throwable) {
            // Throwables that escape the inner catch, Errors included, are logged and turned into
            // the same default result.
            LogUtils.ERROR.e(getClass().getSimpleName(), throwable.getMessage(), throwable);
            IndexResult result = new IndexResult();
            result.setSkillType(mIndexName);
            result.setMaxMin(100D, 0);

            callback.nextStep(result, 0, "");
        }


    }

    /**
     * Provider exceptions become null, which both computeTechIndex variants report as a missing
     * index.
     */
    private Index getIndex() {
        try {
            return mKlineDataProvider.getIndex(mIndexName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 指标计算
     *
     * @param financeDataProvider
     * @return
     */
    String computeTechIndex(FinanceDataProvider financeDataProvider
            , IndexContentGeneratorFactory indexContentGeneratorFactory
    ) {
        // Same steps as the callback variant, but returns TechIndexLibHelper's raw output; any
        // Throwable is logged and null is returned.
        try {
            Index index = getIndex();
            String kLineRequestString = getTotalKlineIndexRequest(financeDataProvider, index).toString();

            if (index == null) {
                throw new NullPointerException(mIndexName + "：指标信息不存在！");
            }
            if (indexContentGeneratorFactory != null && indexContentGeneratorFactory.needGenerateContent(index.content,
                    mIndexName)) {
                String indexContent = index.content;
                if (TextUtils.isEmpty(indexContent)) {
                    indexContent = "";
                }
                index.content = indexContentGeneratorFactory.create(mIndexName, indexContent);
            }
            if (TextUtils.isEmpty(index.content)) {
                throw new NullPointerException(mIndexName + "：指标公式内容是空！");
            }
            return TechIndexLibHelper.computeTechIndex(index.content, mIndexName
                    , kLineRequestString
                    , mKlineDataProvider,
                    mIndexCallbackHandlerFactory, mMarketId, mCode);
        } catch (Throwable e) {
            LogUtils.ERROR.e(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 数据转换 获取请求所有K线+指标的数据
     *
     * @param financeDataProvider
     * @return
     */
    private JSONObject getTotalKlineIndexRequest(FinanceDataProvider financeDataProvider, Index index) {
        // The keys IndexName, Ltype, MerchInfo, Finance, params and KLine make up the request
        // string passed to the index library. A JSONException leaves the object only partly
        // filled.
        JSONObject tKLineObj = new JSONObject();
        try {
            tKLineObj.put("IndexName", mIndexName);
            tKLineObj.put("Ltype", mKlineType);
            tKLineObj.put("MerchInfo", getSymbol());
            tKLineObj.put("Finance", getFinanceIndexRequest(financeDataProvider));
            tKLineObj.put("params", getIndexParamsRequest(index));
            tKLineObj.put("KLine", getKlineIndexRequest());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tKLineObj;


    }

    /**
     * 数据转换，获取请求K线数据
     *
     * @return
     */
    private JSONArray getKlineIndexRequest() {
        // Provider exceptions give an empty K-line array instead of failing the whole request.
        try {
            return mKlineDataProvider.getKlineData();
        } catch (Exception e) {
            return new JSONArray();
        }
    }


    /**
     * 数据转换 获取请求商品
     *
     * @return
     */
    private JSONObject getSymbol() {
        // Identifies the instrument as {marketId, code}.
        JSONObject symbol = new JSONObject();
        try {
            symbol.put("marketId", mMarketId);
            symbol.put("code", mCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return symbol;
    }

    /**
     * 数据转换 获取请求财务数据
     *
     * @param financeDataProvider 财务数据提供器
     * @return
     */
    private JSONObject getFinanceIndexRequest(FinanceDataProvider financeDataProvider) {
        // A null provider, or one whose getFinance throws, gives an empty object.
        try {
            return financeDataProvider.getFinance();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * 数据转换 指标参数数据集
     *
     * @param index
     * @return
     */
    private JSONArray getIndexParamsRequest(Index index) {
        // Adds one {name, min, max, value} object per parameter, with value taken from defaultStr.
        // A null index or parameter list gives an empty array, and an entry whose put throws is
        // left out.
        JSONArray jsonParams = new JSONArray();
        if (index != null && index.paramList != null) {
            for (int j = 0; j < index.paramList.size(); j++) {
                try {
                    JSONObject indexParams = new JSONObject();
                    indexParams.put("name", index.paramList.get(j).name);
                    indexParams.put("min", index.paramList.get(j).min);
                    indexParams.put("max", index.paramList.get(j).max);
                    indexParams.put("value", index.paramList.get(j).defaultStr);
                    jsonParams.put(indexParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonParams;
    }


}
