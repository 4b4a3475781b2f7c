/*
 * Lays out a horizontally scrolling tab strip. Each ANTabBarItem becomes an inflated view in an
 * inner ConstraintLayout, chained side by side with spacing picked by showType and item count.
 * Adding an item, changing selectedItem and every measure pass all rebuild every child from
 * scratch, divider first and tabs after, so tab i is child i + 1. A click reaches selectTab
 * through the companion's onTabClick, and selectTab sets selectedItem, which restyles the tabs,
 * before it fires the listener. onMeasure measures once to learn the width, rebuilds with that
 * width, then measures again.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import co.vellezo.offerwall.ColorResources
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import java.util.concurrent.atomic.AtomicInteger

class ANTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Sole direct child of the scroll view. It wraps its content so it can grow wider than the bar
     * and scroll, while minWidth keeps it at least as wide as the bar.
     */
    val constraintLayout = ConstraintLayout(context)
    /**
     * Order here is the tab order and also the child order that centerTabAt relies on;
     * rearrangeViews reads it on each rebuild.
     */
    var items = ArrayList<ANTabBarItem>()

    init {
        addView(
            constraintLayout,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Assigning rebuilds all tab views at once so the bold text and indicator move to the new
     * item; null leaves every tab unselected.
     */
    var selectedItem: ANTabBarItem? = null
        set(value) {
            field = value
            rearrangeViews()
        }

    var onTabSelectedListener: OnANTabSelectedListener? = null
    var viewPager: ViewPager? = null
    /**
     * Points at the divider made by the latest rebuild; each rebuild creates a new one.
     */
    var divider: View? = null

    /**
     * Inflated for every tab; the layout must hold txt_name, plus view_bottom_line when
     * indicatorShown is true, and may hold tab_wrapper for showType 2.
     */
    var customTabViewRedId = LayoutResources.vellezo_ofw_view_tab_item
    var indicatorShown = true
    var dividerShown = false
    var selectedBold = false

    @Dimension(unit = Dimension.DP)
    var MIN_HORITONTAL_MARGIN = 15

    @Dimension(unit = Dimension.DP)
    var MIN_VERTICAL_MARGIN = 0
    /**
     * Top and bottom padding in dp; null falls back to MIN_VERTICAL_MARGIN.
     */
    var TOP_MARGIN: Int? = null
    var BOTTOM_MARGIN: Int? = null

    @Dimension(unit = Dimension.DP)
    var GAP_BETWEEN_TAB_FOUR_OR_LESS = 37

    @Dimension(unit = Dimension.DP)
    var GAP_BETWEEN_TAB_FIVE_OR_LESS = 27

    @Dimension(unit = Dimension.DP)
    var GAP_BETWEEN_TAB_SIX_OR_MORE = 20

    //0 : auto fit --> up to 2 items : equal width, 3~4 : gap 37dp, 5 : gap 27dp, 6~ : gap 20dp
    //2 : fit equal width
    //else : packed from the start, gap 20dp
    var showType = 0

    fun addOnTabSelectedListener(listener: OnANTabSelectedListener) {
        onTabSelectedListener = listener
    }

    fun addTabBarItem(tabBarItem: ANTabBarItem) {
        items.add(tabBarItem)
        rearrangeViews()
    }

    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Matches with ==, so the first item equal to tab wins; returns -1 when none is.
     */
    fun getIndexAt(tab: ANTabBarItem): Int {
        items.forEachIndexed { index, anTabBarItem ->
            if (anTabBarItem == tab) {
                return index
            }
        }
        return -1
    }

    fun getTabAt(position: Int): ANTabBarItem? {
        return when (position >= 0 && position < items.size) {
            true -> items[position]
            else -> null
        }
    }

    /**
     * A single tab or none hides the whole bar (GONE) on the next rebuild.
     */
    val isVisible: Boolean
        get() {
            return items.size > 1
        }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        constraintLayout.removeAllViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // rearrangeViews reads measuredWidth, so it runs after the first measure; the second
        // measure accounts for the views it just added.
        rearrangeViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun rearrangeViews() {

        visibility = when (isVisible) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // Full bar width in px from the last measure; it is zero before the first measure, so a
        // rebuild from addTabBarItem at that point sizes tabs from zero.
        val screenWidth = measuredWidth
        constraintLayout.minWidth = screenWidth
        constraintLayout.removeAllViews()

        setBackgroundColor(resources.getColor(ColorResources.colorVellezoTabBarBackground))

        // Added before any tab, so it is child 0; one px tall and stretched across the bottom of
        // the content.
        val divider = View(context)
        divider.id = generateViewId()
        divider.setBackgroundColor(divider.resources.getColor(ColorResources.colorVellezoTabViewDividerLine))

        var constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.constrainHeight(divider.id, 1)
        constraintSet.connect(divider.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraintSet.connect(divider.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(divider.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintLayout.addView(divider)
        constraintSet.applyTo(constraintLayout)
        divider.visibility = if (dividerShown) View.VISIBLE else View.INVISIBLE
        this.divider = divider

        val idList = ArrayList<Int>()
        items.forEachIndexed { index, anTabBarItem ->
            val tabView = createTabView(anTabBarItem.name)
            tabView.tag = anTabBarItem.slug
            tabView.id = generateViewId()
            idList.add(tabView.id)
            constraintLayout.addView(tabView)

            // Each click goes through onTabClick to selectTab with this tab's item.
            tabView.setOnClickListener { onTabClick(this, anTabBarItem, it) }

            if (showType == 2) {
                val wrapper = tabView.findViewById<ViewGroup>(IdResources.tab_wrapper)
                if (wrapper != null) {
                    // Splits the width minus both side margins evenly, e.g. 1080 px, 15 dp at
                    // density 3 (45 px) and 3 items gives (1080 - 90) / 3 = 330 px each.
                    wrapper.minimumWidth = (screenWidth - dpToPx(MIN_HORITONTAL_MARGIN) * 2) / items.size
                }
            }

            // Unselected tabs use the normal text color and, by selectedBold, normal or bold text;
            // the selected tab is always bold with the selected color. The bottom line is only
            // touched when indicatorShown is true, otherwise it stays as the layout inflates it.
            if (selectedItem != anTabBarItem) {
                val textView = tabView.findViewById<TextView>(IdResources.txt_name)
                if (!selectedBold) {
                textView.setTypeface(textView.typeface, Typeface.NORMAL)
                } else {
                    textView.setTypeface(textView.typeface, Typeface.BOLD)
                }
                textView.setTextColor(textView.resources.getColor(ColorResources.colorVellezoTabItemTextNormal))
                if(indicatorShown) {
                    val view = tabView.findViewById<View>(IdResources.view_bottom_line)
                    view.visibility = View.INVISIBLE
                }
            } else {
                val textView = tabView.findViewById<TextView>(IdResources.txt_name)
                textView.setTypeface(textView.typeface, Typeface.BOLD)
                textView.setTextColor(textView.resources.getColor(ColorResources.colorVellezoTabItemTextSelected))
                if(indicatorShown) {
                    val view = tabView.findViewById<View>(IdResources.view_bottom_line)
                    view.visibility = View.VISIBLE
                }
            }
        }

        // Second ConstraintSet, cloned after the tabs are added, so it knows every tab id.
        constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)

        val verticalMargin = dpToPx(MIN_VERTICAL_MARGIN)
        val topMarginPx = TOP_MARGIN?.let { dpToPx(it) } ?: verticalMargin
        val bottomMarginPx = BOTTOM_MARGIN?.let { dpToPx(it) } ?: verticalMargin
        // Only the end side gets horizontal padding; with clipToPadding off, content still draws
        // into the padding.
        setPadding(0, topMarginPx, dpToPx(MIN_HORITONTAL_MARGIN), bottomMarginPx)
        clipToPadding = false
        var marginPadding = dpToPx(MIN_HORITONTAL_MARGIN)
        var tabGap = 0

        for (i in 0 until idList.count()) {
            // showType 0 picks by count: with 2 items on a 1080 px bar each tab gets at least 540
            // px and the side margins drop to 0; 3–4 items spread inside with a 37 dp gap, 5 are
            // packed with 27 dp, 6 or more are packed to the start with 20 dp.
            if (showType == 0) {
                when {
                    idList.count() <= 2 -> {
                        constraintLayout.getViewById(idList[i]).minimumWidth = screenWidth / idList.count()
                        marginPadding = 0
                    }
                    idList.count() <= 4 -> {
                        constraintSet.setHorizontalChainStyle(idList[i], ConstraintSet.CHAIN_SPREAD_INSIDE)
                        tabGap = dpToPx(GAP_BETWEEN_TAB_FOUR_OR_LESS)
                    }
                    idList.count() <= 5 -> {
                        constraintSet.setHorizontalChainStyle(idList[i], ConstraintSet.CHAIN_PACKED)
                        tabGap = dpToPx(GAP_BETWEEN_TAB_FIVE_OR_LESS)
                    }
                    else -> {
                        constraintSet.setHorizontalChainStyle(idList[i], ConstraintSet.CHAIN_PACKED)
                        constraintSet.setHorizontalBias(idList[i], 0f)
                        tabGap = dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
                    }
                }
            } else if (showType == 2) {
                // showType 2 relies on the wrapper widths set above and uses no gaps.
                constraintSet.setHorizontalChainStyle(idList[i], ConstraintSet.CHAIN_SPREAD_INSIDE)
                tabGap = 0
            } else {
                // Any other showType packs the tabs to the start with the six-or-more gap.
                constraintSet.setHorizontalChainStyle(idList[i], ConstraintSet.CHAIN_PACKED)
                constraintSet.setHorizontalBias(idList[i], 0f)
                tabGap = dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
            }

            constraintSet.connect(idList[i], ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            constraintSet.connect(idList[i], ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)

            // First tab hangs off the parent start, each next one off the previous end with
            // tabGap, and the last also off the parent end, which closes the chain; a lone tab
            // only gets its start connection.
            if (i == 0) {
                constraintSet.connect(idList[i], ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, marginPadding)
            } else if (i == idList.count() - 1) {
                // Back-links the previous tab's end, which makes the pair a chain rather than
                // one-way anchors.
                constraintSet.connect(idList[i - 1], ConstraintSet.END, idList[i], ConstraintSet.START, 0)
                constraintSet.connect(idList[i], ConstraintSet.START, idList[i - 1], ConstraintSet.END, tabGap)
                constraintSet.connect(idList[i], ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, marginPadding)
            } else {
                constraintSet.connect(idList[i - 1], ConstraintSet.END, idList[i], ConstraintSet.START, 0)
                constraintSet.connect(idList[i], ConstraintSet.START, idList[i - 1], ConstraintSet.END, tabGap)
            }
        }
        constraintSet.applyTo(constraintLayout)
    }

    fun removeAllTabBarItems() {
        items.clear()
    }

    fun scrollToCenter(position: Int) {
        // Posted so it runs after pending layout, when child positions and widths are known.
        post {
            centerTabAt(this, position)
        }
    }

    fun selectTab(tab: ANTabBarItem) {
        // Reselecting the current tab only fires onTabReselected. A new tab first rebuilds through
        // the selectedItem setter, then fires onTabUnselected for the old one, if any, and
        // onTabSelected.
        if (selectedItem == tab) {
            if (selectedItem != null) {
                onTabSelectedListener?.onTabReselected(tab)
            }
        } else {
            val oldItem = selectedItem
            selectedItem = tab
            if (oldItem != null) {
                onTabSelectedListener?.onTabUnselected(oldItem)
            }
            onTabSelectedListener?.onTabSelected(tab)
        }
    }

    fun setupWithViewPager(viewPager: ViewPager, autoRefresh: Boolean = true, implicitSetup: Boolean = false) {
        this.viewPager = viewPager
    }

    private fun createTabView(tabName: String): View {
        val view = View.inflate(context, customTabViewRedId, null)
        view.findViewById<TextView>(IdResources.txt_name).text = tabName
        view.setBackgroundColor(0x00000000)
        return view
    }

    /**
     * Same as above but with a given layout and without clearing the background.
     */
    private fun createTabView(tabName: String, customTabViewRedId: Int): View {
        val view = View.inflate(context, customTabViewRedId, null)
        view.findViewById<TextView>(IdResources.txt_name).text = tabName
        return view
    }

    /**
     * Callbacks from selectTab, run after selectedItem has changed.
     */
    interface OnANTabSelectedListener {
        fun onTabReselected(tab: ANTabBarItem) //tapping active tab

        fun onTabSelected(tab: ANTabBarItem) //selecting new tab

        fun onTabUnselected(tab: ANTabBarItem)
    }

    companion object {
        fun generateViewId(): Int {
            return View.generateViewId()
        }

        val sNextGeneratedId = AtomicInteger(1)

        // Gives up after a bounded number of contended attempts and returns a fixed fallback id
        fun generateViewIdSdk17Under(): Int {
            var result: Int
            var newValue: Int
            // Hands out the current counter value and advances it, wrapping to 1 past 0x00FFFFFF;
            // 11 failed compare-and-set attempts fall through.
            for (attempt in 0 until 11) {
                result = sNextGeneratedId.get()
                newValue = result + 1
                if (newValue > 0x00FFFFFF) {
                    newValue = 1
                }
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
            }
            return 432432532
        }

        private fun onTabClick(anTabBar: ANTabBar, item: ANTabBarItem, view: View) {
            // Every view falls through to selecting the clicked item.
            when (view) {
                else -> {
                    // select other item
                    anTabBar.selectTab(item)
                }
            }
        }

        private fun centerTabAt(anTabBar: ANTabBar, position: Int) {
            // position + 1 skips the divider at child 0; an out-of-range position returns without
            // scrolling.
            val view: View? = anTabBar.constraintLayout.getChildAt(position + 1)
            if (view == null) return

            // Scrolls only when the content is wider than the bar. For later tabs it aims the
            // tab's middle at the bar's middle, plus the horizontal margin in px times 3 clamped
            // to [0, content width - bar width]; e.g. 15 dp at density 2 with 200 px of overflow
            // adds 30 * 3 = 90.
            if (anTabBar.constraintLayout.width > anTabBar.width) {
                anTabBar.smoothScrollTo(
                    when (position) {
                        // position 이 0일때는 뷰의 처음 왼쪽 부터 스크롤
                        0 -> 0
                        else -> view.left + view.width / 2 - anTabBar.width / 2 + anTabBar.dpToPx(
                            anTabBar.MIN_HORITONTAL_MARGIN
                        ) * (4 - 1).coerceIn(0, anTabBar.constraintLayout.width - anTabBar.width)
                    }, 0
                )
            }
        }
    }
}
