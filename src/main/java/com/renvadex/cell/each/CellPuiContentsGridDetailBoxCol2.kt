/*
 * Binds one JSON object into a grid detail cell: thumbnail, movie-running icon with a timer,
 * clickable keyword tags, description, provider name and logo. createListCell inflates the layout
 * once and stores a CellHolder on the root. updateListCell rebinds that same view for each item. A
 * root click uses the CellHolder's data, and a tag click uses the JSON that setTags stored on the
 * tag's view. Each click sends a click log and then opens linkUrl1.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellHolder
import com.renvadex.databinding.GridDetailBoxBinding
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackerEvent
import com.renvadex.view.TagViewGroup
import org.json.JSONArray
import org.json.JSONObject
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

abstract class CellPuiContentsGridDetailBoxCol2 {
    companion object {
        private const val TAG = "CellPuiContentsGridDetailBoxCol2"
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, opt: JSONObject, clickListener: CellClickListener?): View {
            val binding = GridDetailBoxBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener { view ->
                onItemClick(view)
            }
            // Holds the opt given at creation, with every numeric argument zero and a white
            // background; onItemClick reads this back through it.data.
            binding.root.tag = CellHolder(binding.root, opt, 0, 0, 0, 0, 0).apply {
                backgroundColor = "#FFFFFF"
            }
             return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            try {
                val binding = GridDetailBoxBinding.bind(convertView)
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                // Margins are applied from opt first, then the whole cell is logged as shown
                // before any content is set.
                Tracker3.create(opt, opt.optJSONObject("logData")).setShown(true).send(convertView)

                //썸네일
                binding.thumbnail.setImageUrl(opt.optString("imageUrl1"))
                binding.movieRunningIcon.visibility = if ("Y" == opt.optString("movieYn")) View.VISIBLE else View.GONE

                // 프로그레스바, 남은시간 설정
                PuiUtil.setTimer(binding.movieProgress, opt.optInt("movieRunningTime"))

                //tag 설정
                setTags(binding.listTag, opt.optJSONArray("keywordItems"))

                //description
                binding.description.text = opt.optString("title1")

                //프로바이더
                binding.providerName.text = opt.optString("provider")
                // Clearing the drawable first means a reused view loses the previous provider's
                // logo even when providerLogoUrl is missing.
                binding.providerLogo.apply {
                    setImageDrawable(null)
                    setImageUrl(opt.optString("providerLogoUrl"))
                }
            } catch (e: Exception) {
                // A failure stops binding at that step and is only logged, so later fields keep
                // what the reused view showed before.
                Logger.e(e)
            }
        }

        private fun onItemClick(view: View) {
            try {
                // A null tag does nothing, while a tag of another type throws here and is caught
                // below.
                val ch = view.tag as CellHolder?
                ch?.also {
                    Tracker.sendClickLog(view, TrackerEvent(it.data))
                    HbComponentManager.getInstance().openUrl(it.data?.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        /**
         * removeAllViews drops the previous item's tags, and tagItems gets one entry per added
         * tag, in the same order as the addClickableTag calls.
         */
        private fun setTags(tagGroup: TagViewGroup, tags: JSONArray?) {
            with(tagGroup) {
                removeAllViews()
                val tagItems = mutableListOf<JSONObject>()
                tags?.let {
                    for ( i in 0 until it.length() ) {
                        // Non-object entries add no tag and no list entry, keeping both aligned:
                        // for keywordItems [a, null, b], two tags are added and index 1 maps to b.
                        val tag = it.optJSONObject(i)?:continue
                        tagItems.add(tag)
                        val title = tag.optString("title1")
                        addClickableTag(title) { v ->
                            onTagClick(v)
                        }
                    }
                }
                // The visible child's JSON is stored on its view for onTagClick and an exposure
                // log is sent; getOrNull ignores indexes past tagItems.
                setOnChildVisibleListener { view, i ->
                    tagItems.getOrNull(i)?.also { tag ->
                        view.tag = tag
                        Tracker3.create(tag, tag.optJSONObject("logData"))
                            .send(view)
                    }
                }
            }
        }

        private fun onTagClick(v: View) {
            // The cast runs outside the try and depends on the visibility listener having stored
            // the tag's JSON on this view.
            val tag = v.tag as JSONObject
            try {
                Tracker.sendClickLog(v, TrackerEvent(tag))
                HbComponentManager.getInstance().openUrl(tag.optString("linkUrl1"))
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }
}
