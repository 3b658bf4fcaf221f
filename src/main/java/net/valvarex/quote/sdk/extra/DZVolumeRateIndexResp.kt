/*
 * Turns a cloud index body into VolumeRate items through VolumeRateParser and copies them into
 * dataList.
 */
package net.valvarex.quote.sdk.extra

import net.valvarex.quote.sdk.CloudIndexParser
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.VolumeRateParser
import net.valvarex.quote.sdk.entity.VolumeRate

class DZVolumeRateIndexResp: DZCloudIndexResp<VolumeRate>() {
    /**
     * A new parser is built on each parseBody call, so no parsed state carries over between
     * responses.
     */
    override fun getParser(): CloudIndexParser<VolumeRate>? = VolumeRateParser(SimpleStock(0, -1, "", ""))

    override fun afterParsingBody(parser: CloudIndexParser<VolumeRate>) {
        dataList.clear()
        dataList.addAll(parser.getDataList())

    }
}
