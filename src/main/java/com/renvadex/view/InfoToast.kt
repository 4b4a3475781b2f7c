/*
 * Builds a custom Snackbar-based toast from a JSON payload. It supports message text, an optional
 * link or close button, a black or white style, an optional image or Lottie icon, and a bottom
 * offset. The private constructor runs build() at once, so the Snackbar is fully configured (or
 * left null on any exception) before create() returns. show() then displays it. ToastCallback
 * reports dismissal through onDismiss, and PreDrawListener adjusts the message margins once the
 * text has been laid out.
 */
package com.renvadex.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.InfoToastBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.util.AppLog
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import org.json.JSONObject

class InfoToast private constructor(
    private val parentView: View,
    private val data: JSONObject,
    private val anchorView: View?,
    private val marginOverride: Int?,
    private val onDismiss: (() -> Unit)?,
) {

    companion object {

        /**
         * Factory for the private constructor. The toast is built during construction, so callers
         * only need to call show() afterwards.
         */
        fun create(
            parentView: View,
            data: JSONObject,
            anchorView: View? = null,
            margin: Int? = null,
            onDismiss: (() -> Unit)? = null,
        ): InfoToast {
            return InfoToast(parentView, data, anchorView, margin, onDismiss)
        }

        /**
         * Shared click handler for clickArea. If the view's tag holds a link (set only when
         * linkUrl is non-empty), the link is opened through HbComponentManager before dismissing.
         * A closable toast has a null tag, so it only dismisses. Any exception is logged and
         * swallowed.
         */
        private fun onCloseClicked(snackbar:Snackbar, instance:InfoToast, view:View ) {
            try {
                view.tag?.let {
                    HbComponentManager.getInstance().openAppLink(it as String)
                }
                snackbar.dismiss()
                instance.snackbar = null
            } catch (e:Exception) {
                AppLog.w(instance.tag, e)
            }
        }

        /**
         * Returns false so the touch listener never consumes events and normal touch handling on
         * the Snackbar view continues.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun ignoreTouch(view: View, motionEvent: MotionEvent) = false
    }

    private val tag = "InfoToast"
    /**
     * Holds the configured Snackbar only after build() finishes without error. It is null
     * otherwise, in which case show() does nothing.
     */
    private var snackbar: Snackbar? = null

    /**
     * Runs once, just before the first draw of the message, when lineCount is known.
     */
    class PreDrawListener(private val binding: InfoToastBinding, private val instance: InfoToast) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            try {
                // Removed first so later redraws don't re-run the margin logic.
                binding.infoMessage.viewTreeObserver.removeOnPreDrawListener(this)

                val layoutParams: ViewGroup.MarginLayoutParams = binding.infoMessage.layoutParams as ConstraintLayout.LayoutParams
                // Multi-line messages get tighter vertical margins (10dp) than single-line ones
                // (14dp), keeping the card height closer between the two cases.
                if (binding.infoMessage.lineCount >= 2) {
                    layoutParams.topMargin = PuiUtil.dpToPx(10)
                    layoutParams.bottomMargin = PuiUtil.dpToPx(10)
                } else {
                    layoutParams.topMargin = PuiUtil.dpToPx(14)
                    layoutParams.bottomMargin = PuiUtil.dpToPx(14)
                }
                binding.infoMessage.layoutParams = layoutParams
            } catch (e: Exception) {
                AppLog.w(instance.tag, e)
            }
            // Returning true lets the current draw pass go ahead with the new layout params.
            return true
        }
    }

    class ToastCallback(private val snackbar: Snackbar, private val instance: InfoToast) : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            instance.onDismiss?.invoke()
        }

        /**
         * Switching to fade after the slide-in means the toast appears with a slide but disappears
         * with a fade.
         */
        override fun onShown(transientBottomBar: Snackbar?) {
            super.onShown(transientBottomBar)
            snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
        }
    }

    init {
        build()
    }

    private fun build() {
        // Default style value; it is always reassigned from backColor below.
        var type = 1

        try {
            val toast = Snackbar.make(parentView, "", Snackbar.LENGTH_SHORT)
            anchorView?.let {
                toast.anchorView = it
            }
            // The listener returns false, so taps on the Snackbar view are not consumed.
            toast.view.setOnTouchListener { view, motionEvent -> ignoreTouch(view, motionEvent) }

            // Inflated with Intro.instance as the context, not the context of parentView.
            val binding = InfoToastBinding.inflate(LayoutInflater.from(Intro.instance))
            toast.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
            toast.addCallback(ToastCallback(toast, this))
            val snackBarLayout = (toast.view as FrameLayout)
            // Clears the Snackbar's default text and action views so the inflated layout becomes
            // its only content.
            snackBarLayout.removeAllViews()
            // An explicit margin always wins. Otherwise the bottom offset is chosen as follows. It
            // is dp16 while isPipBusy or isPipMoving reports true. Next, it is the payload's
            // bottomMargin plus 16dp; for example, 20 becomes dpToPx(36). After that, it comes
            // from the subtoolbar's position.
            val margin = marginOverride ?: run {
                if (!Live11Manager.isPipBusy() && !Live11Manager.isPipMoving()) {
                    val subtoolbarLayout = Intro.instance.getSubtoolbarLayout()
                    val bottomMargin = if (data.has("bottomMargin")) {
                        // 전달된 bottomMargin에 여분 16dp를 더해 줌
                        data.optInt("bottomMargin") + 16
                    } else {
                        null
                    }
                    if (bottomMargin != null) {
                        PuiUtil.dpToPx(bottomMargin)
                    } else {
                        // With no subtoolbar, or one that isn't visible, the offset falls back to
                        // dp16.
                        if (subtoolbarLayout == null) {
                            Mobile11stApplication.dp16
                        } else {
                            if (subtoolbarLayout.visibility == View.VISIBLE) {
                                // translationY is in pixels. Once the subtoolbar has slid down
                                // more than 58dp the fixed dp16 is used. Otherwise the offset is
                                // 74dp minus the slide; for example, a slide of 30px gives
                                // dpToPx(74) - 30.
                                val t = subtoolbarLayout.translationY
                                if (t > PuiUtil.dpToPx(58)) {
                                    Mobile11stApplication.dp16
                                } else {
                                    PuiUtil.dpToPx(74) - t.toInt()
                                }
                            } else {
                                Mobile11stApplication.dp16
                            }
                        }
                    }
                } else {
                    Mobile11stApplication.dp16
                }
            }
            // The margin is applied as bottom padding on the transparent Snackbar frame, lifting
            // the card above the bottom edge.
            snackBarLayout.setPadding(0, 0, 0, margin)
            snackBarLayout.setBackgroundColor(ContextCompat.getColor(snackBarLayout.context, android.R.color.transparent))
            snackBarLayout.addView(binding.root, 0)

            binding.clickArea.setOnClickListener { onCloseClicked(toast, this, it) }

            val linkUrl = data.optString("linkUrl")
            val isClosable = data.optBoolean("isClosable", false)
            // A link takes priority over isClosable. Both keep the toast up for 5500 ms and show
            // the tappable area, with either the link group or the close icon.
            if (linkUrl.isNotEmpty()) {
                toast.duration = 5500
                binding.clickArea.visibility = View.VISIBLE
                binding.linkGroup.visibility = View.VISIBLE
                binding.closeBtn.visibility = View.GONE
                binding.clickArea.tag = linkUrl
            } else if (isClosable) {
                toast.duration = 5500
                binding.clickArea.visibility = View.VISIBLE
                binding.linkGroup.visibility = View.GONE
                binding.closeBtn.visibility = View.VISIBLE
                binding.clickArea.tag = null
            } else {
                // Snackbar.LENGTH_SHORT is the standard short duration.
                toast.duration = Snackbar.LENGTH_SHORT
                // Without a link or close option the click area is hidden, so the toast cannot be
                // tapped.
                binding.clickArea.visibility = View.GONE
            }

            // An empty or missing backColor means "black" (type 1). "white" and any unknown value
            // both map to type 2.
            type = data.optString("backColor").let {
                if (it.isEmpty()) "black" else it
            }.let {
                when (it) {
                    "black" -> 1
                    "white" -> 2
                    else -> 2
                }
            }

            binding.rootView_.run {
                when (type) {
                    1 -> {
                        setCardBackgroundColor(Color.parseColor("#B3000000"))
                        binding.infoMessage.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.closeBtn.setImageResource(DrawableIds.toast_close_white)
                        binding.linkText.setTextColor(Color.parseColor("#6EBBFA"))
                        binding.linkArrow.setImageResource(DrawableIds.toast_chevron_right_6ebbfa)
                    }
                    else -> {
                        setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                        // Only the white style adds the shadow background behind the card.
                        binding.rootView.setBackgroundResource(DrawableIds.info_toast_shadow)
                        binding.infoMessage.setTextColor(Color.parseColor("#111111"))
                        binding.closeBtn.setImageResource(DrawableIds.toast_close_black)
                        binding.linkText.setTextColor(Color.parseColor("#0B83E6"))
                        binding.linkArrow.setImageResource(DrawableIds.toast_chevron_right_0b83e6)
                    }
                }
            }
            binding.infoMessage.text = data.optString("message")
            // Margins depend on lineCount, which is only valid after layout, so they are set in a
            // pre-draw pass.
            binding.infoMessage.viewTreeObserver.addOnPreDrawListener(PreDrawListener(binding, this))

            val imageUrl = data.optString("imageUrl")
            val useLottie = data.optBoolean("useLottie", false)

            // A non-empty imageUrl wins over useLottie. With neither, the whole icon area is
            // hidden.
            if (imageUrl.isNotEmpty()) {
                binding.iconLayout.visibility = View.VISIBLE
                binding.iconLottie.visibility = View.GONE
                binding.iconImage.visibility = View.VISIBLE
                binding.iconImage.noneDefaultImage = true
                binding.iconImage.setImageUrl(imageUrl)
            } else {
                if (useLottie) {
                    binding.iconLayout.visibility = View.VISIBLE
                    binding.iconLottie.visibility = View.VISIBLE
                    binding.iconImage.visibility = View.GONE

                    binding.iconLottie.playAnimation()
                } else {
                    binding.iconLayout.visibility = View.GONE
                    binding.iconLottie.visibility = View.GONE
                    binding.iconImage.visibility = View.GONE
                }
            }

            // Assigned only after every step above succeeded. A failure anywhere leaves snackbar
            // null through the catch.
            snackbar = toast

        } catch (e: Exception) {
            AppLog.w(tag, e)
            snackbar = null
        }
    }

    fun show() {
        snackbar?.show()
    }
}
