/*
 * Shows a horizontally scrollable strip of selectable tags, each inflated from a layout and placed
 * inside one ConstraintLayout child. Added items go into the items list, and rearrangeViews
 * rebuilds every tag view from that list on each add, on each change of toggled and during each
 * measure pass. It chains the tags left to right and, when toggled, wraps them into further rows.
 * Selection goes through selectTab, which sets selectedItem (whose setter scrolls the strip),
 * changes the items' selected state and notifies the listener. rearrangeViews also stores the
 * selected tag's offset in selectedIdPos for onLayout, counts rows and shows or hides the optional
 * toggle button.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmOverloads

class ANTagListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    @Dimension(unit = Dimension.DP)
    private val DEFAULT_HEIGHT_WITH_TEXT_ICON = 72

    @Dimension(unit = Dimension.DP)
    val DEFAULT_GAP_TEXT_ICON = 8

    @Dimension(unit = Dimension.DP)
    private val DEFAULT_HEIGHT = 48

    @Dimension(unit = Dimension.DP)
    private val TAB_MIN_WIDTH_MARGIN = 56

    @Dimension(unit = Dimension.DP)
    private val MIN_INDICATOR_WIDTH = 24

    /**
     * Given in dp and converted with dpToPx; it is used for the top and bottom margins whenever
     * TOP_MARGIN or BOTTOM_MARGIN is null.
     */
    var MIN_VERTICAL_MARGIN = 8

    @Dimension(unit = Dimension.DP)
    var MIN_HORITONTAL_MARGIN = 10

    @Dimension(unit = Dimension.DP)
    var GAP_BETWEEN_BUTTON = 4

    @Dimension(unit = Dimension.DP)
    val FIXED_WRAP_GUTTER_MIN = 16

    private val INVALID_WIDTH = -1

    /**
     * Optional overrides in dp; null means MIN_VERTICAL_MARGIN is used instead.
     */
    var BOTTOM_MARGIN:Int? = null
    var TOP_MARGIN:Int? = null


    /**
     * The scroll view's only child, so getChildAt(0) elsewhere returns it; every tag view is added
     * here.
     */
    val constraintLayout: ConstraintLayout = ConstraintLayout(context)

    var lastPosition = 0

    var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    var onTagSelectedListener: OnANTagSelectedListener? = null
    var wrapper: View? = null
    /**
     * Holds the views at the same indices as items and is refilled on every rearrangeViews call.
     */
    var tabBarViews = ArrayList<View>()
    var rowViews = ArrayList<ConstraintLayout>()
    var items = ArrayList<ANTagItem>()
    var multiline = true

    init {
        // -2 is WRAP_CONTENT for both dimensions, so the container grows with its tags and can
        // scroll horizontally.
        addView(constraintLayout, FrameLayout.LayoutParams(-2, -2))
    }

    /**
     * Pixel offset of the selected tag, written by rearrangeViews and applied as scrollX in
     * onLayout.
     */
    var selectedIdPos: Int = -1

    var selectedItem: ANTagItem? = null
        set(value) {
            field = value
            scrollToSelected()
        }

    var selectedBold = false

    /**
     * When true, tags wrap into new rows once a row is full; setting it rebuilds the layout at
     * once.
     */
    var toggled: Boolean = false
        set(value) {
            field = value
            rearrangeViews()
        }

    var toggleButton: ToggleButton? = null


    /**
     * Number of rows built by the last rearrangeViews pass.
     */
    var rowCount = 0

    /** Listener for tag selection changes */
    interface OnANTagSelectedListener {
        fun onTagSelected(tab: ANTagItem)
        fun onTagReselected(tab: ANTagItem)
        fun onTagUnselected(tab: ANTagItem)
    }

    /** Creates a tag view showing the given name */
    private fun createTagView(tabName: String): View {
        // Inflate the main tab layout
        var tabTitleView = View.inflate(context, LayoutResources.vellezo_ofw_view_tag_item, null)

        // Fix the text, if necessary
        val tabTitle = tabTitleView.findViewById<TextView>(IdResources.txt_name)
        tabTitle?.text = tabName

        return tabTitleView
    }

    fun addOnTagSelectedListener(listener: OnANTagSelectedListener) {
        onTagSelectedListener = listener
    }

    fun addTabBarItem(tabBarItem: ANTagItem){
        items.add(tabBarItem)
        rearrangeViews()
    }
    /**
     * Calculates the screen position of the target view
     */
    internal fun calculateRectOnScreen(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]

        return Rect(left, location[1], left + view.measuredWidth, location[1] + view.measuredHeight)
    }

    /**
     * Computes the distance between the target view x axis with the scrollview start
     */
    internal fun HorizontalScrollView.computeDistanceToView(view: View): Int {
        // Example: scroll view left at 0 on screen, scrollX 100 and view left at 300 gives |0 -
        // (100 + 300)| = 400.
        return Math.abs(calculateRectOnScreen(this).left - (this.scrollX + calculateRectOnScreen(view).left))
    }

    fun dpToPx(dp: Int): Int {
        val resource = this.resources
        val scale = resource.displayMetrics.density
        // The result is truncated, so 8 dp at density 2.75 gives 22.0, which becomes 22 px.
        return (dp * scale).toInt()
    }

    fun getIndexAt(tab: ANTagItem): Int {
        items.forEachIndexed { i, t ->
            if (t == tab){
                return i
            }
        }
        return -1
    }

    fun getTabAt(position: Int): ANTagItem? {
        return if (position in 0 until items.size) items[position] else null
    }

    fun isMultiline(): Boolean {
        // Reports multiline when the content is wider than the viewport or the last layout pass
        // built more than one row.
        return measuredWidth < getChildAt(0).measuredWidth || rowCount > 1
    }

    fun isVisible(): Boolean {
        return items.size > 1
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // On a size or position change, restores the horizontal offset computed for the selected
        // tag in rearrangeViews; it stays -1 until a selected tag has been laid out.
        if (changed) scrollX = selectedIdPos
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Emptying the container before the first measure gives this view its own width, which
        // rearrangeViews reads; the second measure then accounts for the rebuilt tags.
        constraintLayout.removeAllViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rearrangeViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Rebuilds the tag views and chains them in rows; when toggled, tags wrap to a new row
     * once the current row is full.
     */
    fun rearrangeViews() {
        val measuredWidth = measuredWidth
        // Keeps the container at least as wide as the scroll view, so a short row does not shrink
        // it.
        constraintLayout.minWidth = measuredWidth
        constraintLayout.removeAllViews()

        val viewsIds = arrayListOf<Int>()

        tabBarViews.clear()

        var selectedViewId = 0

        items.forEach { item ->

            createTagView(item.name).apply {
                tag = item.slug
                // Every rebuild creates new views, so each one gets a fresh id for the
                // ConstraintSet to reference.
                id = Companion.generateViewId()
                item.view = this
                viewsIds.add(id)
                constraintLayout.addView(this)
                tabBarViews.add(this)
                setOnClickListener {
                    selectTab(item)
                }
                // The selected state is reapplied to every item on each rebuild, because the views
                // are recreated.
                if (selectedItem == item) {
                    item.select()
                    selectedViewId = id
                    findViewById<TextView>(IdResources.txt_name).apply {
                        if (!selectedBold) setTypeface(typeface, Typeface.NORMAL)
                        else setTypeface(typeface, Typeface.BOLD)
                    }
                } else {
                    item.unselect()
                    findViewById<TextView>(IdResources.txt_name).apply {
                        setTypeface(typeface, Typeface.NORMAL)
                    }
                }
            }
        }

        val set = ConstraintSet()
        // Cloning copies the layout params of the children that were just added, and the
        // connections below are added on top of them.
        set.clone(constraintLayout)
        var totalSlugWidth = 0
        var rowLength = 0
        var lastRowId = 0
        val topMargin = dpToPx(TOP_MARGIN ?: MIN_VERTICAL_MARGIN)
        val bottomMargin = dpToPx(BOTTOM_MARGIN ?: MIN_VERTICAL_MARGIN)
        val horizontalMargin = dpToPx(MIN_HORITONTAL_MARGIN)
        val gapBetweenButton = dpToPx(GAP_BETWEEN_BUTTON)

        for (slugIndex in 0 until viewsIds.size) {

            set.setHorizontalChainStyle(viewsIds[slugIndex], ConstraintSet.CHAIN_PACKED)
            set.setHorizontalBias(viewsIds[slugIndex], 0f)

            // Measuring with UNSPECIFIED yields the tag's natural width, which the row-wrapping
            // check needs.
            tabBarViews[slugIndex].measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            val btnWidth = tabBarViews[slugIndex].measuredWidth
            val tagWidth = if (rowLength == 1){
                this.measuredWidth
            }else{
                this.measuredWidth
            }

            if (viewsIds[slugIndex] == selectedViewId){
                // totalSlugWidth still ends at the previous tag here. Example with a 10 px margin:
                // if the first tag is 100 px wide, a selected second tag gets 110 - 10 = 100.
                selectedIdPos = totalSlugWidth - horizontalMargin
            }

            // Example: with a width of 400 px, a row at 350 px and a 60 px tag, 410 > 400 starts a
            // new row, but only when toggled.
            if (slugIndex == 0 || (toggled && totalSlugWidth + btnWidth > tagWidth)) {
                // Start a new row
                if (slugIndex == 0) {
                    set.connect(viewsIds[slugIndex], ConstraintSet.TOP, 0, ConstraintSet.TOP, topMargin)
                } else {
                    // A new row hangs below the first tag of the previous row, separated by the
                    // button gap.
                    set.connect(viewsIds[slugIndex], ConstraintSet.TOP, lastRowId, ConstraintSet.BOTTOM, gapBetweenButton)
                }

                set.connect(viewsIds[slugIndex], ConstraintSet.START, 0, ConstraintSet.START, horizontalMargin)

                lastRowId = viewsIds[slugIndex]
                // The running width restarts with the left margin plus this tag.
                totalSlugWidth = horizontalMargin + btnWidth
                rowLength++
            } else {
                totalSlugWidth += gapBetweenButton + btnWidth
                // A tag that continues a row aligns its top with the row's first tag and starts
                // after the previous tag.
                set.connect(viewsIds[slugIndex], ConstraintSet.TOP, lastRowId, ConstraintSet.TOP, 0)
                set.connect(viewsIds[slugIndex], ConstraintSet.START, viewsIds[slugIndex - 1], ConstraintSet.END, gapBetweenButton)
            }

            // All children were added in this pass, so childCount - 1 is the index of the last
            // tag.
            if (slugIndex == constraintLayout.childCount - 1) {
                set.connect(viewsIds[slugIndex], ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, bottomMargin)
                if (!toggled){
                    // When not toggled, the single row is closed at the parent's end, and the
                    // packed chain with bias 0 keeps it at the start.
                    set.connect(viewsIds[slugIndex], ConstraintSet.END, 0, ConstraintSet.END, horizontalMargin)
                }
                totalSlugWidth += horizontalMargin
            }

        }
        rowCount = rowLength
        set.applyTo(constraintLayout)

        // The toggle button appears only when the tags wrapped or overflow the visible width.
        if (rowCount > 1 || this.measuredWidth < totalSlugWidth) {
            toggleButton?.visibility = View.VISIBLE
        } else {
            toggleButton?.visibility = View.GONE
        }

        // Requests a new layout so the applied constraints take effect.
        requestLayout()
    }

    /**
     * Clears all tab items
     */
    fun removeAllTabBarItems(){
        // Only the list is cleared; the existing views remain until the next rearrangeViews.
        items.clear()
    }

    fun scrollToSelected(force: Boolean = false){

        // Returns early when nothing is selected or the selected view has not been built yet.
        val tagItem = selectedItem ?: return
        val view = tagItem.view ?: return

        val startX = view.x.toInt()
        val endX = startX + view.measuredWidth

        if (!toggled) {
            // Example: scrollX 0, width 400, margin 10 px and a tag spanning 350..450 gives 460 >
            // 400, so the strip scrolls to 60.
            if (startX >= scrollX && !force) {
                if (endX  + dpToPx(MIN_HORITONTAL_MARGIN) > (scrollX + measuredWidth)) {
                    smoothScrollTo(endX + dpToPx(MIN_HORITONTAL_MARGIN) - measuredWidth, 0)
                } else {
                    smoothScrollTo(scrollX, 0)
                }
            } else {
                // Runs when the tag starts left of the visible area or force is set, and puts the
                // tag's start one margin from the left edge.
                smoothScrollTo(startX - dpToPx(MIN_HORITONTAL_MARGIN), 0)
            }
        }
    }

    /**
     * Scrolls the scroll view by the distance to the target view.
     */
    fun HorizontalScrollView.scrollToView(view: View) {
        val distance = this.computeDistanceToView(view)
        this.scrollTo(distance, 0)
    }

    fun selectTab(item: ANTagItem) {
        when  {
            // Tapping the current tag only reports a reselect; its state is left unchanged.
            selectedItem == item -> {
                selectedItem?.let {
                    onTagSelectedListener?.onTagReselected(item)
                }
            }
            else -> {
                val prev = selectedItem
                // Setting selectedItem scrolls first; the previous item is then unselected and
                // reported before the new item is.
                selectedItem = item

                prev?.apply {
                    unselect()
                    onTagSelectedListener?.onTagUnselected(this)
                }
                item.select()
                onTagSelectedListener?.onTagSelected(item)
            }
        }
    }

    companion object {
        /**
         * Counter for generateViewIdSdk17Under; its values wrap to 1 after 0x00FFFFFF.
         */
        val sNextGeneratedId = AtomicInteger(1)

        fun generateViewId(): Int = View.generateViewId()

        fun generateViewIdSdk17Under(): Int {
            // Tries compare-and-set up to 11 times and returns the value it claimed; if every
            // attempt loses, it returns a fixed constant.
            repeat(11) {
                val result = sNextGeneratedId.get()
                var newValue = result + 1
                if (newValue > 0x00FFFFFF) {
                    newValue = 1
                }
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
            }
            return 432432532
        }
    }

}
