/*
 * Builds and binds a tappable list row with an optional left image, a title assembled from styled
 * segments, and either a chevron or a text button on the right. createListCell inflates the row
 * and wires its click once, and updateListCell later fills the same view from a JSON item and
 * attaches tracking data to it. A tap sends a click log first, then passes through the login gate,
 * and opens the "linkUrl2" link only when the gate reports ready. The link is read from the row's
 * CellTag at tap time, so that tag must be on the row before any tap.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiFlatButtonMartLocationBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.concatNullable
import com.renvadex.util.optNonEmptyString
import org.json.JSONObject

abstract class FlatButtonMartLocationCell {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener): View {
            val binding = CellPuiFlatButtonMartLocationBinding.inflate(LayoutInflater.from(context))

            // The listener is attached once at creation and holds no item data, so a recycled row
            // opens whatever item its tag carries when tapped.
            binding.root.setOnClickListener { onFlatButtonClick(it) }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            row: View,
            position: Int
        ) {
            try {
                // Margins come from the item itself, so they are reapplied on every bind.
                PuiUtil.bindLayoutMargins(context, row, data)

                val logData = data.optJSONObject("logData")
                // Tracking data is built from the item plus its optional "logData" object and
                // attached to the row view, replacing what an earlier bind left.
                TrackingData.create(data, logData).attachTo(row)

                val binding = CellPuiFlatButtonMartLocationBinding.bind(row)

                val leftImageView = binding.leftImage
                val imageUrl = data.optString("imageUrl")
                // optString gives "" for a missing key, so a missing, empty or whitespace-only URL
                // hides the image instead of loading it.
                if (imageUrl.isBlank()) {
                    leftImageView.visibility = View.GONE
                } else {
                    leftImageView.visibility = View.VISIBLE
                    leftImageView.contentDescription = data.optString("imageUrlAlt")
                    leftImageView.setImageUrl(imageUrl)
                }

                val titleArr = data.optJSONArray("title")
                if (titleArr != null) {
                    // Stays null until the first object entry is formatted; non-object entries are
                    // skipped, so an empty array or one holding no objects leaves it null and
                    // hides the title.
                    var maybeSpannedStr: CharSequence? = null
                    for (i in 0 until titleArr.length()) {
                        val json = titleArr.optJSONObject(i)
                        if (json != null) {
                            val str = json.optString("text")
                            val colorStr = json.optNonEmptyString("color")
                            val isBold = json.optBoolean("isBold")
                            // Each segment carries its own text, color and bold flag and is
                            // appended in array order, so segments "Open " and a bold "now" join
                            // into a single styled title.
                            val spannedStr =
                                SpannableTextManager.formatText(str, colorStr, isBold, -1)
                            maybeSpannedStr = maybeSpannedStr.concatNullable(spannedStr)
                        }
                    }
                    if (maybeSpannedStr != null) {
                        binding.title.text = maybeSpannedStr
                        binding.title.visibility = View.VISIBLE
                    } else {
                        binding.title.visibility = View.GONE
                    }
                } else {
                    binding.title.visibility = View.GONE
                }

                // The check is isEmpty, not isBlank: a missing key shows the chevron, while
                // whitespace-only text still shows the button with that text.
                val rightText = data.optString("buttonText")
                // An exception in the right-side step is caught and logged here, so it never
                // reaches the outer catch.
                try {
                    if (rightText.isEmpty()) {
                        binding.rightChevron.visibility = View.VISIBLE
                        binding.rightButton.visibility = View.GONE
                    } else {
                        binding.rightChevron.visibility = View.GONE
                        binding.rightButton.visibility = View.VISIBLE
                        binding.rightButton.text = rightText
                    }
                } catch (e: Exception) {
                    AppLog.e("CellPuiFlatButtonMartLocation", e)
                }
            } catch (e: Exception) {
                // Any failure while binding is logged and leaves the row partly bound instead of
                // propagating to the list.
                AppLog.e("CellPuiFlatButtonMartLocation", e)
            }
        }

        private fun onFlatButtonClick(view: View) {
            // The click log is sent before the login check, so it is recorded even when login is
            // not completed.
            ClickTracker.sendClick(view)
            // requireLogin reports readiness through its callback, and the link is opened only
            // when that flag is true.
            Intro.instance.requireLogin { openLinkWhenReady(view, it) }
        }

        private fun openLinkWhenReady(view: View, isReady: Boolean) {
            if (isReady) {
                // The row's tag must be a CellTag here; any other tag makes the cast throw.
                val tag = view.tag as CellTag
                // A missing key yields "", which is passed on to openAppLink unchanged.
                val link = tag.data.optString("linkUrl2")
                HbComponentManager.getInstance().openAppLink(link)
            }
        }
    }
}
