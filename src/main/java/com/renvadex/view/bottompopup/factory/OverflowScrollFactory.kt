/*
 * Builds the paged image banner shown in the bottom sheet and logs its impressions and clicks. The
 * constructor reads the home config once into popupData, whose autoOpen flag labels each log sent
 * here. createView then takes up to ten banners from the block JSON, wires a looping pager, a page
 * indicator and optional close and detail buttons, and logs the first page. Later page changes
 * reach trackImpression through OverflowPageChangeListener. A flag stored in each banner's JSON
 * keeps that banner from being logged twice.
 */
package com.renvadex.view.bottompopup.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.LayoutIds
import com.renvadex.StyleResources
import com.renvadex.ViewIds
import com.renvadex.data.DataManager
import com.renvadex.databinding.ExhibitionBannerItemBinding
import com.renvadex.intro.Intro
import com.renvadex.intro.MainEventButton
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.fragment.PageFragment
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.IndicatorView
import com.renvadex.view.bottompopup.ExhibitionBannerBottomSheet
import com.renvadex.view.pager.AutoSlideViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

class OverflowScrollFactory(popup : ExhibitionBannerBottomSheet, block: JSONObject) : ExhibitionBannerFactory.PopupBlockFactoryBase(popup, block) {

    private val logTag = "ExhibitionBannerOverflowScroll"
    /**
     * Selected toast popup config. It falls back to an empty object, so autoOpen reads as false
     * when no config is found.
     */
    private val popupData: JSONObject
    /**
     * Caps both the pages and the indicator dots; e.g. 14 banners show as 10.
     */
    private val maxCount = 10

    /**
     * Attached only when there is more than one banner. It maps the looping pager's page back to a
     * banner index before it updates the indicator and logs.
     */
    private class OverflowPageChangeListener(private val adapter: PagerAdapter, private val indicator: IndicatorView, private val factory: OverflowScrollFactory, private val blocks: JSONArray) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(page: Int) {
            try {
                // The loop adapter can report pages beyond the real count, so the modulo folds
                // them back; e.g. page 7 with 3 banners gives index 1.
                val position = page % adapter.count
                indicator.position = position
                val blockData = blocks.optJSONObject(position)
                // Returning to a page costs little, because trackImpression returns early for
                // banners already flagged as logged.
                factory.trackImpression(blockData, position)
            } catch (e: Exception) {
                AppLog.e(factory.logTag, e)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    init {
        // toastPopup_v4 가 있으면 buttonList 중 선택된 버튼 정보를, 없으면 toastPopup_v3 를 사용함.
        val homeConfig = DataManager.getInstance().homeConfig()
        val newPopup = homeConfig?.optJSONObject("toastPopup_v4")
        if (null!=newPopup) {
            val buttons = newPopup.optJSONArray("buttonList")
            if (buttons != null) {
                // pickButtonIndex decides which button's config applies. An index with no object
                // makes optJSONObject return null, which falls through to the empty object.
                val option = MainEventButton.pickButtonIndex(newPopup, buttons.length())
                popupData = buttons.optJSONObject(option) ?: JSONObject()
            } else {
                popupData = JSONObject()
            }
        } else {
            // 기본 toastPopup
            val toastPopup = DataManager.getInstance().homeConfig()?.optJSONObject("toastPopup_v3")
            popupData = toastPopup ?: JSONObject()
        }
    }

    fun createView(): View {

        popup!!.setStyle(DialogFragment.STYLE_NORMAL, StyleResources.TransparentBottomSheetDialogTheme)

        val root = LayoutInflater.from(popup!!.context).inflate(LayoutIds.layout_exhibition_banner_overflow_scroll, null, false)

        // Null when the block JSON has no OverflowScroll entry with a list. In that case the else
        // branch hides the whole layout.
        val blocks = getBlockList(block)
        if (blocks != null) {
            val count = if (blocks.length() > maxCount) maxCount else blocks.length()

            val indicator: IndicatorView = root.findViewById(ViewIds.indicator)
            indicator.setCount(count)
            indicator.position = 0

            val pager: AutoSlideViewPager = root.findViewById(ViewIds.card_pager)

            // Plain adapter over the first count banners. LoopPagerAdapter wraps it below for
            // endless paging.
            val adapter: PagerAdapter = object : PagerAdapter() {
                override fun getCount(): Int {
                    return count
                }

                override fun isViewFromObject(view: View, `object`: Any): Boolean {
                    // instantiateItem returns the page's root view itself as the key, so an
                    // identity check is enough.
                    return view === `object`
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    // 이 아이템에 바인딩된 view 의 인덱스이다!!!
                    val binding = ExhibitionBannerItemBinding.inflate(LayoutInflater.from(popup.context))
                    val blockData = blocks.optJSONObject(position)
                    try {
                        binding.image.setImageUrl(blockData.optString("imageUrl1"))
                        // A tap does nothing when linkUrl1 is blank. Otherwise the link opens, a
                        // click log with a 1-based position is sent (banner 0 logs POSITION_L2 1),
                        // and the sheet closes.
                        binding.root.setOnClickListener(View.OnClickListener {v ->
                            val url = blockData.optString("linkUrl1")
                            if (url.isNotBlank()) {
                                HbComponentManager.getInstance().openUrl(url)
                                val clickLog = TrackingLog(blockData)
                                val labelType = if (popupData.optBoolean("autoOpen")) "true" else "false"
                                clickLog.putStringField(Log20BodyField.label_type, labelType)
                                clickLog.putIntField(Log20BodyField.POSITION_L1, 1)
                                clickLog.putIntField(Log20BodyField.POSITION_L2, position + 1)

                                ClickTracker.track(v, clickLog)
                                popup.dismiss()
                            }
                        })
                        // ViewPager shows only the views the adapter attaches itself, so the page
                        // is added to the container here.
                        container.addView(binding.root)
                    } catch (e: Exception) {
                        AppLog.e(logTag, e)
                    }
                    return binding.root
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    try {
                        val viewPager = container as ViewPager
                        // Removes the same view object that instantiateItem returned for this
                        // position.
                        viewPager.removeView(obj as View)
                    } catch (e: Exception) {
                        AppLog.e(logTag, e)
                    }
                }
            }

            val loopPagerAdapter = LoopPagerAdapter(adapter)
            // A single banner gets no looping and no page listener, so its only impression comes
            // from the direct call at the end of this branch.
            if (blocks.length() > 1) {
                loopPagerAdapter.setLoopEnabled(true)
                pager.adapter = loopPagerAdapter
                pager.setOnPageChangeListener(OverflowPageChangeListener(adapter, indicator, this, blocks))
            } else {
                loopPagerAdapter.setLoopEnabled(false)
                pager.adapter = loopPagerAdapter
            }

            pager.autoScrolling = true
            pager.setParentVisibleCheck(false)

            // The close and detail buttons are optional in the layout. Each one that is present
            // logs an impression as soon as the view is built and gets its click handler.
            val btnClose: View? = root.findViewById(ViewIds.btnClose)
            if (btnClose != null) {
                // Impression logs pass true as clickTracking, and the click handlers in the
                // companion pass false with the same button key.
                val impressLog = buildTracker(blocks, true, "*close", "impression.home_toolbar_popup.close", "닫기")
                Log20Tracker.trackCellSimple(impressLog)
                btnClose.setOnClickListener { view -> onCloseClick(this, blocks, view) }
            }

            val btnDetail = root.findViewById<View?>(ViewIds.btnDetail)
            if (btnDetail != null) {
                val impressLog = buildTracker(blocks, true, "*more", "impression.home_toolbar_popup.more", "자세히 보기")
                Log20Tracker.trackCellSimple(impressLog)
                btnDetail.setOnClickListener { view -> onMoreClick(blocks, pager, this, view) }
            }

            // Page 0 is logged directly here. Later pages are logged by the listener, and the
            // GAIMPRESSED flag stops a second count if both report page 0.
            val blockData = blocks.optJSONObject(0)
            trackImpression(blockData, 0)
        } else {
            // With no banner list, the content is hidden but the root is still returned, so the
            // sheet shows nothing.
            val rootLayout = root.findViewById<View>(ViewIds.root_layout)
            rootLayout.visibility = View.GONE
        }

        return root
    }

    /**
     * Scans every entry and keeps the list of the last OverflowScroll one. It returns null if
     * blockList is missing, if no entry matches, or if the match has no list.
     */
    private fun getBlockList(json: JSONObject): JSONArray? {
        val blockList = json.optJSONArray("blockList") ?: return null
        var list: JSONArray? = null
        for (i in 0 until blockList.length()) {
            val data = blockList.optJSONObject(i)
            if (data!=null && "ExhibitionBanner_OverflowScroll" == data.optString("type")) {
                list = data.optJSONArray("list")
            }
        }
        return list
    }

    /**
     * Builds a button log from the first banner's data. When the list has no first object, it
     * builds the log from impressionLabel alone.
     */
    private fun buildTracker(blocks : JSONArray, clickTracking : Boolean, btnName : String, impressionLabel : String, btnNameKorean : String): TrackingLog {
        val blockData = blocks.optJSONObject(0)
        val log = if(blockData != null) TrackingLog(null, blockData, btnName, -1, -1, clickTracking, "logData") else TrackingLog(impressionLabel)

        try {
            /** 이동 하려는 곳이 현재 메인과 같은 페이지라면 sourceID 를 교체한다 */
            if (HbComponentManager.getInstance().getCurrentHistoryItem() == null
                && HbComponentManager.getInstance().getCurrentBrowser() == null
                && Intro.instance.getCurrentFragment() is MainNativeFragment) {
                // Takes the page id argument of the current main fragment. The result is null if
                // the fragment has no arguments.
                val currentType = (Intro.instance.getCurrentFragment() as MainNativeFragment).arguments?.getString(PageFragment.ARG_PAGE_ID)
                log.sourceId = currentType
            }
        } catch (e : Exception) {
            AppLog.e(logTag, e)
        }

        val labelType = if (popupData.optBoolean("autoOpen")) "true" else "false"
        log.putStringField(Log20BodyField.label_type, labelType)
        // Each button log is sent with SEND_IMPRESSION set to Y, plus the Korean button label.
        log.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
        log.putStringField(Log20BodyField.BTN_NAME, btnNameKorean)
        return log
    }

    companion object {
        /**
         * A close tap is logged and then always dismisses the sheet.
         */
        private fun onCloseClick(factory: OverflowScrollFactory, blocks: JSONArray, view: View) {
            // close 에서도 clickTracking 을 적용한다
            ClickTracker.track(view, factory.buildTracker(blocks, false, "*close", "click.home_toolbar_popup.close", "닫기"))
            factory!!.popup!!.dismiss()
        }

        private fun onMoreClick(blocks: JSONArray, pager: AutoSlideViewPager, factory: OverflowScrollFactory, view: View) {
            // Reads the banner at the pager's current item. A missing item or a blank linkUrl1
            // leaves the sheet open and logs nothing.
            val item = blocks.optJSONObject(pager.getCurrentItem())
            if (item != null) {
                val url = item.optString("linkUrl1")
                if (url.isNotBlank()) {
                    HbComponentManager.getInstance().openUrl(url)

                    // The click is logged only after the link has been opened.
                    ClickTracker.track(view, factory.buildTracker(blocks, false, "*more", "click.home_toolbar_popup.more", "자세히 보기"))

                    factory!!.popup!!.dismiss()
                }
            }
        }
    }

    /**
     * The GAIMPRESSED flag is written into the banner's own JSON, so a banner object already
     * marked is never logged again.
     */
    private fun trackImpression(blockData: JSONObject, position: Int) {
        try {
            if ("Y" == blockData.optString("GAIMPRESSED", "N")) return
            blockData.put("GAIMPRESSED", "Y")
            val impressionLog = TrackingLog(null, blockData, null, -1, -1, true, "logData")
            val labelType = if (popupData.optBoolean("autoOpen")) "true" else "false"
            impressionLog.putStringField(Log20BodyField.label_type, labelType)
            impressionLog.putIntField(Log20BodyField.POSITION_L1, 1)
            // Positions are 1-based; e.g. index 2 logs POSITION_L2 3, and POSITION_L1 is fixed at
            // 1.
            impressionLog.putIntField(Log20BodyField.POSITION_L2, position + 1)

            // 팝업이 열린 화면의 pageId 가 있으면 sourceId 로 사용한다.
            val sourceId = Log20Tracker.findPageIdFromView(popup.view)
            if (!sourceId.isNullOrBlank()) impressionLog.sourceId = sourceId

            Log20Tracker.trackCellSimple(impressionLog)

        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }
}
