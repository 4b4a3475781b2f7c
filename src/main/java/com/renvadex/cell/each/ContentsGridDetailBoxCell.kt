/*
 * Builds a card view from a JSON object and fills it in. createListCell inflates the layout,
 * stores the data in a CellCreator.CellTag on the root and wires the card click. updateListCell
 * binds margins, tracking, image, video marker, timer, title, provider and keyword tags into a
 * view that createListCell made. Keyword tags get their JSON item and tracking data only when the
 * tag group reports them visible, and a keyword click opens that item's link.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsGridDetailBoxCol2Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.TagViewGroup
import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "CellPuiContentsGridDetailBoxCol2"

abstract class ContentsGridDetailBoxCell {
    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {

            val binding = CellPuiContentsGridDetailBoxCol2Binding.inflate(LayoutInflater.from(context))

            val view = binding.root
            // onCardClick reads the CellTag that is set just below, and both are set before the
            // view is returned.
            view.setOnClickListener(::onCardClick)

            binding.root.tag = CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0).also{
                it.sectionName = "#FFFFFF"
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            // Any failure is logged, and the assignments after it are skipped, so a partly filled
            // card can still be shown.
            try {
                val binding = CellPuiContentsGridDetailBoxCol2Binding.bind(view)

                PuiUtil.bindLayoutMargins(context, view, data)
                // Each bind marks the card itself as shown for tracking.
                TrackingData.factory.create(data, data.optJSONObject("logData"))
                    .setShown(true).attachTo(view)

                binding.image.setImageUrl(data.optString("imageUrl1"))
                // Only the exact string "Y" shows the video marker; a missing key gives an empty
                // string and hides it.
                binding.movieRunningIcon.visibility = if ("Y" == data.optString("movieYn")) View.VISIBLE else View.GONE
                PuiUtil.setTimer(binding.movieRunningTime, data.optInt("movieRunningTime"))
                bindKeywords(binding.listTag, data.optJSONArray("keywordItems"))
                binding.title.text = data.optString("title1")
                binding.providerName.text = data.optString("provider")
                binding.providerImg.apply {
                    setCircleCrop()
                    setImageUrl(data.optString("providerLogoUrl"))
                }
            } catch (e: Exception) {
                AppLog.logger.logThrowable(e)
            }
        }

        /**
         * Views are cleared first so a recycled cell does not keep earlier keywords. Only non-null
         * objects go into shown and get a tag, so a position reported by the tag group indexes
         * shown directly. For [obj, null, obj], the tag at position 1 maps to the third entry.
         */
        private fun bindKeywords(listTag: TagViewGroup, kwList: JSONArray?) {
            listTag.removeAllViews()
            val shown = JSONArray()
            kwList?.let {
                for(i in 0 until it.length()) {
                    it.optJSONObject(i)?.let { data ->
                        shown.put(data)
                        listTag.addClickableTag(
                            data.optString("title1"),
                            onClickListener = ::onProductClick
                        )
                    }
                }
            }
            listTag.setOnChildVisibleListener { v, pos -> onChildVisible(shown, v, pos) }
        }

        /**
         * Stores the keyword object on the tag view, where onProductClick later reads it, and
         * attaches that object's tracking data to the view.
         */
        private fun onChildVisible(kwList: JSONArray?, view: View, pos: Int) {
            kwList?.let {
                it.getJSONObject(pos)?.let { item ->
                    view.tag = item
                    TrackingData.factory.create(item, item.optJSONObject("logData")).attachTo(view)
                }
            }
        }

        /**
         * Reads the keyword object that onChildVisible stored on the view, so a keyword opens its
         * linkUrl1 through openUrl only after it has been reported visible.
         */
        private fun onProductClick(v: View) {
            val item = v.tag as JSONObject
            try {
                ClickTracker.track(v, TrackingLog(item))
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl1"))
            } catch (e:Exception) {
                AppLog.logger.logThrowable(e)
            }
        }

        /**
         * The card opens linkUrl1 through openAppLink, while keywords use openUrl; a null tag does
         * nothing.
         */
        private fun onCardClick(v: View) {
            try {
                (v.tag as CellCreator.CellTag?)?.let {
                    ClickTracker.track(v, TrackingLog(it.data))
                    HbComponentManager.getInstance().openAppLink(it.data.optString("linkUrl1"))
                }
            } catch(e:Exception) {
                AppLog.logger.logThrowable(e)
            }
        }
    }
}
