/*
 * A fading status overlay: updateStatus shows the live logo when on air and otherwise shows the
 * schedule container. The title text is set in both cases, even when its container is hidden.
 */
package com.renvadex.view.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.renvadex.databinding.LiveStatusBinding

class LiveStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FadeOutAnimationView(context, attrs, defStyleAttr) {
    private val binding = LiveStatusBinding.inflate(LayoutInflater.from(context), this, true)

    fun updateStatus(title: String, isOnAir: Boolean){
        binding.live11Logo.visibility = if (isOnAir) VISIBLE else GONE
        binding.scheduleContainer.visibility = if (isOnAir) GONE else VISIBLE
        binding.scheduleTitleView.text = title
    }
}
