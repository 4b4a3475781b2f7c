/*
 * Shows a non-focusable info popup with an optional title and a message below an anchor view, and
 * keeps it placed while the window resizes. createAndShow is the entry point. It rejects blank
 * text, detached anchors and anchors dismissed within 300 ms, and it dismisses the popup held in
 * current. Then show measures the content, computes a Rect with calculateRect, displays the
 * PopupWindow, saves the root size and registers listeners. Layout callbacks go through
 * refreshPosition, which repositions only when the root size changed and dismisses when placement
 * fails. Every PopupWindow dismissal ends in removeListeners, which also clears current.
 */
package com.renvadex.view

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.AnchoredInfoPopupBinding
import com.renvadex.util.AppLog
import java.lang.ref.WeakReference
import kotlin.math.min

class AnchoredInfoPopup private constructor(
        private val anchor: View,
        title: CharSequence?,
        content: CharSequence,
        private val alignment: HorizontalAlignment,
        private val offsetY: Int,
        private val fixedX: Int
) {
    /**
     * Inflated without a parent; the PopupWindow created next takes binding.root as its content.
     */
    private val binding = AnchoredInfoPopupBinding.inflate(LayoutInflater.from(anchor.context))
    /**
     * Must come after binding, because property initializers run in order and createPopupWindow
     * reads binding.root.
     */
    private val popupWindow: PopupWindow = createPopupWindow()
    /**
     * Root width and height at the last successful placement. hasRootSizeChanged compares against
     * these, so layout passes that keep the size are ignored.
     */
    private val lastRootSize = IntArray(2)
    /**
     * Set once by dismiss and never reset. From then on, repeated dismiss calls return early and
     * isPopupShowing reports false.
     */
    private var dismissing = false

    /**
     * START_FIX and END_FIX place the popup fixedX from the left or right screen edge instead of
     * relative to the anchor.
     */
    enum class HorizontalAlignment { START, END, CENTER, START_FIX, END_FIX }

    private val layoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                refreshPosition()
            }
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            try {
                dismiss()
            } catch (e: Exception) {
                AppLog.logger.logException("AnchoredInfoPopup", e)
            }
        }
    }
    /**
     * Registered on the root view; onLayoutChanged drops calls where the size stayed the same.
     */
    private val layoutChangeListener =
            View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                onLayoutChanged(this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }

    init {
        try {
            bindText(title, content)
            binding.popupClose.setOnClickListener { onClickDismiss(this, it) }
            // Marked clickable so that the content view consumes taps on it.
            binding.popupContent.isClickable = true
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
        }
    }

    /**
     * Falls back to the display width while the root has width 0, or if an error occurs.
     */
    fun getScreenWidth(): Int {
        try {
            val rootWidth = anchor.rootView.width
            return if (rootWidth > 0) rootWidth
            else anchor.resources.displayMetrics.widthPixels
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            return anchor.resources.displayMetrics.widthPixels
        }
    }

    fun bindText(title: CharSequence?, content: CharSequence) {
        // A null, empty or whitespace title hides the title view. The message is then constrained
        // to the parent top, with smaller padding and no top margin.
        val hasTitle = !title.isNullOrBlank()
        try {
            binding.popupTitle.apply {
                visibility = if (hasTitle) View.VISIBLE else View.GONE
                text = title ?: ""
            }
            binding.popupMessage.apply {
                text = content
                visibility = if (!content.isBlank()) View.VISIBLE else View.GONE
                // The cast requires popupMessage to sit in a ConstraintLayout; otherwise the catch
                // logs and the remaining steps are skipped.
                val lp = layoutParams as ConstraintLayout.LayoutParams
                if (hasTitle) {
                    binding.popupContent.setPadding(dp(20), dp(16), dp(16), dp(20))
                    lp.topToBottom = binding.popupTitle.id
                    lp.topToTop = ConstraintLayout.LayoutParams.UNSET
                    lp.topMargin = dp(13)
                } else {
                    binding.popupContent.setPadding(dp(16), dp(10), dp(10), dp(10))
                    lp.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.topMargin = 0
                }
                // Setting the params again requests a new layout with the changed constraints.
                layoutParams = lp
            }
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
        }
    }

    fun updateWidth() {
        try {
            // A null params aborts with no change. This must run before measureContent so that
            // measuring uses the new width.
            val contentLp = binding.popupContent.layoutParams ?: return
            contentLp.width = calcPopupWidth()
            binding.popupContent.layoutParams = contentLp
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
        }
    }

    /**
     * Called only from show, after the window is displayed; removeListeners undoes all three
     * registrations.
     */
    fun addListeners() {
        try {
            anchor.addOnAttachStateChangeListener(attachListener)
            if (anchor.viewTreeObserver.isAlive) {
                anchor.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }
            // rootView is read again in removeListeners, so removal targets the same view only
            // while the anchor stays in this hierarchy.
            anchor.rootView.addOnLayoutChangeListener(layoutChangeListener)
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
        }
    }

    fun removeListeners() {
        try {
            // Clears current only when it still points to this popup, so a newer popup stays
            // tracked.
            if (current === this) {
                current = null
            }
            anchor.removeOnAttachStateChangeListener(attachListener)
            anchor.rootView.removeOnLayoutChangeListener(layoutChangeListener)
            if (anchor.viewTreeObserver.isAlive) {
                anchor.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
        }
    }

    /**
     * Returns the window-space bounds of binding.root, or null on error. Example for END: anchor x
     * 600, width 48, card 300, left padding 8 gives 600 + 48 - 300 - 8 = 340, which is then
     * clamped.
     */
    fun calculateRect(): Rect? {
        try {
            val anchorPos = IntArray(2)
            anchor.getLocationInWindow(anchorPos)
            val leftPad = binding.frameRoot.paddingLeft
            val popupW = binding.popupCard.measuredWidth
            val rootW = binding.root.measuredWidth
            val screenW = getScreenWidth()
            // Horizontal position of the popup, kept inside the screen
            val x = when (alignment) {
                HorizontalAlignment.START -> anchorPos[0] - leftPad
                HorizontalAlignment.END -> anchorPos[0] + anchor.width - popupW - leftPad
                HorizontalAlignment.CENTER -> (screenW - popupW) / 2 - leftPad
                HorizontalAlignment.START_FIX -> fixedX - leftPad
                HorizontalAlignment.END_FIX -> screenW - fixedX - popupW - leftPad
            }.coerceIn(0, (screenW - rootW).coerceAtLeast(0))
            // Subtracting the frame's top padding puts the card itself, not the padded root,
            // offsetY below the anchor's bottom edge.
            val y = anchorPos[1] + anchor.height + offsetY - binding.frameRoot.paddingTop
            return Rect(x, y, x + rootW, y + binding.root.measuredHeight)
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            return null
        }
    }

    /**
     * Clipping is off, so the window may extend past the screen bounds. Outside-touchable lets
     * ACTION_OUTSIDE reach handleTouch.
     */
    fun createPopupWindow(): PopupWindow {
        return PopupWindow(
                binding.root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false
        ).apply {
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = false
            isClippingEnabled = false
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setTouchInterceptor { v, event -> handleTouch(this, v, event) }
            // Fires on every PopupWindow dismissal, including outside touches that never go
            // through dismiss(), so listener cleanup happens on each path.
            setOnDismissListener { onDismissed(this@AnchoredInfoPopup) }
        }
    }

    /**
     * Records the anchor and time first, so a createAndShow for this anchor within 300 ms returns
     * null. When the window isn't showing, the dismiss listener never fires, so listeners are
     * removed directly.
     */
    fun dismiss() {
        if (dismissing) return
        dismissing = true
        lastDismissTime = SystemClock.uptimeMillis()
        lastAnchor = WeakReference(anchor)
        try {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            } else {
                removeListeners()
            }
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            removeListeners()
        }
    }

    /**
     * On error, returns the input unchanged, treating dp as px.
     */
    fun dp(value: Int): Int = try {
        PuiUtil.dpToPx(value)
    } catch (e: Exception) {
        AppLog.logger.logException("AnchoredInfoPopup", e)
        value
    }

    /**
     * Adds the frame padding to get the card's own bounds, then requires any overlap with the
     * root. Example: left 1100 with a root width of 1080 is not visible.
     */
    fun isRectVisible(rect: Rect): Boolean {
        try {
            val root = anchor.rootView
            val left = rect.left + binding.frameRoot.paddingLeft
            val top = rect.top + binding.frameRoot.paddingTop
            val right = left + binding.popupCard.measuredWidth
            val bottom = top + binding.popupCard.measuredHeight
            return right > 0 && left < root.width && bottom > 0 && top < root.height
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            return false
        }
    }

    fun isPopupShowing(): Boolean {
        try {
            return !dismissing && popupWindow.isShowing
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            return false
        }
    }

    /**
     * Before the first saveRootSize, the saved size is 0,0, so any laid-out root counts as
     * changed; errors report true.
     */
    fun hasRootSizeChanged(): Boolean {
        try {
            val rootView = anchor.rootView
            val widthChanged = rootView.width != lastRootSize[0]
            val heightChanged = rootView.height != lastRootSize[1]
            return widthChanged || heightChanged
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            return true
        }
    }

    /**
     * AT_MOST screen width with unbounded height lets the card wrap its text. calculateRect
     * depends on these measured sizes.
     */
    fun measureContent() {
        try {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                getScreenWidth(),
                View.MeasureSpec.AT_MOST
            )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
            binding.root.measure(widthSpec, heightSpec)
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
        }
    }

    fun refreshPosition() {
        try {
            // Acts only after a real root resize. A failed placement dismisses the popup instead
            // of leaving it where it was.
            if (isPopupShowing() && hasRootSizeChanged()) {
                if (!updatePosition()) {
                    dismiss()
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
        }
    }

    fun updatePosition(): Boolean {
        try {
            // A detached, hidden or zero-sized anchor fails placement, and refreshPosition turns
            // that failure into a dismissal.
            if (!anchor.isAttachedToWindow || !anchor.isShown ||
                    anchor.width <= 0 || anchor.height <= 0) {
                return false
            }

            updateWidth()
            measureContent()
            val rect = calculateRect() ?: return false
            val w = binding.root.measuredWidth
            val h = binding.root.measuredHeight

            if (w <= 0 || h <= 0) {
                return false
            }
            if (!isRectVisible(rect)) {
                return false
            }

            // Moves and resizes the window already showing; saving the root size afterward makes
            // later same-size layouts no-ops.
            popupWindow.update(rect.left, rect.top, w, h)
            saveRootSize()
            return true
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            return false
        }
    }

    fun saveRootSize() {
        try {
            val rootView = anchor.rootView
            lastRootSize[0] = rootView.width
            lastRootSize[1] = rootView.height
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
        }
    }

    /**
     * Example: screen 1080 with frame paddings 8 + 8 leaves 1064, so the width is min(dp(280),
     * 1064).
     */
    fun calcPopupWidth(): Int {
        try {
            val screenW = getScreenWidth()
            val horizontalPadding = binding.frameRoot.paddingLeft +
                    binding.frameRoot.paddingRight
            val availableW = (screenW - horizontalPadding).coerceAtLeast(0)
            return min(dp(280), availableW)
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            return dp(280)
        }
    }

    /**
     * Order matters: width, then measure, then rect. The root size is saved before listeners are
     * added, so the first layout callback does not reposition, and current is set only after a
     * successful show.
     */
    fun show(): Boolean {
        try {
            if (!anchor.isAttachedToWindow) {
                return false
            }

            updateWidth()
            measureContent()
            val rect = calculateRect() ?: return false
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, rect.left, rect.top)
            saveRootSize()
            addListeners()
            current = this
            return true
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            return false
        }
    }

    companion object {
        /**
         * Shared by all instances. Together with lastAnchor, it records the latest dismissal for
         * isRecentlyDismissed.
         */
        private var lastDismissTime = 0L
        private var lastAnchor: WeakReference<View>? = null
        /**
         * At most one popup is tracked; createAndShow dismisses it before building the next one.
         */
        private var current: AnchoredInfoPopup? = null

        fun dismissCurrent() {
            try {
                current?.dismiss()
            } catch (e: Exception) {
                AppLog.logger.logException("AnchoredInfoPopup", e)
            }
        }

        // True when a popup for this anchor was dismissed less than 300 ms ago
        fun isRecentlyDismissed(anchor: View): Boolean = try {
            // The WeakReference does not keep a removed anchor alive; once it is cleared, nothing
            // matches.
            lastAnchor?.get() === anchor &&
                    (SystemClock.uptimeMillis() - lastDismissTime) < 300
        } catch (e: Exception) {
            AppLog.logger.logException("AnchoredInfoPopup", e)
            false
        }

        fun createAndShow(
                anchor: View,
                content: CharSequence,
                title: CharSequence? = null,
                alignment: HorizontalAlignment = HorizontalAlignment.END,
                offsetDp: Int = 6,
                fixedDp: Int = 0
        ): AnchoredInfoPopup? {
            try {
                if (title.isNullOrBlank() && content.isBlank()) return null
                if (!anchor.isAttachedToWindow) return null
                if (isRecentlyDismissed(anchor)) return null

                current?.dismiss()

                // Offsets are converted from dp here, so the instance works only in pixels.
                val popup = AnchoredInfoPopup(
                        anchor, title, content,
                        alignment,
                        PuiUtil.dpToPx(offsetDp),
                        PuiUtil.dpToPx(fixedDp)
                )
                return if (popup.show()) popup
                else {
                    // dismiss marks the failed popup, records the anchor and time, and removes any
                    // listeners. A retry on this anchor within 300 ms then returns null.
                    popup.dismiss()
                    null
                }
            } catch (e: Exception) {
                AppLog.logger.logException("AnchoredInfoPopup", e)
                return null
            }
        }

        /**
         * Returns false so the event is still processed normally. ACTION_OUTSIDE calls
         * PopupWindow.dismiss directly, bypassing dismiss(), so no dismissal time is recorded.
         */
        fun handleTouch(popupWindow: PopupWindow, v: View, event: MotionEvent): Boolean {
            try {
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss()
                }
                return false
            } catch (e: Exception) {
                AppLog.logger.logException("AnchoredInfoPopup", e)
                return false
            }
        }

        fun onLayoutChanged(
                popup: AnchoredInfoPopup,
                v: View,
                left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Compares sizes only, so a root that moved without resizing is ignored.
            if ((right - left == oldRight - oldLeft) && (bottom - top == oldBottom - oldTop)) {
                return
            }
            try {
                popup.refreshPosition()
            } catch (e: Exception) {
                AppLog.logger.logException("AnchoredInfoPopup", e)
            }
        }

        fun onClickDismiss(popup: AnchoredInfoPopup, view: View) {
            try {
                popup.dismiss()
            } catch (e: Exception) {
                AppLog.logger.logException("AnchoredInfoPopup", e)
            }
        }

        /**
         * Runs after the PopupWindow has already closed.
         */
        fun onDismissed(popup: AnchoredInfoPopup) {
            try {
                popup.removeListeners()
            } catch (e: Exception) {
                AppLog.logger.logException("AnchoredInfoPopup", e)
            }
        }
    }
}
