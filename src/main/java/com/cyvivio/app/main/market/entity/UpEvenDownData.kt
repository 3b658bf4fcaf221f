/*
 * Gson target for one market and code, holding its StaticList of UpEvenDown records; every field
 * is nullable with a default.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

data class UpEvenDownData (

	@SerializedName("Market") var market : Int? = -1,
	@SerializedName("Code") var code : String? = "",
	@SerializedName("Type") var type : Int? = 0,
	@SerializedName("StaticList") var staticList : List<UpEvenDown>? = null

)
