package com.cyvivio.app.main.api.model

/**
 * 昨日连板池
 */
class YesterdayContinuousPromotionPoolResp : YesterdayLimitUpPoolResp()
