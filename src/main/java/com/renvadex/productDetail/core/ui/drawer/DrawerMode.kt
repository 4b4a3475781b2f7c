/*
 * Carries three drawer-wide flags as a Parcelable. They are written as three ints, 1 or 0, in
 * declaration order and read back in that same order, where any nonzero int means true.
 */
package com.renvadex.productDetail.core.ui.drawer

import android.os.Parcel
import android.os.Parcelable

/**
 * 드로어 전체에 적용될 상태 정보
 */
data class DrawerMode(
    /** 선물하기 플로우 여부 */
    val isGiftMode: Boolean,
    /** 스마트옵션 여부 */
    val isSmartOptionMode: Boolean,
    /** 그룹상품 여부 */
    val isGroupDetail: Boolean
): Parcelable {
    companion object {
        @JvmField val CREATOR = DrawerModeCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order (gift, smart option, group) must match the Creator's read order. For
     * example, gift mode alone is written as 1, 0, 0 and reads back as DrawerMode(true, false,
     * false).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isGiftMode) 1 else 0)
        dest.writeInt(if (isSmartOptionMode) 1 else 0)
        dest.writeInt(if (isGroupDetail) 1 else 0)
    }

    class DrawerModeCreator : Parcelable.Creator<DrawerMode> {
        override fun createFromParcel(source: Parcel): DrawerMode = DrawerMode(
            isGiftMode = source.readInt() != 0,
            isSmartOptionMode = source.readInt() != 0,
            isGroupDetail = source.readInt() != 0
        )
        override fun newArray(size: Int): Array<out DrawerMode?> = arrayOfNulls(size)
    }
}
