/*
 * Parcelable record of a delayed click. writeToParcel writes the key, the delay time and the
 * participation timestamp in the order createFromParcel reads them back, so both must change
 * together. participateTime defaults to construction time, but unparceling restores the written
 * value.
 */
package co.vellezo.offerwall.ui.base.detail

import android.os.Parcel
import android.os.Parcelable

internal data class AODelayCpcData(
   val clickKey: String,
   val delayCompletedTime : Int,
   val participateTime: Long = System.currentTimeMillis(),
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clickKey)
        parcel.writeInt(delayCompletedTime)
        parcel.writeLong(participateTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AODelayCpcData> {
        override fun createFromParcel(parcel: Parcel): AODelayCpcData {
            return AODelayCpcData(parcel.readString()!!, parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<AODelayCpcData?> {
            return arrayOfNulls(size)
        }
    }
}
