/*
 * Passes a mobile number, verification code and invite code through a Parcel, written and read
 * back in one fixed order.
 */
package com.cyvivio.app.main.user.bean

import android.os.Parcel
import android.os.Parcelable

data class UserSet(val mobile:String="",val verificationCode:String="",val inviteCode:String=""):Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; a null string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile)
        parcel.writeString(verificationCode)
        parcel.writeString(inviteCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR to rebuild instances through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<UserSet> {
        override fun createFromParcel(parcel: Parcel): UserSet {
            return UserSet(parcel)
        }

        override fun newArray(size: Int): Array<UserSet?> {
            return arrayOfNulls(size)
        }
    }

}
