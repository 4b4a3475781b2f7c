/*
 * Builds the default error screen for an interstitial by inflating one fixed layout and filling
 * its image, title and description from three open getters. A subclass can override any getter to
 * change that piece while keeping the same layout and view lookup. getErrorView calls the getters
 * again each time it runs, so an override applies to every view built afterwards.
 */
package com.skplanet.skpad.benefit.presentation.interstitial

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.skplanet.lib.SKPAdLog

open class InterstitialDefaultErrorViewHolder : InterstitialErrorViewHolder() {
    companion object {
        /**
         * Log tag for the debug line in getErrorView.
         */
        const val TAG = "InterstitialAdDefaultErrorViewHolder"
    }

    @DrawableRes
    open fun getDefaultErrorImageResourceId(): Int {
        return R.drawable.skpad_ic_interstitial_empty_image
    }

    /**
     * Resolved through the passed context, which getErrorView supplies as the activity, so the
     * text follows that activity's resources and locale.
     */
    open fun getDefaultErrorTitleText(context: Context): String {
        return context.getString(R.string.skpad_feed_error_view_title)
    }

    open fun getDefaultErrorDescriptionText(context: Context): String {
        return context.getString(R.string.skpad_feed_error_view_description)
    }

    override fun getErrorView(activity: Activity): View {
        // A null root with attachToRoot false returns a parentless view and ignores the layout
        // root's layout_ attributes; the caller decides where it goes.
        val interstitialErrorView = activity.layoutInflater.inflate(R.layout.skpad_view_interstitial_error, null, false)
        val interstitialErrorImageView = interstitialErrorView.findViewById<ImageView>(R.id.interstitial_error_imageview)
        val interstitialErrorTitleView = interstitialErrorView.findViewById<TextView>(R.id.interstitial_error_title)
        val interstitialErrorDescriptionView = interstitialErrorView.findViewById<TextView>(R.id.interstitial_error_description)

        SKPAdLog.d(TAG, "getErrorView called!! view:$interstitialErrorView, imageView:$interstitialErrorImageView, titleView:$interstitialErrorTitleView, descriptionView:$interstitialErrorDescriptionView")

        // findViewById returns null when the layout lacks an id, and ?.let then skips filling that
        // piece instead of throwing.
        interstitialErrorImageView?.let {
            it.setImageResource(getDefaultErrorImageResourceId())
        }
        interstitialErrorTitleView?.let {
            it.text = getDefaultErrorTitleText(activity)
        }
        interstitialErrorDescriptionView?.let {
            it.text = getDefaultErrorDescriptionText(activity)
        }

        return interstitialErrorView
    }
}
