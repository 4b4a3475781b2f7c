/*
 * Builds and binds a search banner list cell. The companion's static entry points forward to one
 * shared factory: createListCell inflates the layout and wires a root click handler, and
 * updateListCell sets margins, a title with one bolded substring and a background colour from the
 * item's JSON. The click handler reads its link data from the CellTag on the root view's tag, so
 * that tag must be set before the banner is tapped. A tap opens linkUrl2 when it is usable,
 * otherwise linkUrl1.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiBannerSearchBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import org.json.JSONObject

internal abstract class BannerSearchCell {
    private class BannerSearchCellFactory {
        fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = PuiBannerSearchBinding.inflate(LayoutInflater.from(context), null, false)
            // The listener reads the cell data from the root tag at click time instead of
            // capturing item, so a recycled view follows whatever CellTag is on it when it is
            // tapped.
            binding.root.setOnClickListener {
                onBannerClick(binding, it)
            }
            return binding.root
        }

        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            try {
                // 뷰의 Layout마진설정
                PuiUtil.bindLayoutMargins(context, view, item)

                val binding = PuiBannerSearchBinding.bind(view)
                binding.title.text = buildBoldTitle(item)
                // Falls back to opaque white (0xffffffff as ARGB) when getColorOrNull yields null
                // for bgColor.
                binding.searchLayout.setBackgroundColor(item.getColorOrNull("bgColor") ?: 0xffffffff.toInt())
            } catch (e: Exception) {
                AppLog.logException("CellPuiBannerContentsSearchVertical", e)
            }
        }

        private fun buildBoldTitle(item: JSONObject): CharSequence {
            val title = item.optString("title1")
            val boldText = item.optString("boldText")

            // indexOf returns -1 when boldText is not in the title; setSpan then rejects the
            // negative start, and the catch returns the plain title. For title "Find shoes" and
            // boldText "shoes", the span covers offsets 5 to 10.
            val boldStartOfs = title.indexOf(boldText)
            try {
                val boldTitle = SpannableString(title)
                boldTitle.setSpan(StyleSpan(Typeface.BOLD), boldStartOfs, boldStartOfs + boldText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                return boldTitle
            } catch (e: Exception) {
                AppLog.logException("CellPuiBannerContentsSearchVertical", e)
                return title
            }
        }

        fun onBannerClick(binding: PuiBannerSearchBinding, view: View) {
            try {
                ClickTracker.track(view)

                val cellTag = binding.root.tag as? CellCreator.CellTag
                cellTag?.let {
                    var linkUrl = it.data!!.optString("linkUrl2", "")
                    if (linkUrl.isNotEmpty() && linkUrl != "http://") {
                        HbComponentManager.getInstance().openUrl(linkUrl)
                        return
                    }

                    linkUrl = it.data!!.optString("linkUrl1")
                    if (linkUrl.isNotEmpty()) {
                        HbComponentManager.getInstance().openUrl(linkUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiBannerContentsSearchVertical", e)
            }
        }
    }

    companion object {
        private val factory = BannerSearchCellFactory()

        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            return factory.createListCell(context, item, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) = factory.updateListCell(context, item, view, position)
    }
}
