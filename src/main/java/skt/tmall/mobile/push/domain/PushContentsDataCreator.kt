/*
 * Rebuilds a PushContentsData from a Parcel by reading the values in the order writeToParcel wrote
 * them, then restores contents from the trailing JSON string.
 */
package skt.tmall.mobile.push.domain

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class PushContentsDataCreator : Parcelable.Creator<PushContentsData> {

    /**
     * The string read right after the boolean int is roomId, and the !! throws if it is null.
     * Malformed JSON in the last string makes the JSONObject constructor throw JSONException.
     */
    override fun createFromParcel(parcel: Parcel): PushContentsData {
        return PushContentsData(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                0 != parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()).apply { contents = JSONObject(parcel.readString() ?: "{}") }
    }

    /**
     * Gives the Parcelable framework a null-filled array of the requested size.
     */
    override fun newArray(size: Int): Array<PushContentsData?> {
        return arrayOfNulls(size)
    }
}
