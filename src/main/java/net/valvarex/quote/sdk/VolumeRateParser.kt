/*
 * Turns the "volume_rate" JSON array of a response into VolumeRate items kept in dataList, and
 * records the code and message given to setResult; getDataList hands out that same list, which
 * each parse refills.
 */
package net.valvarex.quote.sdk

import net.valvarex.quote.sdk.entity.VolumeRate

import org.json.JSONArray
import org.json.JSONObject

class VolumeRateParser(val stock: SimpleStock) : CloudIndexParser<VolumeRate> {

    var code: Int = 0
    var message: String? = null

    private val dataList = mutableListOf<VolumeRate>()

    override fun getDataList(): List<VolumeRate> {
        return dataList
    }

    override fun parse(body: JSONObject?) {
        body ?: return
        val array: JSONArray? = body.optJSONArray("volume_rate")
        // A missing array, or one holding only the skipped first entry, returns before clearing
        // and leaves the earlier list in place.
        if (array == null || array.length() == 1) return
        val totalSize = array.length()
        dataList.clear()
        // The first entry is skipped; each following entry is [time, rate]
        for (index in 1 until totalSize) {
            val data = array.optJSONArray(index)
            val item = VolumeRate(data.optLong(0), data.optDouble(1))
            dataList.add(item)
        }
    }

    override fun setResult(code: Int, msg: String?) {
        this.code = code
        message = msg
    }

}
