/*
 * Builds and refreshes a two-tab billboard cell: a ViewPager2 of image/video cards whose items
 * come from the tabList in the cell JSON. All state sits in the companion object, so the selected
 * tab id, cached view-all response, request throttle time, progress animator, page callback and
 * tooltip job are shared by every view this cell produces. createListCell inflates the layout,
 * wires clicks and subscribes to the shared sound LiveData; updateListCell then styles tabs and
 * tooltip from JSON, re-registers the page callback and prefetches view-all data. Selecting a tab
 * swaps the adapter's items, returns the pager to page 0 and may show a tooltip advertising the
 * other tab. BillboardAdapter binds each card, starts shared video playback and writes playback
 * position back into the item JSON so a page can resume where it stopped.
 */
package com.renvadex.cell.each

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieCompositionFactory
import com.renvadex.ColorResources
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BillboardItemBinding
import com.renvadex.databinding.CellPuiBillboardFashionbeautyBinding
import com.renvadex.edgesheet.SheetContent
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.IntroUtil
import com.renvadex.util.UserPreferencesRepository
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.getDataStore2
import com.renvadex.util.withAlphaFloat
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * All members live in the companion object, so their state is process-wide rather than tied to one
 * cell view.
 */
abstract class CellPuiBillboardFashionBeauty {

    companion object {
        /**
         * Shows infoText in the balloon only while the stored shown-count for this tab (index 0
         * uses the beauty counter, any other index the fashion counter) is below tooltipShowCount,
         * bumping the counter first; otherwise hides it. Either way it then suspends for
         * tooltipShowDuration seconds and hides the balloon, so cancelling the caller during that
         * wait leaves the balloon as it was.
         */
        private suspend fun showTooltip(
            newTooltipJsonData: JSONObject,
            cellPuiBillboardCellFashionbeautyBinding: CellPuiBillboardFashionbeautyBinding,
            currentTabIndex: Int,
            infoText: String
        ) {
            // Reads only the first emission of the preferences flow, i.e. the currently stored
            // counters.
            val tooltipShownCount = when(currentTabIndex) {
                0 -> preferencesRepository.userPreferencesFlow.first().beautyTooltipShownCount
                else -> preferencesRepository.userPreferencesFlow.first().fashionTooltipShownCount
            }

            // Example: tooltipShowCount 2 with a stored count of 1 shows the balloon and raises
            // the count to 2; the next call compares 2 > 2 and hides instead. A missing key
            // defaults to 1, so the tooltip appears once per tab.
            if (newTooltipJsonData.optInt("tooltipShowCount", 1) > tooltipShownCount && infoText.isNotEmpty()) {
                when(currentTabIndex) {
                    0 -> preferencesRepository.incrementBeautyTooltipShownCount()
                    else -> preferencesRepository.incrementFashionTooltipShownCount()
                }

                // Angle용 이미지
                cellPuiBillboardCellFashionbeautyBinding.balloonAngleOne.visibility =
                    if (currentTabIndex == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                cellPuiBillboardCellFashionbeautyBinding.balloonAngleTwo.visibility =
                    if (currentTabIndex == 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                cellPuiBillboardCellFashionbeautyBinding.tooltipBalloon.visibility = View.VISIBLE
                cellPuiBillboardCellFashionbeautyBinding.tooltipText.text = infoText
            } else {
                hideTooltipViews(cellPuiBillboardCellFashionbeautyBinding)
            }

            // tooltipShowDuration is in seconds (default 5, giving 5000 ms).
            delay(newTooltipJsonData.optInt("tooltipShowDuration", 5) * 1000L)
            hideTooltipViews(cellPuiBillboardCellFashionbeautyBinding)
        }

        /**
         * Id of the tab whose items the adapter holds; selectTab skips work when the requested tab
         * already has this id, and the value is sent as SERVICE_TYPE in click logs.
         */
        private var selectedTabId: String? = null
        /**
         * elapsedRealtime of the last dispatched request; 0 means no request yet or the last
         * attempt was not dispatched, which allows an immediate retry.
         */
        private var lastRequestTime = 0L
        /**
         * Example: a request at 5000 ms blocks a second one at 14000 ms (gap 9000), while one at
         * 15001 ms goes through.
         */
        private const val REQUEST_INTERVAL_MS = 10_000L
        private var tooltipJob: Job? = null
        /**
         * Last successfully parsed view-all response; the view-all button opens the sheet straight
         * from it without a new request.
         */
        private var cachedJson: JSONObject? = null
        /**
         * Becomes true once a sound-state event with source MOHOMEOOTD is handled; nothing in this
         * class sets it back to false.
         */
        var ootdSelected = false
        /**
         * The one callback registered on the pager; kept so updateListCell can unregister it
         * before registering a new one, and so selectTab can invoke it directly.
         */
        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
        private val bottomPadding = PuiUtil.dpToPx(96)
        private var progressAnimator: ValueAnimator? = null
        /**
         * Null means the next startProgressAnimation starts from the reported position instead of
         * continuing from the previous one; cleared on page change and on card or brand clicks.
         */
        private var lastProgress: Long? = null // 이전 progress 값 추적
        private var timer: CountDownTimer? = null
        /**
         * Created once at class load from the app data store; holds the per-tab tooltip shown
         * counters read by showTooltip.
         */
        private val preferencesRepository = UserPreferencesRepository(Intro.instance.getDataStore2())
        /**
         * Card height is the screen height in pixels minus 104 dp; e.g. if dpToPx(104) yields 312,
         * a 2400 px screen gives 2088 px pages.
         */
        private fun getCardHeight(): Int {
            return ScreenInfo.shared().heightPx - PuiUtil.dpToPx(104)
        }

        /**
         * Starts the adapter on the items of rootJson's selectedTab (an empty list when rootJson
         * is null) and wires every listener before returning the root view. The closing request
         * only fills cachedJson; its empty callback ignores the result.
         */
        @JvmStatic
        fun createListCell(context: Context, rootJson: JSONObject?, listener: CellCreator.CellClickListener?): View {
            val binding = CellPuiBillboardFashionbeautyBinding.inflate(LayoutInflater.from(context))
            val adapter = BillboardAdapter(binding.root, getTabItems(rootJson ?: JSONObject()), binding.viewPager)

            binding.viewPager.layoutParams.height = getCardHeight()
            binding.viewPager.adapter = adapter

            // Cleared because the field is shared: a value left by an earlier cell would make
            // selectTab return early for the same tab id.
            selectedTabId = null
            // removeObservers drops every observer registered with Intro.instance, so only the
            // newest cell's binding reacts to sound changes.
            IntroUtil.notificationLiveData.removeObservers(Intro.instance)
            // Each value is cast to Pair: the first element is the sound-on flag, the second the
            // source string that can trigger a tab switch.
            IntroUtil.notificationLiveData.observe(Intro.instance, Observer { state ->
                val (isNotificationEnabled, source) = state as Pair<*, *>
                onSoundStateChanged(binding, rootJson, isNotificationEnabled == true, source as String?)
            })

            binding.viewAllButton.setOnClickListener(View.OnClickListener { onViewAllClick(binding, adapter, it) })
            binding.tabOneText.setOnClickListener(View.OnClickListener { onFirstTabClick(binding, adapter, it) })
            binding.tabTwoText.setOnClickListener(View.OnClickListener { onSecondTabClick(binding, adapter, it) })
            // A null listener still marks the balloon clickable on Android, so taps on it are
            // consumed and do not reach views underneath.
            binding.tooltipBalloon.setOnClickListener(null)
            binding.tooltipCloseButton.setOnClickListener(View.OnClickListener {
                onCloseTooltipClick(binding, it)
            })

            // The URL comes from the CellTag on the root view; when no tag is set yet it is null
            // and requestBillboardData does nothing.
            requestBillboardData(getBillboardJson(binding)?.optString("viewAllUrl")) { }

            return binding.root
        }

        /**
         * Reapplies sound-button visibility to the current page, the page before it and up to two
         * pages after, the ones likely to be bound. A MOHOMEOOTD source also switches tab. The
         * scroll-to-top listener is re-set on every event, outside the try block.
         */
        private fun onSoundStateChanged(binding: CellPuiBillboardFashionbeautyBinding, rootJson: JSONObject?,
                                        isNotificationEnabled: Boolean, source: String?) {
            try {
                val currentIndex = binding.viewPager.currentItem
                applySoundState(binding.viewPager, currentIndex, isNotificationEnabled)
                if (currentIndex > 0) applySoundState(binding.viewPager, currentIndex - 1, isNotificationEnabled)
                val totalCount = binding.viewPager.adapter?.itemCount ?: 0
                // Example: 5 items with current page 3 gives min(5 - 3 - 1, 2) = 1, so only page 4
                // follows; on the last page the count is 0 or negative and the loop runs no times.
                val nextCount = (totalCount - currentIndex - 1).coerceAtMost(2)
                for (n in 1..nextCount) applySoundState(binding.viewPager, currentIndex + n, isNotificationEnabled)
                if (source == "MOHOMEOOTD") {
                    ootdSelected = true
                    val firstTabId = rootJson?.optJSONArray("tabList")?.optJSONObject(0)?.optString("tabId")
                    // This local shadows the companion selectedTabId and holds the JSON's
                    // selectedTab, not the tab on screen.
                    val selectedTabId = rootJson?.optString("selectedTab")
                    // When selectedTab differs from the first tab's id, the second tab (index 1)
                    // is chosen; otherwise the first.
                    val tabChanged = firstTabId != selectedTabId
                    // selectTab needs a laid-out pager; if layout is still pending, a one-shot
                    // layout listener removes itself and makes the call once layout finishes.
                    if (binding.viewPager.isLaidOut && !binding.viewPager.isLayoutRequested) {
                        selectTab(binding, binding.viewPager.adapter as BillboardAdapter, if (tabChanged) 1 else 0)
                    } else {
                        binding.viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                                v.removeOnLayoutChangeListener(this)
                                selectTab(binding, binding.viewPager.adapter as BillboardAdapter, if (tabChanged) 1 else 0)
                            }
                        })
                    }
                    timer?.cancel() // 이전 타이머 취소
                    timer?.start()  // 타이머 재시작
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiBillboardFashionBeauty", e)
            }
            (Intro.instance.getCurrentFragment() as? MainNativeFragment)?.setScrollTopListener {
                binding.viewPager.setCurrentItem(0)
            }
        }

        /**
         * Pages are found through the "FashionBeauty" + position tag set in bindItem; a position
         * with no attached view yields null and is skipped.
         */
        private fun applySoundState(viewPager: ViewPager2, position: Int, isNotificationEnabled: Boolean) {
            try {
                viewPager.findViewWithTag<View>("FashionBeauty" + position)?.let {
                    val muteButton = it.findViewById<View>(ViewIds.mutedButton)
                    val speakerButton = it.findViewById<View>(ViewIds.speakerButton)
                    setSoundButtonsVisibility(isNotificationEnabled, muteButton, speakerButton)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiBillboardFashionBeauty", e)
            }
        }

        // 소리 켜짐이면 음소거 버튼을 숨기고 스피커 버튼을 보여줌
        private fun setSoundButtonsVisibility(isSoundOn: Boolean, mutedButton: View?, speakerButton: View?) {
            if (isSoundOn) {
                mutedButton?.visibility = View.INVISIBLE
                speakerButton?.visibility = View.VISIBLE
            } else {
                mutedButton?.visibility = View.VISIBLE
                speakerButton?.visibility = View.INVISIBLE
            }
        }

        /**
         * Animates the bar toward position + interval as a percentage of duration, writing percent
         * × 10 into progress. Example with duration 10000 and interval 500: a first call at 2000
         * animates 20% to 25% (200 to 250) over 500 ms; a next call at 2500 starts at 2000 + 500 =
         * 2500, so 25% to 30%. A repeated position is ignored, and a backward jump (previous 5000,
         * now 1000: 55% to 15%) is skipped but still stored, so the following call starts from
         * 1500.
         */
        fun startProgressAnimation(progressBar: ProgressBar?, position: Long, duration: Long, interval: Long) {
            try {
                val previousProgress = lastProgress
                lastProgress = position
                val startPosition = if (previousProgress == null) position else previousProgress + interval
                val total = duration.toFloat()
                val fromPercent = startPosition / total * 100
                val toPercent = (position + interval) / total * 100
                if ((previousProgress == null || position != previousProgress) && !(fromPercent >= toPercent)) {
                    // Only one animator exists at a time; the running one is cancelled before its
                    // replacement starts.
                    progressAnimator?.cancel()
                    val animator = ValueAnimator.ofFloat(fromPercent, toPercent)
                    animator.duration = interval
                    animator.addUpdateListener {
                        animator.interpolator = LinearInterpolator()
                        val value = it.animatedValue as Float
                        progressBar?.progress = (value * 10).toInt()
                    }
                    progressAnimator = animator
                    progressBar?.visibility = View.VISIBLE
                    progressAnimator?.start()
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiBillboardFashionBeauty", e)
            }
        }

        /**
         * Runs on every bind of the cell view: it restyles from json, replaces the page callback
         * and issues a throttled view-all prefetch.
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, view, json)
            val binding = CellPuiBillboardFashionbeautyBinding.bind(view)

            binding.viewPager.setOffscreenPageLimit(1)
            // ViewPager2 hosts its pages in an internal RecyclerView as child 0; bottom padding
            // with clipToPadding off lets the last page scroll up past the bottom edge.
            val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
            recyclerView.setPadding(0, 0, 0, bottomPadding)
            recyclerView.setClipToPadding(false)

            // Labels come from the first two tabList entries; a missing entry leaves the text
            // empty.
            binding.tabOneText.text = json.optJSONArray("tabList")?.optJSONObject(0)?.optString("tabName")
            binding.tabTwoText.text = json.optJSONArray("tabList")?.optJSONObject(1)?.optString("tabName")

            // Both tab buttons get the same colour because selectTab keeps only the selected one
            // visible.
            val tabBgColor = json.getColorOrDefault("selectedTabBgColor", ContextCompat.getColor(binding.root.context, ColorResources.g01))
            binding.tabOneButton.setCardBackgroundColor(tabBgColor)
            binding.tabTwoButton.setCardBackgroundColor(tabBgColor)

            // The balloon body uses the tooltip colour at 0.8 alpha while its two pointer images
            // are tinted with the opaque colour.
            val tooltipBgColor = json.getColorOrParsedDefault("tooltipBgColor", "#8800DC")
            binding.balloonAngleOne.setColorFilter(tooltipBgColor, PorterDuff.Mode.SRC_IN)
            binding.balloonAngleTwo.setColorFilter(tooltipBgColor, PorterDuff.Mode.SRC_IN)
            binding.tooltipBalloon.setCardBackgroundColor(tooltipBgColor.withAlphaFloat(0.8f))
            binding.tooltipText.setTextColor(json.getColorOrParsedDefault("tooltipTextColor", "#FFFFFF"))

            // Unregistering the previous shared callback keeps repeated binds from stacking
            // several callbacks on the pager.
            pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                // On each page change the running progress animation stops, progress tracking
                // restarts, and the new page's player seeks to the position saved in its item
                // JSON.
                override fun onPageSelected(position: Int) {
                    progressAnimator?.cancel()
                    lastProgress = null
                    (recyclerView.findViewHolderForAdapterPosition(position) as? BillboardAdapter.ItemViewHolder)
                        ?.seekToSavedPosition()
                }
            }

            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)

            // The prefetch only fills cachedJson for a later view-all click, so the result itself
            // is discarded.
            requestBillboardData(getBillboardJson(binding)?.optString("viewAllUrl"),
                ::ignoreViewAllResult)
        }

        private fun ignoreViewAllResult(obj: JSONObject?) {}

        /**
         * Requests the view-all JSON at most once per REQUEST_INTERVAL_MS across all cells. A null
         * or blank URL, or a call inside the interval, returns without ever invoking onResult.
         */
        private fun requestBillboardData(url: String?, onResult: (JSONObject?) -> Unit) {
            try {
                if (!url.isNullOrBlank()) {
                    val now = SystemClock.elapsedRealtime()
                    if (lastRequestTime == 0L || now - lastRequestTime > REQUEST_INTERVAL_MS) {
                        lastRequestTime = now
                        // A null return from ApiCalls.request clears lastRequestTime so the next
                        // call is not throttled.
                        if (ApiCalls.request(url, 1, true, object : Callback<String> {
                                override fun onResponse(call: Call<String>, response: Response<String>) {
                                    try {
                                        // A missing body becomes "", which JSONObject rejects with
                                        // an exception; it is caught, so cachedJson stays as it
                                        // was and onResult is not called.
                                        cachedJson = JSONObject(response.body().orEmpty())
                                        onResult(cachedJson)
                                    } catch (e: Exception) {
                                        AppLog.logException("CellPuiBillboardFashionBeauty", e)
                                    }
                                }

                                override fun onFailure(call: Call<String>, t: Throwable) {
                                    // A network failure only logs; lastRequestTime stays set, so a
                                    // retry must wait out the interval.
                                    AppLog.logThrowable(t)
                                }
                            }) == null) {
                            lastRequestTime = 0L
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while dispatching clears the throttle so the next call can try
                // again.
                lastRequestTime = 0L
                AppLog.logError("CellPuiBillboardFashionBeauty", "retrofit error", e, false)
            }
        }

        /**
         * Logs the click with the current tab id, then opens the view-all sheet from cachedJson,
         * or fetches it first when nothing is cached. If that fetch is throttled, the sheet does
         * not open on this click.
         */
        private fun onViewAllClick(binding: CellPuiBillboardFashionbeautyBinding, adapter: BillboardAdapter, view: View) {
            val clickTrackLog = TrackingLog("click.billboardbanner.more")
            clickTrackLog.putStringField(Log20BodyField.SERVICE_TYPE, selectedTabId)
            ClickTracker.track(view, clickTrackLog)
            if (cachedJson == null) {
                requestBillboardData(getBillboardJson(binding)?.optString("viewAllUrl")) {
                    onViewAllLoaded(binding, adapter, it)
                }
            } else {
                loadTabList(getBillboardJson(binding)?.optJSONArray("tabList"),
                    cachedJson, binding, adapter)
            }
        }

        /**
         * cachedJson is the same object passed as json here, since requestBillboardData hands
         * cachedJson to onResult.
         */
        private fun onViewAllLoaded(binding: CellPuiBillboardFashionbeautyBinding, adapter: BillboardAdapter, json: JSONObject?) {
            loadTabList(getBillboardJson(binding)?.optJSONArray("tabList"),
                cachedJson, binding, adapter)
        }

        /**
         * Shared video playback is released before the sheet opens. The sheet preselects
         * selectedTabId (empty when unset), and picking a tab in it calls selectTabById; a missing
         * tab list or response shows an error toast instead.
         */
        private fun loadTabList(tabList: JSONArray?, viewAllJson: JSONObject?, binding: CellPuiBillboardFashionbeautyBinding, adapter: BillboardAdapter) {
            ShareExoPlayerUtil.releaseShareVideo(binding.root.context)
            if (tabList != null && viewAllJson != null) {
                IntroUtil.showEdgeSheet(SheetContent.FashionContent(viewAllJson, selectedTabId ?: "") {
                    tabId -> selectTabById(tabList, binding, adapter, tabId)
                })
            } else {
                IntroUtil.showErrorToast()
            }
        }

        /**
         * Only the first two tabList entries are matched, matching the cell's two tab buttons; an
         * unknown id changes nothing.
         */
        private fun selectTabById(tabList: JSONArray, binding: CellPuiBillboardFashionbeautyBinding, adapter: BillboardAdapter, tabId: String) {
            try {
                for (index in 0 until minOf(tabList.length(), 2)) {
                    if (tabList.optJSONObject(index)?.optString("tabId") == tabId) {
                        selectTab(binding, adapter, index)
                        return
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiBillboardFashionBeauty", e)
            }
        }

        private fun onFirstTabClick(binding: CellPuiBillboardFashionbeautyBinding, adapter: BillboardAdapter, view: View) {
            val clickTrackLog = TrackingLog("click.fabu.tab")
            clickTrackLog.putStringField(Log20BodyField.SERVICE_TYPE, getBillboardJson(binding)?.optJSONArray("tabList")?.optJSONObject(0)?.optString("tabId"))
            ClickTracker.track(view, clickTrackLog)
            selectTab(binding, adapter, 0)
        }

        private fun onSecondTabClick(binding: CellPuiBillboardFashionbeautyBinding, adapter: BillboardAdapter, view: View) {
            val clickTrackLog = TrackingLog("click.fabu.tab")
            clickTrackLog.putStringField(Log20BodyField.SERVICE_TYPE, getBillboardJson(binding)?.optJSONArray("tabList")?.optJSONObject(1)?.optString("tabId"))
            ClickTracker.track(view, clickTrackLog)
            selectTab(binding, adapter, 1)
        }

        /**
         * Shows the tab at tabIndex and prepares a tooltip for the other one (1 - tabIndex, so 0
         * pairs with 1). If the tab JSON is missing, currentTabId is null and equals an unset
         * selectedTabId, so nothing changes.
         */
        private fun selectTab(binding: CellPuiBillboardFashionbeautyBinding, adapter: BillboardAdapter, tabIndex: Int) {
            val currentTab = getBillboardJson(binding)?.optJSONArray("tabList")?.optJSONObject(tabIndex)
            val nextTab = getBillboardJson(binding)?.optJSONArray("tabList")?.optJSONObject(1 - tabIndex)

            val currentTabId = currentTab?.optString("tabId")
            if (currentTabId == selectedTabId) return
            selectedTabId = currentTabId

            // Replacing the items calls notifyDataSetChanged, so every visible page is rebound for
            // the new tab.
            adapter.setItems(currentTab?.optJSONArray("items") ?: JSONArray())

            val currentPosition = binding.viewPager.currentItem
            binding.viewPager.setCurrentItem(0)

            // When the pager was already on page 0, setCurrentItem(0) fires no page change, so the
            // callback is invoked directly to reset progress and seek; the first page's progress
            // bar is hidden first.
            if (currentPosition == 0) {
                ((binding.viewPager.getChildAt(0) as RecyclerView)
                    .findViewHolderForAdapterPosition(0) as? BillboardAdapter.ItemViewHolder)
                    ?.binding?.apply {
                    horizontalProgress.visibility = View.GONE
                }
                pageChangeCallback?.onPageSelected(0)
            }

            binding.tabOneButton.visibility = if (tabIndex == 0) View.VISIBLE else View.GONE
            binding.tabTwoButton.visibility = if (tabIndex == 1) View.VISIBLE else View.GONE

            // Posted to the view's message queue, so the count is set after the current layout
            // work instead of during it.
            binding.totalCount.post {
                updateTotalCount(binding, currentTab)
            }

            // The tooltip text comes from the other tab, so the balloon points at the tab not
            // being shown; a blank one hides any balloon and skips the coroutine.
            val tooltip = nextTab?.optString("tooltip")
            if (tooltip.isNullOrBlank()) {
                hideTooltipViews(binding)
                return
            }

            tooltipJob?.cancel()

            // Runs 100 ms later in the view's lifecycle scope, after cancelling any earlier
            // tooltip job; with no lifecycle owner the job is null and the balloon is hidden.
            tooltipJob = binding.tooltipBalloon.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                delay(100)
                updateTabsAndTooltip(binding, nextTab, tabIndex, tooltip)
            }
            if (tooltipJob == null) hideTooltipViews(binding)
        }

        /**
         * Example: 7 items show "07", 0 shows "00", 150 shows "99+".
         */
        private fun updateTotalCount(binding: CellPuiBillboardFashionbeautyBinding, currentTab: JSONObject?) {
            val itemCount = currentTab?.optJSONArray("items")?.length() ?: 0
            binding.totalCount.text = if (itemCount > 99) "99+" else String.format(Locale.getDefault(), "%02d", itemCount)
            binding.totalCount.requestLayout()
        }

        /**
         * The balloon shows only when the text set on the view is non-empty; it hides itself after
         * 4000 ms unless the job is cancelled first.
         */
        private suspend fun updateTabsAndTooltip(binding: CellPuiBillboardFashionbeautyBinding, nextTab: JSONObject?, tabIndex: Int, tooltip: String) {
            binding.tooltipText.text = tooltip
            val emptyTitleText = binding.tooltipText.text.isNullOrEmpty()
            binding.tooltipBalloon.isVisible = !emptyTitleText
            updateTabImages(binding, nextTab, tabIndex, emptyTitleText)
            if (emptyTitleText) {
                return
            }
            delay(4000)
            hideTooltipViews(binding)
        }

        /**
         * Pointer one appears for tabIndex 0 and pointer two for tabIndex 1, and only while the
         * balloon has text.
         */
        private fun updateTabImages(binding: CellPuiBillboardFashionbeautyBinding, nextTab: JSONObject?, tabIndex: Int, emptyTitleText: Boolean) {
            val hasTooltip = !emptyTitleText
            binding.balloonAngleOne.visibility = if (tabIndex == 0 && hasTooltip) View.VISIBLE else View.GONE
            binding.balloonAngleTwo.visibility = if (tabIndex == 1 && hasTooltip) View.VISIBLE else View.GONE
        }

        private fun onCloseTooltipClick(binding: CellPuiBillboardFashionbeautyBinding, view: View) {
            view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                hideTooltipViews(binding)
            }
            hideTooltipViews(binding)
        }

        private fun hideTooltipViews(binding: CellPuiBillboardFashionbeautyBinding) {
            binding.tooltipBalloon.visibility = View.GONE
            binding.balloonAngleOne.visibility = View.GONE
            binding.balloonAngleTwo.visibility = View.GONE
        }

        /**
         * The cell JSON is read from the CellTag on the root view each time; an untagged root
         * yields null and every tab lookup built on it yields null.
         */
        private fun getBillboardJson(binding: CellPuiBillboardFashionbeautyBinding): JSONObject? {
            return (binding.root.tag as? CellCreator.CellTag)?.data
        }

        // 탭 ID가 없으면 selectedTab의 아이템 목록을 반환
        private fun getTabItems(rootJson: JSONObject?, targetTabId: String? = null): JSONArray {
            // Without a selectedTab key optString returns "", so only a tab whose tabId is empty
            // or missing matches; when no tab matches, an empty array is returned.
            val tabId = targetTabId ?: rootJson?.optString("selectedTab")
            val tabList = rootJson?.optJSONArray("tabList") ?: return JSONArray()
            return (0..<tabList.length()).firstNotNullOfOrNull {
                tabList.optJSONObject(it)?.takeIf { tab -> tab.optString("tabId") == tabId }
            }?.optJSONArray("items") ?: JSONArray()
        }

        /**
         * Adapter over a JSONArray of card items. container is the cell root, used for its context
         * and for layout waits; pager is passed to the shared video player.
         */
        class BillboardAdapter(
            private val container: View,
            private var items: JSONArray,
            val pager: ViewPager2
        ) :
            RecyclerView.Adapter<BillboardAdapter.ItemViewHolder>() {

            inner class ItemViewHolder(val binding: BillboardItemBinding) : RecyclerView.ViewHolder(binding.root) {
                /**
                 * Example: with duration 10000 a saved position of 9500 exceeds 9400, so playback
                 * restarts at 0; a saved 3000 resumes at 3000. Without a movie object the duration
                 * defaults to 10000 and the position to 0, and a holder with no adapter position
                 * returns early.
                 */
                fun seekToSavedPosition() {
                    val item = getItems(this@BillboardAdapter).optJSONObject(bindingAdapterPosition) ?: return
                    val duration = item.optJSONObject("movie")?.optLong("duration", 10_000L) ?: 10_000L
                    val savedPosition = item.optJSONObject("movie")?.optLong("position") ?: 0L
                    val seekPosition = if (savedPosition <= duration - 600) savedPosition else 0L
                    binding.videoPlayer.playerView.player?.seekTo(seekPosition)
                }
            }

            override fun getItemCount() = items.length()

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ItemViewHolder(BillboardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                bindItem(holder, position)
            }

            /**
             * A wholesale replacement, so the adapter redraws every item rather than animating
             * changes.
             */
            internal fun setItems(newItems: JSONArray) {
                items = newItems
                notifyDataSetChanged()
            }

            /**
             * Binds one card: texts and images, sound buttons, video playback, brand-name width
             * and an optional Lottie logo that is shown only when it fits next to the brand name
             * and flag chip.
             */
            private fun bindItem(b: ItemViewHolder, position: Int) {
                val item = items.optJSONObject(position) ?: return
                b.binding.apply {
                    // The tag is how applySoundState finds this page's sound buttons by position.
                    root.tag = "FashionBeauty" + position
                    root.setOnClickListener { onItemClick(item, this@BillboardAdapter, b, it) }
                    brandClickArea.setOnClickListener { onBrandClick(item, this@BillboardAdapter, b, it) }

                    itemImage.setImageUrl(item.optString("imageUrl"))
                    itemImage.alpha = 1f

                    title1Text.apply {
                        val title1 = item.optString("title1")
                        visibility = if (title1.isNotBlank()) View.VISIBLE else View.GONE
                        text = title1
                    }
                    title2Text.apply {
                        val title2 = item.optString("title2")
                        visibility = if (title2.isNotBlank()) View.VISIBLE else View.GONE
                        text = title2
                    }
                    subTitle.text = item.optString("subTitle")

                    brandImageContainer.apply {
                        val brandImageUrl = item.optString("brandImageUrl")
                        visibility = if (brandImageUrl.isNotBlank()) View.VISIBLE else View.GONE
                        brandImage.setImageUrl(brandImageUrl)
                    }
                    brandName.text = item.optString("brandName")
                    // Logo and flag chip start invisible but keep their space; adjustLogoWidth
                    // reveals them only when everything fits.
                    brandLogo.visibility = View.INVISIBLE
                    flagChip.visibility = View.INVISIBLE

                    flagText.text = item.optString("flagText")
                    // isFlagTextEmpty is true when flagText holds non-blank text; it gates both
                    // the logo download and the reveal in adjustLogoWidth.
                    val isFlagTextEmpty = flagText.text.isNotBlank()
                    // Starts at 0, so the first adjustLogoWidth call leaves visibility unchanged;
                    // the Lottie listener later overwrites it with the measured logo width.
                    var textWidth = 0

                    // Tagging the logo with its bound position lets the async Lottie callback
                    // check that the holder has not been rebound to another item.
                    brandLogo.tag = position
                    mutedButton.setOnClickListener(View.OnClickListener { onUnmuteClick(b, it) })
                    speakerButton.setOnClickListener(View.OnClickListener { onMuteClick(b, it) })
                    // The buttons follow the first element of the shared LiveData pair; a null or
                    // non-Pair value shows the muted state.
                    setSoundButtonsVisibility((IntroUtil.notificationLiveData.value as? Pair<*, *>)?.first == true, mutedButton, speakerButton)

                    // Volume changes made on the player, including by the mute buttons, keep the
                    // buttons in sync: any volume above 0 shows the speaker.
                    videoPlayer.eventListener = object : Player.Listener {
                        override fun onVolumeChanged(volume: Float) {
                            setSoundButtonsVisibility(volume > 0f, b.binding.mutedButton, b.binding.speakerButton)
                        }
                    }
                    videoPlayer.setTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID, null)
                    horizontalProgress.visibility   = View.GONE

                    // Only items with a non-blank movie.movieUrl play video; the others hide the
                    // player and both sound buttons.
                    if (!item.optJSONObject("movie")?.optString("movieUrl").orEmpty().isBlank()) {
                        videoPlayer.visibility = View.VISIBLE
                        setSoundButtonsVisibility((IntroUtil.notificationLiveData.value as? Pair<*, *>)?.first == true, mutedButton, speakerButton)
                        ShareExoPlayerUtil.playVideoInViewPager(
                            root.context,
                            container,
                            pager,
                            b.bindingAdapterPosition,
                            videoPlayer,
                            item,
                            false,
                            false,
                            false,
                            false,
                            videoCallback(item)
                        )
                    } else {
                        videoPlayer.visibility = View.GONE
                        speakerButton.visibility = View.INVISIBLE
                        mutedButton.visibility = View.INVISIBLE
                    }

                    // brandName's max width is copied from brandNameMaxWidth, immediately if that
                    // view is measured, otherwise once via brandLayoutListener after layout.
                    if (brandNameMaxWidth.isLaidOut && !brandNameMaxWidth.isLayoutRequested) {
                        brandName.maxWidth = brandNameMaxWidth.width
                    } else {
                        brandNameMaxWidth.addOnLayoutChangeListener(brandLayoutListener(b))
                    }

                    // adjustLogoWidth needs measured widths, so it waits for a one-shot container
                    // layout when layout is pending.
                    if (container.isLaidOut && !container.isLayoutRequested) {
                        adjustLogoWidth(b, textWidth, isFlagTextEmpty)
                    } else {
                        container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                v?.removeOnLayoutChangeListener(this)
                                adjustLogoWidth(b, textWidth, isFlagTextEmpty)
                            }
                        })
                    }

                    // The Lottie logo is loaded from logoImageUrl only when flag text is present;
                    // on load it plays and the container is asked to lay out again so the logo
                    // gets measured.
                    if (isFlagTextEmpty) {
                        val logoUrl = item.optString("logoImageUrl")?.takeIf { it.isNotBlank() }
                        if (logoUrl != null) {
                            LottieCompositionFactory.fromUrl(container.context, logoUrl)?.apply {
                                addListener {
                                    val composition = it ?: return@addListener
                                    brandLogo.setComposition(composition)
                                    brandLogo.playAnimation()
                                    container.requestLayout()

                                    if (container.isLaidOut && !container.isLayoutRequested) {
                                        // Skipped when the holder was recycled for another
                                        // position while the composition loaded, so the width is
                                        // not applied to the wrong card.
                                        if (brandLogo.tag == b.bindingAdapterPosition) {
                                            textWidth = brandLogo.width
                                            adjustLogoWidth(b, textWidth, true)
                                        }
                                    } else {
                                        container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                                v?.removeOnLayoutChangeListener(this)
                                                if (brandLogo.tag == b.bindingAdapterPosition) {
                                                    textWidth = brandLogo.width
                                                    adjustLogoWidth(b, textWidth, true)
                                                }
                                            }
                                        })
                                    }
                                }
                                addFailureListener { logError(it) }
                            }
                        }
                    }
                }
            }

            // 재생 위치를 아이템의 movie 정보에 저장
            private fun videoCallback(item: JSONObject) = object : ShareExoPlayerUtil.PlayerCallback {
                override fun onPrepared() {}
                override fun onComplete() {}
                override fun onTimeUpdate(time: Long) {}
                override fun onVideoSizeChanged(videoInfo: ShareExoPlayerUtil.VideoInfo, width: Int, height: Int, rotationDegrees: Int, pixelRatio: Float) {}
                override fun onPlaybackChanged(videoInfo: ShareExoPlayerUtil.VideoInfo?, startPlay: Boolean) {}
                override fun onProgress(position: Long, duration: Long, bufferPercentage: Int, bufferPosition: Long) {
                    item.optJSONObject("movie")?.put("position", position)
                }
            }

            /**
             * Example: if brandNameMaxWidth is 600 px, brand name 300, logo 120, flag chip 100 and
             * dpToPx(20) yields 60, then 600 > 580 and both logo and chip appear; with a 250 px
             * brand name the sum is 530 and they also fit, while a 330 px name (610) hides both. A
             * zero logo width or an unmeasured chip leaves their visibility unchanged.
             */
            fun adjustLogoWidth(b: ItemViewHolder, width: Int, isFlagTextEmpty: Boolean) {
                val textWidth = b.binding.brandName.width  // 브랜드명의 길이값
                b.binding.brandName.maxWidth = b.binding.brandNameMaxWidth.width
                val flagTextWidth = b.binding.flagChip.width

                // 로고와 플래그칩이 브랜드명 영역 안에 들어갈 때만 노출
                if (width > 0 && isFlagTextEmpty && flagTextWidth > 0) {
                    val maxWidth = b.binding.brandNameMaxWidth.width
                    val fits = maxWidth > textWidth + width + flagTextWidth + PuiUtil.dpToPx(20)
                    b.binding.brandLogo.visibility = if (fits) View.VISIBLE else View.INVISIBLE
                    b.binding.flagChip.visibility = if (fits) View.VISIBLE else View.INVISIBLE
                }
            }

            /**
             * One-shot listener: after the first layout it removes itself and copies
             * brandNameMaxWidth's measured width into brandName's max width.
             */
            class brandLayoutListener(b : ItemViewHolder) : View.OnLayoutChangeListener{
                private val b1 = b
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    b1.binding.brandName.maxWidth = b1.binding.brandNameMaxWidth.width
                }
            }

            private fun getItems(adapter: BillboardAdapter): JSONArray {
                return adapter.items
            }

            /**
             * Logs the tap with level-1 position 1 and the 1-based card position (e.g. the third
             * card logs 3), releases the shared video and opens the item's linkUrl.
             */
            private fun onItemClick(item: JSONObject, adapter: BillboardAdapter, b: ItemViewHolder, view: View) {
                lastProgress = null
                val clickTrackLog = TrackingLog(item)
                clickTrackLog.putIntField(Log20BodyField.POSITION_L1, 1)
                clickTrackLog.putIntField(Log20BodyField.POSITION_L2, b.bindingAdapterPosition + 1)
                ClickTracker.track(view, clickTrackLog)
                ShareExoPlayerUtil.releaseShareVideo(adapter.container.context)
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
            }

            /**
             * Same flow as a card tap, with the tab id and brand name added to the log; it opens
             * the item's linkUrl, not a brand-specific link.
             */
            private fun onBrandClick(item: JSONObject, adapter: BillboardAdapter, b: ItemViewHolder, view: View) {
                lastProgress = null
                val clickTrackLog = TrackingLog("click.billboardbanner.brand", item)
                clickTrackLog.putIntField(Log20BodyField.POSITION_L1, 1)
                clickTrackLog.putIntField(Log20BodyField.POSITION_L2, b.bindingAdapterPosition + 1)
                clickTrackLog.putStringField(Log20BodyField.SERVICE_TYPE, selectedTabId)
                clickTrackLog.putStringField(Log20BodyField.BTN_NAME, item.optString("brandName"))
                ClickTracker.track(view, clickTrackLog)
                ShareExoPlayerUtil.releaseShareVideo(adapter.container.context)
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
            }

            /**
             * Mutes this player and posts (false, null) to the shared LiveData, so the observer
             * from createListCell updates nearby pages' buttons; the null source never triggers a
             * tab switch.
             */
            private fun onMuteClick(b: ItemViewHolder, view: View) {
                ClickTracker.track(view, TrackingLog("click.fabu.sound", Log20BodyField.CHECK_VALUE, "off"))
                b.binding.videoPlayer.playerView.player?.volume = 0f
                IntroUtil.notificationLiveData.value = Pair(false, null)
            }

            /**
             * Unmutes this player and posts (true, null) to the shared LiveData so the other bound
             * pages show the speaker button too.
             */
            private fun onUnmuteClick(b: ItemViewHolder, view: View) {
                ClickTracker.track(view, TrackingLog("click.fabu.sound", Log20BodyField.CHECK_VALUE, "on"))
                b.binding.videoPlayer.playerView.player?.volume = 1f
                IntroUtil.notificationLiveData.value = Pair(true, null)
            }

            private fun logError(e: Throwable) {
                AppLog.logThrowable(e)
            }
        }
    }
}
