/*
 * Hosts a swipeable live-broadcast fragment inside the Intro activity's live11 containers and
 * moves it between a full-size layout and a small draggable floating window. The companion keeps
 * one shared instance: getOrCreate builds it and places the swipe fragment in the inner container,
 * and collapseOuterContainer removes the fragment, hides the outer container and clears the
 * instance. expandPip shrinks the fragment root and animates it toward a bottom corner, and
 * collapsePip animates it back to full size. Both animations feed every frame through
 * animatePipPosition, which moves the root and sets the inner container's margins. A global layout
 * listener tracks the keyboard state, which locks swiping and makes expandPip and handleBackPress
 * close the keypad first.
 */
package com.renvadex.subfragment.live11

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil.dpToPx
import com.renvadex.data.DataManager
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.keypad.KeyPadManager
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.subfragment.live11.ui.ext.Draggable
import com.renvadex.subfragment.live11.ui.ext.setDraggable
import com.renvadex.subfragment.live11.ui.fragment.Live11Fragment
import com.renvadex.subfragment.live11.ui.fragment.Live11FragmentViews
import com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment
import com.renvadex.subfragment.live11.ui.view.Live11DraggableCollapsingView
import com.renvadex.subfragment.live11.util.Live11LogBuilder
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.util.disableCard
import com.renvadex.util.enableCard
import com.renvadex.util.setMarginAll
import com.renvadex.util.setMargins4

/**
 * 11번가 라이브 화면과 PIP 전환을 관리하는 싱글톤 클래스
 */
class Live11Manager {
    // 라이브 방송을 담는 컨테이너 프래그먼트
    lateinit var live11SwipeFragment: LiveSwipeFragment

    /**
     * Intro 레이아웃 내부의 live11OuterContainer 뷰
     */
    private lateinit var live11OuterContainer: View

    // 내부 컨테이너 (마진 제어용)
    private lateinit var live11InnerContainer: View

    /**
     * 키보드 표시 여부 (레이아웃 리스너에서 갱신)
     */
    private var keyboardShown: Boolean = false

    // 입력 가능 상태일 때만 키보드 상태를 추적
    private var inputEnabled : Boolean = false

    /**
     * Filled in lazily by updateKeyboardState on its first run and reused after that.
     */
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Kept so that removeLayoutListener can unregister the same object that addLayoutListener
     * registered. It stays null until addLayoutListener runs.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // PIP 전환 애니메이션의 목표 translationX/Y
    private var targetTranslationX = 0f
    /**
     * During collapsePip these hold the starting translation instead, which each frame scales down
     * toward 0.
     */
    private var targetTranslationY = 0f
    /**
     * Time in milliseconds of the last accepted show or hide request. setMessageUrl (for live gate
     * URLs only) and hideMessageUrl share it, so each can block the other. For example, a show at
     * 1000 followed by a hide at 1300 is a gap of 300, which is under 500, so the hide is dropped.
     */
    private var lastActionTime: Long = 0
    /**
     * Set to true when the expandPip animation ends and to false when the collapsePip animation
     * ends. notifyMessageReceived reads it to decide whether to restore full size before loading.
     */
    var expanding = false

    /**
     * Only expandPip reads this, to choose the target X. LEFT gives 0, and RIGHT places the window
     * against the right edge.
     */
    private var pipPosition: PipPosition = PipPosition.LEFT

    /** PIP 정렬 위치 */
    enum class PipPosition {
        LEFT,
        RIGHT
    }

    /**
     * Only live gate URLs are debounced here, and other URLs always go through. In the full-width
     * layout the broadcast starts only after the collapse animation finishes and posts its
     * callback. Otherwise it starts at once. Exceptions are logged, not rethrown.
     */
    fun setMessageUrl(url: String?) {
        try {
            if (UrlRouter.isLiveGateUrl(url)) {
                val lastMillis = System.currentTimeMillis()
                if (lastMillis - lastActionTime < 500L) {
                    return
                }
                lastActionTime = lastMillis
            }

            if (isFragmentAttached()) {
                collapsePip {
                    showSwipeMessage(url)
                }
            } else {
                showSwipeMessage(url)
            }
            updateIntroLayout()

        } catch (e: Exception) {
            AppLog.logger.error("Live11Manager", e)
        }
    }

    /**
     * Unlike setMessageUrl, this debounces every call, whatever kind of URL it gets.
     */
    fun hideMessageUrl(url: String?) {
        try {
            // 0.5초 이내 중복 호출 방지
            val lastMillis = System.currentTimeMillis()
            if (lastMillis - lastActionTime < 500L) {
                return
            }
            lastActionTime = lastMillis

            if (isFragmentAttached()) {
                collapsePip {
                    hideSwipeMessage(url)
                }
            } else {
                hideSwipeMessage(url)
            }
            updateIntroLayout()
        } catch (e: Exception) {
            AppLog.logger.error("Live11Manager", e)
        }
    }

    /**
     * Uses plain commit, which throws once the activity state is saved. The catch turns that case
     * into a warning log, so the fragment is simply left in place.
     */
    private fun removeLive11Fragment() {
        try {
            val ft = Intro.instance.supportFragmentManager.beginTransaction()
            ft.remove(live11SwipeFragment)
            ft.commit()
        } catch (e: Exception) {
            AppLog.logger.warn("Live11Manager", "FragmentManager destroyed")
        }
    }

    /**
     * Restores full size only if the shrink animation has completed. An empty URL skips loading,
     * but the Intro layout is still updated. A nested LiveSwipeFragment delegates the load to its
     * own current page.
     */
    fun notifyMessageReceived(url: String?) {
        if (isFragmentAttached() && instance?.expanding == true) {
            collapsePip()
        }
        if (StringUtil.isNotEmpty(url)) {
            val fragment = live11SwipeFragment.getCurrentFragment()
            if (fragment is Live11Fragment) {
                fragment.loadUrl(url)
            } else if (fragment is LiveSwipeFragment) {
                fragment.loadUrlInCurrentFragment(url)
            }
        }
        updateIntroLayout()
    }

    /**
     * Empty or null URLs are ignored. The flag passed to playBroadcast is true here and false in
     * hideSwipeMessage.
     */
    fun showSwipeMessage(url: String?) {
        if (StringUtil.isNotEmpty(url)) {
            live11SwipeFragment.playBroadcast(true, url)
        }
    }

    fun hideSwipeMessage(url: String?) {
        if (StringUtil.isNotEmpty(url)) {
            live11SwipeFragment.playBroadcast(false, url)
        }
    }

    companion object {
        /**
         * Null whenever no live screen exists. It is set only by getOrCreate and cleared only by
         * collapseOuterContainer.
         */
        private var instance: Live11Manager? = null

        /**
         * 공유 인스턴스를 생성/획득한다.
         */
        @JvmStatic
        fun getOrCreate(): Live11Manager {
            // Runs first so that a stale instance, whose fragment was removed or hidden, is torn
            // down and a fresh one is built in its place.
            releaseIfDetached()

            if (instance == null) {
                instance = Live11Manager()
                // Any failure while finding the views or committing is logged, and the instance is
                // still returned.
                try {
                    instance?.apply {
                        live11SwipeFragment = LiveSwipeFragment.newInstance()
                        live11OuterContainer = Intro.instance.findViewById(ViewIds.live11OuterContainer)
                        live11InnerContainer = Intro.instance.findViewById(ViewIds.live11InnerContainer)
                        live11OuterContainer.visibility = View.VISIBLE
                        live11InnerContainer.setMarginAll(0)

                        val ft = Intro.instance.supportFragmentManager.beginTransaction()
                        // commitAllowingStateLoss keeps this from throwing when the activity has
                        // already saved its state.
                        ft.replace(ViewIds.live11InnerContainer, live11SwipeFragment)
                        ft.commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    AppLog.logger.error("Live11Manager", e)
                }
            }
            // Never null here, because the branch above assigns it whenever it was null.
            return instance!!
        }

        /** True while a Live11 page is open (an instance exists). */
        @JvmStatic
        fun hasNextPage(): Boolean = instance != null

        /**
         * True only when the swipe fragment reports the full-width layout, and false with no
         * instance. Callers use it to decide whether collapsePip has to run before other work.
         */
        @JvmStatic
        fun isFragmentAttached(): Boolean {
            return instance?.live11SwipeFragment?.isFullWidthLayout() == true
        }

        /**
         * This and isPipMoving only forward a visibility query to the swipe fragment, and both
         * return false when no instance exists.
         */
        @JvmStatic
        fun isPipBusy(): Boolean {
            return instance?.live11SwipeFragment?.isLiveFragmentVisible() == true
        }

        @JvmStatic
        fun isPipMoving(): Boolean {
            return instance?.live11SwipeFragment?.isVodFragmentVisible() == true
        }

        /**
         * Like isCollapsed, this forwards one query to the swipe fragment and returns false
         * without an instance.
         */
        fun hasPendingPip(): Boolean {
            val mgr = instance ?: return false
            return mgr.live11SwipeFragment.isSwipeInProgress()
        }

        fun isCollapsed(): Boolean {
            val mgr = instance ?: return false
            return mgr.live11SwipeFragment.isCoachMarkShowing()
        }

        /**
         * Can be true only while input is enabled, because updateKeyboardState returns early
         * otherwise.
         */
        fun isKeyboardShown(): Boolean {
            val mgr = instance
            return mgr != null && mgr.keyboardShown
        }

        /**
         * Compares with == against the swipe fragment's current live page. It returns false when
         * there is no instance.
         */
        fun isCurrentFragment(fragment: Live11FragmentViews): Boolean {
            val mgr = instance
            return if (mgr != null) {
                mgr.live11SwipeFragment.getCurrentLiveFragment() == fragment
            } else
                false
        }

        /**
         * Does nothing when no instance exists.
         */
        fun updateMessage(url: String?) {
            instance?.run { live11SwipeFragment.loadSwipeUrl(url) }
        }

        @JvmStatic
        fun refreshSwipeFragment() {
            instance?.live11SwipeFragment?.refreshCurrentFragment()
        }

        /**
         * Places the fragment's binding root in the collapsing view, aligned left. It is skipped
         * when there is no instance or no collapsing view.
         */
        fun attachContentToCollapsingView() {
            val mgr = instance ?: return
            val collapsingView = mgr.live11SwipeFragment.getCollapsingView()
            if (collapsingView != null) {
                collapsingView.setContentView(mgr.live11SwipeFragment.getBindingRoot())
                collapsingView.setCollapsePosition(Live11DraggableCollapsingView.CollapsePosition.LEFT)
            }
        }

        /**
         * 입력 상태를 설정한다.
         */
        fun setInputState(enabled: Boolean) {
            // Turning input off also clears keyboardShown, so the flag cannot stay true once
            // tracking stops. Turning it on leaves the flag as it is until the next layout pass.
            instance?.inputEnabled = enabled
            if (!enabled) instance?.keyboardShown = enabled
        }

        /**
         * 프래그먼트가 화면에서 분리된 상태면 인스턴스를 정리한다.
         */
        @JvmStatic
        fun releaseIfDetached() {
            // Tears down only when the fragment's view has been created but the fragment is no
            // longer added or not visible. A fragment that was just committed and has no view yet
            // is kept, so calling getOrCreate right after creating it does not destroy it.
            val mgr = instance ?: return
            val fragment = mgr.live11SwipeFragment
            if ((!fragment.isAdded || !fragment.isVisible) && fragment.isViewCreated()) {
                collapseOuterContainer()
            }
        }

        /**
         * Works only once the fragment view exists. It restores full size if needed with no
         * callback, hides the chat list and has the collapsing view recompute its screen size.
         */
        @JvmStatic
        fun finishExpand() {
            try {
                instance?.takeIf {
                    it.live11SwipeFragment.isViewCreated() }?.let { mgr ->
                    val liveFragment = mgr.live11SwipeFragment.getCurrentLiveFragment()
                    if (isFragmentAttached()) {
                        collapsePip(null)
                    }
                    liveFragment?.run { hideChatList() }
                    mgr.live11SwipeFragment.getCollapsingView()?.refreshScreenSize()
                }
            } catch (e: Exception) {
                AppLog.logger.error("Live11Manager", e)
            }
        }

        /**
         * Delegates to the Intro activity's clearPendingTabDelayed. Show, hide and both
         * transitions call it after they start their work.
         */
        fun updateIntroLayout() {
            Intro.instance.clearPendingTabDelayed()
        }

        /**
         * Runs once the shrink animation ends. It refreshes tracking from the root layout of the
         * current MainNativeFragment, and any other fragment type is ignored.
         */
        private fun reportPipState() {
            try {
                val current = Intro.instance.getCurrentFragment()
                if (current is MainNativeFragment) {
                    Log20Tracker.refreshFromView(current.getRootLayout())
                }
            } catch (e: Exception) {
                AppLog.logger.error("Live11Manager", e)
            }
        }

        /**
         * Returns the view model's pageId for a live page or a VOD page, and null for any other
         * page or when there is no instance.
         */
        fun getCurrentSubtitle(): String? {
            val fragment = instance?.live11SwipeFragment?.getCurrentFragment()
            return if (fragment is Live11Fragment) {
                fragment.viewModel.pageId
            } else if (fragment is Live11VodFragment) {
                fragment.getViewModel().pageId
            } else null
        }

        /**
         * optString with a null fallback gives null when content_area_name is missing. A null
         * dataBody also gives null.
         */
        fun getCurrentLabel(): String? {
            val fragment = instance?.live11SwipeFragment?.getCurrentFragment()
            return if (fragment is Live11Fragment) {
                fragment.viewModel.dataBody?.optString("content_area_name", null)
            } else if (fragment is Live11VodFragment) {
                fragment.getViewModel().dataBody?.optString("content_area_name", null)
            } else null
        }

        /**
         * Returns early in overlay mode or when a browser or history item is current, which leaves
         * nativePart untouched. When showing, requestLayout makes the newly visible part measure
         * again.
         */
        @JvmStatic
        fun setNativePartVisible(visible: Boolean) {
            val componentManager = HbComponentManager.getInstance()
            if (DataManager.getInstance().isOverlayMode()
                || componentManager.getCurrentBrowser() != null
                || componentManager.getCurrentHistoryItem() != null) return

            val nativePart = Intro.instance.findViewById<ViewGroup?>(ViewIds.nativePart)
            if (nativePart != null) {
                if (visible) {
                    nativePart.visibility = View.VISIBLE
                    nativePart.requestLayout()
                } else {
                    nativePart.visibility = View.GONE
                }
            }
        }

        /**
         * The instance is cleared even if the teardown throws, so the next getOrCreate always
         * builds a new one. The event button is refreshed 300 ms later through the hidden
         * container's message queue.
         */
        @JvmStatic
        fun collapseOuterContainer() {
            try {
                instance?.run {
                    removeLive11Fragment()
                    live11OuterContainer.visibility = View.GONE
                    live11OuterContainer.postDelayed({
                        Intro.instance.refreshEventButton()
                    }, 300)
                }
            } catch (e: Exception) {
                AppLog.logger.error("Live11Manager", e)
            }
            instance = null
        }

        /**
         * Height falls back in this order: the measured height (measuring with unspecified specs
         * if it is 0), then the parent's measured height, then the screen content height. Vertical
         * margins are added at the end. For example, measured 0, parent 1800 and margins 16 and 16
         * give 1832. With no instance it returns the content height.
         */
        fun getOuterHeight(): Int {
            return instance?.let { mgr ->
                val v = mgr.live11OuterContainer
                if (v.measuredHeight == 0) v.measure(0, 0)
                var h = v.measuredHeight
                if (h == 0) h = (v.parent as ViewGroup?)?.measuredHeight ?: 0
                if (h == 0) h = ScreenInfo.shared().getContentHeight()
                val mlp = v.layoutParams as? ViewGroup.MarginLayoutParams
                if (mlp != null) h += mlp.topMargin + mlp.bottomMargin
                h
            } ?: ScreenInfo.shared().getContentHeight()
        }

        /**
         * The listener captures mgr, so it keeps updating that manager even after the shared
         * instance changes.
         */
        fun addLayoutListener() {
            val mgr = instance ?: return
            mgr.globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                updateKeyboardState(mgr)
            }
            mgr.live11OuterContainer.viewTreeObserver.addOnGlobalLayoutListener(mgr.globalLayoutListener)
        }

        /**
         * Does nothing without an instance. It removes the listener held in globalLayoutListener.
         */
        fun removeLayoutListener() {
            val mgr = instance ?: return
            mgr.live11OuterContainer.viewTreeObserver.removeOnGlobalLayoutListener(mgr.globalLayoutListener)
        }

        /**
         * On API 35 and above, the keyboard counts as open when the root window insets report the
         * IME as visible with a bottom inset above 0. Below that, it counts as open when the outer
         * container is shorter than the content height minus 100 px. For example, with content
         * 2000 and outer 1200, 1200 < 1900 means open.
         */
        private fun updateKeyboardState(mgr: Live11Manager) {
            try {
                if (!mgr.inputEnabled) return
                if (mgr.inputMethodManager == null) {
                    mgr.inputMethodManager = Intro.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                }
                val imm = mgr.inputMethodManager ?: return
                // In fullscreen IME mode it returns without changing the stored state.
                if (imm.isFullscreenMode) return
                val outerHeight = getOuterHeight()
                val innerHeight = ScreenInfo.shared().getContentHeight() - 100
                val layout = mgr.live11SwipeFragment.getCurrentLiveFragment()
                val isOpenKeyboard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    val insets = instance?.live11SwipeFragment?.view?.let { ViewCompat.getRootWindowInsets(it) }
                    val visible = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
                    val imeHeight = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
                    visible && imeHeight > 0
                } else {
                    outerHeight < innerHeight
                }
                // State changes only on a transition, so the lock and keyboard handling are not
                // reapplied on every layout pass.
                if (isOpenKeyboard) {
                    if (!mgr.keyboardShown) {
                        mgr.keyboardShown = true
                        mgr.live11SwipeFragment.setInteractionLocked(mgr.keyboardShown)
                        layout?.onKeyboardVisibilityChanged(mgr.keyboardShown)
                    }
                } else {
                    if (mgr.keyboardShown) {
                        mgr.keyboardShown = false
                        mgr.live11SwipeFragment.setInteractionLocked(mgr.keyboardShown)
                        layout?.onKeyboardVisibilityChanged(mgr.keyboardShown)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.error("Live11Manager", e)
            }
        }

        /**
         * The error message is shown only for a non-empty URL on a live page. The outer container
         * is collapsed in every case, which also clears the instance.
         */
        fun notifyPipMessage(title: String, url: String) {
            if (StringUtil.isNotEmpty(url)) {
                instance?.let {
                    val layout = it.live11SwipeFragment.getCurrentFragment()
                    if (layout is Live11Fragment) {
                        layout.showErrorMessage(title, url)
                    }
                }
            }
            collapseOuterContainer()
        }

        /**
         * 키보드가 열려 있으면 닫은 뒤 PIP 전환을 다시 시도하고 false를 반환한다.
         */
        fun handleBackPress(): Boolean {
            // Returning true means the keyboard is closed, and expandPip needs that before it
            // proceeds. When the keyboard is open, it hides the keypad, retries expandPip 300 ms
            // later and returns false.
            val mgr = instance
            if (mgr != null && mgr.keyboardShown) {
                KeyPadManager.getInstance().hideKeypad()
                mgr.live11SwipeFragment.getBindingRoot().postDelayed({ expandPip() }, 300)
                return false
            }
            return true
        }

        /**
         * PIP 상태에서 전체 화면으로 되돌린 뒤 콜백을 실행한다.
         */
        fun collapsePip(onFinished: Runnable? = null) {
            // Returns without doing anything if there is no instance or no fragment view.
            // Otherwise it resets margins, turns the chat card off, re-enables accessibility and
            // swiping, and sets the root back to match_parent before it animates.
            try {
                val mgr = instance ?: return
                if (!mgr.live11SwipeFragment.isViewCreated()) return

                val bindingRoot = mgr.live11SwipeFragment.getBindingRoot()
                val layout = mgr.live11SwipeFragment.getCurrentLiveFragment()

                mgr.live11InnerContainer.setMarginAll(0)
                layout?.chatCard?.useCompatPadding = false
                layout?.chatCard?.disableCard()
                HbComponentManager.getInstance().updateAccessibility(true)
                bindingRoot.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

                mgr.live11SwipeFragment.setInteractionLocked(false)
                mgr.live11SwipeFragment.getCollapsingView()?.isClickable = true

                bindingRoot.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                bindingRoot.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                // 현재 translate 값을 애니메이션 시작점으로 저장
                mgr.targetTranslationX = bindingRoot.translationX
                mgr.targetTranslationY = bindingRoot.translationY

                MorphAnimation.startMorphFull(bindingRoot, 0, 200)?.setProgressListener(
                    object : MorphAnimation.MorphProgressListener {
                        override fun onProgress(ratio: Float) {
                            // ratio runs from 0 to 1, so p runs from 1 to 0, and translation and
                            // side margins shrink linearly to 0. For example, a start X of 900 at
                            // ratio 0.25 gives p 0.75 and X 675.
                            val p = 1f - ratio
                            try {
                                val m = (Mobile11stApplication.dp8 * p).toInt()
                                val curX = mgr.targetTranslationX * p
                                val curY = mgr.targetTranslationY * p
                                animatePipPosition(false, m, curX, curY, p)
                            } catch (e: Exception) {
                                AppLog.logger.error("Live11Manager", e)
                            }
                        }

                        override fun onFinished() {
                            try {
                                mgr.expanding = false
                                // Margins are zeroed again because the last progress frame can
                                // leave small values in place, since animatePipPosition skips
                                // frames where the bottom margin reaches 0.
                                mgr.live11InnerContainer.setMarginAll(0)
                                layout?.hideKeyboard()
                                // The callback is posted instead of run directly, so it runs after
                                // the current frame's work.
                                if (onFinished != null) mgr.live11InnerContainer.post(onFinished)
                            } catch (e: Exception) {
                                AppLog.logger.error("Live11Manager", e)
                            }
                        }
                    }
                )

                updateIntroLayout()
            } catch (ex: Exception) {
                AppLog.logger.error("Live11Manager", ex)
            }
        }

        /**
         * 전체 화면에서 PIP 형태로 전환한다.
         */
        @JvmStatic
        fun expandPip() {
            try {
                val mgr = instance
                if (mgr != null && handleBackPress()) {
                    setNativePartVisible(true)
                    Intro.instance.hideEventButton()
                    val bindingRoot = mgr.live11SwipeFragment.getBindingRoot()
                    val layout = mgr.live11SwipeFragment.getCurrentLiveFragment()
                    layout?.prepareForPip()

                    mgr.live11SwipeFragment.hideCoachMark()
                    mgr.live11SwipeFragment.setInteractionLocked(true)
                    mgr.live11SwipeFragment.getCollapsingView()?.isClickable = false

                    bindingRoot.setDraggable(Draggable.STICKY.AXIS_X)

                    // PIP 크기 설정
                    bindingRoot.layoutParams.width = dpToPx(86)
                    bindingRoot.layoutParams.height = dpToPx(152)
                    HbComponentManager.getInstance().updateAccessibility(false)

                    val sideMarginPx = dpToPx(16)
                    val bottomMarginPx = dpToPx(76)
                    // The inner container's current bottom margin, which the Y target below adds
                    // back in.
                    val startingMargin = (mgr.live11InnerContainer.layoutParams as ViewGroup.MarginLayoutParams?)?.bottomMargin ?: 0

                    // 애니메이션 시작 translate 값 저장
                    val curTransX = bindingRoot.translationX
                    val curTransY = bindingRoot.translationY

                    val inLeft = mgr.pipPosition == PipPosition.LEFT
                    // At density 3 and 1080 px wide, RIGHT gives 1080 - 258 - 48 = 774. For Y, an
                    // inner height of 2000, a window of 456, a bottom offset of 228 and a starting
                    // margin of 0 give 1316.
                    mgr.targetTranslationX = if (inLeft) 0f
                        else (ScreenInfo.shared().widthPx - bindingRoot.layoutParams.width - sideMarginPx).toFloat()
                    // 하단 마진 기준 최종 Y 오프셋
                    mgr.targetTranslationY = (mgr.live11InnerContainer.height - bindingRoot.layoutParams.height - bottomMarginPx + startingMargin).toFloat()

                    // 애니메이션이 끝날 때까지 클릭을 무시
                    val animating = booleanArrayOf(true)
                    // p runs from 0 to 1 and interpolates from the current translation to the
                    // target, while the side margins grow to dp8 * p. The shared animating flag
                    // makes the click listener ignore taps until onFinished clears it.
                    MorphAnimation.startMorphFull(bindingRoot, 0, 200)?.setProgressListener(
                        object : MorphAnimation.MorphProgressListener {
                            override fun onProgress(p: Float) {
                                try {
                                    val m = (Mobile11stApplication.dp8 * p).toInt()
                                    val curX = curTransX + (mgr.targetTranslationX - curTransX) * p
                                    val curY = curTransY + (mgr.targetTranslationY - curTransY) * p
                                    animatePipPosition(true, m, curX, curY, p)
                                } catch (e: Exception) {
                                    AppLog.logger.error("Live11Manager", e)
                                }
                            }

                            override fun onFinished() {
                                try {
                                    // Sets the final margins to dp8 on three sides and 68 dp at
                                    // the bottom, switches the chat card on and reports the new
                                    // state for tracking.
                                    mgr.expanding = true
                                    val rootM = Mobile11stApplication.dp8
                                    mgr.live11InnerContainer.setMargins4(rootM, rootM, rootM, dpToPx(68))
                                    animating[0] = false
                                    layout?.chatCard?.useCompatPadding = true
                                    layout?.chatCard?.enableCard(4f, 4f)
                                    reportPipState()
                                } catch (e: Exception) {
                                    AppLog.logger.error("Live11Manager", e)
                                }
                            }
                        }
                    )
                    // Once the animation is over, tapping the small window restores full size and
                    // sends a click tracking event.
                    bindingRoot.setOnClickListener { view ->
                        try {
                            if (!animating[0]) {
                                collapsePip()
                                // Track : PIP 클릭
                                TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_pip.live11")).track(view)
                            }
                        } catch (e: Exception) {
                            AppLog.logger.error("Live11Manager", e)
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLog.logger.error("Live11Manager", ex)
            }
        }

        /**
         * The zero duration makes each progress step's position take effect at once, so the view
         * does not lag behind the morph.
         */
        private fun animatePipPosition(isExpand: Boolean, radius: Int, l: Float, t: Float, alpha: Float) {
            instance?.run {
                live11SwipeFragment.getBindingRoot()
                    .animate()
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .translationX(l)
                    .translationY(t)
                    .x(l).y(t)
                    .setDuration(0)
                    .start()

                var bm = 0
                if (isExpand) {
                    val mlp = live11InnerContainer.layoutParams as ViewGroup.MarginLayoutParams?
                    bm = mlp?.bottomMargin ?: 0
                }
                // The bottom margin is 68 dp scaled by alpha and is applied only when it exceeds
                // bm. While shrinking, bm is the current bottom margin, so that margin only grows.
                // While restoring, bm is 0, so margins are applied until alpha reaches 0. For
                // example, alpha 0.5 gives 34 dp.
                val maxM = (dpToPx(68) * alpha).toInt()
                if (maxM > bm) {
                    live11InnerContainer.setMargins4(radius, radius, radius, maxM)
                }
            }
        }
    }
}
