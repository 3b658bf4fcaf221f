/*
 * A mutable, parcelable row model for one hotspot block. copyBean fills it from an API
 * CoreHotspot, copyPush refreshes its change rate from a live Symbol, and getKey identifies it by
 * market and code through Stocks.getKey. flag values 1 and 2 map to a label and a background
 * resource. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.cyvivio.app.main.market.corehotspot.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.cyvivio.R
import com.cyvivio.app.main.api.entity.CoreHotspot
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.Symbol
import net.valvarex.toolkit.listener.KeyMark

/**
 * Nullable fields default to 0, "", false or NaN, so a bare instance shows no data. lastClose
 * stays NaN until something assigns it.
 */
data class CoreHotspotBean(
    var blockId: Int? = 0,
    var blockName: String? = "",
    var changeRise: Double? = Double.NaN,
    var blockMarket: Int? = 0,
    var blockCode: String? = "",
    var isBlockTagNew: Boolean? = false,
    var isBlockTagCXXY: Boolean? = false,
    var lastClose: Double = Double.NaN,
    var isSelected: Boolean = false,
    var count: Int?= null,
    var limUpCount: Int?= null,//是否有连板天数
    var limUpTopDepth: Int?= null,//最高几进几
    var limUpCondsCount: Int?= null,//涨停总数N字涨停数
    var flag: Int?= null,//主次线 1.主线 2.次主线
) : KeyMark, Parcelable {
    /**
     * Boxed fields go through readValue so a written null comes back as null. lastClose and
     * isSelected use primitive forms and are never null, and any nonzero byte reads as selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readDouble(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
    ) {
    }

    /**
     * A null market falls back to 0 and a null code to "", so a key is always built, even for an
     * unfilled bean.
     */
    override fun getKey(): String {
        val market = blockMarket ?: 0
        val code = blockCode ?: ""
        return Stocks.getKey(market, code)
    }

    /**
     * The symbol receives this bean's lastClose before getChangePct runs, so swapping these two
     * lines changes which close value that call can see.
     */
    fun copyPush(context: Context, symbol: Symbol) {
        symbol.lastClose = lastClose
        changeRise = symbol.getChangePct(context)
    }

    /**
     * A missing name becomes "--" and a missing rate becomes NaN. The tag, count, limit-up and
     * flag fields are copied as they are, nulls included. isBlockTagNew, lastClose and isSelected
     * are left untouched.
     */
    fun copyBean(coreHotspot: CoreHotspot) {
        blockId = coreHotspot.block_id ?: 0
        blockName = coreHotspot.block_name ?: "--"
        changeRise = coreHotspot.block_rr ?: Double.NaN
        blockMarket = coreHotspot.block_mid ?: 0
        blockCode = coreHotspot.block_code ?: ""
        isBlockTagCXXY = coreHotspot.block_tag_1
        count = coreHotspot.tuyere_stock_count
        limUpCount = coreHotspot.lim_up_count
        limUpTopDepth = coreHotspot.lim_up_top_depth
        limUpCondsCount = coreHotspot.lim_up_conds_count
        flag = coreHotspot.is_primary
    }

    fun getFlagName(context: Context): String?{//主线1或次主线2
        return when(flag){
            1 -> context.getString(R.string.single_mainstream)
            2 -> context.getString(R.string.single_sub_mainstream)
            else -> null
        }
    }

    /**
     * Returns 0 for any flag other than 1 or 2, including null, meaning no background resource.
     */
    fun getFlagBackgroundResId(): Int{
        return when(flag){
            1 -> R.drawable.bg_mainstream
            2 -> R.drawable.bg_sub_mainstream
            else -> 0
        }
    }

    /**
     * The write order here must match the parcel constructor's read order field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(blockId)
        parcel.writeString(blockName)
        parcel.writeValue(changeRise)
        parcel.writeValue(blockMarket)
        parcel.writeString(blockCode)
        parcel.writeValue(isBlockTagNew)
        parcel.writeValue(isBlockTagCXXY)
        parcel.writeDouble(lastClose)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeValue(count)
        parcel.writeValue(limUpCount)
        parcel.writeValue(limUpTopDepth)
        parcel.writeValue(limUpCondsCount)
        parcel.writeValue(flag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreHotspotBean> {
        override fun createFromParcel(parcel: Parcel): CoreHotspotBean {
            return CoreHotspotBean(parcel)
        }

        override fun newArray(size: Int): Array<CoreHotspotBean?> {
            return arrayOfNulls(size)
        }
    }
}
