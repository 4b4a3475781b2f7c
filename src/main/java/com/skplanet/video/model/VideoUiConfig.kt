/*
 * Carries the drawable resource ids for the video player's control icons, each defaulting to a
 * bundled drawable, and makes them Parcelable so a config can be passed in an Intent or Bundle.
 * writeToParcel writes the seven ints in constructor order, and createFromParcel reads them back
 * by position in that same order.
 */
package com.skplanet.video.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.skplanet.video.R

data class VideoUiConfig(
    @DrawableRes var fullscreenBtnResId: Int = R.drawable.skpad_video_ico_video_fullscreen,
    @DrawableRes var soundVolumeSelectorResId: Int = R.drawable.skpad_video_sound_volume_selector,
    @DrawableRes var playBtnResId: Int = R.drawable.skpad_video_btn_video_play,
    @DrawableRes var pauseBtnResId: Int = R.drawable.skpad_video_btn_video_pause,
    @DrawableRes var moreBtnResId: Int = R.drawable.skpad_video_btn_video_more,
    @DrawableRes var replayBtnResId: Int = R.drawable.skpad_video_btn_video_restart,
    @DrawableRes var rewardProgressInnerTextResId: Int = R.drawable.skpad_video_bg_circle_gray
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(fullscreenBtnResId)
            writeInt(soundVolumeSelectorResId)
            writeInt(playBtnResId)
            writeInt(pauseBtnResId)
            writeInt(moreBtnResId)
            writeInt(replayBtnResId)
            writeInt(rewardProgressInnerTextResId)
        }
    }

    /**
     * Returns 0 because only plain ints are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoUiConfig> {
        override fun createFromParcel(parcel: Parcel): VideoUiConfig {
            // Arguments are positional, so the reads must match the write order exactly; adding or
            // reordering a field means changing both lists together.
            return VideoUiConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<VideoUiConfig?> {
            return arrayOfNulls(size)
        }
    }
}
