/*
 * Financial and quote-derived figures for one security, bound field by field from JSON keys
 * through Gson, and also Java-serializable. Stock and index fields start as NaN, so anything the
 * payload omits stays unset. The warrant, futures and bull/bear groups have no initializer and
 * default to 0.0, so an absent key there cannot be told apart from a real zero. getKey combines
 * marketId and code, and pe is the only private field, reached through its accessors.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * Description :股票财务数据
 */
public class Finance implements Serializable, KeyMark {

    /**
     * Called marketId in Java but read from the "market" key, and passed to getKey together with
     * code.
     */
    @SerializedName("market")
    public int 					 marketId;				    //股票市场id
    @SerializedName("code")
    public String 				 code;					    //股票代码

//--------------------------------------
//  上证指数、深证指数、恒生指数、纳斯达克和道琼斯
//--------------------------------------
    @SerializedName("indexname")
    public String 				 indexName;				    // 指数名称
    /**
     * A NaN default marks a value the payload did not carry. Test it with Double.isNaN, because
     * NaN never equals itself, not even NaN.
     */
    @SerializedName("indexweight")
    public double     		     indexWeight = Double.NaN;  // 股票权重
	@SerializedName("indexsp")
	public double				 indexSp = Double.NaN;		// 乖离率
//--------------------------------------
//  股票，窝轮，期货数据
//--------------------------------------
    @SerializedName("marketcap")
    public double 				 marketCap = Double.NaN;				// 股票市值
    /**
     * The capital fields follow the same NaN-for-missing rule. Arithmetic with an unset one, such
     * as marketCap / allCapital, yields NaN rather than throwing.
     */
    @SerializedName("allcapital")
    public double				 allCapital = Double.NaN;  			    // 总股本
    @SerializedName("circcapital")
    public double				 circCapital = Double.NaN; 			    // 流通股本
    @SerializedName("allasset")
    public double  			     allAsset = Double.NaN;   			    // 总资产
    @SerializedName("flowdebt")
    public double 			     flowDebt = Double.NaN;   			    // 流动负债
    @SerializedName("perfund")
    public double 			     perFund = Double.NaN;      			// 每股公积金
    @SerializedName("businessprofit")
    public double			     businessProfit = Double.NaN; 			// 营业利润

    @SerializedName("pernodistribute")
    public double  	             pernoDistribute = Double.NaN;			// 股息率

    /**
     * The per-share figures arrive as sent. No method in this class computes or checks them
     * against the totals above.
     */
    @SerializedName("perincome")
    public double			     perIncome = Double.NaN;    			// 每股收益 EPS

    @SerializedName("perpureasset")
    public double			     perPureAsset = Double.NaN;    			// 每股净资产
    @SerializedName("dorrightrate")
    public double		         dorRightRate = Double.NaN; 			// 除权日期
    @SerializedName("chperpureasset")
    public double			     chgPerPureAsset = Double.NaN;    		// 净资产变化率
    @SerializedName("incomeseason")
    public double  	             incomeSeason = Double.NaN;				// 季度盈利
    @SerializedName("yearyield")
    public double			     yearYield = Double.NaN;    			// 收益率
    /**
     * The yearly and the 52-week high/low come under separate keys. Neither pair is derived from
     * the other here.
     */
    @SerializedName("yearhigh")
    public double			     yearHigh = Double.NaN;     			// 年内最高
    @SerializedName("yearlow")
    public double			     yearLow = Double.NaN;      			// 年内最低
    @SerializedName("week52high")
    public double			     week52High = Double.NaN;               // 52周最高价
    @SerializedName("week52low")
    public double			     week52Low = Double.NaN;                // 52周最低价
    @SerializedName("dividendps")
    public double			     dividendps = Double.NaN;               // 每股股息

    @SerializedName("yearpricechange")
 	public double 			     yearPriceChange = Double.NaN;			// 股价年变化
	@SerializedName("yearmarketchange")
	public double			     yearMarketChange = Double.NaN;			// 大市年变化

	@SerializedName("avgvolume")
	public double			     avgvolume = Double.NaN;				// 平均成交量
	@SerializedName("avgturnover")
	public double			     avgTurnover = Double.NaN;			    // 平均成交额

	/**
	 * Each moving average binds to its own key. The single-line ma250, rsi10 and osc10
	 * declarations follow the same NaN default.
	 */
	@SerializedName("ma10")
	public double				 ma10 = Double.NaN;                     // 10天均线
	@SerializedName("ma20")
	public double 			     ma20 = Double.NaN;                     // 20天均线
	@SerializedName("ma50")
	public double				 ma50 = Double.NaN;                     // 50天均线
	@SerializedName("ma90")
	public double				 ma90 = Double.NaN;                     // 90天均线
	@SerializedName("ma250") public double ma250 = Double.NaN;
	@SerializedName("rsi10") public double rsi10 = Double.NaN;          // 10天RSI
	@SerializedName("osc10") public double osc10 = Double.NaN;          // 10天OSC

	/**
	 * Forecast valuation ratios arrive precomputed, one key each, and stay NaN when the forecast
	 * is missing.
	 */
	@SerializedName("lastpe")
	public double lastPE = Double.NaN;					// 预测市盈率
	@SerializedName("lastprice2pa")
	public double lastPrice2Pa = Double.NaN;			// 预测市账率
	@SerializedName("lastprice2cashps")
	public double lastPrice2CashPs = Double.NaN;		// 预测市现率
	@SerializedName("lastprice2debtps")
	public double lastPrice2DebtPs = Double.NaN; 		// 预测市销率
	@SerializedName("lastepsgrowth")
	public double lastEpsGrowth = Double.NaN;			// 预测EPS增长

	/**
	 * Per-share cash and sales inputs are stored as received. No price ratio is computed from them
	 * in this class.
	 */
	@SerializedName("cashps")
	public double cashPs = Double.NaN;					// 每股现金流（市现率）
	@SerializedName("debtps")
	public double debtPs = Double.NaN;					// 每股销售额（市销率）
	@SerializedName("cashflowps")
	public double cashFlowPs = Double.NaN;				// 现金流/总市值
	@SerializedName("turnover")
	public double turnover = Double.NaN;				// 成交金额
	@SerializedName("pecialitem")
	public double pecialItem = Double.NaN;				// 非经营收益
	@SerializedName("profitbeforetax")
	public double profitBeforeTax = Double.NaN; 		// 税前利润
	@SerializedName("tax")
	public double tax = Double.NaN;						// 所得税
	@SerializedName("shareholdertoprofit")
	public double shareHolderToProfit = Double.NaN;		// 股东权益/盈利
	@SerializedName("depreciation")
	public double depreciation = Double.NaN;			// 折旧费用
	@SerializedName("fixasset")
	public double fixAsset = Double.NaN; 				// 固定资产
	@SerializedName("invest")
	public double invest = Double.NaN;					// 投资
	@SerializedName("currentasset")
	public double currentAsset = Double.NaN; 			// 流动资产
	@SerializedName("cash")
	public double cash = Double.NaN;					// 现金
	@SerializedName("inventory")
	public double inventory = Double.NaN;				// 存货
	@SerializedName("shortdebt")
	public double shortDebt = Double.NaN;				// 短期债务（流动负债）
	@SerializedName("longdebt")
	public double longDebt = Double.NaN;				// 长期债务（非流动负债）
	@SerializedName("shareholderequity")
	public double shareHolderEquity = Double.NaN;		// 股东权益
	/**
	 * The ratios from here on come precomputed. For example, current assets 200 over current
	 * liabilities 100 would be sent as 2.0. The class never recomputes them from currentAsset or
	 * shortDebt.
	 */
	@SerializedName("currentratio")
	public double currentRatio = Double.NaN;     		// 流动比率：流动资产/流动负债
	@SerializedName("quickratio")
	public double quickRatio = Double.NaN;				// 速动比率：（流动资产-存货）/流动负债
	@SerializedName("longdebt2equity")
	public double longDebt2Equity = Double.NaN;			// 长期负债/股权
	@SerializedName("alldebt2equity")
	public double allDebt2Equity = Double.NaN;			// 总债（流动债务+非流动债务）/股权
	@SerializedName("alldebt2capex")
	public double allDebt2CapEx = Double.NaN;			// 总债/资本支出
	/**
	 * Gson binds these f-prefixed fields by their annotation. Renaming the Java field keeps the
	 * JSON mapping, but it changes the Java-serialized form.
	 */
	@SerializedName("netdebt2equity")
	public double fNetDebt2Equity = Double.NaN;			// 净债务（现金-债务）/股权
	@SerializedName("returnonequity")
	public double returnOnEquity = Double.NaN;			// 股东权益回报率（每股收益/每股净资产）
	@SerializedName("returnontotalasset")
	public double returnOnTotalAsset = Double.NaN;		// 总资产回报率（每股收益/总资产）
	@SerializedName("operatingmargin")
	public double operatingMargin = Double.NaN;			// 经营利润率（经营利润/销售总额）
	@SerializedName("profitmargin")
	public double profitMargin = Double.NaN;			// 利润率（净利润/销售总额）
	@SerializedName("inventoryturnoverrate")
	public double inventoryTurnoverRate = Double.NaN; 	// 存货周转率（成本/存货）
	@SerializedName("dividendpayoutratio")
	public double fDividendPayoutRatio = Double.NaN;	// 期末股息支付率（每股股息/每股收益）

//--------------------------------------
//  窝轮新增(其他数据复用股票字段)
//--------------------------------------
	@SerializedName("warrantinmarket")
	public double warrantInMarket;						// 内涵价值
	/**
	 * The warrant-only fields have no initializer, so a missing key leaves 0.0, unlike the NaN
	 * defaults above.
	 */
	@SerializedName("warrantinmarketper")
	public double warrantInMarketPer;
	@SerializedName("premium")
	public double premium; 								// 溢价（价差）
	@SerializedName("inout")
	public double inout; 								// 价内/外
	@SerializedName("amplitudeexplicate")
	public double amplitudeExplicate;                   // 溢价amplitudeExplicate

//--------------------------------------
//  期货新增
//--------------------------------------
    @SerializedName("levertrue")
    public double levertrue;
    /**
     * These futures strings are null when their keys are absent, and the class does not parse
     * them.
     */
    @SerializedName("showunit")
    public String showUnit; //展示计量单位
    @SerializedName("yearend")
    public String yearEnd;  //持仓量
    @SerializedName("currencycode")
    public String currencyCode; //货币单位
    @SerializedName("reportdate")
    public String reportDate;  //合约交割日
    @SerializedName("recyclingdiff")
    public double recyclingDiff; //回吐

//--------------------------------------
//  K线固定的牛熊证数据
//--------------------------------------
    @SerializedName("leverageratio")
    public double	 leverageRatio;   //杠杆比率
    /**
     * Like the warrant group, these default to 0.0 when missing, so a recycling value of 0.0 can
     * also mean the key was not sent.
     */
    @SerializedName("subscriptionrate")
    public double	 subscriptionRate;   //认购比率
    @SerializedName("recycling")
    public double 	 recycling;   //回收价

    @SerializedName("delta")
    public double delta; 								// Delta

    /**
     * The only setter for pe. Because pe is a plain non-transient field, Gson also binds a "pe"
     * key in the payload by field name.
     */
    public void setPe(double pe) {
        this.pe = pe;
    }

    /**
     * No annotation and no NaN default: pe starts at 0.0 until setPe runs or a "pe" key is read.
     */
    private double pe;

    /**
     * With a no-arg constructor present, Gson creates instances through it, so the NaN field
     * initializers run during deserialization.
     */
    public Finance() {}

    /**
     * Builds a record for one security with every figure still at its default, until something
     * fills it.
     */
    public Finance(int marketId, String code) {
        this.marketId = marketId;
        this.code = code;
    }

    public double getPe() {
        return this.pe;
    }

    /**
     * Two Finance objects for the same market and code share a key, whatever their figures.
     */
    @Override
    public String getKey() {
        return Stocks.getKey(marketId, code);
    }
}
