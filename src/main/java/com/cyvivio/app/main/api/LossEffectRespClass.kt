/*
 * A singleton no-argument function that returns the LossEffectResp class token for the loss-effect
 * response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.LossEffectResp

/**
 * 查询[交易日]亏钱效应数据的响应类型
 */
internal object LossEffectRespClass : () -> Class<LossEffectResp> {
    override fun invoke(): Class<LossEffectResp> {
        return LossEffectResp::class.java
    }
}
