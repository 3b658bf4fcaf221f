/*
 * Holds mutable paging and sort options, which ProfitEffectReq and SortServiceReq read when
 * building their bodies.
 */
package com.cyvivio.app.main.api.model

data class SortParams(var sort_field:String? = "",
                      var begin:Int = 0,
                      var count:Int = 10,
                      var desc:Boolean = true
)
