/*
 * Supplies the ad feed's error view by inflating PlanetErrorViewBinding with the activity's
 * inflater and returning its root LinearLayout, with no parent attached.
 */
package com.renvadex.ads

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.renvadex.databinding.PlanetErrorViewBinding
import com.skplanet.skpad.benefit.presentation.feed.error.FeedErrorViewHolder

@Keep
class PlanetErrorView : FeedErrorViewHolder() {
    override fun getErrorView(activity: Activity): LinearLayout {
        val binding = PlanetErrorViewBinding.inflate(LayoutInflater.from(activity))
        return binding.root
    }
}
