/*
 * Makes an activity draw edge to edge, using a status bar state and a navigation bar state, each
 * with a string tag, to pick the system bar styles, colour and size two background views and set
 * margins on a content view. Every state setter inverts the boolean _refresh flow. The collector
 * that setup launches on the activity's lifecycle scope responds by re-running enableEdgeToEdge,
 * requesting insets for the view and republishing both states on the public StateFlows. The insets
 * listener that setup installs calls layoutBars, which paints and sizes the background views and
 * returns the margins it applied as consumed insets. Nothing collects _refresh until setup runs,
 * so state changes made before it take visible effect only at the next refresh after setup.
 */
package com.renvadex.util

import android.graphics.Color
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.renvadex.R
import com.renvadex.util.EdgeArea.NotExpandColorEdge
import com.renvadex.util.StatusBarArea.ExpandEdge
import com.renvadex.util.StatusBarArea.NotExpandEdge
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.max

class SystemBarCompat {
    /**
     * Read by the dark-mode lambda of statusBarStyle each time enableEdgeToEdge runs, so its
     * isDark value at that moment decides how the style treats the status bar.
     */
    var statusBarState: StatusBarArea = NotExpandEdge()
        private set

    /**
     * Seeded from statusBarState, which is already set because property initialisers run in
     * declaration order; after this it changes only inside the refresh collector.
     */
    private val _statusBarStates = MutableStateFlow<StatusBarArea>(
        statusBarState
    )

    val statusBarStates: StateFlow<StatusBarArea> = _statusBarStates.asStateFlow()

    /**
     * Both scrims are transparent, so the bar shows whatever is drawn under it, usually the status
     * background view; the lambda ignores its Resources argument.
     */
    private val statusBarStyle: SystemBarStyle = SystemBarStyle.auto(
        Color.TRANSPARENT,
        Color.TRANSPARENT
    ) {
        statusBarState.isDark
    }

    var navigationBarState: EdgeArea = NotExpandColorEdge()
        private set

    private val _navigationBarStates = MutableStateFlow<EdgeArea>(
        navigationBarState
    )

    val navigationBarStates: StateFlow<EdgeArea> = _navigationBarStates.asStateFlow()

    /**
     * Same arrangement as statusBarStyle, driven by navigationBarState.isDark.
     */
    private val navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(
        Color.TRANSPARENT,
        Color.TRANSPARENT
    ) {
        navigationBarState.isDark
    }

    /**
     * Its value carries no meaning: a StateFlow emits only when the value changes, so each refresh
     * request inverts it to make sure the collector gets a new value.
     */
    private val _refresh = MutableStateFlow(false)

    private var lastInsets: Insets = Insets.NONE

    /**
     * Written by the insets listener before layoutBars runs; layoutBars sizes the background views
     * from this field, not from its own parameter.
     */
    private var systemBarInsets: Insets = Insets.NONE

    private var imeAware: Boolean = true

    /**
     * Records which caller set the current status state, so restoreForTag undoes only that
     * caller's change.
     */
    var statusTag: String = ""
        private set

    var navigationTag: String = ""
        private set

    /**
     * Cancelled and replaced on each setup, so one collector at most drives the refresh.
     */
    private var collectJob: Job? = null

    // IME(키보드) 삽입 여부 필요한 화면에서는 onCreate 시점에 활성화 필요. 기본 값은 true;
    fun setImeAware(imeAware: Boolean) {
        // setup overwrites this with its own imeAware argument, so a value set here before setup
        // is lost.
        this.imeAware = imeAware
        _refresh.value = !_refresh.value
    }

    fun setupWithView(activity: AppCompatActivity, view: View?) {
        setup(activity, view)
    }

    /**
     * Without a view no insets listener is installed, so only the bar styles and the state flows
     * are updated.
     */
    fun setupDefault(activity: AppCompatActivity) {
        setup(activity)
    }

    // IME(키보드) 삽입 여부 필요한 화면에서는 onCreate 시점에 활성화 필요. 기본 값은 true;
    fun setup(
        activity: AppCompatActivity,
        view: View? = null,
        statusBarState: StatusBarArea = NotExpandEdge(),
        navigationBarState: EdgeArea = NotExpandColorEdge(),
        imeAware: Boolean = true
    ) {
        this.imeAware = imeAware
        this.statusBarState = statusBarState
        this.navigationBarState = navigationBarState

        // Either lookup returns null when the layout has no such view; layoutBars then skips that
        // background.
        val statusBarBackground = activity.findViewById<View?>(R.id.edge_layout_statusbar_background)
        val navigationBackground =
            activity.findViewById<View?>(R.id.edge_layout_navigation_background)

        enableEdgeToEdge(activity)
        if (view != null) {
            officeInsetsAttach(statusBarBackground, navigationBackground, view)
        }

        if (collectJob?.isActive == true) {
            collectJob?.cancel()
        }

        // A new StateFlow collector first receives the current value, so this body runs once at
        // start and again after each toggle; styles are applied before insets are requested.
        collectJob = activity.lifecycleScope.launch {
            _refresh.collect { flag ->
                enableEdgeToEdge(activity)
                view?.requestApplyInsets()
                _statusBarStates.value = this@SystemBarCompat.statusBarState
                _navigationBarStates.value = this@SystemBarCompat.navigationBarState
            }
        }

        this@SystemBarCompat._refresh.value = !this@SystemBarCompat._refresh.value
    }

    /**
     * Composites color over the NotExpandEdge background, e.g. 0x80000000 over 0xFFFFFFFF gives
     * 0xFF7F7F7F; an expanded status bar or any exception gives transparent.
     */
    fun blendColor(color: Int): Int {
        return try {
            when (statusBarState) {
                is ExpandEdge -> Color.TRANSPARENT
                is NotExpandEdge -> {
                    val background = (statusBarState as NotExpandEdge).backgroundColor
                    ColorUtils.compositeColors(color, background)
                }
            }
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
    }

    /**
     * restoreState feeds this snapshot back through setAllStates, which also starts a refresh.
     */
    fun saveState(): RestoreSystemBar {
        return RestoreSystemBar(
            statusBarArea = statusBarState,
            statusBarAreaTag = statusTag,
            navigationArea = navigationBarState,
            navigationAreaTag = navigationTag
        )
    }

    fun restoreState(restoreData: RestoreSystemBar) {
        setAllStates(
            restoreData.statusBarArea,
            restoreData.statusBarAreaTag,
            restoreData.navigationArea,
            restoreData.navigationAreaTag
        )
    }

    fun restoreForTag(tagForRestore: String) {
        // 복원이 필요한 경우 정의된 키를 토대로 복원을 한다.
        val defaultTag = "defaultRestoreTag:${SystemClock.elapsedRealtime()}"
        if (tagForRestore == statusTag && tagForRestore == navigationTag) {
            // setDefaultStates stores tagForRestore in both tags, and the two lines below replace
            // it. Example: both tags are "dialog", so restoreForTag("dialog") resets both bars and
            // both tags become defaultTag.
            setDefaultStates(
                NotExpandEdge(),
                NotExpandColorEdge(),
                tagForRestore
            )
            statusTag = defaultTag
            navigationTag = defaultTag
        } else if (tagForRestore == statusTag) {
            setStatusState(
                NotExpandEdge(),
                tagForRestore
            )
            statusTag = defaultTag
        } else if (tagForRestore == navigationTag) {
            setNavigationState(
                NotExpandColorEdge(),
                tagForRestore
            )
            navigationTag = defaultTag
        }
    }

    fun setNavigationState(navigationArea: EdgeArea, navigationAreaTag: String) {
        navigationTag = navigationAreaTag
        navigationBarState = navigationArea
        _refresh.value = !_refresh.value
    }

    fun setStatusState(statusBarArea: StatusBarArea, statusAreaTag: String) {
        statusTag = statusAreaTag
        statusBarState = statusBarArea
        _refresh.value = !_refresh.value
    }

    fun setDefaultStates(
        statusBarArea: StatusBarArea,
        naviArea: EdgeArea,
        defaultRestoreTag: String
    ) {
        setAllStates(statusBarArea, defaultRestoreTag, naviArea, defaultRestoreTag)
    }

    /**
     * All four fields are set before a single toggle, so the collector republishes both states
     * together.
     */
    fun setAllStates(
        statusBarArea: StatusBarArea,
        statusAreaTag: String,
        naviArea: EdgeArea,
        naviTag: String
    ) {
        statusTag = statusAreaTag
        navigationTag = naviTag
        statusBarState = statusBarArea
        navigationBarState = naviArea
        _refresh.value = !_refresh.value
    }

    /**
     * The status state is resolved only inside the NotExpandColorEdge branch, so it is left as it
     * is when the navigation state is any other EdgeArea.
     */
    fun resetStates() {
        when (val navi = navigationBarState) {
            is NotExpandColorEdge -> {
                navigationBarState = navi.resolveEdge()

                when (val status = statusBarState) {
                    is ExpandEdge -> {
                        onStatusBarExpanded()
                    }

                    is NotExpandEdge -> {
                        statusBarState = status.resolveEdge()
                    }
                }
            }
        }
    }

    // An expanded status bar has no background colour, so there is nothing to resolve for it.
    private fun onStatusBarExpanded() = Unit

    fun enableEdgeToEdge(activity: AppCompatActivity) {
        // Runs first so that the style lambdas read the resolved states; this method runs from
        // setup and again on every refresh.
        resetStates()
        activity.enableEdgeToEdge(
            statusBarStyle = statusBarStyle,
            navigationBarStyle = navigationBarStyle
        )
        applyNavigationBarContrastFix(activity)
    }

    private fun applyNavigationBarContrastFix(activity: AppCompatActivity) {
        // isNavigationBarContrastEnforced exists only from API 29; turning it off stops the system
        // drawing its own scrim over the navigation background view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        activity.window.isNavigationBarContrastEnforced = false
    }

    private fun officeInsetsAttach(
        statusBarBackground: View?,
        navigationBackground: View?,
        view: View
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBarInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            ).run {
                Insets.of(left, top, right, bottom)
            }

            this@SystemBarCompat.systemBarInsets = systemBarInsets

            // With imeAware off the keyboard height is ignored, so the bottom margin stays at the
            // navigation bar height.
            val imeInsets = if (imeAware) {
                insets.getInsets(WindowInsetsCompat.Type.ime())
            } else {
                Insets.NONE
            }

            // The insets that layoutBars turned into margins are subtracted, so child views do not
            // apply them a second time.
            insets.inset(
                layoutBars(
                    view = view,
                    statusBarBackground = statusBarBackground,
                    navigationBackground = navigationBackground,
                    systemBarInsets = systemBarInsets,
                    imeInsets = imeInsets
                )
            )
        }
    }

    /**
     * The view's layout params must be MarginLayoutParams, or the cast below throws.
     */
    fun layoutBars(
        view: View,
        statusBarBackground: View?,
        navigationBackground: View?,
        systemBarInsets: Insets,
        imeInsets: Insets
    ): Insets {
        // ----- STATUS -----
        val statusInset = when (val state = statusBarState) {
            is ExpandEdge -> {
                // Expanded means content draws under the status bar, so the top margin is 0 and
                // the background is hidden.
                statusBarBackground?.visibility = View.GONE
                0
            }

            is NotExpandEdge -> {
                val resolvedState = state.resolveEdge()
                // Written back so that later reads, such as blendColor and the status style
                // lambda, see the resolved state.
                statusBarState = resolvedState
                statusBarBackground?.let { background ->
                    background.setBackgroundColor(resolvedState.backgroundColor)

                    // A zero top inset, for example when the status bar is hidden, hides the
                    // background instead of giving it zero height.
                    if (this@SystemBarCompat.systemBarInsets.top > 0) {
                        background.visibility = View.VISIBLE

                        // 높이 새로 지정 (현재 높이랑 다를 때만)
                        if (background.height != this@SystemBarCompat.systemBarInsets.top) {
                            val lp = background.layoutParams as ViewGroup.LayoutParams

                            lp.height = this@SystemBarCompat.systemBarInsets.top

                            background.layoutParams = lp
                        }
                    } else {
                        background.visibility = View.GONE
                    }
                }
                systemBarInsets.top
            }
        }

        // ----- NAVIGATION -----
        val navigationInset = when (val state = navigationBarState) {
            is NotExpandColorEdge -> {
                // 색 결정 + 이전 관측 상태 저장
                val resolvedState = state.resolveEdge()
                navigationBarState = resolvedState

                navigationBackground?.let { background ->
                    background.setBackgroundColor(resolvedState.backgroundColor)

                    // Same sizing rule as the status background, applied to the bottom inset.
                    if (this@SystemBarCompat.systemBarInsets.bottom > 0) {
                        background.visibility = View.VISIBLE

                        // 높이 새로 지정 (현재 높이랑 다를 때만)
                        if (background.height != this@SystemBarCompat.systemBarInsets.bottom) {
                            val lp = background.layoutParams as ViewGroup.LayoutParams

                            lp.height = this@SystemBarCompat.systemBarInsets.bottom

                            background.layoutParams = lp
                        }
                    } else {
                        background.visibility = View.GONE
                    }
                }

                // The larger value is used: with a 48px navigation bar and a 300px keyboard the
                // margin is 300, and it returns to 48 once the keyboard closes.
                max(systemBarInsets.bottom, imeInsets.bottom)
            }
        }

        // Side insets are returned as consumed and applied as the side margins below.
        val combined = Insets.of(
            systemBarInsets.left,
            statusInset,
            systemBarInsets.right,
            navigationInset
        )

        val lp = view.layoutParams as MarginLayoutParams

        lp.leftMargin = combined.left
        lp.topMargin = combined.top
        lp.bottomMargin = combined.bottom
        lp.rightMargin = combined.right
        // Reassigning layoutParams requests a new layout with the updated margins.
        view.layoutParams = lp
        return combined
    }

    companion object {

        /**
         * A variant that does not use the bar states: top and bottom margins follow the system bar
         * insets and side margins are zero; a null view does nothing, and failures are only
         * logged.
         */
        fun installInsetsListener(view: View?) {
            if (view == null) return

            try {
                // 인셋 콜백 등록
                ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                    applyInitialInsets(v, insets)
                }

                // 즉시 인셋 적용 요청
                view.requestApplyInsets()
            } catch (e: Exception) {
                Logger.e("SystemBarCompat", e)
            }
        }

        private fun applyInitialInsets(
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            return try {
                // 현재 status+navi inset 가져옴
                val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                view.updateLayoutParams<MarginLayoutParams> {
                    // status/navi 높이만큼 margin 주기
                    leftMargin = 0
                    topMargin = inset.top
                    bottomMargin = inset.bottom
                    rightMargin = 0
                }
                // Only top and bottom are consumed, matching the margins set above, so left and
                // right insets still reach child views.
                insets.inset(Insets.of(0, inset.top, 0, inset.bottom))
            } catch (e: Exception) {
                Logger.e("SystemBarCompat", e)
                // On failure the elvis operator returns the original insets, so child views still
                // receive all of them.
                null
            } ?: insets
        }
    }
}
