/*
 * Shows a previous/next pager with the current and last page numbers. updateListCell binds
 * tracking to the root, labels both buttons for accessibility, and gives each button a handler
 * holding its own prevBtn or nextBtn object. A tap logs the click. When that object has a
 * non-blank replaceUrl, the tap also asks PuiUtil.bindAjaxBlock to reload the block into rootView,
 * using the grid option from the root's CellCreator.CellTag.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PaginationNumberButtonBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class PaginationButtonCell {

    companion object {
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val b = PaginationNumberButtonBinding.inflate(LayoutInflater.from(context))
            return b.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, rootView: View, position: Int) {
            try {

                val b = PaginationNumberButtonBinding.bind(rootView)

                PuiUtil.bindLayoutMargins(context, rootView, data)
                TrackingData.create(data, data.optJSONObject("logData"))
                    .bindTo(rootView)

                // prevBtn
                AccessibilityUtil.setDescriptionParts(b.btnPrev, "뒤로 버튼")
                val prevBtnData = data.optJSONObject("prevBtn")
                // The handler captures prevBtnData at bind time, so each rebind replaces the
                // listener with one that holds the new data.
                b.btnPrev.setOnClickListener(View.OnClickListener { view: View -> onPrevClick(prevBtnData, context, b, rootView, view) })

                // nextBtn
                AccessibilityUtil.setDescriptionParts(b.btnNext, "다음 버튼")
                val nextBtnData = data.optJSONObject("nextBtn")
                b.btnNext.setOnClickListener(View.OnClickListener { view: View -> onNextClick(nextBtnData, context, b, rootView, view) })

                // page index
                b.txtCurrIndex.text = data.optString("currIndex")
                // Both page numbers are shown as raw strings, and a missing key shows as the empty
                // string that optString returns.
                b.txtLastIndex.text = data.optString("lastIndex")


            } catch (e: Exception) {
                AppLog.e("CellPuiPaginationNumberButton", e)
            }
        }

        private fun onPrevClick(data: JSONObject, context: Context, b: PaginationNumberButtonBinding, rootView: View, view: View) {
            try {
                ClickTracker.sendClick(view, TrackingLog(data))
                // Without a replaceUrl the click is only logged and the page stays as it is.
                if (!data.optString("replaceUrl").isBlank()) {
                    // The root must carry a CellCreator.CellTag; any other tag throws here, and
                    // the exception is logged instead of the block being reloaded.
                    val gridOption = (b.root.tag as CellCreator.CellTag).gridOption
                    PuiUtil.bindAjaxBlock(context, gridOption, rootView, data, false)
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiPaginationNumberButton", e)
            }
        }

        private fun onNextClick(data: JSONObject, context: Context, b: PaginationNumberButtonBinding, rootView: View, view: View) {
            try {
                ClickTracker.sendClick(view, TrackingLog(data))
                if (!data.optString("replaceUrl").isBlank()) {
                    val gridOption = (b.root.tag as CellCreator.CellTag).gridOption
                    // This follows the same flow as onPrevClick, but passes the nextBtn data to
                    // bindAjaxBlock.
                    PuiUtil.bindAjaxBlock(context, gridOption, rootView, data, false)
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiPaginationNumberButton", e)
            }
        }

    }
}
