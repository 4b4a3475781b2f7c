/*
 * Shows, animates and tracks a floating event banner button on the main screen. bindBanner styles
 * the button from banner JSON and measures its expanded width. updateVisibility decides whether
 * the button appears, logs an impression and starts a timer that shrinks it after holdingTime
 * seconds. animateByScroll widens or narrows the button with scrolling once that hold time has
 * passed. All state sits in companion fields shared by every call: direction works as a small
 * state machine, animating blocks overlapping animations, and lastShownAt with holdingTime gates
 * scroll reactions. Closing the banner stores a timestamp per page title in shared preferences,
 * which hides it for the rest of that calendar day.
 */
package com.renvadex.intro

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.view.GlideImageView

import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import org.json.JSONObject

abstract class MainEventFloating {
    companion object{
        /**
         * Stays true from the start of an animation until `duration` ms after it ends, so a 300 ms
         * expand blocks new animations for about 600 ms.
         */
        private var animating = false //애니메이션 실행 중 여부  true - 실행중
        /**
         * Expanded width in pixels, written by the deferred measurement in bindBanner; it stays 0
         * until that posted block has run.
         */
        private var width = 0    //이벤트 플로팅버튼 가로 길이
        /**
         * handler and hideRunnable are set together by scheduleHide and cleared together by
         * clearHideTask, which keeps the pending shrink cancellable.
         */
        private var handler: Handler? = null
        private var hideRunnable: Runnable? = null
        private var floatingType:String = "brand_floating"
        /**
         * Starts at class load and is reset each time updateVisibility performs a first show;
         * isHoldingElapsed measures from it.
         */
        private var lastShownAt: LocalDateTime = LocalDateTime.now()//이벤트 플로팅버튼 마지막 등장 시간
        /**
         * In seconds; bindBanner overwrites it from the banner JSON, and it serves both as the
         * auto-shrink delay and as the scroll gate.
         */
        private var holdingTime=10 //플로팅 버튼 유지 시간
        /**
         * These dp conversions run during companion initialisation and read Intro.instance
         * resources, so that instance must exist before anything in the companion is first
         * touched.
         */
        private val radius = dpToPixels(28f)
        private val innerRadius = dpToPixels(26.7f)
        private val inset = dpToPixels(1.3f).toInt() // 테두리 두께
        private var direction = Direction.INIT

        //스크롤 애니메이션
        @JvmStatic
        fun onScroll(scrollY: Int) {
            // This and the following @JvmStatic wrappers only forward to the companion functions,
            // so Java callers can use them as static methods.
            animateByScroll(scrollY)
        }

        //이벤트 플로팅버튼 리프레쉬
        @JvmStatic
        fun refreshList() {
            refreshListRange()
        }

        //방향 값을 변경하는 함수
        @JvmStatic
        fun applyDirection(direction: Direction) {
            updateDirection(direction)
        }

        @JvmStatic
        fun showBanner(json: JSONObject) {
            bindBanner(json)
        }

        //이벤트 플로팅버튼 Visibility
        @JvmStatic
        fun applyVisibility(isVisible: Boolean){
            updateVisibility(isVisible)
        }

        //애니메이션 실행 함수
        private fun animateExpand(target: View, duration: Long, from: Int, to: Int,
                                  textView: View, shouldHide: Boolean){
            // Set before either animation starts; only ResetRunnable, posted from the end
            // listener, clears it again.
            animating = true
            //텍스트 오브젝트 확장/축소할 변화할 알파값
            val textTo = if (shouldHide) 0f else 1f

            // Steps an integer width from `from` to `to` and writes it into layoutParams on each
            // frame; reassigning layoutParams is what makes the view lay out again at the new
            // width.
            ValueAnimator.ofInt(from, to).apply {
                this.addUpdateListener { animator ->
                    //애니메이션 가로길이 설정
                    val value = animator.animatedValue as Int
                    val params = target.layoutParams
                    params.width = value
                    target.layoutParams = params
                }
                // The listener delays the reset of `animating` by one more `duration` after the
                // end, which adds a cool-down before the next animation.
                addListener(AnimationEndListener(target, duration))
                interpolator = AccelerateDecelerateInterpolator()
                this.duration = duration
                start()
            }

            // Runs in parallel with the width animator and uses the same duration: the text fades
            // to 0 when shrinking and back to 1 when expanding.
            textView.animate()
                .alpha(textTo)
                .setDuration(duration)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }

        private class AnimationEndListener(private val target: View, private val duration: Long) :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                //애니메이션이 끝난 후 실행할 로직
                target?.postDelayed(ResetRunnable, duration)
            }
        }

        /**
         * A single shared object, so every end listener posts the same Runnable instance.
         */
        private object ResetRunnable : Runnable {
            override fun run() {
                animating = false
            }
        }

        /**
         * A scroll only has an effect while the layout is not GONE, the hold time has passed,
         * scrollY is nonzero and no animation is running. Positive scrollY expands the button from
         * 56dp to width over 300 ms; negative scrollY shrinks it back over 200 ms. The direction
         * checks stop repeated scroll events from restarting the same animation: with direction
         * START, scrollY 12 switches to EXPAND and animates, and a following scrollY 8 returns at
         * once.
         */
        fun animateByScroll(scrollY: Int) {
            try {
                val frameLayout = Intro.instance.getEventButtonContainer()
                val floatingLayout = frameLayout.findViewById<View>(ViewIds.event_floating_layout)
                if (floatingLayout.visibility == View.GONE)
                    return
                // Example: with holdingTime 10, a scroll 7 seconds after the last show is ignored
                // because 7 < 10.
                if (isHoldingElapsed() && scrollY != 0 && !animating) {
                    val target: View = frameLayout.findViewById<View>(ViewIds.event_floating)
                    val textView: View = frameLayout.findViewById<View>(ViewIds.event_floating_text)
                    if (scrollY > 0) {
                        if (getDirection() == Direction.EXPAND)
                            return
                        updateDirection(Direction.EXPAND)
                        val from = PuiUtil.dpToPx(56)
                        val to = width
                        animateExpand(target, 300, from, to, textView, false)

                    } else {
                        if (getDirection() == Direction.REDUCE)
                            return
                        updateDirection(Direction.REDUCE)
                        val from = width
                        val to = PuiUtil.dpToPx(56)
                        animateExpand(target, 200, from, to, textView, true)
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("MainEventFloating", e)
            }
        }

        //배너의 닫기, 이동URL 설정
        private fun bindButtons(root: View, data: JSONObject){
            try {

                // 배너 이동 버튼
                val btn = root.findViewById<View>(ViewIds.event_floating_btn)!!
                // optString returns "" for a missing key, so the tag holds the link URL or an
                // empty string. An empty URL still gets logged and opened, only without the
                // LINK_URL field.
                btn.tag = data.optString("linkUrl") // url tag 설정
                btn.setOnClickListener {
                    try {
                        val url = it.tag
                        if (url != null) {
                            val tracking = TrackingLog("click.text_floating.banner")
                            if ((url as String).isNotEmpty()) {
                                tracking.putStringField(Log20BodyField.LINK_URL, url)
                            }
                            // The click's sourceId is the title of the current MainNativeFragment;
                            // if another fragment is current, the cast throws and the catch below
                            // logs it.
                            val native = Intro.instance?.currentFragment as MainNativeFragment
                            tracking.sourceId = native.state.title
                            Log20Tracker.trackCellSimple(tracking)
                            HbComponentManager.getInstance().openAppLink(url)
                        }
                    } catch (e: Exception) {
                        AppLog.logError("MainEventFloating", e)
                    }
                }

                // 배너 닫기 버튼
                val closeBtn = root.findViewById<View>(ViewIds.event_banner_close)!!
                // Logs the close, records the close time under the page title, then hides the
                // button through updateVisibility.
                closeBtn.setOnClickListener {
                    try {
                        // 배너 닫기
                        val native = Intro.instance
                            .currentFragment as MainNativeFragment
                        val url = native.state.title
                        val tracking = TrackingLog("click.text_floating.close")
                        tracking.sourceId = url
                        Log20Tracker.trackCellSimple(tracking)

                        // 닫은 시간 저장
                        if (url != null) {
                            val now = LocalDateTime.now()
                            // Fourteen-digit timestamp; isToday parses it back with the same
                            // pattern.
                            val date = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                            saveCloseDate(url, date)
                        }

                        // 플로팅 버튼 보이는 여부
                        updateVisibility(false)
                    } catch (e: Exception) {
                        AppLog.logError("MainEventFloating", e)
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("MainEventFloating", e)
            }

        }

        //방향 값 변경
        fun updateDirection(direction: Direction) {
            this@Companion.direction = direction
        }

        //플로팅 버튼 노출/활성화
        fun updateVisibility(isVisible: Boolean) {
            try {
                // 닫은 시간이 없으면 빈 값, 닫은 시간이 오늘이면 노출하지 않음
                val willShow = isVisible && !Intro.instance.wasPaused && !Live11Manager.isFragmentAttached() &&
                    HbComponentManager.getInstance().getCurrentBrowser() == null &&
                    HbComponentManager.getInstance().getCurrentHistoryItem() == null &&
                    !isToday(getCloseDate((Intro.instance.currentFragment as MainNativeFragment).state.title))
                // Only a show from INIT logs the impression and starts the shrink timer; later
                // calls while in START, EXPAND or REDUCE only switch visibility. bindBanner is
                // what resets the state to INIT.
                if (getDirection() == Direction.INIT && willShow) {
                    updateDirection(Direction.START)
                    lastShownAt = LocalDateTime.now()
                    // Removing the old task first leaves at most one pending shrink.
                    clearHideTask()//기존 플로팅 버튼 유지 작업 제거
                    scheduleHide() //플로팅 버튼 유지 작업

                    // 노출 트래킹 트래킹
                    val floating = Intro.instance.eventButtonContainer
                    // The impression URL comes from the tag set by bindButtons and stays "" if the
                    // container, button or tag is absent.
                    var url = ""
                    if (floating != null) {
                        val btn = floating.findViewById<View>(ViewIds.event_floating_btn)
                        if (btn != null) {
                            val obj = btn.tag
                            if (obj != null) {
                                url = obj as String
                            }
                        }
                    }
                    val tracking = TrackingLog("impression.text_floating.banner")
                    if (url.isNotEmpty()) {
                        tracking.putStringField(Log20BodyField.LINK_URL, url)
                    }
                    val fragment = Intro.instance?.currentFragment as MainNativeFragment
                    tracking.sourceId = fragment.state.title
                    Log20Tracker.trackCellSimple(tracking)
                }
                // Hiding cancels the pending shrink but leaves direction as it is, so showing
                // again without a new bindBanner logs no second impression.
                if(!willShow){
                    clearHideTask()
                }
                val layout = Intro.instance.findViewById<View>(ViewIds.event_floating_layout)
                if(layout!=null) layout.visibility = if(willShow)View.VISIBLE else View.GONE
                val closeBtn = Intro.instance.findViewById<View>(ViewIds.event_banner_close)
                if (closeBtn != null) closeBtn.visibility = if (willShow) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                AppLog.logError("MainEventFloating", e)
            }
        }

        //이벤트 플로팅 버튼 유지 작업 제거
        private fun clearHideTask() {
            try {
                if (hideRunnable != null && handler != null) {
                    handler!!.removeCallbacks(hideRunnable!!)
                }
                handler = null
                hideRunnable = null
            } catch (e:Exception){ AppLog.logError("MainEventFloating", e)}
        }

        //플로팅 버튼 유지 작업
        private fun scheduleHide() {
            try {
                // The handler is bound to the main looper, so the shrink runs on the UI thread.
                handler = Handler(Looper.getMainLooper())
                // 유지 시간이 지나면 플로팅 버튼 축소
                hideRunnable = Runnable {
                    try {
                        val floatingView = Intro.instance.eventButtonContainer
                        val layout = floatingView.findViewById<View>(ViewIds.event_floating_layout)
                        // Shrinks only if the button is still visible, still in START (no scroll
                        // has expanded or shrunk it since the show) and not animating.
                        if (layout.visibility == View.VISIBLE && getDirection() == Direction.START && !animating) {
                            val target: View = floatingView.findViewById<View>(ViewIds.event_floating)
                            val textView: View = floatingView.findViewById<View>(ViewIds.event_floating_text)
                            val shouldHide = true

                            // 되돌릴 때(REDUCE) 경로
                            if (getDirection() != Direction.REDUCE) {
                                updateDirection(Direction.REDUCE)
                                val to = PuiUtil.dpToPx(56)
                                animateExpand(target, 200, width, to, textView, shouldHide)
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.logError("MainEventFloating", e)
                    }
                }
                // Example: holdingTime 10 gives a delay of 10000 ms.
                handler!!.postDelayed(hideRunnable!!, (holdingTime * 1000).toLong())
            } catch (e:Exception){ AppLog.logError("MainEventFloating", e)}
        }

        //날짜 비교
        private fun isToday(targetDateTimeString: String?): Boolean {
            if (targetDateTimeString == null || targetDateTimeString.isEmpty())
                return false
            try {
                val format = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
                val targetDateTime = LocalDateTime.parse(targetDateTimeString, format)
                val now = LocalDateTime.now()
                // Only year, month and day are compared, so a close at 23:59 hides the banner just
                // until midnight.
                return targetDateTime.toLocalDate() == now.toLocalDate()// 날짜 비교 (년-월-일)
            } catch (e:Exception){ AppLog.logError("MainEventFloating", e)}
            return false
        }

        //마지막 보여진 시간 이후 몇초가 경과 되었는지
        private fun isHoldingElapsed(): Boolean{
            val now = LocalDateTime.now()
            val diff = Duration.between(lastShownAt, now)
            // Duration.seconds drops the fraction, so 9.9 seconds counts as 9 and is not yet
            // enough for a holdingTime of 10.
            return diff.seconds >= holdingTime
        }

        //닫은 시간 값
        private fun getCloseDate(pageUrl:String?) : String {
            // All close times sit in one JSON object under one preference key, mapping page title
            // to timestamp; optString yields "" for a title with no entry.
            if (pageUrl == null)
                return ""
            try{
                val key = "EVENT_FLOATING_CLOSE_DATE"
                val json = SharedPreferencesUtil.getString(Intro.instance, key, "")?:""
                if (json.isNotEmpty()) {
                    val jObj = JSONObject(json)
                    return jObj.optString(pageUrl)
                }
            }catch (e:Exception){ AppLog.logError("MainEventFloating", e)}
            return ""
        }

        //닫은 시간 저장
        private fun saveCloseDate(pageUrl:String, closeDate:String){
            try {
                val key = "EVENT_FLOATING_CLOSE_DATE"
                val closeJson = SharedPreferencesUtil.getString(Intro.instance, key, "")?:""
                // Read-modify-write: adds or replaces this page's entry and keeps the others as
                // they are.
                val json = if(closeJson.isNotEmpty()) JSONObject(closeJson) else JSONObject()
                json.put(pageUrl, closeDate)
                SharedPreferencesUtil.putString(Intro.instance, key, json.toString())
            }catch (e:Exception){ AppLog.logError("MainEventFloating", e)}
        }

        //배너 데이터로 플로팅 버튼 구성
        private fun bindBanner(json:JSONObject){
            try {

                //배너 노출 flag
                updateDirection(Direction.INIT)
                animating = false
                val floatingView = Intro.instance.eventButtonContainer
                if (floatingView != null) {
                    val image = floatingView.findViewById<GlideImageView>(ViewIds.event_floating_image)
                    val src = json.optString("iconUrl")
                    // Uses the default drawable when iconUrl is missing or empty.
                    if (!src.isNullOrEmpty())
                        image.setImageUrl(json.optString("iconUrl"))
                    else
                        image.setDefaultImageResId(DrawableIds.event_floating_icon)

                    val frameLayout = floatingView!!.findViewById<LinearLayout>(ViewIds.event_floating)
                    val params = frameLayout.layoutParams
                    // Resets any width left over from a previous animation so the container wraps
                    // its content again.
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    frameLayout.layoutParams = params
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    // startColor and endColor must both parse. A missing key gives "", parseColor
                    // throws, and the outer catch then skips the text, holdingTime and button
                    // setup as well.
                    gradientDrawable.colors = intArrayOf(
                        Color.parseColor(json.optString("startColor")),
                        Color.parseColor(json.optString("endColor"))
                    )
                    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    gradientDrawable.cornerRadius = radius

                    //내부 흰색 칠 작업
                    val innerColorDrawable = GradientDrawable()
                    innerColorDrawable.shape = GradientDrawable.RECTANGLE
                    innerColorDrawable.setColor(Color.WHITE)
                    innerColorDrawable.cornerRadius = innerRadius

                    // Layer 1 is inset 1.3dp on each side, so the gradient shows only as a 1.3dp
                    // ring. Its 26.7dp corner radius is 28 minus 1.3, which keeps the inner and
                    // outer corners concentric.
                    val layerDrawable = LayerDrawable(arrayOf(gradientDrawable, innerColorDrawable))
                    layerDrawable.setLayerInset(1, inset, inset, inset, inset)
                    frameLayout.background = layerDrawable

                    // ---- 텍스트뷰 색상 및 문구 설정 ----
                    val textView = floatingView.findViewById<TextView>(ViewIds.event_floating_text)
                    try {
                        val titleColor = json.optString("titleColor")
                        // Falls back to #111111 when titleColor is missing or blank.
                        val colorStr = if (titleColor.isNullOrBlank()) "#111111" else titleColor
                        textView.setTextColor(Color.parseColor(colorStr))
                        textView.text = SpannableTextManager.applyColorSpanByHex(
                            json.optString("title"),
                            json.optString("highlightText"),
                            json.optString("highlightColor")
                        )
                        textView.alpha = 1f
                        // Measuring happens after the current layout pass, unconstrained, so the
                        // full one-line text width is known. Example: text 300px at density 3
                        // gives 78dp = 234px and a width of 534px.
                        textView.post {
                            //플로팅 이닛시 가로 길이 설정
                            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            textView.measure(spec, spec)
                            width = textView.measuredWidth + PuiUtil.dpToPx(78)
                        }
                    } catch (e2: Exception) {
                        AppLog.logError("MainEventFloating", e2)
                    }

                    //이벤트 플로팅 버튼 유지 시간
                    holdingTime = json.optInt("holdingTime", 10)
                    bindButtons(floatingView, json)
                }
            }catch (e:Exception){ AppLog.logError("MainEventFloating", e)}
        }

        //현재 방향 값
        private fun getDirection(): Direction {
            return this@Companion.direction
        }

        //현재 보이는 리스트 범위 리프레쉬
        private fun refreshListRange() {
            try {
                val fr = Intro.instance.currentFragment
                // Redraws the whole grid, but only when the current fragment is a
                // MainNativeFragment with adapter data.
                if ((fr is MainNativeFragment) && fr.gridAdapter?.data != null) {
                    fr.gridAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                AppLog.logError("MainEventFloating", e)
            }
        }

        // 기본 pixel 변환 함수
        private fun dpToPixels(value:Float):Float =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                Intro.instance.resources.displayMetrics
            )
    }
    //플로팅 버튼 현재 타입
    enum class Direction {
        /**
         * INIT comes before the first show. START is the collapsed state after a show, the only
         * state the shrink timer acts in. EXPAND and REDUCE record the last scroll animation.
         */
        INIT,
        START,   // 처음 시작
        EXPAND,
        REDUCE
    }
}
