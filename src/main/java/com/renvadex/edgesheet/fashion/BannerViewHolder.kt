/*
 * Binds a JSONObject to a banner sheet row, filling its background color, title image, title text
 * and brand image. The item is stored as the root view's tag, and the click listener set once in
 * init reads it back to send a click log and open its "linkUrl". Until a JSONObject has been
 * bound, a click only runs onClickCallback.
 */
package com.renvadex.edgesheet.fashion

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvadex.databinding.FashionServiceSheetBinding
import com.renvadex.edgesheet.EdgeSheetViewHolder
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

class BannerViewHolder(
    parent: ViewGroup,
    private val onClickCallback: () -> Unit,
    private val binding: FashionServiceSheetBinding = FashionServiceSheetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : EdgeSheetViewHolder(binding.root) {
    init {
        binding.alphaView.alpha = 0.4f
        binding.root.setOnClickListener {
            try {
                val tag = binding.root.tag
                // A click before any bind finds no JSONObject tag, so it skips tracking and the
                // link.
                if (tag is JSONObject) {
                    ClickTracker.sendClickLog(it, TrackingLog(tag))
                    HbComponentManager.getInstance().openAppLink(tag.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
            // This sits outside the try, so the callback still runs when tracking or opening the
            // link throws.
            onClickCallback()
        }
    }

    override fun bind(any: Any) {
        // A value that is not a JSONObject throws ClassCastException here.
        bind(any as JSONObject?)
    }

    fun bind(item: JSONObject?) {
        // A null item leaves the views and the tag holding the previously bound item.
        item ?: return
        binding.root.tag = item
        binding.container.setBackgroundColor(
            item.optString("bgColor").let { bgColor ->
                when {
                    // optString returns an empty string for a missing key, so a missing or blank
                    // bgColor gives black.
                    bgColor.isBlank() -> Color.BLACK
                    else -> runCatching {
                        // Color.parseColor throws on text it cannot parse, such as "zzz", which
                        // runCatching turns into null and so black.
                        Color.parseColor(bgColor)
                    }.getOrNull() ?: Color.BLACK
                }
            }
        )
        binding.titleImage.setFlexibleWidthView(item.optString("titleImage"))
        binding.titleText.text = item.optString("title")
        binding.imageView.setFlexibleWidthView(item.optString("brandImageUrl"))
    }
}
