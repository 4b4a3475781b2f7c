/*
 * Writes and reads bottom-sheet display arguments to and from an Android Parcel by hand.
 * writeToParcel and createFromParcel must handle the fields in the same order, so a new field
 * needs matching edits in both.
 */
package com.renvadex.productDetail.core.ui.webviewbottomsheet

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

/**
 * WebViewBottomSheet argument data model.
 *
 * Carries the URL, title, height and display options of a WebView-based bottom sheet.
 */
@Serializable
data class WebViewBottomSheetArgs(
    val url: String,
    val title: String?,
    val height: Int?,
    val showClose: Boolean = false,
    val showLoading: Boolean = false,
    val completeToast: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewBottomSheetArgs> = object :
            Parcelable.Creator<WebViewBottomSheetArgs> {
            override fun createFromParcel(parcel: Parcel): WebViewBottomSheetArgs {
                // Reads fields in the order writeToParcel writes them. For height, it reads a
                // presence flag first and reads the value only when the flag is nonzero.
                return WebViewBottomSheetArgs(
                    url = parcel.readString()!!,
                    title = parcel.readString(),
                    height = if (parcel.readInt() == 0) null else parcel.readInt(),
                    showClose = parcel.readInt() != 0,
                    showLoading = parcel.readInt() != 0,
                    completeToast = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<WebViewBottomSheetArgs>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
        // Height is written as a presence flag and then the value: 300 becomes 1, 300, and null
        // becomes just 0.
        if (height != null) {
            dest.writeInt(1)
            dest.writeInt(height)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (showClose) 1 else 0)
        dest.writeInt(if (showLoading) 1 else 0)
        dest.writeString(completeToast)
    }
}
