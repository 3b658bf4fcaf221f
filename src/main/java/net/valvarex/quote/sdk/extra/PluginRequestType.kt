package net.valvarex.quote.sdk.extra

/**
 * 插件的请求类型
 */
object PluginRequestType {

    //查询对应板块股票列表
    const val REQ_TYPE_BLOCK_SORT = 1203

    //日-笔 资金流向
    const val REQ_TYPE_CAPITAL_TICK_STATS = 1224

    //以股找板块
    const val REQ_TYPE_QUERY_BLOCK_BY_STOCK = 1253

    //大盘涨跌趋势分布
    const val REQ_TYPE_RAISE_FALL_INFO = 1260

    //今日资金流向
    const val REQ_TYPE_TODAY_CAPITAL_FLOW = 1282

    //大盘资金趋势
    const val REQ_TYPE_CAPITAL_TREND = 1419

    //看涨股主题查询
    const val REQ_TYPE_BULLISH_STOCK_SUBJECT = 1276

    //以股找大盘趋势图
    const val REQ_TYPE_QUERY_TREND_INDEX_BY_STOCK = 1402

    //查询热门股票
    const val REQ_TYPE_QUERY_HOT_STOCK = 1278
}
