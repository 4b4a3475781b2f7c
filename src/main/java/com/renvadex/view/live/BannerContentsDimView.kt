/*
 * Dim overlay that inflates its layout into itself and inherits fade-out behaviour from
 * FadeOutAnimationView; an inflation failure is only logged, leaving the view empty.
 */
package com.renvadex.view.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.util.AppLog

class BannerContentsDimView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FadeOutAnimationView(context, attributeSet, defStyleAttr) {

    init {
        try {
            View.inflate(context, LayoutIds.view_banner_contents_dim, this)
        } catch (e: Exception) {
            AppLog.logger.e(e)
        }
    }
}
