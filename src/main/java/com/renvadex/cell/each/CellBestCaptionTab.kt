/*
 * Builds and fills a list cell that shows two title lines, a link caption and an arrow icon, all
 * taken from the "ctgrBestCaptionTab" object of a row's JSON. createListCell inflates the layout
 * once and stores a CellCreator.CellTag holding the row data on the root view. updateListCell is
 * later called with that view to bind the text and wire the icon. Tapping the icon records the
 * click and asks HbComponentManager to open the row's linkUrl. Failures while binding or opening
 * are logged rather than thrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.BestCaptionTabBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class CellBestCaptionTab {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = BestCaptionTabBinding.inflate(LayoutInflater.from(context))
            val cellTag = CellCreator.CellTag(binding.root, data, 0, -1, -1, -1, -1)
            cellTag.data = data
            binding.root.tag = cellTag
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val binding = BestCaptionTabBinding.bind(view)
                val item = data.optJSONObject("ctgrBestCaptionTab")

                // Without the nested object nothing is changed, so a reused view keeps whatever it
                // showed before.
                if (item != null) {
                    // Each text is written only when it is non-empty; an empty or missing value
                    // leaves the view's current text and content description as they were.
                    item.optString("title1", "").let {
                        if (it.isNotEmpty()) {
                            binding.prdTitle1.text = it
                            binding.prdTitle1.contentDescription = it
                        }
                    }
                    item.optString("title2", "").let {
                        if (it.isNotEmpty()) {
                            binding.prdTitle2.text = it
                            binding.prdTitle2.contentDescription = it
                        }
                    }
                    item.optString("linkText", "").let {
                        if (it.isNotEmpty()) {
                            binding.prdInfo.text = it
                            binding.prdInfo.contentDescription = it
                        }
                    }
                    binding.goIcon.apply {
                        val linkUrl : String = item.optString("linkUrl", "")
                        // The icon is shown and clickable only when linkUrl is non-empty;
                        // otherwise it is hidden with GONE and takes no space.
                        if (linkUrl.isNotEmpty()) {
                            setOnClickListener { v -> openLinkUrl(linkUrl, v) }
                            visibility = View.VISIBLE
                        }else{
                            visibility = View.GONE
                        }
                    }

                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellBestCaptionTab", e)
            }
        }

        private fun openLinkUrl(url: String, view: View) {
            try {
                // The click is marked before navigation, so it is recorded even if opening the URL
                // throws.
                ClickTracker.markClick(view)
                HbComponentManager.getInstance().openUrl(url)
            } catch (e: Exception) {
                AppLog.logger.logException("CellBestCaptionTab", e)
            }
        }

    }

}
