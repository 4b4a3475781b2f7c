/*
 * Builds a gift-filter cell for search results from one JSON object. The cell has a header row of
 * labels and age and brand tabs, a horizontally scrolling row of recommended keywords, a paged
 * grid of up to six products per page with dot indicators, a warning line and an empty-result
 * message. createListCell inflates the layout and runs the bind steps, and each step reads its own
 * keys from the same JSON. Clicks read the JSON or object stored in each view's tag and route to
 * app links or product URLs, with tracking. The JSON also serves as shared state: PL1/PL2 position
 * keys are written into tab entries, and the current page is stored under PAGER_POSITION, which
 * updateListCell reads back when a cell view is rebound.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.FontResources
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.GiftRecommendItemBinding
import com.renvadex.databinding.GiftsFilterBinding
import com.renvadex.databinding.GiftsFilterHeaderTextBinding
import com.renvadex.databinding.GiftsFilterProductBinding
import com.renvadex.databinding.SearchGiftsFilterHeaderButtonBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.search.dialog.SearchGiftDialog
import com.renvadex.search.dialog.SearchGiftItem
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

abstract class SearchGiftsCell {
    companion object CellBuilder {
        /**
         * Runs from a delayed post after the keyword row is built. Any exception from the observer
         * is logged here, so it never propagates out of the posted task.
         */
        private fun removePreDrawListener(scrollView: HorizontalScrollView, listener: ViewTreeObserver.OnPreDrawListener) {
            try {
                scrollView.viewTreeObserver.removeOnPreDrawListener(listener)
            } catch (e: Exception) {
                AppLog.logger.e("CellSearchGiftsFilter", e)
            }
        }

        /**
         * Called from a tab view whose tag is the SearchTab set in createTabView. It tracks the
         * click with the tab's JSON, then wraps each SearchItem in a SearchGiftItem, passing the
         * item itself as the third argument, which DialogItemListener later casts back. The dialog
         * is shown on the Intro instance rather than on the view's context, and any failure,
         * including a tag of another type, is only logged.
         */
        private fun openTabDialog(view: View) {
            try {
                val tab = view.tag as SearchTab
                ClickTracker.trackClick(view, TrackingLog((tab.json)))
                val giftItemList = ArrayList<SearchGiftItem>()
                for (target in tab.items) {
                    giftItemList.add(SearchGiftItem(target.title, target.iconUrl, target))
                }
                val dialog = SearchGiftDialog(Intro.instance!!, giftItemList, DialogItemListener())
                dialog.show()
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }

        }

        /**
         * Used by keyword views, whose tag is the keyword JSON. The click is tracked before the
         * link opens, so tracking is recorded even if openAppLink throws. For example, a "refresh"
         * keyword with url "/x" opens "/x/nopush", while a missing or different linkType opens
         * "/x".
         */
        private fun openLink(view: View) {
            try {
                val targetJSON = view.tag as JSONObject
                var url = targetJSON.optString("url")
                // refresh 타입 링크는 /nopush 경로로 이동
                if (targetJSON.has("linkType") && targetJSON.optString("linkType") == "refresh") {
                    url += "/nopush"
                }
                ClickTracker.trackClick(view, TrackingLog((targetJSON)))
                HbComponentManager.getInstance().openAppLink(url)
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }
        }

        /**
         * Wraps scrollToSelected for the scrollView.post call, so any exception while reading
         * child positions is logged instead of thrown.
         */
        private fun scrollSelectedSafely(binding: GiftsFilterBinding) {
            try {
                scrollToSelected(binding)
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }
        }

        /**
         * Inflates without attaching to a parent, then fills the sections in this order: header,
         * keywords, pager, warning, empty message. Most sections hide their own views when their
         * key is absent, but the header row is only left empty.
         */
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val binding = GiftsFilterBinding.inflate(LayoutInflater.from(context),null,false)
            addEventInfo(context, binding, json)     //브랜드, 연령대
            bindRecommendKeywords(context, binding, json)         //추천검색어
            bindPager(context, binding, json)    //상품 영역 (pager)
            bindWarning(binding, json)     //안내 메시지
            bindNoSearchData(binding, json)  //빈 데이터 처리 부분
            return binding.root
        }

        /**
         * Re-runs scrollToSelected before every frame while it is registered. Returning true lets
         * each draw proceed. bindRecommendKeywords removes it after 100 ms, so it stops adjusting
         * the row after the first layouts.
         */
        internal class ScrollPreDrawListener(private val binding: GiftsFilterBinding) : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                try {
                    scrollToSelected(binding)
                } catch (e: Exception) {
                    AppLog.logger.e("CellSearchGiftsFilter", e)
                }
                return true
            }
        }

        /**
         * One age or brand entry. Its json is the same JSONObject from the list, already marked
         * with PL1/PL2 by addEventInfo, and it is logged when the entry is chosen in the dialog.
         */
        internal class SearchItem(val iconUrl: String, val url: String, val linkType: String, val title: String, val json: JSONObject)

        /**
         * Only the first selected keyword is considered, and the loop stops there whether or not
         * it scrolled. For example, with a 1080 px screen and scrollX 0, an item spanning
         * 1100..1300 lies past the right edge, so the row is centered on it; an item spanning
         * 200..400 leaves the scroll unchanged.
         */
        private fun scrollToSelected(binding: GiftsFilterBinding) {
            val kwdContainer = binding.kwdContainer //텍스트 붙일 부모 레이아웃
            val scrollView = binding.scrollView //뷰 스크롤 할 수 있게

            val children = kwdContainer.childCount
            for (i in 0 until children) {
                val item = kwdContainer.getChildAt(i)
                if (item.isSelected) {
                    //선택 아이템의 right 위치가 화면에 보이는 영역보다 크면 화면의 중앙에 위치하도록 스크롤
                    if (item.right > scrollView.scrollX + ScreenInfo.shared().widthPx || item.left < scrollView.scrollX) {
                        centerView(scrollView, item)
                    }
                    break
                }
            }
        }

        /**
         * Uses the parent only for layout params; the caller adds the view. The tab is stored as
         * the tag because openTabDialog reads it back. A tab with no items gets no click listener,
         * so it never opens a dialog. If the font fails to load, the error is logged and the
         * default typeface stays.
         */
        internal fun createTabView(context: Context,parent: ViewGroup, tab: SearchTab): View {
            val binding = SearchGiftsFilterHeaderButtonBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.title.text = tab.title
            binding.networkImageView.setImageUrl(tab.iconUrl)
            // selected only changes the title color; both states are clickable when items exist.
            if (tab.selected) {
                binding.title.setTextColor(Color.parseColor("#111111"))
            } else {
                binding.title.setTextColor(Color.parseColor("#cccccc"))
            }

            binding.root.tag = tab

            if (tab.items.isNotEmpty()) {
                binding.root.setOnClickListener { openTabDialog(it) }
            }

            try {
                val titleFace = ResourcesCompat.getFont(context, FontResources.renvadex_gothic)
                binding.title.setTypeface(titleFace, Typeface.NORMAL)
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }

            return binding.root
        }

        /**
         * Describes one header tab. selected is true only when selectedYN equals "Y", and items
         * feed the dialog list.
         */
        internal class SearchTab(val iconUrl: String, val title: String, val selected: Boolean, val items: List<SearchItem>, val json: JSONObject)

        /**
         * Puts the same text and font on both title and hiddenTitle, so the two views always
         * match.
         */
        internal fun createLabelView(context: Context,parent: ViewGroup, label: TitleLabel): View {
            val binding = GiftsFilterHeaderTextBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.title.text = label.text
            binding.hiddenTitle.text = label.text

            try {
                val faceTitle = ResourcesCompat.getFont(context, FontResources.renvadex_gothic)

                binding.title.setTypeface(faceTitle, Typeface.NORMAL)
                binding.hiddenTitle.setTypeface(faceTitle, Typeface.NORMAL)

            } catch (e: Exception) {
                AppLog.logger.e(e)            }

            return binding.root
        }

        /**
         * Scrolls so that the view's center lands at the middle of the screen width, using the
         * screen width rather than the scroll view's width. For example, with a screen of 1080 and
         * a view whose right edge is 1500 and width 200: 1500 − 540 = 960, then x = 860, so the
         * view's center 1400 sits 540 px into the visible window.
         */
        internal fun centerView(scrollView: HorizontalScrollView, view: View) {
            //스크롤 될 수 있는 영역 계산 (왼쪽기준 bigger 적용)
            var scrollableRightPosition = view.right - ScreenInfo.shared().widthPx / 2

            scrollableRightPosition = Math.max(scrollableRightPosition, 0)

            val x = scrollableRightPosition - view.width / 2
            scrollView.scrollTo(x, 0)
        }

        /**
         * Returns without touching the layout when eventInfo is absent. Otherwise it adds up to
         * four views in a fixed order: prefix label, age tab, brand tab, suffix label. A tab is
         * skipped when its title is empty or its list is missing or empty. Each list entry is
         * changed in place to carry PL1 = 1 and PL2 = its 1-based index, so the third entry of a
         * list carries PL2 = 3 when later tracked.
         */
        private fun addEventInfo(context: Context, binding: GiftsFilterBinding, json: JSONObject) {
            val eventLayout = binding.eventLayout

            val eventInfo = json.optJSONObject("eventInfo") ?: return

            val prefix = eventInfo.optString("prefix")
            val suffix = eventInfo.optString("suffix")
            val attributedList = eventInfo.optJSONObject("age")
            val brandList = eventInfo.optJSONObject("target")

            if (prefix.isNotEmpty()) {
                val view = createLabelView(context, eventLayout, TitleLabel(prefix))
                eventLayout.addView(view)
            }

            if (attributedList != null && attributedList.has("list")) { //연령대 추천어
                val title = attributedList.optString("title")
                val list = attributedList.optJSONArray("list")

                if (title.isNotEmpty() && list != null && list.length() > 0) {
                    val items = mutableListOf<SearchItem>()
                    for (j in 0 until list.length()) {
                        val target = list.optJSONObject(j)
                        val iconUrl = target.optString("iconUrl")
                        val itemTitle = target.optString("title")
                        val itemUrl = target.optString("url")
                        // A missing linkType becomes "push", so only an explicit "refresh" adds
                        // the nopush suffix when the entry is chosen.
                        val linkType = target.optString("linkType", "push")
                        putLogPosition(target, 1, j + 1)
                        val item = SearchItem(iconUrl, itemUrl, linkType, itemTitle, target)
                        items.add(item)
                    }

                    // The age tab keeps attributedList as its JSON, and openTabDialog passes that
                    // JSON to click tracking.
                    val attributedAge = SearchTab(attributedList.optString("iconUrl"),
                            attributedList.optString("title"), attributedList.optString("selectedYN") == "Y", items, attributedList)
                    val view = createTabView(context, eventLayout,attributedAge)
                    eventLayout.addView(view)
                }
            }

            if (brandList != null && brandList.has("list")) { //브랜드
                val title = brandList.optString("title")
                val list = brandList.optJSONArray("list")

                if (title.isNotEmpty() && list != null && list.length() > 0) {
                    val items = mutableListOf<SearchItem>()
                    for (j in 0 until list.length()) {
                        val target = list.optJSONObject(j)
                        val iconUrl = target.optString("iconUrl")
                        val itemTitle = target.optString("title")
                        val itemUrl = target.optString("url")
                        val linkType = target.optString("linkType", "push")
                        putLogPosition(target, 1, j + 1)
                        val item = SearchItem(iconUrl, itemUrl, linkType, itemTitle, target)
                        items.add(item)
                    }

                    // Built the same way as the age tab. Entries of both tabs use PL1 = 1, so they
                    // differ only by PL2, not by which tab they belong to.
                    val attributedAge = SearchTab(brandList.optString("iconUrl"),
                            brandList.optString("title"), brandList.optString("selectedYN") == "Y", items, brandList)
                    val view = createTabView(context, eventLayout,attributedAge)
                    eventLayout.addView(view)
                }
            }

            if (suffix.isNotEmpty()) {
                val view = createLabelView(context, eventLayout,TitleLabel(suffix))
                eventLayout.addView(view)
            }
        }


        internal class TitleLabel(val text: String)

        /**
         * Shows at most one badge, by priority: MD text first, then the deal flag ("Y" in any
         * case), then an ad title, otherwise none. For example, an item with mdText "Best" and
         * dealPrdYN "Y" shows only the MD label. Every branch sets all three views, so no state
         * from earlier binding survives.
         */
        private fun bindBadges(view: View, item: JSONObject) {
            val dealPrdYN = item.optString("dealPrdYN")
            val mdText = item.optString("mdText")
            val hasAdInfo = item.has("adInfo")

            // MD LABEL
            if (mdText.isNotEmpty()) {
                view.findViewById<TextView>(ViewIds.md_label).text = mdText
                view.findViewById<View>(ViewIds.md_label).visibility = View.VISIBLE

                view.findViewById<View>(ViewIds.deal_icon).visibility = View.GONE
                view.findViewById<View>(ViewIds.ad_icon).visibility = View.GONE
            }
            // DEAL ICON
            else if (dealPrdYN.equals("Y", ignoreCase = true)) {
                view.findViewById<View>(ViewIds.md_label).visibility = View.GONE
                view.findViewById<View>(ViewIds.deal_icon).visibility = View.VISIBLE
                view.findViewById<View>(ViewIds.ad_icon).visibility = View.GONE
            }
            // AD ICON
            else if (hasAdInfo && item.optJSONObject("adInfo").optString("adTitle").isNotEmpty()) {
                view.findViewById<View>(ViewIds.md_label).visibility = View.GONE
                view.findViewById<View>(ViewIds.deal_icon).visibility = View.GONE
                view.findViewById<View>(ViewIds.ad_icon).visibility = View.VISIBLE
            }
            // BLANK ICON
            else {
                view.findViewById<View>(ViewIds.deal_icon).visibility = View.GONE
                view.findViewById<View>(ViewIds.md_label).visibility = View.GONE
                view.findViewById<View>(ViewIds.ad_icon).visibility = View.GONE
            }
        }

        /**
         * Receives the dialog's choice, whose tag is the SearchItem passed in openTabDialog.
         * Unlike keyword clicks, it logs only when the item's JSON has logData, and it uses the
         * cell tracker rather than the click tracker. The refresh suffix rule matches openLink.
         */
        internal class DialogItemListener : SearchGiftDialog.OnGiftSelectedListener {

            override fun onGiftSelected(item: SearchGiftItem) {
                try {
                    val searchItem = item.tag as SearchItem
                    var url = searchItem.url

                    if (searchItem.json.has("logData")) {
                        Log20Tracker.trackCellSimple(TrackingLog(searchItem.json))
                    }

                    if (searchItem.linkType == "refresh") {
                        url += "/nopush"
                    }

                    HbComponentManager.getInstance().openAppLink(url)
                } catch (e: Exception) {
                    AppLog.logger.e(e)
                }
            }
        }

        /**
         * Writes the position keys directly into the given object, so the caller's JSON tree
         * changes. A null object is ignored, and a failed put is only logged.
         */
        private fun putLogPosition(json: JSONObject?, depth1: Int, depth2: Int) {
            if (json != null) {
                try {
                    json.put("PL1", depth1)
                    json.put("PL2", depth2)
                } catch (e: Exception) {
                    AppLog.logger.e(e)
                }

            }
        }

        /**
         * Starts hidden, so the message appears only when items is missing or empty and
         * noSearchData is present; in that case the dot row is hidden as well. When items exist,
         * the message stays hidden even if noSearchData is set.
         */
        private fun bindNoSearchData(binding: GiftsFilterBinding, json: JSONObject) {
            binding.noSearchData.visibility = View.GONE

            val items = json.optJSONArray("items")
            if ((items == null || items.length() == 0) && json.has("noSearchData")) {
                binding.dotContainer.visibility = View.GONE
                binding.noSearchData.visibility = View.VISIBLE
                val data = json.optJSONObject("noSearchData")
                val title = data.optString("title", "")
                val subTitle = data.optString("subTitle", "")

                binding.noSearchDataTitle.text = title
                binding.noSearchDataSubtitle.text = subTitle
            }
        }

        //상품 영역 페이저 할당
        private fun bindPager(context: Context, binding: GiftsFilterBinding, json: JSONObject) {
            val viewPager = binding.viewPager
            val root = binding.root
            val items = json.optJSONArray("items")

            // With items, this installs the adapter and page listener, reports page 0 to tracking
            // if the root already carries a CellTag, and draws the dots with page 0 active.
            // Without items, only the pager is hidden.
            if (items != null && items.length() > 0) {
                val adapter = GiftPagerAdapter(context, items, json)
                viewPager.adapter = adapter
                // setOnPageChangeListener keeps a single listener, so binding again replaces the
                // earlier one.
                viewPager.setOnPageChangeListener(PageChangeListener(root, items, context, json))

                val tag = root.tag
                if (tag is CellCreator.CellTag) {
                    ClickTracker.trackPageChange(tag, 0)
                }

                // Page count is the item count divided by the six slots of one page, rounded up,
                // never below 1 (12 items give 2 pages, 5 items give 1). The same formula is used
                // in getCount and onPageSelected, so the dots and the pages agree only while all
                // three stay the same.
                updateDots(0, Math.max((items.length() + productIds.size - 1) / productIds.size, 1), root, context)
            } else {
                viewPager.visibility = View.GONE
            }
        }

        /**
         * layout is the cell root. The listener reads its tag for tracking and finds the dot
         * container under it. Each page change redraws all the dots.
         */
        internal class PageChangeListener(private val layout: LinearLayout, private val array: JSONArray, private val context: Context,
                                          private val json: JSONObject) : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                try {
                    val tag = layout.tag
                    if (tag is CellCreator.CellTag) {
                        ClickTracker.trackPageChange(tag, position)
                    }

                    updateDots(position, Math.max((array.length() + productIds.size - 1) / productIds.size, 1), layout, context)
                    // updateListCell restores the pager from this key when the cell view is bound
                    // again.
                    json.put("PAGER_POSITION", position)
                } catch (e: Exception) {
                    AppLog.logger.e(e)
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }

        /**
         * Builds each page view from the items array on demand; destroyItem drops it, and nothing
         * is cached between calls.
         */
        internal class GiftPagerAdapter(private val context: Context, private val array: JSONArray, private val json: JSONObject) : PagerAdapter() {
            override fun isViewFromObject(view: View, item: Any): Boolean {
                // instantiateItem returns the page view itself as the key object, so identity is
                // the whole check.
                return view === item
            }

            override fun getCount(): Int {
                // Division by the six slots, rounded up and floored at 1. For example, 6 items
                // give 1 page and 12 give 2.
                return Math.max((array.length() + productIds.size - 1) / productIds.size, 1)
            }

            /**
             * Page position fills slots 0..5 from items position*6 through position*6+5. For
             * example, with 8 items, page 1 shows items 6 and 7 in the first two slots and hides
             * the other four. With debugEnabled, the slots are laid out in a single horizontal
             * line.
             */
            override fun instantiateItem(parent: ViewGroup, position: Int): Any {
                val binding = GiftsFilterProductBinding.inflate(LayoutInflater.from(context),null,false)
                val layout = binding.root

                if(Mobile11stApplication.debugEnabled){
                    layout.orientation = LinearLayout.HORIZONTAL
                }

                try {
                    for (i in productIds.indices) {
                        val itemView = layout.findViewById<View>(productIds[i])

                        val arrayIndex = i + position * productIds.size
                        if (array.length() > arrayIndex) {
                            // Slot width is the screen width minus a 40 dp margin, split into
                            // three columns, or six when debug is on. For example, 1080 px at
                            // density 3 gives (1080 − 120) / 3 = 320 px. The same width sets the
                            // square image frame and the wrapping of the product name.
                            val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, parent.resources.displayMetrics).toInt()

                            var divide = 3
                            if( Mobile11stApplication.debugEnabled ){
                                divide = 6
                            }

                            val width = (ScreenInfo.shared().widthPx - margin) / divide
                            val item = array.optJSONObject(arrayIndex)

                            itemView.visibility = View.VISIBLE
                            // The item JSON kept here is what openProductClick and openLinkClick
                            // read on click.
                            itemView.tag = item

                            val prdNm = itemView.findViewById<TextView>(ViewIds.prdNm)
                            val finalPrc = itemView.findViewById<TextView>(ViewIds.price)
                            val imgFrame = itemView.findViewById<View>(ViewIds.imgFrame)
                            val img = itemView.findViewById<GlideImageView>(ViewIds.img)

                            // Only type "product" is drawn as a product. Any other type, including
                            // a missing one, becomes a more-link slot that opens the item's url.
                            if (item.optString("type") == "product") { // 일반 상품
                                itemView.findViewById<View>(ViewIds.moreLink).visibility = View.GONE
                                prdNm.visibility = View.VISIBLE
                                prdNm.text = item.optString("prdNm") // 상품명
                                finalPrc.text = item.optString("finalPrc") // 판매가
                                DisplayUtil.setTextById(item.optString("optPrcText"), itemView, ViewIds.priceWonTilt) // 최적가

                                //단위 처리
                                val unitTxtView = itemView.findViewById<TextView>(ViewIds.won)
                                // unitTxt is used whenever the key exists, even if its value is
                                // empty.
                                if (item.has("unitTxt")) {
                                    unitTxtView.text = item.optString("unitTxt")
                                } else {
                                    unitTxtView.text = "원"
                                }

                                // 이미지
                                if (item.optString("adultProduct") == "Y") { // 성인인증필요 상품의 이미지
                                    // Adult items show the overlay, and no image URL is ever
                                    // loaded for them.
                                    itemView.findViewById<View>(ViewIds.img19).visibility = View.VISIBLE
                                } else {
                                    itemView.findViewById<View>(ViewIds.img19).visibility = View.GONE
                                    // 이미지 주소 변경
                                    var img1 = item.optString("img1").replace("450x450", "300x300")
                                    img.setDefaultImageResId(DrawableIds.thum_default)
                                    img.setImageUrl(DataManager.AppSettings.getInstance().convertImageUrl(img1));
                                }

                                // 각종 아이콘 노출
                                bindBadges(itemView, item)
                                ProductGridCell3.applySoldOutVisibility(itemView, ViewIds.img_sold_out, item)

                                DisplayUtil.wrapTextLines(prdNm, width)
                                itemView.setOnClickListener { openProductClick(context, it) }
                            } else { // 더보기
                                itemView.findViewById<View>(ViewIds.moreLink).visibility = View.VISIBLE
                                prdNm.visibility = View.INVISIBLE
                                img.visibility = View.INVISIBLE
                                itemView.setOnClickListener { openLinkClick(context, it) }
                            }

                            imgFrame.layoutParams.width = width
                            imgFrame.layoutParams.height = width
                        } else {
                            itemView.visibility = View.GONE
                        }
                    }

                    // The page is added to the pager here, as the PagerAdapter contract expects of
                    // instantiateItem.
                    parent.addView(layout)
                    return layout
                } catch (e: Exception) {
                    AppLog.logger.e("CellSearchGiftsFilter", e)
                    return layout
                }
            }

            /**
             * Removes the page view that instantiateItem returned for this position.
             */
            override fun destroyItem(parent: ViewGroup, position: Int, `object`: Any) {
                (parent as ViewPager).removeView(`object` as View)
            }


            companion object {
                //상품 이동 처리
                internal fun openProductClick(context: Context, view: View) {
                    // Tracks the click, opens prdDtlUrl, then sends the adClickTrcUrl tracking
                    // URLs. An exception at any step is logged and skips the remaining steps.
                    try {
                        val targetJSON = view.tag as JSONObject
                        ClickTracker.trackClick(view, TrackingLog((targetJSON)))
                        HbComponentManager.getInstance().openUrl(targetJSON.optString("prdDtlUrl"))

                        AccessLogger.getInstance().sendTrackingUrls(context, targetJSON.optJSONArray("adClickTrcUrl"))
                    } catch (e: Exception) {
                        AppLog.logger.e(e)
                    }

                }
                /**
                 * Follows the same sequence as openProductClick, but opens the url field as an app
                 * link and does not apply the refresh rule used for keyword links.
                 */
                internal fun openLinkClick(context: Context, view: View) {
                    try {
                        val targetJSON = view.tag as JSONObject
                        ClickTracker.trackClick(view, TrackingLog((targetJSON)))
                        HbComponentManager.getInstance().openAppLink(targetJSON.optString("url"))
                        AccessLogger.getInstance().sendTrackingUrls(context, targetJSON.optJSONArray("adClickTrcUrl"))
                    } catch (e: Exception) {
                        AppLog.logger.e(e)
                    }
                }
            }
        }


        //SEARCH; 추천 검색어
        private fun bindRecommendKeywords(context: Context, binding: GiftsFilterBinding, json: JSONObject) {
            // Each keyword becomes a view, added in JSON order. An entry whose selectedYN is "Y"
            // is marked selected, drawn bold and underlined, and scrolled into view. If several
            // entries are "Y", all are styled but only the first is scrolled to. With no keywords,
            // the whole scroll row is hidden.
            val scrollView = binding.scrollView
            val kwdContainer = binding.kwdContainer

            val recommendKwds = json.optJSONArray("recommendKwds")
            if (recommendKwds != null && recommendKwds.length() != 0) {
                //추천검색어 뿌려주기
                for (i in 0 until recommendKwds.length()) {
                    val item = recommendKwds.optJSONObject(i)
                    val recommendBinding = GiftRecommendItemBinding.inflate(LayoutInflater.from(context),kwdContainer,false)
                    kwdContainer.addView(recommendBinding.root)
                    var text = item.optString("title", "")
                    // "&amp;" in keyword titles is shown as "&".
                    recommendBinding.titleText.text = text.replace("&amp;", "&")
                    if (item.optString("selectedYN") == "Y") { // 선택된 추천검색어 처리
                        recommendBinding.root.isSelected = true
                        recommendBinding.underLine.visibility = View.VISIBLE
                        recommendBinding.titleText.setTextColor(Color.parseColor("#333333"))
                        recommendBinding.titleText.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        recommendBinding.underLine.visibility = View.GONE
                        recommendBinding.titleText.setTextColor(Color.parseColor("#999999"))
                        recommendBinding.titleText.typeface = Typeface.DEFAULT
                    }
                    recommendBinding.root.tag = item
                    recommendBinding.root.setOnClickListener {openLink(it) }

                }

                // Child positions exist only after layout, so the scroll runs once from a post and
                // also from a pre-draw listener during the first 100 ms, covering a layout that
                // completes after the post; the listener is then removed.
                scrollView.post { scrollSelectedSafely(binding)}
                val viewTreeObserver = scrollView.viewTreeObserver
                if (viewTreeObserver != null) {
                    val consumer = ScrollPreDrawListener(binding)
                    viewTreeObserver.addOnPreDrawListener(consumer)
                    scrollView.postDelayed({ removePreDrawListener(scrollView, consumer) }, 100)
                }
            } else {
                scrollView.visibility = View.GONE
            }
        }

        //안내 데이터 설정 부분
        private fun bindWarning(binding: GiftsFilterBinding, json: JSONObject) {
            // A missing or empty warningMessage hides the line.
            val warningMessage = json.optString("warningMessage")
            if (warningMessage.isNotEmpty()) {
                binding.warningMessage.text = warningMessage
                binding.warningMessage.visibility = View.VISIBLE
            } else {
                binding.warningMessage.visibility = View.GONE
            }
        }

        //페이지 전환 인디케이터 설정 함수
        fun updateDots(position: Int, size: Int, view: View, context: Context) {
            // Rebuilds the indicator from scratch on every call. It clears the container, hides it
            // when there is one page or fewer, and otherwise adds size dots, each with a dp5 left
            // margin and the dot at position drawn as active. For example, size 3 with position 1
            // gives off, on, off.
            val dotContainer = view.findViewById<LinearLayout>(ViewIds.dotContainer)

            dotContainer.removeAllViews()
            if (size <= 1) {
                dotContainer.visibility = View.GONE
                return
            }
            dotContainer.visibility = View.VISIBLE

            for (i in 0 until size) {
                val dot = ImageView(context)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(Mobile11stApplication.dp5, 0, 0, 0)

                if (i == position) {
                    dot.setImageResource(DrawableIds.ic_page_f_on)
                } else {
                    dot.setImageResource(DrawableIds.ic_page_f_off)
                }
                dotContainer.addView(dot, params)
            }
        }

        /**
         * The six slot ids in one page layout. Its size is the per-page count used by getCount,
         * bindPager and onPageSelected.
         */
        private val productIds = intArrayOf(ViewIds.product01, ViewIds.product02, ViewIds.product03, ViewIds.product04, ViewIds.product05, ViewIds.product06)

        /**
         * Restores the pager to the stored page when a cell view is bound to JSON that contains
         * PAGER_POSITION; without that key the pager is left as it is.
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position :Int) {
            // 스크롤 위치 복원
            if( json.has("PAGER_POSITION") ){
                val viewPosition = json.optInt("PAGER_POSITION",0)
                val  pager = view.findViewById<ViewPager>(ViewIds.viewPager)
                pager.setCurrentItem(viewPosition)
            }
        }
    }
}
