/*
 * Fetches rising shopping keywords from a localized URL and shows them ten per page in a
 * ViewPager2 whose pages loop in both directions, with open-market pages first and then Amazon
 * pages. bindView must run on the layout before a response is bound, because bindRankings takes
 * the pager's adapter as a PagerAdapter. attach enqueues the request, and RisingKeywordCallback
 * sends either the parsed JSON to bindRankings or an error to handleError, which shows the notice
 * layout. rankingItems is written when data arrives and read by RankingPageChangeListener, which
 * puts the selected list's title and date into the header and into the adapter's referrer.
 * Impressions and clicks are logged through Log20Tracker, and a click also runs a search on
 * Intro.searchView.
 */
package com.renvadex.search.view

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.RankItemBinding
import com.renvadex.databinding.RankingPageBinding
import com.renvadex.databinding.RankingPagerBinding
import com.renvadex.intro.Intro
import com.renvadex.preferences.UrlRouter
import com.renvadex.retrofit.ApiCalls
import com.renvadex.search.SearchView
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.NumberFormatUtil
import com.renvadex.util.getColorOrNull
import com.renvadex.util.setPageMargin
import com.renvadex.view.IndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RankingSearchView {
    companion object

    /**
     * Holds one (title, date) pair for each of the two fixed list keys. bindRankings fills it and
     * onPageSelected reads it by the key of the list the current page belongs to.
     */
    private val rankingItems = mutableMapOf<String, Pair<String, String>>()

    /**
     * searchText reaches PagerAdapter.setData as trackingKey, and each click appends it to the
     * search parameters.
     */
    fun attach(context: Context?, layout: View, rankingKey: String, searchText: String?, openState: SearchView.SearchViewCallback?) {
        val binding = RankingPagerBinding.bind(layout)
        val url = UrlRouter.getLocalizedUrl("URL_SEARCH_RISING", context)
        fetchRisingKeywords(url,
            onSuccess = { response -> bindResponse(binding, rankingKey, response, searchText, openState) },
            onError = { error -> handleError(binding, error) }
        )
    }

    private fun fetchRisingKeywords(url: String, onSuccess: (JSONObject?) -> Unit, onError: (Throwable) -> Unit) {
        ApiCalls.enqueue(url, -1, true, RisingKeywordCallback(onSuccess, onError))
    }

    /**
     * offscreenPageLimit 1 keeps one neighbouring page laid out on each side. Returns this so the
     * call can be chained.
     */
    fun bindView(layout: View): RankingSearchView {
        val binding = RankingPagerBinding.bind(layout)

        binding.viewPager.adapter = PagerAdapter()
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.setPageMargin(46)
        binding.viewPager.registerOnPageChangeCallback(RankingPageChangeListener(binding, this))

        return this
    }

    private fun bindResponse(binding: RankingPagerBinding, rankingKey: String, response: JSONObject?, searchText: String?, openState: SearchView.SearchViewCallback?) {
        bindRankings(binding, rankingKey, response, searchText, openState)
    }

    /**
     * A missing array gives an empty list, and entries that are not JSON objects are skipped
     * because optJSONObject returns null for them.
     */
    private fun bindRankings(binding: RankingPagerBinding, rankingKey: String, response: JSONObject?, searchText: String?, openState: SearchView.SearchViewCallback?) {
        val openMarketList = ArrayList<JSONObject>()
        if (response != null) {
            val openMarketItems = response.optJSONArray("openMarketList")
            if (openMarketItems != null) {
                val length = openMarketItems.length()
                for (i in 0 until length) {
                    openMarketItems.optJSONObject(i)?.let { openMarketList.add(it) }
                }
            }
        }

        val amazonList = ArrayList<JSONObject>()
        if (response != null) {
            val amazonItems = response.optJSONArray("amazonList")
            if (amazonItems != null) {
                val length = amazonItems.length()
                for (i in 0 until length) {
                    amazonItems.optJSONObject(i)?.let { amazonList.add(it) }
                }
            }
        }

        // 기존 translationX 초기화
        val offset = PuiUtil.dpToPx(46)
        // ViewPager2 내부에 하나의 RecyclerView 존재
        (binding.viewPager.getChildAt(0) as? RecyclerView)?.children?.forEachIndexed { itemPosition, view ->
            view.translationX = if (itemPosition == 0) 0f else -offset.toFloat()
        }

        // The translationX reset above runs before this check, so it is applied even when the
        // empty notice is shown. Both lists empty counts as no data.
        if (response == null || (openMarketList.isEmpty() && amazonList.isEmpty())) {
            toggleEmptyView(binding)
            return
        }

        // The listener calls onOpen on every touch event and returns false, so the pager still
        // receives the swipe.
        binding.viewPager.setOnTouchListener { v, event -> onSearchViewTouch(openState, v, event) }

        binding.noticeMessageLayout.visibility = View.GONE
        binding.listGroup.visibility = View.VISIBLE

        // Titles fall back to the key text and dates fall back to an empty string when the fields
        // are missing.
        rankingItems["실시간 쇼핑 검색어"] = Pair(response.optString("title", "실시간 쇼핑 검색어"), response.optString("date", ""))
        rankingItems["아마존 쇼핑 검색어"] = Pair(response.optString("amazonTitle", "아마존 쇼핑 검색어"), response.optString("amazonDate", ""))

        val pagerAdapter = binding.viewPager.adapter as PagerAdapter
        pagerAdapter.setData(openMarketList, amazonList, searchText)
        // The indicator gets the real page count, not the adapter's Int.MAX_VALUE item count.
        binding.indicator.setCount(pagerAdapter.getPageCount())

        // Example: 3 open-market pages and 2 Amazon pages give an offset of 500 and an Amazon
        // start of 503, and 500 % 5 = 0 and 503 % 5 = 3 are the first page of each list. The large
        // offset leaves room to swipe backwards.
        val startPosition = when (rankingKey) {
            "AMAZON" -> pagerAdapter.getAmazonStartIndex()
            else -> pagerAdapter.getCyclicOffset()
        }

        binding.viewPager.setCurrentItem(startPosition, false)
    }


    /**
     * A null body reaches onSuccess as null, which bindRankings shows as the empty view. A body
     * that is not valid JSON throws inside the try block and goes to onError.
     */
    class RisingKeywordCallback(private val onSuccess: (JSONObject?) -> Unit, private val onError: (Throwable) -> Unit) : Callback<String> {
        override fun onFailure(call: Call<String>, error: Throwable) {
            onError(error)
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                if (response.isSuccessful) {
                    val jsonObject = response.body()?.let { JSONObject(it) }
                    onSuccess(jsonObject)
                } else {
                    val error = response.errorBody()?.let { Throwable(it.string()) }
                        ?: Throwable("response is not successful")
                    onError(error)
                }
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Reports Int.MAX_VALUE items and maps each position to a real page with position % pageCount.
     * Real pages below openMarketPages are open-market pages and the rest are Amazon pages.
     */
    class PagerAdapter : RecyclerView.Adapter<PagerAdapter.PageViewHolder>() {
        private var openMarketItems: List<JSONObject> = emptyList()
        private var amazonItems: List<JSONObject> = emptyList()
        /**
         * Each count is ceil(size / 10), matching the ten items per page used in getPageItems.
         */
        private var openMarketPages = 0
        private var amazonPages = 0
        /**
         * Holds the selected list's date, set by RankingPageChangeListener and sent as the DATE
         * field in tracking logs.
         */
        private var referrer: String = ""
        private var trackingKey: String? = null

        fun getCyclicOffset(): Int {
            return getPageCount() * 100 // 충분히 큰 오프셋으로 순환 시작 위치 조정
        }

        fun getAmazonStartIndex(): Int {
            return getCyclicOffset() + openMarketPages
        }

        /**
         * Returns zero with no data, so no page is bound and the modulo in onBindViewHolder never
         * runs with a zero divisor.
         */
        override fun getItemCount(): Int {
            if (getPageCount() > 0) {
                return Int.MAX_VALUE
            }
            return 0
        }

        fun getPageCount(): Int = openMarketPages + amazonPages

        fun isOpenMarketPage(position: Int): Boolean = position < openMarketPages

        /**
         * Example with 23 open-market items and 3 open-market pages: page 2 gives start 20 and end
         * 23, so 3 items. Page 4 is Amazon page 1, so Amazon items 10 to 19.
         */
        private fun getPageItems(position: Int): List<JSONObject> {
            return if (isOpenMarketPage(position)) {
                val start = position * 10
                val end = minOf(start + 10, openMarketItems.size)
                openMarketItems.subList(start, end)
            } else {
                val amazonPageIndex = position - openMarketPages
                val start = amazonPageIndex * 10
                val end = minOf(start + 10, amazonItems.size)
                amazonItems.subList(start, end)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val layout = RankingPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PageViewHolder(layout)
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // The item index inside the page is passed back as pos, and the callback logs it
            // together with this real page index.
            val actualPosition = position % (openMarketPages + amazonPages)
            holder.bindItems(actualPosition, getPageItems(actualPosition), referrer) { item, keyword, pos ->
                handleItemClick(actualPosition, item, keyword, pos)
            }
        }

        fun setData(openMarketList: List<JSONObject>, amazonList: List<JSONObject>, trackingKey: String?) {
            this.openMarketItems = openMarketList
            this.amazonItems = amazonList
            this.trackingKey = trackingKey

            // Example: 23 items give 2.3, rounded up to 3 pages, and 0 items give 0 pages.
            this.openMarketPages = (openMarketList.size.toFloat() / 10).let { kotlin.math.ceil(it).toInt() }
            this.amazonPages = (amazonList.size.toFloat() / 10).let { kotlin.math.ceil(it).toInt() }

            // Every page is rebound because both lists and both page counts may have changed.
            notifyDataSetChanged()
        }

        fun setReferrer(referrer: String) {
            this.referrer = referrer
        }

        /**
         * Each item is marked SEND_IMPRESSION = "Y" on its own JSONObject, so it is logged once
         * per data set. A new response builds new objects, so the marks start over.
         */
        fun sendImpressions(position: Int) {
            val actualPosition = position % getPageCount()
            getPageItems(actualPosition).forEachIndexed { index, item ->
                if ("Y" != item.optString("SEND_IMPRESSION")) {
                    Log20Tracker.trackBodyOnly("/search_input",
                        buildTrackingLog("impression.rising_keyword.keyword", referrer, item, actualPosition, index))
                    item.put("SEND_IMPRESSION", "Y")
                }
            }
        }

        /**
         * Exceptions from logging or from the search are only logged, so a failing click does not
         * crash the pager.
         */
        private fun handleItemClick(position: Int, item: JSONObject, keyword: String, divisionNum: Int) {
            try {
                Log20Tracker.trackBodyOnly("/search_input",
                    buildTrackingLog("click.rising_keyword.keyword", referrer, item, position, divisionNum))

                // A tabId of "ALL" becomes an empty tab, and a missing tabId is also empty.
                val tab = item.optString("tabId").takeIf { it != "ALL" } ?: ""
                Intro.searchView.apply {
                    val param = joinParams(item.optString("addParam"), trackingKey)
                    performSearch(keyword, "1", param, tab, isRising = true)
                }

                // The search runs before the view closes, and both use the same Intro.searchView.
                Intro.searchView.closeSearchView()
            } catch (e: Exception) {
                AppLog.e("RankingSearchView", e)
            }
        }

        /**
         * 설정된 객체가 빈 문자열이라면 외부 addParam값을 사용
         */
        private fun joinParams(addParam: String, trackingKey: String?) =
            when {
                // A blank or whitespace-only trackingKey counts as absent. Example: "a=1" and "q"
                // give "a=1&q", and "" and "q" give "q".
                trackingKey.isNullOrBlank() -> addParam
                addParam.length > 0 -> "$addParam&$trackingKey"
                else -> trackingKey
            }


        /**
         * index is the real page and pos is the row inside it, and both are logged 1-based. Click
         * logs also carry SEND_IMPRESSION "Y".
         */
        private fun buildTrackingLog(action: String, referrer: String?, item: JSONObject, index: Int, pos: Int): TrackingLog {
            val log = TrackingLog(action,
                Log20BodyField.SEARCH_KEYWORD, item.optString("keyword"),
                Log20BodyField.RANK_NO, item.optString("rank"),
                Log20BodyField.DATE, referrer,
                Log20BodyField.POSITION_L2, (index + 1).toString(),
                Log20BodyField.POSITION_L3, (pos + 1).toString(),
                Log20BodyField.SEND_IMPRESSION, "Y")

            //필수 로그필드 추가
            log.putStringField(Log20BodyField.label_type, Intro.searchView.getLogSearchTabName())
            // Unlike handleItemClick, a missing tabId is logged as "ALL" here rather than as an
            // empty string.
            log.putStringField(Log20BodyField.TAB_NAME, item.optString("tabId", "ALL"))

            return log
        }

        class PageViewHolder(private val binding: RankingPageBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Walks the fixed rows already in pageLayout. Rows past the end of items are hidden,
             * and only the row at items.lastIndex loses its divider.
             */
            fun bindItems(position: Int, items: List<JSONObject?>, referrer: String, callback: (JSONObject, String, Int) -> Unit) {
                binding.pageLayout.children.forEachIndexed { index, view ->
                    val binding = RankItemBinding.bind(view)
                    val item = items.getOrNull(index)
                    binding.divider.visibility = if (items.lastIndex != index) View.VISIBLE else View.GONE
                    binding.root.visibility = if (item != null) View.VISIBLE else View.GONE
                    item?.let { bindItem(binding, item) { keyword -> callback(item, keyword, index) } }
                }
            }

            /**
             * A missing or unreadable rankColor falls back to the red colour resource.
             */
            private fun bindItem(binding: RankItemBinding, item: JSONObject, callback: (String) -> Unit) {
                binding.rankText.text = item.optString("rank")

                // 순위 컬러 지정
                item.getColorOrNull("rankColor")?.let {
                    binding.rankText.setTextColor(it)
                } ?: binding.rankText.setTextColor(ContextCompat.getColor(binding.rankText.context, ColorResources.renvadex_red))

                val keyword = item.optString("keyword")
                binding.title.text = keyword
                binding.subTitle.text = item.optString("keywordDescription")

                binding.arrowImg.visibility = View.VISIBLE
                // A numeric searchRankOrder picks up for positive, down for negative and keep for
                // zero. "new" in any letter case picks the new icon, and any other value hides the
                // arrow.
                item.optString("searchRankOrder").let {
                    when {
                        NumberFormatUtil.isNumeric(it) -> {
                            val num = item.optInt("searchRankOrder")
                            when {
                                num > 0 -> DrawableIds.ico_up
                                num < 0 -> DrawableIds.ico_down
                                else -> DrawableIds.ico_keep
                            }
                        }
                        "new".equals(it, true) -> DrawableIds.ico_new
                        else -> null
                    }
                }?.also {
                    binding.arrowImg.visibility = View.VISIBLE
                    binding.arrowImg.setImageResource(it)
                } ?: run { binding.arrowImg.visibility = View.GONE }

                // The click passes the keyword read here, so the search uses the keyword text of
                // that row.
                binding.root.setOnClickListener { callback(keyword) }
            }
        }
    }

    /**
     * On each selection it updates the indicator, header and referrer, and sends impressions after
     * a delay.
     */
    class RankingPageChangeListener(private val binding: RankingPagerBinding, private val owner: RankingSearchView) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val adapter = binding.viewPager.adapter as PagerAdapter
            val actualPosition = position % adapter.getPageCount()

            binding.indicator.position = actualPosition

            // The impression runs 300 ms later, after setReferrer below has run, so the logged
            // DATE is the date of the selected page's list. It also gets the raw position, which
            // sendImpressions reduces on its own.
            binding.viewPager.postDelayed({
                adapter.sendImpressions(position)
            }, 300)

            val isOpenMarket = adapter.isOpenMarketPage(actualPosition)
            // The key must match the strings written into rankingItems by bindRankings, or the
            // header is not updated.
            val rankingKey = if (isOpenMarket) "실시간 쇼핑 검색어" else "아마존 쇼핑 검색어"
            owner.rankingItems[rankingKey]?.let { (title, date) ->
                binding.headerTextView.text = title
                binding.rankingTimeTextView.text = date
                adapter.setReferrer(date)
            }
        }
    }

    /**
     * The error is wrapped in an Exception before AppLog.e logs it, and the pager is hidden behind
     * the notice.
     */
    private fun handleError(binding: RankingPagerBinding, error: Throwable) {
        toggleEmptyView(binding)
        AppLog.e("RankingSearchView", Exception(error))
    }

    private fun toggleEmptyView(binding: RankingPagerBinding) {
        binding.noticeMessageLayout.visibility = View.VISIBLE
        binding.listGroup.visibility = View.GONE
    }

    /**
     * Always returns false, so the touch is never consumed and onOpen runs on every event of a
     * gesture.
     */
    private fun onSearchViewTouch(listener: SearchView.SearchViewCallback?, view: View?, event: MotionEvent?): Boolean {
        listener?.onOpen()
        val result = false
        return result
    }
}
