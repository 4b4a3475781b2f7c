/*
 * Links the product detail fragment's lifecycle to its order bar and its screen tracking. On
 * create, it cancels the order bar's jobs while the bar is open. On resume, it reapplies any
 * detail data already held, rebinds an open order bar to its view model, and sends a screen view.
 * Start, pause, stop and destroy just defer to the default behaviour.
 */
package com.renvadex.productDetail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renvadex.productDetail.utils.getPageIdFromLogData
import com.renvadex.tracker.AnalyticsTracker

class ProductDetailLifecycleObserver(private val fragment: ProductDetailFragment) :
    DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Jobs are cancelled only while the order bar is open, so a closed bar is left untouched
        // here.
        if (ProductDetailFragment.isOrderBarOpenedOf(fragment)) {
            fragment.binding.orderBarView.cancelJobs()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Until detail data has been posted, the value is null and nothing is reapplied.
        fragment.stateAppDetailData.value?.let {
            ProductDetailFragment.applyAppDetailOf(fragment, it, false)
        }
        // This runs on every resume, so an open order bar is observed again each time the fragment
        // returns, using the fragment and its analytics tracker.
        if (ProductDetailFragment.isOrderBarOpenedOf(fragment)) {
            fragment.binding.orderBarView.observe(
                ProductDetailFragment.getOrderBarViewModel(fragment),
                fragment,
                fragment.analyticsTracker
            )
        }
        // Only the view id, the interworking flag and the page data are set; all other parameters stay null.
        AnalyticsTracker.sendScreenView(
            ProductDetailFragment.getAnalyticsDataOf(fragment).appDetail,
            null, null, null, null, null, null, null, null, null, null,
            true,
            fragment.appDetailJSON.getPageIdFromLogData(),
            fragment.appDetailJSON
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
