/*
 * Builds and binds a list cell that shows a brand slot title and a link text in which the current
 * search keyword is highlighted. createListCell inflates the binding and attaches onBrandSlotClick
 * to the inner layout view. updateListCell stores a CellTag on that same layout and fills the
 * texts from the "brand11Slot" object. onBrandSlotClick reads that tag back to send a click log
 * and open the slot's link, so a click only navigates after updateListCell has run; with no tag it
 * just sends the log.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.Brand11SlotBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.net.URLDecoder

internal abstract class Brand11SlotCell {
    companion object {

        @JvmStatic
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            val cellBinding = Brand11SlotBinding.inflate(LayoutInflater.from(context))
            // The listener goes on the layout view rather than the root, because that is the view
            // updateListCell tags and onBrandSlotClick reads.
            cellBinding.layout.setOnClickListener(::onBrandSlotClick)
            return cellBinding.root
        }

        fun onBrandSlotClick(view: View) {
            try {
                ClickTracker.sendClickLog(view)
                view.tag?.let {
                    // A tag of another type throws ClassCastException, which the catch below logs.
                    // A missing "brand11Slot" object makes the link fall back through the elvis
                    // operator.
                    val brand11Slot = (it as CellTag).data.optJSONObject("brand11Slot")
                    HbComponentManager.getInstance().openAppLink(brand11Slot?.optString("link") ?: "")
                }
            } catch (e: Exception) {
                AppLog.logError("CellBrand11Slot", e)
            }

        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, dataIndex: Int) {
            try {
                val cellBinding = Brand11SlotBinding.bind(cellView)
                // The tag is set before the early return on the next lines, so the layout is
                // tagged even when "brand11Slot" is absent.
                val cellTag = CellTag(cellView, cellData, -1,
                    -1, -1, -1, -1)
                with(cellBinding.layout) {
                    tag = cellTag
                }
                val brand11Slot = cellData.optJSONObject("brand11Slot") ?: return
                with(cellBinding) {
                    tvBrand11SlotTitle.text = brand11Slot.optString("title")
                    // The tracker keyword is the default. It is replaced only when the link has a
                    // "decSearchKeyword" query parameter that decodes without error.
                    var searchKeyword = TrackerManager.getInstance().getLogData().searchKeyword
                    try {
                        val getValueParam = Uri.parse(brand11Slot.optString("link")).getQueryParameter("decSearchKeyword")
                        getValueParam?.let {
                            // A malformed percent escape throws IllegalArgumentException, which
                            // the inner catch logs. In that case the tracker keyword stays in use
                            // and binding goes on.
                            searchKeyword = URLDecoder.decode(it, "utf-8")
                        }
                    } catch (e: Exception) {
                        AppLog.logError("CellBrand11Slot", e)
                    }
                    val inputStringText = brand11Slot.optString("linkText")
                    // When there is no keyword or no placeholder, tvBrand11SlotLink is not written
                    // here.
                    if (searchKeyword != null && inputStringText.contains("{{searchKeyword}}")) {
                        var shortKeywordText = searchKeyword
                        // Keywords longer than six characters are cut. For example, "running
                        // shoes" becomes "runnin"; "shoes" stays whole.
                        if (searchKeyword!!.length > 6) {
                            shortKeywordText = searchKeyword!!.substring(0, 6)
                        }
                        // The match is case-sensitive (ignoreCase false), and every placeholder is
                        // replaced. For example, "See {{searchKeyword}} deals" becomes "See
                        // \"runnin\" deals".
                        val replaceQuotationText = inputStringText.replace(
                            "{{searchKeyword}}",
                            "\"$shortKeywordText\"",
                            false
                        )
                        // The span starts at the first occurrence of the shortened keyword and
                        // does not cover the quotes. For example, "See \"runnin\" deals" gives
                        // index 5, so characters 5 to 11 are colored.
                        val searchLen = replaceQuotationText.indexOf(shortKeywordText!!, 0, false)
                        val keywordSpan = SpannableStringBuilder(replaceQuotationText)
                        keywordSpan.setSpan(
                            ForegroundColorSpan(Color.parseColor("#5f7fe4")), searchLen,
                            shortKeywordText!!.length + searchLen,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvBrand11SlotLink.text = keywordSpan
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("CellBrand11Slot", e)
            }
        }

    }
}
