/*
 * Builder gathers the options, and build returns DisplayTabTooltip when a layoutId is set. show
 * calls initialize, which builds the content, wraps it with an optional arrow in a LinearLayout
 * (mainTabView), creates the PopupWindow and, if needed, the dimming overlay. show then registers
 * the arrow and fade layout listeners and posts the positioning onto the anchor's root view. Every
 * dismissal removes the overlay and reports to the builder's Callback2.
 */
package com.renvadex.tooltip

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Popup tooltip shown next to an anchor view, with an optional arrow pointing at the anchor and an
 * optional dimming overlay (OverlayView) around it. Built with Tooltip.Builder; the builder's
 * setters take the names the callers use.
 */
open class Tooltip(val builder: Builder) {

    val context: Context = builder.context
    /**
     * build rejects a missing anchor, so this non-null assertion holds for builder-made tooltips.
     */
    val rootView: View = builder.anchor!!.rootView
    /**
     * popupWindow, contentView and mainTabView stay null until initialize runs.
     */
    var popupWindow: PopupWindow? = null
    var contentView: View? = null
    var mainTabView: LinearLayout? = null
    private var arrowView: ImageView? = null
    private var overlay: OverlayView? = null

    /** Keeps the arrow pointed at the anchor's centre after each layout of the popup. */
    val layoutListener1 = ViewTreeObserver.OnGlobalLayoutListener {
        // Does nothing before initialize, or when showArrow was false and no arrow exists.
        val arrow = arrowView ?: return@OnGlobalLayoutListener
        val container = mainTabView ?: return@OnGlobalLayoutListener
        val anchorRect = ViewUtils.getRectOnScreen(builder.anchor!!)
        val containerRect = ViewUtils.getRectOnScreen(container)
        if (builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM) {
            // Example: anchor centre at screen x 200, container left at 120, arrow width 30 and
            // offset 0 give x = 200 − 120 − 15 = 65. The arrow's centre then sits at 80 inside the
            // container, which is screen x 200.
            ViewUtils.setViewX(arrow, (anchorRect.centerX() - containerRect.left - arrow.width / 2f + builder.arrowOffset).toInt())
        } else {
            // Side gravities centre the arrow vertically, and arrowOffset is not applied there.
            ViewUtils.setViewY(arrow, (anchorRect.centerY() - containerRect.top - arrow.height / 2f).toInt())
        }
    }

    /** Fades the content in once it has a size, when animated is set. */
    val layoutListener2 = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val container = mainTabView ?: return
            // A zero width means the container has no size yet, so the listener stays registered
            // and tries again on the next layout.
            if (container.width == 0) return
            // Removed after the first sized layout so the fade runs once. layoutListener1 stays
            // registered for every layout.
            ViewUtils.removeGlobalLayoutListener(container, this)
            if (builder.animated) ObjectAnimator.ofFloat(container, "alpha", 0f, 1f).setDuration(300).start()
        }
    }

    /**
     * False before the first show creates the window.
     */
    val isShowing: Boolean
        get() = popupWindow?.isShowing == true

    /** Called by initialize once the views exist and before the popup window is made. */
    open fun onPrepare() {
    }

    open fun initialize() {
        val b = builder
        // Content comes from the explicit view first, then from inflating layoutId without a
        // parent, and otherwise is a bare TextView.
        val content = b.content ?: if (b.layoutId != 0) LayoutInflater.from(context).inflate(b.layoutId, null, false) else TextView(context)
        // With no textId, the content itself is the text target only if it is a TextView.
        // Otherwise the target is null and text and textColor are skipped.
        val textView = if (b.textId != 0) content.findViewById(b.textId) else content as? TextView
        if (b.text != null) textView?.text = b.text
        if (b.textColor != null) textView?.setTextColor(b.textColor!!)
        // title and titleColor apply only to a TextView content, and only when text or textColor
        // are unset, so text wins over title.
        if (b.title != null && content is TextView && b.text == null) content.text = b.title
        if (b.titleColor != null && content is TextView && b.textColor == null) content.setTextColor(b.titleColor!!)
        if (b.backgroundColor != null) {
            // cornerRadius takes effect only together with a backgroundColor.
            content.background = GradientDrawable().apply { setColor(b.backgroundColor!!); cornerRadius = b.cornerRadius.toFloat() }
        }
        val pad = b.padding.toInt()
        // Per-side values override padding: padding 12f with paddingTop 4 gives 12, 4, 12, 12.
        content.setPadding(b.paddingLeft ?: pad, b.paddingTop ?: pad, b.paddingRight ?: pad, b.paddingBottom ?: pad)
        contentView = content

        // CENTER stacks vertically like TOP and BOTTOM.
        val vertical = b.gravity == Gravity.TOP || b.gravity == Gravity.BOTTOM || b.gravity == Gravity.CENTER
        val container = LinearLayout(context)
        container.orientation = if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        container.setPadding(b.groupPaddingLeft, b.groupPaddingTop, b.groupPaddingRight, b.groupPaddingBottom)
        // Starts transparent when animated, so layoutListener2 can fade it in.
        container.alpha = if (b.animated) 0f else 1f
        if (b.showArrow) {
            val arrow = ImageView(context)
            // The arrow colour falls back to the background colour, then to black.
            val arrowColor = b.arrowColor ?: b.backgroundColor ?: Color.BLACK
            arrow.setImageDrawable(ArrowDrawable(arrowColor, ViewUtils.gravityToDirection(b.gravity)))
            val w = (b.arrowWidth * b.arrowScale).toInt()
            val h = (b.arrowHeight * b.arrowScale).toInt()
            // Side gravities swap the sizes: the default 30×15 becomes 15 wide and 30 tall.
            // arrowScale 2 on a vertical tooltip gives 60×30.
            arrow.layoutParams = if (vertical) LinearLayout.LayoutParams(w, h) else LinearLayout.LayoutParams(h, w)
            arrowView = arrow
        }
        // The arrow sits on the side that faces the anchor.
        val arrowFirst = b.gravity == Gravity.BOTTOM || b.gravity == Gravity.END || b.gravity == Gravity.CENTER
        // CENTER also puts the arrow first, on top. START and any other gravity put it last.
        if (arrowFirst) arrowView?.let { container.addView(it) }
        container.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (!arrowFirst) arrowView?.let { container.addView(it) }
        mainTabView = container

        // Runs after mainTabView is set and before the window wraps it, so subclasses can still
        // change the views.
        onPrepare()

        val window = PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // b.elevation is used whenever shadow is set, so shadow with elevation 0 still gives no
        // lift.
        window.elevation = if (b.shadow || b.elevation > 0f) b.elevation else 0f
        window.isOutsideTouchable = b.dismissOnOutsideTouch
        window.isFocusable = b.cancelable
        window.isTouchable = true
        // Touch coordinates are local to the popup content, so inside means within 0..width and
        // 0..height.
        window.setTouchInterceptor { v, event ->
            val inside = event.x >= 0 && event.x <= v.width && event.y >= 0 && event.y <= v.height
            // Only ACTION_DOWN dismisses, and it consumes the event. Which side dismisses follows
            // dismissOnInsideTouch and dismissOnOutsideTouch.
            if (event.action == MotionEvent.ACTION_DOWN && ((inside && b.dismissOnInsideTouch) || (!inside && b.dismissOnOutsideTouch))) {
                dismiss()
                return@setTouchInterceptor true
            }
            // Otherwise the interceptor consumes inside touches only when clickable is false,
            // which keeps taps from the content.
            !b.clickable && inside
        }
        window.setOnDismissListener {
            // Clearing the overlay here covers every dismissal path, whether dismiss() or a touch.
            overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
            overlay = null
            b.callback?.onDismiss(this)
        }
        popupWindow = window

        // An overlay is made only for modal with transparentOverlay false, which dimBehind(true)
        // sets in one call.
        if (b.modal && !b.transparentOverlay) {
            val root = ViewUtils.getRootGroup(b.anchor!!)
            overlay = OverlayView(context, b.anchor!!, 0, b.margin).also {
                // Default alpha 0.5 gives overlay alpha 0.5, and alpha 0.3 gives 0.7.
                it.alpha = 1f - b.alpha
                root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    open fun show() {
        // Each show builds fresh views, window and listeners.
        initialize()
        val container = mainTabView ?: return
        // Added before the post, so both listeners see the first layout after showAtLocation.
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener1)
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener2)
        // Posting waits for the root's next loop pass. If the root is not shown then, the popup is
        // never placed.
        rootView.post {
            if (!rootView.isShown) return@post
            // Passing the UNSPECIFIED constant measures the container at its natural size.
            container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val w = container.measuredWidth
            val h = container.measuredHeight
            val a = ViewUtils.getRectOnScreen(builder.anchor!!)
            val m = builder.margin
            // Example: anchor left 100, right 300, top 400, bottom 450, popup 120×60, margin 8.
            // The BOTTOM default gives x 140 and y 458, and TOP gives y 332. START gives x −28 and
            // y 395, END gives x 308 and y 395, and CENTER gives x 140 and y 395.
            var x = a.centerX() - w / 2f
            var y = a.bottom + m
            when (builder.gravity) {
                Gravity.TOP -> y = a.top - h - m
                Gravity.START -> { x = a.left - w - m; y = a.centerY() - h / 2f }
                Gravity.END -> { x = a.right + m; y = a.centerY() - h / 2f }
                Gravity.CENTER -> y = a.centerY() - h / 2f
            }
            // offsetX shifts only x. The coordinates are screen positions because NO_GRAVITY is
            // used.
            popupWindow?.showAtLocation(rootView, Gravity.NO_GRAVITY, (x + builder.offsetX).toInt(), y.toInt())
        }
    }

    /**
     * Goes through the window's dismiss listener, so the overlay cleanup and the callback run.
     */
    fun dismiss() {
        popupWindow?.dismiss()
    }

    interface Callback2 {
        fun onDismiss(tooltip: Tooltip)
    }

    class Builder(val context: Context) {
        var anchor: View? = null
        var content: View? = null
        var layoutId = 0
        var textId = 0
        var text: CharSequence? = null
        var title: CharSequence? = null
        var titleColor: Int? = null
        var textColor: Int? = null
        var paddingLeft: Int? = null
        var paddingTop: Int? = null
        var paddingRight: Int? = null
        var paddingBottom: Int? = null
        var groupPaddingLeft = 0
        var groupPaddingTop = 0
        var groupPaddingRight = 0
        var groupPaddingBottom = 0
        var padding = 0f
        var margin = 0f
        var rlPadding = 0f
        /**
         * The popup placement and the arrow order handle TOP, BOTTOM, START, END and CENTER. Any
         * other value is laid out horizontally with the arrow last and the popup placed below the
         * anchor.
         */
        var gravity = Gravity.BOTTOM
        var showArrow = true
        var cancelable = false
        var dismissOnOutsideTouch = true
        var dismissOnInsideTouch = true
        var modal = false
        var transparentOverlay = true
        var backgroundColor: Int? = null
        var cornerRadius = 0
        var elevation = 0f
        var animated = false
        var arrowColor: Int? = null
        var arrowWidth = 30f
        var arrowHeight = 15f
        var arrowScale = 1f
        var arrowOffset = 0f
        var lineWidth = 1f
        var alpha = 0.5f
        var offsetX = 0f
        var shadow = false
        var clickable = true
        var callback: Callback2? = null

        fun anchor(view: View) = apply { anchor = view }
        fun anchorView(view: View) = apply { anchor = view }
        fun setContent(layoutId: Int, textId: Int) = apply { this.layoutId = layoutId; this.textId = textId }
        fun contentView(view: View) = apply { content = view }
        fun message(view: View) = apply { content = view }
        fun text(text: CharSequence?) = apply { this.text = text }
        fun title(title: CharSequence?) = apply { this.title = title }
        fun titleColor(color: Int) = apply { titleColor = color }
        fun textColor(color: Int) = apply { textColor = color }
        fun paddingLeft(px: Int) = apply { paddingLeft = px }
        fun paddingTop(px: Int) = apply { paddingTop = px }
        fun paddingRight(px: Int) = apply { paddingRight = px }
        fun paddingBottom(px: Int) = apply { paddingBottom = px }
        fun groupPaddingLeft(px: Int) = apply { groupPaddingLeft = px }
        fun groupPaddingTop(px: Int) = apply { groupPaddingTop = px }
        fun groupPaddingRight(px: Int) = apply { groupPaddingRight = px }
        fun groupPaddingBottom(px: Int) = apply { groupPaddingBottom = px }
        fun padding(px: Float) = apply { padding = px }
        fun padding(px: Int) = apply { padding = px.toFloat() }
        fun margin(px: Float) = apply { margin = px }
        fun margin(px: Int) = apply { margin = px.toFloat() }
        fun rlPadding(px: Float) = apply { rlPadding = px }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun showArrow(show: Boolean) = apply { showArrow = show }
        fun arrowVisible(show: Boolean) = apply { showArrow = show }
        fun arrow(show: Boolean) = apply { showArrow = show }
        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun outsideTouch(dismiss: Boolean) = apply { dismissOnOutsideTouch = dismiss }
        fun outsideTouchable(dismiss: Boolean) = apply { dismissOnOutsideTouch = dismiss }
        fun dismissOnOutsideTouch(dismiss: Boolean) = apply { dismissOnOutsideTouch = dismiss }
        fun dismissOnInsideTouch(dismiss: Boolean) = apply { dismissOnInsideTouch = dismiss }
        fun dismissOnTouch(dismiss: Boolean) = apply { dismissOnInsideTouch = dismiss }
        /**
         * autoDismiss is one more alias for outside-touch dismissal, not for inside touches.
         */
        fun autoDismiss(dismiss: Boolean) = apply { dismissOnOutsideTouch = dismiss }
        fun modal(modal: Boolean) = apply { this.modal = modal }
        /**
         * Sets modal and clears transparentOverlay together, which is the pair initialize needs to
         * add the dimming overlay.
         */
        fun dimBehind(dim: Boolean) = apply { modal = dim; transparentOverlay = !dim }
        fun transparentOverlay(transparent: Boolean) = apply { transparentOverlay = transparent }
        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun cornerRadius(px: Int) = apply { cornerRadius = px }
        fun elevation(px: Float) = apply { elevation = px }
        fun elevation(px: Int) = apply { elevation = px.toFloat() }
        fun animated(animated: Boolean) = apply { this.animated = animated }
        fun arrowColor(color: Int) = apply { arrowColor = color }
        fun arrowWidth(px: Float) = apply { arrowWidth = px }
        fun arrowWidth(px: Int) = apply { arrowWidth = px.toFloat() }
        fun arrowHeight(px: Float) = apply { arrowHeight = px }
        fun arrowHeight(px: Int) = apply { arrowHeight = px.toFloat() }
        fun arrowScale(scale: Float) = apply { arrowScale = scale }
        fun arrowOffset(px: Float) = apply { arrowOffset = px }
        fun lineWidth(px: Float) = apply { lineWidth = px }
        fun alpha(alpha: Float) = apply { this.alpha = alpha }
        fun offsetX(px: Float) = apply { offsetX = px }
        fun shadow(shadow: Boolean) = apply { this.shadow = shadow }
        fun clickable(clickable: Boolean) = apply { this.clickable = clickable }
        fun callback(callback: Callback2?) = apply { this.callback = callback }

        fun build(): Tooltip {
            // Checking here keeps the anchor!! uses in Tooltip from throwing a null-pointer error.
            if (anchor == null) throw IllegalArgumentException("Anchor view not specified.")
            // Only the display-tab tooltips give a content layout to inflate.
            return if (layoutId != 0) DisplayTabTooltip(this) else Tooltip(this)
        }
    }
}
