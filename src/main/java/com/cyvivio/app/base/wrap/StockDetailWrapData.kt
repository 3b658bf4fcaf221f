/*
 * Wraps a Long method type, default 2, and nullable pageFrom string.
 */
package com.cyvivio.app.base.wrap

import net.valvarex.toolkit.common.WrapData

class StockDetailWrapData(

    var methodType: Long = 2L,
    var pageFrom: String? = ""

) : WrapData()
