package com.cyvivio.app.main.api.model

/**
 * 涨停封板队列(n涨停前的所有涨停封板队列)
 */
open class LimitUpQueueNPoolsResp : LimitUpQueueResp()
