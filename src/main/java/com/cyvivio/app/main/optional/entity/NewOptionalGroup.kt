/*
 * A stock group with its list of stocks; its key joins id and name.
 */
package com.cyvivio.app.main.optional.entity

import net.valvarex.toolkit.listener.KeyMark

/**
 * description:分组自选 接口结构
 */
data class NewOptionalGroup(var id: Int = 0,
                            var name: String? = "",
                            var customerId: Int = 0,
                            var orderNo: Int = 0,
                            var isDefault: Int = 0,
                            var stocks: MutableList<NewOptionalBean> = mutableListOf()) : KeyMark {

    override fun getKey(): String? {
        // A null name is printed as the text null, so id 3 gives "3|null".
        return "$id|${name}"
    }

}
