/*
 * Shows a tooltip whose text and colors come from a JSON message, and makes it bounce briefly.
 * create configures a Tooltip.Builder, casts the result to this class, tints the text view and
 * arrow, and can schedule an automatic dismissal. show initializes the base tooltip, then posts to
 * the root view so the popup appears only while that view is shown and its Activity is not
 * finishing. The stored layout id picks the bounce: the maintab layout moves vertically and gets
 * extra top padding in onPrepare, and any other layout moves horizontally.
 */
package com.renvadex.tooltip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.util.AppLog
import org.json.JSONObject

internal class DisplayTabTooltip(builder: Tooltip.Builder) :
    Tooltip(builder) {
    /**
     * Set by create after build; onPrepare and show read it to choose the padding and the
     * animation axis.
     */
    private var layoutId: Int = 0

    override fun onPrepare() {
        super.onPrepare()

        if (layoutId == LayoutIds.layout_tooltip_display_maintab_view) {
            // The top padding equals the distance the view moves up during the bounce in show.
            mainTabView?.setPadding(0, OFFSET, 0, 0)
        }
    }

    override fun show() {
        try {
            super.initialize()

            mainTabView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener1)
            mainTabView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener2)

            // Posting defers the checks and the popup until the root view has handled its pending
            // work. The early return leaves the popup unshown and skips the animation.
            rootView.post {
                try {
                    if (!rootView.isShown || context !is Activity || (context as Activity).isFinishing) {
                        AppLog.logger.debug(
                            "DisplayTabTooltip",
                            "Tooltip cannot be shown, root view is invalid or has been closed."
                        )
                        return@post
                    } else {
                        popupWindow?.showAtLocation(
                            rootView,
                            0,
                            rootView.width,
                            rootView.height
                        )
                    }

                    if (layoutId == LayoutIds.layout_tooltip_display_maintab_view) {
                        mainTabView?.let {
                            animateTranslation(it, "translationY", -OFFSET.toFloat())
                        }
                    } else {
                        contentView?.let {
                            animateTranslation(it, "translationX", OFFSET.toFloat())
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logger.exception("DisplayTabTooltip", e)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.exception("DisplayTabTooltip", e)
        }
    }

    /**
     * Puts the view back to its resting position when the animation ends.
     */
    private class ResetTranslationListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.translationX = 0f
            view.translationY = 0f
        }
    }

    /**
     * Animates the named translation property through 0, offset, 0, offset, 0 over 1000 ms at a
     * linear rate, so each leg takes 250 ms. With offset 18, the view is at 18 at 250 ms, 0 at 500
     * ms, 18 at 750 ms and 0 at 1000 ms.
     */
    fun animateTranslation(view: View, direction: String, offset: Float) {
        try {
            val animator = ObjectAnimator.ofFloat(
                view, direction,
                0f, offset, 0f, offset, 0f
            )
            animator.duration = 1000
            animator.interpolator = LinearInterpolator()
            animator.addListener(ResetTranslationListener(view))
            animator.start()
        } catch (e: Exception) {
            AppLog.logger.exception("DisplayTabTooltip", e)
        }
    }

    companion object {
        /**
         * Returns null if any step throws, including the cast when the builder does not produce a
         * DisplayTabTooltip. autoDismissDuration is in milliseconds, and null means no automatic
         * dismissal.
         */
        fun create(
            context: Context, anchor: View, id: Int, textId: Int, message: JSONObject, callback: Tooltip.Callback2?,
            autoDismissDuration: Long?
        ): DisplayTabTooltip? {
            try {
                val tooltip = Tooltip.Builder(context)
                    .anchor(anchor)
                    .setContent(id, textId)
                    .text(message.optString("text"))
                    .alpha(0.1f)
                    .cancelable(false)
                    .offsetX(-Mobile11stApplication.dp23.toFloat())
                    .elevation(0f)
                    .gravity(Gravity.BOTTOM)
                    .dismissOnTouch(false)
                    .clickable(false)
                    .arrow(true)
                    .shadow(true)
                    .animated(true)
                    .callback(callback)
                    .build() as DisplayTabTooltip

                tooltip.layoutId = id

                tooltip.contentView?.let {
                    val text = it.findViewById<TextView>(textId)

                    if (text != null) {
                        val arrow = tooltip.contentView?.findViewById<View>(ViewIds.tooltip_arrow)

                        try {
                            // A missing textColor means white. A value that Color.parseColor
                            // rejects is logged and replaced by white too.
                            text.setTextColor(
                                Color.parseColor(
                                    message.optString(
                                        "textColor",
                                        "#FFFFFF"
                                    )
                                )
                            )
                        } catch (ignore: Exception) {
                            AppLog.logger.exception("DisplayTabTooltip", ignore)
                            text.setTextColor(Color.parseColor("#FFFFFF"))
                        }

                        try {
                            // The color key follows the same fallback pattern, with its own
                            // default. The tint goes on the text view's background and on the
                            // arrow, if one was found.
                            applyTint(
                                ColorStateList.valueOf(
                                    Color.parseColor(
                                        message.optString(
                                            "color",
                                            "#FF0038"
                                        )
                                    )
                                ), text, arrow
                            )
                        } catch (ignore: Exception) {
                            AppLog.logger.exception("DisplayTabTooltip", ignore)
                            applyTint(ColorStateList.valueOf(Color.parseColor("#FF0038")), text, arrow)
                        }
                    }
                }

                if (autoDismissDuration != null) {
                    // Runs on the main thread after the delay and dismisses the tooltip only if it
                    // is still showing.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { if (tooltip.isShowing) tooltip.dismiss() }, autoDismissDuration
                    )
                }

                return tooltip
            } catch (e: Exception) {
                AppLog.logger.exception("DisplayTabTooltip", e)
                return null
            }
        }

        fun applyTint(colorStateList: ColorStateList, overlay: View, arrow: View?) {
            try {
                ViewCompat.setBackgroundTintList(overlay, colorStateList)

                if (arrow != null) {
                    ViewCompat.setBackgroundTintList(arrow, colorStateList)
                }
            } catch (e: Exception) {
                AppLog.logger.exception("DisplayTabTooltip", e)
            }
        }

        /**
         * Used as the bounce distance and as the maintab top padding, read from the application's
         * dp6 value.
         */
        val OFFSET: Int = Mobile11stApplication.dp6
    }
}
