/*
 * Shows a bottom sheet of popular search keywords in an infinitely scrolling pager that advances
 * on its own. showDialog either reuses the cached JSON response or fetches it through apiClient on
 * the activity's lifecycle scope. createAndShowDialog then builds pages from "openMarketList" and
 * "amazonList" in chunks of ten and sets up the pager. A single RxJava timer, held in disposable,
 * moves one page forward after a delay; PageChangeListener stops it on drag and restarts it
 * whenever scrolling settles, so each idle state schedules the next step. Keyword taps open a
 * search through searchProvider, log a click and close the sheet, while page selection updates the
 * header, indicator and impression logs.
 */
package com.renvadex.game.ui.dialog

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.game.StyleRes
import com.renvadex.game.databinding.SearchMissionDialogBinding
import com.renvadex.game.network.ApiClient
import com.renvadex.game.provider.GameNavigator
import com.renvadex.game.ui.adapter.InfinitePagerAdapter
import com.renvadex.game.ui.adapter.InfinitePagerAdapter.ItemData
import com.renvadex.game.util.Draggable
import com.renvadex.game.util.Log20Config
import com.renvadex.game.util.Log20TrackerHolder
import com.renvadex.game.util.TraceHolder
import com.renvadex.game.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class GameSearchMissionDialog(private val searchProvider: GameNavigator, private val apiClient: ApiClient, private val searchInfoProvider: Draggable) {

    /**
     * Holds the dialog currently shown. It is set after show() and cleared by the dismiss
     * listener, so showDialog can refuse to open a second sheet.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Holds the one pending auto-scroll timer. It is replaced on every restart and disposed on
     * drag or dismiss.
     */
    private var disposable: Disposable? = null

    /**
     * Holds the last parsed API response, which showDialog reuses only when asked to with
     * useCache.
     */
    private var cachedResponse: JSONObject? = null

    // 자동 페이지 전환을 위한 timer 처리
    private fun startAutoScroll(pager: ViewPager2) {
        // Disposing first keeps at most one timer pending. Observable.timer emits once, so
        // continuous scrolling depends on the IDLE callback calling this again after each page
        // change.
        disposable?.dispose()
        // AUTO_SCROLL_DELAY (2.5초) 후 한번만 실행
        disposable = Observable.timer(AUTO_SCROLL_DELAY.toLong(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { advancePage(pager) }
    }

    private fun stopAutoScroll() {
        disposable?.dispose()
        disposable = null
    }

    // 다음 페이지로 넘어가도록 하는 코드
    private fun advancePage(pager: ViewPager2) {
        try {
            val currentItem = pager.currentItem
            // 다음 페이지로 이동 (현재 위치 + 1)
            pager.setCurrentItem(currentItem + 1, true)
        } catch (e: Exception) {
            TraceHolder.trace.logError(TAG, e)
        }
    }


    private fun createAndShowDialog(context: Context, item: JSONObject) {

        // A previous sheet is closed before a new one is built, so only one sheet is referenced at
        // a time.
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null

        val dialogViewBinding = SearchMissionDialogBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
        val dialog = BottomSheetDialog(context, StyleRes.NoFloatingBottomSheetDialogTheme).apply {
            setContentView(dialogViewBinding.root)

            setOnShowListener {
                expandBottomSheet(dialogViewBinding, it)
            }

            // Stopping the timer here keeps it from advancing a pager whose dialog is gone.
            setOnDismissListener {
                stopAutoScroll() // 타이머 중지
                bottomSheetDialog = null // 인스턴스 초기화
            }
        }

        val pagerData = buildItemList(item)
        // An empty list hides the pager and indicator and shows the notice message instead.
        updateViewVisibility(dialogViewBinding, pagerData.isEmpty())

        if (pagerData.isNotEmpty()) {
            setupPager(dialogViewBinding,pagerData)
        }

        // The close button both dismisses the sheet and sends the "more" click log.
        dialogViewBinding.close.setOnClickListener {
            dismissSheet() // 바텀시트 닫기
            logMoreClick()
        }

        dialog.show()
        bottomSheetDialog = dialog
    }

    /**
     *
     * @param activity 이 바텀시트를 호출한 context. Lifecycle 확인을 위해 활용
     * @param useCache
     * useCache가 true이고 저장해둔 통신 데이터가 있으면 API 호출 없이 재사용한다.
     * 변수명은 cachedResponse
     */
    fun showDialog(activity: Activity, useCache: Boolean = false) {
        // Returns early while a sheet is visible, so repeated calls don't stack dialogs or API
        // requests.
        if(bottomSheetDialog?.isShowing == true) {
            return
        }

        // The cache path is taken only when useCache is true and a response exists. Otherwise the
        // API is called, which also refreshes cachedResponse.
        cachedResponse?.let {
            if(useCache) {
                TraceHolder.trace.logDebug(tag = TAG, "use cache")
                createAndShowDialog(activity, it)

                return
            }
        }

        TraceHolder.trace.logDebug(tag = TAG, "use api")
        requestSearchKeywords(activity)
    }

    fun dismissSheet() {
        bottomSheetDialog?.let{
            if(it.isShowing) {
                it.dismiss()
            }
        }
    }

    // Bottom Sheet 열릴 때 자동 전개 함수 분리
    private fun expandBottomSheet(binding: SearchMissionDialogBinding, dialogInterface: DialogInterface) {
        try {
            val contentRootView = binding.root
            // 1. 바텀 시트 전체 컨테이너를 가져옴
            val bottomSheetContainer = contentRootView.parent as View
            val behavior = BottomSheetBehavior.from(bottomSheetContainer)
            // 2. BottomSheet 상태를 완전히 펼쳐진 상태로 강제 설정
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            TraceHolder.trace.logError(TAG, e)
        }
    }

    private fun requestSearchKeywords(activity: Activity) {
        // Activities that aren't LifecycleOwner get no dialog, since the request needs
        // lifecycleScope.
        if(activity !is LifecycleOwner ) {
            return
        }

        activity.lifecycleScope.launch {
            val path = searchInfoProvider.getPath()
            val url = searchInfoProvider.getStringResource(path, activity)
            // Only a successful load builds the dialog. Other outcomes show nothing.
            apiClient.loadConfig(url)
                .onSuccess {
                    // Parsing, caching and dialog creation run on the main thread because they
                    // touch views.
                    withContext(Dispatchers.Main.immediate) {
                        val result = JSONObject(it)
                        cachedResponse = result
                        createAndShowDialog(activity, result)
                    }
                }
        }
    }

    private fun buildItemList(item: JSONObject): List<ItemData> {
        // One counter is shared by both lists, so Amazon pages continue the numbering. For
        // example, 23 market items give pages 1 to 3 (10, 10 and 3 items), and 12 Amazon items
        // then give pages 4 and 5.
        var pageNo = 1

        val realTimeListItemData = item.optJSONArray("openMarketList")?.run {
            (0 until length()).map { this.optJSONObject(it) }
        }?.chunked(10)?.map { subList ->
            ItemData(
                title = "실시간 인기",
                color = Color.parseColor("#FF0038"),
                subItems = subList,
                isAmazon = false,
                pageNo = pageNo++
            )
        } ?: emptyList()

        val amazonListItemData = item.optJSONArray("amazonList")?.run {
            (0 until length()).map { this.optJSONObject(it) }
        }?.filterNotNull()?.chunked(10)?.map { subList ->
            ItemData(
                title = "아마존 인기",
                color = Color.parseColor("#49A3C7"),
                subItems = subList,
                isAmazon = true,
                pageNo = pageNo++
            )
        } ?: emptyList()

        // Real-time pages always come before Amazon pages, in the order the pager shows them.
        return realTimeListItemData + amazonListItemData
    }

    private fun setupPager(binding: SearchMissionDialogBinding, pagerData: List<ItemData>) {

        // 2. 어댑터 세팅 (클릭 이벤트 연결)
        val adapter = InfinitePagerAdapter(pagerData) { _, position, item ->
            try {
                // A tabId of "ALL" is passed on as an empty category.
                val category = item.optString("tabId").let { if (it == "ALL") "" else it }
                val openKeyword = item.optString("keyword")
                val addParam = item.optString("addParam")
                searchProvider.openSearch(openKeyword, addParam, category)

                // 클릭 로그 트래킹
                logKeywordClick(position + 1, item)

                dismissSheet() // 클릭 후 바텀시트 닫기
            } catch (e: Exception) {
                TraceHolder.trace.logError(TAG, e)
            }
        }

        // The indicator uses the adapter's real page count, not the pager's item count.
        binding.indicator.setIndicatorCount(adapter.realItemCount)

        val pager = binding.viewPager
        pager.adapter = adapter
        pager.offscreenPageLimit = 1
        ViewUtils.setPageSpacing(pager, 46)
        // Jumps without animation to a large position. onPageSelected turns pager positions back
        // into page indexes through getRealPosition.
        pager.setCurrentItem(1073741820, false)

        // 3. 제스처 감지 시 타이머 중지
        pager.registerOnPageChangeCallback(PageChangeListener(binding, adapter, this))

        // 초기 로직 및 로그 처리
        adapter.getItemAt(0)?.let { firstData ->
            logImpressions(firstData, 1)
        }

        startAutoScroll(binding.viewPager)
    }

    // ------------------------------------------------------------------------
    // 애니메이션 함수 분리
    fun animateTextColor(view: TextView, from: Int, to: Int) {
        // ArgbEvaluator blends the colour channels from the old colour to the new one over 200 ms.
        val anim = ValueAnimator.ofObject(ArgbEvaluator(), from, to)
        anim.duration = 200
        anim.addUpdateListener {
            try {
                view.setTextColor(it.animatedValue as Int)
            } catch (e: Exception) {
                TraceHolder.trace.logError(TAG, e)
            }
        }
        anim.start()
    }

    // ViewPager2.OnPageChangeCallback 인터페이스를 상속받아 GameSearchMissionDialog 인스턴스(dialog)를 생성자를 통해 주입
    class PageChangeListener(
        private val dialogViewBinding: SearchMissionDialogBinding,
        private val adapter: InfinitePagerAdapter,
        private val dialog: GameSearchMissionDialog
    ) : ViewPager2.OnPageChangeCallback() {
        /**
         * SETTLING is ignored, so a fling only restarts the timer once it comes to rest.
         */
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // 사용자가 손으로 스크롤하기 시작하면 자동 전환 타이머 중지
                    dialog.stopAutoScroll()
                }

                ViewPager2.SCROLL_STATE_IDLE -> {
                    // 스크롤이 완전히 멈추면 다시 자동 전환 타이머 시작
                    dialog.startAutoScroll(dialogViewBinding.viewPager)
                }
            }
            super.onPageScrollStateChanged(state)
        }

        override fun onPageSelected(position: Int) {
            try {
                val data = adapter.getItemAt(position) ?: return

                dialogViewBinding.header.text = data.title
                // The colour animates only when the page's colour differs, for example when moving
                // from a real-time page to an Amazon page.
                if (dialogViewBinding.header.currentTextColor != data.color) {
                    dialog.animateTextColor(
                        dialogViewBinding.header,
                        dialogViewBinding.header.currentTextColor,
                        data.color
                    )
                }
                dialogViewBinding.indicator.setPosition(adapter.getRealPosition(position))
                // The logged page number is the real position plus one. Because the pager wraps,
                // this can differ from ItemData.pageNo.
                dialog.logImpressions(data, adapter.getRealPosition(position) + 1)
            } catch (e: Exception) {
                TraceHolder.trace.logError(TAG, e)
            }
        }
    }

    // 노출(Impression) 로그 이벤트
    private fun logImpressions(data: ItemData, pageNo: Int) {
        try {
            // The sendImpression flag limits logging to once per ItemData. buildItemList creates
            // new ItemData objects for every dialog, so each showing logs again.
            if (!data.sendImpression) {
                data.sendImpression = true
                data.subItems.forEachIndexed { index, obj ->

                    val logger = Log20TrackerHolder.tracker
                    logger.logEvent(Log20Config("impression.rising_popular_keyword.keyword").apply {
                        addStringParam(logger.pageId, obj.optString("keyword"))
                        addStringParam(logger.action, obj.optString("rank"))
                        // Here the label is the keyword's 1-based index within its page.
                        addIntParam(logger.label, index + 1)//Rank in each categories
                        addStringParam(logger.screenName, "Y")
                        addStringParam(logger.value, if (data.isAmazon) "Y" else "N")
                        addIntParam(logger.category, pageNo) // 탭 순서 (pageNo)
                    })
                }
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError(TAG, e)
        }
    }

    // 키워드 클릭 로그 이벤트
    private fun logKeywordClick(rank: Int, item: JSONObject) {
        try {
            val logger = Log20TrackerHolder.tracker
            val config = Log20Config("click.rising_popular_keyword.keyword").apply {
                addStringParam(logger.pageId, item.optString("keyword"))
                addStringParam(logger.action, item.optString("rank"))
                addIntParam(logger.label, rank)
                addStringParam(logger.screenName, "Y")
                addStringParam(logger.value, item.optString("amzYn"))
                // Unlike the impression log, the Amazon flag and page number here come from the
                // keyword's own JSON fields ("amzYn", "pageNo").
                addIntParam(logger.category, item.optInt("pageNo"))
            }
            logger.logEvent(config)
        } catch (e: Exception) {
            TraceHolder.trace.logError(TAG, e)
        }
    }

    private fun logMoreClick() {
        val logger = Log20TrackerHolder.tracker
        logger.logEvent(Log20Config("click.rising_popular_keyword.more"))
    }

    private fun updateViewVisibility(binding: SearchMissionDialogBinding, isEmptyList: Boolean) {
        // INVISIBLE keeps the pager's layout space, so the sheet's height stays stable when the
        // notice is shown.
        binding.viewPager.visibility = if(isEmptyList) View.INVISIBLE else View.VISIBLE
        binding.indicator.visibility = if(isEmptyList) View.INVISIBLE else View.VISIBLE
        binding.noticeMsg.visibility = if(isEmptyList) View.VISIBLE else View.GONE
    }

     /**
      * After this call, the next showDialog call always goes to the API, even with useCache set.
      */
     fun clearCachedResponse(){
        cachedResponse = null
    }

    companion object {
        private const val TAG = "GameSearchMissionDialog"
        /**
         * The delay is in milliseconds, so each page stays for 2.5 seconds before advancing.
         */
        private const val AUTO_SCROLL_DELAY = 2500
    }
}
