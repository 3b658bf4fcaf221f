/*
 * Implementers expose a publish date string and a copy operation taking a BusinessIndexBean.
 */
package com.cyvivio.common.database.entity

import com.cyvivio.app.main.market.indexcapturedragon.entity.BusinessIndexBean

interface BusinessIndexProvider {

    fun getPublishDate(): String

    fun copyBusinessIndexBean(businessIndexBean: BusinessIndexBean)
}
