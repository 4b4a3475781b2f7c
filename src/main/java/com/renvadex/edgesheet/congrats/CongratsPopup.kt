/*
 * Builds a full-screen congratulation sheet from a title, a list of bold and description text
 * pairs, and button configs, then animates it in and out. The init block inflates the binding and
 * derives a separate close-click log payload from logData. It also fills the text, renders the
 * buttons, wires the close, outside and body clicks, and sets up insets and touch dismissal.
 * onShown waits for rootLayout to be laid out before sliding in, and the slide-in callback sends
 * the impression logs. Dismissal slides the sheet out, removes it from its parent and deactivates
 * it, which releases the binding.
 */
package com.renvadex.edgesheet.congrats

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.databinding.SheetViewCongratsBinding
import com.renvadex.edgesheet.BaseEdgeSheet
import com.renvadex.edgesheet.EdgeSheetButtonConfig
import com.renvadex.edgesheet.EdgeSheetButtonUtil
import com.renvadex.edgesheet.standard.SheetTextItem
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

/**
 * 당첨 축하 팝업
 *
 * @param title     팝업 제목 (null이면 기본값)
 * @param messages  본문 메시지 리스트 (bold + desc 쌍, null이면 기본값)
 * @param actions   하단 버튼 목록
 * @param logData   클릭/노출 로그 데이터 (JSONObject, null이면 로그 미전송)
 * @param onDismissed  닫힌 후 정리 로직
 */
class CongratsPopup(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val title: String? = null,
    private val messages: List<SheetTextItem>? = null,
    private val actions: List<EdgeSheetButtonConfig>,
    private val logData: JSONObject? = null,
    onDismissed: () -> Unit = {},
) : BaseEdgeSheet(context, attrs, defStyleAttr, onDismissed) {

    // Guards trackExposure so the impression logs go out at most once per instance, even if
    // onShown runs again.
    private var trackSent = false
    // Set to null by deactivate, so every later access goes through safe calls.
    private var binding: SheetViewCongratsBinding? = null

    // 닫기 클릭 로그 데이터: label="close"
    private var clickLogData: JSONObject? = null

    init {
        binding = SheetViewCongratsBinding.inflate(LayoutInflater.from(context), this, true).apply {

            // 닫기 로그 데이터 생성: area 없으면 "winner_popup", label="close"
            val innerLogData = logData?.optJSONObject("logData")
            // The close log is built only when logData wraps a nested logData object. Otherwise
            // clickLogData stays null and the close click sends nothing.
            if (innerLogData != null) {
                clickLogData = JSONObject().apply {
                    put("logData", JSONObject().apply {
                        // opt returns null for a missing key, so the fallback applies. For
                        // example, {"logData":{"area":"x"}} gives area x with label close.
                        put("area", innerLogData.opt("area") ?: "winner_popup")
                        put("label", "close")
                    })
                }
            }

            // 2. 텍스트 설정
            this.titleText.text = this@CongratsPopup.title ?: "당첨을 축하드려요!"
            val msgs = this@CongratsPopup.messages
            // A null or empty list falls back to the default description built in the companion
            // object.
            if (!msgs.isNullOrEmpty()) {
                // (bold, desc) pair 리스트
                val spannable = android.text.SpannableStringBuilder()
                // Each item adds its bold line plus a newline, then its description. A description
                // gets a newline only when more items follow. For example, [(A, blank), (B, c)]
                // builds A, newline, B, newline, c.
                msgs.forEachIndexed { index, item ->
                    if (item.bold.isNotBlank()) {
                        spannable.append(item.bold)
                        spannable.append('\n')
                    }
                    if (item.desc.isNotBlank()) {
                        spannable.append(item.desc)
                        if (index < msgs.lastIndex) spannable.append('\n')
                    }
                }
                // 마지막 trailing '\n' 제거
                var trimEnd = spannable.length
                // Strips every trailing newline. For example, a last item with a bold line and a
                // blank description leaves one newline, which is removed here.
                while (trimEnd > 0 && spannable[trimEnd - 1] == '\n') trimEnd--
                if (trimEnd < spannable.length) spannable.delete(trimEnd, spannable.length)
                descText.text = spannable
            } else {
                descText.text = buildDefaultDesc()
            }

            // 3. 버튼 설정
            EdgeSheetButtonUtil.renderButtons(
                container = btnContainer,
                buttons = actions,
                onButtonClick = { action -> onActionClicked(action) },
            )

            // 4. 닫기 버튼
            close.setOnClickListener { onCloseClicked(it) }

            // 5. 바깥 영역 클릭 시 닫기
            rootContainer.setOnClickListener { onDismissClicked(it) }

            // 6. 팝업 본체 클릭 시 전파 차단 (빈 클릭 핸들러)
            rootLayout.setOnClickListener { onEmptyClick(it) }

            // 7. 인셋 처리
            bindStatusBarInsets(topBar)
            bindNavigationInsets(bottomBar)

            // 8. 터치 Dismiss 설정
            setupTouchDismiss(rootLayout, topHandle)
        }
    }

    // ========================================
    // 로그 추적
    // ========================================

    /**
     * 버튼 클릭 로그 전송
     */
    private fun trackButtonClick(btnName: String?) {
        val ld = logData ?: return
        // Reports against btnContainer while the binding exists, else against the popup itself.
        // Both position fields are fixed at 1.
        ClickTracker.sendClickLog(binding?.btnContainer ?: this, TrackingLog(ld).apply {
            putStringField(Log20BodyField.BTN_NAME, btnName)
            putIntField(Log20BodyField.POSITION_L1, 1)
            putIntField(Log20BodyField.POSITION_L2, 1)
        })
    }

    // ========================================
    // 내부 처리
    // ========================================

    private fun onActionClicked(action: EdgeSheetButtonConfig) {
        // Runs in this order: log, then the caller's handler, then dismiss. The log is therefore
        // sent before the handler runs, and the sheet closes after it.
        trackButtonClick(action.text)
        action.onClick?.invoke()
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        // 1. 닫기 클릭 로그
        clickLogData?.let { ClickTracker.sendClickLog(view, TrackingLog(it)) }

        // 2. 닫기
        dismiss()
    }

    // Taps on rootContainer dismiss without any log, unlike the close button.
    private fun onDismissClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    // Registered on rootLayout so that taps on the body are consumed here instead of reaching
    // rootContainer's dismiss listener.
    private fun onEmptyClick(@Suppress("UNUSED_PARAMETER") view: View) {}

    override fun onShown() {
        requestApplyInsets()
        // If rootLayout has not been laid out or has a pending layout, the slide-in waits for the
        // next layout change. There the listener removes itself so the animation starts once.
        // Otherwise the slide-in starts right away. Either way, trackExposure runs from the
        // animation callback.
        binding?.rootLayout?.let { rootLayout ->
            if (!rootLayout.isLaidOut || rootLayout.isLayoutRequested) {
                rootLayout.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        (v as? View)?.removeOnLayoutChangeListener(this)
                        // Re-reads the binding at layout time, so null views are passed if it has
                        // been released by then.
                        slideInFromBottom(
                            binding?.rootLayout,
                            binding?.rootContainer,
                        ) { trackExposure() }
                    }
                })
                return
            }
            slideInFromBottom(binding?.rootLayout, binding?.rootContainer) { trackExposure() }
        }
    }

    // ========================================
    // 노출 추적
    // ========================================

    /**
     * 노출 로그 전송
     *
     * 전송 순서:
     * 1. 닫기 로그 데이터 로그 먼저 전송
     * 2. 버튼 로그 전송
     */
    private fun trackExposure() {
        if (trackSent) return
        val ld = logData ?: return
        // The flag is set before anything is sent, so a repeated call never sends a second pair.
        trackSent = true

        val exposureLog = TrackingLog(ld, true)
        // The button impression carries the text of the button that findPositiveButton picks from
        // actions, if there is one. The close impression built from clickLogData goes first, then
        // the button impression with both positions set to 1.
        val btnName = with(EdgeSheetButtonUtil) { actions.findPositiveButton() }?.text
        btnName?.let { exposureLog.putStringField(Log20BodyField.BTN_NAME, it) }
        Log20Tracker.sendImpressionLog(TrackingLog(clickLogData, true))
        exposureLog.putIntField(Log20BodyField.POSITION_L1, 1)
        exposureLog.putIntField(Log20BodyField.POSITION_L2, 1)
        Log20Tracker.sendImpressionLog(exposureLog)
    }

    // ========================================
    // Cleanup
    // ========================================

    override fun dismiss() {
        // When the popup is not attached there is nothing to animate, so it deactivates at once.
        // Otherwise it stops the Lottie animation, slides out and then removes itself.
        if (!isAttachedToWindow) {
            deactivate()
            return
        }
        binding?.let { b ->
            b.lottieAnimation.cancelAnimation()
            slideOutToBottom(b.rootLayout, b.rootContainer) { removeFromParent() }
        }
    }

    override fun deactivate() {
        // The base deactivate runs first, then the animation is cancelled and the binding dropped.
        super.deactivate()
        binding?.lottieAnimation?.cancelAnimation()
        binding = null
    }

    private fun removeFromParent() {
        // Deactivation follows a successful removeView from a ViewGroup parent. If removal throws,
        // it still deactivates and logs the error.
        try {
            (parent as? ViewGroup)?.let {
                it.removeView(this)
                deactivate()
            }
        } catch (e: Exception) {
            deactivate()
            AppLog.e(e)
        }
    }

    companion object {
        /**
         * 기본 본문 메시지: "당일 자정"을 빨간색으로 강조
         */
        private fun buildDefaultDesc(): CharSequence {
            val builder = SpannableStringBuilder()
            // start is 0 because the builder is empty, so the color span covers exactly the first
            // phrase. SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended next from taking the color.
            val start = builder.length
            builder.append("당일 자정")
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF0038")),
                start,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            builder.append("까지 당첨된 골든딜을 구매할 수 있어요.")
            return builder
        }
    }
}
