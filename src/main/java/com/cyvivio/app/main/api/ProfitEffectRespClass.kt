/*
 * A singleton no-argument function that returns the ProfitEffectResp class token for the
 * profit-effect response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.ProfitEffectResp

/**
 * 查询[区间日]赚钱效应数据的响应类型
 */
internal object ProfitEffectRespClass : () -> Class<ProfitEffectResp> {
    override fun invoke(): Class<ProfitEffectResp> {
        return ProfitEffectResp::class.java
    }
}
