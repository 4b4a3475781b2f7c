/*
 * Drives a search-suggestion list whose header can show a special link, recommended categories, a
 * vertical gate and a banner, all built from the JSON string passed to showRecommend.
 * showRecommend parses that string and hands the data, keyword, list string and session id to
 * SearchRecommendAdapter. It then binds each header block, and each block hides itself when its
 * JSON part is absent or empty. Keyword taps and submits from the adapter reach the caller's
 * KeywordCallback through adapterListener. Header taps go through shared click listeners that read
 * the tapped view's tag JSON, log, open a URL and close the search layer. The chosen banner JSON
 * is kept in the banner view's tag between calls, and clearBanner resets it.
 */
package com.renvadex.search.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.databinding.SearchRecommendHeaderBinding
import com.renvadex.intro.Intro
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker2
import com.renvadex.tracker.TrackerEvent
import org.json.JSONArray
import org.json.JSONObject
import skt.tmall.mobile.manager.AppManager
import com.renvadex.util.Logger

class SearchRecommendListView(private val context: Context, recommendListView: ListView) {

    /**
     * Receiver supplied with each showRecommend call; the latest one replaces any earlier one.
     */
    interface KeywordCallback {
        fun onKeywordSelected(keyword: String)
        fun onKeywordSubmitted(keyword: String)
    }

    private val listView: ListView = recommendListView
    private val adapter: SearchRecommendAdapter = SearchRecommendAdapter(context)
    private var listener: KeywordCallback? = null
    /**
     * First used in the init block, so the header view exists before the adapter is attached.
     */
    private val headerBinding by lazy { SearchRecommendHeaderBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Forwards adapter events to whichever listener is current when the event fires, so a callback
     * swapped in by a later showRecommend call receives later events.
     */
    private val adapterListener = object : SearchRecommendAdapter.AdapterListener {
        override fun onKeywordSelected(keyword: String) {
            listener?.onKeywordSelected(keyword)
        }

        override fun onKeywordSubmitted(keyword: String) {
            try {
                // For example, "  shoes " is passed on as "shoes", and "   " is dropped without
                // calling the listener.
                if (keyword.trim().length > 0) {
                    listener?.onKeywordSubmitted(keyword.trim())
                }
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }
    }

    init {
        try {
            // The header is added before the adapter is assigned; ListView on platform versions
            // before API 19 rejects headers added after setAdapter.
            listView.addHeaderView(headerBinding.root)
            listView.adapter = adapter

            adapter.setListener(adapterListener)
        } catch (e: Exception) {
            Logger.error("SearchRecommendListView", e)
        }
    }

    /**
     * The "SEND_IMPRESSION" flag is written into the banner JSON itself, so each object logs one
     * impression. bindBanner keeps that same object in the view tag while the first title is
     * unchanged, so repeated calls with the same banner do not log again.
     */
    private fun sendBannerImpression(objBanner: JSONObject) {
        if ("Y" != objBanner.optString("SEND_IMPRESSION")) {
            Tracker2.sendImpressionLog(TrackerEvent("impression.searchbox_shortcut.banner", objBanner))
            objBanner.put("SEND_IMPRESSION", "Y")
        }
    }

    /**
     * Only the first usable entry of "Banners" is ever displayed.
     */
    private fun bindBanner(kwd: String?, objSearchAK: JSONObject?) {
        val aryBanner: JSONArray? = objSearchAK?.optJSONArray("Banners")
        // Skips null and non-object entries, so index 0 is the first real banner object.
        val nonNullBanners = ArrayList<JSONObject>().apply {
            aryBanner?.let { array ->
                for (i in 0 until array.length()) {
                    array.optJSONObject(i)?.let { add(it) }
                }
            }
        }

        if (nonNullBanners.isNotEmpty()) {
            // Holds the banner stored by an earlier call, or null after clearBanner. For example,
            // if "A" was shown and flagged and the new list starts with "A" again, the old flagged
            // object is kept and no second impression is sent. If the new list starts with "B", B
            // replaces it and is logged.
            var objBanner = headerBinding.llSearchRecommendHeaderBanner.tag as JSONObject?

            // Keep the banner already shown unless the first banner changed
            if (objBanner == null || nonNullBanners[0].optString("title") != objBanner.optString("title")) {
                objBanner = nonNullBanners[0]
            }

            sendBannerImpression(objBanner)

            headerBinding.llSearchRecommendHeaderBanner.tag = objBanner
            headerBinding.ivSearchRecommendHeaderBanner.setImageUrl(objBanner.optString("imageUrl"))
            headerBinding.tvSearchRecommendHeaderBannerTitle.text = objBanner.optString("title")
            headerBinding.tvSearchRecommendHeaderBannerDesc.text = objBanner.optString("description")
            headerBinding.tvSearchRecommendHeaderBannerMore.text = objBanner.optString("moveText")

            // The listener reads the tag at click time, so it always opens the banner that is
            // currently bound.
            headerBinding.llSearchRecommendHeaderBanner.setOnClickListener(bannerClickListener)
        } else {
            // Clearing the tag makes the next non-empty result treat its first banner as new.
            headerBinding.llSearchRecommendHeaderBanner.tag = null
        }
        headerBinding.llSearchRecommendHeaderBanner.visibility =
            if (nonNullBanners.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Rebuilds the category chips from "CTGRList". The block is hidden when the object is null or
     * the list is missing or has zero length.
     */
    private fun bindCategories(kwd: String?, objSearchAK: JSONObject?) {
        val layoutRes = LayoutIds.tv_search_recommend_header_ctgr_item
        if (objSearchAK == null) {
            headerBinding.llSearchRecommendHeaderCtgr.visibility = View.GONE
        } else {
            val aryAK: JSONArray? = objSearchAK.optJSONArray("CTGRList")
            if (aryAK != null) {
                if (aryAK.length() < 1) {
                    headerBinding.llSearchRecommendHeaderCtgr.visibility = View.GONE
                } else {
                    headerBinding.llSearchRecommendHeaderCtgr.visibility = View.VISIBLE
                    // The title is the keyword followed by a fixed suffix; a null keyword leaves
                    // only the suffix.
                    headerBinding.tvSearchRecommendHeaderTitle.text = String.format(
                        "%s \ucd94\ucc9c\uce74\ud14c\uace0\ub9ac",
                        kwd ?: ""
                    )

                    val ctgrListView = headerBinding.llSearchRecommendHeaderCtgrRoot

                    // Removes the old chips so repeated calls do not stack them.
                    if (ctgrListView.childCount > 0) {
                        ctgrListView.removeAllViews()
                    }

                    for (i in 0 until aryAK.length()) {
                        val objCtgr: JSONObject? = aryAK.optJSONObject(i)
                        objCtgr?.also { objCtgr ->
                            val v: View = LayoutInflater.from(context).inflate(layoutRes, ctgrListView, false)
                            val tvCtgr: TextView = v as TextView
                            val metaNo: Int
                            tvCtgr.text = objCtgr.optString("ctgrNm")
                            // The tag carries the category JSON that mCtgrClick reads.
                            tvCtgr.tag = objCtgr
                            try {
                                // metaNo is 1-based into metaIcons, so "3" gives meta_ic_03, while
                                // 0, 9 or negative values get no icon. Missing or non-numeric text
                                // throws NumberFormatException, which is only logged, and the chip
                                // is still added.
                                metaNo = objCtgr.optString("metaNo").toInt()
                                if (metaNo > 0 && metaNo <= metaIcons.size) {
                                    tvCtgr.setCompoundDrawablesWithIntrinsicBounds(metaIcons[metaNo - 1], 0, 0, 0)
                                }
                            } catch (e: NumberFormatException) {
                                Logger.warn("SearchRecommendListView", e)
                            }

                            tvCtgr.setOnClickListener(mCtgrClick)

                            ctgrListView.addView(tvCtgr)
                        }
                    }
                }
            } else {
                headerBinding.llSearchRecommendHeaderCtgr.visibility = View.GONE
            }
        }
    }

    /**
     * Shows a special link when "SpecialInfo" has a non-empty keyword. The outer area stays
     * visible whenever the object exists, even if the inner view remains hidden.
     */
    private fun bindSpecial(objSearchAK: JSONObject) {
        val viSpecial = headerBinding.llSearchRecommendHeaderSpecial
        val objSpecial = objSearchAK.optJSONObject("SpecialInfo")
        var vertical: String?
        var keyword: String?
        var url: String?

        viSpecial.visibility = View.GONE

        if (objSpecial == null) {
            headerBinding.searchRecommendHeaderSpecialArea.visibility = View.GONE
        } else {
            headerBinding.searchRecommendHeaderSpecialArea.visibility = View.VISIBLE

            vertical = objSpecial.optString("vertical")
            keyword = objSpecial.optString("keyword")
            url = objSpecial.optString("url")

            if ("" != keyword) {
                viSpecial.findViewById<TextView>(ViewIds.tv_keyword_special).text = keyword

                val tvVertical = viSpecial.findViewById<TextView>(ViewIds.tv_vertical_special)
                if ("" != vertical) {
                    tvVertical.text = vertical
                    tvVertical.visibility = View.VISIBLE
                } else {
                    tvVertical.visibility = View.GONE
                }

                if ("" != url) {
                    viSpecial.tag = objSpecial
                    viSpecial.setOnClickListener(mSpecialClick)
                } else {
                    viSpecial.tag = null
                    viSpecial.setOnClickListener(null)
                    viSpecial.isClickable = false
                }

                viSpecial.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Follows the same rules as bindSpecial but reads "VerticalGateInfo" and toggles no outer
     * area. showRecommend folds this block's visibility into the category area instead.
     */
    private fun bindVerticalGate(kwd: String?, objSearchAK: JSONObject) {
        val viVerticalGate = headerBinding.llSearchRecommendHeaderVerticalGate
        val objVerticalGate = objSearchAK.optJSONObject("VerticalGateInfo")
        viVerticalGate.visibility = View.GONE

        if (null == objVerticalGate) return
        val vertical = objVerticalGate.optString("vertical")
        val keyword = objVerticalGate.optString("keyword")
        val url = objVerticalGate.optString("url")

        if ("" != keyword) {
            (viVerticalGate.findViewById(ViewIds.tv_keyword) as TextView).text = keyword

            val tvVertical = viVerticalGate.findViewById(ViewIds.tv_vertical) as TextView
            if ("" != vertical) {
                tvVertical.text = vertical
                tvVertical.visibility = View.VISIBLE
            } else {
                tvVertical.visibility = View.GONE
            }

            if ("" != url) {
                viVerticalGate.tag = objVerticalGate
                viVerticalGate.setOnClickListener(mVerticalGateListener)
            } else {
                viVerticalGate.tag = null
                viVerticalGate.setOnClickListener(null)
                viVerticalGate.isClickable = false
            }

            viVerticalGate.visibility = View.VISIBLE
        }
    }

    /**
     * Entry point for each result set. For gnbId "ticket" in any letter case, jsonObjectStr must
     * be a JSON array; otherwise it must be a JSON object. A parse failure throws into the catch
     * before the listener, adapter or header change, so the previous result stays shown.
     */
    fun showRecommend(
        gnbId: String?,
        kwd: String?,
        jsonObjectStr: String?,
        listStr: String?,
        sessionId: String?,
        listCallback: KeywordCallback
    ) {
        try {
            // The ticket tab delivers a plain array, wrap it like the other results
            val objSearchAK: JSONObject = if ("ticket".equals(gnbId, ignoreCase = true)) {
                JSONObject().apply {
                    put("AKCResult", JSONArray(jsonObjectStr))
                    put("gnbMode", gnbId)
                }
            } else {
                JSONObject(jsonObjectStr)
            }

            // Assigned only after parsing has succeeded.
            listener = listCallback

            adapter.setKeyword(kwd)
            adapter.setData(objSearchAK)
            adapter.setListStr(listStr)
            adapter.setSessionId(sessionId)

            // The area check below reads the visibility that bindCategories and bindVerticalGate
            // leave, so it must run after both of them.
            bindSpecial(objSearchAK)
            bindCategories(kwd, objSearchAK)
            bindVerticalGate(kwd, objSearchAK)
            bindBanner(kwd, objSearchAK)

            // The category area is hidden only when both blocks inside it are hidden. For example,
            // with no categories but a gate keyword, the area is shown.
            if (headerBinding.llSearchRecommendHeaderCtgr.visibility == View.GONE
                && headerBinding.llSearchRecommendHeaderVerticalGate.visibility == View.GONE
            ) {
                headerBinding.searchRecommendHeaderCtgrArea.visibility = View.GONE
            } else {
                headerBinding.searchRecommendHeaderCtgrArea.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Logger.printStackTrace(e)
        }
    }

    /**
     * Does nothing when the tag is null or linkUrl is empty, so a banner whose tag was cleared
     * ignores taps.
     */
    private val bannerClickListener = View.OnClickListener { v ->
        (v.tag as? JSONObject)?.let { objBanner ->
            objBanner.optString("linkUrl")?.takeIf { it.isNotEmpty() }?.let {
                Tracker.sendClickLog(v, TrackerEvent("click.searchbox_shortcut.banner", objBanner))
                AppManager.getInstance().openUrl(it)
                Intro.getInstance().closeSearchLayer()
            }
        }
    }

    /**
     * Makes the next bindBanner treat its first banner as new, so that banner's impression is
     * logged unless the object already carries the flag.
     */
    fun clearBanner() {
        headerBinding.llSearchRecommendHeaderBanner.tag = null
    }

    companion object {
        /**
         * Index i holds the icon for metaNo i+1.
         */
        private val metaIcons: IntArray = intArrayOf(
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
         * Shared by all instances and relies on the tag set in bindCategories. Category taps use
         * loadUrl, while the other header taps use openUrl. A tag that is not a JSONObject throws
         * ClassCastException, which is caught and logged.
         */
        private val mCtgrClick = View.OnClickListener { v ->
            try {
                val objCtgr = v.tag as JSONObject
                var url = objCtgr.optString("url")
                val logUrl = objCtgr.optString("logUrl")
                AccessLogger.getInstance().sendLog(v.context, logUrl)
                AppManager.getInstance().loadUrl(url)
                Intro.getInstance().closeSearchLayer()
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }

        /**
         * Sends a fixed tracker click event and the block's logUrl before opening its url.
         */
        private val mSpecialClick = View.OnClickListener { v ->
            try {
                val objSpecial = v.tag as JSONObject
                var url = objSpecial.optString("url")
                val logUrl = objSpecial.optString("logUrl")
                Tracker.sendClickLog(v, TrackerEvent("click.layer.11st_day"))
                AccessLogger.getInstance().sendLog(v.context, logUrl)
                AppManager.getInstance().openUrl(url)
                Intro.getInstance().closeSearchLayer()
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }

        /**
         * Same flow as mSpecialClick but without the tracker event.
         */
        private val mVerticalGateListener = View.OnClickListener { v ->
            try {
                val objVerticalGate = v.tag as JSONObject
                var url = objVerticalGate.optString("url")
                val logUrl = objVerticalGate.optString("logUrl")
                AccessLogger.getInstance().sendLog(v.context, logUrl)
                AppManager.getInstance().openUrl(url)
                Intro.getInstance().closeSearchLayer()
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }
    }
}
