/*
 * Answers a scalar index callback with a share-capital figure from cached finance parameters. A
 * "param" of 1 gives circulating capital and 2 gives total capital. A missing "param" counts as 0,
 * which, like any other value or an absent cache, leaves out unchanged.
 */
package com.cyvivio.app.main.market.chart.handler

import android.content.Context
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.common.AppUtil
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import org.json.JSONObject

/**
 * 原财务数据处理器
 */
class FinanceDataHandler : IndexCallbackHandlerImpl() {
    override fun <T> handleIndexCallback(indexName: String?, out: FXValue, funId: Int, jsonParams: JSONObject): Boolean {
        var params = 0
        if (jsonParams.has("param")) {
            params = jsonParams.getInt("param")
        }
        val indexFinanceParams = IndexCacheUtils.getIndexFinanceParams(AppUtil.getApp() as Context)
        indexFinanceParams?.run {
            when (params) {
                1 -> {
                    // Type 2 is set beside f, as in the other handlers, so the float is read.
                    out.vt = 2
                    out.f = indexFinanceParams.circCapital.toFloat()
                }
                2 -> {
                    out.vt = 2
                    out.f = indexFinanceParams.allCapital.toFloat()
                }
            }
        }
        return true
    }
}
