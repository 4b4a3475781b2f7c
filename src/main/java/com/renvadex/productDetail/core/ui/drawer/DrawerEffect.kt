/*
 * Defines the one-shot effects a product-detail drawer can emit, each written by hand as a
 * Parcelable so it can travel inside a Parcel or Bundle. Every variant writes its fields in a
 * fixed order and its Creator reads them back in that same order, so the two must change together.
 * Booleans are stored as ints, 1 for true and 0 for false, and any nonzero int reads back as true.
 * The navigation variants share two flags through NavigationEffect, and the two singleton variants
 * write a placeholder int that their Creators read and discard.
 */
package com.renvadex.productDetail.core.ui.drawer

import android.os.Parcel
import android.os.Parcelable

import com.renvadex.productDetail.core.domain.model.OptionListEntry
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetArgs

sealed interface DrawerEffect: Parcelable {
    data class SetHeight(val height: Int): DrawerEffect {
        companion object {
            @JvmField val CREATOR = SetHeightCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * The parcel holds exactly one int, so createFromParcel reads exactly one int back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(height) }

        class SetHeightCreator: Parcelable.Creator<SetHeight> {
            override fun createFromParcel(source: Parcel): SetHeight = SetHeight(source.readInt())
            override fun newArray(size: Int): Array<out SetHeight?> = arrayOfNulls(size)
        }
    }

    /**
     * Lets a consumer handle every navigation variant through the same two flags. In the parcel
     * these flags always come after the variant's own payload.
     */
    interface NavigationEffect: DrawerEffect {
        val shouldSetCurrentHeight: Boolean
        val shouldPopBackStack: Boolean
    }

    data class NavigateOptionList(
        val optionListEntry: OptionListEntry,
        override val shouldSetCurrentHeight: Boolean,
        override val shouldPopBackStack: Boolean,
        val isGroupProduct: Boolean
    ): NavigationEffect {
        companion object {
            @JvmField val CREATOR = NavigateOptionListCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * Order is entry, then the three flags as 1 or 0. Because the flags are all plain ints,
         * swapping two writes would not fail; the booleans would just be silently mixed up. For
         * example, true, false, true is written as 1, 0, 1.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(optionListEntry)
            dest.writeInt(if (shouldSetCurrentHeight) 1 else 0)
            dest.writeInt(if (shouldPopBackStack) 1 else 0)
            dest.writeInt(if (isGroupProduct) 1 else 0)
        }

        class NavigateOptionListCreator : Parcelable.Creator<NavigateOptionList> {
            /**
             * The cast to a non-null OptionListEntry throws if readSerializable returns null or an
             * object of another type.
             */
            override fun createFromParcel(source: Parcel): NavigateOptionList = NavigateOptionList(
                optionListEntry = source.readSerializable() as OptionListEntry,
                shouldSetCurrentHeight = source.readInt() != 0,
                shouldPopBackStack = source.readInt() != 0,
                isGroupProduct = source.readInt() != 0
            )
            override fun newArray(size: Int): Array<out NavigateOptionList?> = arrayOfNulls(size)
        }
    }

    data class NavigateOptionSelection(
        val optionSelectionEntry: OptionSelectionEntry,
        override val shouldSetCurrentHeight: Boolean,
        override val shouldPopBackStack: Boolean
    ): NavigationEffect {
        companion object {
            @JvmField val CREATOR = NavigateOptionSelectionCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The layout here is the entry followed by two flags, with no third flag as in
            // NavigateOptionList.
            dest.writeSerializable(optionSelectionEntry)
            dest.writeInt(if (shouldSetCurrentHeight) 1 else 0)
            dest.writeInt(if (shouldPopBackStack) 1 else 0)
        }

        class NavigateOptionSelectionCreator : Parcelable.Creator<NavigateOptionSelection> {
            override fun createFromParcel(source: Parcel): NavigateOptionSelection = NavigateOptionSelection(
                optionSelectionEntry = source.readSerializable() as OptionSelectionEntry,
                shouldSetCurrentHeight = source.readInt() != 0,
                shouldPopBackStack = source.readInt() != 0
            )
            override fun newArray(size: Int): Array<out NavigateOptionSelection?> = arrayOfNulls(size)
        }
    }

    /**
     * This variant has the same fields and byte layout as NavigateOptionSelection. The bytes alone
     * cannot tell the two apart; only the Creator chosen for the class decides which one is
     * rebuilt.
     */
    data class UpdateOptionSelection(
        val optionSelectionEntry: OptionSelectionEntry,
        override val shouldSetCurrentHeight: Boolean,
        override val shouldPopBackStack: Boolean
    ): NavigationEffect {
        companion object {
            @JvmField val CREATOR = UpdateOptionSelectionCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(optionSelectionEntry)
            dest.writeInt(if (shouldSetCurrentHeight) 1 else 0)
            dest.writeInt(if (shouldPopBackStack) 1 else 0)
        }

        class UpdateOptionSelectionCreator : Parcelable.Creator<UpdateOptionSelection> {
            override fun createFromParcel(source: Parcel): UpdateOptionSelection = UpdateOptionSelection(
                optionSelectionEntry = source.readSerializable() as OptionSelectionEntry,
                shouldSetCurrentHeight = source.readInt() != 0,
                shouldPopBackStack = source.readInt() != 0
            )
            override fun newArray(size: Int): Array<out UpdateOptionSelection?> = arrayOfNulls(size)
        }
    }

    data class NavigateOrderDrawer(
        override val shouldSetCurrentHeight: Boolean,
        override val shouldPopBackStack: Boolean
    ): NavigationEffect {
        companion object {
            @JvmField val CREATOR = NavigateOrderDrawerCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * This variant has no payload, so the parcel holds just the two flag ints.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (shouldSetCurrentHeight) 1 else 0)
            dest.writeInt(if (shouldPopBackStack) 1 else 0)
        }

        class NavigateOrderDrawerCreator : Parcelable.Creator<NavigateOrderDrawer> {
            override fun createFromParcel(source: Parcel): NavigateOrderDrawer = NavigateOrderDrawer(
                shouldSetCurrentHeight = source.readInt() != 0,
                shouldPopBackStack = source.readInt() != 0
            )
            override fun newArray(size: Int): Array<out NavigateOrderDrawer?> = arrayOfNulls(size)
        }
    }

    data class NavigateOptionInput(
        val stockNo: Long
    ): DrawerEffect {
        companion object {
            @JvmField val CREATOR = NavigateOptionInputCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // stockNo is written as a 64-bit long and must be read with readLong, not readInt.
            dest.writeLong(stockNo)
        }

        class NavigateOptionInputCreator : Parcelable.Creator<NavigateOptionInput> {
            override fun createFromParcel(source: Parcel): NavigateOptionInput = NavigateOptionInput(
                stockNo = source.readLong()
            )
            override fun newArray(size: Int): Array<out NavigateOptionInput?> = arrayOfNulls(size)
        }
    }

    /**
     * This variant has the same single-long layout as NavigateOptionInput.
     */
    data class NavigateOptionAddOn(
        val stockNo: Long
    ): DrawerEffect {
        companion object {
            @JvmField val CREATOR = NavigateOptionAddOnCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(stockNo)
        }

        class NavigateOptionAddOnCreator : Parcelable.Creator<NavigateOptionAddOn> {
            override fun createFromParcel(source: Parcel): NavigateOptionAddOn = NavigateOptionAddOn(
                stockNo = source.readLong()
            )
            override fun newArray(size: Int): Array<out NavigateOptionAddOn?> = arrayOfNulls(size)
        }
    }

    data object Close: DrawerEffect {
        @JvmField val CREATOR = CloseCreator()

        override fun describeContents(): Int = 0

        /**
         * A placeholder 1 is written so the parcel is not empty for this variant, and the Creator
         * consumes it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        class CloseCreator : Parcelable.Creator<Close> {
            override fun createFromParcel(source: Parcel): Close {
                // The placeholder is read and ignored to keep the parcel position in step with
                // what was written. The same singleton is returned, so equality and identity
                // checks still hold after a round trip.
                source.readInt()
                return Close
            }

            override fun newArray(size: Int): Array<out Close?> = arrayOfNulls(size)
        }
    }

    data object ShowCartResultBottomSheet: DrawerEffect {
        @JvmField val CREATOR = ShowCartResultBottomSheetCreator()

        override fun describeContents(): Int = 0

        /**
         * This uses the same placeholder scheme as Close: write 1, read it back and discard it,
         * then return the singleton.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

        class ShowCartResultBottomSheetCreator : Parcelable.Creator<ShowCartResultBottomSheet> {
            override fun createFromParcel(source: Parcel): ShowCartResultBottomSheet {
                source.readInt()
                return ShowCartResultBottomSheet
            }

            override fun newArray(size: Int): Array<out ShowCartResultBottomSheet?> = arrayOfNulls(size)
        }
    }

    data class ShowProgressBar(val isLoading: Boolean): DrawerEffect {
        companion object {
            @JvmField val CREATOR = ShowProgressBarCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * For example, isLoading = false is written as 0 and read back as false.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(if (isLoading) 1 else 0) }

        class ShowProgressBarCreator : Parcelable.Creator<ShowProgressBar> {
            override fun createFromParcel(source: Parcel): ShowProgressBar = ShowProgressBar(source.readInt() != 0)
            override fun newArray(size: Int): Array<out ShowProgressBar?> = arrayOfNulls(size)
        }
    }

    data class ShowWebViewBottomSheet(val args: WebViewBottomSheetArgs): DrawerEffect {
        companion object {
            @JvmField val CREATOR = ShowWebViewBottomSheetCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * Parcelling is delegated to args, so this variant's layout is exactly what
         * WebViewBottomSheetArgs writes. No class name is written first, so reading must go
         * straight through WebViewBottomSheetArgs.CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { args.writeToParcel(dest, flags) }

        class ShowWebViewBottomSheetCreator : Parcelable.Creator<ShowWebViewBottomSheet> {
            override fun createFromParcel(source: Parcel): ShowWebViewBottomSheet = ShowWebViewBottomSheet(
                WebViewBottomSheetArgs.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<out ShowWebViewBottomSheet?> = arrayOfNulls(size)
        }
    }
}
