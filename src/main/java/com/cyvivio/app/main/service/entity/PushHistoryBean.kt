/*
 * Holds one push history entry's title and content, both defaulting to empty strings.
 */
package com.cyvivio.app.main.service.entity

data class PushHistoryBean(var title:String? = "",
                           var content:String? = "")
