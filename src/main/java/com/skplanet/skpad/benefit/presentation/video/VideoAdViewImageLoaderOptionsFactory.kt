/*
 * Supplies image loader options for video ad views, in which one placeholder drawable is shown
 * while loading, after a failed load and when the URL is empty.
 */
package com.skplanet.skpad.benefit.presentation.video

import com.skplanet.imageloader.Options
import com.skplanet.imageloader.imageLoaderOptions
import com.skplanet.skpad.benefit.nativead.R

internal object VideoAdViewImageLoaderOptionsFactory {

    fun create(): Options {
        return imageLoaderOptions {
            imageOptions {
                loadingImageResourceId = R.drawable.skpad_ic_placeholder
                errorImageResourceId = R.drawable.skpad_ic_placeholder
                emptyUrlImageResourceId = R.drawable.skpad_ic_placeholder
            }
        }
    }
}
