/*
 * Clips its children to a rounded outline built from four corner radii. Each constructor turns on
 * clipToOutline and installs a RadiusOutlineProvider, and the constructors that take attributes
 * then read the radii from XML. Every radius setter invalidates the outline, so the provider calls
 * buildOutline again with the current size. One outline holds a single radius, so the corners are
 * folded into a top value and a bottom value before the shape is chosen.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.StyleableAttributes

/**
 * 모서리 반경에 맞춰 외곽을 잘라내는 FrameLayout입니다.
 * 코너 반경은 XML 속성이나 코드를 통해 동적으로 변경할 수 있습니다.
 */
@StabilityInferred(parameters = 0)
class ClipFrameLayout : FrameLayout {

    constructor(context: Context) : super(context) {
        clipToOutline = true
        outlineProvider = RadiusOutlineProvider(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        clipToOutline = true
        outlineProvider = RadiusOutlineProvider(this)
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        clipToOutline = true
        outlineProvider = RadiusOutlineProvider(this)
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        clipToOutline = true
        outlineProvider = RadiusOutlineProvider(this)
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        // The TypedArray is recycled right after the four reads. An unset attribute gives 0, which
        // means a square corner.
        val a = context.obtainStyledAttributes(attrs, StyleableAttributes.ClipFrameLayout)
        topLeftRadius = a.getDimension(StyleableAttributes.ClipFrameLayout_android_topLeftRadius, 0f)
        topRightRadius = a.getDimension(StyleableAttributes.ClipFrameLayout_android_topRightRadius, 0f)
        bottomLeftRadius = a.getDimension(StyleableAttributes.ClipFrameLayout_android_bottomLeftRadius, 0f)
        bottomRightRadius = a.getDimension(StyleableAttributes.ClipFrameLayout_android_bottomRightRadius, 0f)
        a.recycle()
    }

    var topLeftRadius = 0f
        set(value) {
            field = value
            invalidateOutline()
        }

    var topRightRadius = 0f
        set(value) {
            field = value
            invalidateOutline()
        }

    var bottomLeftRadius = 0f
        set(value) {
            field = value
            invalidateOutline()
        }

    var bottomRightRadius = 0f
        set(value) {
            field = value
            invalidateOutline()
        }

    private fun buildOutline(outline: Outline, width: Int, height: Int) {
        // With no size, the outline is left as it was passed in.
        if (width <= 0 || height <= 0) {
            return
        }

        // Per-corner values are merged by taking the larger on each side, so top-left 8 and
        // top-right 12 both clip at 12.
        val topRadius = maxOf(topLeftRadius, topRightRadius)
        val bottomRadius = maxOf(bottomLeftRadius, bottomRightRadius)
        // When both sides are rounded, all four corners use the largest radius, so top 8 and
        // bottom 20 give 20 everywhere.
        val combinedRadius = maxOf(topRadius, bottomRadius)

        when {
            // Outline은 모든 모서리에 같은 반경만 적용하므로,
            // 한쪽만 둥글게 할 때는 반대쪽을 뷰 밖으로 늘려 그 모서리가 잘려 나가게 한다.
            topRadius <= 0f && bottomRadius <= 0f -> outline.setRect(0, 0, width, height)
            // For a 200 x 100 view with top radius 16, the rect runs to y 116, so its rounded
            // bottom corners fall below the view and the bottom edge clips square. toInt
            // truncates, so a radius of 16.7 extends the rect by 16.
            bottomRadius <= 0f -> outline.setRoundRect(0, 0, width, height + topRadius.toInt(), topRadius)
            // Mirror of the case above: the rect starts at -bottomRadius, which pushes the rounded
            // top corners above the view.
            topRadius <= 0f -> outline.setRoundRect(0, -bottomRadius.toInt(), width, height, bottomRadius)
            else -> outline.setRoundRect(0, 0, width, height, combinedRadius)
        }
    }

    private class RadiusOutlineProvider(private val clipFrameLayout: ClipFrameLayout) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Uses the size of the view the provider is attached to, which is this ClipFrameLayout
            // itself.
            clipFrameLayout.buildOutline(outline, view.width, view.height)
        }
    }
}
