/*
 * Shows the empty-search-result cell: a message with the searched keyword highlighted, an
 * informational line and an optional recommendation link. createListCell inflates the layout once,
 * wires the link's click handler and stores a CellTag on the root. updateListCell rebinds that
 * view on each reuse, rewrites the CellTag and puts the row's JSON on the link's tag.
 * onSearchClick later reads the url from that tag. Every step is wrapped in try/catch, which logs
 * under CellNoSearchData instead of throwing.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellNoSearchDataBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.search.SearchFragment
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import org.json.JSONObject

abstract class NoSearchDataCell {

    companion object {

        private val factory = Factory()

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View =
            factory.createListCell(context, data, listener)

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, item: View, index: Int) =
            factory.updateListCell(context, data, item, index)
    }

    private class Factory {

        /**
         * Reads the JSON that updateListCell stored on the clicked view's tag, and does nothing if
         * there is no tag. It sends a click log first. For a non-blank url it clears the search
         * menu if the search screen is showing, then opens the url with "/nopush" appended.
         */
        private fun onSearchClick(v: View) {
            try {
                (v.tag as JSONObject?)?.let { data ->
                    ClickTracker.sendClickWithLog(v, TrackingLog(data))
                    data.optString("url").let { url ->
                        if (url.isNotBlank()) {
                            // Clear the search side menu before leaving the search screen
                            if (HbComponentManager.getInstance().isSearchShown) {
                                // The fragment is cast to SearchFragment. If it is another type
                                // the cast throws, the catch below logs it and openAppLink is
                                // never reached.
                                val fragment = HbComponentManager.getInstance().currentHistoryItem.fragment
                                (fragment as SearchFragment).getSearchMenu()?.clearMenuData()
                            }

                            HbComponentManager.getInstance().openAppLink(url + "/nopush")
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logTaggedException("CellNoSearchData", e)
            }
        }

        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View =
            CellNoSearchDataBinding.inflate(LayoutInflater.from(context))
                .apply {
                    try {
                        recommendText.setOnClickListener(this@Factory::onSearchClick)
                        // The CellTag is created only here. updateListCell casts item.tag without
                        // a null check and overwrites its view, data and position, so this must
                        // run before any update.
                        root.tag = CellCreator.CellTag(root, data, 0, 0, 0, 0, 0)
                    } catch (e: Exception) {
                        AppLog.logTaggedException("CellNoSearchData", e)
                    }
                }.root

        fun updateListCell(context: Context, data: JSONObject, item: View, index: Int) {
            try {
                val binding = CellNoSearchDataBinding.bind(item)
                TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(item)

                (item.tag as CellCreator.CellTag).apply {
                    this.view = item
                    this.data = data
                    this.position = index
                }

                val keyword = data.optString("keyword")
                val nrText = data.optString("nrText", "에 대한 검색결과가 없습니다.")
                val linkText = data.optString("linkText")
                val url = data.optString("url")

                // The text is the keyword followed by nrText, and the keyword is passed as both
                // highlight arguments. Example: keyword "shoes" with no nrText field gives "shoes"
                // plus the default message, with #0b83e6 for the highlight and #333333 for the
                // rest.
                binding.nrText.text = SpannableTextManager.applyHighlights(
                    "$keyword$nrText",
                    "#333333",
                    keyword,
                    keyword,
                    "#0b83e6"
                )

                binding.informText.text =
                    data.optString("informText", "다른 검색어를 입력하거나, 검색어가 정확한지 확인해주세요")

                val recommendText = binding.recommendText
                // The link appears only when both linkText and url are non-blank. Otherwise it is
                // hidden, so a reused view does not keep the previous row's link.
                if (linkText.isNotBlank() && url.isNotBlank()) {
                    recommendText.visibility = View.VISIBLE
                    recommendText.text = linkText
                    recommendText.tag = data
                } else {
                    recommendText.visibility = View.GONE
                }

            } catch (e: Exception) {
                AppLog.logTaggedException("CellNoSearchData", e)
            }
        }
    }
}
