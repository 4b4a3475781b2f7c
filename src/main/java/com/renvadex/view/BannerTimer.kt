/*
 * Shows a dismissible promotional banner whose countdown runs to a timer.endDate taken from JSON,
 * and keeps it shown or hidden as the surrounding screen changes. The flow starts in setup(),
 * which can stop early and call release(). Otherwise it builds the blur, background, countdown
 * pill, styled text and click handlers, then calls show(). After that, a global-layout listener,
 * window-visibility changes and the static checkAllVisibility() all go through checkVisibility().
 * That method compares canShow() with the cached lastVisible, so the view is updated and an
 * impression is logged only when the answer changes. The countdown, a user close and a detach all
 * end in release(), which resets state and clears the static INSTANCE.
 */
package com.renvadex.view

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BannerTimerBinding2
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.gnb.SubToolbarMain
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import eightbitlab.com.blurview.BlurTarget
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

/**
 * BannerTimer 컨트롤러
 *
 * 구조
 * - BlurTarget
 *   - 전달받지 못하면 blur no-op
 * - 투명도/색상
 *   - bgColor + colorAlpha에서 배경색 + 배경 알파를 함께 생성
 * - 가시성
 *   - onGlobalLayout / onWindowVisibilityChanged에서 checkVisibility()로 제어
 * - 일괄 관리
 *   - 인스턴스를 static으로 보관
 *   - checkAllVisibility() 한 줄로 재평가
 */
class BannerTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /** 타이머 배너의 레이아웃과 바인딩 */
    private val binding: BannerTimerBinding2 =
        BannerTimerBinding2.inflate(LayoutInflater.from(context), this, true)

    /** 타이머 배너 카운트다운 */
    private var countDownTimer: CountDownTimer? = null

    /** 현재 화면에 표시 중인 배너 데이터(JSONObject) */
    private var bannerData: JSONObject? = null

    /** 사용자가 닫기를 눌렀는지 여부(프로세스 메모리에만 유지) */
    private var closedByUser = false

    /** 배너를 show 할 차례인 Fragment */
    private var ownerFragment: MainNativeFragment? = null

    /** 전달받은 BlurTarget */
    private var blurTarget: BlurTarget? = null

    /** Blur 설정 성공 여부 */
    private var blurEnabled: Boolean = false

    /** 마지막으로 결정한 가시성(Boolean) - onGlobalLayout 동작을 최소화 */
    private var lastVisible: Boolean? = null

    /** globalLayout 리스너 연결용(추가/해제 로직 통일) */
    private var viewTreeObserver: ViewTreeObserver? = null

    /** 닫기 기록에 사용하는 pageId */
    private var pageId: String = ""

    /**
     * Runs on every layout pass of the whole tree; checkVisibility's lastVisible cache makes
     * repeat calls return early, including the pass triggered by its own visibility change.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        checkVisibility()
    }

    /**
     * Opened only on first use, which is saveClosedDate(); isClosedByUser() opens the same
     * PREFS_NAME file itself because it is static.
     */
    private val prefsLazy = lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }
    private fun getPrefs(): SharedPreferences = prefsLazy.value

    /**
     * 가시성을 변경하고 blur 상태도 함께 갱신
     * 배너 가시성 변경에 따라 FloatingButton 위치를 자동 보정
     */
    private fun setViewVisible(visible: Boolean) {
        // Both the inner root and this FrameLayout are set, so a GONE banner takes no space in its
        // parent. Errors are swallowed, so a failed update leaves the previous visibility in
        // place.
        try {
            val goneVisible = if (visible) View.VISIBLE else View.GONE

            // bannerTimerRoot의 visibility를 직접 제어합니다.
            binding.bannerTimerRoot.visibility = goneVisible

            this.visibility = goneVisible

            // BlurView 자체의 visibility보다는 '블러 연산을 활성/비활성' 합니다.
            binding.bannerTimerBlur.c(visible && blurEnabled)

            // 배너 가시성 변경에 따라 FloatingButton 위치를 자동 보정합니다.
            adjustFloatingButtons(visible)
        } catch (e: Throwable) {
            // no-op
        }
    }

    /**
     * 배경 색상과 배경 알파 적용
     * - bannerTimerBlur.d(...)에 알파가 적용된 색상 전달
     * - blur가 적용되지 않은 경우 배경색에도 직접 반영
     */
    private fun setupBannerBackground(data: JSONObject) {
        // Both keys have defaults, so a block without colour fields still gets a tinted
        // background.
        val bgColor = data.optString("backgroundColor", "#FFE8ED")
        val colorAlpha = data.optInt("colorAlpha", 90)

        // An unparsable backgroundColor falls back to the same default string rather than to -1;
        // -1 is used only if that default itself fails to parse.
        val opaque = parseColor(bgColor, parseColor("#FFE8ED", -1))
        // Maps a 0–100 percentage to a 0–255 alpha with integer division. For example, 90 gives
        // 22950/100 = 229, 150 gives 382 and is clamped to 255, and -5 is clamped to 0.
        val a = (colorAlpha * 255 / 100).coerceIn(0, 255)
        val overlay = ColorUtils.setAlphaComponent(opaque, a)

        binding.bannerTimerBlur.d(overlay)

        // Depends on setupBlur() having run first, which is why setup() calls it before this
        // method.
        if (blurEnabled) {
            // blur가 되는 경우: 픽셀 배경은 투명
            binding.bannerTimerBlur.setBackgroundColor(0)
        } else {
            // blur 실패 대비: overlay를 픽셀 배경에도 직접 반영
            binding.bannerTimerBlur.setBackgroundColor(overlay)
        }

        AppLog.logger.debug(
            "BannerTimer",
            "setupBannerBackground() bgColor=$bgColor colorAlpha=$colorAlpha blur=$blurEnabled"
        )
    }

    /**
     * Blur 설정
     * - Blur 설정 성공/실패를 blurEnabled로 저장
     */
    private fun setupBlur(target: BlurTarget?) {
        val blurView = binding.bannerTimerBlur
        // With no target the blur flag is false, so setupBannerBackground paints the overlay
        // colour directly instead.
        if (target == null) {
            blurView.c(false)
            blurEnabled = false
            AppLog.logger.debug("BannerTimer", "setupBlur() BlurTarget=null -> blur disabled")
            return
        }

        try {
            val radius = 5f

            // Is null when the context is not an Activity, and that null is passed on as is.
            val windowBackground = (context as? Activity)
                ?.window
                ?.decorView
                ?.background

            blurView
                .e(target)
                .f(windowBackground)
                .c(radius)

            blurView.c(true)
            blurEnabled = true

            AppLog.logger.debug("BannerTimer", "setupBlur() applied radius=$radius")

        } catch (e: Exception) {
            // A failure here leaves blurEnabled false, so the banner still gets a solid overlay
            // background.
            blurEnabled = false
            AppLog.logger.debug("BannerTimer", "setupBlur() failed: ${e.message}")
        }
    }

    /**
     * 클릭 이벤트 연결(링크 이동 / 닫기)
     */
    private fun setupClickListeners(data: JSONObject) {
        // Captured once per setup call; calling setup again replaces both listeners with ones that
        // capture the new data.
        val linkUrl = data.optString("linkUrl", "")
        AppLog.logger.debug("BannerTimer", "setupClickListeners() linkUrl=$linkUrl")

        binding.bannerTimerContainer.setOnClickListener {
            // The click log is sent before the link opens; if sendClickLog throws, the link is not
            // opened because both are in the same try.
            try {
                sendClickLog()
                if (linkUrl.isNotBlank()) {
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logThrowable(e)
            }
        }

        // Closing records today's date per pageId, so the banner stays hidden until the local date
        // changes.
        binding.bannerTimerCloseTouchArea.setOnClickListener {
            close()
        }
    }

    /**
     * 텍스트 구성
     */
    private fun setupText(data: JSONObject) {
        val textArray = data.optJSONArray("text")
        // When the array is missing, the TextView keeps whatever text it already had.
        if (textArray == null) {
            AppLog.logger.debug("BannerTimer", "setupText() text array is null")
            return
        }

        val ssb = SpannableStringBuilder()
        for (i in 0 until textArray.length()) {
            // Entries that are not objects or have blank text add nothing, so no empty span is
            // created.
            val item = textArray.optJSONObject(i) ?: continue
            val text = item.optString("text")
            if (text.isBlank()) continue

            // Each span covers only this item's characters, from start to the new end.
            // EXCLUSIVE_EXCLUSIVE keeps later appends from taking on its style.
            val start = ssb.length
            ssb.append(text)

            val colorStr = item.optString("color", "#333333")
            // A colour without a leading '#' is not applied, and neither is one that fails to
            // parse; the text then keeps the layout's own colour.
            if (!colorStr.isBlank() && colorStr.startsWith("#")) {
                try {
                    ssb.setSpan(
                        ForegroundColorSpan(Color.parseColor(colorStr)),
                        start,
                        ssb.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (ignored: Throwable) {
                }
            }

            val bold = item.optBoolean("isBold", false)
            if (bold) {
                ssb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    ssb.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.bannerTimerText.text = ssb
        AppLog.logger.debug("BannerTimer", "setupText() result='$ssb'")
    }

    /**
     * 카운트다운 타이머(endDate 기준) 구성 및 시작
     */
    private fun setupTimer(timerJson: JSONObject) {
        val remainingMs = getRemainingMs(timerJson)
        AppLog.logger.debug("BannerTimer", "setupTimer() remainingMs=$remainingMs")

        // If endDate cannot be parsed, the remaining time is 0, so only the countdown pill is
        // hidden and the rest of the banner can still show.
        if (remainingMs <= 0L) {
            binding.bannerTimerTimer.visibility = View.GONE
            return
        }

        setupTimerPill(timerJson)
        startTimer(remainingMs)
    }

    /**
     * 타이머 배경(그라데이션 pill) 구성
     */
    private fun setupTimerPill(timerJson: JSONObject) {
        try {
            val textColor = timerJson.optString("textColor", "#FFFFFF")
            val colorAlpha = timerJson.optInt("colorAlpha", 100)
            // Bold is the default for the countdown text, unlike the message items, whose isBold
            // defaults to false.
            val bold = timerJson.optBoolean("isBold", true)

            binding.bannerTimerTimer.setTextColor(parseColor(textColor, Color.WHITE))
            binding.bannerTimerTimer.typeface = Typeface.create(Typeface.DEFAULT, if (bold) Typeface.BOLD else Typeface.NORMAL)

            val colors = parseGradationColors(timerJson)
            val padding = PuiUtil.dpToPx(6)
            // Without gradient colours the pill has no background but keeps the same horizontal
            // padding, so the text position does not change.
            if (colors == null) {
                binding.bannerTimerTimer.background = null
                binding.bannerTimerTimer.setPadding(padding, 0, padding, 0)
                AppLog.logger.debug("BannerTimer", "setupTimerPill() no background")
            } else {
                // A 100dp radius is larger than half the pill's height, so the ends come out fully
                // rounded.
                val radius = PuiUtil.dpToPx(100).toFloat()

                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    colors
                ).apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = radius
                    // Uses the same percentage-to-alpha conversion as the banner background; the
                    // default of 100 gives 255.
                    alpha = (colorAlpha * 255 / 100).coerceIn(0, 255)
                }

                binding.bannerTimerTimer.background = drawable
                binding.bannerTimerTimer.setPadding(padding, 0, padding, 0)

                AppLog.logger.debug("BannerTimer", "setupTimerPill() colors.size=${colors.size} alpha=$colorAlpha radius=$radius")
            }

            binding.bannerTimerTimer.visibility = View.VISIBLE

        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    /**
     * 카운트다운 타이머 시작
     */
    fun startTimer(remainingMs: Long) {
        try {
            // Cancels any previous countdown first, so only one timer ever drives the text and
            // onFinish.
            countDownTimer?.cancel()
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "startTimer() cancel previous failed: ${e.message}")
        }
        countDownTimer = null

        // Writes the starting value right away, so the pill does not wait for the first tick to
        // show the remaining time.
        updateTimerText(remainingMs)

        try {
            // If the timer cannot be built or started, the pill is hidden and the rest of the
            // banner stays.
            countDownTimer = BannerCountDownTimer(remainingMs, this).apply { start() }
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "startTimer() failed: ${e.message}")
            countDownTimer = null
            try {
                binding.bannerTimerTimer.visibility = View.GONE
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * 1초 간격으로 타이머 텍스트를 갱신하고, 종료 시 배너를 해제
     */
    class BannerCountDownTimer(millisInFuture: Long, private val timer: BannerTimer) : CountDownTimer(millisInFuture, 1000) {
        /**
         * Ticks about once per second with the remaining milliseconds.
         */
        override fun onTick(millisUntilFinished: Long) {
            try {
                timer.updateTimerText(millisUntilFinished)
            } catch (e: Exception) {
                AppLog.logger.debug("BannerTimer", "timer onTick() error: ${e.message}")
            }
        }

        override fun onFinish() {
            try {
                AppLog.logger.debug("BannerTimer", "timer onFinish() endDate reached -> release banner")
                // When the countdown ends, the whole banner is released and removed from its
                // parent. This happens whether or not it is visible.
                timer.release(removeFromParent = true)
            } catch (e: Exception) {
                AppLog.logger.debug("BannerTimer", "timer onFinish() error: ${e.message}")
            }
        }
    }

    /**
     * 타이머 텍스트(HH:MM:SS) 업데이트
     */
    private fun updateTimerText(remainMillis: Long) {
        try {
            // Integer division truncates. For example, 3,725,999 ms gives 3725 s, which is 1 h, 2
            // min, 5 s and shows as "01:02:05". Hours are not capped, so 90,000 s shows as
            // "25:00:00".
            val totalSeconds = remainMillis / 1000
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            binding.bannerTimerTimer.text = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "updateTimerText() error: ${e.message}")
        }
    }

    /**
     * 배너 루트의 bottom margin을 기본 margin과 맞춥니다.
     */
    fun syncBottomMargin() {
        // Only MarginLayoutParams are adjusted; with any other parent type this does nothing.
        val params = layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            val newMargin = SubToolbarMain.getBottomMargin()
            // The params are written back only when the value differs, because setting
            // layoutParams requests a new layout.
            if (params.bottomMargin != newMargin) {
                params.bottomMargin = newMargin
                layoutParams = params
                AppLog.logger.debug("BannerTimer", "syncBottomMargin() newMargin=$newMargin")
            }
        }
    }

    /**
     * 배너 가시성에 따라 FloatingButton 컨테이너의 bottom margin을 보정합니다.
     * - 배너 높이를 아직 측정하지 못했으면 48dp 사용
     */
    fun adjustFloatingButtons(bannerVisible: Boolean) {
        try {
            val activity = context as? Activity
            // Looks the container up from the Activity, so this does nothing when the context is
            // not an Activity or the view is absent.
            val view = activity?.findViewById<View>(ViewIds.mainBrowserBtnTopContainer)
            val params = view?.layoutParams as? ViewGroup.MarginLayoutParams
            if (view != null && params != null) {
                val baseMargin = SubToolbarMain.getBottomMargin()
                // Before the first measure, measuredHeight is 0, so 48dp is used. For example, a
                // base of 100px with a measured height of 150px gives 250px while the banner is
                // visible and 100px when it is hidden.
                val bannerHeight = measuredHeight.takeIf { it > 0 } ?: PuiUtil.dpToPx(48)
                val newMargin = if (bannerVisible) baseMargin + bannerHeight else baseMargin
                if (params.bottomMargin != newMargin) {
                    params.bottomMargin = newMargin
                    view.layoutParams = params
                    AppLog.logger.debug(
                        "BannerTimer",
                        "adjustFloatingButtons() bannerVisible=$bannerVisible baseMargin=$baseMargin bannerH=$bannerHeight newMargin=$newMargin"
                    )
                }
            }
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "adjustFloatingButtons() error: ${e.message}")
        }
    }

    /**
     * timer.endDate를 기준으로 남은 시간(ms)을 계산합니다.
     */
    fun getRemainingMs(timerJson: JSONObject): Long {
        // A missing endDate becomes an empty string, which fails to parse, so the result is 0.
        return Companion.getRemainingMs(timerJson.optString("endDate", ""))
    }

    /**
     * 조건 체크, 화면 가시성 평가
     * - onGlobalLayout에서 상시 호출
     * - lastVisible과 결과가 달라졌을 때만 반영(setViewVisible / sendImpressionLog)
     */
    fun checkVisibility() {
        try {
            val desired = canShow()
            // The first call always passes this check, because lastVisible starts as null and is
            // reset to null by release().
            if (lastVisible == desired) return
            lastVisible = desired

            AppLog.logger.debug("BannerTimer", "checkVisibility() desired=$desired")
            setViewVisible(desired)

            // An impression is logged only on a change to visible; sendImpressionLog also skips
            // data already marked as sent.
            if (desired) {
                sendImpressionLog()
            }

        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "checkVisibility() failed: ${e.message}")
            try {
                // Hides the banner after any error, but leaves lastVisible as it is.
                setViewVisible(false)
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * 사용자 닫기 처리
     * - 오늘 날짜 기준 닫기 마킹 저장
     * - release(true)로 즉시 정리(리소스 해제)
     */
    fun close() {
        try {
            // Each step is tried in turn and stops at the first error, but release() below runs in
            // every case.
            closedByUser = true
            saveClosedDate()
            sendCloseLog()
            AppLog.logger.debug("BannerTimer", "close() user closed, saved to prefs")
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "close() failed: ${e.message}")
        }
        release(removeFromParent = true)
    }

    /**
     * canShow()
     * - bannerData 여부
     * - closedByUser(닫기)
     * - owner 탭 가시성
     * - Intro 상태 / 매니저에 열린 항목 여부
     * - 형제 뷰가 가릴 때 배너 감춤
     * - 오버레이(더보기 / Search) 열림 여부
     * - 위 조건 순차적으로 체크
     */
    fun canShow(): Boolean {
        // The checks run from cheapest to costliest and stop at the first one that fails.
        if (bannerData == null) return false
        if (closedByUser) return false

        // owner 탭 가시성
        if (!isOwnerTabVisible()) return false

        // Intro가 멈춘 상태면 감춤
        val intro = Intro.instance
        // When Intro.instance is null, this check passes and the remaining checks decide.
        if (intro != null && intro.wasPaused) return false

        // 매니저에 열려 있는 항목이 있으면 감춤
        if (HbComponentManager.getInstance().getCurrentHistoryItem() != null) return false
        // An open history item or browser in the manager hides the banner.
        if (HbComponentManager.getInstance().getCurrentBrowser() != null) return false

        // 형제 뷰가 전면을 가리는 경우 숨김
        if (isCoveredByOuterOverlay()) return false

        // 오버레이(더보기/검색) 열림
        return !isAnyOverlayOpen()
    }

    /**
     * 오버레이(More/Search) 열림 여부를 체크해서 반환합니다.
     * - Intro가 null이면 overlay 없음으로 처리
     */
    fun isAnyOverlayOpen(): Boolean {
        try {
            // No Intro means no overlay, and any exception also counts as no overlay.
            val intro = Intro.instance ?: return false
            if (intro.isMoreArrowSelected()) return true
            val sv = intro.getSearchView()
            return sv != null && sv.isSearchMainVisible() == true
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "isAnyOverlayOpen() failed: ${e.message}")
            return false
        }
    }


    /**
     * 부모 컨테이너의 상위 뷰에서 형제 뷰가 화면 대부분을 가리는 경우를 감지합니다.
     *
     * - 한계: 단순 화면 크기 + 가시성 기반으로만 감지하므로, 투명 오버레이 등에서는 오작동 가능성이 있습니다.
     */
    fun isCoveredByOuterOverlay(): Boolean {
        try {
            // Checks siblings two levels up: the parent of the container that holds this view.
            val myContainer = parent as? ViewGroup ?: return false
            val pageContainer = myContainer.parent as? ViewGroup ?: return false

            val pageW = pageContainer.width
            val pageH = pageContainer.height
            // Before the page container has a size, the banner is treated as not covered.
            if (pageW <= 0 || pageH <= 0) return false

            val childCount = pageContainer.childCount
            for (i in 0 until childCount) {
                val child = pageContainer.getChildAt(i)
                if (child === this) continue

                // root_layout(탭 루트)은 무시
                if (child.id == ViewIds.root_layout) continue

                if (child.visibility != VISIBLE) continue

                // Only visible siblings count. A sibling covers the page when it is at least half
                // the page height and at least 90% of its width. For example, on a 1080×2000 page
                // it needs a height of 1000 or more and a width of 972 or more.
                val coversEnoughHeight = child.height >= (pageH / 2)
                val coversEnoughWidth  = child.width  >= (pageW * 9 / 10)

                if (coversEnoughHeight && coversEnoughWidth) {
                    AppLog.logger.debug("BannerTimer", "isCoveredByOuterOverlay() covered by ${child.javaClass.simpleName} id=${child.id}")
                    return true
                }
            }
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "isCoveredByOuterOverlay() failed: ${e.message}")
        }
        return false
    }

    /**
     * 실제 현재 탭이 owner가 아니면 표시하지 않습니다.
     */
    fun isOwnerTabVisible(): Boolean {
        // Before setup, or after release, there is no owner, so the banner never shows.
        val owner = ownerFragment ?: return false
        return try {
            // Intro의 현재 Fragment와 비교
            val currentFragment = Intro.instance?.getCurrentFragment()
            // Compares by reference, so another instance of the same fragment class does not
            // match.
            currentFragment === owner
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "isOwnerTabVisible() exception: ${e.message}")
            false
        }
    }

    /**
     * 레이아웃 변화 감지 등록
     *
     * - ViewTreeObserver.onGlobalLayout에서 상시 checkVisibility() 호출
     * - bottom margin 동기화
     */
    override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()

            try {
                // Removes the listener from any observer saved earlier before adding it again, so
                // re-attaching does not register it twice.
                val old = viewTreeObserver
                if (old != null && old.isAlive) {
                    old.removeOnGlobalLayoutListener(globalLayoutListener)
                }
            } catch (ignored: Throwable) {
                // no-op
            }

            // The private field named viewTreeObserver takes precedence over View's synthetic
            // property. The explicit getViewTreeObserver() call is what fetches the live observer.
            viewTreeObserver = getViewTreeObserver()
            viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

            // root margin 자동 보정
            syncBottomMargin()
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    /**
     * Detach 시 리스너 제거 + 리소스 정리
     */
    override fun onDetachedFromWindow() {
        try {
            val vto = viewTreeObserver
            if (vto != null && vto.isAlive) {
                vto.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        } catch (ignored: Throwable) {
            // no-op
        }
        viewTreeObserver = null

        // Resets state without removeView, since the view is already being detached. This also
        // runs when the detach was caused by release(true) itself.
        release(removeFromParent = false)
        super.onDetachedFromWindow()
    }

    /**
     * 창 가시성 변경 시 상태 재평가
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Can run before setup(); canShow() is then false, so the view is hidden.
        checkVisibility()
    }

    /**
     * release/reset
     *
     * - 배너 타이머 카운트다운 취소
     * - 각종 필드 초기화
     */
    fun release(removeFromParent: Boolean = true) {
        try {
            try {
                countDownTimer?.cancel()
            } catch (e: Exception) {
                AppLog.logger.debug("BannerTimer", "release() cancel failed: ${e.message}")
            }

            // The state below is cleared, so canShow() returns false until setup() is called
            // again.
            countDownTimer = null

            ownerFragment = null
            blurTarget = null

            bannerData = null
            closedByUser = false
            // Resetting the cache lets the next checkVisibility() apply its result even when it
            // matches the last one.
            lastVisible = null

            // FloatingButton 위치 원복
            try { adjustFloatingButtons(false) } catch (ignored: Throwable) {}

            try {
                binding.bannerTimerBlur.c(false)
            } catch (ignored: Throwable) {
            }
            blurEnabled = false
            // Clears the static reference only if it still points at this view, so a newer banner
            // set up later is kept.
            if (INSTANCE === this) {
                INSTANCE = null
            }

            // Is true for close(), the end of the countdown and setup's early exits; it is false
            // for detach.
            if (removeFromParent) {
                val p = parent as? ViewGroup
                if (p != null) {
                    p.removeView(this)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "release() failed: ${e.message}")
        }
    }

    /**
     * 위치 필드(L1~L3) 제거
     */
    fun addPositionFields(log: TrackingLog) {
        // Strips the three position fields from each click, close and impression log before it is
        // sent.
        log.removeField(Log20BodyField.POSITION_L1)
        log.removeField(Log20BodyField.POSITION_L2)
        log.removeField(Log20BodyField.POSITION_L3)
    }

    /**
     * gradationColors 배열을 색상 배열로 변환합니다.
     * - 1색이면 같은 색을 두 번 사용
     */
    fun parseGradationColors(timerJson: JSONObject): IntArray? {
        // Returns null for a missing or empty array and when every entry is blank; setupTimerPill
        // then draws no background.
        val arr = timerJson.optJSONArray("gradationColors") ?: return null
        if (arr.length() == 0) return null

        val list = mutableListOf<Int>()
        for (i in 0 until arr.length()) {
            val s = arr.optString(i)
            if (s.isBlank()) continue
            // An entry that is present but cannot be parsed uses the fixed fallback colour instead
            // of being skipped.
            list.add(parseColor(s, 0xFFFF0038.toInt()))
        }
        if (list.isEmpty()) return null
        // GradientDrawable needs at least two colours, so a single colour is doubled. For example,
        // ["#112233"] becomes two copies of that colour.
        if (list.size == 1) list.add(list[0]) // 단색도 gradient로 처리
        return list.toIntArray()
    }

    /**
     * 오늘 날짜를 pageId별 닫기 기록으로 저장합니다.
     */
    fun saveClosedDate() {
        // Is saved per pageId, so closing on one page does not hide the banner on another.
        val key = "closed_date_$pageId"
        // The date uses the device's default time zone, which is the same format isClosedByUser
        // compares against.
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(System.currentTimeMillis())
        getPrefs().edit().putString(key, today).apply()
    }

    /**
     * 클릭 로그를 전송합니다.
     */
    fun sendClickLog() {
        val data = bannerData ?: return
        // No log is sent when the banner data has no logData object.
        data.optJSONObject("logData") ?: return
        val log = TrackingLog(data)

        // 위치 필드
        addPositionFields(log)

        ClickTracker.trackClick(this, log)
    }

    /**
     * 닫기 로그를 전송합니다.
     */
    fun sendCloseLog() {
        val data = bannerData ?: return
        data.optJSONObject("logData") ?: return

        val log = TrackingLog(data, "*close", null)

        // The link URL is removed from the close log, because closing does not follow the link.
        log.removeField(Log20BodyField.LINK_URL)

        // 위치 필드
        addPositionFields(log)

        ClickTracker.trackClick(this, log)
    }

    /**
     * 노출 로그를 전송합니다.
     */
    fun sendImpressionLog() {
        try {
            val data = bannerData ?: return
            data.optJSONObject("logData") ?: return

            // 중복 노출 방지
            if (data.optString("GAIMPRESSED", "N") == "Y") {
                AppLog.logger.debug("BannerTimer", "sendImpressionLog() already sent -> skip")
                return
            }
            data.put("GAIMPRESSED", "Y")

            val log = TrackingLog(data, true)

            // 위치 필드
            addPositionFields(log)

            Log20Tracker.trackCellSimple(log)
            AppLog.logger.debug("BannerTimer", "sendImpressionLog() sent")
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "sendImpressionLog() failed: ${e.message}")
        }
    }

    /**
     * 배너 진입점
     * - list가 오면 첫 아이템 기준으로 데이터 구성
     * - 오늘 닫은 기록, endDate 누락/경과 시 release
     * - 그 외에는 blur/배경/타이머/텍스트/클릭을 구성하고 show()
     */
    fun setup(
        blockData: JSONObject,
        pageId: String,
        ownerFragment: MainNativeFragment,
        blurTarget: BlurTarget?
    ) {
        try {
            this.pageId = pageId
            this.ownerFragment = ownerFragment
            this.blurTarget = blurTarget
            // Is registered first, so checkAllVisibility() can reach this view; any release()
            // below clears it again.
            INSTANCE = this

            val data = unwrapFirstListItem(blockData)
            bannerData = data
            AppLog.logger.debug("BannerTimer", "setup() pageId=$pageId data=${data.toString().take(200)}")

            // These three gates repeat shouldShow(), so calling setup() directly cannot show a
            // banner that shouldShow would refuse.
            if (isClosedByUser(context, pageId)) {
                AppLog.logger.debug("BannerTimer", "setup() isClosedByUser=true -> release")
                release()
                return
            }

            val timer = data.optJSONObject("timer")
            val endDate = timer?.optString("endDate", "") ?: ""
            if (timer == null || endDate.isBlank()) {
                AppLog.logger.debug("BannerTimer", "setup() timer or endDate missing -> release")
                release()
                return
            }

            // An endDate that cannot be parsed does not count as expired, so setup goes on;
            // setupTimer then hides only the pill.
            if (isEndDateExpired(endDate)) {
                AppLog.logger.debug("BannerTimer", "setup() endDate expired ($endDate) -> release")
                release()
                return
            }

            // The order matters: the blur result decides the background paint, and show() needs
            // bannerData and ownerFragment already set.
            setupBlur(blurTarget)
            setupBannerBackground(data)
            setupTimer(timer)
            setupText(data)
            setupClickListeners(data)
            show()
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "setup() failed: ${e.message}")
            try {
                // An exception at any step releases and removes the banner instead of leaving it
                // half built.
                release()
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * 현재 조건으로 가시성을 결정해 반영합니다.
     */
    fun show() {
        try {
            val visible = canShow()
            // Caches the result, so the next checkVisibility() acts only if canShow() changes.
            lastVisible = visible
            setViewVisible(visible)
            if (visible) {
                sendImpressionLog()
                AppLog.logger.debug(
                    "BannerTimer",
                    "show() VISIBLE parent=${(parent as? View)?.javaClass?.simpleName}"
                )
                return
            }
            AppLog.logger.debug("BannerTimer", "show() blocked -> hide")
        } catch (e: Exception) {
            AppLog.logger.debug("BannerTimer", "show() failed: ${e.message}")
        }
    }

    /* 단일 인스턴스 관리 */
    companion object {
        /** SharedPreferences 이름 */
        private const val PREFS_NAME = "banner_timer"

        /** 현재 노출 중인 단일 배너 인스턴스 */
        private var INSTANCE: BannerTimer? = null

        /**
         * 현재 인스턴스에 대해 가시성 재평가를 수행
         * - 오류는 로그 기록 후 무시
         */
        @JvmStatic
        fun checkAllVisibility() {
            try {
                // Does nothing when no banner is set up; checkVisibility also catches its own
                // errors.
                INSTANCE?.checkVisibility()
            } catch (e: Exception) {
                Log.d("BannerTimer", "checkAllVisibility() failed: ${e.message}")
            }
        }

        /**
         * 최상위가 list일 때 첫 아이템만 사용하도록 포장 해제
         * - 단일 객체면 그대로 반환
         */
        fun unwrapFirstListItem(blockData: JSONObject): JSONObject {
            val arr = blockData.optJSONArray("list")
            return if (arr != null && arr.length() > 0) {
                // A first element that is not an object falls back to the whole block, and an
                // empty list does the same.
                arr.optJSONObject(0) ?: blockData
            } else {
                blockData
            }
        }

        /** 오늘 사용자가 닫았는지 여부 */
        fun isClosedByUser(ctx: Context, pageId: String): Boolean {
            return try {
                val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                // Matches only when the stored date equals today's local date, so the hiding ends
                // when the day changes.
                val saved = prefs.getString("closed_date_$pageId", "") ?: ""
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                saved == sdf.format(System.currentTimeMillis())
            } catch (ignored: Exception) {
                false
            }
        }

        /** endDate 경과 여부 */
        fun isEndDateExpired(endDate: String): Boolean {
            return try {
                val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                // Parsing uses the device's default time zone. A null parse or an exception counts
                // as not expired.
                val end = sdf.parse(endDate)?.time ?: return false
                System.currentTimeMillis() > end
            } catch (ignored: Exception) {
                false
            }
        }

        /** 컬러 파싱(실패 시 기본값) */
        private fun parseColor(value: String?, defaultColor: Int): Int {
            // A null or blank value returns the default without trying to parse it.
            if (value.isNullOrBlank()) return defaultColor
            return try {
                Color.parseColor(value)
            } catch (ignored: Exception) {
                defaultColor
            }
        }

        /**
         * 표시해야 하는지 판정
         * - JSON 최상위에 list가 오면 첫 아이템 기준으로 파싱
         * - 오늘 닫기 기록이 없고, endDate가 있으며 지나지 않았으면 true
         */
        @JvmStatic
        fun shouldShow(context: Context, blockData: JSONObject, pageId: String): Boolean {
            // Applies the same three gates as setup(), without touching any view, so a caller can
            // decide before creating a banner.
            return try {
                val data = unwrapFirstListItem(blockData)

                // 오늘 닫기 여부
                if (isClosedByUser(context, pageId)) {
                    AppLog.logger.debug("BannerTimer", "shouldShow() isClosedByUser=true (pageId=$pageId) -> false")
                    return false
                }
                val timer = data.optJSONObject("timer")
                val endDate = timer?.optString("endDate", "") ?: ""
                if (timer == null || endDate.isBlank()) {
                    AppLog.logger.debug("BannerTimer", "shouldShow() timer or endDate missing -> false")
                    return false
                }

                if (isEndDateExpired(endDate)) {
                    AppLog.logger.debug("BannerTimer", "shouldShow() endDate expired ($endDate) -> false")
                    return false
                }

                true
            } catch (e: Exception) {
                AppLog.logger.debug("BannerTimer", "shouldShow() failed: ${e.message}")
                false
            }
        }

        /** endDate까지 남은 시간(ms), 파싱 실패 시 0 */
        fun getRemainingMs(endDate: String): Long {
            return try {
                val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                val now = System.currentTimeMillis()
                val end = sdf.parse(endDate) ?: return 0L
                // Is negative once endDate has passed. setupTimer treats zero or less as expired
                // and hides the countdown.
                end.time - now
            } catch (ignored: Exception) {
                0L
            }
        }
    }

}
