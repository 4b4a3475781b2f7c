/*
 * Carries a point value and three flags as a Parcelable, written and read field by field.
 */
package com.renvadex.review.vo

import android.os.Parcel
import android.os.Parcelable

data class ReviewRemind(
    val point: Int,
    val hasScore: Boolean,
    val hasMedia: Boolean,
    val fromExit: Boolean
):
    Parcelable {
    override fun describeContents(): Int { return 0 }
    /**
     * Booleans are written as 1 or 0 and read back by checking for nonzero, so the writes here and
     * the reads in createFromParcel must keep the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(point)
        dest.writeInt(if (hasScore) 1 else 0)
        dest.writeInt(if (hasMedia) 1 else 0)
        dest.writeInt(if (fromExit) 1 else 0)
    }
    companion object CREATOR : Parcelable.Creator<ReviewRemind> {
        override fun createFromParcel(parcel: Parcel) = ReviewRemind(
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0)
        override fun newArray(size: Int): Array<ReviewRemind?> = arrayOfNulls(size)
    }
}
