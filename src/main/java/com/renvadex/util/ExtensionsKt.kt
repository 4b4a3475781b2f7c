@file:JvmName("ExtensionsKt")

package com.renvadex.util

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

import com.renvadex.cell.PuiUtil
import com.renvadex.hybrid.util.LayoutUtil
import com.renvadex.intro.Intro
import com.renvadex.productDetail.core.domain.model.Validatable

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import java.util.TimeZone
import java.util.regex.Pattern

import kotlin.math.ceil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * hex 색상 Pattern을 처음 사용할 때 컴파일하는 Lazy
 */
private val hexColorPatternLazy: Lazy<Pattern> = lazy { Pattern.compile("^#([A-Fa-f\\d]{6}|[A-Fa-f\\d]{8})$") }

/**
 * lazy로 생성된 Pattern 인스턴스를 반환
 */
fun getHexColorPattern(): Pattern = hexColorPatternLazy.value

/**
 * Context에 preferencesDataStore Delegate Extension 생성
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

/**
 * 한국 시간대 (KST) TimeZone 객체를 제공
 *
 * 기본 시간대 ID "Asia/Seoul"을 시도하고, 실패 시 "Asia/Tokyo"를 대체로 사용
 * TimeZone.getTimeZone()은 예외를 발생시키지 않으므로 id 검증으로 실제 매칭 여부를 확인
 */
val koreaTimeZone: TimeZone? = try {
    TimeZone.getTimeZone("Asia/Seoul").let { tz ->
        // Asia/Seoul이 존재하면 사용, 없으면 양의 오프셋을 가진 Asia/Tokyo로 fallback
        if (tz.id == "Asia/Seoul") tz else TimeZone.getTimeZone("Asia/Tokyo").takeIf { TZ -> TZ.rawOffset > 0 }
    }
} catch (e: Throwable) {
    null  // 완전 실패 시 null 반환
}

/**
 * 텍스트의 너비를 측정 단위 개수로 계산
 * 주어진 텍스트의 pixel 너비를 측정한 후, 지정된 단위로 나눈 값을 올림하여 반환
 *
 * @param text 너비를 측정할 텍스트 (null 불가)
 * @param textSizeDp 텍스트 크기 (dp 단위)
 * @param unitSizeDp 측정 단위 (dp 단위)
 * @return 단위 크기로 나눈 텍스트 너비 (올림)
 */
fun measureTextWidthDp(text: String, textSizeDp: Int, unitSizeDp: Int): Int {
    val paint = Paint()
    // Intro.instance must be set before this is called, or !! throws.
    paint.textSize = Intro.instance!!.dpToPixels(textSizeDp.toFloat())
    val widthPx = try {
        paint.measureText(text)
    } catch (e: Throwable) {
        0.0f
    }
    val unitPx = Intro.instance!!.dpToPixels(unitSizeDp.toFloat())
    // Rounds up to whole units: 25px of text with 10px units gives 3. A zero unit makes the
    // quotient Infinity (Int.MAX_VALUE) or NaN (0).
    return ceil(widthPx / unitPx).toInt()
}

/**
 * JSONObject에서 hex 색상 문자열을 안전하게 추출
 * 해당 키가 없는 경우 예외를 방지하기 위해 optString을 사용하며,
 * 추출된 값이 유효한 hex 색상 형식일 때만 반환
 *
 * @param key 색상 값을 가져올 JSONObject의 키
 * @return 파싱된 색상 값 (Int, ARGB 형식), 색상이 없거나 형식이 맞지 않으면 null 반환
 * @sample
 * ```
 * val jsonObj = JSONObject("""{"ffHexColor": "#FF5733", "argbHexColor": "#801EB1FF"}""")
 * jsonObj.getColorOrNull("ffHexColor") // Returns 0xFFFF5733
 * jsonObj.getColorOrNull("argbHexColor") // Returns 0x801EB1FF
 * jsonObj.getColorOrNull("missingKey") // Returns null
 * ```
 * @see getColorOrDefault
 */
fun JSONObject.getColorOrNull(key: String): Int? {
    val hexColor = this.optString(key)
    // optString turns non-string values into text, so numbers and missing keys fail the pattern
    // and return null here instead of throwing.
    if (!hexColor.isHexColor()) return null
    return Color.parseColor(hexColor)
}

/**
 * getColorOrNull에 예외 처리와 기본값을 더한 버전
 */
fun JSONObject.getColorOrDefault(key: String, defaultColor: Int): Int {
    return try {
        getColorOrNull(key) ?: defaultColor
    } catch (e: Exception) {
        Logger.e(e)
        defaultColor
    }
}

fun JSONObject.getColorOrParsedDefault(key: String, strDefaultColor: String): Int {
    // The default is parsed outside getColorOrDefault's try, so an invalid default string throws
    // IllegalArgumentException to the caller.
    return getColorOrDefault(key, Color.parseColor(strDefaultColor))
}

/**
 * 주어진 문자열이 유효한 hex 색상 형식(#RRGGBB 또는 #AARRGGBB)인지 확인
 *
 * @return true if the string matches hex color pattern, false otherwise
 * @see getHexColorPattern
 * @sample
 * ```
 * "#FF5733".isHexColor() // true
 * "#80FF5733".isHexColor() // true (includes alpha)
 * "FF5733".isHexColor() // false (missing #)
 * "ZZZZZZ".isHexColor() // false (invalid hex)
 * ```
 */
fun String.isHexColor(): Boolean = getHexColorPattern().matcher(this).matches()

/**
 * View의 width와 height 설정 ( Extension )
 */
fun View.setLayoutWidth(newLayoutWidth: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams != null) {
        layoutParams.width = newLayoutWidth
        // Assigning layoutParams back is what triggers a relayout with the new size. Null params
        // are left alone.
        this.layoutParams = layoutParams
    }
}

fun View.setLayoutHeight(newLayoutHeight: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams != null) {
        layoutParams.height = newLayoutHeight
        this.layoutParams = layoutParams
    }
}

/**
 * 좌, 상, 우, 하 지정 margin 설정하기
 */
fun View.setMargins4(startMargin: Int, topMargin: Int, endMargin: Int, bottomMargin: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams != null) {
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(startMargin, topMargin, endMargin, bottomMargin)
    }
}

fun View.setMarginLayout(startMargin: Int, topMargin: Int, endMargin: Int, bottomMargin: Int) {
    // Null params pass the nullable cast, but params that aren't margin params still throw.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams?
    layoutParams?.setMargins(startMargin, topMargin, endMargin, bottomMargin)
}

fun View.setMarginAll(allMargins: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams != null) {
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(allMargins, allMargins, allMargins, allMargins)
    }
}

/**
 * ConstraintLayout.LayoutParams의 matchConstraintMaxWidth 값 readOnly
 */
fun View.getMatchConstraintMaxWidth(): Int {
    // Throws if the parent is not a ConstraintLayout.
    val params = layoutParams as ConstraintLayout.LayoutParams
    return params.matchConstraintMaxWidth
}

/**
 * 특정 jsonObject key에 대한 JSONObject 받기 or 생성하기 ( Extension )
 *
 * @param key The key to get or create
 * @return 기존 또는 새로 생성된 JSONObject
 */
fun JSONObject.getOrCreateJsonObject(key: String): JSONObject {
    // put returns this same object, so the read-back finds the new JSONObject. A value under the
    // key that isn't an object gets replaced.
    return this.optJSONObject(key) ?: this.put(key, JSONObject()).optJSONObject(key)
}

/**
 * 문자열이 비어있지 않으면 지정된 함수를 실행 ( Extension )
 *
 * @param notEmptyAction The function to execute if the string is not empty
 */
fun String.runIfNotEmpty(notEmptyAction: () -> Unit) {
    if (this.isNotEmpty()) {
        notEmptyAction()
    }
}

/**
 * 목록 복사 후 설정 진행하기 ( Extension )
 * @param action 복사된 목록 설정
 * @return 복사된 목록
 */
fun <T> List<T>.copyListAndApply(action: MutableList<T>.() -> Unit): List<T> = this.toMutableList().apply(action)

/**
 * 다른 JSONObject의 값을 같은 키로 안전하게 copy
 * 키가 존재하지 않으면 복사하지 않음
 * @return 값을 받은 JSONObject (수신 객체)
 */
fun JSONObject.copyOpt(sourceJson: JSONObject, key: String): JSONObject {
    return this.apply {
        try {
            // If the source lacks the key, opt gives null and putOpt skips it, so the target keeps
            // any value it already had. If putOpt fails, the error is logged and the receiver is
            // returned unchanged.
            putOpt(key, sourceJson.opt(key))
        } catch (e: JSONException) {
            Logger.e(e)
        }
    }
}

/**
 * 두 CharSequence를 TextUtils.concat()으로 합치기 ( Extension )
 *
 * 좌우측 nullable 형태
 *
 * @param additionalContent 두 번째 CharSequence
 * @return 두 입력을 이어붙인 결과 또는 적절한 하나의 값
 */
fun CharSequence?.concatNullable(additionalContent: CharSequence?): CharSequence? {
    return when {
        this == null && additionalContent == null -> null
        this == null -> additionalContent
        additionalContent == null -> this
        else -> TextUtils.concat(this, additionalContent)
    }
}

/**
 * 문자열의 공백을 줄바꿈 없는 공백(NBSP)으로 바꾸는 Extension
 */
fun CharSequence.replaceSpacesWithNbsp() = this.toString().replace(" ", "\u00A0")

/**
 * dp를 픽셀 단위로 변환 ( Extension )
 *
 * @param dp 변환할 dp 값
 * @return 변환된 픽셀 값
 */
fun Context.dpToPixels(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        this.resources.displayMetrics
    )
}

/**
 * View를 지정된 시간 간격 동안 디바운스된 클릭 리스너로 설정
 *
 * @param interval 여러 클릭 이벤트 간격 (기본값: 300ms)
 * @param onClick 디바운스된 클릭에 대한 동작
 */
fun View.setOnClickWithDebounce(interval: Long = 300L, onClick: (View) -> Unit) {
    setOnClickListener(ThrottledClickListener(View.OnClickListener { onClick(it) }, interval))
}

/**
 * JSONObject에서 Boolean 처리 (Extension)
 * 키가 존재하는지 확인 : 보내주지 않을 때 기본값 처리하기 위함
 *
 * @param key JSON의 키
 * @return 값이 있으면 부울로 변환된 값, 그렇지 않으면 null
 */
fun JSONObject.optBooleanOrNull(key: String): Boolean? {
    // A key that is present but not a boolean gives false, except for "true"/"false" strings,
    // which are converted.
    return if (this.has(key)) this.optBoolean(key) else null
}

/**
 * JSONObject에서 non-empty String 처리 (Extension)
 *
 * 값이 존재하고 empty가 아닌지 확인
 *
 * @param key JSON의 키
 * @return 값이 비어있지 않으면 String이 존재, 그렇지 않으면 null
 */
fun JSONObject.optNonEmptyString(key: String): String? {
    return this.optString(key).takeIf { it.isNotEmpty() }
}

/**
 * JSONObject의 해당 키에 비어있지 않은 문자열 값이 있는지 확인 (Extension)
 */
fun JSONObject.hasNonEmptyString(key: String): Boolean {
    return this.optString(key).isNotEmpty()
}

/**
 * ViewPager2에서 PageTransformer 에서 왼쪽 끝에 여백을 만들기 위한 코드 공통화
 * 적용 시 ItemDecoration 에서 간극을 주어 margin 을 제공한다
 *
 * @param rightPageMargin 페이지 사이 여백(dp)
 */
fun ViewPager2.setPageMargin(rightPageMargin: Int) {
    val rightPageMarginPx = PuiUtil.dpToPx(rightPageMargin)
    // Adding only when there are no decorations keeps repeated calls from stacking offsets. If
    // some other decoration is already present, the margin is never added, but the transformer is
    // always replaced.
    if(itemDecorationCount == 0) {
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.right = rightPageMarginPx
            }
        })
    }
    // Shifts each page left by the margin times its position, so the page at position 1 moves by
    // rightPageMarginPx.
    setPageTransformer { page, position ->
        page.translationX = -rightPageMarginPx * position
    }
}

/**
 * 아무 동작도 하지 않은 경우를 로그로 남김
 *
 * @param tag 로그 태그 (기본값: "")
 * @param message 메시지 (기본값: "")
 */
fun logWarning(tag: String = "", message: String = "") {
    Logger.m(tag, "nothingWork $message")
}

/**
 * 주어진 색상에 알파를 추가 ( Extension )
 *
 * @param byteAlpha 알파 바이트
 * @return 알파가 적용된 새로운 ARGB 색상
 */
fun Int.withAlphaByte(byteAlpha: Byte): Int {
    // Only the low 8 bits of the byte reach the alpha, so sign extension does no harm. For
    // example, byte 0x80 (-128) becomes 0xFFFFFF80, and shifting left by 24 gives 0x80000000.
    return (this and 0x00FFFFFF) or (byteAlpha.toInt() shl 24)
}

/**
 * 주어진 색상에 알파를 추가 (비율) ( Extension )
 *
 * @param ratio 알파 비율 (0.0–1.0)
 * @return 알파가 적용된 새로운 ARGB 색상
*/
fun Int.withAlphaFloat(ratio: Float): Int {
    // The ratio is not clamped, and toByte keeps only the low 8 bits. 1.0 gives 255 (alpha 0xFF)
    // and 0.5 gives 127 (0x7F), but 2.0 gives 510, which wraps to 0xFE.
    val alpha = (ratio * 255).toInt().toByte()
    return this.withAlphaByte(alpha)
}

/**
 * 주어진 색상에 알파를 추가 (16진수) ( Extension )
 *
 * @param hex 두 자리 16진수 (00-FF)
 * @return 알파가 적용된 새로운 ARGB 색상
 */
fun Int.withAlphaHex(hex: String): Int {
    // A string that isn't hex throws NumberFormatException. "FF" gives 255, which becomes byte -1
    // and then alpha 0xFF.
    val alpha = hex.toInt(16).toByte()
    return this.withAlphaByte(alpha)
}

/**
 * 문자열에 서러게이트, 기타 기호, 결합 문자 등 이모지 계열 문자가 포함되어 있는지 확인
 */
fun String.containsEmoji(): Boolean {
    for (ch in this) {
        val type = Character.getType(ch)
        // Checks UTF-16 units, so every supplementary character, emoji or not, counts through its
        // surrogates. Combining accents count as well.
        if (type == Character.SURROGATE.toInt() ||
            type == Character.OTHER_SYMBOL.toInt() ||
            type == Character.NON_SPACING_MARK.toInt()
        ) {
            return true
        }
    }
    return false
}

/**
 * 조건에 따라 View의 가시성을 설정
 * View의 visibility를 설정하고, 필요한 경우 후속 콜백을 실행
 *
 * @param isVisible View의 가시성 여부 (true: VISIBLE, false: GONE)
 * @param callback 가시성 설정 후 실행할 콜백 (액션)
 */
fun View.setVisibilityWithCallback(isVisible: Boolean, callback: View.() -> Unit) {
    // The callback runs only when the view becomes VISIBLE.
    visibility = if (isVisible) View.VISIBLE else View.GONE
    if (isVisible) {
        this.callback()
    }
}

fun View.toggleVisibilityWithCallback(isVisible: Boolean, callback: View.() -> Unit) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
    if (isVisible) {
        this.callback()
    }
}

/** Shows the view only when isVisible (GONE otherwise) and then hands it, typed, to block. */
fun <T : View> T.showIf(isVisible: Boolean, block: (T) -> Unit) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
    if (isVisible) block(this)
}

fun <V : View, T : Any> V.setVisibleIfNotEmpty(value: T?, callback: (V, T) -> Unit) {
    val displayValue = value.let {
        when (it) {
            null -> false
            is Boolean -> it
            is String -> it.isNotEmpty()
            is Collection<*> -> it.isNotEmpty()
            is JSONObject -> it.length() > 0
            is JSONArray -> it.length() > 0
            is Validatable -> it.isValid()
            else -> true
        }
    }
    visibility = if (displayValue) View.VISIBLE else View.GONE
    if (visibility == View.VISIBLE) {
        // VISIBLE is only set when value is non-null, so !! cannot throw here. Boolean false and
        // empty values hide the view and skip the callback.
        callback(this, value!!)
    }
}

fun <VB : ViewBinding, T : Any> VB.setVisibleIfNotEmptyWithBinding(value: T?, callback: (VB, T) -> Unit) {
    // The visibility goes on root, and the callback gets the binding.
    root.setVisibleIfNotEmpty(value) { _, v -> callback(this, v) }
}

/**
 * 텍스트가 있으면 취소선을 적용하여 설정
 *
 * @param strikeText 설정할 텍스트 (null이면 아무것도 하지 않음)
 */
fun TextView.setStrikeThroughText(strikeText: CharSequence?) {
    if (strikeText != null) {
        // The flag is OR-ed in and never cleared here, so a reused TextView keeps strike-through.
        // A null text leaves both the text and the flags unchanged.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        text = strikeText
    }
}

/**
 * 깜빡이는 애니메이션을 반복하며 텍스트를 차례로 바꿔 보여줌
 * 애니메이션이 끝나면 마지막 텍스트를 표시
 *
 * @param texts 표시할 텍스트 목록
 * @param duration 한 번 깜빡이는 시간 (기본값: 500ms)
 */
fun TextView.startBlinkTextAnimation(texts: Array<CharSequence>, duration: Long = 500L) {
    val animation = AlphaAnimation(1.0f, 0.0f)
    animation.duration = duration
    animation.repeatMode = Animation.REVERSE
    animation.repeatCount = Animation.INFINITE
    animation.setAnimationListener(object : Animation.AnimationListener {
        var repeatIndex = 0

        override fun onAnimationEnd(animation: Animation) {
            // With INFINITE repeats this only runs when the animation is cancelled or cleared, and
            // it always leaves the last text showing.
            text = texts[texts.size - 1]
        }

        override fun onAnimationRepeat(animation: Animation) {
            // 페이드 아웃/인 두 번의 반복마다 다음 텍스트로 넘어감
            text = texts[if (repeatIndex != 0) repeatIndex / 2 else repeatIndex]
            // The index runs from 0 to texts.size * 2 - 1 and then wraps, so each text stays for
            // one fade-out and one fade-in. With three texts, repeats 0 to 5 show texts 0, 0, 1,
            // 1, 2, 2, and then the cycle starts again.
            repeatIndex = (repeatIndex + 1) % (texts.size * 2)
        }

        override fun onAnimationStart(animation: Animation) {
            // texts must not be empty, because texts[0] throws on an empty array.
            text = texts[0]
            repeatIndex = 0
        }
    })
    startAnimation(animation)
}

/**
 * 지정된 너비로 텍스트를 측정하여 높이를 반환
 *
 * @param text 측정할 텍스트
 * @param width 고정 너비 (px)
 * @return 측정된 높이 (px)
 */
fun TextView.measureTextHeight(text: String, width: Int): Int {
    this.text = text
    // UNSPECIFIED height lets the text wrap to any number of lines within the fixed width.
    measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    // Laying out as well as measuring keeps the view's layout in line with the measured size. This
    // call overwrites the view's text.
    layout(0, 0, measuredWidth, measuredHeight)
    return measuredHeight
}

/**
 * View에 카드 효과(엘리베이션, 모서리 둥글기)를 제거
 */
fun CardView.disableCard() {
    if (this.isEnabled) {
        val zeroPx = LayoutUtil.dpToPx(0f, context)
        cardElevation = zeroPx
        radius = zeroPx
        isEnabled = false
    }
}

/**
 * View에 카드 효과(엘리베이션, 모서리 둥글기)를 적용
 *
 * @param elevationDp 엘리베이션 높이 (dp 단위)
 * @param radiusDp 모서리 반지름 (dp 단위)
 */
fun CardView.enableCard(elevationDp: Float, radiusDp: Float) {
    // Values are only applied when switching from disabled, so calling this on an already enabled
    // card ignores new sizes. isEnabled doubles as the card-state flag.
    if (!this.isEnabled) {
        cardElevation = LayoutUtil.dpToPx(elevationDp, context)
        radius = LayoutUtil.dpToPx(radiusDp, context)
        isEnabled = true
    }
}

/**
 * View를 지정된 view 아래에 연결
 *
 * @param belowView 연결할 constraint anchor view
 */
fun View.connectBelow(belowView: View) {
    // The parent must be a ConstraintLayout and both views need ids. clone keeps all existing
    // constraints, so only this TOP link changes.
    val constraintLayout = this.parent as ConstraintLayout
    ConstraintSet().apply {
        clone(constraintLayout)
        connect(this@connectBelow.id, ConstraintSet.TOP, belowView.id, ConstraintSet.BOTTOM)
    }.applyTo(constraintLayout)
}

/**
 * FragmentManager의 백스택 항목 목록을 반환
 */
fun FragmentManager.getBackStackEntries(): List<FragmentManager.BackStackEntry> =
    List(backStackEntryCount) { getBackStackEntryAt(it) }

/**
 * 키보드 숨기기 ( Extension )
 */
fun View.hideKeyboard() {
    ContextCompat.getSystemService(context, InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 무음 모드가 아닐 때 진동을 발생시킴 ( Extension )
 *
 * @param duration 진동 시간 (ms)
 * @param amplitude 진동 강도 조정
 */
fun Context.vibrate(duration: Long = 300L, amplitude: Int = 30) {
    try {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only silent mode skips. Vibrate mode and normal mode both vibrate.
        if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) return // 무음 모드 시 리턴

        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Amplitude must be 1–255 or DEFAULT_AMPLITUDE, or an IllegalArgumentException is
            // caught below. Before O, the amplitude is ignored.
            vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude))
        } else {
            vibrator.vibrate(duration)
        }
    } catch (e: Exception) {
        logger.e(e)
    }
}

/**
 * callback이 채널을 닫을 때까지 전달한 마지막 값을 반환 (전달된 값이 없으면 수신 값)
 */
suspend fun Any?.deferredAwait(callback: ProducerScope<Any?>.() -> Unit): Any? = coroutineScope {
    // Suspends until the callback's channel is closed with close() or by cancellation. If it is
    // never closed, this never returns.
    val job = async {
        var deferredResult: Any? = this@deferredAwait
        callbackFlow<Any?> {
            this.callback()
            awaitClose()
        }.collect { it ->
            deferredResult = it
        }
        deferredResult
    }
    job.await()
}
