/*
 * Title banner whose title and subTitle properties push each new value into their TextViews as
 * soon as they are set. Each text view is hidden when its string is blank, so an empty subtitle
 * takes no space, and fade-out behaviour comes from FadeOutAnimationView.
 */
package com.renvadex.view.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.databinding.TitleBannerBinding

class BannerContentsTitleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FadeOutAnimationView(context, attributeSet, defStyleAttr) {

    private val binding: TitleBannerBinding =
        TitleBannerBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String = ""
        set(value) {
            field = value
            binding.titleView.bindText(field)
        }

    var subTitle: String = ""
        set(value) {
            field = value
            binding.subTitleView.bindText(field)
        }

    private fun TextView.bindText(title: String) {
        text = title
        // Whitespace-only strings count as blank too, so a value of a single space hides the view.
        visibility = when (title.isBlank()) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }
}
