/*
 * Builds and rebinds a list cell that shows a row of selectable chip tabs above a horizontally
 * scrolling product grid, all driven by one JSON cell object. The static entry points pass to a
 * shared helper. The helper inflates the cell once, then on each rebind creates the tracking data,
 * binds the tab strip and groups the products into columns of up to three rows. Each row's height
 * is measured from one estimated-tallest item and cached back into the cell JSON. Tapping a tab,
 * or over-scrolling past either edge of the product list, loads the block for another tab through
 * the cell's tag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellImpressionTracker
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.tracker.ClickTracker
import com.renvadex.accesslog.AccessLogger
import com.renvadex.manager.HbComponentManager
import com.renvadex.global.util.CookieReader
import com.renvadex.preferences.UrlRouter
import com.renvadex.ColorResources
import com.renvadex.DimenResources
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.databinding.ProductScrollChipBinding
import com.renvadex.databinding.ProductScrollChipColumnBinding
import com.renvadex.databinding.CellPuiProductScrollChipProductBinding
import com.renvadex.databinding.CellPuiProductScrollChipTabItemBinding
import com.renvadex.view.EdgeOverScrollRecyclerView
import com.renvadex.util.measureLineCount
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrNull
import com.renvadex.util.isHexColor
import com.renvadex.util.measureTextWidthDp
import com.renvadex.util.setLayoutHeight
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only the companion is used; its two static functions are the entry points for creating and
 * rebinding this cell type.
 */
abstract class ProductScrollChipCell {
    companion object {
        /**
         * One helper instance is shared by every cell, and the nested adapter and column model
         * also call into it, so it must hold no per-cell state.
         */
        private val helper = ScrollChipHelper()
        @JvmStatic
        fun createListCell(context: Context, html5cell: JSONObject, cellClickListener: CellCreator.CellClickListener?): View = helper.createListCell(context, html5cell, cellClickListener)
        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, convertView: View, position: Int) = helper.updateListCell(context, cellData, convertView, position)
    }

    internal class ScrollChipHelper {

        /**
         * The JSON and click listener arguments are not read here; all binding happens later in
         * updateListCell.
         */
        fun createListCell(context: Context, html5cell: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val binding = ProductScrollChipBinding.inflate(LayoutInflater.from(context))
            binding.productScrollView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // With no item animator, the column diffs submitted on rebind are applied without
            // change animations.
            binding.productScrollView.itemAnimator = null
            binding.tabsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            return binding.root
        }

        /**
         * The whole bind is wrapped in one try/catch, so a malformed cell logs a warning and
         * leaves the view partly bound instead of crashing the list.
         */
        fun updateListCell(context: Context, cellData: JSONObject, convertView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, cellData)
                val binding = ProductScrollChipBinding.bind(convertView)
                // Falls back to white when bgColor is missing or cannot be read as a color.
                val bgColor = cellData.getColorOrDefault("bgColor", Color.WHITE)
                binding.blockContent.setBackgroundColor(bgColor)
                val tabs = cellData.optJSONArray("tabs")
                val items = cellData.optJSONArray("items")

                // 로그 초기화
                val subItems = mutableListOf<TrackingData.Snapshot>()
                // Makes sure logData exists so TrackingData.create always receives an object, and
                // later reads of the same key see that object.
                if (!cellData.has("logData")) {
                    cellData.put("logData", JSONObject())
                }
                // The same subItems list is passed to withSubItems here and to both
                // impression-tracking bindings below. Tracking must therefore be attached before
                // the tabs and items are bound.
                TrackingData.create(cellData, cellData.optJSONObject("logData")).withSubItems(subItems).attachTo(convertView)
                // An empty or missing tabs array hides the tab strip instead of leaving stale
                // chips from a previous bind.
                if (tabs != null && tabs.length() > 0) {
                    bindTabs(tabs, convertView, binding, context, cellData, subItems)
                    binding.tabsList.visibility = View.VISIBLE
                } else {
                    binding.tabsList.visibility = View.GONE
                }
                // Items are bound after tabs, because the edge over-scroll handler set up inside
                // bindItemRows reads the tab adapter that bindTabs installs.
                if (items != null && items.length() > 0) {
                    bindItemRows(items, binding, cellData, context, tabs, convertView, subItems)
                    binding.productScrollView.visibility = View.VISIBLE
                } else {
                    binding.productScrollView.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.w("CellPuiProductScrollChip", e)
            }
        }

        /**
         * Finds the first tab flagged isSelected, installs a new chip adapter and scrolls so the
         * selected chip is visible. Non-object entries are skipped for tracking but still counted
         * by the adapter.
         */
        private fun bindTabs(tabs: JSONArray, convertView: View, binding: ProductScrollChipBinding, context: Context, cellData: JSONObject, subItems: MutableList<TrackingData.Snapshot>) {
            val count = tabs.length()
            val trackableTabs = mutableListOf<JSONObject>()
            var selectedIndex = -1
            // Only the first isSelected tab wins. For example, if tabs 1 and 3 are both flagged,
            // index 1 is used. With none flagged, index 0 is used.
            for (i in 0 until count) {
                val tab = tabs.optJSONObject(i) ?: continue
                if (selectedIndex < 0 && tab.optBoolean("isSelected")) {
                    selectedIndex = i
                }
                trackableTabs += tab
            }
            val currentIndex = if (selectedIndex >= 0) selectedIndex else 0

            // A new adapter is created on every rebind, so the previous selection state never
            // carries over.
            val tabAdapter = ChipTabAdapter(tabs, convertView)
            binding.tabsList.adapter = tabAdapter
            tabAdapter.updateSelectedIndex(currentIndex)

            val layoutManager = binding.tabsList.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Offsets the selected chip by a third of the strip's current width, so it appears
                // partly in from the left edge rather than flush against it.
                layoutManager.scrollToPositionWithOffset(currentIndex, binding.tabsList.width / 3)
            }

            // 내부 탭 스크롤리스트 impression tracking
            try {
                // Tracking failures are swallowed so they cannot break the visible bind.
                CellImpressionTracker.bindImpressionTracking(context, convertView, binding.tabsList, cellData, trackableTabs, true, subItems)
            } catch (t: Throwable) {}

        }

        /**
         * Turns the items array into fixed-width columns of rowCount slots, resolves per-row
         * heights, then submits the columns to a reused or new adapter.
         */
        private fun bindItemRows(items: JSONArray, binding: ProductScrollChipBinding, cellData: JSONObject, context: Context, tabs: JSONArray?, convertView: View, subItems: MutableList<TrackingData.Snapshot>) {
            // Row count defaults to 2 and is clamped to 1..3 because each column view has exactly
            // three slots.
            val rowCount = cellData.optInt("rowCount", 2).coerceIn(1, 3)
            // Each column is 112dp wide, while item text is sized against 104dp in bindItemView
            // and findTallestItem.
            val itemWidthPx = PuiUtil.dpToPx(112)

            // 노출 트래킹용 원본 아이템 JSONObject 목록
            val allItemObjects = ArrayList<JSONObject>(items.length())
            // PL1 and PL2 are copied from the cell into every item, and PL3 is the item's 1-based
            // position. Together these write tracking fields into the caller's JSON.
            val pl1 = cellData.optInt("PL1", 1)
            val pl2 = cellData.optInt("PL2", 1)

            // 저장된 maxHeights 파싱 (rowCount 검증)
            val savedMaxHeights = cellData.optJSONArray("maxHeights")?.let { arr ->
                if (arr.length() == rowCount) {
                    // Cached heights are reused only if their count matches the current rowCount.
                    // A cache made for 2 rows is dropped when rowCount becomes 3.
                    List(arr.length()) { arr.optInt(it) }
                } else {
                    null
                }
            }

            // itemsByRow와 flatItems 한 번만 생성
            val itemsByRow = Array(rowCount) { ArrayList<ProductItemModel>(((items.length() + rowCount - 1) / rowCount)) }
            val flatItems = ArrayList<ProductItemModel>()
            // Item i goes to row i % rowCount. In the columns below it sits at column i / rowCount
            // and row i % rowCount, so both groupings agree.
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                // PL1, PL2 주입 및 각 아이템에 정렬 순서(PL3) 바인딩
                item.put("PL1", pl1)
                item.put("PL2", pl2)
                // PL3 counts every array index, including skipped non-object entries, so gaps in
                // PL3 mean the input had skipped entries.
                item.put("PL3", i + 1)
                allItemObjects.add(item)
                
                val itemModel = parseItem(item)
                // Row lists exist only to choose which item to measure for each row's height;
                // rendering uses flatItems.
                itemsByRow[i % rowCount].add(itemModel)
                flatItems.add(itemModel)
            }

            val columnCount = rowCount
            val columnWidth = itemWidthPx
            // 저장된 값이 없으면 행별 최대 높이를 측정하여 cellData에 저장
            val maxRowHeights = savedMaxHeights ?: run {
                val computedHeights = (0 until rowCount).map { rowIndex ->
                    val rowItems = itemsByRow[rowIndex]
                    findTallestItem(context, rowItems)?.let { tallestItem ->
                        measureCellHeight(tallestItem, context, columnWidth)
                    } ?: 0
                }
                val saveHeights = JSONArray()
                computedHeights.forEach { saveHeights.put(it) }
                cellData.put("maxHeights", saveHeights)
                computedHeights
            }
            // Anything other than "light" (case-insensitive), including a missing value, is
            // treated as the non-light theme.
            val isLightTheme = cellData.optString("blockTheme").equals("light", ignoreCase = true)

            // Ceiling division. For example, 5 items with rowCount 2 give 3 columns, and column 2
            // holds items[4] and null. The null slot is hidden when bound.
            val totalColumns = (items.length() + rowCount - 1) / rowCount
            val columnModels = (0 until totalColumns).map { columnIndex ->
                ProductColumnModel(
                    columnIndex = columnIndex,
                    rowCount = rowCount,
                    columnItems = (0 until rowCount).map { rowIndex ->
                        flatItems.getOrNull(columnIndex * rowCount + rowIndex)
                    },
                    rowHeights = maxRowHeights,
                    blockThemeLight = isLightTheme
                )
            }

            // An existing adapter is reused only when its row count and column width match.
            // Otherwise a new one is built, because column width is fixed into each view holder's
            // layout params when it is created.
            val existingAdapter = binding.productScrollView.adapter as? ProductColumnAdapter
            if (existingAdapter != null && existingAdapter.rowCount == columnCount && existingAdapter.itemWidth == columnWidth) {
                // 기존 어댑터 재사용 — ListAdapter diff로 변경된 콜럼만 갱신
                existingAdapter.submitList(columnModels)
            } else {
                val adapter = ProductColumnAdapter(context, columnWidth, columnCount)
                adapter.submitList(columnModels)
                binding.productScrollView.adapter = adapter
            }
            
            // 0번으로 스크롤
            binding.productScrollView.scrollToPosition(0)
            // Scrolling back to position 0 happens before the edge listener is set, so every
            // rebind starts the product list at its first column.
            setupEdgeScroll(binding, tabs, convertView)

            // 내부 아이템 스크롤리스트 impression tracking
            try {
                // The trailing rowCount lets the tracker relate the flat item list to the
                // multi-row layout; errors are swallowed as with the tabs.
                CellImpressionTracker.bindImpressionTracking(context, convertView, binding.productScrollView, cellData, allItemObjects, false, subItems, rowCount)
            } catch (t: Throwable) {}
        }

        /**
         * Edge over-scroll switches tabs only when there are at least two. Otherwise the listener
         * is cleared, so a recycled view does not keep one from an earlier bind.
         */
        private fun setupEdgeScroll(binding: ProductScrollChipBinding, tabs: JSONArray?, convertView: View) {
            if (tabs != null && tabs.length() > 1) {
                val tabCount = tabs.length()
                binding.productScrollView.setOnEdgeOverScrollListener(
                    TabScrollListener(binding, tabCount, convertView, tabs)
                )
            } else {
                binding.productScrollView.setOnEdgeOverScrollListener(null)
            }
        }

        /**
         * Holds the binding, root view and tabs of the cell it was created for, and reads the
         * current selection from whichever chip adapter is installed when an edge is hit.
         */
        private class TabScrollListener(
            private val binding: ProductScrollChipBinding,
            private val tabCount: Int,
            private val rootView: View,
            private val tabs: JSONArray
        ) : EdgeOverScrollRecyclerView.OnEdgeOverScrollListener {
            /**
             * Over-scrolling past the end calls moveSelection with forward=false, which moves to
             * the next index; the start edge moves to the previous one.
             */
            override fun onEndOverScroll() = moveSelection(forward = false)
            override fun onStartOverScroll() = moveSelection(forward = true)

            private fun moveSelection(forward: Boolean) {
                val currentAdapter = binding.tabsList.adapter as? ChipTabAdapter ?: return
                val currentIndex = currentAdapter.selectedIndex
                // Wraps around at both ends. For example, with 4 tabs: index 0 going forward gives
                // 3, index 2 going forward gives 1, and index 3 going not-forward gives 0.
                val nextIndex = when {
                    forward && currentIndex == 0 -> tabCount - 1   // 좌→끝 순환
                    !forward && currentIndex == tabCount - 1 -> 0  // 우→처음 순환
                    forward -> currentIndex - 1
                    else -> currentIndex + 1
                }
                // The selection index is not changed here. The new tab's block is loaded through
                // the cell tag's grid option, and the cast assumes the root view carries a
                // CellTag.
                val tag = rootView.tag as CellCreator.CellTag
                PuiUtil.loadAjaxBlockSimple(
                    tag.gridOption, rootView, tabs.optJSONObject(nextIndex), false, false
                )
            }
        }

        /**
         * ListAdapter of column models; itemWidth and rowCount are public so bindItemRows can
         * decide whether the adapter can be reused.
         */
        private class ProductColumnAdapter(
            private val context: Context,
            val itemWidth: Int,
            val rowCount: Int
        ) : ListAdapter<ProductColumnModel, ProductColumnAdapter.ColumnViewHolder>(ColumnAdapterCompanion.DIFF_CALLBACK) {

            /**
             * Every column layout provides three slot views; rows beyond rowCount are hidden
             * during binding.
             */
            class ColumnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
                val slots: List<View> = listOf(
                    itemView.findViewById(ViewIds.product_slot_0),
                    itemView.findViewById(ViewIds.product_slot_1),
                    itemView.findViewById(ViewIds.product_slot_2)
                )
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnViewHolder {
                val columnBinding = ProductScrollChipColumnBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                val view = columnBinding.root
                // Fixes each column to the adapter's itemWidth; the height wraps the visible
                // slots.
                view.layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                return ColumnViewHolder(view)
            }

            override fun onBindViewHolder(holder: ColumnViewHolder, position: Int) {
                val col = getItem(position)
                // Loops over all three slots so that slots unused by this column are set to GONE,
                // not left showing a recycled product.
                for (i in 0 until 3) {
                    val slot = holder.slots[i]
                    // Slots at or beyond the column's rowCount are hidden. For example, with
                    // rowCount 2, slot 2 is always GONE.
                    if (i >= col.rowCount) {
                        slot.visibility = View.GONE
                        continue
                    }
                    val item = col.columnItems[i]
                    // A null entry is a missing trailing item in the last column; it is hidden,
                    // not drawn empty.
                    if (item == null) {
                        slot.visibility = View.GONE
                    } else {
                        slot.visibility = View.VISIBLE
                        // Only positive cached heights are applied, so a row measured as 0 keeps
                        // the slot's layout height from its XML.
                        col.rowHeights.getOrNull(i)?.takeIf { it > 0 }?.let {
                            slot.setLayoutHeight(it)
                        }
                        // Calls through the shared helper because the adapter is a nested class
                        // with no reference to a helper instance.
                        helper.bindCell(context, slot, item, col.blockThemeLight)
                    }
                }
            }

            private companion object ColumnAdapterCompanion {
                /**
                 * Columns are matched by index and compared in depth by isSameContent, so a rebind
                 * with the same products re-draws only columns whose compared fields changed.
                 */
                val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProductColumnModel>() {
                    // Identity is the column position, not product keys, so a shifted product list
                    // is treated as content changes at the same positions.
                    override fun areItemsTheSame(oldItem: ProductColumnModel, newItem: ProductColumnModel) =
                        oldItem.columnIndex == newItem.columnIndex

                    // Delegates to the model's own comparison, which includes row heights and
                    // theme as well as the items.
                    override fun areContentsTheSame(oldItem: ProductColumnModel, newItem: ProductColumnModel) =
                        oldItem.isSameContent(newItem)
                }
            }
        }

        /**
         * ProductColumn 한 개의 데이터 (최대 3개 아이템 포함)
         * null인 슬롯은 GONE 처리
         */
        private data class ProductColumnModel(
            val columnIndex: Int,
            val rowCount: Int,
            val columnItems: List<ProductItemModel?>,   // [0]=첫째줄, [1]=둘째줄, [2]=셋째줄 (rowCount 크기)
            val rowHeights: List<Int>,                 // 행별 고정 높이
            val blockThemeLight: Boolean
        ) {
            /**
             * Columns differ if rowCount, theme, row heights, slot count, or any non-null slot's
             * compared fields differ. Two null slots at the same index count as equal.
             */
            fun isSameContent(other: ProductColumnModel): Boolean {
                if (rowCount != other.rowCount) return false
                if (blockThemeLight != other.blockThemeLight) return false
                
                // 행 높이 배열 체크
                if (rowHeights != other.rowHeights) return false
                
                // Checking size first keeps the indexed loop below from reading past the end of
                // the other list.
                if (columnItems.size != other.columnItems.size) return false
                for (i in columnItems.indices) {
                    val itemA = columnItems[i]
                    val itemB = other.columnItems[i]
                    if (itemA == null && itemB == null) continue
                    if (itemA == null || itemB == null) return false
                    // Item comparison goes through the helper's field-by-field check, not
                    // data-class equality, which would also compare the raw JSONObject by
                    // reference.
                    if (!helper.isSameContent(itemA, itemB)) return false
                }
                return true
            }
        }

        /**
         * Parsed view of one product; raw keeps the original JSON for click tracking.
         */
        private data class ProductItemModel(
            val raw: JSONObject,
            val stableKey: String, // 안정적인 아이템 식별자 (prdNo 기반)
            val rankInfo: JSONObject?,
            val badge: JSONObject?,
            val isRestrictedRated: Boolean,
            val isSoldOut: Boolean,
            val imageUrl: String,
            val imageUrlAlt: String,
            val adInfo: JSONObject?,
            val title: String,
            val discountRate: String,
            val discountRateColor: String,
            val finalDscPrice: String,
            val unitText: String,
            val optPrcText: String,
            val deliveryCharge: String,
            val review: JSONObject?,
            val linkUrl: String,
            val maxDiscount: JSONObject?
        )

        /**
         * Binds one product into a slot view and builds its click handler. The handler sends ad
         * click URLs when adInfo is present, then logs the click, then opens linkUrl.
         */
        private fun bindCell(context: Context, convertView: View, item: ProductItemModel, blockThemeLight: Boolean) {
            convertView.visibility = View.VISIBLE
            val binding = CellPuiProductScrollChipProductBinding.bind(convertView)
            val handleClick = View.OnClickListener {
                item.adInfo?.let { ad ->
                    AccessLogger.getInstance().sendTrackingUrls(context, ad.optJSONArray("adClickTrcUrl"))
                }
                ClickTracker.track(it, TrackingLog(item.raw))
                HbComponentManager.getInstance().openAppLink(item.linkUrl)
            }
            bindItemView(binding, item, blockThemeLight, context, handleClick)
        }

        /**
         * Copies product fields out of the item JSON. Missing strings become empty and missing
         * objects become null, following org.json opt semantics.
         */
        private fun parseItem(item: JSONObject): ProductItemModel {
            val prdNo = item.optString("prdNo")
            // prdNo가 없으면 linkUrl과 PL3로 고유 식별자 부여
            val fallbackStableKey = if (prdNo.isBlank()) {
                val idx = item.optInt("PL3", -1)
                "${item.optString("linkUrl")}#$idx"
            } else {
                prdNo
            }
            return ProductItemModel(
                raw = item,
                stableKey             = fallbackStableKey,
                rankInfo              = item.optJSONObject("rankInfo"),
                badge                 = item.optJSONObject("badge"),
                isRestrictedRated     = item.optBoolean("isRestrictedRated"),
                isSoldOut             = item.optBoolean("isSoldOut"),
                imageUrl              = item.optString("imageUrl"),
                imageUrlAlt           = item.optString("imageUrlAlt"),
                adInfo                = item.optJSONObject("adInfo"),
                title                 = item.optString("prdNm"),
                discountRate          = item.optString("discountRate"),
                discountRateColor     = item.optString("discountRateColor"),
                finalDscPrice         = item.optString("finalDscPrice"),
                unitText              = item.optString("unitText"),
                optPrcText            = item.optString("optPrcText"),
                deliveryCharge        = item.optString("deliveryCharge"),
                review                = item.optJSONObject("review"),
                linkUrl               = item.optString("linkUrl"),
                maxDiscount           = item.optJSONObject("maxDiscount")
            )
        }

        /**
         * Fills every product field in the slot. It is also used for off-screen measurement, where
         * blockThemeLight and clickListener are null, so theme colors are skipped and no click is
         * wired.
         */
        private fun bindItemView(
            binding: CellPuiProductScrollChipProductBinding,
            item: ProductItemModel,
            blockThemeLight: Boolean?,
            context: Context,
            clickListener: View.OnClickListener?
        ) {
            // 텍스트 영역 변경시 최신화하고, 해당 넓이는 104dp 기준
            val imgWidthDp = 104

            binding.rankBadgeView.bind(item.rankInfo, item.badge)

            // Restricted items show the cover panel unless this cookie reads exactly "Y".
            val isStatic  = CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC") == "Y"
            // In the covered branch, the product image and sold-out panel are left untouched, so
            // they keep whatever an earlier bind set on a recycled view.
            if (item.isRestrictedRated && !isStatic) {
                binding.adultPanel.visibility = View.VISIBLE
            } else {
                binding.adultPanel.visibility = View.GONE
                binding.productImage.bindProduct(
                    imageUrl = item.imageUrl, isFadeIn = true
                )
                binding.soldOutPanel.visibility = if (item.isSoldOut) View.VISIBLE else View.GONE
            }
            // The image description is set in both branches, including when the image itself is
            // covered.
            binding.productImage.contentDescription = item.imageUrlAlt

            val ad = item.adInfo
            // The ad badge shows only when adInfo exists and useBadge is true. Its click builds a
            // CellPopupDialogAd from layerTitle and layerDesc.
            binding.adBadge.apply {
                if (ad != null) {
                    visibility = if (ad.optBoolean("useBadge")) View.VISIBLE else View.GONE
                    setOnClickListener { CellPopupDialogAd(ad.optString("layerTitle"), ad.optString("layerDesc")) }
                } else {
                    visibility = View.GONE
                }
            }

            // 텍스트 최대 너비 (104dp)
            val maxWidthPx = PuiUtil.dpToPx(imgWidthDp)

            binding.textTitle.text = item.title
            // The title is wrapped against the 104dp text width, not the 112dp column width.
            DisplayUtil.wrapTextLines(
                textView = binding.textTitle,
                maxWidth = maxWidthPx
            )

            // 할인율
            if (item.discountRate.isBlank()) {
                binding.discountRate.visibility = View.GONE
            } else {
                // Whole numbers from 1 to 99 get a percent sign. For example, "15" becomes "15%",
                // while "0", "100" or a non-numeric value is shown exactly as given.
                val rateInt = item.discountRate.toIntOrNull()
                binding.discountRate.text =
                    if (rateInt != null && rateInt in 1..99) "$rateInt%" else item.discountRate
                // The custom discount color applies only to the non-light theme. The light theme
                // later overrides it with white, and the measurement bind (null) leaves it unset.
                if (blockThemeLight == false) {
                    try {
                        binding.discountRate.setTextColor(
                            item.discountRateColor.takeIf { it.isHexColor() }?.let { Color.parseColor(it) }
                                ?: ContextCompat.getColor(context, ColorResources.renvadex_red)
                        )
                    } catch (e: Exception) {
                        binding.discountRate.setTextColor(ContextCompat.getColor(context, ColorResources.renvadex_red))
                    }
                }
                binding.discountRate.visibility = View.VISIBLE
            }

            // The price string is passed to CellCreator.addThousandsSeparators before display.
            binding.price.text = CellCreator.addThousandsSeparators(item.finalDscPrice)
            // An empty unitText falls back to the default currency unit; optPrcText is appended
            // directly after it.
            val unitText = item.unitText.takeIf { it.isNotEmpty() } ?: "원"
            binding.priceWon.text = unitText + item.optPrcText

            // 너비가 넘치면 원단위 GONE
            val priceTotalWidth = binding.discountRate.paint.measureText(binding.discountRate.text.toString()) +
                    binding.price.paint.measureText(binding.price.text.toString()) +
                    binding.priceWon.paint.measureText(binding.priceWon.text.toString())
            // Sums the measured pixel widths of the discount, price and unit texts. The unit label
            // is hidden when the sum exceeds the 104dp limit, so the price row never wraps.
            binding.priceWon.visibility = if (priceTotalWidth <= maxWidthPx) View.VISIBLE else View.GONE

            // 최대할인
            val maxDiscount = item.maxDiscount
            val maxDiscountText = maxDiscount?.optString("text")
            // Blank or missing text hides the max-discount line. The same condition adds 14 to the
            // height estimate in addTextHeight.
            if (!maxDiscountText.isNullOrBlank()) {
                binding.maxDiscount.text = maxDiscountText
                // Uses the JSON color when it can be read, otherwise the red color resource;
                // non-light theme only.
                if (blockThemeLight == false) binding.maxDiscount.setTextColor(maxDiscount?.getColorOrNull("color") ?: ContextCompat.getColor(context, ColorResources.renvadex_red))
                binding.maxDiscount.visibility = View.VISIBLE
            } else {
                binding.maxDiscount.visibility = View.GONE
            }

            // An empty delivery charge hides the line, while addCaptionHeight tests blankness. A
            // whitespace-only value is shown here but not counted in the height estimate.
            item.deliveryCharge.takeIf { it.isNotEmpty() }?.let {
                binding.deliveryCharge.text = it
                binding.deliveryCharge.visibility = View.VISIBLE
            } ?: run {
                binding.deliveryCharge.visibility = View.GONE
            }

            binding.rating.setReview(item.review)
            // Theme colors are applied after all texts are set, so in the light theme the white
            // title, price and discount override any colors set above.
            applyTextColors(binding, blockThemeLight, context)
            binding.root.setOnClickListener(clickListener)
        }

        /**
         * Compares the fields that change what a slot shows, plus the link. This decides whether
         * DiffUtil re-binds a column.
         */
        private fun isSameContent(itemA: ProductItemModel, itemB: ProductItemModel) : Boolean {
            return itemA.isRestrictedRated == itemB.isRestrictedRated &&
               itemA.isSoldOut == itemB.isSoldOut &&
               itemA.imageUrl == itemB.imageUrl &&
               itemA.imageUrlAlt == itemB.imageUrlAlt &&
               itemA.title == itemB.title &&
               itemA.finalDscPrice == itemB.finalDscPrice &&
               itemA.unitText == itemB.unitText &&
               itemA.optPrcText == itemB.optPrcText &&
               itemA.deliveryCharge == itemB.deliveryCharge &&
               itemA.linkUrl == itemB.linkUrl &&
               isJsonEqual(itemA.rankInfo, itemB.rankInfo) &&
               isJsonEqual(itemA.badge, itemB.badge) &&
               isJsonEqual(itemA.adInfo, itemB.adInfo) &&
               isJsonEqual(itemA.review, itemB.review) &&
               isJsonEqual(itemA.maxDiscount, itemB.maxDiscount)
        }

        /**
         * Compares by serialized text, with null written as "null". Equal entries emitted in a
         * different key order compare as unequal.
         */
        private fun isJsonEqual(jsonA: org.json.JSONObject?, jsonB: org.json.JSONObject?): Boolean {
            val strA = jsonA?.toString() ?: "null"
            val strB = jsonB?.toString() ?: "null"
            return strA == strB
        }

        /**
         * A null theme, used only during measurement, leaves all colors as inflated. Light gives
         * white text and a white-tinted delivery icon; otherwise gray resources are used.
         */
        private fun applyTextColors(binding: CellPuiProductScrollChipProductBinding, blockThemeLight: Boolean?, context: Context) {
            if (blockThemeLight == null) {
                /* DO Nothing */
            } else if (blockThemeLight) {
                binding.textTitle.setTextColor(Color.WHITE)
                binding.discountRate.setTextColor(Color.WHITE)
                binding.price.setTextColor(Color.WHITE)
                binding.priceWon.setTextColor(Color.WHITE)
                binding.deliveryCharge.setTextColor(Color.WHITE)
                binding.maxDiscount.setTextColor(Color.WHITE)
                // The drawable is mutated before tinting, so the white tint stays on this instance
                // and does not reach other users of the same resource.
                ContextCompat.getDrawable(context, DrawableIds.ic_delivery_gray)?.mutate()
                    ?.let { DrawableCompat.wrap(it) }
                    ?.also { delIcon -> DrawableCompat.setTint(delIcon, Color.WHITE) }
                    ?.also { delIcon -> binding.deliveryCharge.setCompoundDrawablesRelativeWithIntrinsicBounds(delIcon, null, null, null) }
                binding.rating.setScoreColors(scoreColor = Color.WHITE, countColor = Color.WHITE)
            } else {
                // In this branch the discount-rate and max-discount colors are not touched; they
                // keep what bindItemView set.
                val txt = ContextCompat.getColor(context, ColorResources.g02)
                val dlvColor = ContextCompat.getColor(context, ColorResources.g06)
                binding.textTitle.setTextColor(txt)
                binding.price.setTextColor(txt)
                binding.priceWon.setTextColor(txt)
                binding.deliveryCharge.setTextColor(dlvColor)
                binding.deliveryCharge.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.ic_delivery_gray, 0, 0, 0)
                binding.rating.setScoreColors(scoreColor = txt, countColor = dlvColor)
            }
        }

        /**
         * 예상 높이가 가장 높은 아이템을 찾음 (85 이상이 되는 아이템은 즉시 반환)
         */
        private fun findTallestItem(context: Context, items: List<ProductItemModel>): ProductItemModel? {
            // An empty row has nothing to measure; the caller then stores 0 for that row's height.
            if (items.isEmpty()) return null
            
            // 텍스트 길이와 표시 요소로 각 아이템의 예상 높이 계산
            var tallestItem: ProductItemModel? = null
            var maxLines = 0
            val f13 = context.resources.getDimensionPixelSize(DimenResources.f_13)
            
            // Score = title (20 for one line, 35 for two or more) + delivery 16 + review 20 + max
            // discount 14. The full total is 85, so reaching 85 means no other item can score
            // higher and the loop returns early.
            items.forEach { item ->
                val currentHeight = addTextHeight(item, addPointHeight(item, addCaptionHeight(item, addTitleHeight(item, 0, f13, 104))))
                // A strict greater-than keeps the first item among ties. For example, scores 20,
                // 71, 71 select the second item.
                if (currentHeight > maxLines) {
                    if (currentHeight >= 85) {
                        return item
                    } else {
                        maxLines = currentHeight
                        tallestItem = item
                    }
                }
            }
            
            // When every item scores 0, there is no taller candidate, so the first item is
            // measured.
            return tallestItem ?: items[0]
        }

        /**
         * The title line count is measured at text size 13 within maxWidthDp. Any count of two or
         * more scores as two lines, matching a title capped at two lines.
         */
        private fun addTitleHeight(item: ProductItemModel, currentHeight: Int, f13: Int, maxWidthDp: Int) : Int {
            return if (item.title.isBlank()) {
                currentHeight
            } else {
                // The f13 argument is not read; only the fixed size 13 feeds the measurement.
                val titleMaxLines = if (item.title.measureLineCount(13, maxWidthDp) >= 2) 2 else 1
                currentHeight + if (titleMaxLines == 2) 35 else 20
            }
        }

        /**
         * A delivery charge adds one caption line of 16 to the estimate.
         */
        private fun addCaptionHeight(item: ProductItemModel, currentHeight: Int) : Int {
            return if (item.deliveryCharge.isBlank()) currentHeight else currentHeight + 16
        }

        /**
         * A non-blank max-discount text adds 14, the smallest part of the estimate.
         */
        private fun addTextHeight(item: ProductItemModel, currentHeight: Int) : Int {
            var height = currentHeight
            item.maxDiscount?.let { maxDiscount ->
                if (!maxDiscount.optString("text").isNullOrBlank()) {
                    height += 14
                }
            }
            return height
        }

        /**
         * Either a review point or a count is enough to add the 20-unit rating row.
         */
        private fun addPointHeight(item: ProductItemModel, currentHeight: Int) : Int {
            var height = currentHeight
            item.review?.let { review ->
                if (!review.optString("point").isNullOrBlank() || !review.optString("count").isNullOrBlank()) {
                    height += 20
                }
            }
            return height
        }

        /**
         * Returns the real pixel height of one product view at the given width. This value is
         * cached in maxHeights and applied to every slot in that row.
         */
        private fun measureCellHeight(item: ProductItemModel, context: Context, width: Int): Int {
            // A throwaway view is inflated without a parent, so it never appears on screen.
            val binding = CellPuiProductScrollChipProductBinding.inflate(LayoutInflater.from(context))
            // Binding with a null theme and no listener fills the text and visibility exactly as
            // on screen, without colors or clicks.
            bindItemView(binding, item, null, context, null)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            // An exact width and unspecified height let the view report its natural wrapped
            // height, including title wrapping at this width.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            binding.root.measure(widthSpec, heightSpec)
            return binding.root.measuredHeight
        }
    }

    // 탭 항목 Adapter
    private class ChipTabAdapter(
        private val tabs: JSONArray,
        private val parentView: View
    ) : RecyclerView.Adapter<ChipTabAdapter.ChipTabViewHolder>() {

        /**
         * Written only through updateSelectedIndex; TabScrollListener reads it to pick the
         * neighboring tab.
         */
        var selectedIndex: Int = 0
            private set

        /**
         * Clamps to the valid tab range. This requires at least one tab, which bindTabs guarantees
         * by being called only for non-empty arrays.
         */
        fun updateSelectedIndex(index: Int) {
            val oldIndex = selectedIndex
            selectedIndex = index.coerceIn(0, tabs.length() - 1)
            
            // 변경된 선택 항목만 업데이트
            if (oldIndex != selectedIndex) {
                // Rebinds only the previous and new chips. Setting the same index, such as the
                // initial 0 on a fresh adapter, triggers no notification.
                notifyItemChanged(oldIndex)
                notifyItemChanged(selectedIndex)
            }
        }

        /**
         * Binds one chip's icon, label and selected look, and sends taps to the cell through
         * parentView's tag.
         */
        class ChipTabViewHolder(val binding: CellPuiProductScrollChipTabItemBinding) : RecyclerView.ViewHolder(binding.root) {
            // 선택 상태 기본 그라데이션 테두리 배경
            private val chipBackground: LayerDrawable by lazy {
                // Built lazily on first use, so the gradient background is created only for
                // holders that actually show a selected default stroke chip.
                val boundaryPx = PuiUtil.dpToPx(21)
                createChipBackground(boundaryPx.toFloat(), PuiUtil.dpToPx(1))
            }
            
            /**
             * Layers a white rounded rectangle over a gradient rounded rectangle, inset by
             * strokeWidthPx on every side. The result is a gradient ring as thick as the inset.
             */
            private fun createChipBackground(radiusPx: Float, strokeWidthPx: Int): LayerDrawable {
                val strokeColors = intArrayOf(
                    Color.parseColor("#FF5A2E"),
                    Color.parseColor("#FF0038"),
                    Color.parseColor("#FF00EF")
                )
                val outerDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, strokeColors).apply {
                    cornerRadius = radiusPx
                }
                val innerDrawable = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    // The inner radius is reduced by the stroke width so the inner and outer
                    // curves stay parallel. For example, 21dp minus 1dp is about a 20dp inner
                    // radius; it never goes below zero.
                    cornerRadius = (radiusPx - strokeWidthPx).coerceAtLeast(0f)
                }
                return LayerDrawable(arrayOf(outerDrawable, innerDrawable)).apply {
                    // Layer 1 is the inner white drawable; the inset exposes the outer gradient as
                    // the border.
                    setLayerInset(1, strokeWidthPx, strokeWidthPx, strokeWidthPx, strokeWidthPx)
                }
            }

            /**
             * Each branch sets both background and text color, so a recycled holder never keeps a
             * previous chip's style.
             */
            fun bind(tab: JSONObject, isSelected: Boolean, parentView: View) {
                try {
                    val imageUrl = tab.optString("imageUrl")
                    if (imageUrl.isNotBlank()) {
                        binding.tagIcon.setImageUrl(imageUrl)
                        binding.tagIcon.visibility = View.VISIBLE
                    } else {
                        binding.tagIcon.visibility = View.GONE
                    }

                    val label = tab.optString("title")
                    if (label.isNotBlank()) {
                        binding.tagText.text = label
                        binding.tagText.visibility = View.VISIBLE
                    } else {
                        binding.tagText.visibility = View.GONE
                    }

                    if (isSelected) {
                        // Style defaults to stroke. Only a case-insensitive "fill" selects a solid
                        // background.
                        val selectedStyle = tab.optString("selectedStyle", "stroke").lowercase()
                        
                        if (selectedStyle == "fill") {
                            // fill: 단색 채우기 배경
                            val fillColor = tab.getColorOrNull("selectedColor") ?: Color.parseColor("#111111")
                            binding.rootLayout.apply {
                                background = GradientDrawable().apply {
                                    setColor(fillColor)
                                    cornerRadius = PuiUtil.dpToPx(21).toFloat()
                                }
                            }
                            binding.tagText.setTextColor(Color.WHITE)
                        } else {
                            // stroke: 테두리 배경
                            val customStrokeColor = tab.getColorOrNull("selectedColor")

                            // A custom stroke color draws a 1dp solid border, and the label uses
                            // the same color.
                            if (customStrokeColor != null) {
                                binding.rootLayout.background = GradientDrawable().apply {
                                    setColor(Color.WHITE)
                                    cornerRadius = PuiUtil.dpToPx(21).toFloat()
                                    setStroke(PuiUtil.dpToPx(1), customStrokeColor)
                                }
                                binding.tagText.setTextColor(customStrokeColor)
                            } else {
                                binding.tagText.setTextColor(Color.parseColor("#FF0038"))
                                // Without a custom color, the default gradient ring and a fixed
                                // label color are used.
                                binding.rootLayout.background = chipBackground
                            }
                        }
                    } else {
                        // Unselected chips all share the same outline resource and gray text.
                        binding.tagText.setTextColor(ContextCompat.getColor(parentView.context, ColorResources.g03))
                        binding.rootLayout.setBackgroundResource(DrawableIds.bg_outline_g01_solid_g14_r21)
                    }

                    // The click listener is replaced on every bind, so it always refers to the tab
                    // currently bound.
                    binding.root.setOnClickListener {
                        onTabClick(tab, parentView, it)
                    }
                    // 접근성
                    AccessibilityUtil.appendDescription(binding.tagText, "버튼")
                } catch (e: Exception) {
                    // A failing chip is logged and hidden rather than breaking the whole strip.
                    AppLog.w("CellPuiProductScrollChip", e)
                    binding.root.visibility = View.GONE
                }
            }

            /**
             * Logs the click against the tab JSON, then asks the cell's grid to load the block for
             * that tab. The cast assumes parentView's tag is a CellTag.
             */
            private fun onTabClick(tab: JSONObject, parentView: View, clickedView: View) {
                ClickTracker.track(binding.root, TrackingLog(tab))

                val tag = parentView.tag as CellCreator.CellTag
                PuiUtil.loadAjaxBlockSimple(tag.gridOption, parentView, tab, false, false)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipTabViewHolder {
            return ChipTabViewHolder(CellPuiProductScrollChipTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * The count includes non-object entries; those positions are bound as hidden items.
         */
        override fun getItemCount(): Int = tabs.length()

        override fun onBindViewHolder(holder: ChipTabViewHolder, position: Int) {
            val tab = tabs.optJSONObject(position)
            // A null entry hides the recycled item view, and the next valid bind sets it back to
            // VISIBLE.
            if (tab == null) {
                holder.itemView.visibility = View.GONE
                return
            }
            holder.itemView.visibility = View.VISIBLE
            holder.bind(tab, position == selectedIndex, parentView)
        }
    }
}
