/*
 * Builds and binds a travel quick-search list cell from JSON. The cell has up to three main tabs,
 * up to four sub tabs, a ViewPager with one page per sub tab, and up to four bottom buttons.
 * updateListCell binds the main tabs at index 0 and wires click listeners through CellTag tags
 * that carry the cell view, the data and a tab index. It then attaches the shared pager adapter.
 * Main and sub tab taps rebind the tab strips and move the pager, and the adapter inflates each
 * page from the sub tab JSON under the current main tab. The context, tabIndex and subTabCount
 * live in the companion, so every cell shares them and the adapter reads whatever the last bind or
 * tap set.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellTourQuickSearchBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * Abstract with only a companion object, so callers reach it through the static createListCell and
 * updateListCell entry points.
 */
abstract class TourQuickSearchCell {
    companion object {
        /**
         * Written by createListCell and updateListCell. The pager adapter inflates pages with it,
         * so a cell must be created or updated before its pager asks for pages.
         */
        private var context: Context? = null
        /**
         * Index of the selected main tab, set only by bindMainTabs. bindSubTabs and the adapter
         * use it to pick the mainTab entry, and the listeners use it to choose tracking labels and
         * the analytics value.
         */
        private var tabIndex = 0
        /**
         * Page count the adapter reports. bindSubTabs writes it from the full subTab array length,
         * which is not capped at the four sub tab slots.
         */
        private var subTabCount = 0

        /**
         * One Binder for all cells; it holds no state of its own and writes only the companion
         * fields.
         */
        private val binder = Binder()

        /**
         * Three fixed slots, so mainTab entries past the third are never shown or selectable.
         */
        private val mainTabIds = intArrayOf(
            ViewIds.mainTab1,
            ViewIds.mainTab2,
            ViewIds.mainTab3
        )

        /**
         * Four fixed sub tab slots; extra subTab entries get no tab.
         */
        private val subTabIds = intArrayOf(
            ViewIds.subTab1,
            ViewIds.subTab2,
            ViewIds.subTab3,
            ViewIds.subTab4
        )

        /**
         * Four bottom item slots filled by bindBottomItems; surplus items are ignored.
         */
        private val bottomTextIds = intArrayOf(
            ViewIds.bottomText1,
            ViewIds.bottomText2,
            ViewIds.bottomText3,
            ViewIds.bottomText4
        )

        /**
         * Four bottom button slots filled by bindBottomButtons.
         */
        private val bottomButtonIds = intArrayOf(
            ViewIds.bottomBtn1,
            ViewIds.bottomBtn2,
            ViewIds.bottomBtn3,
            ViewIds.bottomBtn4
        )

        /**
         * A single adapter shared by every cell. Its count and pages depend on subTabCount,
         * tabIndex and the pager's tag, not on fields of its own.
         */
        private val pagerAdapter = TourPagerAdapter()

        private val pageChangeListener = PageChangeListener()

        /**
         * Logs the tab click before rebinding, so the log is sent even if rebinding later throws.
         */
        private val mainTabClickListener = View.OnClickListener {
            ClickTracker.trackClick(it, TrackingLog("click.quicksearch.tab"))
            onMainTabClick(it)
        }

        /**
         * The tracking label follows the current main tab: 0 uses default tracking, 1 and 2 use
         * their own labels, and any other value logs nothing but still opens the link.
         */
        private val linkClickListener = View.OnClickListener {
            when (tabIndex) {
                0 -> ClickTracker.trackDefault(it)
                1 -> ClickTracker.trackClick(it, TrackingLog("click.quicksearch.accommodation_city"))
                2 -> ClickTracker.trackClick(it, TrackingLog("click.quicksearch.abroadtour_city"))
            }
            onLinkClick(it)
        }

        /**
         * Sub tab taps are not tracked here; onSubTabClick logs them itself, choosing the label by
         * tabIndex.
         */
        private val subTabClickListener = View.OnClickListener {
            onSubTabClick(it)
        }

        /**
         * Shared by the hint text and the departure and arrival layouts; the label again depends
         * on tabIndex.
         */
        private val destinationClickListener = View.OnClickListener {
            when (tabIndex) {
                0 -> ClickTracker.trackClick(it, TrackingLog("click.quicksearch.airlineticket_destination"))
                1 -> ClickTracker.trackClick(it, TrackingLog("click.quicksearch.accommodation_destination"))
                2 -> ClickTracker.trackClick(it, TrackingLog("click.quicksearch.abroadtour_destination"))
            }
            onDestinationClick(it)
        }

        /**
         * The tag's view is the whole cell root and its position is the main tab slot, set in
         * updateListCell. bindMainTabs updates tabIndex and subTabCount and resets the sub tabs to
         * 0. Re-setting the adapter and jumping to page 0 makes the pager rebuild its pages for
         * the new main tab and keeps it in step with the selected sub tab.
         */
        private fun onMainTabClick(view: View) {
            try {
                val tag = view.tag
                if (tag is CellTag) {
                    val hj1 = CellTourQuickSearchBinding.bind(tag.view)
                    binder.bindMainTabs(hj1, tag.data, tag.position)
                    val pager: ViewPager = hj1.pager
                    pager.setAdapter(pagerAdapter)
                    pager.setCurrentItem(0, false)
                    // Reads back the adapter just set and notifies it, so the pager queries
                    // getCount again after bindMainTabs changed subTabCount.
                    val pagerAdapter = pager.getAdapter()
                    pagerAdapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                AppLog.logErrorException(e)
            }
        }

        /**
         * Opens the tapped item's linkUrl and sends an analytics click whose value is tabIndex as
         * text, for example "1" while the second main tab is active. An empty or missing linkUrl
         * does nothing.
         */
        private fun onLinkClick(view: View) {
            try {
                val tag = view.tag
                if (tag is CellTag) {
                    val link = tag.data.optString("linkUrl")
                    if (link.isNotEmpty()) {
                        val tabName = "퀵서치전환율"
                        AnalyticsTracker.sendClick(tabName, tabIndex.toString())
                        HbComponentManager.getInstance().openUrl(link)
                    }
                }
            } catch (e: Exception) {
                AppLog.logErrorException(e)
            }
        }

        /**
         * Rebinds only the sub tab strip, highlighting the tapped slot. Then it moves the pager
         * without animation, so the page shown matches the highlighted tab.
         */
        private fun onSubTabClick(view: View) {
            try {
                val tag = view.tag
                if (tag is CellTag) {
                    val hj1 = CellTourQuickSearchBinding.bind(tag.view)
                    when (tabIndex) {
                        0 -> ClickTracker.trackClick(view, TrackingLog("click.quicksearch.airlineticket_tab"))
                        1 -> ClickTracker.trackClick(view, TrackingLog("click.quicksearch.accomodation_tab"))
                        2 -> ClickTracker.trackClick(view, TrackingLog("click.quicksearch.abroadtour_tab"))
                    }
                    binder.bindSubTabs(hj1, tag.data, tag.position)
                    // The sub tab slot index is also the page index, because page n is built from
                    // subTab entry n.
                    hj1.pager.setCurrentItem(tag.position, false)
                }
            } catch (e: Exception) {
                AppLog.logErrorException(e)
            }
        }

        /**
         * Same link and analytics handling as onLinkClick, but reached from the hint text and the
         * departure and arrival layouts, whose tags hold the sub tab data or its departure or
         * arrival object.
         */
        private fun onDestinationClick(view: View) {
            try {
                val tag = view.tag
                if (tag is CellTag) {
                    val link = tag.data.optString("linkUrl")
                    if (link.isNotEmpty()) {
                        val tabName = "퀵서치전환율"
                        AnalyticsTracker.sendClick(tabName, tabIndex.toString())
                        HbComponentManager.getInstance().openUrl(link)
                    }
                }
            } catch (e: Exception) {
                AppLog.logErrorException(e)
            }
        }

        class PageChangeListener : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        }

        /**
         * Pager adapter whose pages are views inflated on demand from the data in the pager's
         * CellTag.
         */
        class TourPagerAdapter : PagerAdapter() {
            override fun getCount(): Int {
                // Reflects the last bindSubTabs call, so bindSubTabs must run before the adapter
                // is set or notified.
                return subTabCount
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // Each page's key object is the page view itself, so identity is the match.
                return view === obj
            }

            /**
             * The group is the ViewPager, whose tag updateListCell set to the cell's data. The
             * page uses mainTab[tabIndex].subTab[position], laid out by bindSection. If that
             * mainTab or subTab entry is absent, the dereference throws, the catch logs it, and a
             * blank View is returned instead.
             */
            override fun instantiateItem(group: ViewGroup, position: Int): Any {
                var view: View? = null
                try {
                    val tag = group.tag
                    if (tag is CellTag) {
                        val tourQuickSearch = tag.data.optJSONObject("tourQuickSearch")
                        val mainTabs = tourQuickSearch?.optJSONArray("mainTab")
                        // Missing tourQuickSearch or mainTab returns a blank View that is not
                        // added to the pager, which still satisfies isViewFromObject.
                        if (tourQuickSearch != null && mainTabs != null) {
                            val mainTab = mainTabs.optJSONObject(tabIndex)
                            val subTabs = mainTab.optJSONArray("subTab")
                            val subTab = subTabs.optJSONObject(position)
                            val inflater = LayoutInflater.from(context)
                            // Inflated without a parent, so full-size layout params are set by
                            // hand before adding.
                            view = inflater.inflate(LayoutIds.cell_tour_quick_search_content, null as ViewGroup?, false)

                            binder.bindSection(view, subTab, mainTab)

                            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            view.setLayoutParams(lp)

                            // The page must be added to the container here, because destroyItem
                            // removes the same view later.
                            group.addView(view, 0)
                        } else {
                            return View(group.context)
                        }
                    } else {
                        return View(group.context)
                    }
                } catch (e: Exception) {
                    AppLog.logDebugWithException("CellTourQuickSearch", e)
                }
                return view ?: View(group.context)
            }

            /**
             * Removes the page view returned by instantiateItem. Failures are only logged, so a
             * bad removal does not crash scrolling.
             */
            override fun destroyItem(group: ViewGroup, position: Int, obj: Any) {
                try {
                    group.removeView(obj as View)
                } catch (e: Exception) {
                    AppLog.logErrorException(e)
                }
            }
        }

        /**
         * Holds all binding logic. It reads and writes the companion state tabIndex and
         * subTabCount, and reuses the companion click listeners.
         */
        private class Binder {
            /**
             * Shows the dot only when isNew is "Y". The image passed in is the shared banner
             * image, so a new tab on a low-density screen also changes the banner's width.
             */
            fun bindNewDot(tab: View, image: GlideImageView, data: JSONObject) {
                val newDot = tab.findViewById<View>(ViewIds.newDot)
                if (data.optString("isNew") == "Y") {
                    newDot.visibility = View.VISIBLE

                    val dotParams = newDot.layoutParams as RelativeLayout.LayoutParams
                    val lp2 = image.layoutParams as LinearLayout.LayoutParams
                    // At densityDpi 240 or lower, such as 240, the dot sits with no left margin
                    // and the banner fills its width. At 320 the dot gets the app's newDotMargin.
                    if (Mobile11stApplication.densityDpi <= 240) {
                        dotParams.leftMargin = 0
                        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        dotParams.leftMargin = Mobile11stApplication.newDotMargin
                    }
                    newDot.setLayoutParams(dotParams)

                    image.setLayoutParams(lp2)
                } else {
                    newDot.visibility = View.GONE
                }
            }

            /**
             * Used for sub tabs with hint text. The bottom area is shown only when bottomItems
             * exists, because bindSection hid it beforehand.
             */
            fun bindHintText(
                layout: View,
                bottomLayout: View,
                data: JSONObject
            ) {
                layout.visibility = View.VISIBLE
                if (data.optJSONObject("bottomItems") != null) {
                    bottomLayout.visibility = View.VISIBLE
                }

                val hintText = layout.findViewById<TextView>(ViewIds.hintText)
                hintText.text = data.optString("searchHintText")
                // Tags the hint with the whole sub tab object, so tapping it opens that sub tab's
                // linkUrl.
                val tag = CellTag(hintText, data, 0, 0, 0, 0, 0)
                hintText.tag = tag
                hintText.setOnClickListener(destinationClickListener)
            }

            /**
             * Each pair of views is set only when both are present, so layouts lacking subtitles
             * or buttons still bind. A missing departure or arrival object gives empty text.
             */
            private fun bindDepartureArrivalText(
                departureText: TextView?,
                arrivalText: TextView?,
                departureSubText: TextView?,
                arrivalSubText: TextView?,
                departureBtnText: TextView?,
                arrivalBtnText: TextView?,
                data: JSONObject,
                mainTab: JSONObject
            ) {
                if (departureText != null && arrivalText != null) {
                    departureText.text = data.optJSONObject("departure")?.optString("title") ?: ""
                    arrivalText.text = data.optJSONObject("arrival")?.optString("title") ?: ""
                    // Titles use 22sp by default and 24sp when the main tab title equals the fixed
                    // string compared here.
                    var textSize = 22f
                    if (mainTab.optString("title") == "항공권") {
                        textSize = 24f
                    }
                    departureText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                    arrivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                }
                if (departureSubText != null && arrivalSubText != null) {
                    departureSubText.text = data.optJSONObject("departure")?.optString("subTitle") ?: ""
                    arrivalSubText.text = data.optJSONObject("arrival")?.optString("subTitle") ?: ""
                }
                if (departureBtnText != null && arrivalBtnText != null) {
                    departureBtnText.text = data.optJSONObject("departure")?.optString("buttonText") ?: ""
                    arrivalBtnText.text = data.optJSONObject("arrival")?.optString("buttonText") ?: ""
                }
            }

            /**
             * Shows the departure and arrival layout and fills its texts and arrow image. Each
             * side is tagged with its own JSON object, so a tap opens that side's linkUrl.
             */
            fun bindDepartureArrivalLayout(
                layout: View,
                bottomLayout: View,
                data: JSONObject,
                mainTab: JSONObject
            ) {
                layout.visibility = View.VISIBLE
                if (data.optJSONObject("bottomItems") != null) {
                    bottomLayout.visibility = View.VISIBLE
                }

                val departureLayout = layout.findViewById<View>(ViewIds.departureLayout)
                val arrivalLayout = layout.findViewById<View>(ViewIds.arrivalLayout)

                val departureText = departureLayout.findViewById<TextView>(ViewIds.title)
                val arrivalText = arrivalLayout.findViewById<TextView>(ViewIds.title)
                val departureSubText = departureLayout.findViewById<TextView>(ViewIds.subTitle)
                val arrivalSubText = arrivalLayout.findViewById<TextView>(ViewIds.subTitle)
                val departureBtnText = departureLayout.findViewById<TextView>(ViewIds.button)
                val arrivalBtnText = arrivalLayout.findViewById<TextView>(ViewIds.button)
                val arrowImage = layout.findViewById<GlideImageView>(ViewIds.arrow)

                bindDepartureArrivalText(departureText, arrivalText, departureSubText, arrivalSubText, departureBtnText, arrivalBtnText, data, mainTab)

                arrowImage?.setImageUrl(DataManager.getInstance().imageUrlOf(data.optString("arrowImageUrl")))

                // The non-null assertion holds because bindSection calls this only when both
                // departure and arrival are present.
                val depTag = CellTag(departureLayout, data.optJSONObject("departure")!!, 0, 0, 0, 0, 0)
                departureLayout.tag = depTag
                departureLayout.setOnClickListener(destinationClickListener)

                val arrTag = CellTag(arrivalLayout, data.optJSONObject("arrival")!!, 0, 0, 0, 0, 0)
                arrivalLayout.tag = arrTag
                arrivalLayout.setOnClickListener(destinationClickListener)
            }

            /**
             * Does nothing without bottomItems or its items array. Visibility of the whole bottom
             * area is set by the hint or departure branch, not here.
             */
            fun bindBottomItems(
                bottomLayout: View,
                data: JSONObject
            ) {
                val bottomItems = data.optJSONObject("bottomItems") ?: return
                val items = bottomItems.optJSONArray("items") ?: return
                val title = bottomLayout.findViewById<TextView>(ViewIds.bottomTitle)
                title.text = bottomItems.optString("title")

                val count = bottomTextIds.size
                // With two items, slots 0 and 1 are shown and tagged with their item objects, and
                // slots 2 and 3 are hidden. A fifth item would never be shown.
                for (i in 0 until count) {
                    val itemLayout = bottomLayout.findViewById<View>(bottomTextIds[i])
                    val itemText = itemLayout.findViewById<TextView>(ViewIds.text)
                    if (i < items.length()) {
                        itemLayout.visibility = View.VISIBLE
                        itemText.text = items.optJSONObject(i).optString("title")

                        val tag = CellTag(itemText, items.optJSONObject(i)!!, 0, 0, 0, 0, 0)
                        itemText.tag = tag
                        itemText.setOnClickListener(linkClickListener)
                    } else {
                        itemLayout.visibility = View.GONE
                    }
                }
            }

            /**
             * Binds one pager page. Every section starts hidden, then at most one main section is
             * shown, and the bottom items are bound after it.
             */
            fun bindSection(
                layout: View,
                data: JSONObject,
                mainTab: JSONObject
            ) {
                val titleSubTitleLayout = layout.findViewById<View>(ViewIds.titleSubTitleLayout)
                val titleLayout = layout.findViewById<View>(ViewIds.titleLayout)
                val hintTextLayout = layout.findViewById<View>(ViewIds.hintTextLayout)
                val bottomLayout = layout.findViewById<View>(ViewIds.bottomLayout)

                titleSubTitleLayout.visibility = View.GONE
                titleLayout.visibility = View.GONE
                hintTextLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE

                // Non-empty hint text takes precedence; the departure and arrival layout is used
                // only without it, and only when both objects exist.
                if (data.optString("searchHintText").isNotEmpty()) {
                    bindHintText(hintTextLayout, bottomLayout, data)
                } else if (data.optJSONObject("departure") != null && data.optJSONObject("arrival") != null) {
                    bindDepartureArrivalLayout(titleLayout, bottomLayout, data, mainTab)
                }

                // Always bound, but if neither branch above ran, the bottom layout stays hidden
                // even when items exist.
                bindBottomItems(bottomLayout, data)
            }

            /**
             * Reads sub tabs from the main tab at tabIndex, so tabIndex must already be set. index
             * picks the highlighted slot. Any missing level returns early and leaves subTabCount
             * unchanged.
             */
            fun bindSubTabs(hj1: CellTourQuickSearchBinding, data: JSONObject, index: Int) {
                val quickSearch = data.optJSONObject("tourQuickSearch") ?: return
                val mainTabs = quickSearch.optJSONArray("mainTab") ?: return

                val mainTab = mainTabs.optJSONObject(tabIndex) ?: return
                val subTabs = mainTab.optJSONArray("subTab") ?: return

                // Sets the adapter's page count to the full array length, for example 5 entries
                // give 5 pages but only 4 tabs.
                subTabCount = subTabs.length()

                val count = subTabIds.size
                for (i in 0 until count) {
                    val tab = hj1.root.findViewById<View>(subTabIds[i])
                    if (i < subTabs.length()) {
                        val text = tab.findViewById<TextView>(ViewIds.text)
                        text.text = subTabs.optJSONObject(i).optString("title")
                        // The selected slot gets bold colored text and a visible underline. The
                        // others use INVISIBLE underlines, which keep their space so the tab
                        // heights stay the same.
                        if (i == index) {
                            tab.isSelected = true
                            text.setTextColor(Color.parseColor("#FF0038"))
                            text.typeface = Typeface.DEFAULT_BOLD
                            val underLine = tab.findViewById<View>(ViewIds.underLine)
                            underLine.visibility = View.VISIBLE
                        } else {
                            tab.isSelected = false
                            text.setTextColor(Color.parseColor("#333333"))
                            text.typeface = Typeface.DEFAULT
                            val underLine = tab.findViewById<View>(ViewIds.underLine)
                            underLine.visibility = View.INVISIBLE
                        }
                        tab.visibility = View.VISIBLE
                    } else {
                        tab.visibility = View.GONE
                    }
                }
            }

            /**
             * Stores index as tabIndex before binding the sub tabs, because bindSubTabs and the
             * adapter read it. Sub tab selection always resets to 0. With two mainTab entries and
             * index 1, slots 0 and 1 are shown with 1 selected, and slot 2 is hidden.
             */
            fun bindMainTabs(hj1: CellTourQuickSearchBinding, data: JSONObject, index: Int) {
                val quickSearch = data.optJSONObject("tourQuickSearch") ?: return
                val mainTabs = quickSearch.optJSONArray("mainTab") ?: return

                val image = hj1.bannerImg
                val gradation = hj1.gradation
                tabIndex = index
                val count = mainTabIds.size
                for (i in 0 until count) {
                    val tab = hj1.root.findViewById<View>(mainTabIds[i])
                    if (i < mainTabs.length()) {
                        val mainTab = mainTabs.optJSONObject(i)
                        bindMainTab(tab, image, gradation, mainTab, i == index)
                        tab.visibility = View.VISIBLE
                    } else {
                        tab.visibility = View.GONE
                    }
                }
                bindSubTabs(hj1, data, 0)
            }

            /**
             * Besides styling the tab, it drives the shared banner. A non-empty lnkBnnrImgUrl
             * shows the banner and sets the gradation height to 305dp; otherwise the banner is
             * hidden and the height is 241dp.
             */
            fun applySelectedStyle(tab: View, title: TextView, image: GlideImageView, gradation: View, data: JSONObject) {
                tab.isSelected = true
                tab.setBackgroundResource(DrawableIds.bg_round_white3)
                title.setTextColor(Color.parseColor("#2b3769"))
                title.typeface = Typeface.DEFAULT_BOLD

                val linkBnnrImgUrl = data.optString("lnkBnnrImgUrl")
                val lp = gradation.layoutParams
                if (linkBnnrImgUrl.isNotEmpty()) {
                    image.setImageUrl(DataManager.getInstance().imageUrlOf(linkBnnrImgUrl))
                    image.visibility = View.VISIBLE
                    lp.height = PuiUtil.dpToPx(305)
                } else {
                    image.visibility = View.GONE
                    lp.height = PuiUtil.dpToPx(241)
                }
            }

            /**
             * Clears the background to transparent and resets the text style, undoing
             * applySelectedStyle on a tab that was selected before.
             */
            fun applyUnselectedStyle(tab: View, title: TextView) {
                tab.isSelected = false
                tab.setBackgroundColor(Color.parseColor("#00000000"))
                title.setTextColor(Color.parseColor("#ffffff"))
                title.typeface = Typeface.DEFAULT
            }

            /**
             * The dot is bound after the style, so its changes to the banner's layout params apply
             * on top of the selected style.
             */
            fun bindMainTab(tab: View, image: GlideImageView, gradation: View, data: JSONObject, selected: Boolean) {
                val title = tab.findViewById<TextView>(ViewIds.text)
                title.text = data.optString("title")
                if (selected) {
                    applySelectedStyle(tab, title, image, gradation, data)
                } else {
                    applyUnselectedStyle(tab, title)
                }
                bindNewDot(tab, image, data)
            }

            /**
             * Fills the four button slots from tourQuickSearch.bottomButton. Without that array,
             * the whole button row is hidden.
             */
            private fun bindBottomButtons(hj1: CellTourQuickSearchBinding, data: JSONObject) {
                val bottomButtons = data.optJSONObject("tourQuickSearch")?.optJSONArray("bottomButton")
                if (bottomButtons == null || bottomButtons.length() < 0) {
                    hj1.bottomButtonLayout.visibility = View.GONE
                    return
                }

                val count = bottomButtonIds.size
                for (i in 0 until count) {
                    val button = hj1.root.findViewById<View>(bottomButtonIds[i])
                    val buttonText = button.findViewById<TextView>(ViewIds.tour_bottom_button_text)
                    // A slot is shown only when its entry exists and has a non-empty title. With
                    // three entries and the second title empty, slots 0 and 2 are shown and slots
                    // 1 and 3 are hidden.
                    if (bottomButtons.length() > i && bottomButtons.optJSONObject(i).optString("title").isNotEmpty()) {
                        buttonText.text = bottomButtons.optJSONObject(i).optString("title")
                        button.tag = CellTag(button, bottomButtons.optJSONObject(i)!!, 0, 0, 0, 0, 0)
                        button.setOnClickListener { onBottomButtonClick(it) }
                        button.visibility = View.VISIBLE
                    } else {
                        button.visibility = View.GONE
                    }
                }
            }

            /**
             * Opens the button's linkUrl through openAppLink, unlike the page links, which use
             * openUrl. A view without a CellTag is ignored.
             */
            fun onBottomButtonClick(view: View) {
                val tag = view.tag as? CellTag
                val data = tag?.data ?: return
                val linkUrl = data.optString("linkUrl")
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }

            /**
             * Stores the context for the pager adapter and returns the inflated, unbound root.
             * Content and listeners are attached later by updateListCell.
             */
            fun createListCell(ctx: Context, data: JSONObject, listener: CellClickListener): View {
                context = ctx
                val view = CellTourQuickSearchBinding.inflate(LayoutInflater.from(ctx), null, false).root
                return view
            }

            /**
             * Binds the main tabs first, so tabIndex and subTabCount are ready before the adapter
             * is attached. It then tags and wires every tab slot, sets up the pager, the
             * background and the bottom buttons.
             */
            fun updateListCell(ctx: Context, data: JSONObject, view: View, position: Int) {
                context = ctx
                val hj1 = CellTourQuickSearchBinding.bind(view)
                binder.bindMainTabs(hj1, data, 0)

                val mainTabCount = mainTabIds.size
                for (i in 0 until mainTabCount) {
                    // The tab's slot index i goes into the tag, and the click handlers read it
                    // back as tag.position to choose the main tab.
                    val tag = CellTag(view, data, i, 0, 0, 0, 0)
                    val tab = view.findViewById<View>(mainTabIds[i])
                    tab.tag = tag
                    tab.setOnClickListener(mainTabClickListener)
                }
                val subTabCount = subTabIds.size
                for (i in 0 until subTabCount) {
                    // Hidden sub tab slots are tagged too, but hidden views get no taps.
                    val tag = CellTag(view, data, i, 0, 0, 0, 0)
                    val tab = view.findViewById<View>(subTabIds[i])
                    tab.tag = tag
                    tab.setOnClickListener(subTabClickListener)
                }
                // The adapter finds its data through this tag, so it must be set before setAdapter
                // triggers page creation.
                val tag = CellTag(view, data, 0, 0, 0, 0, 0)
                val pager = hj1.pager   // pager & gesture
                pager.tag = tag
                pager.setAdapter(pagerAdapter)
                // Each update adds the shared listener again, so a pager that is updated
                // repeatedly holds it more than once.
                pager.addOnPageChangeListener(pageChangeListener)
                pager.disableSwipe()

                val image = hj1.bgView  // background
                // The default drawable is shown until the remote background loads, or when
                // bgImageUrl is missing and an empty string is passed.
                image.setDefaultImageResId(DrawableIds.bg_white)
                val dataManager = DataManager.getInstance()
                val quickSearch = data.optJSONObject("tourQuickSearch")
                image.setImageUrl(dataManager.imageUrlOf(quickSearch?.optString("bgImageUrl") ?: ""))

                binder.bindBottomButtons(hj1, data)
            }
        }

        /**
         * Exposed as static methods so Java callers can call them on the class without the
         * companion.
         */
        @JvmStatic
        fun createListCell(ctx: Context, data: JSONObject, listener: CellClickListener): View {
            return binder.createListCell(ctx, data, listener)
        }

        @JvmStatic
        fun updateListCell(ctx: Context, data: JSONObject, view: View, position: Int) {
            binder.updateListCell(ctx, data, view, position)
        }
    }
}
