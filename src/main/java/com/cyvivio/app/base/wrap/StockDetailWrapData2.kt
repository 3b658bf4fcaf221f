/*
 * Holds one Symbol and one Finance, both created at construction, as WrapData.
 */
package com.cyvivio.app.base.wrap

import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol
import net.valvarex.toolkit.common.WrapData

class StockDetailWrapData2: WrapData() {


    /**
     * Read-only reference; finance can be replaced.
     */
    val symbol: Symbol = Symbol()

    var finance: Finance = Finance()
}
