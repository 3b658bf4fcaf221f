/*
 * Cloud index request fixed to the volume_rate index and answered as DZVolumeRateIndexResp; the
 * day window rules come from DZCloudIndexReq.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZRequest

class DZVolumeRateIndexReq(url: String, reqId: String?, stock: DZRequest.DZStockParams, lastDay: Int, dayCount: Int) : DZCloudIndexReq(url, reqId, stock, arrayOf("volume_rate"), lastDay, dayCount) {
    override fun getRespClass(): String  = DZVolumeRateIndexResp::class.java.name

}
