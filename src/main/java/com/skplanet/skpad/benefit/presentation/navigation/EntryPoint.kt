/*
 * Parcelable value saying where navigation came from: a Type plus an optional unit id, session id
 * and name postfix. writeToParcel and Creator.createFromParcel must keep the same field order.
 * name joins the type key with the postfix.
 */
package com.skplanet.skpad.benefit.presentation.navigation

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
public data class EntryPoint @JvmOverloads constructor(val type: Type, val unitId: String? = null, val sessionId: ParcelUuid? = null, val namePostfix: String? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum constant name is written, not the key returned by toString, because the Creator
        // reads it back with valueOf.
        parcel.writeString(type.name)
        parcel.writeString(unitId)
        parcel.writeParcelable(sessionId, flags)
        parcel.writeString(namePostfix)
    }

    @Keep
    public enum class Type(private val key: String) {
        NATIVE("native"),
        NATIVE_TO_FEED_OVERLAY("native_to_feed_overlay"),
        INTERSTITIAL("interstitial"),
        POP("pop"),
        POP_SERVICE_NOTI("pop_service_noti"),
        IN_APP_POP("in_app_pop"),
        PUSH("push"),
        PUSH_SERVICE_NOTI("push_service_noti"),
        CUSTOM_PUSH("custom_push"),

        /**
         * 탭 영역을 통한 진입.
         */
        CUSTOM_TAB_HOME("custom_tab_home"),

        /**
         * Custom Entry Point 사용시 진입.
         */
        CUSTOM_ENTRY_POINT("custom_entry_point");

        override fun toString(): String {
            return this.key
        }
    }

    @Keep
    public class Creator : Parcelable.Creator<EntryPoint> {
        override fun createFromParcel(parcel: Parcel): EntryPoint {
            // A null string fails the non-null assertion, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            val type = parcel.readString()!!
            val unitId = parcel.readString()
            // EntryPoint's class loader is used to rebuild the ParcelUuid.
            val sessionId = parcel.readParcelable<ParcelUuid>(EntryPoint::class.java.classLoader)
            val namePostfix = parcel.readString()

            return EntryPoint(Type.valueOf(type), unitId, sessionId, namePostfix)
        }

        override fun newArray(size: Int): Array<EntryPoint?> {
            return arrayOfNulls(size)
        }
    }

    val name: String
        get() {
            // Example: PUSH with postfix "abc" gives "push_abc"; with no postfix it gives "push".
            if (namePostfix != null) {
                var array = arrayOfNulls<String>(2)
                array[0] = type.toString()
                array[1] = namePostfix
                return array.joinToString("_")
            }

            return type.toString()
        }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable unmarshalling looks up by
         * name.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
