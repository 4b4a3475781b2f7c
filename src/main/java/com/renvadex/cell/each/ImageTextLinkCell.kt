/*
 * Builds and fills a list cell from a JSON object with a title, an optional image, a description
 * and an optional link button. createListCell only inflates the layout, and updateListCell binds
 * the JSON onto either a fresh or a reused view and attaches tracking data to the root. Tapping
 * the button reads linkUrl1 from the CellTag stored on the root view, not from the json captured
 * at bind time, then tracks the click and opens the link. Failures in both binding and clicking
 * are caught and logged, so a bad row never throws out to the list.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.NoResultBtnBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.util.optNonEmptyString
import org.json.JSONObject

object ImageTextLinkCell {
    private const val TAG: String = "CellPuiContentsNoResultBtn"

    @JvmStatic
    val logTag: String
        get() = TAG

    @JvmStatic
    fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
        val ui: NoResultBtnBinding = NoResultBtnBinding.inflate(LayoutInflater.from(context))
        return ui.root
    }

    @JvmStatic
    fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
        try {
            val ui: NoResultBtnBinding = NoResultBtnBinding.bind(view)
            TrackingData.factory.build(json, json.optJSONObject("logData")).attachTo(view)

            PuiUtil.bindLayoutMargins(context, view, json)

            // title
            val imgUrl: String
            ui.textNoResultKeyword.text = json.optString("title2")

            // image
            if (StringUtil.isNotEmpty(json.optString("imageUrl1"))) {
                imgUrl = json.optString("imageUrl1")
                ui.imgNoResult.defaultImageResId = DrawableIds.thum_default
                ui.imgNoResult.imageUrl = DataManager.getInstance().resolveUrl(imgUrl)
                ui.imgNoResult.visibility = View.VISIBLE
            } else {
                ui.imgNoResult.visibility = View.GONE
            }

            ui.textNoResultDescription.text = json.optString("subText")

            // button
            val linkText: String? = json.optNonEmptyString("linkText")
            // optNonEmptyString yields null for a missing or empty linkText; the container then
            // turns INVISIBLE, keeping its space, and its listener is cleared so a reused view
            // cannot open the previous row's link.
            if (linkText != null) {
                ui.btnPostMovieReview.text = linkText
                ui.btnPostMovieReviewContainer.visibility = View.VISIBLE
                ui.btnPostMovieReviewContainer.setOnClickListener(View.OnClickListener { v -> handleLinkClick(ui, json, v) })
            } else {
                ui.btnPostMovieReviewContainer.visibility = View.INVISIBLE
                ui.btnPostMovieReviewContainer.setOnClickListener(null)
            }
        } catch (e: Exception) {
            AppLog.logException(logTag, e)
        }
    }

    private fun handleLinkClick(ui: NoResultBtnBinding, json: JSONObject, v: View) {
        try {
            // The cast requires a CellCreator.CellTag on the root; if it fails, the catch below
            // logs quietly and the tap does nothing.
            val tag: CellCreator.CellTag = ui.root.tag as CellCreator.CellTag
            val strUrl: String = tag.data.optString("linkUrl1")
            // An empty linkUrl1 makes the tap do nothing: no tracking and no navigation.
            if (StringUtil.isNotEmpty(strUrl)) {
                TrackingData.factory.build(json, json.optJSONObject("logData")).attachTo(v)
                ClickTracker.sendClick(v)
                HbComponentManager.getInstance().openAppLink(strUrl)
            }
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }
}
