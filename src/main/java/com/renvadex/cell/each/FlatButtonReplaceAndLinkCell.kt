/*
 * Binds a flat text button whose chevron icon, highlighted title and click action depend on the
 * "linkUrl1" and "replaceUrl" fields. updateListCell sets the icon, title text and background. The
 * click handler set up in createListCell does not use the JSON passed at creation. It reads the
 * CellTag found on the clicked view at click time, then opens the link, requests a block
 * replacement, or both.
 */
package com.renvadex.cell.each

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.manager.HbComponentManager
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FlatButtonBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import org.json.JSONObject

object FlatButtonReplaceAndLinkCell {

    @JvmStatic
    fun createListCell(
        context: Context,
        json: JSONObject,
        clickListener: CellClickListener?
    ): View {
        val binding = FlatButtonBinding.inflate(LayoutInflater.from(context), null, false)
        // The handler reads its data from the view's tag when clicked, so it follows whatever data
        // the view was last tagged with.
        binding.root.setOnClickListener { v ->
            onButtonClick(context, binding, v)
        }
        return binding.root
    }

    @JvmStatic
    fun updateListCell(
        context: Context,
        json: JSONObject,
        view: View,
        position: Int
    ) {
        // Every step sits in one try block. A failure partway through is logged and leaves the
        // remaining parts of the view as they were.
        try {
            PuiUtil.bindLayoutMargins(context, view, json)
            val binding = FlatButtonBinding.bind(view)
            val linkUrl = json.optString("linkUrl1")
            val replaceUrl = json.optString("replaceUrl")
            // "linkUrl1" wins over "replaceUrl" for the icon. With both set, the right chevron is
            // shown, and with neither, the icon is hidden.
            if (linkUrl.isNotEmpty()) {
                binding.imgChevron.setImageResource(DrawableIds.chevron_right_g)
                binding.imgChevron.visibility = View.VISIBLE
            } else if (replaceUrl.isNotEmpty()) {
                binding.imgChevron.setImageResource(DrawableIds.expand_more_g)
                binding.imgChevron.visibility = View.VISIBLE
            } else {
                binding.imgChevron.visibility = View.GONE
            }
            val title1 = json.optString("title1")
            val highlightText = json.optString("highlightText")
            val highlightColor = json.getColorOrNull("highlightColor")
            // The highlight is applied only when the title, the highlight text and a parsable
            // colour are all present. Otherwise the plain title is shown.
            if (title1.isNotEmpty() && highlightText.isNotEmpty() && highlightColor != null) {
                val spannableText =
                    SpannableStringBuilder(title1)
                try {
                    // Only the first occurrence is coloured. For "Free shipping today" with
                    // highlight "today", idx is 14 and the span covers characters 14 to 19.
                    val idx = title1.indexOf(highlightText)
                    if (idx > -1) {
                        spannableText.setSpan(
                            ForegroundColorSpan(highlightColor),
                            idx,
                            idx + highlightText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } catch (e: Exception) {
                    AppLog.logger.logException(
                        "CellPuiFlatButtonReplaceAndLink",
                        e
                    )
                }
                binding.text.text = spannableText
            } else {
                binding.text.text = title1
            }
            // Uses "bgColor" when it parses, otherwise the g13 colour resource.
            binding.rootLayout.setBackgroundColor(
                json.getColorOrNull("bgColor") ?: context.getColor(ColorResources.g13))
        } catch (e: Exception) {
            AppLog.logger.logException("CellPuiFlatButtonReplaceAndLink", e)
        }
    }

    /**
     * Unlike the icon choice, the two actions are checked independently. A tag carrying both
     * "linkUrl1" and "replaceUrl" both opens the link and calls bindAjaxBlock. A view without a
     * CellTag only records the click.
     */
    private fun onButtonClick(context: Context, binding: FlatButtonBinding, v: View) {
        try {
            ClickTracker.trackClick(v)
            val tag = v.tag as? CellTag
            if(tag != null) {
                val linkUrl = tag.data.optString("linkUrl1")
                if (linkUrl.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
                val replaceUrl = tag.data.optString("replaceUrl")
                if (replaceUrl.isNotEmpty()) {
                    PuiUtil.bindAjaxBlock(
                        context,
                        tag.gridOption,
                        binding.root,
                        tag.data,
                        false
                    )
                }
            }
        } catch(e: Exception) {
            AppLog.logger.logException("CellPuiFlatButtonReplaceAndLink", e)
        }
    }
}
