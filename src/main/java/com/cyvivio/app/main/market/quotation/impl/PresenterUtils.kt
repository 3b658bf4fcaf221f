/*
 * Builds a QuotationModel, falling back to its no-arg constructor when url is null or empty.
 */
package com.cyvivio.app.main.market.quotation.impl

import android.text.TextUtils

object PresenterUtils {
    fun createQuotationModel(url: String?): QuotationModel {
        return if (!TextUtils.isEmpty(url)) {
            QuotationModel(url)
        } else {
            QuotationModel()
        }
    }
}
