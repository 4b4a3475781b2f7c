package com.skplanet.resource.bottomsheet

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Interface for providing fragments to be displayed in a bottom sheet dialog.
 *
 * Implementations of this interface are responsible for creating and returning a fragment instance
 * that can be shown in a `SKPAdBottomSheet` dialog. This can be used to dynamically load
 * different fragments based on specific conditions or input data.
 */
interface SKPAdBottomSheetFragmentProvider {
    /**
     * Provides a fragment instance to be displayed in the bottom sheet dialog.
     *
     * @param activity The context used to access application-specific resources and classes.
     * @param extras Optional extras data that can be used to customize the fragment's content or behavior.
     * @return A `Fragment` instance to be displayed in the bottom sheet.
     */
    fun getFragment(activity: Context, extras: Bundle?): Fragment
}
