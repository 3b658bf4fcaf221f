/*
 * Collects ETF screening filters, the page window (begin, count) and sort settings, and transferTo
 * converts them into the request parameter object.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.model.DZQueryETFReq

class ETFParameter constructor(

    val typeList: List<String>? = ArrayList(),

    val publisherList: List<String>? = ArrayList(),

    val assetClassList: List<String>? = ArrayList(),

    val investAreaList: List<String>? =  ArrayList(),

    val investDirectionList: List<String>? = ArrayList(),

    val costThanStart: Double = .0,

    val costThanEnd: Double = .0,

    val assetScaleStart: Double = .0,

    val assetScaleEnd: Double = .0,

    val sortField: String = "",

    val begin: Int = 0,

    val count: Int = 20,

    val desc: Int = 0) {

    /**
     * Builds a new request object on every call and reads only constructor values, so repeated
     * calls give equal but separate objects. The filter lists, including null ones, are assigned
     * as they are. With the defaults, both ranges are sent as low 0.0 and high 0.0.
     */
    fun transferTo(): DZQueryETFReq.DZETFParams {

        val etfParams = DZQueryETFReq.DZETFParams(sortField, begin, count, desc)

        etfParams.types = typeList

        etfParams.publishers = publisherList

        etfParams.assetTypes = assetClassList

        etfParams.investAreas = investAreaList

        etfParams.investDirections = investDirectionList

        // Each range gets its own low/high object, so changing one range never changes the other.
        val regularPay = DZQueryETFReq.DZETFLowHighParams()

        regularPay.low = costThanStart
        regularPay.high = costThanEnd

        etfParams.f_regular_pay = regularPay

        val assetSize = DZQueryETFReq.DZETFLowHighParams()

        assetSize.low = assetScaleStart
        assetSize.high = assetScaleEnd

        etfParams.f_asset_size = assetSize

        return etfParams
    }

}
