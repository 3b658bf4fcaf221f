/*
 * Pairs a market id and code with an optional bidding volume bean list.
 */
package com.cyvivio.common.database.entity

import com.cyvivio.app.main.market.entity.BiddingVolumeBean

data class BiddingVolumeEntity(
    var marketId: Int = 0,
    var code: String = "",
    var list: List<BiddingVolumeBean>? = null
) {

}
