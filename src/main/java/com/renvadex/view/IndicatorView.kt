/*
 * Draws a horizontal row of page indicators, one ImageView per item, where the item at position
 * shows the selected image and the others show the default image. Construction reads XML
 * attributes into the size, margin, color and resource-id fields, then calls rebuildIndicators,
 * which recreates the children from count. After that, setCount and the position setter change the
 * row at runtime. Each of the two images is either a drawable from a resource id or a circle
 * painted in a color, created lazily once and shared by every child.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.renvadex.StyleableAttributes
import com.renvadex.cell.PuiUtil
import com.renvadex.util.setMargins4

/**
 * 인디케이터 뷰
 */
class IndicatorView : LinearLayout {

    // 배경 or drawable 로 구성
    var useDrawableResources: Boolean = false

    var defaultDrawableId: Int? = null
    var selectedDrawableId: Int? = null

    // drawable 을 백그라운드로 사용하지 않을 경우
    var defaultColor = Color.parseColor("#33FFFFFF")
    var selectedColor = Color.parseColor("#FFFFFFFF")

    /**
     * Resolved on first use, which happens during construction when count is above 1, so later
     * changes to the colors, ids or indicatorWidth do not alter either cached image.
     */
    private val selectedDrawable: Drawable by lazy {
        resolveIndicatorDrawable(true)
    }

    private val defaultDrawable: Drawable by lazy {
        resolveIndicatorDrawable(false)
    }

    /**
     * Pixel defaults that readAttributes may override; in color mode height is forced equal to
     * width so the circles stay round.
     */
    var indicatorWidth = PuiUtil.dpToPx(6)
    var indicatorHeight = indicatorWidth
    var indicatorMargin = PuiUtil.dpToPx(4)

    val indicatorViews: MutableList<ImageView> = mutableListOf()

    /**
     * Assigning count directly does not rebuild the children; setCount does.
     */
    var count = 3
    var position = 0
        set(value) {
            field = value
            // Only restyles existing children: an index outside 0 until indicatorViews.size leaves
            // every dot unselected, and with no children nothing changes.
            indicatorViews.forEachIndexed { index, iv ->
                applyDrawable(iv, index == field)
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs)
    }

    /**
     * 1개 이하인 경우는 인디케이터가 없는 것으로 간주 - 마진 적용 안함
     * 2개 이상인 경우 해당 갯수에 맞게 인디케이터 뷰 재구성
     */
    public fun rebuildIndicators(visible: Boolean = true) {
        // Clearing both the list and the children first keeps repeated calls from stacking
        // duplicate dots.
        indicatorViews.clear()
        removeAllViews()
        orientation = HORIZONTAL

        // With count 0 or 1 no child is created; above 1 the view is shown even when visible is
        // false.
        if (count > 1) {
            visibility = View.VISIBLE

            for (index in 0 until count) {
                val imageView = ImageView(context)
                imageView.apply {
                    layoutParams = LinearLayout.LayoutParams(indicatorWidth, indicatorHeight)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    adjustViewBounds = true

                    // 맨 처음과 맨 마지막 인디케이터에는 한쪽 마진만 처리
                    when (index) {
                        // The first dot gets only a right half-margin, the last only a left one,
                        // and the middle ones get both, so neighbours are one margin apart; for
                        // example, 8px gives 4px halves and an 8px gap, while 11px gives 5px
                        // halves and a 10px gap through integer division.
                        0 -> setMargins4(0, 0, indicatorMargin / 2, 0)
                        count - 1 -> setMargins4(indicatorMargin / 2, 0, 0, 0)
                        else -> setMargins4(indicatorMargin / 2, 0, indicatorMargin / 2, 0)
                    }

                    // position is not reset here, so the selection survives a rebuild.
                    applyDrawable(imageView, index == position)

                    indicatorViews.add(imageView)
                    addView(imageView)
                }

            }
        } else {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Paints a filled, anti-aliased circle on a square bitmap; diameter 16 gives radius 8f centred
     * at (8, 8). Bitmap.createBitmap rejects a diameter of 0 or less.
     */
    private fun createCircleDrawable(color: Int, diameter: Int): Drawable {
        val bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            this.color = color
            isAntiAlias = true
        }
        val radius = diameter / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * In resource mode, a null id or a null result from ContextCompat.getDrawable falls back to a
     * circle in the matching color; in color mode the ids are ignored.
     */
    private fun resolveIndicatorDrawable(isSelected: Boolean): Drawable {
        if (useDrawableResources) {
            return if (isSelected) {
                selectedDrawableId?.let {
                    ContextCompat.getDrawable(context, it)
                } ?: run {
                    createCircleDrawable(selectedColor, indicatorWidth)
                }
            } else {
                defaultDrawableId?.let {
                    ContextCompat.getDrawable(context, it)
                } ?: run {
                    createCircleDrawable(defaultColor, indicatorWidth)
                }
            }
        } else {
            return if (isSelected) {
                createCircleDrawable(selectedColor, indicatorWidth)
            } else {
                createCircleDrawable(defaultColor, indicatorWidth)
            }
        }
    }

    /**
     * A resource id of 0 means the attribute is absent.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        orientation = HORIZONTAL

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, StyleableAttributes.IndicatorView)
            run {
                defaultDrawableId =
                    ta.getResourceId(StyleableAttributes.IndicatorView_drawableDefault, 0)
                selectedDrawableId =
                    ta.getResourceId(StyleableAttributes.IndicatorView_drawableSelected, 0)

                indicatorMargin = ta.getDimensionPixelSize(
                    StyleableAttributes.IndicatorView_indicatorMargin,
                    indicatorMargin
                )

                // Resource mode needs both ids; only then are drawableWidth and drawableHeight
                // read, otherwise the two colors and a single indicatorSize are read.
                useDrawableResources = defaultDrawableId != 0 && selectedDrawableId != 0

                if (useDrawableResources) {
                    indicatorWidth = ta.getDimensionPixelSize(
                        StyleableAttributes.IndicatorView_drawableWidth,
                        indicatorWidth
                    )

                    indicatorHeight = ta.getDimensionPixelSize(
                        StyleableAttributes.IndicatorView_drawableHeight,
                        indicatorHeight
                    )
                } else {
                    defaultColor = ta.getColor(
                        StyleableAttributes.IndicatorView_indicatorDefaultColor,
                        defaultColor
                    )

                    selectedColor = ta.getColor(
                        StyleableAttributes.IndicatorView_indicatorSelectedColor,
                        selectedColor
                    )

                    indicatorWidth = ta.getDimensionPixelSize(
                        StyleableAttributes.IndicatorView_indicatorSize,
                        indicatorWidth
                    )

                    indicatorHeight = indicatorWidth
                }
            }
        }

        // Runs at the end of construction and also triggers the lazy images, using the values just
        // read.
        rebuildIndicators()
    }

    private fun applyDrawable(iv: ImageView, selected: Boolean) {
        if (selected) {
            iv.setImageDrawable(selectedDrawable)
        } else {
            iv.setImageDrawable(defaultDrawable)
        }
    }

    /**
     * Rebuilds after storing count; visible only matters when count is 1 or less.
     */
    public fun setCount(count: Int, visible: Boolean = true) {
        this.count = count
        rebuildIndicators(visible)
    }

}
