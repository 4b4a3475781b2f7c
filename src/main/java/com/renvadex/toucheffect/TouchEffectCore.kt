/*
 * Draws a press overlay and a fading ripple for a host view, and applies the TouchEffect XML
 * attributes to it. A host calls applyAttributes once from its constructor, setTouchInfo on each
 * touch event, updatePressState from drawableStateChanged, and drawEffect from dispatchDraw; the
 * first three fill the fields that drawEffect reads. While the host is pressed, a faint fixed
 * overlay covers the recorded bounds. On release, a thinning overlay and a growing circle fade
 * over 800 ms, and animating stays true until then so hosts keep redrawing. applyAttributes also
 * changes text colors, typeface, backgrounds, images and the click listener.
 */
package com.renvadex.toucheffect

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.renvadex.Mobile11stApplication
import com.renvadex.StyleableAttributes
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog

class TouchEffectCore {

    private var pressed = false
    /**
     * Set by startPress and cleared only by drawEffect once the fade after release has run its
     * full length; hosts read it to decide whether to invalidate again.
     */
    var animating = false
    private var roundCorner = false
    private var hasOuterLine = false
    private var outerLineColor = 0
    private var outerLinePaint: Paint? = null

    private var appLink: String? = null

    private var pressTime: Long = -1
    /**
     * Start of the release fade; it keeps its old value if releasePress runs while not pressed.
     */
    private var releaseTime: Long = -1

    private var roundCornerWidth = 0
    private var roundCornerPath: Path? = null
    /**
     * Host view, set only by applyAttributes; while it is null, drawEffect skips the outer line
     * and the full-view bounds.
     */
    private var view: View? = null
    private var typeface: Typeface? = null
    /**
     * When true, drawEffect resets bounds to the whole view on every frame, so the overlay covers
     * the view even before any touch has supplied a size.
     */
    @JvmField
    var calcDispatchDrawRect = false
    /**
     * Last event passed to setTouchInfo; startPress takes the ripple center from it, so a press
     * with no recorded event keeps the previous center.
     */
    private var touchEvent: MotionEvent? = null
    /**
     * Size passed with the last touch; it sets the overlay bounds, and the width is also the
     * ripple's final radius.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var ripplePaint = Paint()
    private var overlayPaint = Paint()
    private var bounds = Rect()
    private var touchX: Int = 0
    private var touchY: Int = 0
    private val location = IntArray(2)
    /**
     * When false, startPress returns at once, so neither pressed nor animating is set and nothing
     * but the outer line is drawn.
     */
    @JvmField
    var effectOn = true

    /**
     * Paints the outer line, then either the steady pressed overlay or one frame of the release
     * fade; any exception is logged instead of reaching the draw pass.
     */
    fun drawEffect (canvas : Canvas) {
        try {
            view?.let {
                if (calcDispatchDrawRect == true) {
                    //TextView drawableTop 등일 경우 뷰전체의 크기를 계산해서 눌려진 영역을 그려준다.
                    bounds.top = 0
                    bounds.left = 0
                    bounds.right = it.width
                    bounds.bottom = it.height
                }
            }

            if (hasOuterLine == true) {
                view?.let { canvas.drawRect(0f, 0f, it.width.toFloat(), it.height.toFloat(), outerLinePaint!!) }
            }

            // Pressed is checked first: animating is already true from startPress, but the fade
            // only begins once releasePress clears pressed.
            if (pressed) {
                // Alpha 5 out of 255 gives a very faint black tint.
                overlayPaint.color = Color.argb(5, 0, 0, 0)
                canvas.drawRect(bounds, overlayPaint)
            }
            else if (animating) {
                //손을 뗀 후 800ms 동안 효과를 서서히 줄여 준다.
                val currentTime = System.currentTimeMillis()
                val animationTime = currentTime - releaseTime
                // Example: 200 ms after release, rate is 0.25 and alpha 0.75, so the overlay alpha
                // is (0.75 × 5 / 2) truncated to 1, the ripple alpha is 2, and the circle radius
                // is a quarter of viewWidth.
                val rate = animationTime / 800.0f
                // Stops on the first frame at or past 800 ms without drawing; clearing animating
                // is what ends the hosts' invalidate loop.
                if (rate >= 1.0f) {
                    animating = false
                    return
                }
                val alpha = 1.0f - rate
                if (alpha > 0) {
                    overlayPaint.color = Color.argb((alpha * 5 / 2.0f).toInt(), 0, 0, 0)
                    canvas.drawRect(bounds, overlayPaint)
                }
                ripplePaint.color = Color.argb((alpha * 3).toInt(), 0, 0, 0)
                // The ripple grows from the recorded touch point, its radius going from 0 to
                // viewWidth over the fade.
                canvas.drawCircle(touchX.toFloat(), touchY.toFloat(), (viewWidth * rate).toInt().toFloat(), ripplePaint)
                if (view != null)
                    view!!.invalidate()
            }
        }
        catch(e:Exception){
            AppLog.logException("TouchEffectCore", e)
        }
    }

    /**
     * Called for every drawable-state change that includes pressed, so pressTime and the ripple
     * center are refreshed each time, not only on the first press.
     */
    fun startPress(view : View) {

        try {
            if (effectOn == false)
                return

            pressed = true
            pressTime = System.currentTimeMillis()
            overlayPaint.isAntiAlias = true
            overlayPaint.style = Paint.Style.FILL
            ripplePaint.style = Paint.Style.FILL
            // The event coordinates are local to the host, which matches the canvas that
            // drawEffect paints on.
            if (touchEvent != null) {
                touchX = touchEvent!!.getX().toInt()
                touchY = touchEvent!!.getY().toInt()
                view.getLocationInWindow(location)
            }

            // Bounds come from the size given to setTouchInfo; before any touch it is 0 by 0, so
            // only calcDispatchDrawRect makes the overlay visible then.
            bounds.top = 0
            bounds.left = 0
            bounds.right = viewWidth
            bounds.bottom = viewHeight

            // Set now rather than on release so hosts keep invalidating through the press; the
            // fade itself waits for releasePress.
            animating = true
        }
        catch(e:Exception){
            AppLog.logException("TouchEffectCore", e)
        }
    }

    /**
     * Only the change from pressed to released stamps releaseTime, so repeated unpressed state
     * changes do not restart the fade.
     */
    fun releasePress() {

        if (pressed) {
            pressed = false
            releaseTime = System.currentTimeMillis()
        }
    }

    /**
     * Only stores values and draws nothing, so hosts call it before super.onTouchEvent to have the
     * data ready when the press starts.
     */
    fun setTouchInfo (ev : MotionEvent, w : Int, h : Int) {
        touchEvent = ev
        viewWidth = w
        viewHeight = h
    }

    /**
     * Reads the TouchEffect attributes in one pass, then applies them in a fixed order: typeface
     * and text colors, background, compound or image drawable, then the click listener. An
     * exception stops the remaining steps and is logged.
     */
    fun applyAttributes (view: View, context: Context, attrs: AttributeSet?) {
        try {
            val styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttributes.TouchEffect)
            val attrCnt: Int
            var selectedBackground: Drawable? = null //selected 상태의 background로 사용될 drawable
            var pressedBackground: Drawable? = null //누른 상태의 background로 사용될 drawable
            // Integer.MAX_VALUE marks these three colors as not given; the checks below compare
            // against it.
            var selectedTextColor = Integer.MAX_VALUE //selected 상태의 textColor
            var pressedTextColor = Integer.MAX_VALUE //누른 상태의 textColor
            var strokeColor = Integer.MAX_VALUE
            var pressedSrc: Drawable? = null
            var selectedSrc: Drawable? = null
            var sasIdx: Int? = null
            var resId = 0

            this.view = view

            attrCnt = styledAttrs.indexCount
            // Only attributes present in XML are visited, so absent ones keep the defaults set
            // above.
            for (i in 0 until attrCnt) {

                sasIdx = styledAttrs.getIndex(i)

                if (sasIdx == StyleableAttributes.TouchEffect_roundCorner) {

                    //roundCorner=true...
                    roundCorner = styledAttrs.getBoolean(sasIdx, false)
                } else if (sasIdx == StyleableAttributes.TouchEffect_roundCornerWidth) {

                    //roundCornerWidth=number
                    //모서리 둥근 처리 할 radius 크기
                    roundCornerWidth = styledAttrs.getDimensionPixelSize(sasIdx, 0)
                    roundCornerPath = Path()
                } else if (sasIdx == StyleableAttributes.TouchEffect_selectedBackground) {

                    //selectedBackground="@drawable..."
                    //selected 상태에서 사용할 background drawable
                    selectedBackground = styledAttrs.getDrawable(sasIdx)
                } else if (sasIdx == StyleableAttributes.TouchEffect_pressedBackground) {

                    //pressedBackground="@drawable..."
                    //pressed 상태에서 사용할 background drawable
                    pressedBackground = styledAttrs.getDrawable(sasIdx)
                } else if (sasIdx == StyleableAttributes.TouchEffect_selectedTextColor) {

                    //selectedTextColor="@color..."
                    //selected 상태에서 사용할 textColor값
                    selectedTextColor = styledAttrs.getColor(sasIdx, -0x1000000)
                } else if (sasIdx == StyleableAttributes.TouchEffect_pressedTextColor) {

                    //pressedTextColor="@color..."
                    //pressed 상태에서 사용할 textColor값
                    pressedTextColor = styledAttrs.getColor(sasIdx, -0x1000000)
                } else if (sasIdx == StyleableAttributes.TouchEffect_isEffectOn) {

                    //isEffectOn=true/false
                    //gesture 감지 했을때 tap 이펙트 여부
                    effectOn = styledAttrs.getBoolean(sasIdx, true)
                } else if (sasIdx == StyleableAttributes.TouchEffect_stroke) {

                    strokeColor = styledAttrs.getColor(sasIdx, 0)
                } else if (sasIdx == StyleableAttributes.TouchEffect_selectedSrc) {

                    //selectedSrc="@drawable..."
                    //selected 상태에서 사용할 src image 값
                    selectedSrc = styledAttrs.getDrawable(sasIdx)
                } else if (sasIdx == StyleableAttributes.TouchEffect_pressedSrc) {

                    //pressedSrc="@drawable..."
                    //pressed 상태에서 사용할 src image 값
                    pressedSrc = styledAttrs.getDrawable(sasIdx)
                } else if (sasIdx == StyleableAttributes.TouchEffect_isCalcDispatchDrawRect) {

                    //isCalcDispatchDrawRect=true
                    //뷰전체의 크기 영역을 누른후보로 표시해 준다.
                    calcDispatchDrawRect = styledAttrs.getBoolean(sasIdx, false)
                } else if (sasIdx == StyleableAttributes.TouchEffect_outerLine) {
                    // outerLinePaint is created together with hasOuterLine, which is what lets
                    // drawEffect use it with !!.
                    hasOuterLine = true
                    outerLineColor = styledAttrs.getColor(sasIdx, 0)
                    outerLinePaint = Paint().apply {
                        strokeWidth = Mobile11stApplication.dp1.toFloat()
                        style = Paint.Style.STROKE
                        color = outerLineColor
                    }
                } else if (sasIdx == StyleableAttributes.TouchEffect_appLink) {

                    appLink = styledAttrs.getString(sasIdx)
                } else if (sasIdx == StyleableAttributes.TouchEffect_typefaceText) {
                    // A missing resource id falls back to 0; a failed font lookup is logged here
                    // and leaves typeface unchanged, so the loop goes on.
                    resId = styledAttrs.getResourceId(sasIdx, 0)
                    try {
                        typeface = ResourcesCompat.getFont(context, resId)
                    } catch (e: Exception) {
                        AppLog.logException("TouchEffectCore", e)
                    }
                }
            }

            //selectedTextColor, pressedTextColor 색이 지정 되었다면,
            //view의 textView라면 setTextColor 해준다.
            if (view is TextView) {

                typeface?.let { (view as TextView).typeface = it }

                if (selectedTextColor != Integer.MAX_VALUE || pressedTextColor != Integer.MAX_VALUE) {

                    //default color는 xml을 통해 설정된 값으로 리턴한다.
                    //만일 selectedTextColor, pressedTextColor 값이 지정되지 않았다면, xml을 통해 설정된 값으로 설정
                    val defaultColor = (view as TextView).textColors.defaultColor

                    // ColorStateList takes the first matching row, so a view both selected and
                    // pressed shows the selected color; the last row catches every remaining
                    // unpressed state.
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(-android.R.attr.state_pressed))

                    // Unset colors fall back to the XML default; for example, if only
                    // pressedTextColor is given, the list holds default, given and default.
                    val colors = intArrayOf(
                        if (selectedTextColor == Integer.MAX_VALUE) defaultColor else selectedTextColor,
                        if (pressedTextColor == Integer.MAX_VALUE) defaultColor else pressedTextColor,
                        defaultColor
                    )

                    val colorStateList = ColorStateList(states, colors)
                    (view as TextView).setTextColor(colorStateList)
                }

            }

            //stroke가 지정이 되었는지 여부
            if (strokeColor != Integer.MAX_VALUE) {
                // A stroke takes precedence, so selected and pressed backgrounds are then ignored;
                // both gradient colors are 0, fully transparent, so only the stroke shows.
                val gd = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(0, 0)
                )
                gd.setStroke(Mobile11stApplication.dp1, strokeColor)
                view.background = gd
            } else if (selectedBackground != null || pressedBackground != null) {

                //selectedBackground, pressedBackground 둘중에 하나라도 값이 있다면 selector로 만들어서 적용
                //현재 view의 background 를 꺼내서 selector의 가장 하단에 넣어 준다.
                val sld = StateListDrawable()
                if (selectedBackground != null) sld.addState(
                    intArrayOf(android.R.attr.state_selected),
                    selectedBackground
                )
                if (pressedBackground != null) sld.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    pressedBackground
                )
                // The existing background is added last as the unpressed fallback, so it shows
                // when the view is neither selected nor pressed.
                sld.addState(intArrayOf(-android.R.attr.state_pressed), view.background)

                view.background = sld
            }

            if (view is TextView) {

                //selectedSrc, pressedSrc 둘중에 하나라도 값이있다면 selector로 만들어서 적용
                val compoundDrawables = (view as TextView).compoundDrawables

                // Indices follow TextView's left, top, right, bottom order; only the first
                // non-null drawable gets the selector, and -1 means there is none, which skips the
                // swap.
                var compoundIdx = -1
                val drawableCnt = compoundDrawables.size
                for (j in 0 until drawableCnt) {
                    if (compoundDrawables[j] != null) {
                        compoundIdx = j
                        break
                    }
                }
                if (compoundIdx >= 0 && (selectedSrc != null || pressedSrc != null)) {

                    // Rows are matched in insertion order. With only pressedSrc: pressed gives
                    // pressedSrc, anything else the original. With both: selected, then pressed,
                    // then the original, so selected beats pressed.
                    val sld = StateListDrawable()

                    if (selectedSrc != null) {
                        sld.addState(intArrayOf(android.R.attr.state_selected), selectedSrc)
                    }

                    if (pressedSrc != null) {
                        sld.addState(intArrayOf(android.R.attr.state_pressed), pressedSrc)
                        sld.addState(
                            intArrayOf(-android.R.attr.state_pressed),
                            compoundDrawables[compoundIdx]
                        )
                    }

                    if (selectedSrc != null) {
                        sld.addState(
                            intArrayOf(-android.R.attr.state_selected),
                            compoundDrawables[compoundIdx]
                        )
                    }

                        // The chosen slot gets the selector and the other three slots are passed
                        // null, so any other compound drawables are removed.
                        when (compoundIdx) {
                            0 -> //left
                                (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                    sld,
                                    null,
                                    null,
                                    null
                                )
                            1 ->                         //top
                                (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    sld,
                                    null,
                                    null
                                )
                            2 ->                         //right
                                (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    sld,
                                    null
                                )
                            3 ->                         //bottom
                                (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    null,
                                    sld
                                )
                        }
                }
            } else if (view is ImageView) {

                //selectedSrc, pressedSrc 둘중에 하나라도 값이있다면 selector로 만들어서 적용
                if (selectedSrc != null || pressedSrc != null) {
                    val sld = StateListDrawable()
                    val imageView = view as ImageView
                    if (selectedSrc != null) sld.addState(
                        intArrayOf(android.R.attr.state_selected),
                        selectedSrc
                    )
                    if (pressedSrc != null) sld.addState(
                        intArrayOf(android.R.attr.state_pressed),
                        pressedSrc
                    )
                    // The current image is the unpressed fallback, as with the background above.
                    sld.addState(intArrayOf(-android.R.attr.state_pressed), imageView.drawable)
                    imageView.setImageDrawable(sld)
                }
            }

            if (appLink != null) {
                // Replaces any click listener the host already had; a click is tracked first and
                // then opens appLink.
                this.view?.setOnClickListener{openAppLink(this, it)}
            }
        }catch(e:Exception){
            AppLog.logException("TouchEffectCore", e)
        }
    }


    companion object {

        /**
         * Tracks the click before opening, so a click is recorded even when opening the link fails
         * and is logged.
         */
        private fun openAppLink(core: TouchEffectCore, view: View) {
            ClickTracker.trackClick(view)
            try {
                HbComponentManager.getInstance().openAppLink(core.appLink)
            }
            catch(e:Exception){
                AppLog.logException("TouchEffectCore", e)
            }
        }

        /**
         * Called from each host's drawableStateChanged. A pressed state starts or refreshes the
         * press, anything else releases it, and both paths invalidate so the next draw shows the
         * change.
         */
        fun updatePressState (v:View, core: TouchEffectCore) {
            try {
                val states = v.drawableState
                var i = 0
                val stateCnt = states.size

                // Scans drawableState for state_pressed and returns at the first hit.
                while (i < stateCnt) {
                    if (states[i] == android.R.attr.state_pressed) {

                        core.startPress(v)
                        v.invalidate() // 화면 그리기
                        return
                    }
                    i++
                }
                core.releasePress()
                v.invalidate() // 화면 그리기
            }
            catch(e:Exception){
                AppLog.logException("TouchEffectCore", e)
            }
        }
    }
}
