/*
 * Draws a translucent black overlay over a host view while it is pressed and fades it out over 300
 * ms after release, and at setup turns custom XML attributes into state-based text colors,
 * backgrounds and images on that view. Each host calls init once from its constructor, passes
 * touches to setTouchInfo, calls press or release from drawableStateChanged and calls drawEffect
 * after drawing its content. press and release only flip flags and timestamps; drawEffect reads
 * them each frame, and hosts keep invalidating while isAnimating is true, so the fade advances one
 * redraw at a time.
 */
package com.renvadex.review.toucheffect

import android.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.photoreviewlibrary.PhotoReviewStyleables
import com.renvadex.review.ReviewLogger

internal class TouchEffectCore {
    /**
     * True between press and release; while true drawEffect draws the full-strength overlay.
     */
    private var pressed: Boolean = false
    private var pressTime: Long = -1
    /**
     * Start of the fade; set only when release ends an actual press.
     */
    private var releaseTime: Long = -1
    private var downX: Int = 0
    private var downY: Int = 0
    private var roundCorner: Boolean = false
    private var roundCornerWidth: Int = 0
    private var roundPath: Path? = null
    private var view: View? = null
    /**
     * When set from XML, drawEffect re-reads the view size on every frame instead of using the
     * size captured at the last touch.
     */
    private var calcDispatchDrawRect: Boolean = false

    private var lastEvent: MotionEvent? = null
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    /**
     * Set by press and cleared only by drawEffect once the fade completes, so it also stays true
     * through the whole press and hosts redraw each frame meanwhile.
     */
    private var animating: Boolean = false

    /**
     * When false, press returns early, pressed stays false, the matching release is a no-op and
     * nothing is drawn.
     */
    private var effectOn: Boolean = true

    fun isAnimating(): Boolean {
        return animating
    }


    var paint: Paint = Paint()
    var backgroundPaint: Paint = Paint()
    var rect: Rect = Rect()

    fun drawEffect(canvas: Canvas) {
        try {
            if (view != null && calcDispatchDrawRect) {
                val view = view
                rect!!.top = 0
                rect!!.left = 0
                rect!!.right = view!!.width
                rect!!.bottom = view.height
            }

            if (pressed) {
                // Alpha 32 of 255 darkens the content by roughly one eighth.
                paint!!.color = Color.argb(32, 0, 0, 0)

                canvas.drawRect(rect!!, paint!!)
            } else {
                if (animating) {
                    // Fade the overlay out over 300 ms after release
                    val pastTime = System.currentTimeMillis() - releaseTime
                    // For example, 150 ms after release ani is 0.5, so alpha is 0.5 and the color
                    // alpha 16; at 300 ms or later ani reaches 1 and the overlay stops.
                    val ani = (pastTime / 300f)
                    if (ani >= 1) {
                        animating = false
                        return
                    }

                    val alpha: Float = (1 - ani)

                    if (alpha > 0) {
                        paint!!.color = Color.argb((32 * alpha).toInt(), 0, 0, 0)
                        canvas.drawRect(rect!!, paint!!)
                    }

                    // Requests the next frame so the fade advances even if the host does not
                    // invalidate.
                    view?.invalidate()
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and not rethrown into the host's draw pass.
            ReviewLogger.helper.requireError("TouchEffectCore", e)
        }
    }

    fun release() {
        try {
            // Guarded so that the many non-press state changes routed here do not restart the
            // fade.
            if (pressed) {
                pressed = false

                releaseTime = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("TouchEffectCore", e)
        }
    }


    fun setTouchInfo(event: MotionEvent?, width: Int, height: Int) {
        // Stored for press, which runs afterwards from drawableStateChanged; if press comes before
        // any touch, the size is still 0 and the overlay rect is empty unless calcDispatchDrawRect
        // is set.
        lastEvent = event
        this.viewWidth = width
        this.viewHeight = height
    }

    fun init(view: View, context: Context, attrs: AttributeSet?) {
        // The typed array is recycled in finally whether or not setup fails; a failure partway
        // leaves the effects applied before it in place.
        val typedArray = context.obtainStyledAttributes(attrs, PhotoReviewStyleables.TouchEffects)

        try {
            this.view = view

            val count = typedArray.indexCount
            // Int.MAX_VALUE marks color attributes that were not given, so later checks can tell
            // set from unset.
            var stroke = Int.MAX_VALUE
            var selectedBackground: Drawable? = null
            var pressedBackground: Drawable? = null
            var selectedTextColor = Int.MAX_VALUE
            var pressedTextColor = Int.MAX_VALUE
            var src: Drawable? = null
            var pressedSrc: Drawable? = null

            for (i in 0..<count) {
                val attr = typedArray.getIndex(i)

                if (attr == PhotoReviewStyleables.TouchEffects_roundCorner) {
                    roundCorner = typedArray.getBoolean(attr, false)
                } else if (attr == PhotoReviewStyleables.TouchEffects_roundCornerWidth) {
                    roundCornerWidth = typedArray.getDimensionPixelSize(attr, 0)
                    roundPath = Path()
                } else if (attr == PhotoReviewStyleables.TouchEffects_selectedBackground) {
                    selectedBackground = typedArray.getDrawable(attr)
                } else if (attr == PhotoReviewStyleables.TouchEffects_pressedBackground) {
                    pressedBackground = typedArray.getDrawable(attr)
                } else if (attr == PhotoReviewStyleables.TouchEffects_selectedTextColor) {
                    selectedTextColor = typedArray.getColor(attr, Color.BLACK)
                } else if (attr == PhotoReviewStyleables.TouchEffects_pressedTextColor) {
                    pressedTextColor = typedArray.getColor(attr, Color.BLACK)
                } else if (attr == PhotoReviewStyleables.TouchEffects_isEffectOn) {
                    effectOn = typedArray.getBoolean(attr, true)
                } else if (attr == PhotoReviewStyleables.TouchEffects_stroke) {
                    stroke = typedArray.getColor(attr, 0)
                } else if (attr == PhotoReviewStyleables.TouchEffects_selectedSrc) {
                    src = typedArray.getDrawable(attr)
                } else if (attr == PhotoReviewStyleables.TouchEffects_pressedSrc) {
                    pressedSrc = typedArray.getDrawable(attr)
                } else if (attr == PhotoReviewStyleables.TouchEffects_isCalcDispatchDrawRect) {
                    calcDispatchDrawRect = typedArray.getBoolean(attr, false)
                }
            }

            // text color change
            if (view is TextView) {
                if (selectedTextColor != Int.MAX_VALUE || pressedTextColor != Int.MAX_VALUE) {
                    val base =
                        (view as TextView).textColors.defaultColor
                    // ColorStateList uses the first matching spec, so a view both selected and
                    // pressed shows the selected color; the last spec matches any not-pressed
                    // state. With only pressedTextColor red set, colors become base, red, base.
                    val colorStates =
                        arrayOf<IntArray?>(
                            intArrayOf(R.attr.state_selected),
                            intArrayOf(R.attr.state_pressed),
                            intArrayOf(-R.attr.state_pressed)
                        )
                    val colors =
                        intArrayOf(
                            if (selectedTextColor == Int.MAX_VALUE) base else selectedTextColor,
                            if (pressedTextColor == Int.MAX_VALUE) base else pressedTextColor,
                            base
                        )
                    val stateList = ColorStateList(colorStates, colors)
                    (view as TextView).setTextColor(stateList)
                }
            }

            // A stroke color takes precedence: the background becomes a transparent shape with a 1
            // dp border, and selected or pressed backgrounds are ignored.
            if (stroke != Int.MAX_VALUE) {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
                )
                // At density 2.0 this is 2 px; toInt truncates, so at 1.5 the border is 1 px.
                val border = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources()
                        .getDisplayMetrics()
                )
                drawable.setStroke(border.toInt(), stroke)
                view.setBackground(drawable)
            } else if (selectedBackground != null || pressedBackground != null) {
                val drawable = StateListDrawable()

                if (selectedBackground != null)
                    drawable.addState(intArrayOf(R.attr.state_selected), selectedBackground)
                if (pressedBackground != null)
                    drawable.addState(intArrayOf(R.attr.state_pressed), pressedBackground)

                // The existing background shows whenever the view is not pressed; states are
                // checked in order, so selected comes first.
                drawable.addState(
                    intArrayOf(-R.attr.state_pressed),
                    view.getBackground()
                )

                view.setBackground(drawable)
            }

            if (view is TextView) {
                val drawables =
                    (view as TextView).compoundDrawables

                // compoundDrawables is ordered left, top, right, bottom; the first non-null slot
                // gets the state list.
                var offset = -1

                for (i in drawables.indices) {
                    if (drawables[i] != null) {
                        offset = i
                        break
                    }
                }

                if (offset >= 0) {
                    if (src != null || pressedSrc != null) {
                        val drawable = StateListDrawable()

                        if (src != null) {
                            drawable.addState(intArrayOf(R.attr.state_selected), src)
                        }

                        if (pressedSrc != null) {
                            drawable.addState(intArrayOf(R.attr.state_pressed), pressedSrc)
                        }

                        // An empty state set matches every state, so the original drawable shows
                        // when neither selected nor pressed applies.
                        drawable.addState(
                            intArrayOf(),
                            drawables[offset]
                        )
                        // Only the found slot receives the drawable; the call passes null for the
                        // other three positions.
                        when (offset) {
                            0 -> (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                drawable,
                                null,
                                null,
                                null
                            )

                            1 -> (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                drawable,
                                null,
                                null
                            )

                            2 -> (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                drawable,
                                null
                            )

                            3 -> (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                drawable
                            )
                        }
                    }
                }
            } else if (view is ImageView) {
                if (src != null || pressedSrc != null) {
                    val drawable = StateListDrawable()
                    if (src != null) {
                        drawable.addState(intArrayOf(R.attr.state_selected), src)
                    }
                    if (pressedSrc != null) {
                        drawable.addState(intArrayOf(R.attr.state_pressed), pressedSrc)
                    }
                    drawable.addState(
                        intArrayOf(-R.attr.state_pressed),
                        (view as ImageView).drawable
                    )

                    (view as ImageView).setImageDrawable(drawable)
                }
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("TouchEffectCore", e)
        } finally {
            typedArray.recycle()
        }
    }

    fun setEffectOn(isEffectOn: Boolean) {
        // Hosts that override setClickable call this, so it can replace the isEffectOn value read
        // in init.
        effectOn = isEffectOn
    }

    fun press(view: View) {
        try {
            if (!effectOn) return

            val windowLocation = intArrayOf(0, 0)

            pressed = true
            pressTime = System.currentTimeMillis()

            paint!!.isAntiAlias = true
            paint!!.style = Paint.Style.FILL

            backgroundPaint!!.style = Paint.Style.FILL

            if (lastEvent != null) {
                downX = lastEvent!!.getX().toInt()
                downY = lastEvent!!.getY().toInt()

                view.getLocationInWindow(windowLocation)
            }

            // Covers the whole view using the size from the last touch.
            rect!!.top = 0
            rect!!.left = 0
            rect!!.right = viewWidth
            rect!!.bottom = viewHeight

            animating = true
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("TouchEffectCore", e)
        }
    }
}
