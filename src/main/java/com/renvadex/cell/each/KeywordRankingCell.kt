/*
 * Builds a ranked keyword cell from a JSON object and refreshes it in place when the list scrolls
 * it back into view. updateListCell turns the "items" array into KeywordItem rows. When the
 * displayed title2 has changed it does a full rebind: dots, titles, tags, a paged ranking list
 * with five keywords per page, a vertical auto-sliding ticker showing one keyword at a time, the
 * expand and collapse buttons, and the page listeners. Otherwise it only installs a fresh ticker
 * adapter. The list_layout and rolling_layout views are kept mutually exclusive by
 * applyExpandState, which also starts or stops the ticker. Page changes drive dot selection, title
 * and tag switching, and impression tracking through ClickTracker.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ContentsScrollKeywordRankingBinding
import com.renvadex.databinding.DotTimeBinding
import com.renvadex.databinding.LayoutKeywordRankingListItemBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.anim.FadeAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.pager.AutoSlideVerticalViewPager
import com.renvadex.view.pager.LoopPagerAdapter

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * 실시간 추천 검색어 랭킹 셀
 */
abstract class KeywordRankingCell {
    /**
     * Every helper lives in this companion and works on the views it is handed, so state reaches a
     * later call only through those views, their listeners and pageChangeListeners. That map holds
     * its pager keys weakly, so an entry disappears along with its view.
     */
    companion object {
        // The page-change listener last added to each pager, so a rebind can remove it.
        private val pageChangeListeners = WeakHashMap<View, WeakReference<ViewPager.OnPageChangeListener>>()

        /**
         * The size of rowIds sets how many keywords fill one ranking page in fillRankPage and
         * trackRankPage. buildDots, RankPageAdapter.getCount, onExpandClick, onCollapseClick and
         * updateRollingTitles all use a literal 5 instead, so the two must stay equal.
         */
        private val rowIds = intArrayOf(
            ViewIds.row01,
            ViewIds.row02,
            ViewIds.row03,
            ViewIds.row04,
            ViewIds.row05,
        )

        /**
         * Only inflates the cell layout. Every piece of data is bound later by updateListCell,
         * which must be given the returned view.
         */
        @JvmStatic
        fun createListCell(
            context: Context, contArea: JSONObject, listener: CellClickListener?
        ): View {

            // Inflating with no parent and attachToRoot false leaves attaching the view, and so
            // its final layout params, to the caller.
            val binding = ContentsScrollKeywordRankingBinding.inflate(LayoutInflater.from(context), null, false)

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, contArea: JSONObject, theView: View, dataIndex: Int) {
            // An exception from any step that does not catch its own errors ends up in the handler
            // below, which hides the whole cell.
            try {
                // A missing or non-array "items" gives an empty list. The cell is then hidden
                // before any binding happens.
                val keywordList = parseKeywordItems(context, contArea.optJSONArray("items"))
                if (keywordList.isEmpty()) {
                    theView.visibility = View.GONE
                    return
                }
                // extraItem is optional. When it is null, the title switching in
                // updateRollingTitles and the tag fading in HotKeywordPageListener are both
                // skipped.
                val extraItemJson = contArea.optJSONObject("extraItem")
                // bind() expects theView to have the layout inflated by createListCell; a view
                // with another layout makes bind throw, which the handler turns into a hidden
                // cell.
                val binding = ContentsScrollKeywordRankingBinding.bind(theView)
                // A new looping ticker adapter is built on every call, with one page per keyword.
                // It is installed in either branch, and the full rebind also hands it to the
                // collapse button.
                val actualAdapter = LoopPagerAdapter(RankItemPagerAdapter(context, keywordList))
                // The included time layout holds both standardTime, whose text decides the rebind
                // branch, and dotContainer.
                val timeBinding = binding.standardTimeLayout

                // A full rebind happens when the displayed title2 is still empty, or when the new
                // title2 is non-empty and differs from it. Otherwise only the rolling adapter is replaced, and
                // the titles, dots and hot keyword tags stay as they are.
                if (isStandardTimeDifferent(theView, contArea.optString("title2"))) {
                    // 카드별 dot
                    buildDots(keywordList, timeBinding.dotContainer)

                    // 슬라이드되는 인기 검색어 티커
                    bindHotKeywordTags(contArea, binding.hotKeywordTagArea)

                    // Margins are applied only on a full rebind, so when title2 is unchanged they
                    // keep the values from the earlier bind.
                    PuiUtil.bindLayoutMargins(context, theView, contArea)

                    // This must come after buildDots, because it selects dot 0 among the freshly
                    // created dots and so resets the page indicator.
                    bindTitles(
                        contArea,
                        binding.titleHotKeyword,
                        timeBinding.standardTime,
                        binding.hotKeywordTag,
                        timeBinding.dotContainer
                    )

                    // The lambda receives (old, new) page numbers but updateRollingTitles takes
                    // the new page first, so n and o are passed in swapped order on purpose. For
                    // example, a swipe from page 0 to page 2 arrives as o=0, n=2.
                    setupRollingPager(
                        context,
                        theView,
                        binding.rankViewPager,
                        keywordList,
                        { o, n ->
                            updateRollingTitles(
                                extraItemJson,
                                binding,
                                contArea,
                                timeBinding,
                                n,
                                o
                            )
                        }
                    )

                    // 단방향 자동 롤링(세로방향)
                    configureAutoSlide(binding.autoslideVerticalViewpager, actualAdapter)

                    // 인기검색어 롤링 리스너
                    addHotKeywordPageListener(
                        extraItemJson,
                        keywordList.size,
                        theView,
                        binding.autoslideVerticalViewpager
                    )

                    // 상세/접기 버튼
                    bindExpandButton(
                        theView, contArea, binding.rankViewPager, binding.autoslideVerticalViewpager
                    )
                    // The collapse listener keeps the actualAdapter from this full rebind and
                    // reinstalls it on the ticker when tapped. After this, applyFoldState sets the
                    // initial expand state, and setupPageChange attaches the ticker callback and
                    // sends the first impression.
                    bindCollapseButton(
                        theView, binding.rankViewPager, binding.autoslideVerticalViewpager, actualAdapter
                    )

                    // 폴드 여부 판단
                    applyFoldState(theView, contArea, binding.autoslideVerticalViewpager)

                    // 실시간 랭킹 아이템 롤링 리스너
                    setupPageChange(theView, binding.autoslideVerticalViewpager, keywordList)
                } else {
                    // 타이틀, 인기 검색어, 전체 아이템 유지
                    binding.autoslideVerticalViewpager.adapter = actualAdapter
                }
                // 아이템 가시화
                refreshLayoutState(theView, binding.autoslideVerticalViewpager)
                // 접근성 모드 UI 처리
                hideExpandButtons(theView, binding.autoslideVerticalViewpager)
            } catch (e: Exception) {
                // Logged under a fixed tag, after which the cell is hidden, so a half-bound cell
                // is never shown.
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                theView.visibility = View.GONE
            }
        }

        /**
         * Skips null entries. Each entry sits in its own try, so one bad entry is logged and
         * dropped while the rest are kept. optString turns a missing field into an empty string,
         * and a missing rankColor into the default color string.
         */
        private fun parseKeywordItems(context: Context, items: JSONArray?): ArrayList<KeywordItem> {
            val list = ArrayList<KeywordItem>()
            if (items != null) {
                try {
                    for (i in 0 until items.length()) {
                        try {
                            val item = items.optJSONObject(i)
                            if (item != null) {
                                val dto = KeywordItem(
                                    item.optString("rank"),
                                    item.optString("rankColor", "#ff0038"),
                                    item.optString("title1"),
                                    item.optString("title2"),
                                    item
                                )
                                // uppercase() ignores the locale, so "up", "Up" and "UP" all map
                                // to the up icon. Any other status value, or none, leaves status
                                // null, and the row then shows no icon.
                                dto.status = when (item.optString("status").uppercase()) {
                                    "UP" -> ContextCompat.getDrawable(context, DrawableIds.ico_up)
                                    "DOWN" -> ContextCompat.getDrawable(context, DrawableIds.ico_down)
                                    "NEW" -> ContextCompat.getDrawable(context, DrawableIds.ico_new)
                                    "-" -> ContextCompat.getDrawable(context, DrawableIds.ico_keep)
                                    else -> null
                                }
                                list.add(dto)
                            }
                        } catch (e: Exception) {
                            AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                        }
                    }
                } catch (e: Exception) {
                    AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                }
            }
            return list
        }

        /**
         * Returns true when nothing is displayed yet, or when the new text is non-empty and
         * differs from what is shown. Example: shown "" gives true; shown "A" and new "A" gives
         * false; shown "A" and new "" gives false; shown "A" and new "B" gives true. An exception
         * gives false, which means only the adapter swap happens.
         */
        private fun isStandardTimeDifferent(theView: View, newText: String): Boolean {
            return try {
                val current = theView.findViewById<TextView>(ViewIds.standardTime).text.toString()
                !StringUtil.isNotEmpty(current) || (StringUtil.isNotEmpty(newText) && newText != current)
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                false
            }
        }

        /**
         * setOnClickListener replaces any earlier listener, so a rebind never stacks expand
         * handlers. A missing button is logged and the rest of the bind goes on.
         */
        private fun bindExpandButton(
            theView: View,
            contArea: JSONObject,
            rankViewPager: ViewPager,
            pager: AutoSlideVerticalViewPager
        ) {
            try {
                // The lambda captures the contArea of this bind, which onExpandClick uses to find
                // this cell's row by APP_CARRIER_KEY.
                theView.findViewById<View>(ViewIds.btn_expand_ranking).setOnClickListener {
                    onExpandClick(pager, rankViewPager, theView, contArea, it)
                }
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        private fun bindCollapseButton(
            theView: View,
            rankViewPager: ViewPager,
            pager: AutoSlideVerticalViewPager,
            actualAdapter: PagerAdapter
        ) {
            try {
                theView.findViewById<View>(ViewIds.btn_collapse_ranking).setOnClickListener {
                    onCollapseClick(
                        rankViewPager,
                        pager,
                        actualAdapter,
                        theView,
                        it
                    )
                }
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * Fills the main tag with title3 and, when extraItem exists, fills the extra tag with the
         * extra item's title3. Each tag gets the background picked from its own JSON object. Which
         * of the two is visible is decided later by showHotKeyword through alpha.
         */
        private fun bindHotKeywordTags(contArea: JSONObject, hotArea: ViewGroup) {
            try {
                val tag = hotArea.findViewById<TextView>(ViewIds.hot_keyword_tag)
                tag.text = contArea.optString("title3")
                setBannerBackground(tag, contArea)
                val extraItemJson = contArea.optJSONObject("extraItem")
                if (extraItemJson != null) {
                    val tagExtra = hotArea.findViewById<TextView>(ViewIds.hot_keyword_tag_extra)
                    tagExtra.text = extraItemJson.optString("title3")
                    setBannerBackground(tagExtra, extraItemJson)
                }
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * Only an exact match of "type" with the literal picks the first gradient. Any other
         * value, including a missing type, gives the second gradient.
         */
        private fun setBannerBackground(tagView: View, data: JSONObject) {
            if (data.optString("type") == "ACME") {
                tagView.setBackgroundResource(DrawableIds.bg_amazon_gradient)
            } else {
                tagView.setBackgroundResource(DrawableIds.bg_renvadex_red_gradient)
            }
        }

        /**
         * Writes title1, title2 and title3 as they are. Because title2 lands in standardTime, it
         * is also the value isStandardTimeDifferent compares on the next bind.
         */
        private fun bindTitles(
            contArea: JSONObject,
            titleText: TextView,
            timeText: TextView,
            hotTag: TextView,
            dotContainer: LinearLayout
        ) {
            try {
                titleText.text = contArea.optString("title1")
                timeText.text = contArea.optString("title2")
                hotTag.text = contArea.optString("title3")
                selectDot(0, dotContainer)
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * One dot per ranking page, computed as ceil(size / 5). For example, 12 keywords give 12/5
         * = 2 plus 1 for the remainder, so 3 dots. removeAllViews runs first so a rebind does not
         * add dots to the old ones.
         */
        private fun buildDots(keywordList: ArrayList<KeywordItem>, dotContainer: LinearLayout) {
            try {
                dotContainer.removeAllViews()
                val dotCount = keywordList.size / 5 + if (keywordList.size % 5 > 0) 1 else 0
                for (i in 0 until dotCount) {
                    val theDot = ImageView(dotContainer.context)
                    theDot.setImageResource(DrawableIds.bg_keyword_ranking_dot_selector_000000)
                    // dp6 is used both for the dot's width and height and for the gap after each
                    // dot.
                    val dotSize = Mobile11stApplication.dp6
                    val dotParam = LinearLayout.LayoutParams(dotSize, dotSize)
                    dotParam.rightMargin = dotSize
                    dotContainer.addView(theDot, dotParam)
                }
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * With touch exploration on, the plain page adapter is used and offscreenPageLimit is 3,
         * so pager positions are real page numbers. Otherwise the LoopPagerAdapter wrapper is
         * used, and RankingPageListener reduces positions modulo the real count. The two branches
         * must stay in step with RankingPageListener.onPageSelected.
         */
        private fun setupRollingPager(
            context: Context,
            theView: View,
            rankViewPager: ViewPager,
            keywordList: ArrayList<KeywordItem>,
            pageChange: ((oldPageNo: Int, newPageNo: Int) -> Unit)?
        ) {
            val pagerAdapter = RankPageAdapter(context, theView, keywordList)
            if (Mobile11stApplication.isTouchExplorationEnabled) {
                rankViewPager.offscreenPageLimit = 3
                rankViewPager.adapter = pagerAdapter
            } else {
                rankViewPager.adapter = LoopPagerAdapter(pagerAdapter)
            }
            // Removes the listener added by the previous full rebind on this same pager. Without
            // this, every rebind would add one more listener, and each page change would track and
            // switch titles several times.
            pageChangeListeners[rankViewPager]?.get()?.let { rankViewPager.removeOnPageChangeListener(it) }
            val pageChangeListener = RankingPageListener(theView, rankViewPager, pageChange, keywordList)
            rankViewPager.addOnPageChangeListener(pageChangeListener)
            pageChangeListeners[rankViewPager] = WeakReference(pageChangeListener)
        }

        /**
         * The initial impression is for keyword 0 reported as position 1, matching the 1-based
         * positions that ScrollListener reports for later slides.
         */
        private fun setupPageChange(
            theView: View,
            pager: AutoSlideVerticalViewPager,
            keywordList: ArrayList<KeywordItem>
        ) {
            pager.setOnPageChangeCb(ScrollListener(keywordList, theView))
            trackRankItem(theView, keywordList[0], 1, true)
        }

        /**
         * Swipe is turned off, so the ticker moves only by auto-slide. The adapter is set last,
         * after the timing values and the FadeTransformer are in place.
         */
        private fun configureAutoSlide(pager: AutoSlideVerticalViewPager, actualAdapter: PagerAdapter) {
            pager.setScrollTime(2100)
            pager.setScrollDuration(700)
            pager.setAutoScrolling(true)
            pager.setSwipeEnabled(false)
            pager.setVerticalAutoSlidePageTransformer(FadeTransformer())
            pager.adapter = actualAdapter
        }

        /**
         * Same remove-then-add pattern as setupRollingPager, keyed by the ticker pager. itemCount
         * is the keyword count, which folds looped positions back to a keyword index and is never
         * zero here because an empty list returns earlier.
         */
        private fun addHotKeywordPageListener(
            extraItemJson: JSONObject?,
            itemCount: Int,
            theView: View,
            pager: AutoSlideVerticalViewPager
        ) {
            pageChangeListeners[pager]?.get()?.let { pager.removeOnPageChangeListener(it) }
            val pageChangeListener = HotKeywordPageListener(
                extraItemJson,
                theView,
                itemCount
            )
            pager.addOnPageChangeListener(pageChangeListener)
            pageChangeListeners[pager] = WeakReference(pageChangeListener)
        }

        /**
         * Acts only when both layouts are hidden, as before any expand state has been applied.
         * Later full rebinds therefore keep whichever state is shown. A foldYn of "N" expands; any
         * other value, including a missing one, shows the ticker.
         */
        private fun applyFoldState(theView: View, contArea: JSONObject, pager: AutoSlideVerticalViewPager) {
            if (isAllHidden(theView)) {
                applyExpandState(contArea.optString("foldYn") == "N", theView, pager)
            }
        }

        /**
         * Under touch exploration the list is forced open and both buttons are hidden, so the
         * ticker can never be reached in that mode.
         */
        private fun hideExpandButtons(theView: View, pager: AutoSlideVerticalViewPager) {
            if (Mobile11stApplication.isTouchExplorationEnabled) {
                applyExpandState(true, theView, pager)
                theView.findViewById<View>(ViewIds.btn_expand_ranking).visibility = View.GONE
                theView.findViewById<View>(ViewIds.btn_collapse_ranking).visibility = View.GONE
            }
        }

        /**
         * Sends the "on" click log, stops the ticker, turns the ticker position into a ranking
         * page, and shows the list. Then, only when the current fragment is a MainNativeFragment,
         * it checks whether the expanded cell overflows the screen and, if so, scrolls the list.
         */
        private fun onExpandClick(
            pager: AutoSlideVerticalViewPager,
            rankViewPager: ViewPager,
            view: View,
            contArea: JSONObject,
            it: View?
        ) {
            try {
                val o = TrackingLog("click.rising_keyword.more", Log20BodyField.CHECK_VALUE, "on")
                ClickTracker.sendClickLog(it, o)
                pager.stopAutoSlide()
                // Integer division maps a keyword index to the page that holds it. For example,
                // ticker item 7 gives page 1, which holds keywords 5 to 9.
                rankViewPager.currentItem = pager.currentItem / 5
                applyExpandState(true, view, pager)

                val intro = Intro.instance
                val fragment = intro?.currentFragment
                val frag = fragment as? MainNativeFragment ?: return

                // gap is the 238dp height the cell needs below its top before a scroll is thought
                // necessary.
                val gap = PuiUtil.dpToPx(238)
                val listView = frag.getListView()
                // Both this value and adapterItemPosition below are shifted by one in the same
                // way, so their difference is a child index inside the ListView.
                val firstVisibleFixedPosition = frag.getGridAdapterInstance().getDataPosition(listView.firstVisiblePosition) + 1

                val cellMap = frag.getGridAdapterInstance().getData()
                var adapterItemPosition = 0
                // Finds this cell's row in the grid data by matching APP_CARRIER_KEY. When no row
                // matches, adapterItemPosition stays 0, the child index comes out negative, and
                // getChildAt returns null, so the method returns below.
                for (i in 0 until cellMap.length()) {
                    val item = cellMap.optJSONObject(i)
                    if (item.optString("APP_CARRIER_KEY") == contArea.optString("APP_CARRIER_KEY")) {
                        adapterItemPosition = i + 1
                        break
                    }
                }
                // A null child means the cell is not among the laid-out rows, and no scroll is
                // attempted.
                val itemView = listView.getChildAt(adapterItemPosition - firstVisibleFixedPosition) ?: return
                val screenHeight = ScreenInfo.shared().heightPx
                val gnbHeight = HbComponentManager.getInstance().gnbController.getTotalHeight()
                // No scroll when the cell's top plus gap already fits above the screen height
                // minus the GNB height.
                if (itemView.top + gap < screenHeight - gnbHeight) return

                // The offset is a quarter of the room left under the gap, minus 16. For example, a
                // height of 2000, a GNB of 200 and a gap of 714 give (2000 - 200 - 714) / 4 - 16 =
                // 271 - 16 = 255, with integer division.
                frag.scrollToCarrierSmooth(
                    true,
                    contArea.optString("APP_CARRIER_KEY"),
                    (screenHeight - gnbHeight - gap) / 4 - 16,
                    200
                )
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * Undoes onExpandClick: it sends the "off" click log, puts the ticker on the first keyword
         * of the page being viewed, restarts auto-slide, reinstalls the adapter captured at the
         * last full rebind, and shows the ticker layout.
         */
        private fun onCollapseClick(
            rankViewPager: ViewPager,
            pager: AutoSlideVerticalViewPager,
            actualAdapter: PagerAdapter,
            view: View,
            it: View?
        ) {
            try {
                val trackingLog = TrackingLog("click.rising_keyword.more", Log20BodyField.CHECK_VALUE, "off")
                ClickTracker.sendClickLog(it, trackingLog)

                // This is the reverse of the page mapping in onExpandClick. For example, page 2
                // maps to keyword 10. The false argument asks for no smooth scroll.
                pager.setRawCurrentItem(rankViewPager.currentItem * 5, false)
                pager.setAutoScrolling(true)
                pager.startAutoSlide(2000)
                pager.adapter = actualAdapter

                applyExpandState(false, view, pager)
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * Keeps exactly one of the two layouts visible. The ticker runs only while its layout is
         * shown, and the list layout freezes it.
         */
        private fun applyExpandState(expand: Boolean, view: View, pager: AutoSlideVerticalViewPager) {
            val listLayout = view.findViewById<View>(ViewIds.list_layout)
            val rollingLayout = view.findViewById<View>(ViewIds.rolling_layout)

            if (expand) {
                listLayout.visibility = View.VISIBLE
                rollingLayout.visibility = View.GONE
                pager.stopAutoSlide()
            } else {
                listLayout.visibility = View.GONE
                rollingLayout.visibility = View.VISIBLE
                pager.startAutoSlide(2000)
            }
        }

        /**
         * True only when the list is shown and the ticker is hidden at the same time.
         */
        private fun isListVisible(view: View): Boolean {
            return view.findViewById<View>(ViewIds.list_layout).visibility == View.VISIBLE &&
                    view.findViewById<View>(ViewIds.rolling_layout).visibility == View.GONE
        }

        /**
         * Both layouts being GONE is the only state applyFoldState treats as not yet folded or
         * unfolded.
         */
        private fun isAllHidden(view: View): Boolean {
            return view.findViewById<View>(ViewIds.list_layout).visibility == View.GONE &&
                    view.findViewById<View>(ViewIds.rolling_layout).visibility == View.GONE
        }

        /**
         * Re-applies the current state after an adapter swap, which restarts or stops auto-slide
         * to match. Any state other than list-shown and ticker-hidden, both hidden included, ends
         * with the ticker shown.
         */
        private fun refreshLayoutState(view: View, pager: AutoSlideVerticalViewPager) {
            applyExpandState(isListVisible(view), view, pager)
        }

        /**
         * Only the dot at position is selected, and the selector drawable shows that state. A
         * position outside the child range leaves every dot unselected.
         */
        private fun selectDot(position: Int, dotContainer: LinearLayout) {
            try {
                val count = dotContainer.childCount
                for (i in 0 until count) {
                    val dotView = dotContainer.getChildAt(i)
                    dotView.isSelected = i == position
                }
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * Color.parseColor throws on text it cannot parse, including an empty string. That happens
         * when the JSON holds "rankColor" with a bad or empty value, since optString applies the
         * default only when the key is absent. The catch then applies the same default color.
         */
        private fun setRankColor(rankTextView: TextView, rankColor: String) {
            try {
                rankTextView.setTextColor(Color.parseColor(rankColor))
            } catch (e: Exception) {
                rankTextView.setTextColor(Color.parseColor("#ff0038"))
            }
        }

        /**
         * Used only under touch exploration, when the pager positions are real page numbers.
         * RankPageAdapter inserts each new page at child index 0, and this counts back from the
         * end by the page number. For example, with 3 children, page 1 gives child 2. Row01 of
         * that page then receives the focus event.
         */
        private fun sendAccessibilityFocus(view: View, currentOldPage: Int) {
            if (Mobile11stApplication.isTouchExplorationEnabled) {
                val viewPager = view.findViewById<ViewPager>(ViewIds.rank_view_pager)
                // A null child, or a page without row01, ends the method with no event sent.
                val currentView = viewPager.getChildAt(viewPager.childCount - currentOldPage) ?: return
                val rankView = currentView.findViewById<View>(ViewIds.row01) ?: return
                rankView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }

        /**
         * view is the cell root and theView is one inflated page. Page p fills rows with keywords
         * 5p to 5p+4. Example: with 12 keywords, page 2 shows keywords 10 and 11 and sets its
         * other three rows INVISIBLE rather than GONE, so every page keeps the same height.
         */
        private fun fillRankPage(
            view: View,
            theView: View,
            keywordList: ArrayList<KeywordItem>,
            position: Int
        ) {
            try {
                val itemCount = rowIds.size
                for (i in 0 until itemCount) {
                    val rowIndex = position * rowIds.size + i
                    val rowLayout = theView.findViewById<View>(rowIds[i])
                    if (keywordList.size > rowIndex) {
                        val item = keywordList[rowIndex]

                        val rankView = rowLayout.findViewById<TextView>(ViewIds.rank_text)
                        // The rank is followed by a non-breaking space so it stays joined to the
                        // title when the line wraps.
                        rankView.text = String.format("%s\u00a0", item.rank)
                        setRankColor(rankView, item.rankColor)

                        val titleView = rowLayout.findViewById<TextView>(ViewIds.title_text)
                        titleView.text = item.title

                        val subTitleView = rowLayout.findViewById<TextView>(ViewIds.sub_title_text)
                        // The subtitle appears only when title and subtitle are both non-empty and
                        // the title is shorter than 14 characters. For example, a 14-character
                        // title hides the subtitle.
                        if (StringUtil.isNotEmpty(item.title) && StringUtil.isNotEmpty(item.subTitle) && item.title.length < 14) {
                            subTitleView.visibility = View.VISIBLE
                            subTitleView.text = item.subTitle
                        } else {
                            subTitleView.visibility = View.GONE
                        }

                        val statusView = rowLayout.findViewById<ImageView>(ViewIds.status_img)
                        statusView.setImageDrawable(item.status)
                        statusView.visibility = View.VISIBLE

                        // The CellTag holds the keyword's raw JSON, and onRankItemClick reads the
                        // link URL from it.
                        rowLayout.tag = CellTag(rowLayout, item.jsonData, 0, 0, 0, 0, 0)

                        rowLayout.setOnClickListener { onRankItemClick(item, it) }
                        rowLayout.visibility = View.VISIBLE

                        // 첫번째 페이지 추적
                        if (view.findViewById<View>(ViewIds.list_layout).visibility == View.VISIBLE) {
                            // The first-page impression is posted 3000 after the row is filled,
                            // and only while the list layout is visible on the cell root.
                            view.postDelayed({ trackFirstPage(view, keywordList) }, 3000)
                        }
                        // 하나의 블럭으로 패킹
                        AccessibilityUtil.setDescriptionParts(
                            rowLayout, String.format("%s\u00a0", item.rank), "위", item.title,
                            item.subTitle, "버튼"
                        )
                    } else {
                        // Leaves the slot taking up space without showing it, so a short last page
                        // lines up with full pages.
                        rowLayout.visibility = View.INVISIBLE
                    }
                }
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * Rows in the expanded list track with code "on". The link comes from the CellTag that
         * fillRankPage set on the row, so a row without that tag is tracked but opens nothing.
         */
        private fun onRankItemClick(item: KeywordItem, v: View) {
            trackRankClick(v, item, false)
            val cellTag = v.tag as? CellTag
            if (cellTag != null) {
                HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl2"))
            }
        }

        /**
         * isStatusOff selects tracking code "off" for ticker clicks and "on" for list clicks, the
         * same on/off pair used in the expand and collapse logs. The tracking data is attached to
         * the view before sendViewClick.
         */
        private fun trackRankClick(v: View, item: KeywordItem, isStatusOff: Boolean) {
            try {
                val logData = item.jsonData.optJSONObject("logData")
                TrackingData.factory.create(item.jsonData, logData)
                    .setTrackingCode(if (isStatusOff) "off" else "on")
                    .attachTo(v)
                ClickTracker.sendViewClick(v)
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * Sends an impression only when v carries a CellTag, and here v is the cell root. Without
         * that tag nothing is sent, and a failure is only logged.
         */
        private fun trackRankItem(v: View, item: KeywordItem, position: Int, isStatusOff: Boolean) {
            try {
                val logData = item.jsonData.optJSONObject("logData")
                val snapshot =
                    TrackingData.factory.create(item.jsonData, logData)
                        .setTrackingCode(if (isStatusOff) "off" else "on").newSnapshot()
                val tag = v.tag as? CellTag
                if (tag != null) {
                    ClickTracker.sendImpression(tag, position, snapshot)
                }
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        private fun trackFirstPage(view: View, keywordList: ArrayList<KeywordItem>) {
            trackRankPage(view, keywordList, 0)
        }

        /**
         * The page's first keyword becomes the main snapshot and its other keywords become
         * sub-items. Example: 12 keywords on page 2 give a start of 10 and an end of min(15, 12) =
         * 12, so keyword 10 is the main item and keyword 11 the only sub-item. A page past the end
         * of the list sends nothing.
         */
        private fun trackRankPage(view: View, keywordList: ArrayList<KeywordItem>, newPage: Int) {
            try {
                val startIndex = newPage * rowIds.size
                if (startIndex < keywordList.size) {
                    var item = keywordList[startIndex]
                    val subItems = ArrayList<TrackingData.Snapshot>()
                    val mainSnapshot =
                        TrackingData.factory.create(item.jsonData, item.jsonData.optJSONObject("logData"))
                            .setTrackingCode("on")
                            .setSubItems(subItems)
                            .newSnapshot()
                    // coerceAtMost keeps the last, partly filled page from reading past the list.
                    val endIndex = startIndex + rowIds.size
                    for (i in startIndex + 1 until endIndex.coerceAtMost(keywordList.size)) {
                        item = keywordList[i]
                        val subSnapshot =
                            TrackingData.factory.create(item.jsonData, item.jsonData.optJSONObject("logData"))
                                .setTrackingCode("on")
                                .newSnapshot()
                        subItems.add(subSnapshot)
                    }
                    val tag = view.tag as? CellTag
                    if (tag != null) {
                        ClickTracker.sendImpression(tag, newPage, mainSnapshot)
                    }
                }
            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * Turns page numbers into keyword index ranges, five per page, and compares them with
         * extraItem.startIndex. With a startIndex of 7: moving from page 1 (5 to 9) to page 0 (0
         * to 4) restores the default titles; moving from 0 to 1 shows the extra titles; moving
         * from 1 to 2 changes neither. The tag is then refreshed for the first keyword of the new
         * page, without animation.
         */
        private fun updateRollingTitles(
            extraItemJson: JSONObject?,
            binding: ContentsScrollKeywordRankingBinding,
            contArea: JSONObject,
            timeBinding: DotTimeBinding,
            newPageNo: Int,
            oldPageNo: Int
        ) {
            val oldPage = 5 * oldPageNo
            val newPage = 5 * newPageNo

            val oldPageEndNo = oldPage + 4
            val newPageEndNo = newPage + 4

            // 인기검색어(extraItem) 시작 위치에 따라 타이틀 전환
            if (extraItemJson != null) {
                try {
                    val startIndex = extraItemJson.optInt("startIndex", 0)

                    // startIndex 이전 페이지로 이동: 기본 타이틀
                    if (newPageEndNo + 1 <= startIndex && startIndex <= oldPageEndNo) {
                        binding.titleHotKeyword.text = contArea.optString("title1")
                        timeBinding.standardTime.text = contArea.optString("title2")
                    }
                    // startIndex 페이지로 이동: extraItem 타이틀
                    else if (oldPage + 4 + 1 <= startIndex && startIndex <= newPageEndNo) {
                        binding.titleHotKeyword.text = extraItemJson.optString("title1")
                        timeBinding.standardTime.text = extraItemJson.optString("title2")
                    }

                    showHotKeyword(extraItemJson, binding.hotKeywordTagArea, newPage, false)
                } catch (e: Exception) {
                    AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                }
            }
        }

        /**
         * newPage is a keyword index. Both callers pass one: updateRollingTitles passes 5 times
         * the page number and HotKeywordPageListener passes the ticker position modulo the keyword
         * count. With the default startIndex of 0, the extra tag is always chosen.
         */
        private fun showHotKeyword(
            data: JSONObject,
            rootContainer: ViewGroup,
            newPage: Int,
            animation: Boolean
        ) {
            /**
             * startIndex로 기본 인기검색어 태그와 추가 태그 중 보여줄 것을 구분한다.
             */
            val startIndex = data.optInt("startIndex", 0)

            val hotKeywordTagView = rootContainer.findViewById<View>(ViewIds.hot_keyword_tag)
            val hotKeywordTagExtraView =
                rootContainer.findViewById<View>(ViewIds.hot_keyword_tag_extra)

            // 실시간 인기검색위치 이후 갱신
            if (newPage >= startIndex) crossFadeViews(
                hotKeywordTagView,
                hotKeywordTagExtraView,
                animation
            )
            // 기본 위치
            else crossFadeViews(hotKeywordTagExtraView, hotKeywordTagView, animation)
        }

        /** 첫 번째 뷰를 숨기고 두 번째 뷰를 보여준다. 필요하면 페이드 애니메이션을 적용한다. */
        private fun crossFadeViews(newView: View, oldView: View, animation: Boolean) {
            // When animation is off, or the views are already in the target state, it just sets
            // alpha and returns. Repeat calls on the same side therefore do not replay the fade.
            try {
                if (!animation || (newView.alpha == 0f && oldView.alpha == 1f)) {
                    newView.alpha = 0f
                    oldView.alpha = 1f

                    return
                }

                // The alphas are first set to the reverse of the target so the fade-out and
                // fade-in that follow run from a known start.
                newView.alpha = 1f
                oldView.alpha = 0f

                FadeAnimation.fadeOutWithOffset(newView, AccelerateDecelerateInterpolator(), 500L)
                FadeAnimation.fadeInFrom(oldView, AccelerateDecelerateInterpolator(), 0f, 500L)

            } catch (e: Exception) {
                AppLog.w("CellPuiContentsScrollKeywordRanking", e)
            }
        }

        /**
         * jsonData is the raw item object; links and tracking read from it. status is mutable
         * because parseKeywordItems sets the icon after building the item.
         */
        data class KeywordItem(
            val rank: String,
            val rankColor: String,
            val title: String,
            val subTitle: String,
            val jsonData: JSONObject,
            var status: Drawable? = null
        )

        /**
         * position is the page's offset from the current page, from -1 to 1. The outgoing page
         * (negative) fades out, and the incoming page (positive) fades in while moving up from one
         * page height below. Both are held in place horizontally by width times -position.
         * Example: at position 0.5, alpha is 0.5 and translationY is half the height.
         */
        private class FadeTransformer : ViewPager.PageTransformer {
            override fun transformPage(view: View, position: Float) {
                val pageWidth = view.width
                val pageHeight = view.height

                if (position < -1) {
                    view.alpha = 0f
                } else if (position < 0) {
                    val alpha = 1 - abs(position.toDouble()).toFloat()
                    view.alpha = alpha
                    // Inside the (-1, 0) branch, alpha reaches 0 only at position -1 itself.
                    if (alpha <= 0f) {
                        view.isClickable = false
                    }
                    view.translationX = pageWidth * -position
                } else if (position <= 1) {
                    view.alpha = 1 - abs(position.toDouble()).toFloat()
                    view.translationX = pageWidth * -position
                    view.translationY = pageHeight * position
                } else {
                    view.alpha = 0f
                }
            }
        }

        /**
         * Provides one page per keyword, and the looping wrapper turns these into the ticker. The
         * page object is the root view itself, which isViewFromObject relies on. If binding fails,
         * the root is returned without being added to the container.
         */
        private class RankItemPagerAdapter(
            private val context: Context,
            private val items: ArrayList<KeywordItem>
        ) : PagerAdapter() {

            override fun getCount(): Int = items.size

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            override fun instantiateItem(container: ViewGroup, position: Int): View {
                val binding = LayoutKeywordRankingListItemBinding.inflate(
                    LayoutInflater.from(context), container, false
                )
                val root = binding.root
                try {
                    val item = items[position]

                    binding.rankText.text = String.format("%s\u00a0", item.rank)
                    setRankColor(binding.rankText, item.rankColor)

                    binding.titleText.text = item.title

                    binding.statusImg.setImageDrawable(item.status)

                    root.setOnClickListener { v -> onKeywordClick(root, item, v) }

                    container.addView(root)
                } catch (e: Exception) {
                    AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                }

                return root
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                try {
                    container.removeView(`object` as View)
                } catch (e: Exception) {
                    AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                }
            }

            /**
             * Ticker clicks track with code "off". An empty or missing linkUrl2 is tracked but
             * opens nothing.
             */
            private fun onKeywordClick(root: LinearLayout, item: KeywordItem, v: View) {
                try {
                    trackRankClick(root, item, true)

                    val url = item.jsonData.optString("linkUrl2", "")
                    if (url != "") {
                        HbComponentManager.getInstance().openUrl(url)
                    }
                } catch (e: Exception) {
                    AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                }
            }
        }

        /**
         * Provides ranking pages of five keywords for rankViewPager, with a page count of
         * ceil(size / 5) to match the dot count. view is the cell root that fillRankPage uses for
         * visibility checks and delayed tracking.
         */
        private class RankPageAdapter(
            private val context: Context,
            private val view: View,
            private val keywordList: ArrayList<KeywordItem>
        ) : PagerAdapter() {

            override fun getCount(): Int {
                return keywordList.size / 5 + if (keywordList.size % 5 > 0) 1 else 0
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            override fun instantiateItem(container: ViewGroup, position: Int): View {

                val linearLayout = LinearLayout(context)
                linearLayout.orientation = LinearLayout.VERTICAL

                try {
                    // Inflated with no parent, so the root's own layout params are dropped; the
                    // wrapper below gets MATCH_PARENT by WRAP_CONTENT instead.
                    val theView = LayoutInflater.from(context)
                        .inflate(LayoutIds.layout_keyword_ranking_list, null)

                    fillRankPage(view, theView, keywordList, position)

                    linearLayout.addView(theView)
                    linearLayout.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // Index 0 puts each new page first among the children, and
                    // sendAccessibilityFocus counts from the end of that order.
                    container.addView(linearLayout, 0)
                } catch (e: Exception) {
                    AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                }

                return linearLayout
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }

        /**
         * 실시간 추천 검색어 아이템페이지 스크롤 리스너
         * 스크롤에 따라 페이지 추적 및 점을 업데이트
         */
        private class RankingPageListener(
            private val view: View,
            private val pager: ViewPager,
            private val function: ((oldPageNo: Int, newPageNo: Int) -> Unit)?,
            private val list: ArrayList<KeywordItem>
        ) : ViewPager.OnPageChangeListener {
            /**
             * The last real page number, passed to the callback as the old page. It starts at 0 to
             * match the page shown after binding.
             */
            private var currentPage = 0

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                try {
                    val newItem: Int
                    if (Mobile11stApplication.isTouchExplorationEnabled) {
                        // 접근성 모드에서는 루프 어댑터를 쓰지 않으므로 위치를 그대로 사용
                        newItem = position
                        sendAccessibilityFocus(view, newItem)
                    } else {
                        // The adapter is a LoopPagerAdapter here because setupRollingPager
                        // installs one whenever touch exploration is off, so the position is
                        // folded to a real page. Example: 3 real pages and a position of 7 give
                        // page 1.
                        newItem = position % (pager.adapter as LoopPagerAdapter?)!!.getRealCount()
                    }

                    val dotContainer = view.findViewById<LinearLayout>(ViewIds.dot_container)
                    selectDot(newItem, dotContainer)
                    // The impression for the new page is posted 300 later, with the page number
                    // captured now.
                    view.postDelayed({ trackPageImpressions(view, list, newItem) }, 300)
                    // Called before currentPage is updated, so the callback receives the page
                    // being left as the old page.
                    function?.invoke(currentPage, newItem)
                    currentPage = newItem
                } catch (e: Exception) {
                    AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                }
            }

            companion object {

                /**
                 * Sends the page impression on the cell root through trackRankPage.
                 */
                private fun trackPageImpressions(
                    view: View, keywordList: ArrayList<KeywordItem>, newItem: Int
                ) {
                    trackRankPage(view, keywordList, newItem)
                }
            }
        }

        private class HotKeywordPageListener(
            private val json: JSONObject?,
            private val view: View,
            private val itemCount: Int,
        ) : ViewPager.OnPageChangeListener {
            private var lastPage: Int = 0

            override fun onPageScrollStateChanged(state: Int) {
                // do nothing
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // do nothing
            }

            /**
             * Folds the ticker position into a keyword index and cross-fades the tags with
             * animation. Without extraItem nothing changes.
             */
            override fun onPageSelected(position: Int) {
                try {
                    json?.let {
                        val theView = view.findViewById<View>(ViewIds.hot_keyword_tag_area) as ViewGroup
                        showHotKeyword(json, theView, position % itemCount, true)
                    }
                } catch (e: Exception) {
                    AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                }

                lastPage = position
            }
        }

        /** 실시간 추천 검색어 자동롤링 아이템페이지 변경 리스너 */
        private class ScrollListener(
            private val keywordList: ArrayList<KeywordItem>,
            private val view: View
        ) : AutoSlideVerticalViewPager.OnPageChangeCallback {
            /**
             * Reports a 1-based position for the keyword now shown. Example: with 12 keywords, a
             * position of 13 gives index 1, reported as position 2.
             */
            override fun onPageChanged(position: Int, isViewPagerScrolling: Boolean) {
                try {
                    // Returning early on an empty list avoids a modulo by zero below.
                    if (keywordList.isEmpty()) return

                    val newPage: Int = if (position == 0) 0 else position % keywordList.size
                    trackRankItem(view, keywordList[newPage], newPage + 1, true)
                } catch (e: Exception) {
                    AppLog.w("CellPuiContentsScrollKeywordRanking", e)
                }
            }
        }
    }
}
