/*
 * Builds and binds a list cell with a background colour, an optional background image and two text
 * tabs in a rounded container, all driven by a JSON object. createListCell only inflates the
 * layout, and updateListCell does all the binding, so the view looks empty until updateListCell
 * runs. Each tab keeps its item JSON as its view tag, and onTabClick reads that tag back to send a
 * click log and open the tab's link. Any exception during binding is logged and stops the
 * remaining steps, which leaves the view partly bound.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class PuiContentsMartTabCell {

    companion object factory {

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, obj: JSONObject, clickListener: CellCreator.CellClickListener): View {
            // clickListener is not used; the tab click handlers are set in updateListCell instead.
            var view = LayoutInflater.from(context).inflate(R.layout.cell_pui_contents_mart_tab, null, false)
            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) { try {
            PuiUtil.bindLayoutMargins(context, view, obj)

            // White is used when the key is missing, and the same colour also serves as the
            // image's placeholder value below.
            var backgroundColorCode = obj.optString("backgroundColor", "#FFFFFF")
            var backgroundView = view.findViewById<ViewGroup>(R.id.rootContainer)
            if(backgroundView != null) {
                backgroundView.setBackgroundColor(Color.parseColor(backgroundColorCode))
            }

            var imageUrl1 = view.findViewById<GlideImageView>(R.id.backgroundImage)
            if(imageUrl1 != null) {
                imageUrl1.noneDefaultImage = true
                imageUrl1.errorImageResId = Color.parseColor(backgroundColorCode)
                imageUrl1.defaultImageResId = Color.parseColor(backgroundColorCode)
                var imageUrl1Using = obj.optString("imageUrl1")
                // A blank URL hides the image with GONE, so only the root container's background
                // colour remains visible.
                if(imageUrl1Using.isNotBlank()) {
                    imageUrl1.visibility = View.VISIBLE
                    imageUrl1.imageUrl = imageUrl1Using
                } else {
                    imageUrl1.visibility = View.GONE
                }
            }

            // 라운드 그라데이션 탭 배경
            var roundTabContainer = view.findViewById<LinearLayout>(R.id.roundTabContainer)
            if(roundTabContainer != null) {
                var tabSelectedBg = PuiUtil.prefixColorCode("1e", "#FFFFFF") // 12%
                var tabStroke = PuiUtil.prefixColorCode("0a", "#FFFFFF") // 4%
                var gradientDrawable = GradientDrawable()
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                // This is the same 17dp radius used for the selected tab's white background
                // further down.
                gradientDrawable.cornerRadius = PuiUtil.dpToPx(17).toFloat()
                gradientDrawable.setColor(Color.parseColor(tabSelectedBg))
                gradientDrawable.setStroke(Mobile11stApplication.dp1, Color.parseColor(tabStroke))
                roundTabContainer.setBackground(gradientDrawable)
            }

            // items
            var items = obj.optJSONArray("items")
            if(items != null) {
                // The loop runs over the fixed tab count (two), not the array length, and item i
                // is bound to tabIds[i].
                var len = tabIds.size
                for (i in 0 until len) {
                    var item = items.optJSONObject(i)
                    var tabView = view.findViewById<TextView>(tabIds[i])
                    // Each tab is capped at half the screen minus dp32; on a 1080 px wide screen
                    // that is 540 px minus dp32.
                    tabView.maxWidth = ( ScreenInfo.shared().widthPx / 2 ) - Mobile11stApplication.dp32

                    tabView.text = item.optString("title1")
                    tabView.setTextColor(Color.parseColor(item.optString("title1Color")))

                    // 선택 여부
                    var selected = ( "Y" == item.optString("selectedYN") )
                    // Only the exact string "Y" selects a tab. Both branches set the background
                    // and the typeface, so rebinding a view never keeps the previous selection's
                    // look.
                    if(selected) {
                        var gradientDrawable = GradientDrawable() // background
                        gradientDrawable.shape = GradientDrawable.RECTANGLE
                        gradientDrawable.cornerRadius = PuiUtil.dpToPx(17).toFloat()
                        gradientDrawable.setColor(Color.parseColor("#FFFFFF"))
                        tabView.setBackground(gradientDrawable)
                        tabView.setTypeface(null, Typeface.BOLD)
                    } else {
                        tabView.setBackground(null)
                        tabView.setTypeface(null, Typeface.NORMAL)
                    }

                    // The item passed here is only used for tracking; onTabClick reads the link
                    // from the tag set on the next line.
                    tabView.setOnClickListener { onTabClick(item, it) }
                    tabView.setTag(item)
                }
            }
        } catch (e: Exception) {
            AppLog.e("CellPuiContentsMartTab", e)
        } }

        /**
         * These are the view ids of the two tabs, in item order: items[0] goes to tab1 and
         * items[1] goes to tab2.
         */
        private val tabIds = intArrayOf(R.id.tab1, R.id.tab2)

        /**
         * obj is the tab item used as the tracking source, while the link and logData come from
         * the view tag; both are the same JSON for tabs bound above.
         */
        private fun onTabClick(obj: JSONObject, view: View) { try {
            (view.tag as JSONObject?)?.run {
                var linkUrl = optString("linkUrl1")
                if(linkUrl.isNotBlank()) {
                    var logData:JSONObject? = optJSONObject("logData")
                    // The click log is sent only when logData exists, but the app link is opened
                    // either way.
                    logData?.let {
                        TrackingData.Builder(obj, logData).attachTo(view)
                        ClickTracker.sendClickLog(view)
                    }
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            }
        } catch (e: Exception) {
            AppLog.e(e)
        } }
    }
}
