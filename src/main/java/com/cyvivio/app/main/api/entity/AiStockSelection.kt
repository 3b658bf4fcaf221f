/*
 * Holds one AI stock-selection result whose fields are filled from JSON keys given by the Gson
 * SerializedName annotations, and presents it through IStockName and ViewQuotationProvider. The
 * getters turn null fields into defaults (0, "", NaN), and quotation values the record does not
 * carry come back as NaN or null. The nested LimitUpReason is Parcelable: writeToParcel and the
 * Parcel constructor must handle its fields in the same order.
 */
package com.cyvivio.app.main.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.cyvivio.app.main.market.entity.ViewQuotationProvider
import com.cyvivio.app.main.market.quotation.Stocks
import com.google.gson.annotations.SerializedName
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.common.IStockName

/**
 * AI选股结果
 */
data class AiStockSelection(
    var market: Int? = 0,
    var code: String? = "",
    var name: String? = "",
    /**选中日开盘价*/
    @SerializedName("day_price")
    var dayPrice: Double? = Double.NaN,

    @SerializedName("rise_rate")
    var riseRate: Double? = Double.NaN,
    var rate: Double? = Double.NaN,
    @SerializedName("new_price")
    var newPrice: Double? = Double.NaN,
    @SerializedName("prev_close")
    var prevClose: Double? = Double.NaN,
    /**风口共振*/
    var resonate: Int? = 0,
    @SerializedName("core_tuyere")
    var coreTuyere: List<CoreTuyere>? = null,
//    统计周期中的涨幅
    @SerializedName("max_rise")
    var maxRise: Double? = null,
    @SerializedName("max_price")
    val maxPrice: Double? = Double.NaN,

    /**首次入选时间*/
    @SerializedName("first_date")
    val firstDate: String? = "",

    /**最后一个入选时间*/
    @SerializedName("lasted_date")
    val lastedDate: String? = "",

    /**更新数据时间*/
    val date: String? = "",

    var tradeRate: Double? = Double.NaN,
    var circValue: Double? = Double.NaN,

    /**在选天数*/
    @SerializedName("enter_days")
    var enterDays: Int? = null,
    /**行业板块列表*/
    @SerializedName("block_list")
    var blockList: List<String>? = null,
    /**涨停原因*/
    @SerializedName("lim_up_cause")
    var limUpCause: String? = "--",
    /**涨停原因所属板块（mid,code）*/
    @SerializedName("lim_up_cause_i_mid")
    var limUpCauseIMid: Int? = null,
    @SerializedName("lim_up_cause_i_code")
    var limUpCauseICode: String? = null,

    var typeName: String? = null,

    var typeId: Int? = null,
    @SerializedName("limit_up_reasons")
    var limitUpReasons: List<LimitUpReason>? = null
) : IStockName, ViewQuotationProvider {

    override fun getKey(): String {
        // Null market or code become 0 and "" before the key is built, so a record missing them
        // still produces a key instead of throwing.
        return Stocks.getKey(market ?: 0, code ?: "")
    }

    override fun getIStockMarket(): Int {
        return market ?: 0
    }

    override fun getIStockCode(): String {
        return code ?: ""
    }

    override fun getIsStockName(): String {
        return name ?: ""
    }

    val lastDate: String
        get() {
            // Cuts the "yyyy-MM-dd HH:mm:ss" update time down to its date part; if formatDate
            // throws, lastedDate is returned as it is, or "--" when that is null.
            return try {
                DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            } catch (e: Exception) {
                lastedDate ?: "--"
            }
        }
    /**首次入选时间，格式-HH:mm*/
    val firstSelectedDate: String
        get() = try {
            // Keeps only the HH:mm time of day of the first selection; on an exception the
            // unformatted firstDate is returned, or "--" when it is null.
            DateTimeUtils.formatDate(firstDate ?: "--",  "yyyy-MM-dd HH:mm:ss", "HH:mm")
        } catch (e: Exception) {
            firstDate ?: "--"
        }

    override fun getPrice(): Double {
        return newPrice ?: Double.NaN
    }

    override fun getPriceRiseRate(): Double {
        // The comparison is false both for a null rate and for NaN, so rate is used only when it
        // holds a real number. Example: rate = 1.2 gives 1.2; rate = NaN with riseRate = 2.5 gives
        // 2.5.
        return if (rate?.isNaN() == false) {
            rate!!
        } else {
            riseRate ?: Double.NaN
        }
    }

    /**
     * This record has no field for this value, so it always reports NaN, as do the other fixed
     * getters below.
     */
    override fun getRiseRate(): Double {
        return Double.NaN
    }

    override fun getAmount(): Double {
        return Double.NaN
    }

    override fun getCurrentVolume(): Double {
        return Double.NaN
    }

    override fun getLimitUpObAmount(): Double {
        return Double.NaN
    }

    /**
     * No limit-up shape is kept here, so it is reported as null rather than NaN.
     */
    override fun getLimitUpShape(): Int? {
        return null
    }

    override fun getMainBuyAmount(): Double {
        return Double.NaN
    }

    override fun getMainNetAmount(): Double {
        return Double.NaN
    }

    override fun getMainSellAmount(): Double {
        return Double.NaN
    }

    override fun getMarketValue(): Double {
        return Double.NaN
    }

    override fun getCircValue(): Double {
        return circValue ?: Double.NaN
    }

    override fun getTradeRate(): Double {
        return tradeRate ?: Double.NaN
    }

    override fun getBlockNameList(): List<String>? {
        return blockList
    }

    /**
     * Unlike the other getters, a missing maxRise falls back to 0.0, not NaN.
     */
    override fun getMaxRiseRate(): Double {
        return maxRise ?: 0.0
    }

    /**
     * The selection price is dayPrice, the opening price on the day the stock was selected.
     */
    override fun getSelectedPrice(): Double {
        return dayPrice ?: Double.NaN
    }

    /**
     * One entry of limitUpReasons, holding a limit-up cause, its block and its count.
     */
    data class LimitUpReason(
        /**涨停原因*/
        @SerializedName("lim_up_cause")
        var limUpCause: String? = null,

        @SerializedName("lim_up_cause_i_code")
        var limUpCauseICode: String? = null,
        /**涨停原因所属板块（mid,code）*/
        @SerializedName("lim_up_cause_i_mid")
        var limUpCauseIMid: Int? = null,

        @SerializedName("lim_up_count")
        var limUpCount: Int? = null,

        var rise: Double? = Double.NaN

    ) :Parcelable{
        /**
         * Reads two strings, then Int, Int and Double through readValue, which is the order
         * writeToParcel writes them; readValue restores a written null and the as? casts keep it
         * null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Double::class.java.classLoader) as? Double
        )

        /**
         * writeValue is used for the boxed numbers so that null values survive the round trip;
         * reordering these writes requires the same change in the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(limUpCause)
            parcel.writeString(limUpCauseICode)
            parcel.writeValue(limUpCauseIMid)
            parcel.writeValue(limUpCount)
            parcel.writeValue(rise)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so that Android can find it when it unparcels a
         * LimitUpReason.
         */
        companion object CREATOR : Parcelable.Creator<LimitUpReason> {
            override fun createFromParcel(parcel: Parcel): LimitUpReason {
                return LimitUpReason(parcel)
            }

            /**
             * The array starts filled with nulls for the framework to populate.
             */
            override fun newArray(size: Int): Array<LimitUpReason?> {
                return arrayOfNulls(size)
            }
        }

    }
}
