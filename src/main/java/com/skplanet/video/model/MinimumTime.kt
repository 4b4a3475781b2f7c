/*
 * Holds a rule for the minimum watch time and turns it into whole seconds for a duration given in
 * milliseconds. It writes itself to a Parcel as the type name followed by the value.
 */
package com.skplanet.video.model

import android.os.Parcel
import android.os.Parcelable

data class MinimumTime(
    val type: Type,
    val value: Int
) : Parcelable {
    enum class Type {
        PlayEnd,
        PlayStart,
        Percentage,
        Time,
        Unknown
    }

    /**
     * Example: a duration of 30500 ms gives 30 s. Percentage 50 gives 15, Time 45 is capped to 30,
     * and Percentage 1 gives 0, which becomes 1.
     */
    fun makeMinimumTimeInSecond(duration: Long): Long {
        val durationInSec = duration.clampToNonNegative() / 1000
        val trackingTimeInSec = when (type) {
            Type.PlayEnd, Type.Unknown -> {
                durationInSec
            }

            Type.PlayStart -> {
                1L
            }

            Type.Percentage -> {
                value * durationInSec / 100
            }

            Type.Time -> {
                value.toLong()
            }
        }.coerceAtMost(durationInSec)

        //Exception.
        if (duration <= 0) return -1
        // A duration of zero or less has already returned -1 above, whatever the type. A positive
        // duration never yields less than 1.
        return if (trackingTimeInSec <= 0) 1 else trackingTimeInSec
    }

    /**
     * Reads in the same order that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().let { type ->
            enumValueOf(type!!)
        },
        parcel.readInt()
    )

    private fun Long.clampToNonNegative(): Long {
        return if (this < 0) 0 else this
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<MinimumTime> {
        override fun createFromParcel(parcel: Parcel): MinimumTime {
            return MinimumTime(parcel)
        }

        override fun newArray(size: Int): Array<MinimumTime?> {
            return arrayOfNulls(size)
        }
    }
}
