package net.valvarex.quote.sdk

/**
 * Codes 200 to 226 are contiguous, with EBSBegin and EBSEnd marking the two ends of the range.
 */
enum class PluginSortField(val code: Int) {
	/**
	 * 开始值
	 */
	EBSBegin(200),
	
	/**
	 * 平均涨幅
	 */
	EBSAvgRise(201),
	
	/**
	 * 加权涨幅
	 */
	EBSWeightRise(202),
	
	EBSChange(203),
	
	/**
	 * 市盈率
	 */
	EBSPeRatio(204),
	
	/**
	 * 总股数
	 */
	EBSTotalQty(205),
	
	/**
	 * 总市值
	 */
	EBSTotalMarketValue(206),
	
	/**
	 * 流通市值
	 */
	EBSTotalCircleValue(207),
	
	/**
	 * 指数涨幅
	 */
	EBSIndexRise(208),
	
	/**
	 * 周涨幅
	 */
	EBSWeekRise(209),
	
	/**
	 * 月涨幅
	 */
	EBSMonthRise(210),
	
	/**
	 * 年涨幅
	 */
	EBSAnnualRise(211),
	
	/**
	 * 3日涨幅
	 */
	EBS3DayRise(212),
	
	/**
	 * 5日涨幅
	 */
	EBS5DayRise(213),
	
	/**
	 * 10日涨幅
	 */
	EBS10DayRise(214),
	
	/**
	 * 20日涨幅
	 */
	EBS20DayRise(215),
	
	/**
	 * 板块名称
	 */
	EBSBlockName(216),
	
	/**
	 * 个股涨跌
	 */
	EBSUpDown(217),
	
	/**
	 * 个股名称
	 */
	EBSStockName(218),
	
	/**
	 * 个股涨幅
	 */
	EBSStockRise(219),
	
	/**
	 * 个股资金
	 */
	EBSCapital(220),
	
	/**
	 * 主力净买额
	 */
	EBSMainNetBuy(221),
	
	/**
	 * 主力占比
	 */
	EBSMainRate(222),
	
	/**
	 * 换手率
	 */
	EBSVolRate(223),
	
	/**
	 * 涨跌停个数
	 */
	EBSLimitCount(224),
	
	/**
	 * 涨跌家数
	 */
	EBSRiseUpCount(225),
	
	/**
	 * 结束值
	 */
	EBSEnd(226),
	
	/**
	 * 未知字段值
	 */
	UN_KNOW(-1);
}
