package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.DataBaseManager
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import org.json.JSONObject

/**
 * 竞价量数据处理器
 */
class BiddingVolumeHandler(private val marketId: Int?, private val code: String?) : IndexCallbackHandlerImpl() {

    /**
     * Read on each access, so it reflects the database once it is initialised in the callback
     * below.
     */
    val dao get() = DataBaseManager.getBiddingVolumeDao()

    override fun <T> handleIndexCallback(indexName: String?, out: MutableList<FXTimeValue>, funId: Int, jsonParams: JSONObject, klineDataProvider: KlineDataProvider?): Boolean {
        // 数据库未初始化时先初始化
        if (dao == null) {
            // Initialising here lets the read below in this same call go through the new
            // dao.
            val app = BUtils.getApp()
            DataBaseManager.init(app, AccountUtil.getCustomerId(app))
        }
        // Null market and code fall back to 0 and an empty string; with no record, out stays
        // unchanged and the call still returns true.
        val biddingVolume = dao?.getBiddingVolume(marketId ?: 0, code ?: "")
        val biddingVolumeList = biddingVolume?.list
        biddingVolumeList?.forEach {
            out.add(FXTimeValue(it.tradeDayTimestamp ?: 0, ((it.volume ?: 0.0).toFloat())))
        }
        return true
    }
}
