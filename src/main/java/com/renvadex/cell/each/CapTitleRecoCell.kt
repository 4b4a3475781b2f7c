/*
 * Builds and fills a title header cell for a list from JSON data. createListCell inflates the
 * layout and wires only the refresh button. updateListCell then binds the rest onto that view:
 * margins, a highlighted title, a subtitle shown as an icon or as text, an optional info popup,
 * and refresh visibility. Binding errors are logged, not thrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CapTitleRecoBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import org.json.JSONObject

abstract class CapTitleRecoCell {
    companion object {
        @JvmStatic
        fun createListCell(
            context: Context,
            json: JSONObject,
            onCellClickListener: CellCreator.CellClickListener
        ): View {
            // Only the refresh click is wired here; the returned root must go through
            // updateListCell before it shows any content.
            return CapTitleRecoBinding.inflate(LayoutInflater.from(context)).run {
                refresh.setOnClickListener(View.OnClickListener { reloadCurrentPage(it) })
                root
            }
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            json: JSONObject,
            view: View,
            position: Int
        ) {
            // Any exception in the block stops the remaining bindings for this call and is logged.
            try {
                PuiUtil.bindLayoutMargins(context, view, json)

                with(CapTitleRecoBinding.bind(view)) {
                    // Colors the highlightText part of title1 with the highlightColor hex; missing
                    // keys come back from optString as empty strings.
                    title1.text = SpannableTextManager.applyColorSpanByHex(
                        json.optString("title1"),
                        json.optString("highlightText"),
                        json.optString("highlightColor")
                    )
                    title2.text = json.optString("title2")

                    val subTitleIconUrl = json.optString("subTitleIconUrl")
                    // Icon and text are mutually exclusive: a non-empty subTitleIconUrl hides the
                    // text, while an empty one shows subTitle as text.
                    subTitleIconUrl.let {
                        if (it.isNotEmpty()) {
                            subTitleText.visibility = View.GONE
                            subTitleIcon.visibility = View.VISIBLE
                            subTitleIcon.setImageUrl(subTitleIconUrl)
                        } else {
                            subTitleText.visibility = View.VISIBLE
                            subTitleIcon.visibility = View.GONE
                            subTitleText.text = json.optString("subTitle")
                        }
                    }
                    val infoText = json.optString("infoText")
                    if (infoText.isEmpty()) {
                        icInfo.visibility = View.GONE
                        // Clearing the listener keeps an earlier binding of the same view from
                        // still opening the info popup.
                        subTitle.setOnClickListener(null)
                    } else {
                        icInfo.visibility = View.VISIBLE
                        // The subtitle and the info icon share one listener, so either opens the
                        // same popup.
                        val onClickInfo = View.OnClickListener { showInfoTitle(json, infoText, it) }
                        subTitle.setOnClickListener(onClickInfo)
                        icInfo.setOnClickListener(onClickInfo)
                    }
                    refresh.visibility =
                        if (json.optBoolean("isRefreshButtonVisible")) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiCapTitleReco", e)
            }
        }

        private fun showInfoTitle(json: JSONObject, infoText: String, view: View?) {
            try {
                // Uses infoTitle, or an empty string when absent, with the infoText that was
                // already checked as non-empty.
                CellPopupDialogAd(json.optString("infoTitle"), infoText)
            } catch (e: Exception) {
                AppLog.logException("CellPuiCapTitleReco", e)
            }
        }

        private fun reloadCurrentPage(view: View?) {
            HbComponentManager.getInstance().openAppLink("app://reload/current")
        }
    }
}
