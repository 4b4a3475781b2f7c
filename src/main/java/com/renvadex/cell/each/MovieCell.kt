/*
 * Shows a history box cell with a date, a movie icon, keyword tags, a description, a product image
 * and provider details, all read from a JSONObject. createListCell inflates the layout and sets a
 * root click listener that opens linkUrl1 from the CellCreator.CellTag on the root as an app link.
 * updateListCell binds each field, attaches shown tracking data to the root, and rebuilds the
 * keyword tags. Keyword taps open the keyword's linkUrl1 with openUrl. Tracking data and the tag
 * JSON are attached to a keyword view only when TagViewGroup reports it visible.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.HistoryBoxBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.TagViewGroup

import org.json.JSONArray
import org.json.JSONObject

abstract class MovieCell {

    companion object {

        /**
         * Does nothing when the root has no tag. A tag of another type throws, and the catch only
         * logs it.
         */
        private fun onMovieClick(view: View) {
            try {
                val cellTag = view.tag as CellCreator.CellTag?
                if (cellTag != null) {
                    ClickTracker.trackClickLog(view, TrackingLog(cellTag.data))
                    HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * The ?. only guards a null array. getJSONObject throws for an index outside the array.
         */
        private fun onKeywordVisible(keywordsJson: JSONArray?, view: View, index: Int) {
            keywordsJson?.getJSONObject(index)?.let { keywordJson ->
                view.tag = keywordJson
                TrackingData.factory
                    .create(keywordJson, keywordJson.optJSONObject("logData"))
                    .attachTo(view)
            }
        }

        /**
         * This relies on onKeywordVisible having already stored the keyword JSON as the view's
         * tag.
         */
        private fun onKeywordClick(view: View) {
            val keywordJson = view.tag as JSONObject
            try {
                ClickTracker.trackClickLog(view, TrackingLog(keywordJson))
                HbComponentManager.getInstance()
                    .openUrl(keywordJson.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = HistoryBoxBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener {view -> onMovieClick(view)}

            return binding.root
        }

        /**
         * All existing tags are removed first, so rebinding never stacks keywords from an earlier
         * payload.
         */
        fun bindKeywords(tags: TagViewGroup, keywordItems: JSONArray?) {
            tags.removeAllViews()
            // shown keeps only the object entries, in the order their tags are added, so a child
            // index maps to its JSON. For [A, 5, B], tags A and B are added and index 1 resolves
            // to B.
            val shown = JSONArray()
            keywordItems?.let { keywordItems ->
                for (i in 0 until keywordItems.length()) {
                    val keywordObject = keywordItems.optJSONObject(i) ?: continue
                    shown.put(keywordObject)

                    val keyword = keywordObject.optString("title1")
                    tags.addClickableTag(
                        keyword,
                        onClickListener = {onKeywordClick(it)},
                    )
                }
            }
            // The listener is replaced on each bind and captures this call's shown array.
            tags.setOnChildVisibleListener { view, index ->
                onKeywordVisible(shown, view, index)
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                val binding = HistoryBoxBinding.bind(view)

                PuiUtil.bindLayoutMargins(context, view, json)

                // The row's tracking data is marked shown before the fields are filled.
                TrackingData.factory
                    .create(json, json.optJSONObject("logData"))
                    .setShown(true)
                    .attachTo(view)

                // The date is shown whenever the key exists, even with an empty value.
                if (json.has("date")) {
                    binding.date.text = json.optString("date")
                    binding.date.visibility = View.VISIBLE
                } else {
                    binding.date.visibility = View.GONE
                }
                // Only the exact string "Y" shows the movie icon.
                binding.movieRunningIcon.visibility = if ("Y" == json.optString("movieYn")) View.VISIBLE else View.GONE

                bindKeywords(binding.tags, json.optJSONArray("keywordItems"))

                binding.description.text = json.optString("title1")

                binding.productImage.setImageUrl(json.optString("imageUrl1"))

                binding.providerLogo.setImageUrl(json.optString("providerLogoUrl"))
                binding.provider.text = json.optString("provider")
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

    }

}
