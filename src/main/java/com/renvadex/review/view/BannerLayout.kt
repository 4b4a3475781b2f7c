/*
 * A FrameLayout that inflates the banner layout into itself during construction.
 */
package com.renvadex.review.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads
import com.renvadex.databinding.BannerBinding

class BannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = BannerBinding.inflate(LayoutInflater.from(context), this, true)

}
