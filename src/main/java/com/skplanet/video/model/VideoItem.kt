/*
 * Carries a fetched video item and writes it to a Parcel. Its minimum-time rule is written first
 * and read back through MinimumTime's own creator.
 */
package com.skplanet.video.model

import android.os.Parcel
import android.os.Parcelable

data class VideoItem(
    val minimumTime: MinimumTime,
    val finalLandingBeacon: String,
    val postbackUrl: String,
    val sessionId: String,
    val showLandingPageOnOverlay: Boolean,
    val unitDeviceToken: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel, because fields are read back by position. The
     * boolean is stored as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        minimumTime.writeToParcel(parcel, flags)
        parcel.writeString(finalLandingBeacon)
        parcel.writeString(postbackUrl)
        parcel.writeString(sessionId)
        parcel.writeInt(if (showLandingPageOnOverlay) 1 else 0)
        parcel.writeString(unitDeviceToken)
    }

    companion object CREATOR : Parcelable.Creator<VideoItem> {
        override fun createFromParcel(parcel: Parcel): VideoItem {
            return VideoItem(
                minimumTime = MinimumTime.createFromParcel(parcel),
                finalLandingBeacon = parcel.readString()!!,
                postbackUrl = parcel.readString()!!,
                sessionId = parcel.readString()!!,
                showLandingPageOnOverlay = parcel.readInt() != 0,
                unitDeviceToken = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoItem?> {
            return arrayOfNulls(size)
        }
    }
}
