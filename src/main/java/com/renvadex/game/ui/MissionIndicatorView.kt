/*
 * Draws a horizontal row of page dots, one ImageView per page, with the dot at position shown as
 * selected. Construction sets defaults in init, reads the XML attributes, and then builds the row.
 * That first build touches the two lazy drawables, so their size and color are fixed from the
 * values present at that moment. Each dot is either one of two drawable resources or a circle
 * painted in one of two colors. setIndicatorCount rebuilds the row, while setPosition only swaps
 * the images on the existing views.
 */
package com.renvadex.game.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.renvadex.game.MissionIndicatorViewStyleable
import com.renvadex.game.util.ViewUtils

class MissionIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * True only when both drawable resources are set in XML; otherwise colored circles are drawn.
     */
    private var useCustomDrawables = false
    private var defaultDrawableRes: Int? = null
    private var selectedDrawableRes: Int? = null
    private var defaultColor: Int = Color.parseColor("#33FFFFFF")
    private var selectedColor: Int = Color.parseColor("#FFFFFFFF")
    /**
     * Resolved once, on first access during the first rebuild. The single Drawable is then shared
     * by every selected dot, and later size or color changes never reach it.
     */
    private val selectedDrawableLazy = lazy { resolveDrawable(true) }
    private val selectedDrawable: Drawable by selectedDrawableLazy
    private val defaultDrawableLazy = lazy { resolveDrawable(false) }
    private val defaultDrawable: Drawable by defaultDrawableLazy
    /**
     * Sizes are in pixels; init sets them from 6 dp and 4 dp before any XML values can override
     * them.
     */
    private var indicatorWidth = 0
    private var indicatorHeight = 0
    private var indicatorMargin = 0
    private var indicatorViews: MutableList<ImageView> = mutableListOf()
    /**
     * Assigning this field directly does not rebuild the row; only setIndicatorCount does.
     */
    @JvmField
    var indicatorCount = 3
    /**
     * Read while the dots are built; setPosition also updates it when it changes the images.
     */
    @JvmField
    var position = 0

    // ---------- Drawable 자동 생성 ----------
    private fun resolveDrawable(isSelected: Boolean): Drawable {
        return if (useCustomDrawables) {
            // 지정한 drawable 을 불러올 수 없으면 색상 원으로 대체
            if (isSelected) {
                // The fallback circle uses indicatorWidth for both sides, even when a separate
                // drawable height is set.
                selectedDrawableRes?.let { ContextCompat.getDrawable(context, it) }
                    ?: createCircleDrawable(selectedColor, indicatorWidth)
            } else {
                defaultDrawableRes?.let { ContextCompat.getDrawable(context, it) }
                    ?: createCircleDrawable(defaultColor, indicatorWidth)
            }

        } else {
            if (isSelected) createCircleDrawable(selectedColor, indicatorWidth)
            else createCircleDrawable(defaultColor, indicatorWidth)
        }
    }

    private fun createCircleDrawable(color: Int, size: Int): Drawable {
        // Builds a square bitmap of size pixels. A size of 0 makes createBitmap throw
        // IllegalArgumentException, so indicatorWidth must be positive whenever a circle is drawn.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            this.color = color
            this.isAntiAlias = true
        }
        // The centre and the radius are both size/2, so the filled circle touches all four edges.
        // For example, size 12 gives a circle of radius 6 centred at (6, 6).
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return BitmapDrawable(context.resources, bitmap)
    }

    // ---------- XML 속성 ----------
    private fun readAttributes(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, MissionIndicatorViewStyleable.MissionIndicatorView)

            // getResourceId returns 0 when the attribute is absent, so 0 marks an unset drawable
            // in the check below.
            defaultDrawableRes = typedArray.getResourceId(MissionIndicatorViewStyleable.MissionIndicatorView_drawableDefault, 0)
            selectedDrawableRes = typedArray.getResourceId(MissionIndicatorViewStyleable.MissionIndicatorView_drawableSelected, 0)
            indicatorMargin = typedArray.getDimensionPixelSize(MissionIndicatorViewStyleable.MissionIndicatorView_indicatorMargin,
                indicatorMargin
            )

            // 기본/선택 drawable 이 모두 지정된 경우에만 drawable 사용
            useCustomDrawables = defaultDrawableRes != 0 && selectedDrawableRes != 0

            if (useCustomDrawables) {
                // In drawable mode, width and height are read separately and keep the 6 dp
                // defaults when absent.
                indicatorWidth = typedArray.getDimensionPixelSize(MissionIndicatorViewStyleable.MissionIndicatorView_drawableWidth, indicatorWidth)
                indicatorHeight = typedArray.getDimensionPixelSize(MissionIndicatorViewStyleable.MissionIndicatorView_drawableHeight, indicatorHeight)
            } else {
                defaultColor = typedArray.getColor(MissionIndicatorViewStyleable.MissionIndicatorView_indicatorDefaultColor, defaultColor)
                selectedColor = typedArray.getColor(MissionIndicatorViewStyleable.MissionIndicatorView_indicatorSelectedColor, selectedColor)
                indicatorWidth = typedArray.getDimensionPixelSize(MissionIndicatorViewStyleable.MissionIndicatorView_indicatorSize, indicatorWidth)
                // In circle mode the single size attribute keeps every dot square.
                indicatorHeight = indicatorWidth
            }
        }

        // This runs even when attrs is null, so a view created in code gets three dots with the
        // default sizes.
        rebuildIndicators()
    }

    init {
        indicatorHeight = ViewUtils.dpToPx(6, context).toInt()
        indicatorWidth = indicatorHeight
        indicatorMargin = ViewUtils.dpToPx(4, context).toInt()
        indicatorViews = mutableListOf()
        indicatorCount = 3
        readAttributes(attrs)
    }

    private fun rebuildIndicators() {
        indicatorViews.clear()
        this.removeAllViews()
        orientation = HORIZONTAL

        // A count of 0 or 1 leaves the row empty, so a single page shows no dot.
        if (indicatorCount > 1) {
            for (i in 0 until indicatorCount) {
                val indicatorView = ImageView(context).apply {
                    layoutParams = LayoutParams(indicatorWidth, indicatorHeight)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    adjustViewBounds = true

                    // 마진 적용
                    if (i == 0) {
                        // 첫 번째 뷰: 오른쪽 마진만
                        ViewUtils.setMargins3(this,0, 0, indicatorMargin / 2, 0)
                    } else if (i == indicatorCount - 1) {
                        // 마지막 뷰: 왼쪽 마진만
                        ViewUtils.setMargins3(this,indicatorMargin / 2, 0, 0, 0)
                    } else {
                        // 중간 뷰: 양쪽 마진
                        ViewUtils.setMargins3(this,indicatorMargin / 2, 0, indicatorMargin / 2, 0)
                    }

                    // 초기 상태 표시
                    updateIndicatorImage(this, i == position)
                }

                indicatorViews.add(indicatorView)
                this.addView(indicatorView)
            }
        }
    }

    private fun updateIndicatorImage(imageView: ImageView, isSelected: Boolean) {
        if (isSelected) {
            imageView.setImageDrawable(selectedDrawable)
        } else {
            imageView.setImageDrawable(defaultDrawable)
        }
    }

    fun setIndicatorCount(count: Int) {
        indicatorCount = count
        rebuildIndicators()
    }

    fun setPosition(pos: Int) {
        position = pos
        // A pos outside 0 until the number of dots leaves every dot unselected.
        indicatorViews.forEachIndexed { index, imageView ->
            updateIndicatorImage(imageView, index == pos)
        }
    }
}
