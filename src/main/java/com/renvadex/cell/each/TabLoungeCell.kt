/*
 * Renders a search result cell with a row of tab buttons above a swipeable product pager and dot
 * indicators, all driven by one JSONObject whose "tabItems" array holds each tab's "items".
 * updateListCell binds the title, then bindTabButtons and bindPager. A tab click either rebinds
 * both from items already in the JSON, or fetches them through loadTabItems, which writes them
 * into the tab and then rebinds. The JSON also holds view state: "selectedTab" and "selectedItem"
 * are written back on tab clicks and page swipes, so a later updateListCell restores the same tab
 * and page. Every clickable view carries a CellCreator.CellTag whose position fields are rewritten
 * just before click and impression logging.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellSearchTLoungeTabItemBinding
import com.renvadex.databinding.SearchTLoungeBinding
import com.renvadex.databinding.SearchTLoungeProductItemBinding
import com.renvadex.databinding.TLoungeProductItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideSoldOutAdultImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 렌더러
 */
abstract class TabLoungeCell {

    companion object {

        /**
         * Dot view IDs for the page indicator. There are ten of them, matching the ten-page cap in
         * the adapter's getCount, so every page that can be shown has a dot.
         */
        private val dotIds = intArrayOf(ViewIds.dot01, ViewIds.dot02, ViewIds.dot03, ViewIds.dot04, ViewIds.dot05, ViewIds.dot06, ViewIds.dot07, ViewIds.dot08, ViewIds.dot09, ViewIds.dot10)

        /**
         * Holds the ViewPager built by the latest bindPager call. It is shared by all cells and is
         * overwritten each time any cell binds its pager.
         */
        private var pager : ViewPager? = null

        /**
         * Only inflates the layout, detached from any parent. All content is filled in later by
         * updateListCell on the returned root.
         */
        @JvmStatic
        fun createListCell(context: Context, contentObject: JSONObject, listener: CellCreator.CellClickListener?): View {
            val si1 = SearchTLoungeBinding.inflate(LayoutInflater.from(context), null, false)
            return si1.root
        }

        /**
         * Binds a cell created by createListCell. A missing "selectedTab" or "selectedItem" reads
         * as 0, so a fresh JSON opens on the first tab and first page. The title is wrapped to the
         * screen width minus 32dp.
         */
        @JvmStatic
        fun updateListCell(context: Context, contentObject: JSONObject, cellView: View, pos: Int) {
            val si1 = SearchTLoungeBinding.bind(cellView)
            si1.title.text = contentObject.optString("title")
            DisplayUtil.wrapTextLines(si1.title,
                ScreenInfo.shared().widthPx - Mobile11stApplication.dp32)
            bindTabButtons(context, contentObject, si1)
            bindPager(context, contentObject, contentObject.optInt("selectedTab"),
                contentObject.optInt("selectedItem"), si1)
        }

        /**
         * Rebuilds the tab row from scratch on every call, so it can be called again after
         * "selectedTab" changes. With no "tabItems", or with zero or one tab, the whole tab bar is
         * hidden and no buttons are built.
         */
        private fun bindTabButtons(context: Context, contentObject: JSONObject, si1: SearchTLoungeBinding) {
            val layout: ViewGroup = si1.scrollContainer
            layout.removeAllViews()

            val tabArray = contentObject.optJSONArray("tabItems")
            if (tabArray == null || tabArray.length() <= 1) {
                si1.tabContainer.visibility = View.GONE
                return
            } else {
                si1.tabContainer.visibility = View.VISIBLE
            }

            val tabNum = tabArray.length()
            for (i in 0 until tabNum) {
                val tabItem = tabArray.optJSONObject(i)

                val stti = CellSearchTLoungeTabItemBinding.inflate(LayoutInflater.from(context))
                val button = stti.title1
                button.text = tabItem.optString("title")

                // The selected tab is re-read from the JSON for each button. Only the matching
                // index gets the bold title, the selected state and a visible divider.
                val selected = contentObject.optInt("selectedTab")
                if (selected == i) {
                    stti.divider.visibility = View.VISIBLE
                    stti.title1.setTypeface(Typeface.DEFAULT_BOLD)
                    // measure(0, 0) measures without constraints, giving the title's natural width
                    // before layout so the divider underline can be sized to exactly the text
                    // width.
                    stti.title1.measure(0, 0)

                    val params = stti.divider.layoutParams
                    params.width = stti.title1.measuredWidth
                    stti.divider.layoutParams = params

                    stti.title1.isSelected = true
                } else {
                    stti.divider.visibility = View.GONE
                    stti.title1.setTypeface(Typeface.DEFAULT)
                    stti.title1.isSelected = false
                }
                // The tag stores the tab index as position, which onTabClicked uses to know which
                // tab was tapped.
                val ct = CellCreator.CellTag(
                    si1.root,
                    contentObject,
                    i, 0, 0, 0, 0)
                stti.root.tag = ct
                stti.root.setOnClickListener { v -> onTabClicked(contentObject, context, si1, v) }
                layout.addView(stti.root)
            }
        }

        /**
         * Tab click handler. It copies the tab index into groupPosition first, because
         * sendClickLog with type 0 looks up the tab entry by groupPosition and logs it as the
         * click.
         */
        private fun onTabClicked(contentObject: JSONObject, context: Context,
                                 si1: SearchTLoungeBinding, v: View) {

            val ct = v.tag
            val ct1 = if (ct is CellCreator.CellTag) ct else null
            if (ct1 == null) return

            ct1.groupPosition = ct1.position
            sendClickLog(v, ct1, 0)
            try {
                val tabArray = contentObject.optJSONArray("tabItems")
                val tab = tabArray?.optJSONObject(ct1.position)
                // items 가 있으면 바로 탭과 pager 를 갱신한다.
                if (tab?.optJSONArray("items") != null) {
                    //그 상품들을 헤당 페이지로 보여주기 위해서
                    contentObject.put("selectedTab", ct1.position)
                    // selectedTab is written before rebinding because bindTabButtons reads it to
                    // decide which button is bold.
                    bindTabButtons(context, contentObject, si1)

                    // ct1.data is the contentObject stored in the tag by bindTabButtons. The pager
                    // opens the new tab at its first page rather than restoring selectedItem.
                    bindPager(context, ct1.data, ct1.position, 0, si1)

                } else {
                    // dataUrl 호출
                    val dataUrl = tab?.optString("dataUrl")
                    // When the tab has neither items nor a non-empty dataUrl, the click is logged
                    // but nothing on screen changes.
                    if (StringUtil.isNotEmpty(dataUrl)) { //dataUrl이 있으면
                        loadTabItems(context, si1, contentObject, ct1.position, dataUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Builds a new ViewPager for one tab and puts it in productContainer in place of whatever
         * was there. If the tab has no items, the function returns before touching the container,
         * so the previously shown pager stays visible.
         */
        private fun bindPager(context: Context, contentObject: JSONObject, tabIndex: Int, selectedItem: Int, si1: SearchTLoungeBinding) {

            val tabArray = contentObject.optJSONArray("tabItems")
            val productArrayTab = tabArray?.optJSONObject(tabIndex)
            val productArray = productArrayTab?.optJSONArray("items")
            if (productArray == null || productArray.length() <= 0) {
                return
            }

            // ViewPager 설정
            val adapter = object : PagerAdapter() {

                // A trailing entry of type "more" is not its own page; it is folded into the last
                // product page. Example: 12 entries ending in "more" give 11 pages, capped to 10;
                // 4 entries without "more" give 4.
                override fun getCount(): Int {
                    val i = productArray.length()
                    var count = if (productArray.optJSONObject(i - 1).optString("type") == "more") {
                        i - 1
                    } else {
                        i
                    }
                    // 최대 10개까지 표시
                    if (count > 10) {
                        count = 10
                    }
                    return count
                }

                // instantiateItem returns the page view itself as the key object, so identity
                // comparison is enough here.
                override fun isViewFromObject(view: View, `object`: Any): Boolean {
                    return view === `object`
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val productCount = productArray.length()
                    val productLastType = productArray.optJSONObject(productCount - 1).optString("type")

                    val view: View
                    // When the last entry is "more", the page at productCount - 2 uses the layout
                    // with a more button. Example: 5 entries ending in "more" give pages 0 to 3,
                    // and page 3 gets this layout with its button tied to entry 4.
                    if (position >= productCount - 2 && productLastType == "more") {
                        val ui1 = TLoungeProductItemBinding.inflate(LayoutInflater.from(context))
                        view = ui1.root

                        //더보기 컨테이너
                        val prdLayout: View = view.findViewById(ViewIds.prdLayout)
                        // The product area is stretched to the full screen width. The params
                        // object is changed in place rather than reassigned.
                        val params: ViewGroup.LayoutParams = prdLayout.layoutParams
                        params.width = ScreenInfo.shared().widthPx

                        // The tag position points at the "more" entry itself, one past the page,
                        // so openTabLink reads that entry's linkUrl.
                        val moreObject = productArray.optJSONObject(position + 1)
                        if (moreObject != null && moreObject.optString("type") == "more") {
                            val ct1 = CellCreator.CellTag(ui1.moreLayout,
                                contentObject,
                                position + 1, 0,0,0,0)
                            ui1.moreLayout.tag = ct1
                            ui1.moreLayout.setOnClickListener { v -> openTabLink(tabIndex, v) }
                        }
                    } else {
                        val ui1 = SearchTLoungeProductItemBinding.inflate(LayoutInflater.from(context))
                        view = ui1.root
                    }

                    // If binding or adding fails, the exception is only logged and the view is
                    // still returned as the page key.
                    try {
                        bindItemView(context, contentObject, position, tabIndex, view)
                        container.addView(view)
                    } catch ( e :Exception ) {
                        AppLog.logException("CellSearchTLounge", e)
                    }

                    return view
                }

                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    try {
                        container.removeView(`object` as View)
                    } catch (e: Exception) {
                        AppLog.logException("CellSearchTLounge", e)
                    }
                }
            }
            // A fresh pager and adapter are created on each bind, and the previous pager view is
            // removed from productContainer below.
            val pager = ViewPager(context)
            TabLoungeCell.pager = pager
            pager.adapter = adapter
            pager.setClipToPadding(false)

            val layout: ViewGroup = si1.productContainer
            layout.removeAllViews()
            layout.addView(pager)

            // The page count is captured once here. The page listener uses it for the dots, so it
            // reflects the items present at bind time.
            val count = adapter.count
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageSelected(position: Int) {
                    try {
                        // Storing the swiped-to page lets a later updateListCell reopen the cell
                        // on the same page.
                        contentObject.put("selectedItem", position)
                        val root = si1.root
                        updateDotIndicator(root, position, count)

                        // Impression logging uses whatever CellTag the cell root carries. If the
                        // root has no CellTag, sendImpressionLog does nothing.
                        val ct = si1.root.tag
                        val ct1 = if (ct is CellCreator.CellTag) ct else null

                        sendImpressionLog(tabIndex, position, ct1)
                    } catch (e: Exception) {
                        AppLog.logException("CellSearchTLounge", e)
                    }

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })

            //처음 표시
            val root = si1.root
            // The starting page is logged and its dots are drawn directly, before the pager is
            // moved to it.
            updateDotIndicator(root, selectedItem, count)
            val ct = si1.root.tag
            val ct1 = if (ct is CellCreator.CellTag) ct else null
            sendImpressionLog(tabIndex, selectedItem, ct1)
            pager.currentItem = selectedItem
        }

        /**
         * Fills one product page from the entry at position in the given tab. Entries whose type
         * is not "product", such as the "more" entry, leave the inflated layout unfilled and
         * without a click handler. Any exception is logged, and the page stays partly bound.
         */
        private fun bindItemView(context: Context, contentObject: JSONObject, position: Int, tabIndex: Int, view: View) {

            try {
                val tabArray = contentObject.optJSONArray("tabItems")
                val tabObject = tabArray?.optJSONObject(tabIndex)
                val productArray = tabObject?.optJSONArray("items")
                if (productArray == null) {
                    return
                }
                val obj = productArray.optJSONObject(position)
                if (obj == null || obj.optString("type") != "product") {
                    return
                }

                val prdViewContainer: View = view.findViewById(ViewIds.prdLayout)

                val mosiv = prdViewContainer.findViewById<GlideSoldOutAdultImageView>(ViewIds.prd_img)
                mosiv.bindData(DataManager.getInstance()
                    .getImageUrl(obj.optString("img1")), obj)

                val categoryName = prdViewContainer.findViewById<TextView>(ViewIds.categoryName)
                categoryName.text = obj.optString("categoryName")

                val titleView = prdViewContainer.findViewById<TextView>(ViewIds.title)
                titleView.text = obj.optString("prdNm")
                // The title is wrapped to the screen width minus 136dp and 32dp, so it gets less
                // room than the cell title, which only subtracts 32dp.
                DisplayUtil.wrapTextLines(titleView,
                    ScreenInfo.shared().widthPx - Mobile11stApplication.dp136 - Mobile11stApplication.dp32)

                val priceText = prdViewContainer.findViewById<TextView>(ViewIds.price)
                val opriceText = prdViewContainer.findViewById<TextView>(ViewIds.oprice)
                val discountDescriptionText = prdViewContainer.findViewById<TextView>(ViewIds.discountDescription)
                // Price fields are shown only when "finalPrc" is present and non-empty. Otherwise
                // every price view, the unit and its accessibility text are cleared, so no price
                // text remains on the page.
                if (obj.has("finalPrc") && obj.optString("finalPrc").length > 0) {
                    priceText.text = CellCreator.addThousandsSeparators(obj.optString("finalPrc"))
                    // The original price gets the unit suffix only if the formatted value is
                    // non-empty. The suffix defaults to "원" when "unitTxt" is absent.
                    var selPrc = CellCreator.addThousandsSeparators(obj.optString("selPrc"))
                    if (StringUtil.isNotEmpty(selPrc)) {
                        selPrc += obj.optString("unitTxt", "원")
                    }
                    opriceText.text = selPrc
                    discountDescriptionText.text = obj.optString("discountDescription")

                    DisplayUtil.setTextOrHide(obj.optString("unitTxt", "원"), prdViewContainer, ViewIds.priceWon)

                    DisplayUtil.setTextById(obj.optString("optPrcText"), prdViewContainer, ViewIds.priceWonTilt)
                    prdViewContainer.findViewById<View>(ViewIds.priceWonTilt).contentDescription = "부터"
                } else {
                    priceText.text = ""
                    opriceText.text = ""
                    discountDescriptionText.text = ""

                    DisplayUtil.setTextOrHide("", prdViewContainer, ViewIds.priceWon)
                    DisplayUtil.setTextById("", prdViewContainer, ViewIds.priceWonTilt)
                    prdViewContainer.findViewById<View>(ViewIds.priceWonTilt).contentDescription = ""
                }

                // Without a "benefits" object the whole benefit block is hidden. With one, each of
                // the three lines is set, and missing keys become empty text.
                val benefits = obj.optJSONObject("benefits")
                val benefitView = prdViewContainer.findViewById<View>(ViewIds.benefit_layout)
                if (benefits == null) {
                    benefitView.visibility = View.GONE

                } else {
                    benefitView.visibility = View.VISIBLE

                    val subText1 = benefitView.findViewById<TextView>(ViewIds.subText1)
                    subText1.text = benefits.optString("subText1")

                    val subtext2 = benefitView.findViewById<TextView>(ViewIds.subText2)
                    subtext2.text = benefits.optString("subText2")

                    val subText3 = benefitView.findViewById<TextView>(ViewIds.subText3)
                    subText3.text = benefits.optString("subText3")
                }

                // The tag records the product's index in the tab's items. openProductDetail
                // combines it with tabIndex to find the entry again.
                val ct = CellCreator.CellTag(
                    prdViewContainer,
                    contentObject,
                    position,
                    0, 0, 0, 0)
                prdViewContainer.tag = ct
                prdViewContainer.setOnClickListener { v -> openProductDetail(tabIndex, context, v) }

            } catch (e: Exception) {
                AppLog.logException("CellSearchTLounge", e)
            }

        }

        /**
         * Shows up to ten dots, marking only the selected one. With zero or one page the indicator
         * row is hidden; dots beyond count are hidden, and missing dot views are skipped. Example:
         * count 3 and selected 1 show dots 0 to 2, with dot 1 selected.
         */
        @JvmStatic
        fun updateDotIndicator(view: View, selected: Int, count: Int) {

            val layout = view.findViewById<View>(ViewIds.dot_layout)
            if (count <= 1) {
                layout.visibility = View.GONE
                return
            } else {
                layout.visibility = View.VISIBLE
            }

            for (i in dotIds.indices) {
                val dot = view.findViewById<View>(dotIds[i])
                if (dot != null) {
                    if (i < count) {
                        dot.isSelected = selected == i
                        dot.visibility = View.VISIBLE
                    } else {
                        dot.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Sends at most one impression per product log. The tag is overwritten before the lookup:
         * the tab index goes into sectionNumber and groupPosition is reset to 0.
         */
        private fun sendImpressionLog(tabIndex: Int, position: Int, ct1: CellCreator.CellTag?) {
            if (ct1 == null) return

            try {
                // 노출 로그는 탭 번호를 sectionNumber 로 전달한다
                ct1.groupPosition = 0
                ct1.sectionNumber = tabIndex
                val productLog = ClickTracker.findProductLog(ct1, position)
                val dataBody = productLog?.dataBody
                // 노출로의 중복 방지
                if (productLog == null || dataBody == null ||
                    dataBody.optString("GAIMPRESSED") == "Y"
                ) return
                // Marking dataBody with "GAIMPRESSED" before sending means a later visit to the
                // same page finds the flag and returns early, so swiping back does not log again.
                try {
                    dataBody.put("GAIMPRESSED", "Y")
                } catch (e: Exception) {
                    AppLog.logExceptionQuietly(e)
                }

                // Each impression goes to two trackers: TrackerManager gets the product and
                // current screen, and AnalyticsTracker gets the full log and the tag.
                TrackerManager.getInstance()
                    .sendProductImpression(
                        productLog.product,
                        AnalyticsTracker.getCurrentScreen(),
                        null
                    )
                AnalyticsTracker.getInstance().addProductImpression(productLog, ct1)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }

        }

        /**
         * Picks the JSON logged for a click. Type 0 logs the tab entry at groupPosition. Type 1
         * logs the entry at sectionNumber inside that tab's items, first writing PL2 as its
         * one-based index, so index 2 is sent as 3. If no entry is found, an empty click is sent.
         */
        private fun sendClickLog(v: View, ct1: CellCreator.CellTag, logType: Int) {
            var trackingLog : JSONObject? = null
            try {
                when (logType) {
                    0 -> {
                        val items = ct1.data.optJSONArray("tabItems")
                        if (items != null) {
                            val item = items.optJSONObject(ct1.groupPosition)
                            trackingLog = item
                        }
                    }
                    1 -> {
                        val items = ct1.data.optJSONArray("tabItems")
                        if (items != null) {
                            val entity = items.optJSONObject(ct1.groupPosition)
                            if (entity != null) {
                                val productList =entity.optJSONArray("items")
                                if (productList != null) {
                                    val item = productList.optJSONObject(ct1.sectionNumber)
                                    if (item != null) {
                                        item.put("PL2", ct1.sectionNumber + 1)
                                        trackingLog = item
                                    }
                                }
                            }
                        }
                    }
                }
                if (trackingLog != null) {
                    ClickTracker.sendClick(v, TrackingLog(trackingLog))
                } else {
                    ClickTracker.sendEmptyClick(v)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }

        }

        /**
         * Product page click. The tag's position is copied to sectionNumber and the tab index to
         * groupPosition before logging, because sendClickLog type 1 and the lookup below both find
         * the entry by those two fields.
         */
        private fun openProductDetail(tabIndex: Int, context: Context, v: View) {
            val ct = v.tag
            val ct1 = if (ct is CellCreator.CellTag) ct else null
            if (ct1 == null) return
            ct1.groupPosition = tabIndex
            ct1.sectionNumber = ct1.position
            sendClickLog(v, ct1, 1)
            try {
                val items = ct1.data.optJSONArray("tabItems")
                val tab = items?.optJSONObject(ct1.groupPosition)
                val entity = tab?.optJSONArray("items")?.optJSONObject(ct1.sectionNumber)
                val url: String? = entity?.optString("prdDtlUrl")
                // Ad click tracking URLs are sent before the product link is opened, even when the
                // entry has no "prdDtlUrl".
                AccessLogger.getInstance().sendTrackingUrls(context, entity?.optJSONArray("adClickTrcUrl"))
                if (StringUtil.isNotEmpty(url)) {

                    HbComponentManager.getInstance().openAppLink(url!!)
                }
            } catch (e: java.lang.Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Click on the more button. It finds the entry the same way as openProductDetail, but the
         * position is that of the "more" entry and its "linkUrl" is opened. No ad tracking URLs
         * are sent.
         */
        private fun openTabLink(tabIndex: Int, v: View) {
            val ct = v.tag
            val ct1 = if (ct is CellCreator.CellTag) ct else null
            if (ct1 == null) return
            ct1.groupPosition = tabIndex
            ct1.sectionNumber = ct1.position
            sendClickLog(v, ct1, 1)
            try {
                val items = ct1.data.optJSONArray("tabItems")
                val tab = items?.optJSONObject(ct1.groupPosition)
                val entity = tab?.optJSONArray("items")?.optJSONObject(ct1.sectionNumber)
                val url = entity?.optString("linkUrl")
                if (StringUtil.isNotEmpty(url)) {
                    HbComponentManager.getInstance().openAppLink(url!!)
                }
            } catch (e: java.lang.Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Fetches a tab's items from url. On a successful response it stores them under that tab's
         * "items", marks the tab as selected and rebinds tabs and pager at the first page. A null
         * or empty url does nothing.
         */
        fun loadTabItems(context: Context, si1: SearchTLoungeBinding, contentObject: JSONObject, selected: Int, url: String? ) {

            try {
                if (url == null || url.length == 0) {
                    return
                }

                ApiCalls.requestWithCallback(url, 0, true, object : Callback<String> {
                    // A network failure shows an alert on the Intro instance, and the cell stays
                    // on its previous tab.
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        AlertHelper(Intro.instance, "일시적 오류로 정보를 불러오지 못하였습니다.").show(Intro.instance)
                        AppLog.logExceptionQuietly(t)
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {

                        try {
                            // An unsuccessful HTTP response is ignored silently, with no alert and
                            // no rebind.
                            if (response.isSuccessful()) {
                                val body = response.body()
                                val bodyJson = JSONObject(body)
                                val productArray = bodyJson.optJSONArray("items")

                                val tabArray = contentObject.optJSONArray("tabItems")
                                tabArray?.let {
                                    if (it.length() > 0) {
                                        val tabNum = it.length()
                                        for (i in 0 until tabNum) {
                                            val tab = it.optJSONObject(i)
                                            if (i == selected) {
                                                // If the response has no "items" array, putting null
                                                // removes the tab's "items" key. bindPager then
                                                // returns early and the old pager stays shown.
                                                tab.put("items", productArray)
                                            }
                                        }
                                    }
                                }
                                // The tab array was changed in place above, so this stores the
                                // same array again.
                                contentObject.put("tabItems", tabArray)

                                contentObject.put("selectedTab", selected)
                                bindTabButtons(context, contentObject, si1)
                                bindPager(context, contentObject, selected, 0, si1)
                            }
                        } catch (e: Exception) {
                            // Parsing or binding errors also show the alert. The tab's items in
                            // the JSON may already have been replaced by then.
                            AlertHelper(Intro.instance, "일시적 오류로 정보를 불러오지 못하였습니다.").show(Intro.instance)
                            AppLog.logException("CellSearchTLounge", e)
                        }
                    }
                })
            } catch (e: Exception) {
                AppLog.logException("CellSearchTLounge", e)
            }
        }
    }
}
