/*
 * Binds one JSON object into a history cell: optional date, movie-running icon, clickable keyword
 * tags, title, product image, provider logo and name. createListCell only inflates the layout and
 * hooks the root click, and updateListCell rebinds that view for each item. setTags rebuilds the
 * tag row on every bind. A root click goes through a CellHolder read from the view's tag, and a
 * tag click goes through the JSON stored on that tag view. Both send a click log and then open
 * linkUrl1.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellHolder
import com.renvadex.databinding.HistoryBoxBinding
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackerEvent
import com.renvadex.view.TagViewGroup
import org.json.JSONArray
import org.json.JSONObject
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

abstract class CellPuiContentsHistoryBox {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, clickListener: CellClickListener?): View {
            val binding = HistoryBoxBinding.inflate(LayoutInflater.from(context))
            // onItemClick acts only when the root's tag holds a CellHolder, and this method sets
            // no tag itself.
            binding.root.setOnClickListener { view ->
                onItemClick(view)
            }
            return binding.root
        }

        /**
         * removeAllViews runs first so tags from the previously bound item never remain, and shown
         * then keeps one JSON per added tag.
         */
        fun setTags(group: TagViewGroup, tags: JSONArray?) {
            with(group) {
                removeAllViews()
                val shown = ArrayList<JSONObject>()
                tags?.let {
                    for ( i in 0 until it.length() ) {
                        // Entries that are not objects are skipped before shown.add, so shown and
                        // the added tags keep the same positions.
                        val tag = it.optJSONObject(i)?:continue
                        shown.add(tag)
                        val title = tag.optString("title1")
                        addClickableTag(title) { v ->
                            onTagClick(v)
                        }
                    }
                }
                // Child index i picks the JSON at the same position in shown, and getOrNull drops
                // larger indexes. The view tag set here is what onTagClick later casts.
                setOnChildVisibleListener { view, i ->
                    shown.getOrNull(i)?.also { tag ->
                        view.tag = tag
                        Tracker3.create(tag, tag.optJSONObject("logData"))
                            .send(view)
                    }
                }
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            try {
                val binding = HistoryBoxBinding.bind(convertView)
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                Tracker3.create(opt, opt.optJSONObject("logData")).setShown(true).send(convertView)

                //날짜
                if ( opt.has("date") ) {
                    // Visibility depends on whether the key exists, since has is true for any
                    // present key; without it, a reused view's old date is hidden.
                    binding.date.text = opt.optString("date")
                    binding.date.visibility = View.VISIBLE
                } else binding.date.visibility = View.GONE

                //무빙
                binding.movieRunningIcon.visibility = if ("Y" == opt.optString("movieYn")) View.VISIBLE else View.GONE

                //tag 설정
                setTags(binding.tags, opt.optJSONArray("keywordItems"))

                //상품명
                binding.description.text = opt.optString("title1")

                //썸네일
                binding.productImage.setImageUrl(opt.optString("imageUrl1"))

                //프로바이더 아이콘
                binding.providerLogo.setImageUrl(opt.optString("providerLogoUrl"))

                //프로바이더
                binding.provider.text = opt.optString("provider")
            } catch (e: Exception) {
                // Errors are only logged, so views after the failing step keep their earlier
                // content.
                Logger.e(e)
            }
        }

        private fun onItemClick(view: View) {
            try {
                // A null tag skips both logging and navigation, while a tag of another type throws
                // and is logged.
                val ch = view.tag as CellHolder?
                ch?.also {
                    Tracker.sendClickLog(view, TrackerEvent(it.data))
                    HbComponentManager.getInstance().openUrl(it.data?.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        private fun onTagClick(v: View) {
            // The cast sits outside the try and relies on setTags' visibility listener having
            // stored the JSON on this view first.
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
