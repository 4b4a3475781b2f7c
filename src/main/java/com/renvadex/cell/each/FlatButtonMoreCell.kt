/*
 * Builds and binds a "more" button cell whose tap either extends the page, reloads a block, or
 * opens an app link. createListCell inflates the layout and sets the click listener, and
 * updateListCell refreshes margins, tracking data and the title on each bind. On a tap, the
 * CellTag on the view picks the action. A positive moreDisplayCount asks the current
 * MainNativeFragment to insert a carrier block with that count. Otherwise a non-empty replaceUrl
 * goes through PuiUtil.bindAjaxBlock, and only when both are absent is linkUrl1 opened. All three
 * steps catch and log their exceptions.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil

import kotlin.jvm.JvmStatic

import org.json.JSONObject

abstract class FlatButtonMoreCell {
    companion object {
        private val helper by lazy { FlatButtonMoreHelper() }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, obj: JSONObject, l: CellClickListener) =
                helper.createListCell(context, obj, l)

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, v: View, position: Int) =
                helper.updateListCell(context, obj, v, position)
    }

    class FlatButtonMoreHelper {
        fun onMoreClick(view: View, context: Context, containerView: View, v: View?) {
            try {
                ClickTracker.sendClick(view)
                // A null tag or null data returns quietly; a tag of any other type throws, and the
                // catch logs it.
                val holder = view.tag as CellTag? ?: return
                val jsonData = holder.data ?: return

                // A missing key, zero or a negative count all fall through to the replaceUrl or
                // link branch.
                val moreDisplayCount = jsonData.optInt("moreDisplayCount", 0)
                if (moreDisplayCount > 0) {
                    val fragment = Intro.instance.currentFragment
                    // When the current fragment is any other type, the tap does nothing beyond the
                    // click log.
                    if (fragment is MainNativeFragment) {
                        fragment.insertCarrierBlock(
                            jsonData.optString("APP_CARRIER_KEY"),
                            jsonData.optString("APP_BLOCK_KEY"),
                            moreDisplayCount
                        )
                    }
                } else {
                    val url = jsonData.optString("replaceUrl")
                    if (StringUtil.isNotEmpty(url)) {
                        // containerView is the tapped cell itself, as createListCell passes it, so
                        // the block reload targets this cell's view with its grid option.
                        PuiUtil.bindAjaxBlock(context, holder.gridOption, containerView, jsonData, false)
                    } else {
                        HbComponentManager.getInstance().openAppLink(jsonData.optString("linkUrl1"))
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiFlatButton_More", e)
            }
        }

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, obj: JSONObject, cellClickListener: CellClickListener): View {
            val v = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_flat_button_more, null, false)

            try {
                v.setOnClickListener {
                    // The same inflated view is passed as the tapped view, the container and the
                    // click source.
                    onMoreClick(v, context, v, it)
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiFlatButton_More", e)
            }

            return v
        }

        fun updateListCell(context: Context, obj: JSONObject, v: View, position: Int) {
            try {
                TrackingData.factory.create(obj, obj.optJSONObject("logData")).attachTo(v)
                PuiUtil.bindLayoutMargins(context, v, obj)

                // title
                val textView = v.findViewById<TextView>(ViewIds.title1)
                val title1 = obj.optString("title1")
                val highlightText = obj.optString("highlightText")
                val highlightColor = obj.optString("highlightColor")
                // Unlike the arrow cell, there is no containment check and no colour normalisation
                // here. Both strings go straight to SpannableTextManager, so a highlight missing
                // from the title or a malformed colour is left to that helper and to the catch.
                val fullText = if (StringUtil.isNotEmpty(highlightText) && StringUtil.isNotEmpty(highlightColor)) {
                    SpannableTextManager.applyColorSpanByHex(title1, highlightText, highlightColor)
                } else {
                    title1
                }
                textView.text = fullText
            } catch (e: Exception) {
                AppLog.e("CellPuiFlatButton_More", e)
            }
        }
    }
}
