/*
 * Row of up to five thumbnail slots, each with an image, a title and an edge view, that serves as
 * a clickable indicator for a LoopViewPager. The constructor binds the five slots from the
 * inflated layout. setupPager must be called next: it centers the slots, hides the unused ones and
 * wires their clicks to the pager. It also hooks the pager's onItemSelected so the matching slot
 * is highlighted before the caller's handler runs. setItem and setThumbnails fill in slot content,
 * and style fields left unset fall back to the defaults.
 */
package com.renvadex.view.pager

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.renvadex.R
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ThumbnailIndicatorBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.util.setMarginLayout
import com.renvadex.view.GlideImageView

/**
 * LoopViewPager 의 썸네일 인디케이터 처리를 담당하는 클래스
 *
 */
class ThumbnailIndicator : FrameLayout {
    val itemCount = 5
    private val indicatorLayouts = arrayOfNulls<View>(itemCount)
    private val indicatorTitles = arrayOfNulls<TextView>(itemCount)
    private val indicatorImages = arrayOfNulls<GlideImageView>(itemCount)
    private val indicatorEdges = arrayOfNulls<View>(itemCount)
    private val defaultSelectedDrawableResId = R.drawable.block_style_on
    private val defaultSelectedTextColor = -773822 // #f43142
    private val defaultNormalTextColor = -6710887 // #999999
    /**
     * Negative, so neighboring slots overlap by 4 dp.
     */
    private val indicatorMargin: Int = -PuiUtil.dpToPx(4)
    private val screenWidthPx: Int = ScreenInfo.getInstance().widthPx
    private val indicatorFirstLast = PuiUtil.dpToPx(8)
    private val frameSize = PuiUtil.dpToPx(72)
    var selectedTextColor = 0
    var normalTextColor = 0
    var edgeDrawableRes = -1
    private var onIndexSelected: ((Int) -> Unit)? = null
    private var pager: LoopViewPager? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ThumbnailIndicatorBinding.inflate(LayoutInflater.from(context), this, true).apply {
            indicatorLayouts[0] = item0
            indicatorLayouts[1] = item1
            indicatorLayouts[2] = item2
            indicatorLayouts[3] = item3
            indicatorLayouts[4] = item4
            indicatorTitles[0] = title0
            indicatorTitles[1] = title1
            indicatorTitles[2] = title2
            indicatorTitles[3] = title3
            indicatorTitles[4] = title4
            indicatorImages[0] = image0
            indicatorImages[1] = image1
            indicatorImages[2] = image2
            indicatorImages[3] = image3
            indicatorImages[4] = image4
            indicatorEdges[0] = edge0
            indicatorEdges[1] = edge1
            indicatorEdges[2] = edge2
            indicatorEdges[3] = edge3
            indicatorEdges[4] = edge4
        }
    }

    fun frameAt(index: Int): View {
        // index must be in 0 until itemCount; the slot views are assigned in the constructor.
        return indicatorLayouts[index]!!
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    fun setupPager(pager: LoopViewPager, handler: ((Int) -> Unit)?) {
        onIndexSelected = handler
        this.pager = pager
        // Total row width is 8 dp of padding at each end, one 72 dp frame per slot, and a 4 dp
        // overlap between neighbors; for 3 slots that is 8 + 216 - 8 + 8 = 224 dp.
        val indicatorMargins =
            indicatorFirstLast + frameSize * pager.indicatorCount + indicatorMargin * (pager.indicatorCount - 1) + indicatorFirstLast
        // Half of the leftover screen width, which centers the row; it goes negative when the row
        // is wider than the screen.
        val startMargin = (screenWidthPx - indicatorMargins) / 2
        var num = 0
        for (v in indicatorLayouts) {
            if (num < pager.indicatorCount) {
                // Slot num gets an offset of startMargin plus 8 dp plus 68 dp per preceding slot,
                // passed as the first margin value.
                v?.setMarginLayout(
                    startMargin + (indicatorFirstLast + frameSize * num + indicatorMargin * num),
                    0,
                    0,
                    0
                )
            }
            num++
        }
        var index = 0
        while (index < itemCount) {
            indicatorLayouts[index]!!.visibility = if (index < pager.indicatorCount) VISIBLE else GONE
            // A fresh val on each pass, so each click listener keeps its own slot number instead
            // of the shared loop variable.
            val finalIndex = index
            // Slot i selects pager page i + 1.
            indicatorLayouts[finalIndex]!!.setOnClickListener { pager.currentItem = finalIndex + 1 }
            index++
        }
        pager.onItemSelected = { index: Int ->
            var i = 0
            while (i < itemCount) {
                // An index that matches no visible slot leaves all visible slots in the normal
                // style.
                if (i == index) {
                    indicatorEdges[i]!!.setBackgroundResource(resolvedEdgeDrawableRes())
                    indicatorTitles[i]!!.setTypeface(indicatorTitles[i]!!.typeface, Typeface.BOLD)
                    indicatorTitles[i]!!.setTextColor(resolvedSelectedTextColor())
                } else {
                    indicatorEdges[i]!!.setBackgroundResource(R.drawable.block_style)
                    indicatorTitles[i]!!.setTypeface(indicatorTitles[i]!!.typeface, Typeface.NORMAL)
                    indicatorTitles[i]!!.setTextColor(resolvedNormalTextColor())
                }
                i++
            }
            onIndexSelected?.invoke(index)
        }
        // Slot 0 starts highlighted until the pager reports a selection.
        indicatorEdges[0]!!.setBackgroundResource(resolvedEdgeDrawableRes())
        indicatorTitles[0]!!.setTypeface(indicatorTitles[0]!!.typeface, Typeface.BOLD)
        indicatorTitles[0]!!.setTextColor(resolvedSelectedTextColor())
    }

    fun setItem(index: Int, url: String, state: String) {
        // Indexes outside the five slots are ignored.
        if (index < 0 || index >= itemCount) return
        indicatorImages[index]!!.setImageUrl(url)
        indicatorTitles[index]!!.text = state
    }

    fun setThumbnails(vararg url: String) {
        // Only the first five URLs are used; given seven, images 0 to 4 are set and the rest are
        // ignored.
        val indicator = url.size.coerceAtMost(itemCount)
        for (i in 0 until indicator) {
            indicatorImages[i]!!.setImageURI(url[i])
        }
    }

    private fun resolvedEdgeDrawableRes(): Int {
        // Values below 1, including the initial -1, mean unset.
        return if (edgeDrawableRes < 1) defaultSelectedDrawableResId else edgeDrawableRes
    }

    private fun resolvedNormalTextColor(): Int {
        // Zero means unset, so a color value of 0 can never be chosen.
        return if (normalTextColor == 0) defaultNormalTextColor else normalTextColor
    }

    private fun resolvedSelectedTextColor(): Int {
        return if (selectedTextColor == 0) defaultSelectedTextColor else selectedTextColor
    }
}
