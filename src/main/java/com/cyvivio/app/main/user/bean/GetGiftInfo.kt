/*
 * Holds a gift response: a first-login flag plus a list of products, each with id, name, code and
 * a ttl validity period.
 */
package com.cyvivio.app.main.user.bean

data class GetGiftInfo(
        var isFirstLogin: Boolean = false,//是否首次向该用户推广
        var giftProductList: ArrayList<GiftInfo>// 金融产品列表
                      ) {
    data class GiftInfo(
            var id: Int = 0,
            var productName: String = "",
            var productCode: String = "",
            var ttl: Int = 0// 有效期
                       )
}
