/*
 * Renders a category navigation cell from a JSON block with up to three levels: a meta level that
 * is either a multi-row grid or a single scrolling row, a horizontal row of large categories, and
 * a paged set of middle categories shown nine per page. createListCell inflates the cell and fixes
 * the shared cell size, and updateListCell then binds the data and picks the layout. The companion
 * keeps the cell size and the selected positions in static state, so every cell of this type
 * shares them. Item clicks report position data, then open a link or reload the block, and the
 * toggle buttons switch the meta level between its two layouts.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.ColorResources
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CategoryNaviGridBinding
import com.renvadex.databinding.MiddleCategoriesBinding
import com.renvadex.databinding.NaviItemImageAndTextBinding
import com.renvadex.databinding.NaviItemTextBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import com.renvadex.view.HorizontalRecyclerView
import java.util.Hashtable
import org.json.JSONArray
import org.json.JSONObject

/**
 * The class body holds only a companion object and nested types, so the renderer works through
 * static calls and needs no instance.
 */
abstract class ListCellRenderer {
    companion object {
        /**
         * Both values are 0 until createListCell runs. MetaCategoryViewHolder.bind and the layout
         * methods read them, so createListCell must run before any cell is bound or laid out.
         */
        private var cellWidth = 0
        private var cellHeight = 0
        // Selected position and scroll offset per category level ("meta", "large").
        private val anchorMap = Hashtable<String, AnchorData>()
        /**
         * Uses the screen width to size the grid cells. For example, a 1080 px screen with 5
         * columns gives cellWidth = 1080 / 5 = 216 px, and every cell is dp72 tall. The view is
         * inflated with no parent, and the two other arguments are not read here.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            jsonObject: JSONObject,
            clickListener: CellCreator.CellClickListener
        ): View {
            val screenWidth = ScreenInfo.shared().widthPx
            val columnCount = getColumnCount()
            cellWidth = screenWidth / columnCount
            cellHeight = Mobile11stApplication.dp72
            return CategoryNaviGridBinding.inflate(LayoutInflater.from(context)).root
        }

        /**
         * Binds one cell. The steps run in order: tracking and margins first, then the meta, large
         * and middle levels in turn, then the final flag write and the accessibility override. An
         * exception in the first block is logged and returns early, so that skips the second
         * block.
         */
        @JvmStatic
        fun updateListCell(
            context: Context,
            renderJson: JSONObject,
            row: View,
            position: Int
        ) {
            val binding: CategoryNaviGridBinding
            var isFloatingView = false
            try {
                binding = CategoryNaviGridBinding.bind(row)
                TrackingData.factory.create(renderJson, renderJson.optJSONObject("logData"))
                    .setCellLevel(true).attachTo(row)
                PuiUtil.bindLayoutMargins(context, row, renderJson)
                // This color tints selected text, outlines and indicator dots at every level. The
                // renvadex_red resource is the fallback when the JSON gives no selectedColor.
                val selectedColor =
                    renderJson.getColorOrDefault(
                        "selectedColor",
                        ContextCompat.getColor(context, ColorResources.renvadex_red)
                    )

                try {
                    // The container's tag marks a floating copy of the cell. Any tag other than
                    // the exact string "floatingView" counts as not floating, and so does a
                    // failure while reading it.
                    val tag = binding.layoutContainer.tag
                    isFloatingView = if (tag is String) {
                        tag == "floatingView"
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    isFloatingView = false
                }
                // The expand button switches the meta level to its grid (onToggleOn), and the
                // collapse button switches it back to a single row (onToggleOff).
                binding.buttonExpand.setOnClickListener { onToggleOn(binding, renderJson, it) }
                binding.layoutButtonCollapse.setOnClickListener { onToggleOff(binding, renderJson, it) }
                val metaCategories = renderJson.optJSONArray("metaCategories")
                if (metaCategories != null) {
                    // findSelectedIndex returns 0 when nothing is marked selected, so a result of
                    // 0 cannot tell "first item selected" apart from "none selected".
                    anchorMap["meta"] = AnchorData(
                        selectedPosition = findSelectedIndex(metaCategories),
                        currentScrollX =  0
                    )
                    val recyclerView = binding.metaCategories
                    recyclerView.visibility = View.VISIBLE
                    // The grid set here is kept only in the collapsed branch below.
                    // applyExpandedState replaces any GridLayoutManager with a horizontal one.
                    recyclerView.layoutManager = createGridLayoutManager(context)
                    recyclerView.adapter =
                        MetaCategoryAdapter(metaCategories, selectedColor, position) { view, json, metaIdx, largeIdx ->
                            onMetaItemClick(
                                position,
                                recyclerView,
                                row,
                                view,
                                json,
                                metaIdx,
                                largeIdx
                            )
                        }
                    // The meta level opens as a single scrolling row if the selection is past
                    // index 0, if the block sets expandable to false, or if the cell is floating.
                    // In every other case it opens as the full grid with the collapse control and
                    // divider hidden. Because the end of this method writes expandable = false for
                    // non-floating cells, a later bind of the same JSON takes the single-row
                    // branch.
                    if ((anchorMap["meta"]?.selectedPosition ?: 0) != 0 ||
                        !renderJson.optBoolean("expandable", true) ||
                        isFloatingView
                    ) {
                        applyExpandedState(binding)
                    } else {
                        applyCollapsedLayout(binding)
                        binding.layoutButtonCollapse.visibility = View.GONE
                        binding.divide1.visibility = View.GONE
                    }
                } else {
                    binding.metaCategories.visibility = View.GONE
                }
                val largeCategories = renderJson.optJSONArray("largeCategories")
                if (largeCategories != null) {
                    anchorMap["large"] = AnchorData(
                        selectedPosition = findSelectedIndex(largeCategories),
                        currentScrollX = 0
                    )
                    if (largeCategories.length() > 0) {
                        binding.divide2.visibility = View.VISIBLE
                        binding.largeCategories.visibility = View.VISIBLE
                        val recyclerView2 = binding.largeCategories
                        recyclerView2.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        // Views are reused across binds, so the spacing decoration is added only
                        // when none is present. Without this check, a decoration would pile up
                        // with every bind.
                        if (recyclerView2.itemDecorationCount == 0) {
                            recyclerView2.addItemDecoration(LargeSpacingDecoration())
                        }
                        recyclerView2.adapter =
                            LargeCategoryAdapter(largeCategories, selectedColor, position) { view, json, metaIdx, largeIdx ->
                                onLargeItemClick(
                                    position,
                                    recyclerView2,
                                    row,
                                    view,
                                    json,
                                    metaIdx,
                                    largeIdx
                                )
                            }
                        // Jumping to the selected item is skipped while touch exploration is on.
                        // In that mode the large row is hidden later by applyInitialLayout.
                        if (!Mobile11stApplication.isTouchExplorationEnabled) {
                            recyclerView2.scrollToPosition(anchorMap["large"]?.selectedPosition ?: 0)
                        }
                    } else {
                        binding.largeCategories.visibility = View.GONE
                        binding.divide2.visibility = View.GONE
                    }
                } else {
                    binding.largeCategories.visibility = View.GONE
                    binding.divide2.visibility = View.GONE
                }
                val middleCategories = renderJson.optJSONArray("middleCategories")
                if (middleCategories == null) {
                    binding.middleCategories.visibility = View.GONE
                } else if (middleCategories.length() > 0) {
                    binding.middleCategories.visibility = View.VISIBLE
                    val viewPager = binding.middleCategories
                    // Finds the RecyclerView that ViewPager2 creates inside itself and turns off
                    // its nested scrolling.
                    val firstChild = viewPager.children.firstOrNull { it is RecyclerView }
                    firstChild?.isNestedScrollingEnabled = false
                    // The dot indicator appears only with two or more pages. It is added once and
                    // removed again if a later bind has fewer than two pages, which keeps at most
                    // one indicator.
                    if (viewPager.itemDecorationCount == 0 && middleCategories.length() > 1) {
                        viewPager.addItemDecoration(PageIndicatorDecoration(context, selectedColor))
                    } else if (viewPager.itemDecorationCount > 0 && middleCategories.length() < 2) {
                        viewPager.removeItemDecorationAt(0)
                    }
                    viewPager.adapter = MiddlePagerAdapter(middleCategories, selectedColor, position)
                    // Posting runs the page jump after the current message, once the new adapter
                    // is set.
                    viewPager.post {
                        restorePagerPosition(viewPager, middleCategories)
                    }
                } else {
                    binding.middleCategories.visibility = View.GONE
                }
            } catch (e2: Exception) {
                AppLog.logger.error("GridScroll_ImgText_CtgrNavi2", e2)
                return
            }
            try {
                // Floating cells keep their expandable value. Every other cell records false into
                // the render JSON, so the collapsed first-time layout is used at most once per
                // JSON object.
                if (!isFloatingView) {
                    renderJson.put("expandable", false)
                }
                // With touch exploration on, the layout picked above is replaced by the flat grid
                // from applyInitialLayout.
                if (Mobile11stApplication.isTouchExplorationEnabled) {
                    applyInitialLayout(binding)
                }
            } catch (e3: Exception) {
                AppLog.logger.error("GridScroll_ImgText_CtgrNavi2", e3)
            }
        }

        /**
         * Jumps without animation to the page that findSelectedMetaIndex returns, or to page 0 if
         * no item is selected.
         */
        private fun restorePagerPosition(
            pager: ViewPager2,
            items: JSONArray
        ) {
            pager.setCurrentItem(findSelectedMetaIndex(items), false)
        }

        /**
         * Moves the meta row, and the large row if it is visible, back to their anchored
         * positions. When isSaved is true, the middle pager is also hidden.
         */
        private fun restoreScrollPosition(
            row: View,
            isSaved: Boolean
        ) {
            val binding = CategoryNaviGridBinding.bind(row)
            applyExpandedState(binding, isSaved)
            binding.metaCategories.scrollToPosition(anchorMap["meta"]?.selectedPosition ?: 0)
            if (binding.largeCategories.visibility == View.VISIBLE) {
                binding.largeCategories.scrollToPosition(anchorMap["large"]?.selectedPosition ?: 0)
            }
        }

        /**
         * Does nothing while touch exploration is on or when the row is null. Otherwise it posts
         * the restore so it runs after the current message.
         */
        @JvmStatic
        fun scheduleScrollRestore(itemRow: View?, isSaved: Boolean) {
            if (!Mobile11stApplication.isTouchExplorationEnabled && itemRow != null) {
                itemRow.post { restoreScrollPosition(itemRow, isSaved) }
            }
        }

        /**
         * The single-row meta layout. Its height is one cell, and its right padding of dp36 leaves
         * room past the last item. The large row is shown only if it already holds child views, so
         * a row with no laid-out items stays hidden.
         */
        private fun applyExpandedState(
            binding: CategoryNaviGridBinding,
            isSaved: Boolean = false
        ) {
            val metaCategories = binding.metaCategories
            if (metaCategories.layoutManager == null || metaCategories.layoutManager is GridLayoutManager) {
                metaCategories.layoutManager = createHorizontalLayoutManager(metaCategories.context)
            }
            metaCategories.setPadding(0, 0, Mobile11stApplication.dp36, 0)
            // New params are created only when the height differs from cellHeight, so repeated
            // calls leave existing params untouched.
            if (metaCategories.layoutParams == null || metaCategories.layoutParams.height != cellHeight) {
                metaCategories.layoutParams = ConstraintLayout.LayoutParams(-1, cellHeight)
            }
            binding.layoutButtonExpand.visibility = View.VISIBLE
            binding.layoutButtonCollapse.visibility = View.GONE
            binding.divide1.visibility = View.GONE
            binding.middleCategories.visibility = if (isSaved) View.GONE else View.VISIBLE
            binding.largeCategories.visibility =
                if (binding.largeCategories.childCount > 0) View.VISIBLE else View.GONE
            // While touch exploration is on, the meta row is not scrolled here; accessibility
            // focus is moved after a click instead.
            if (metaCategories.visibility == View.VISIBLE && !Mobile11stApplication.isTouchExplorationEnabled) {
                metaCategories.scrollToPosition(anchorMap["meta"]?.selectedPosition ?: 0)
            }
        }

        /**
         * The grid meta layout. Its height is cellHeight times 3 rows, or 2 rows when
         * isDebugEnabled is set; with 5 columns and 3 rows that is room for 15 cells. The large
         * and middle levels are hidden while the grid is open.
         */
        private fun applyCollapsedLayout(binding: CategoryNaviGridBinding) {
            val recyclerView = binding.metaCategories
            recyclerView.layoutManager = createGridLayoutManager(recyclerView.context)
            val layoutParams =
                ConstraintLayout.LayoutParams(
                    -1,
                    cellHeight * (if (Mobile11stApplication.isDebugEnabled) 2 else 3)
                )
            recyclerView.setPadding(0, 0, 0, 0)
            recyclerView.layoutParams = layoutParams
            binding.layoutButtonExpand.visibility = View.GONE
            binding.layoutButtonCollapse.visibility = View.VISIBLE
            binding.divide1.visibility = View.VISIBLE
            binding.middleCategories.visibility = View.GONE
            binding.largeCategories.visibility = View.GONE
        }

        /**
         * The touch exploration layout. Only the meta grid stays visible, using the same row count
         * as applyCollapsedLayout, and every toggle, divider and other level is hidden.
         */
        private fun applyInitialLayout(binding: CategoryNaviGridBinding) {
            binding.metaCategories.visibility = View.VISIBLE
            binding.layoutButtonExpand.visibility = View.GONE
            binding.layoutButtonCollapse.visibility = View.GONE
            binding.largeCategories.visibility = View.GONE
            binding.middleCategories.visibility = View.GONE
            binding.divide0.visibility = View.GONE
            binding.divide1.visibility = View.GONE
            binding.divide2.visibility = View.GONE
            val metaCategories = binding.metaCategories
            metaCategories.layoutManager = createGridLayoutManager(metaCategories.context)
            val layoutParams = ConstraintLayout.LayoutParams(
                -1,
                cellHeight * (if (Mobile11stApplication.isDebugEnabled) 2 else 3)
            )
            metaCategories.setPadding(0, 0, 0, 0)
            metaCategories.layoutParams = layoutParams
        }

        /**
         * Returns the index of the page whose "items" contain a selectedYN of "Y". The break
         * leaves only the inner loop, so when several pages hold a selection the last one wins.
         * For example, pages [[N,N],[N,Y],[Y]] give 2. If a page has no "items" array, the length
         * call throws, and the catch returns 0 for the whole search.
         */
        private fun findSelectedMetaIndex(
            items: JSONArray
        ): Int {
            try {
                var selectedIdx = 0
                val size = items.length()
                for (i in  0 until  size) {
                    val array = items.optJSONObject(i).optJSONArray("items")
                    val itemsSize = array.length()
                    var itemIndex = 0
                    while (true) {
                        if (itemIndex < itemsSize) {
                            if (array.optJSONObject(itemIndex).optString("selectedYN",
                                    "N"
                                ) == "Y"
                            ) {
                                selectedIdx = i
                                break
                            }
                            itemIndex++
                        } else {
                            break
                        }
                    }
                }
                return selectedIdx
            } catch (e: Exception) {
                return 0
            }
        }

        /**
         * Returns the index of the first item whose selectedYN is "Y", so [N, Y, Y] gives 1. A
         * null element compares as not selected, and an array with no selection gives 0.
         */
        private fun findSelectedIndex(
            items: JSONArray
        ): Int {
            try {
                val length = items.length()
                var selectedIndex = 0
                while (true) {
                    if (selectedIndex < length) {
                        if (items.optJSONObject(selectedIndex)?.optString("selectedYN",
                                "N"
                            ) == "Y"
                        ) {
                            break
                        }
                        selectedIndex++
                    } else {
                        return 0
                    }
                }
                return selectedIndex
            } catch (e: Exception) {
                return 0
            }
        }

        /**
         * Stores the cell position passed in from updateListCell as the meta anchor, not the
         * clicked index metaIdx. restoreScrollPosition and the accessibility focus later use that
         * anchor as their scroll target.
         */
        private fun onMetaItemClick(
            position: Int,
            recyclerView: HorizontalRecyclerView,
            itemRow: View,
            view: View,
            json: JSONObject,
            positionL1: Int,
            positionL2: Int
        ) {
            anchorMap["meta"] = AnchorData(position, recyclerView.scrollX)
            // Marks the clicked item JSON as expandable and drops the large anchor, so the next
            // restore falls back to position 0 for the large row.
            json.put("expandable", true)
            anchorMap.remove("large")
            // POSITION_L1 is the cell position and POSITION_L2 is the 1-based item index given by
            // the adapter.
            TrackingLog(json).apply {
                putIntField(Log20BodyField.POSITION_L1, positionL1)
                putIntField(Log20BodyField.POSITION_L2, positionL2)
                ClickTracker.sendClickLog(view, this)
            }
            val selectedUrl = json.optString("linkUrl1")
            val replaceUrl = json.optString("replaceUrl")
            // A non-blank linkUrl1 is opened and replaceUrl is ignored. Only when linkUrl1 is
            // blank does replaceUrl reload the block, using the gridOption from the row's
            // CellCreator.CellTag. If the tag is not a CellTag, the cast throws and the error is
            // logged.
            if (!selectedUrl.isBlank()) {
                HbComponentManager.getInstance().openUrl(selectedUrl)
            } else if (!replaceUrl.isBlank()) {
                try {
                    val cellTag = itemRow.tag as CellCreator.CellTag
                    PuiUtil.loadAjaxBlockWithLimit(cellTag.gridOption, itemRow, json, false, true, 0)
                } catch (e: Exception) {
                    AppLog.logger.error("GridScroll_ImgText_CtgrNavi2", e)
                }
            }
            // Under touch exploration, focus moves to the anchored meta position after a delay.
            if (Mobile11stApplication.isTouchExplorationEnabled) {
                postScrollToPosition(recyclerView, anchorMap["meta"]?.selectedPosition ?: 0)
            }
        }

        /**
         * Checks the touch exploration flag again, so the call does nothing when the flag is off
         * even if the caller did not check. The 400 ms delay gives the list time to lay out before
         * focus is sent.
         */
        private fun postScrollToPosition(
            recyclerView: RecyclerView,
            targetIndex: Int
        ) {
            if (!Mobile11stApplication.isTouchExplorationEnabled) {
                return
            }
            recyclerView.postDelayed({ focusItemForAccessibility(recyclerView, targetIndex) }, 400L)
        }

        // Sends TYPE_VIEW_FOCUSED so the screen reader moves to the selected item.
        private fun focusItemForAccessibility(
            recyclerView: RecyclerView,
            targetIndex: Int
        ) {
            // Nothing happens if the target position has no attached view, for example when it is
            // scrolled off screen.
            recyclerView.layoutManager?.findViewByPosition(targetIndex)?.sendAccessibilityEvent(8)
        }

        /**
         * Works like onMetaItemClick but changes only the large anchor. It does not mark the JSON
         * expandable and does not move accessibility focus. The return after openUrl means
         * replaceUrl is used only when linkUrl1 is blank.
         */
        private fun onLargeItemClick(
            position: Int,
            recyclerView: RecyclerView,
            itemRow: View,
            view: View,
            json: JSONObject,
            positionL1: Int,
            positionL2: Int
        ) {
            anchorMap["large"] = AnchorData(position, recyclerView.scrollX)
            TrackingLog(json).apply {
                putIntField(Log20BodyField.POSITION_L1, positionL1)
                putIntField(Log20BodyField.POSITION_L2, positionL2)
                ClickTracker.sendClickLog(view, this)
            }
            val linkUrl = json.optString("linkUrl1")
            val actionUrl = json.optString("replaceUrl")
            if (!linkUrl.isBlank()) {
                HbComponentManager.getInstance().openUrl(linkUrl)
                return
            }
            if (!actionUrl.isBlank()) {
                try {
                    val tag: Any? = itemRow.tag
                    PuiUtil.loadAjaxBlockWithLimit((tag as CellCreator.CellTag).gridOption, itemRow, json, false, true, 0)
                } catch (e: Exception) {
                    AppLog.logger.error("GridScroll_ImgText_CtgrNavi2", e)
                }
            }
        }

        /**
         * Logs "on" and opens the grid layout. Both toggles log against buttonExpand, whichever
         * button was tapped.
         */
        private fun onToggleOn(
            binding: CategoryNaviGridBinding,
            json: JSONObject,
            view: View
        ) {
            TrackingLog(json).apply {
                putStringField(Log20BodyField.CHECK_VALUE, "on")
                ClickTracker.sendClickLog(binding.buttonExpand, this)
            }
            applyCollapsedLayout(binding)
        }

        /**
         * Logs "off" and returns the meta level to the single scrolling row.
         */
        private fun onToggleOff(
            binding: CategoryNaviGridBinding,
            json: JSONObject,
            view: View
        ) {
            TrackingLog(json).apply {
                putStringField(Log20BodyField.CHECK_VALUE, "off")
                ClickTracker.sendClickLog(binding.buttonExpand, this)
            }
            applyExpandedState(binding)
        }

        private fun createGridLayoutManager(context: Context): GridLayoutManager {
            return GridLayoutManager(context, getColumnCount())
        }

        private fun createHorizontalLayoutManager(context: Context): LinearLayoutManager {
            return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        /**
         * Gives 8 columns when isDebugEnabled is set and 5 otherwise. The same value sets the grid
         * span and the cellWidth division in createListCell.
         */
        private fun getColumnCount(): Int {
            return if (Mobile11stApplication.isDebugEnabled) 8 else 5
        }
    }

    /**
     * The position field is the cell position, passed to every item as its L1 value. The adapter
     * index is turned into a 1-based L2 value with position + 1.
     */
    class LargeCategoryAdapter internal constructor(
        private val items: JSONArray,
        @param:ColorInt private val selectedColor: Int,
        private val position: Int,
        private val onItemClick: (View, JSONObject, Int, Int) -> Unit
    ) : RecyclerView.Adapter<LargeCategoryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargeCategoryViewHolder {
            return LargeCategoryViewHolder(
                NaviItemTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(holder: LargeCategoryViewHolder, position: Int) {
            holder.bind(items.optJSONObject(position), selectedColor, this.position, position + 1, onItemClick)
        }
    }

    class LargeCategoryViewHolder internal constructor(private val binding: NaviItemTextBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        /**
         * Set on each bind and read by LargeSpacingDecoration to choose narrower gaps around the
         * selected item.
         */
        private var isSelected = false

        fun bind(
            items: JSONObject,
            @ColorInt colorInt: Int,
            position: Int,
            itemPosition: Int,
            onItemClick: (View, JSONObject, Int, Int) -> Unit
        ) {
            val binding = binding
            TrackingData.factory.create(items, items.optJSONObject("logData")).setPosition(itemPosition)
                .attachTo(itemView)
            // Any value other than "Y", including a missing key, shows the plain text view. The
            // selected text view is shown only for "Y".
            if (items.optString("selectedYN", "N") != "Y") {
                binding.selectedText.visibility = View.GONE
                binding.deselectedText.visibility = View.VISIBLE
                isSelected = false
                binding.deselectedText.text = items.optString("title1")
                AccessibilityUtil.setDescriptionParts(binding.deselectedText, items.optString("title1"), "\ubc84\ud2bc")
            } else {
                binding.selectedText.visibility = View.VISIBLE
                binding.selectedText.setTextColor(colorInt)
                val background: Drawable? = binding.selectedText.background
                if (background is GradientDrawable) {
                    // mutate() gives this view its own drawable state, so changing the stroke and
                    // fill does not alter other views that share the same background. The stroke
                    // is 1 px, and the fill is the selected color at alpha 5 of 255.
                    background.mutate()
                    background.setStroke(1, colorInt)
                    background.setColor(ColorUtils.setAlphaComponent(colorInt, 5))
                }
                binding.deselectedText.visibility = View.GONE
                isSelected = true
                binding.selectedText.text = items.optString("title1")
                AccessibilityUtil.setDescriptionParts(binding.selectedText, "\uc120\ud0dd\ub428", items.optString("title1"), "\ubc84\ud2bc")
            }
            // The listener is reset on every bind, so a recycled holder reports the item it
            // currently shows.
            binding.root.setOnClickListener {
                onItemClick.invoke(
                    it,
                    items,
                    position,
                    itemPosition
                )
            }
        }

        fun isSelected(): Boolean {
            return isSelected
        }
    }

    /**
     * Each adapter position is shown through MetaCategoryViewHolder. The cell position goes in as
     * L1 and the adapter index as a 1-based L2.
     */
    class MetaCategoryAdapter internal constructor(
        private val items: JSONArray,
        @param:ColorInt private val selectedColor: Int,
        private val position: Int,
        private val onItemClick: (View, JSONObject, Int, Int) -> Unit
    ) : RecyclerView.Adapter<MetaCategoryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetaCategoryViewHolder {
            return MetaCategoryViewHolder(
                NaviItemImageAndTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(holder: MetaCategoryViewHolder, position: Int) {
            holder.bind(items.optJSONObject(position), selectedColor, this.position, position + 1, onItemClick)
        }
    }

    class MetaCategoryViewHolder internal constructor(private val binding: NaviItemImageAndTextBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        fun bind(
            items: JSONObject,
            @ColorInt colorInt: Int,
            position: Int,
            itemPosition: Int,
            onItemClick: (View, JSONObject, Int, Int) -> Unit
        ) {
            val binding = binding
            TrackingData.factory.create(items, items.optJSONObject("logData")).setPosition(itemPosition)
                .attachTo(itemView)
            // Every meta item is sized to the shared cellWidth × cellHeight, so in grid mode the
            // columns fill the screen width from createListCell.
            binding.root.layoutParams = ViewGroup.LayoutParams(cellWidth, cellHeight)
            if (("Y" == items.optString("selectedYN", "N"))) {
                binding.text.setTextColor(colorInt)
                AccessibilityUtil.setDescriptionParts(binding.text, "\uc120\ud0dd\ub428", items.optString("title1"), "\ubc84\ud2bc")
            } else {
                binding.text.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.g03))
                AccessibilityUtil.setDescriptionParts(binding.text, items.optString("title1"), "\ubc84\ud2bc")
            }
            binding.text.text = items.optString("title1")
            // setImageUrl is called with the imageUrl1 string, which may be empty.
            binding.image.setImageUrl(items.optString("imageUrl1"))
            binding.root.setOnClickListener {
                onItemClick.invoke(
                    it,
                    items,
                    position,
                    itemPosition
                )
            }
        }
    }

    /**
     * Each page is one JSON object whose "items" array fills the holder's nine text views. The
     * onBindViewHolder position is passed on as the page index.
     */
    class MiddlePagerAdapter(
        private val items: JSONArray,
        @ColorInt private val selectedColor: Int,
        private val position: Int
    ) : RecyclerView.Adapter<MiddlePagerAdapter.MiddlePagerViewHolder>() {
        class MiddlePagerViewHolder(binding: MiddleCategoriesBinding) : RecyclerView.ViewHolder(
            binding.root
        ) {
            private val viewIds: Array<TextView> =
                arrayOf(
                    binding.text00View,
                    binding.text01View,
                    binding.text02View,
                    binding.text03View,
                    binding.text04View,
                    binding.text05View,
                    binding.text06View,
                    binding.text07View,
                    binding.text08View
                )

            fun bindItems(
                items: JSONObject,
                @ColorInt colorInt: Int,
                logIndex: Int,
                itemIndex: Int
            ) {
                // Slots with no matching item, or every slot when "items" is missing, get null
                // text and no click listener. This stops a recycled page from keeping text or
                // clicks from an earlier bind.
                val array = items.optJSONArray("items")
                var i = 0
                for (view in viewIds) {
                    val itemPos = i + 1
                    try {
                        if (array != null) {
                            val tag = array.optJSONObject(i)
                            if (tag != null) {
                                view.text = tag.optString("title1")
                                // Copies the loop counter into a val so each listener keeps its
                                // own slot index instead of the counter's later value.
                                val slotIndex = i
                                view.setOnClickListener {
                                    onItemClick(
                                        tag,
                                        logIndex,
                                        slotIndex,
                                        itemIndex,
                                        it
                                    )
                                }
                                if (tag.optString("selectedYN", "N") == "Y") {
                                    view.setTextColor(colorInt)

                                    AccessibilityUtil.setDescriptionParts(
                                        view,
                                        "\uc120\ud0dd\ub428",
                                        tag.optString("title1"),
                                        "\ubc84\ud2bc"
                                    )
                                } else {
                                    view.setTextColor(ContextCompat.getColor(view.context, ColorResources.g03))

                                    AccessibilityUtil.setDescriptionParts(
                                        view,
                                        tag.optString("title1"),
                                        "\ubc84\ud2bc"
                                    )
                                }
                            } else {
                                view.text = null
                                view.setOnClickListener(null as View.OnClickListener?)
                            }
                        } else {
                            view.text = null
                            view.setOnClickListener(null as View.OnClickListener?)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.error("GridScroll_ImgText_CtgrNavi2", e)
                    }
                    i = itemPos
                }
            }

            companion object {
                /**
                 * metaPosition is the cell position. POSITION_L2 counts slots across pages, so
                 * page 2, slot 3 gives 3 + 1 + 2 × 9 = 22. The item's linkUrl1 is then opened with
                 * no blank check.
                 */
                private fun onItemClick(
                    items: JSONObject,
                    metaPosition: Int,
                    itemIndex: Int,
                    baseIndex: Int,
                    view: View
                ) {
                    TrackingLog(items).apply {
                        putIntField(Log20BodyField.POSITION_L1, metaPosition)
                        // Each page holds nine text slots.
                        putIntField(Log20BodyField.POSITION_L2, itemIndex + 1 + baseIndex * 9)
                        ClickTracker.sendClickLog(view, this)
                    }
                    HbComponentManager.getInstance().openUrl(items.optString("linkUrl1"))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiddlePagerViewHolder {
            return MiddlePagerViewHolder(
                MiddleCategoriesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(holder: MiddlePagerViewHolder, position: Int) {
            holder.bindItems(items.optJSONObject(position), selectedColor, this.position, position)
        }
    }

    /**
     * Spaces large-category items; selected items get 4 dp sides and others 8 dp. The first item
     * has no left gap, and the item at attached child count minus one has no right gap. Two
     * unselected middle neighbours end up 8 + 8 = 16 dp apart. The holder cast requires the list's
     * adapter to be LargeCategoryAdapter.
     */
    class LargeSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent : RecyclerView,
            holder: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, holder)
            val adapterPosition = parent.getChildAdapterPosition(view)
            val isSelected = (parent.getChildViewHolder(view) as LargeCategoryViewHolder).isSelected()
            if (adapterPosition == 0) {
                outRect.left = 0
                outRect.right =
                    if (isSelected) Mobile11stApplication.dp4 else Mobile11stApplication.dp8
                return
            }
            val nextPosition = adapterPosition + 1
            // The last-item test compares with parent.childCount, the number of attached child
            // views, not the adapter's item count.
            if (nextPosition == parent.childCount) {
                outRect.left =
                    if (isSelected) Mobile11stApplication.dp4 else Mobile11stApplication.dp8
                outRect.right = 0
            } else if (isSelected) {
                outRect.right = Mobile11stApplication.dp4
                outRect.left = Mobile11stApplication.dp4
            } else {
                outRect.right = Mobile11stApplication.dp8
                outRect.left = Mobile11stApplication.dp8
            }
        }
    }

    /**
     * Draws centred dots below ViewPager2 pages and highlights the page returned by
     * findFirstVisibleItemPosition. Sizes are given in dp and turned into pixels with the screen
     * density.
     */
    class PageIndicatorDecoration(context: Context, @param:ColorInt private val selectedColor: Int) :
        RecyclerView.ItemDecoration() {
        private val bottomMargin: Int
        private val decorationHeight: Int
        private val dotWidth: Float
        private val dotStrokeWidth: Float
        private val dotSpacing: Float
        private val paint: Paint
        private val unselectedColor: Int

        init {
            // At density 3, the sizes become a 48 px bottom margin, 78 px reserved height, 9 px
            // dots and 24 px spacing.
            val density = context.resources.displayMetrics.density
            bottomMargin = (16f * density).toInt()
            decorationHeight = (26f * density).toInt()
            unselectedColor = 1291845632
            dotWidth = 3f * density
            dotStrokeWidth = dotWidth
            dotSpacing = 8f * density
            // With STROKE style, a stroke as wide as the dot width around a circle of half that
            // radius paints a solid disc.
            paint = Paint().apply {
                strokeWidth = dotStrokeWidth
                style = Paint.Style.STROKE
                isAntiAlias = true
            }
        }

        private fun drawDots(canvas: Canvas, startX: Float, y: Float, count: Int) {
            paint.setColor(unselectedColor)
            // Each dot centre sits one dot width plus one gap after the previous one.
            val step = dotStrokeWidth + dotSpacing
            var x = startX
            for (i in 0 until count) {
                canvas.drawCircle(x, y, dotStrokeWidth / 2f, paint)
                x += step
            }
        }

        private fun drawSelectedDot(canvas: Canvas, startX: Float, y: Float, selectedPage: Int) {
            paint.setColor(selectedColor)
            // Computes the x position with the same step as drawDots, so the colored dot lands on
            // top of the selected page's gray dot.
            canvas.drawCircle(
                startX + ((dotSpacing + dotStrokeWidth) * selectedPage.toFloat()),
                y,
                dotStrokeWidth / 2f,
                paint
            )
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, holder: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, holder)
            // Reserves decorationHeight below each page so the dots are drawn in space that page
            // content does not use.
            outRect.bottom = decorationHeight
        }

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, holder: RecyclerView.State) {
            super.onDrawOver(canvas, parent, holder)
            val count = parent.getAdapter()?.getItemCount() ?: 0
            // Total indicator width is count dots plus count − 1 gaps. For example, 3 pages at
            // density 3 give 3 × 9 + 2 × 24 = 75 px, so startX = (width − 75) / 2. With no pages
            // the width is 0 and no dots are drawn.
            val width = count.toFloat() * dotStrokeWidth + 0.coerceAtLeast(count - 1) * dotSpacing
            val startX = (parent.width.toFloat() - width) / 2f
            val y = parent.height.toFloat() - bottomMargin.toFloat()
            drawDots(canvas, startX, y, count)
            val layoutManager = parent.layoutManager
            // During a swipe, the first visible page is the one partly scrolled off, so the
            // highlight changes only once that page has left the screen. If the layout manager is
            // not a LinearLayoutManager, or no page is visible, the result is −1 and no dot is
            // highlighted.
            val selectedPage = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
            if (selectedPage != -1) {
                drawSelectedDot(canvas, startX, y, selectedPage)
            }
        }
    }

    /**
     * selectedPosition is the scroll target for restoreScrollPosition, applyExpandedState and
     * accessibility focus. It is set from the data when a cell is bound and from the cell position
     * when an item is clicked.
     */
    data class AnchorData(
        val selectedPosition: Int,
        val currentScrollX: Int
    )
}
