/*
 * Callback that receives the view the user clicked in an ad.
 */
package com.skplanet.adnadloader

import android.view.View

interface SdkAdClickListener {
    fun onAdClicked(clickedView: View)
}
