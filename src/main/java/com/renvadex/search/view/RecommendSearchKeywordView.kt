/*
 * Shows a two-row, sideways-scrolling list of recommended keywords fetched for the keywords passed
 * in. show() builds the request address from a stored template, drops replies from superseded
 * calls, and parses a reply into keyword objects plus an optional popup message. It then hands off
 * to setVisible, which rebuilds the list or hides the view and reports visibility to the caller.
 * Impressions are logged once per keyword object, after layout and when scrolling settles, by
 * marking each object in place. Taps log a click and start a search.
 */
package com.renvadex.search.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.renvadex.data.DataManager
import com.renvadex.databinding.KeywordItemBinding
import com.renvadex.databinding.RecommendSearchKeywordBinding
import com.renvadex.intro.Intro
import com.renvadex.retrofit.ApiClient
import com.renvadex.search.SearchView
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger

import java.net.URLEncoder

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.ColorParser

class RecommendSearchKeywordView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding = RecommendSearchKeywordBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Told true when the list is shown and false on every hide; replaced on each show call.
     */
    private var visibilityListener: (Boolean) -> Unit = {}
    private var keywordListener: SearchView.ListInteractionListener? = null

    /**
     * Parsed keyword objects. trackImpressions writes an impressionYN flag into them, so a fresh
     * list from a new fetch is tracked again.
     */
    private var keywords = listOf<JSONObject>()
    /**
     * Incremented by each show call, and callbacks compare against it. Example: two calls get ids
     * 1 and 2; when reply 1 arrives, requestId is 2, so that reply is ignored.
     */
    private var requestId = 0

    private fun setupList(itemList: RecyclerView, listener: SearchView.ListInteractionListener?) {
        // Two spans on a horizontal grid give two rows that scroll sideways. trackImpressions
        // reads exactly two span positions, so this count and that code go together.
        itemList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        // Cleared first because setVisible can run this again on the same list, which would
        // otherwise stack impression listeners.
        itemList.clearOnScrollListeners()
        itemList.addOnScrollListener(ScrollImpressionListener(listener, this))
        // The adapter keeps the list as it is now; a later change to keywords reaches the screen
        // only through another setupList.
        itemList.adapter = KeywordAdapter(keywords)
        // Returns false so the touch still reaches the list's own scrolling.
        itemList.setOnTouchListener { _, _ ->
            listener?.onListTouched()
            false
        }
        // If a layout has happened and none is pending, visible positions are valid now. Otherwise
        // tracking waits for the next layout, and the listener removes itself so it runs only
        // once.
        if (itemList.isLaidOut && !itemList.isLayoutRequested) {
            trackImpressions(itemList, keywords)
        } else {
            itemList.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    trackImpressions(itemList, keywords)
                }
            })
        }
    }

    private fun hide() {
        binding.root.visibility = View.GONE
        visibilityListener(false)
    }

    fun show(
        keywordsToShow: List<String>,
        show: Boolean,
        searchViewCallback: SearchView.ListInteractionListener?,
        listener: (Boolean) -> Unit,
    ) {
        // Clears old results before the request, so a setVisible call made while waiting hides the
        // view.
        keywords = listOf()
        val currentRequest = ++requestId
        keywordListener = searchViewCallback
        visibilityListener = listener
        // The popup starts closed each time, and its close button only hides it again.
        binding.popupBinding.root.visibility = GONE
        binding.popupBinding.closeButton.setOnClickListener { binding.popupBinding.root.visibility = GONE }

        if (keywordsToShow.isEmpty()) {
            hide()
            return
        }
        // A missing or blank template yields no value here, so the code falls through to the final
        // hide call.
        DataManager.getInstance().getString("searchRecommendKeyword")?.ifBlank { null }?.let { searchKeywordRecommendUrl ->
            with(if (searchKeywordRecommendUrl.contains("{{keyword}}")) {
                searchKeywordRecommendUrl.replace(
                    "{{keyword}}",
                    keywordsToShow.joinToString(",") { keyword ->  URLEncoder.encode(keyword, "UTF-8") })
            } else {
                searchKeywordRecommendUrl
            }) {
                ApiClient.getInstance().request(this, -1, true, object : Callback<Any?> {
                    override fun onFailure(call: Call<Any?>, t: Throwable) {
                        if (currentRequest != requestId) return
                        hide()
                        Logger.getInstance().logError(t)
                    }

                    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                        if (currentRequest != requestId) return
                        try {
                            // A non-String body throws here and is caught below, which hides the
                            // view.
                            val body = response.body() as String?
                            val data = if (body != null) JSONObject(body).optJSONObject("data") else null
                            // With no body or no popupInfo, the message is empty and the popup
                            // entry is hidden.
                            val popupInfo = data?.optJSONObject("popupInfo") ?: JSONObject()
                            val popupMessage = popupInfo.optString("message")
                            if (popupMessage.isNotEmpty()) {
                                binding.popupMessageView.visibility = VISIBLE
                                binding.popupBinding.messageText.text = popupMessage
                                // Tapping the entry opens the popup panel whose text was just set.
                                binding.popupMessageView.setOnClickListener { binding.popupBinding.root.visibility = VISIBLE }
                            } else {
                                binding.popupMessageView.visibility = GONE
                            }
                            // Fewer than three items counts as no results. That leaves keywords
                            // empty, so setVisible hides the view.
                            val rsList = data?.optJSONArray("items")?.takeIf { it.length() >= 3 }
                            keywords = rsList?.let { ColorParser.parse(it) } ?: listOf()
                            // When show is false the parsed keywords are still stored, so a later
                            // setVisible(true) can display them.
                            if (show) {
                                setVisible(true)
                            } else {
                                hide()
                            }
                        } catch (e: Exception) {
                            Logger.getInstance().logError("RecommendKeywordView", e)
                            hide()
                        }
                    }
                })
                // A request was sent, so this skips the hide below.
                return
            }
        }
        hide()
    }

    private fun trackImpressions(itemList: RecyclerView, rsVOList: List<JSONObject>) {
        try {
            val layoutManager = itemList.layoutManager
            var first = 0
            var last = 0
            // Each of the two spans reports its own first and last visible positions, and the
            // range runs from the lower first to the higher last. With any other layout manager,
            // both stay 0 and only position 0 is checked.
            if(layoutManager is StaggeredGridLayoutManager) {
                val firstArray: IntArray = layoutManager.findFirstVisibleItemPositions(null)
                val lastArray: IntArray = layoutManager.findLastVisibleItemPositions(null)
                first = firstArray[0].coerceAtMost(firstArray[1])
                last = lastArray[0].coerceAtLeast(lastArray[1])
            }

            for (i in first..last) {
                // A -1 position (nothing visible) or an index beyond the list ends the loop.
                if (i < 0 || rsVOList.size <= i) {
                    break
                }
                val item = rsVOList[i]
                // The flag lives in the shared JSON object, so an item is logged once however
                // often it scrolls back into view.
                if ("Y" != item.optString("impressionYN")) {
                    item.put("impressionYN", "Y")
                    Tracker.track(
                        "/search_input", TrackingEvent(
                            "impression.recommend.keyword", 0,
                            item.optString("keyword"), 19,
                            (i + 1).toString(), 57,
                            Intro.getInstance().logSearchTabName
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.getInstance().logError("RecommendKeywordView", e)
        }
    }

    /**
     * Shows the list only when keywords exist, rebuilding the adapter and listeners each time;
     * otherwise it hides the view.
     */
    fun setVisible(isShow: Boolean) {
        if(isShow && keywords.isNotEmpty()) {
            setupList(binding.keywordList, keywordListener)
            binding.root.visibility = View.VISIBLE
            visibilityListener(true)
        } else {
            hide()
        }
    }

    private class ScrollImpressionListener(
        private val listener: SearchView.ListInteractionListener?,
        private val keywordView: RecommendSearchKeywordView
    ) : RecyclerView.OnScrollListener() {

        private val handler = Handler(Looper.getMainLooper())

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Any non-idle state cancels pending tracking, so only a 300 ms rest after scrolling
            // stops leads to logging.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Log impressions shortly after the list stops scrolling
                handler.postDelayed({ trackImpressionsAfterScroll(recyclerView) }, 300)
            } else {
                // Clears every pending post on this listener's own handler and tells the search
                // view the list moved.
                handler.removeCallbacksAndMessages(null)
                listener?.onListScrolled()
            }
        }

        private fun trackImpressionsAfterScroll(itemList: RecyclerView?) {
            // Reads the view's current keywords, not the list held by the adapter.
            keywordView.trackImpressions(itemList!!, keywordView.keywords)
        }
    }

    private class KeywordAdapter(private val items: List<JSONObject>) :
        RecyclerView.Adapter<KeywordAdapter.KeywordViewHolder>() {

        inner class KeywordViewHolder(private val binding: KeywordItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Logs the click with a one-based position, then puts the keyword into the search box
             * and opens results. Any exception is logged rather than thrown.
             */
            private fun onKeywordClick(keyword: String, position: Int) {
                try {
                    Tracker.track(
                        "/search_input", TrackingEvent(
                            "click.recommend.keyword", 0,
                            keyword, 19,
                            (position + 1).toString(), 57,
                            Intro.getInstance().logSearchTabName
                        )
                    )
                    Intro.getInstance().setSearchTextAndChange(keyword)
                    Intro.getInstance().startSearchResults()
                } catch (e: Exception) {
                    Logger.getInstance().logError("RecommendKeywordView", e)
                }
            }

            /**
             * The click handler captures position, so the logged slot is the one at bind time.
             */
            fun bind(item: JSONObject?, position: Int) {
                // Null covers positions past the list, from getOrNull; both null items and blank
                // keywords return before the view is touched.
                if (item == null)
                    return

                val keyword = item.optString("keyword")
                if(keyword.isNullOrBlank())
                    return

                binding.keywordText.apply {
                    setOnClickListener { onKeywordClick(keyword, position) }
                    text = keyword
                    contentDescription = keyword
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder {
            return KeywordViewHolder(KeywordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: KeywordViewHolder, position: Int) {
            holder.bind(items.getOrNull(position), position)
        }

        override fun getItemCount(): Int = items.size
    }
}
