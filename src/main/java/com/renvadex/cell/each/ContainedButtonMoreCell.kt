/*
 * Creates a "more" button cell and binds its background colour and title, with an optional
 * coloured highlight, from the cell JSON. A tap asks the main native fragment to insert more
 * blocks for a carrier. onMoreClick reads the JSON through the CellTag that updateListCell puts on
 * the root, so a tap before the first bind does nothing. Each step catches exceptions and logs
 * them under TAG.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ContainedButtonMoreBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrNull
import org.json.JSONObject

abstract class ContainedButtonMoreCell {
    companion object {
        private const val TAG = "CellPuiContainedButtonMore"

        fun onMoreClick(view: View) {
            try {
                // An unbound view has no CellTag, so the click returns before any tracking.
                val tag = view.tag as? CellCreator.CellTag ?: return

                ClickTracker.trackClick(view)
                val json = tag.data
                val moreDisplayCount = json.optInt("moreDisplayCount")
                // A missing moreDisplayCount reads as 0 and inserts nothing. Insertion also needs
                // the current fragment to be a MainNativeFragment. For example, a count of 4 is
                // passed with the carrier and block keys from the same JSON.
                if (moreDisplayCount > 0) {
                    val fragment = Intro.instance.currentFragment
                    if (fragment is MainNativeFragment) {
                        val appCarrierKey = json.optString("APP_CARRIER_KEY")
                        val blockKey = json.optString("APP_BLOCK_KEY")
                        fragment.insertCarrierBlock(appCarrierKey, blockKey, moreDisplayCount)
                    }
                }
            } catch (exception: Exception) {
                AppLog.e(TAG, exception)
            }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = ContainedButtonMoreBinding.inflate(LayoutInflater.from(context), null, false)

            binding.root.setOnClickListener { v -> onMoreClick(v) }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)
                // The tag holds the JSON and position that onMoreClick reads, and the other four
                // arguments are -1.
                view.tag = CellCreator.CellTag(view, json, position, -1, -1, -1, -1)
                val binding = ContainedButtonMoreBinding.bind(view)

                // When getColorOrNull gives null, the default contained background colour is used.
                val bgColorInt = json.getColorOrNull("bgColor") ?: ContextCompat.getColor(context, ColorResources.pui_contained_default_background)
                binding.bgLayout.setBackgroundColor(bgColorInt)

                var titleString: CharSequence? = json.optString("title")
                val highlightText = json.optString("highlightText")
                val highlightColorString = json.optString("highlightColor")

                // The highlight is applied only when both highlight fields are non-empty and the
                // title contains the text. Otherwise the plain title is shown. optString does not
                // return null, so the !! below holds.
                if (highlightText.isNotEmpty() && highlightColorString.isNotEmpty()) {
                    if (titleString!!.contains(highlightText)) {
                        titleString = SpannableTextManager.applyColorSpanByHex(titleString, highlightText, highlightColorString)
                    }
                }

                binding.title.text = titleString

                // logData click tracker
                TrackingData.from(json, json.optJSONObject("logData")).bindTo(view)
            } catch (exception: Exception) {
                AppLog.e(TAG, exception)
            }
        }
    }
}
