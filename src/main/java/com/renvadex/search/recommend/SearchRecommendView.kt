/*
 * Fills a ListView with search suggestions plus a header that shows recommended categories, a
 * special keyword block, a vertical gate, a banner and separator lines, all built from one JSON
 * response. The host calls bind for each response: it parses the text, hands it to the adapter,
 * then runs one bind step per header section, and each step shows or hides its section. The views'
 * tags carry each section's JSON to static click handlers in the companion, which log, open a link
 * and close the search view. The banner view's tag also keeps the banner shown last, so its
 * impression is logged only once.
 */
package com.renvadex.search.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.databinding.SearchRecommendHeaderBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

class SearchRecommendView(
    private val context: Context,
    private val listView: ListView
) {
    /**
     * Callbacks to the host: onKeywordSubmitted gets a trimmed, non-blank keyword from a
     * suggestion click, and onKeywordSelected passes the adapter's keyword through unchanged.
     */
    interface SearchRecommendListener {
        fun onKeywordSubmitted(keyword: String, vertical: String?, verticalType: String?)
        fun onKeywordSelected(keyword: String)
    }

    private val adapter = SearchRecommendAdapter(context)
    /**
     * The binding is inflated on first access, and init touches it, so the header exists as soon
     * as the object is built.
     */
    private val binding = lazy { SearchRecommendHeaderBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Replaced on each bind and null before the first one, so adapter callbacks that arrive
     * earlier are dropped.
     */
    private var listener: SearchRecommendListener? = null
    private val itemListener = object : SearchRecommendAdapter.RecommendListener {
        override fun onKeywordSelected(keyword: String) {
            listener?.onKeywordSelected(keyword)
        }
        override fun onSuggestionClicked(keyword: String, vertical: String?, verticalType: String?) {
            try {
                // For example, "  " is ignored and " shoes " is submitted as "shoes"; any
                // exception from the host listener is logged quietly rather than thrown.
                if (keyword.trim().isNotEmpty()) {
                    listener?.onKeywordSubmitted(keyword.trim(), vertical, verticalType)
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionQuietly(e)
            }
        }
    }

    /**
     * The header is added before the adapter is set, the order older ListView versions require; a
     * failure here is logged and leaves the list without a header or adapter.
     */
    init {
        try {
            listView.addHeaderView(binding.value.root)
            listView.adapter = adapter
            adapter.setListener(itemListener)
        } catch (e: Exception) {
            AppLog.logger.logException("SearchRecommendListView", e)
        }
    }

    /**
     * With the tag cleared, the next bindBanners treats the first banner as new and logs its
     * impression again.
     */
    fun clearBannerTag() {
        binding.value.llSearchRecommendHeaderBanner.tag = null
    }

    fun bind(
        gnbMode: String?,
        keyword: String?,
        resultString: String?,
        labelType: String?,
        highlightColor: String?,
        listener: SearchRecommendListener
    ) {
        try {
            // In ticket mode the response is a bare array, so it is wrapped: "[...]" becomes
            // {"AKCResult":[...],"gnbMode":"ticket"}; any other mode expects an object.
            val jo = if ("ticket".equals(gnbMode, ignoreCase = true)) {
                JSONObject().apply {
                    put("AKCResult", JSONArray(resultString))
                    put("gnbMode", gnbMode)
                }
            } else {
                JSONObject(resultString)
            }

            // The listener and views change only after parsing succeeds, so bad JSON is logged and
            // the previous state stays on screen.
            this.listener = listener
            adapter.keyword = keyword.orEmpty()
            adapter.updateItems(jo)
            adapter.labelType = labelType
            adapter.resetHighlightColor(highlightColor)
            bindSpecial(jo)
            bindCategories(keyword, jo)
            bindVerticalGate(keyword, jo)
            bindBanners(keyword, jo)

            // This reads visibilities set by bindCategories and bindVerticalGate, so it must run
            // after them; for example, categories present and no gate gives a visible line, and
            // the line is hidden only when both are hidden.
            binding.value.bottomLine.visibility = if (binding.value.llSearchRecommendHeaderRoot.visibility == View.GONE && binding.value.llSearchRecommendHeaderVerticalGate.visibility == View.GONE) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            AppLog.logger.logExceptionQuietly(e)
        }
    }

    /**
     * The "Y" flag is written into the JSON object itself, so binding the same object again does
     * not log a second impression.
     */
    private fun sendImpression(bannerInfo: JSONObject) {
        if ("Y" != bannerInfo.optString("SEND_IMPRESSION")) {
            Log20Tracker.trackCellSimple(TrackingLog("impression.searchbox_shortcut.banner", bannerInfo))
            bannerInfo.put("SEND_IMPRESSION", "Y")
        }
    }

    /**
     * Entries that are not JSON objects are skipped, and only one banner is displayed; the keyword
     * is not used.
     */
    private fun bindBanners(keyword: String?, jo: JSONObject?) {
        val jaBanners = jo?.optJSONArray("Banners")
        val bannerInfos = arrayListOf<JSONObject>()

        jaBanners?.run {
            for (i in 0 until jaBanners.length()) {
                jaBanners.optJSONObject(i)?.run {
                    bannerInfos.add(this)
                }
            }
        }

        if (bannerInfos.isNotEmpty()) {
            binding.value.llSearchRecommendHeaderBanner.run {
                // The tag holds the banner object shown last, or null after clearBannerTag or a
                // response with no banners.
                var bannerInfo = tag as JSONObject?

                // keep the banner already shown unless the first banner's title changed
                bannerInfo = if (bannerInfo != null) {
                    (if (bannerInfo.optString("title") != bannerInfos[0].optString("title")) bannerInfos[0] else bannerInfo) ?: bannerInfos[0]
                } else bannerInfos[0]

                // When the title is unchanged, the old flagged object is kept, so repeated
                // keystrokes that return the same banner log it only once.
                sendImpression(bannerInfo)
                binding.value.llSearchRecommendHeaderBanner.tag = bannerInfo

                binding.value.ivBanner.setImageUrl(bannerInfo.optString("imageUrl"))
                binding.value.tvBannerTitle.text = bannerInfo.optString("title")
                binding.value.tvBannerSubtitle.text = bannerInfo.optString("description")
                binding.value.tvAnchorText.text = bannerInfo.optString("moveText")
                setOnClickListener(::onBannerClick)
            }
        } else {
            binding.value.llSearchRecommendHeaderBanner.tag = null
        }

        binding.value.llSearchRecommendHeaderBanner.visibility = if (bannerInfos.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Shows one TextView per entry in CTGRList; a missing or empty list hides the whole category
     * section.
     */
    private fun bindCategories(keyword: String?, jo: JSONObject?) {
        if (jo == null) {
            binding.value.llSearchRecommendHeaderRoot.visibility = View.GONE
            return
        }
        val ja: JSONArray? = jo.optJSONArray("CTGRList")
        if (ja == null) {
            binding.value.llSearchRecommendHeaderRoot.visibility = View.GONE
            return
        }

        if (ja.length() < 1) {
            binding.value.llSearchRecommendHeaderRoot.visibility = View.GONE
            return
        }

        binding.value.llSearchRecommendHeaderRoot.visibility = View.VISIBLE
        binding.value.tvSearchRecommendHeaderTitle.text =
            String.format("%s 추천카테고리", keyword ?: "")
        // Views from the previous bind are removed so categories do not pile up across responses.
        val viewparent: ViewGroup = binding.value.llSearchRecommendHeaderCtgrRoot!!
        if (viewparent.childCount > 0) {
            viewparent.removeAllViews()
        }

        for (i in 0 until ja.length()) {
            // Null entries are skipped without adding a view.
            val joItem: JSONObject = ja.optJSONObject(i) ?: continue
            val tvCategory = LayoutInflater.from(context).inflate(
                LayoutIds.tv_search_recommend_header_ctgr_item, viewparent, false
            ) as TextView
            tvCategory.text = joItem.optString("ctgrNm")
            tvCategory.tag = joItem
            try {
                // metaNo "3" picks META_ICONS[2]; "0" or "9" gets no icon; "abc" or a missing
                // value throws NumberFormatException, which is logged as a warning while the
                // category is still added.
                val metaNo = joItem.optString("metaNo").toInt()
                if (metaNo in 1..META_ICONS.size) {
                    tvCategory.setCompoundDrawablesWithIntrinsicBounds(META_ICONS[metaNo - 1], 0, 0, 0)
                }
            } catch (e: NumberFormatException) {
                AppLog.logger.logWarning("SearchRecommendListView", e)
            }
            tvCategory.setOnClickListener(::onCategoryClick)
            viewparent.addView(tvCategory)
        }
    }

    /**
     * Shows the SpecialInfo block; its separator line shows whenever SpecialInfo exists, even when
     * an empty keyword keeps the block hidden.
     */
    private fun bindSpecial(jo: JSONObject) {
        val llSpecial = binding.value.llSearchRecommendHeaderSpecial
        val joSpecial: JSONObject? = jo.optJSONObject("SpecialInfo")
        // Hidden first, so every early return leaves the block hidden.
        llSpecial.visibility = View.GONE

        if (joSpecial == null) {
            binding.value.bottomLineSpecial.visibility = View.GONE
            return
        }

        binding.value.bottomLineSpecial.visibility = View.VISIBLE
        val vertical = joSpecial.optString("vertical")
        val keyword = joSpecial.optString("keyword")
        val url = joSpecial.optString("url")
        if ("" == keyword) {
            return
        }

        llSpecial.findViewById<TextView>(ViewIds.tv_keyword_special).text = keyword
        val tvVerticalStr = llSpecial.findViewById<TextView>(ViewIds.tv_vertical_special)
        if ("" == vertical) {
            tvVerticalStr.visibility = View.GONE
        } else {
            tvVerticalStr.text = vertical
            tvVerticalStr.visibility = View.VISIBLE
        }

        // Without a url the block still shows, and a listener from an earlier response is removed.
        if ("" != url) {
            llSpecial.tag = joSpecial
            llSpecial.setOnClickListener(::onSpecialClick)
        } else {
            llSpecial.tag = null
            llSpecial.setOnClickListener(null)
            llSpecial.isClickable = false
        }
        llSpecial.visibility = View.VISIBLE
    }

    /**
     * Works like bindSpecial for VerticalGateInfo but has no separator line of its own; bind reads
     * this block's visibility for the bottom line, and the keyword parameter is not used.
     */
    private fun bindVerticalGate(keyword: String?, jo: JSONObject) {
        val llVerticalGate = binding.value.llSearchRecommendHeaderVerticalGate
        val joVerticalGate: JSONObject? = jo.optJSONObject("VerticalGateInfo")
        llVerticalGate.visibility = View.GONE

        if (joVerticalGate == null) {
            return
        }

        val vertical = joVerticalGate.optString("vertical")
        val keyword2 = joVerticalGate.optString("keyword")
        val url = joVerticalGate.optString("url")
        if ("" == keyword2) {
            return
        }

        llVerticalGate.findViewById<TextView>(ViewIds.tv_keyword).text = keyword2
        val tvVerticalStr = llVerticalGate.findViewById<TextView>(ViewIds.tv_vertical)
        if ("" == vertical) {
            tvVerticalStr.visibility = View.GONE
        } else {
            tvVerticalStr.text = vertical
            tvVerticalStr.visibility = View.VISIBLE
        }

        if ("" != url) {
            llVerticalGate.tag = joVerticalGate
            llVerticalGate.setOnClickListener(::onVerticalGateClick)
        } else {
            llVerticalGate.tag = null
            llVerticalGate.setOnClickListener(null)
            llVerticalGate.isClickable = false
        }
        llVerticalGate.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Indexed by metaNo - 1, so metaNo values 1 to 8 map to these eight icons.
         */
        val META_ICONS = intArrayOf(
            DrawableIds.meta_ic_01,
            DrawableIds.meta_ic_02,
            DrawableIds.meta_ic_03,
            DrawableIds.meta_ic_04,
            DrawableIds.meta_ic_05,
            DrawableIds.meta_ic_06,
            DrawableIds.meta_ic_07,
            DrawableIds.meta_ic_08
        )

        /**
         * The tag is set only when a url exists, and the click listener is removed otherwise; a
         * cast or open failure is logged quietly.
         */
        private fun onVerticalGateClick(v: View) {
            try {
                val jo: JSONObject = v.tag as JSONObject
                AccessLogger.holder.getInstance()
                    .sendTrackingUrl(v.context, jo.optString("logUrl")) // 로그 전송
                HbComponentManager.getInstance().openAppLink(jo.optString("url"))
                Intro.instance.getSearchView().closeSearchView()
            } catch (exc: java.lang.Exception) {
                AppLog.logger.logExceptionQuietly(exc)
            }
        }

        /**
         * Same flow as the vertical gate, with a click tracking event sent before the tracking
         * URL.
         */
        private fun onSpecialClick(v: View) {
            try {
                val jo: JSONObject = v.tag as JSONObject
                //클릭시 로깅
                ClickTracker.track(v, TrackingLog("click.layer.11st_day"))
                AccessLogger.holder.getInstance()
                    .sendTrackingUrl(v.context, jo.optString("logUrl")) // 로그 전송
                HbComponentManager.getInstance().openAppLink(jo.optString("url"))
                Intro.instance.getSearchView().closeSearchView()
            } catch (exc: java.lang.Exception) {
                AppLog.logger.logExceptionQuietly(exc)
            }
        }

        /**
         * Unlike the other handlers, this opens the url through openUrl rather than openAppLink.
         */
        private fun onCategoryClick(v: View) {
            try {
                val jo = v.tag as JSONObject
                val url: String = jo.optString("url")
                AccessLogger.holder.getInstance()
                    .sendTrackingUrl(v.context, jo.optString("logUrl")) // 로그 전송
                HbComponentManager.getInstance().openUrl(url)
                Intro.instance.getSearchView().closeSearchView()
            } catch (exc: Exception) {
                AppLog.logger.logExceptionQuietly(exc)
            }
        }

        /**
         * A safe cast and a check for a non-empty linkUrl make a click with no tag or no link do
         * nothing; there is no try block here.
         */
        private fun onBannerClick(v: View?) {
            var bannerInfo = v?.tag as? JSONObject?
            bannerInfo?.takeIf { it.optString("linkUrl").isNotEmpty() }?.run {
                ClickTracker.track(v, TrackingLog("click.searchbox_shortcut.banner", bannerInfo))
                HbComponentManager.getInstance().openAppLink(this.optString("linkUrl"))
                Intro.instance.getSearchView().closeSearchView()
            }
        }
    }
}
