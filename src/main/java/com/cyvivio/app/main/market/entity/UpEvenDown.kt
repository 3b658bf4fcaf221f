package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * Fields without a SerializedName are matched by Gson to JSON keys of these exact names, including
 * the capitalised and misspelled ones; renaming such a field stops it filling.
 */
data class UpEvenDown (
	var market: Int = 0,
	var code: String = "",
	var type: Int = -1,
	@SerializedName("Time") var time: Long = 0,
	@SerializedName("RasieLimit") var rasieLimit: Int = 0,
	@SerializedName("FallLimit") var fallLimit: Int = 0,
	@SerializedName("Raise") var raise: Int = 0,
	@SerializedName("NoChange") var noChange: Int = 0,
	@SerializedName("Fall") var fall: Int = 0,
	var Rasie7ToLimit: Int = 0,
	var Rasie5To7: Int = 0,
	var Rasie2To5: Int = 0,
	var Rasie0To2: Int = 0,
	var Fall7ToLimit: Int = 0,
	var Fall5To7: Int = 0,
	var Fall2To5: Int = 0,
	var Fall0To2: Int = 0
)
