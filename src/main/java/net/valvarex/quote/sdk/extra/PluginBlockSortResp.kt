/*
 * Maps the array entry of a plugin response onto DZBlockSort beans and wraps each one in a
 * BlockSort.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.bean.DZBlockSort

import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.toolkit.JsonUtil

import org.json.JSONObject

class PluginBlockSortResp : PluginTResponse<BlockSort>() {

    override fun parseBody(response: JSONObject?) {
        response ?: return
        // dataList is cleared before reading, so a null result from JsonUtil leaves it empty
        // rather than holding old data.
        dataList.clear()
        val array = JsonUtil.jsonToBeanList(response.optJSONArray("array"), DZBlockSort::class.java)
        array?.forEach {
            val blockSort = BlockSort(it as DZBlockSort)
            dataList.add(blockSort)
        }
    }


}
