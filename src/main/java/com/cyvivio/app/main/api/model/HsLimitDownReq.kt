package com.cyvivio.app.main.api.model

/**
 * 跌停封单
 */
class HsLimitDownReq(
    url: String = "",
    reqId: String = "",
    count: Int = 10
) : HsBlockLimitUpDownReq(url, reqId, count) {

    // 代码 0x20
    override fun getSf(): Int = 0x20

    // 返回 类
    override fun getRespClass(): String = HsLimitDownResp::class.java.name
}
