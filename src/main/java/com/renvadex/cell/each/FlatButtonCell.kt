/*
 * Builds and fills a list cell whose title is assembled from styled text parts; tapping it logs
 * the click and opens the cell data's linkUrl. createListCell inflates the layout and wires the
 * tap to onClick. updateListCell runs on each bind to apply margins, attach tracking data to the
 * root view and rebuild the title. onClick reads the row's JSON from the root view's tag, so a
 * CellTag must be stored there before a tap for the link to open.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FlatButtonArrowEmphasisBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.concatNullable
import org.json.JSONObject

/**
 * className: FlatButtonCell
 * method description: Cell rendering: Button
 */
internal abstract class FlatButtonCell {

    companion object {
        /**
         * className: FlatButtonCell
         * method: createListCell
         */
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject,
                           clickListener: CellCreator.CellClickListener): View {
            val binding = FlatButtonArrowEmphasisBinding.inflate(LayoutInflater.from(context))
            // The onClick reference is bound once at creation; which link a tap opens depends only
            // on the tag present on the root at tap time.
            binding.root.setOnClickListener(this::onClick)
            return binding.root
        }

        fun onClick(view: View) {
            try {
                // The click log is sent before the tag is read, so it goes out even when the cast
                // below fails and no URL is opened.
                ClickTracker.sendViewClickLog(view)

                // A null or non-CellTag tag throws here, and the catch below logs it.
                val cellTag = view.tag as CellCreator.CellTag
                HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * className: FlatButtonCell
         * method: updateListCell
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View,
                           position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                val logData = data.optJSONObject("logData")
                // Tracking data is attached to the root view, which is the same view onClick later
                // passes to ClickTracker.sendViewClickLog.
                val clickLog = TrackingData.factory.create(data, logData)
                clickLog.attachTo(view)

                val binding = FlatButtonArrowEmphasisBinding.bind(view)
                val titles = data.optJSONArray("title")
                if (titles != null) {
                    // result stays null until a title entry that is a JSON object gets formatted;
                    // entries that are not objects are skipped without stopping the loop.
                    var result: CharSequence? = null
                    val length = titles.length()
                    for (i in 0 until length) {
                        val titleObj = titles.optJSONObject(i)
                        if (titleObj != null) {
                            val text = titleObj.optString("text")
                            val color = titleObj.optString("color")
                            val isBold = titleObj.optBoolean("isBold")
                            // Each part keeps its own color and weight, so a bold colored first
                            // entry and a plain second entry render as one line of mixed styles.
                            result = result.concatNullable(SpannableTextManager.formatText(text, color, isBold, -1))
                        }
                    }

                    // The title is hidden both when the array is absent and when no entry produced
                    // text, so a recycled view never keeps an earlier row's title.
                    if (result != null) {
                        binding.titleText.text = result
                        binding.titleText.visibility = View.VISIBLE
                    } else {
                        binding.titleText.visibility = View.GONE
                    }
                } else {
                    binding.titleText.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.error("CellPuiFlatButtonArrowEmphasis", e)
            }
        }
    }
}
