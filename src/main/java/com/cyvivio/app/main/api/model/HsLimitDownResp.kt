package com.cyvivio.app.main.api.model

/**
 * 跌停封单包含的大单和当日跌停
 */
class HsLimitDownResp : HsBlockLimitUpDownResp()
