/*
 * Holds one record whose JSON fields are mapped by Gson and that can travel through an Android
 * Parcel: writeToParcel flattens the six fields, and CREATOR rebuilds an instance through the
 * Parcel constructor.
 */
package com.cyvivio.app.main.market.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LhbStock(
    @SerializedName("Type")
    var type: Int = 0,

    @SerializedName("Market")
    var market: Int = 0,

    @SerializedName("Code")
    var code: String? = "",

    /**
     * 龙虎榜ID
     */
    @SerializedName("LhbID")
    var lhbId: Int = 0,

    @SerializedName("CapitalType")
    var capitalType: String? = "",

    /**
     * 上市时间
     */
    var onListDate: String? = ""

) : Parcelable {
    /**
     * Reads values in the same order writeToParcel writes them (int, int, string, int, string,
     * string); changing either side alone shifts later values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(market)
        dest.writeString(code)
        dest.writeInt(lhbId)
        dest.writeString(capitalType)
        dest.writeString(onListDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LhbStock> {
        override fun createFromParcel(parcel: Parcel): LhbStock {
            return LhbStock(parcel)
        }

        override fun newArray(size: Int): Array<LhbStock?> {
            return arrayOfNulls(size)
        }
    }
}
