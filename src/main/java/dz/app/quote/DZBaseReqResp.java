/*
 * Holds the protocol header shared by requests and responses: a main function code mf, a sub
 * function code sf, a session string and two separate request ids. The sub function codes are
 * grouped by service, and values repeat across groups: 1 is both SF_SORT_SERVICE and
 * SF_STRUCT_MARKETS, for example. An sf value therefore identifies an operation only together with
 * its mf. Subclasses set mf and sf, and the final getters expose the stored values.
 */
package dz.app.quote;

/**
 * 请求与响应基类
 */
public class DZBaseReqResp {

	public final static int MF_QUOTATION = 100;
	public final static int MF_SEARCH = 101;
	public final static int MF_BROKER = 7;
	public final static int MF_SORT_SERVICE = 104;

	/**
	 * 排序
	 */
	public final static int SF_SORT_SERVICE = 1;
	/**
	 * This has the same value as SF_SORT_SERVICE, and SF_STRUCT_SYMBOLS through
	 * SF_STRUCT_TRADE_TIME_SCH reuse 2 to 4, so only mf tells these codes apart.
	 */
	public final static int SF_STRUCT_MARKETS = 1;
	public final static int SF_STRUCT_SYMBOLS = 2;
	public final static int SF_STRUCT_TRADE_DAY = 3;
	public final static int SF_STRUCT_TRADE_TIME_SCH = 4;
	/**
	 * 美股走势
	 */
	public final static int SF_US_TREND=120;
	/**
	 * 行情快照
	 */
	public final static int SF_QUOTE_SNAPSHOT = 20;
	/**
	 * 排序（榜单）
	 */
	public final static int SF_QUOTE_SORTS = 21;
	/**
	 * 经纪商
	 */
	public final static int SF_QUOTE_BROKERS = 22;
	/**
	 * 历史K线
	 */
	public final static int SF_QUOTE_KLINE = 23;

	/**
	 * 历史分笔
	 */
	public final static int SF_QUOTE_HISTORY_TICKS = 24;
	/**
	 * N日分时
	 */
	public final static int SF_QUOTE_N_DAY_TREND = 25;

	public final static int SF_BROKER_BUY_SELL_VOLUME = 30;
	public final static int SF_BROKER_HOLDING_RATE = 31;

	/**
	 * 其它
	 */
	public final static int SF_OTHER_DEAL_STATS = 40;
	public final static int SF_OTHER_UP_DOWN = 41;
	public final static int SF_OTHER_LEADING_STOCK = 42;

	/**
	 * 推送
	 */
	public final static int SF_PUSH_SUBSCRIBE = 100;
	public final static int SF_PUSH_QUOTE_SUBSCRIBE = 101;
	public final static int SF_PUSH_TICK_SUBSCRIBE = 102;
	public final static int SF_PUSH_BROKER_SUBSCRIBE = 103;

	public final static int SF_HK_DIFF_PRICE_TABLE = 60;
	public final static int SF_HK_BROKER_INFO_QUERY = 61;
	public final static int SF_HK_FIND_DERIVATIVES = 62;
	public final static int SF_HK_FILTER_WARRANT_BULL_BEAR = 63;
	public final static int SF_HK_FIND_FUTURE_DERIVATIVES = 64;
	public final static int SF_HK_HAS_DERIVATIVE_STOCK_LIST = 65;
	public final static int SF_HK_FIND_STOCK_BY_DERIVATIVE = 66;
	/**
	 * 港股期权
	 */

	public final static int SF_HK_OPTIONS_LIST = 68;
	public final static int SF_HK_OPTIONS_OUTDATED_LIST = 69;
	public final static int SF_HK_OPTIONS_SYMBOLS_QUERY = 70;
	public final static int SF_HK_OPTIONS_COUNT_BY_STOCK = 71;

	/**
	 * 港股AH
	 */
	public final static int SF_HK_QUERY_AH_SYMBOL_LIST = 75;
	public final static int SF_HK_QUERY_AH_ARD_BY_STOCK = 76;

	/**
	 * 港股ETF
	 */
	public final static int SF_HK_QUERY_ETF_TYPE = 77;
	public final static int SF_HK_QUERY_ETF = 78;

	/**
	 * The session starts empty rather than null, so a header built from it carries an empty
	 * string.
	 */
	public String session = "";

	/**
	 * mf defaults to MF_QUOTATION. sf defaults to 0, which matches none of the SF_ constants here.
	 */
	public int mf = MF_QUOTATION;
	public int sf = 0;
	/**
	 * 用户输入的请求ID
	 */
	public String userReqId;
	/**
	 * 服务器支持的请求ID
	 */
	public String reqid;

	/**
	 * 获取mf
	 * 
	 * @return
	 */
	public final int getMf2() {
		// This returns the stored field, not a subclass getMf(), so it reflects any reassignment
		// made after construction.
		return mf;
	}

	/**
	 * 获取sf
	 * 
	 * @return
	 */
	public final int getSf2() {
		return sf;
	}

	/**
	 * 获取session
	 * 
	 * @return
	 */
	public final String getSession() {
		return session;
	}

	/**
	 * 获取reqid
	 * 
	 * @return
	 */
	public final String getReqIdByServer() {
		return reqid;
	}

	/**
	 * 获取用户请求的ID
	 * 
	 * @return
	 */
	public final String getUserReqId() {
		return userReqId;
	}

	/**
	 * The parameter is named reqid, but it sets only userReqId; the server-side reqid field is
	 * left unchanged.
	 */
	public final void setUserReqId(String reqid) {
		this.userReqId = reqid;
	}

	@Override
	public String toString() {
		// A response with mf 100 and sf 20 prints as "100/20/" followed by its simple class name.
		return mf + "/" + sf + "/" + this.getClass().getSimpleName();
	}

}
