/*
 * Inflates the privacy policy banner layout into this view, tints its link with the theme's
 * primary color, and on tap sends an ACTION_VIEW intent for the URL held in a string resource. All
 * of this runs once, from the init block, while the view is being constructed.
 */
package com.skplanet.skpad.benefit.presentation.feed.privacy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.skplanet.skpad.benefit.presentation.SKPAdTheme
import com.skplanet.skpad.benefit.presentation.feed.R

/**
 * Custom view that shows the privacy policy link and opens the Privacy Policy page on click.
 */
class FeedPrivacyPolicyBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    
    init {
        initView(context)
    }

    fun initView(context: Context) {
        // Sets full parent width and content height; a parent that adds the view with its own
        // params replaces these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // With a non-null root and attachment on, inflate returns this banner itself, so the
        // lookup below searches the banner's new children.
        val view = LayoutInflater.from(context).inflate(R.layout.skpad_view_privacy_policy_banner, this)

        val privacyPolicyLink = view.findViewById<TextView>(R.id.privacyPolicyLink)
        privacyPolicyLink.setTextColor(SKPAdTheme().getSKPAdColorPrimary(context))
        privacyPolicyLink.setOnClickListener {
            // Open Privacy policy page
            val builder = Intent(Intent.ACTION_VIEW)
            builder.data = Uri.parse(context.getString(R.string.skpad_privacy_policy_url))
            context.startActivity(builder)
        }
    }
}
