/*
 * Builds a list cell showing a title row that opens a link when tapped, then binds it from JSON.
 * The companion object hands both static entry points to one lazily created helper. createListCell
 * must run first to inflate the layout and set the click; updateListCell then binds the same root
 * each time it is reused. The tap reads its link from the CellTag on the tapped view's tag, not
 * from the JSON given to createListCell. Both paths catch every exception and only log it.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FlatButtonArrowBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil
import com.renvadex.util.getColorOrParsedDefault

import kotlin.jvm.JvmStatic

import org.json.JSONObject

abstract class FlatButtonArrowCell {
    companion object {
        private val helper by lazy { FlatButtonArrowHelper() }

        @JvmStatic
        fun createListCell(context: Context, obj: JSONObject, cellClickListener: CellClickListener?) =
            helper.createListCell(context, obj, cellClickListener)

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) =
            helper.updateListCell(context, obj, view, position)
    }

    class FlatButtonArrowHelper {
        fun onItemClick(view: View) {
            try {
                ClickTracker.sendClick(view)
                // If the tag is missing or is not a CellTag, the tap is dropped after the click
                // has already been tracked.
                val holder = view.tag as? CellTag? ?: return
                val linkUrl = holder.data.optString("linkUrl1")
                HbComponentManager.getInstance().openUrl(linkUrl)
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        fun createListCell(context: Context, obj: JSONObject, cellClickListener: CellClickListener?): View {
            val binding = FlatButtonArrowBinding.inflate(LayoutInflater.from(context)).apply {
                // The listener passes the tapped root itself, so onItemClick reads the tag from
                // the root view.
                root.setOnClickListener {
                    onItemClick(it)
                }
            }
            return binding.root
        }

        fun updateListCell(context: Context, obj: JSONObject, root: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, root, obj)

                // bind attaches to an already inflated root, so root must come from
                // createListCell's layout; any other view makes bind throw, and the catch below
                // logs it.
                with(FlatButtonArrowBinding.bind(root)) {
                    val title1 = obj.optString("title1")
                    val highlightText = obj.optString("highlightText")
                    // An empty colour becomes the default blue, and a six-character value without
                    // '#' gets one prefixed, e.g. "ff0000" becomes "#ff0000"; anything else, such
                    // as "#abc", passes through unchanged.
                    var highlightColor = obj.optString("highlightColor").run {
                        if (length == 0) "#0b83e6" else if (startsWith("#").not() && length == 6) "#$this" else this
                    }

                    // After the step above highlightColor is never empty, so this test depends on
                    // highlightText being set and found in title1. For example, a title "Sale
                    // today" with highlightText "today" colours only that word, while a highlight
                    // that is not in the title falls back to plain text.
                    text.text = if (StringUtil.isNotEmpty(highlightText) && StringUtil.isNotEmpty(highlightColor) && title1.contains(highlightText)) {
                        SpannableTextManager.applyColorSpanByHex(title1, highlightText, highlightColor)
                    } else {
                        title1
                    }
                    rootLayout.setBackgroundColor(obj.getColorOrParsedDefault("bgColor", "#fafafa"))
                    // Only the exact value "Y" shows the top line; a missing key or any other
                    // value hides it.
                    topLine.isVisible = obj.optString("topLineYn") == "Y"
                    TrackingData.factory.create(obj, obj.optJSONObject("logData")).attachTo(root)

                    // optInt gives 0 for a missing key, which takes the branch that hides the bar.
                    val bbh = obj.optInt("bottomBarHeight")
                    if (bbh > 0) {
                        obj.optString("bottomBarColor").run {
                            // The colour is set only when bottomBarColor is present and starts
                            // with '#'; otherwise the bar keeps its current background, which on a
                            // reused view may be the previous binding's colour.
                            if (StringUtil.isNotEmpty(this) && startsWith("#")) {
                                bottomBar.setBackgroundColor(
                                    obj.getColorOrParsedDefault("bottomBarColor", "#eeeeee")
                                )
                            }
                        }
                        // New LinearLayout params replace the old ones, and the height is
                        // converted from dp to pixels through PuiUtil.dpToPx.
                        bottomBar.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, PuiUtil.dpToPx(bbh)
                        )
                        bottomBar.isVisible = true
                    } else {
                        bottomBar.isVisible = false
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiFlatButtonArrow", e)
            }
        }
    }
}
