/*
 * Shows a sort bar that reads "title1 title2" next to the current sort label, and on tap opens a
 * selector dialog listing the options in the JSON "items" array. The dialog takes its options from
 * the CellTag on the cell's root view and preselects the first item whose selectedYN is "Y". When
 * a different option is chosen, that item is marked and the block is reloaded through
 * PuiUtil.loadAjaxBlockSimple. Tracking data is attached when the cell is bound and again on each
 * click, before the click is tracked.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CapListSortingBinding
import com.renvadex.intro.Intro
import com.renvadex.subfragment.product.SelectorDialog
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONArray
import org.json.JSONObject

object SortingListCell {
    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, clickListener: CellClickListener): View {
        val view = CapListSortingBinding.inflate(LayoutInflater.from(context)).apply {
            // The lambda captures the JSON passed at creation, so the tracking data attached on
            // click comes from that object and not from later updates.
            touchLayout.setOnClickListener(View.OnClickListener { v -> onSortingClick(data, this, v) })
        }.root
        return view
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
        val holder = CapListSortingBinding.bind(view)
        PuiUtil.bindLayoutMargins(context, view, data)
        val title1 = data.optString("title1")
        val title2 = data.optString("title2")

        val spannableTitle = SpannableString("$title1 $title2")
        // For example, title1 "Reviews" and title2 "120" give "Reviews 120", and only indices 0 to
        // 7, the word "Reviews", are bold.
        spannableTitle.setSpan(
            StyleSpan(Typeface.BOLD), 0,
            title1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.reviewCountText.text = spannableTitle

        val selectedText = data.optString("selectedText")
        holder.sortingSelectedText.text = selectedText

        TrackingData.factory.fromJson(data, data.optJSONObject("logData")).attachTo(view)
    }

    private val logTag: String
        get() = "CellPuiCapListSorting"

    private fun onSortingClick(data: JSONObject, g: CapListSortingBinding, view: View) {
        try {
            TrackingData.factory.fromJson(data, data.optJSONObject("logData")).attachTo(view)
            ClickTracker.trackView(view)

            // showSortingDialog casts the root view's tag to CellTag. If that cast fails, the
            // exception stops here and is logged under logTag.
            showSortingDialog(g.root)
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    /**
     * Returns the index of the first item whose selectedYN is exactly "Y", or -1 when no item is,
     * and the dialog receives this as its preselected index.
     */
    fun findSelectedIndex(items: JSONArray): Int {
        val len = items.length()
        for (i in 0 until len) {
            val item = items.optJSONObject(i)
            if ("Y" == item.optString("selectedYN")) {
                return i
            }
        }
        return -1
    }

    /**
     * Holds the cell's tag and view so that the chosen index can be mapped back to its JSON item
     * and the block reloaded in place.
     */
    private class SortSelectedListener(private val tag: CellTag, private val view: View) : SelectorDialog.ItemSelectListener {
        override fun onSelected(index: Int) {
            try {
                val items = tag.data.optJSONArray("items")
                val item = items.optJSONObject(index)

                // 이미 선택된 항목이면 처리하지 않는다.
                if (TextUtils.equals("Y", item.optString("selectedYN"))) return

                val replaceUrl = item.optString("replaceUrl")
                if (StringUtil.isNotEmpty(replaceUrl)) {
                    // This writes into the JSON held by the tag, so later reads of that data see
                    // the item as selected. An empty replaceUrl leaves the data untouched and
                    // triggers no reload.
                    item.put("selectedYN", "Y")
                    PuiUtil.loadAjaxBlockSimple(tag.gridOption, view, item, false, true)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }
    }

    fun showSortingDialog(view: View) {
        val tag = view.tag as CellTag
        val items = tag.data.optJSONArray("items")

        val count = items.length()
        val title = tag.data.optString("moreText")

        val selectedIndex = findSelectedIndex(items)
        // The dialog labels follow the order of "items", so the index passed back to onSelected
        // matches the JSON array index.
        val descriptions = Array(count) { "" }
        for (index in 0 until count) {
            descriptions[index] = items.optJSONObject(index).optString("title1")
        }
        val dialog = SelectorDialog(
            Intro.instance,
            title,
            descriptions,
            null,
            selectedIndex,
            SelectorDialog.SelectorDialogType.VERSION_THREE,
            SortSelectedListener(tag, view)
        )
        dialog.show()
    }
}
