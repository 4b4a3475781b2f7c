/*
 * Converts the internal Ad model to and from AOVideoAd, a flat video-ad record that can cross
 * Android process and component boundaries as a Parcelable. toAd nests the display text into a new
 * ViewItemsInfo, and toVideoAd flattens it back out. Parceling is written by hand, so
 * writeToParcel and createFromParcel must keep the same field order and types.
 */
package co.vellezo.offerwall.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

internal fun AOVideoAd.toAd(): Ad {
    return Ad().apply {
        id = this@toAd.id
        viewItemsInfo = ViewItemsInfo().apply {
            title = this@toAd.title
            subtitle = this@toAd.subtitle
            eventNotice = this@toAd.eventNotice
            noticeDetail = this@toAd.noticeDetail
            eventNoticeImage = this@toAd.eventNoticeImage
            titleBar = this@toAd.titleBar
            callToAction = this@toAd.callToAction
            image = this@toAd.image
        }
        nextParticipateAt = this@toAd.nextParticipateAt
        delayCompleteAt = this@toAd.delayCompleteAt
        adDetailVideo = this@toAd.adDetailVideo
    }
}

/**
 * Missing viewItemsInfo text becomes an empty string, but eventNoticeImage and titleBar stay null.
 * The !! on adDetailVideo throws NullPointerException when the Ad has no video detail.
 */
internal fun Ad.toVideoAd(): AOVideoAd {
    return AOVideoAd(
        id = this@toVideoAd.id,
        title = this@toVideoAd.viewItemsInfo?.title ?: "",
        subtitle = this@toVideoAd.viewItemsInfo?.subtitle ?: "",
        eventNotice = this@toVideoAd.viewItemsInfo?.eventNotice ?: "",
        noticeDetail = this@toVideoAd.viewItemsInfo?.noticeDetail ?: "",
        eventNoticeImage = this@toVideoAd.viewItemsInfo?.eventNoticeImage,
        titleBar = this@toVideoAd.viewItemsInfo?.titleBar,
        nextParticipateAt = this@toVideoAd.nextParticipateAt,
        delayCompleteAt = this@toVideoAd.delayCompleteAt,
        callToAction = this@toVideoAd.viewItemsInfo?.callToAction ?: "",
        adDetailVideo = this@toVideoAd.adDetailVideo!!,
        image = this@toVideoAd.viewItemsInfo?.image ?: ""
    )
}

data class AOVideoAd(
    val id: Int,
    val title: String,
    val subtitle: String,
    val eventNotice: String,
    val noticeDetail: String,
    val eventNoticeImage: String?,
    val titleBar: String?,
    val nextParticipateAt: Long,
    val delayCompleteAt: Long,
    val callToAction: String,
    val adDetailVideo: AOAdDetailVideo,
    val image: String
) : Parcelable {
    /**
     * Exposing CREATOR as a static JVM field lets the Android framework find it when it rebuilds
     * instances from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AOVideoAd> = Creator()
    }

    class Creator : Parcelable.Creator<AOVideoAd> {
        override fun createFromParcel(parcel: Parcel): AOVideoAd {
            // Fields are read in the exact order writeToParcel writes them. Only eventNoticeImage
            // and titleBar may come back null; a null in any other string slot throws.
            return AOVideoAd(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcelableCreator<AOAdDetailVideo>().createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AOVideoAd?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(eventNotice)
        dest.writeString(noticeDetail)
        dest.writeString(eventNoticeImage)
        dest.writeString(titleBar)
        dest.writeLong(nextParticipateAt)
        dest.writeLong(delayCompleteAt)
        dest.writeString(callToAction)
        // The nested video detail is written inline rather than as a tagged Parcelable, so it is
        // read back directly through its own creator at this same position.
        adDetailVideo.writeToParcel(dest, flags)
        dest.writeString(image)
    }
}
