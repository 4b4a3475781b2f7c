package com.skplanet.skpad.benefit.presentation.interstitial

import android.app.Activity
import android.view.View

/**
 * Subclasses build the error view from the given activity's inflater.
 */
abstract class InterstitialErrorViewHolder {
    /**
     * @param activity To use activity.getLayoutInflater().
     * @return Error view
     */
    abstract fun getErrorView(activity: Activity): View
}
