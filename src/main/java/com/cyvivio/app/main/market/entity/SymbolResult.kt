/*
 * Gson target that wraps the JSON "symbol" array as a list of Symbol.
 */
package com.cyvivio.app.main.market.entity

import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.google.gson.annotations.SerializedName

data class SymbolResult (

	@SerializedName("symbol") var symbol : List<Symbol>

)
