/*
 * Builds and binds a category-navigation cell with three sections: a meta-category list, a
 * horizontal row of large categories, and paged groups of middle categories. createListCell
 * inflates the layout and caches item sizes, and updateListCell binds the JSON payload to it. The
 * meta list switches between a multi-row grid and a single horizontal row. The
 * applyCollapsedLayout, bindExpandedLayout and applyMetaOnlyLayout helpers toggle the sections,
 * buttons and dividers for each mode. A static anchors map keeps the selected position per section
 * across rebinds, and scheduleScrollRestore uses it to reapply the row layout and scroll position
 * later.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CtgrNaviBinding
import com.renvadex.databinding.LargeCategoryItemBinding
import com.renvadex.databinding.MetaCategoryItemBinding
import com.renvadex.databinding.MiddleCategoryItemBinding
import com.renvadex.global.util.AppGlobals
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.TextStyler
import com.renvadex.util.getColorOrDefault

import java.util.Hashtable

import org.json.JSONArray
import org.json.JSONObject

import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

/*
     - 펼쳐진 상태와 접힌 상태가 존재
     - 상태마다 선택 위치와 스크롤 위치를 유지한다.
*/

@Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
abstract class CellPuiGridScrollImgTextCtgrNavi2  {

    /**
     * Holds a section's remembered selection index and horizontal scroll offset; the restore paths
     * read only selectedPosition.
     */
    data class AnchorData(val selectedPosition: Int, val currentScrollX: Int)

    companion object {
        /**
         * Static, so every cell bound through this class shares the same "meta" and "large"
         * entries, and the last bind or click overwrites them.
         */
        private val anchors = Hashtable<String, AnchorData>() // 카테고리별 선택 위치를 관리하는 맵

        /**
         * Set by createListCell and read by MetaViewHolder.bind and the layout helpers, so
         * createListCell must run before any meta item is bound.
         */
        private var itemWidth: Int = 0
        private var itemHeight: Int = 0

        /**
         * The number of grid columns, which also sets the width of each meta item.
         */
        private fun getSpanCount(): Int {
            return if (Mobile11stApplication.isTablet) 8 else 5
        }

        /**
         * Creates only the empty view and caches the item size; no JSON data is bound until
         * updateListCell runs on the returned view.
         */
        @SuppressLint("InflateParams")
        @JvmStatic
         fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener):View {
            // On a phone 1080 px wide this gives 1080 / 5 = 216 px per meta item, and on a tablet
            // the width is divided by 8.
            itemWidth = AppGlobals.DisplayInfo.getInstance().getScreenWidth() / getSpanCount()
            itemHeight = Mobile11stApplication.categoryItemHeight

            val inflater = LayoutInflater.from(context)
            val t = CtgrNaviBinding.inflate(inflater) // 루트 레이아웃 생성
            return t.root
        }

        /**
         * Binds the payload in a fixed order: meta, then large, then middle, then the TV override
         * last so that it wins. Each absent or empty array hides its section. Any exception stops
         * binding where it occurred, and the view keeps whatever was set up to that point.
         */
        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, cellPosition: Int) {
            try {
                val t = CtgrNaviBinding.bind(convertView)
                // Impression logging is built from the cell's logData and attached to the whole
                // cell view.
                Tracker3.create(opt, opt.optJSONObject("logData"))
                    .setCellImpression(true)
                    .attach(convertView)
                PuiUtil.bindLayoutMargins(context, convertView, opt)

                // The colour used for selected text, the stroke and tint of the selected chip, and
                // the active page dot; it falls back to the app red when the payload does not set
                // it.
                val selectedColor = opt.getColorOrDefault("selectedColor", ContextCompat.getColor(context, R.color.renvadex_red))

                // tag 값으로 플로팅 뷰 여부 구분
                var isFloatingView = false
                // A missing or non-String tag makes the cast throw, the catch swallows it, and the
                // view is then treated as not floating.
                try {
                    isFloatingView = (t.layoutContainer.tag as String) == "floatingView"
                } catch (e: Exception) {
                }

                // 접기/펼치기를 위한 리스너 설정
                t.buttonExpand.setOnClickListener { applyCollapsedLayout(t)  }
                // The expand button switches meta to the grid, and the collapse button switches it
                // back to the single row and restores the other sections.
                t.layoutButtonCollapse.setOnClickListener{ bindExpandedLayout(t) }

                // meta 카테고리 바인딩
                val metas = opt.optJSONArray("metaCategories")
                if (metas != null) {
                    // The first item marked selectedYN "Y" becomes the anchor, or 0 if none is
                    // marked; the scroll offset starts at 0.
                    anchors["meta"] = AnchorData(findSelectedItemIndex(metas), 0)
                    t.metaCategories.apply {
                        visibility = View.VISIBLE
                        layoutManager = createGridLayoutManager(context)
                        // The view holders call back with (view, item, cellPosition, 1-based item
                        // position), so pos here is the cell position and section is the item's
                        // position in the list.
                        adapter = MetaCategoryAdapter(metas, selectedColor, cellPosition) { v, item, pos, section ->
                            anchors["meta"] = AnchorData(cellPosition,this.scrollX)
                            // Marks the clicked item JSON, which lives in the shared metas array.
                            item.put("expandable",true)
                            // Dropping the large anchor makes a later restore scroll the large row
                            // to index 0 until the next bind records a new one.
                            anchors.remove("large")
                            val event = TrackerEvent(item)
                            event.setParam(18, pos)
                            event.setParam(19, section)
                            Tracker.sendClick(v, event)
                            HbComponentManager.getInstance().openUrl(item.optString("linkUrl1"))
                            if(Mobile11stApplication.isTelevision) {
                                // Only on TV, this announces focus on the anchored meta item once
                                // the list has had time to lay out.
                                postScrollToPosition(this,anchors["meta"]?.selectedPosition?:0)
                            }
                        }
                    }

                    // 선택된 아이템이 없는 경우 전체 목록 상태로 시작
                    val isMetaFirst = (anchors["meta"]?.selectedPosition?:0)==0
                    // Example: nothing is selected (anchor 0), expandable is missing (so true),
                    // and the view is not floating; the cell then opens in grid mode with no
                    // collapse button.
                    val isExpandable = opt.optBoolean("expandable",true)
                    // A selected first item also gives index 0, so it opens in grid mode just like
                    // no selection.
                    if (isMetaFirst  && isExpandable && !isFloatingView ) {
                        applyCollapsedLayout(t)
                        t.layoutButtonCollapse.visibility = View.GONE
                        t.divide1.visibility = View.GONE
                    } else {
                        bindExpandedLayout(t)
                    }
                } else {
                    t.metaCategories.visibility = View.GONE
                }

                // large 카테고리 바인딩
                val larges = opt.optJSONArray("largeCategories")
                if (larges != null) {
                    anchors["large"] = AnchorData(findSelectedItemIndex(larges), 0)
                    if (larges.length() > 0) {
                        t.divide2.visibility = View.VISIBLE
                        t.largeCategories.apply {
                            visibility = View.VISIBLE
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            // The RecyclerView is reused across rebinds, so the spacing decoration
                            // is added only once.
                            if (itemDecorationCount == 0) addItemDecoration(SpacingDecoration())
                            // Clicks record the large anchor, log the click and open the item's
                            // linkUrl1.
                            adapter = LargeCategoryAdapter(larges, selectedColor, cellPosition) { v, item, pos, section ->
                                anchors["large"] = AnchorData(cellPosition, this.scrollX)
                                val event = TrackerEvent(item)
                                event.setParam(18, pos)
                                event.setParam(19, section)
                                Tracker.sendClick(v, event)
                                HbComponentManager.getInstance().openUrl(item.optString("linkUrl1"))
                            }
                            // Scrolls the row so the selected large category is in view; this is
                            // skipped on TV.
                            if (!Mobile11stApplication.isTelevision) {
                                scrollToPosition(anchors["large"]?.selectedPosition?:0)
                            }
                        }
                    } else {
                        t.largeCategories.visibility = View.GONE
                        t.divide2.visibility = View.GONE
                    }
                } else {
                    t.largeCategories.visibility = View.GONE
                    t.divide2.visibility = View.GONE
                }

                // middle 카테고리 바인딩
                val middles = opt.optJSONArray("middleCategories")
                if (middles != null) {
                    if (middles.length() > 0) {
                        t.middleCategories.visibility = View.VISIBLE
                        // RecyclerView 먼저 설정
                        t.middleCategories.apply {
                            // Turns off nested scrolling on the first RecyclerView child of the
                            // middle-category view, which holds the pages.
                            children.firstOrNull { child -> child is RecyclerView }?.also { child ->
                                child.isNestedScrollingEnabled = false
                            }

                            // 아이템 데코레이션 설정
                            if (itemDecorationCount == 0 && middles.length() > 1) {
                                // Dots are shown only for two or more pages; a reused view that
                                // now has a single page loses its earlier dot decoration.
                                addItemDecoration(DotIndicatorDecoration(context,selectedColor))
                            } else if (itemDecorationCount > 0 && middles.length() < 2) {
                                removeItemDecorationAt(0) // 첫 번째 데코레이션 제거
                            }

                            adapter = MiddleCategoryAdapter(
                                middles,
                                selectedColor,
                                cellPosition
                            )

                            // Posted so that the page switch runs after the new adapter is
                            // attached. It jumps without animation to the page that holds the
                            // selected middle category.
                            post { setCurrentItem(findSelectedGroupIndex(middles), false) }

                        }
                    } else {
                        t.middleCategories.visibility = View.GONE
                    }
                } else {
                    t.middleCategories.visibility = View.GONE
                }

                // 플로팅 뷰가 아니면 expandable 값 초기화
                if (!isFloatingView) opt.put("expandable",false)
                // On TV, all earlier visibility choices are overridden and only the meta grid is
                // shown.
                if (Mobile11stApplication.isTelevision) {
                    applyMetaOnlyLayout(t)
                }
            } catch (e: Exception) {
                // All binding errors end up here and are only logged.
                Logger.logError("GridScroll_ImgText_CtgrNavi2", e)
            }
        }

        /**
         * TV layout: only the meta grid is shown, with no expand or collapse controls and no
         * dividers.
         */
        private fun applyMetaOnlyLayout(t: CtgrNaviBinding) {
            t.metaCategories.visibility = View.VISIBLE
            t.layoutButtonExpand.visibility = View.GONE // 펼치기 버튼 숨기기
            t.layoutButtonCollapse.visibility = View.GONE // 접기 버튼 숨기기

            t.largeCategories.visibility = View.GONE
            t.middleCategories.visibility = View.GONE
            t.divide0.visibility = View.GONE
            t.divide1.visibility = View.GONE
            t.divide2.visibility = View.GONE

            // 전체 카테고리 목록을 격자 형식으로 표시
            t.metaCategories.run {
                val context = context
                layoutManager = createGridLayoutManager(context)

                // Fixed height of 2 rows on a tablet or 3 rows on a phone. With itemHeight 200 px
                // a phone gets 600 px, so meta items beyond 15 (5 columns × 3 rows) need vertical
                // scrolling inside the grid.
                val expandedHeight = itemHeight * if (Mobile11stApplication.isTablet) 2 else 3
                val params = ConstraintLayout.LayoutParams(
                    -1,
                    expandedHeight
                )
                setPadding(0, 0, 0, 0)
                setLayoutParams(params)
            }
        }

        /**
         * Grid mode: meta is shown as a grid and the large and middle sections are hidden until
         * the collapse button restores the row mode.
         */
        private fun applyCollapsedLayout(t: CtgrNaviBinding) {
            t.metaCategories.run {
                val context = context
                layoutManager = createGridLayoutManager(context)
                // A width of -1 is match_parent; the height uses the same row count as
                // applyMetaOnlyLayout.
                val params = ConstraintLayout.LayoutParams(-1,
                    itemHeight * if (Mobile11stApplication.isTablet) 2 else 3)
                setPadding(0, 0, 0, 0)
                setLayoutParams(params)
            }


            // 펼치기 버튼 숨기기
            t.layoutButtonExpand.visibility = View.GONE
            // 접기 버튼 보이기
            t.layoutButtonCollapse.visibility = View.VISIBLE
            // 구분선 보이기, 중분류 숨기기
            t.divide1.visibility = View.VISIBLE
            t.middleCategories.visibility = View.GONE
            // 대분류 숨기기
            t.largeCategories.visibility = View.GONE


        }

        /**
         * Row mode: meta becomes a single horizontal row one item high. The middle section is
         * shown unless hideMiddleCategories is set, and the large row is shown only if it already
         * holds children.
         */
        private fun bindExpandedLayout(t: CtgrNaviBinding, hideMiddleCategories: Boolean = false) {

            t.metaCategories.run {
            // GridLayoutManager extends LinearLayoutManager, so testing for the grid type is what
            // tells grid mode apart. An existing horizontal manager is kept, so its scroll state
            // survives repeated calls.
            if( t.metaCategories.layoutManager==null || t.metaCategories.layoutManager is GridLayoutManager){
                    val context = t.metaCategories.context
                    t.metaCategories.layoutManager = createLinearLayoutManager(context)
                }
                t.metaCategories.run { setPadding(0, 0, Mobile11stApplication.listEndPadding, 0) }

                // The params are replaced only when the height differs, so calling this again in
                // row mode leaves the current params alone.
                if (t.metaCategories.layoutParams==null || t.metaCategories.layoutParams.height != itemHeight) {
                    t.metaCategories.layoutParams = ConstraintLayout.LayoutParams(-1, itemHeight)
                }
            }

            // 펼치기 버튼 보이기
            t.layoutButtonExpand.visibility = View.VISIBLE
            // 접기 버튼 숨기기
            t.layoutButtonCollapse.visibility = View.GONE
            // 구분선 숨기기, 중분류는 인자에 따라 표시
            t.divide1.visibility = View.GONE
            // scheduleScrollRestore passes is_optional here, which lets a caller keep the middle
            // section hidden.
            t.middleCategories.visibility = if(!hideMiddleCategories) View.VISIBLE else View.GONE
            //  자식 뷰가 있을 때만 대분류 보여주기
            t.largeCategories.visibility =
                if (t.largeCategories.childCount > 0) View.VISIBLE else View.GONE

            // Brings the anchored meta item back into view after switching from the grid; this is
            // skipped on TV.
            if(t.metaCategories.visibility ==View.VISIBLE && !Mobile11stApplication.isTelevision){
                t.metaCategories.scrollToPosition(anchors["meta"]?.selectedPosition?:0)
            }

        }

        /**
         * Runs on the view's message queue, after pending layout. It rebinds the same view to row
         * mode and scrolls both lists to their stored anchors. A null view or a TV device makes it
         * do nothing.
         */
        @JvmStatic
        fun scheduleScrollRestore(convertView: View?, is_optional: Boolean) {
            if (Mobile11stApplication.isTelevision) return
            convertView?.post {
                val t = CtgrNaviBinding.bind(convertView)
                // Row mode is always applied here, even if the cell was showing the grid.
                bindExpandedLayout(t, is_optional)
                t.metaCategories.scrollToPosition(anchors["meta"]?.selectedPosition ?: 0)
                // The large row scrolls only when it is visible, which bindExpandedLayout allows
                // only if the row has children.
                if( t.largeCategories.visibility==View.VISIBLE)   t.largeCategories.scrollToPosition(anchors["large"]?.selectedPosition ?: 0)


            }
        }

       /**
        * Returns the first item with selectedYN "Y". A missing entry is skipped by the null-safe
        * call, and no match gives 0, the same result as selecting the first item.
        */
       private fun findSelectedItemIndex(items: JSONArray): Int {
           try {
               for (i in 0 until items.length()) {
                   val item = items.optJSONObject(i)
                   if (item?.optString("selectedYN", "N") == "Y") {
                       return i
                   }
               }
           } catch (e: Exception) {
           }
           return 0
        }
        /**
         * Example: groups [A with no selection, B with a selection, C with a selection] return 2,
         * because the break leaves only the inner loop.
         */
        private fun findSelectedGroupIndex(groups: JSONArray): Int {
            try {
                // 선택된 아이템이 있는 그룹의 인덱스 찾기 (마지막으로 찾은 그룹)
                var selectedGroup = 0
                for (i in 0 until groups.length()) {
                    val group = groups.optJSONObject(i)
                    // A group with no "items" array makes items null, length() throws, and the
                    // catch returns 0.
                    val items = group.optJSONArray("items")
                    for (j in 0 until items.length()) {
                        val item = items.optJSONObject(j)
                        if (item.optString("selectedYN", "N") == "Y") {
                            selectedGroup = i
                            break
                        }
                    }
                }
                // 선택된 아이템이 없는 경우 기본값 0 반환
                return selectedGroup
            } catch (e: Exception) {
                return 0
            }

        }
        // 지연 후 해당 위치의 뷰에 포커스 접근성 이벤트 전달
        private fun postScrollToPosition(rv: RecyclerView, position: Int) {
            if (!Mobile11stApplication.isTelevision) return
            // Waits 400 ms so the list can lay out first. If the item at that position has no
            // attached view, no event is sent.
            rv.postDelayed({
                val lm = rv.layoutManager ?: return@postDelayed
                // This finds only views that are currently attached, so an item off screen gets no
                // focus event.
                val view = lm.findViewByPosition(position)
                view?.let { v ->
                     v.sendAccessibilityEvent( AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }, 400)
        }

        /**
         * Columns follow getSpanCount, which matches the meta item width of the screen width
         * divided by the span count.
         */
        private fun createGridLayoutManager(context: Context): RecyclerView.LayoutManager
        {
            return GridLayoutManager(context, getSpanCount())
        }
        private fun createLinearLayoutManager(context: Context): RecyclerView.LayoutManager  {
            return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

       }

    }

    /**
     * Adapter for the horizontal large-category row; each holder receives a 1-based position for
     * logging and click callbacks.
     */
    class LargeCategoryAdapter(
        private val items: JSONArray,
        private val selectedColor: Int,
        private val cellPosition: Int,
        private val onItemClick: (View, JSONObject, Int, Int) -> Unit
    ) : RecyclerView.Adapter<LargeViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargeViewHolder {
            val binding = LargeCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LargeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: LargeViewHolder, position: Int) {
            val item = items.optJSONObject(position)
            // The position plus one is the 1-based slot that the impression and click logs report.
            holder.bind(item,selectedColor,cellPosition,position+ 1,onItemClick)

        }

        override fun getItemCount() = items.length()
    }

    /**
     * Spacing depends on each holder's isSelected, so the holder's bind must run before offsets
     * are measured. The cast assumes the row only ever holds LargeViewHolder items.
     */
    class SpacingDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // This is the adapter position, but the end check below compares it with the number of
            // attached children, not with the adapter's item count.
            val position = parent.getChildAdapterPosition(view)
            val holder = parent.getChildViewHolder(view) as LargeViewHolder
            val isSelected = holder.isSelected
            if (position == 0) { // 첫 번째 아이템
                outRect.left = 0
                outRect.right = if (isSelected) Mobile11stApplication.selectedItemSpacing else Mobile11stApplication.itemSpacing
            } else if (position+1 == parent.childCount) { // 위치가 자식 뷰 수의 끝인 아이템
                outRect.left = if (isSelected) Mobile11stApplication.selectedItemSpacing else Mobile11stApplication.itemSpacing
                outRect.right = 0
            } else { // 중간 아이템
                if (isSelected) {
                    outRect.left = Mobile11stApplication.selectedItemSpacing
                    outRect.right = Mobile11stApplication.selectedItemSpacing
                } else {
                    outRect.left = Mobile11stApplication.itemSpacing
                    outRect.right = Mobile11stApplication.itemSpacing
                }
            }
        }

    }

    /**
     * Shows either a styled selected chip or a plain deselected label, and exposes the choice to
     * SpacingDecoration.
     */
    class LargeViewHolder(private val binding: LargeCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Readable by SpacingDecoration but set only inside bind.
         */
        var isSelected= false
            private set
        fun bind(item: JSONObject, selectedColor:Int, cellPosition: Int, pos: Int, onItemClick: (View, JSONObject, Int, Int) -> Unit) {
            // 노출 태깅
            Tracker3.create(item, item.optJSONObject("logData"))
                .setPosition(pos).attach(itemView)
            // 선택 여부에 따른 텍스트 스타일 설정
            if (item.optString("selectedYN", "N") == "Y") {
                binding.selectedText.visibility = View.VISIBLE
                binding.selectedText.setTextColor(selectedColor)

                (binding.selectedText.background as? GradientDrawable)?.let { drawable ->
                    drawable.mutate()
                    drawable.setStroke(1, selectedColor)
                    // An alpha of 5 out of 255 gives the chip a faint fill of the selected colour
                    // inside its 1 px stroke.
                    val alphaColor = ColorUtils.setAlphaComponent(selectedColor, 5)
                    drawable.setColor(alphaColor)
                }


                binding.deselectedText.visibility = View.GONE

                // Set on every bind, because recycled holders would otherwise keep the previous
                // item's state.
                isSelected = true
                binding.selectedText.text = item.optString("title1")



                    TextStyler.setContentDescription(
                        binding.selectedText,
                        "선택됨",
                        item.optString("title1"),
                        "버튼"
                    )

            } else {
                binding.selectedText.visibility = View.GONE
                binding.deselectedText.visibility = View.VISIBLE
                isSelected = false
                binding.deselectedText.text = item.optString("title1")


                    TextStyler.setContentDescription(
                        binding.deselectedText,
                        item.optString("title1"),
                        "버튼"
                    )

            }



            // 클릭 리스너 설정
            binding.root.setOnClickListener { view ->
                onItemClick(view,item,cellPosition,pos)
            }


        }
    }

    /**
     * Adapter for the meta list, shared by grid mode and row mode; only the layout manager changes
     * between them.
     */
    class MetaCategoryAdapter(
        private val items: JSONArray,
        private val selectedColor: Int,
        private val cellPosition: Int,
        private val onItemClick: (View, JSONObject, Int, Int) -> Unit
    ) : RecyclerView.Adapter<MetaViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetaViewHolder {
            val binding = MetaCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MetaViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MetaViewHolder, position: Int) {
            val item = items.optJSONObject(position)
            // The item position is passed 1-based, just as in LargeCategoryAdapter.
            holder.bind(item, selectedColor, cellPosition, position + 1, onItemClick)
        }

        override fun getItemCount() = items.length()
    }

    class MetaViewHolder(private val binding: MetaCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: JSONObject, color: Int, cellPosition: Int, pos: Int, onItemClick: (View, JSONObject, Int, Int) -> Unit) {
            // 노출 태깅
            Tracker3.create(item, item.optJSONObject("logData"))
                .setPosition(pos).attach(itemView)

            // Each item is sized to the cached width and height in both modes, so row mode shows
            // about spanCount items across the screen.
            binding.root.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)

                // 선택 상태에 따른 텍스트 색상 설정
                if (item.optString("selectedYN", "N") == "Y") {
                    binding.text.setTextColor(color)

                    TextStyler.setContentDescription(
                        binding.text,
                        "선택됨",
                        item.optString("title1"),
                        "버튼"
                    )

                } else {
                    binding.text.setTextColor(
                        ContextCompat.getColor(binding.root.context, R.color.g03)
                    )
                    TextStyler.setContentDescription(
                        binding.text,
                        item.optString("title1"),
                        "버튼"
                    )


                }


            // 텍스트 및 이미지 설정
            binding.text.text = item.optString("title1")
            // The image and title are set on every bind whatever the selection state; only the
            // text colour and description change.
            binding.image.setImageUrl(item.optString("imageUrl1"))


            binding.root.setOnClickListener { view ->
                onItemClick(view, item, cellPosition, pos)
            }


        }




    }

    /**
     * One page per entry; each entry's "items" array fills the page's nine text slots.
     */
    class MiddleCategoryAdapter(
        private val items: JSONArray,
        private val selectedColor: Int,
        private val cellPosition: Int
    ) : RecyclerView.Adapter<MiddleViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MiddleViewHolder {

            val binding = MiddleCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MiddleViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MiddleViewHolder, position: Int) {
            val item = items.optJSONObject(position)


            // Unlike the other adapters, the position here stays 0-based; MiddleViewHolder turns
            // it into a running index.
            holder.bind(item,selectedColor,cellPosition,position)

        }


        override fun getItemCount() = items.length()
    }

    /**
     * Draws one dot per page, centred near the bottom, and marks the first visible page with
     * activeColor.
     */
    class DotIndicatorDecoration(context: Context, private val activeColor: Int)
        : RecyclerView.ItemDecoration() {

        /**
         * A fixed colour used for every dot before the active one is drawn over it.
         */
        private val inactiveColor = 0x4D000000
        private val bottomMargin: Int
        private val itemBottomOffset : Int
        private val dotSize: Float
        private val dotStrokeWidth : Float
        private val dotSpacing: Float

        /**
         * Values are in dp and converted with the screen density. For density 2 this gives a 6 px
         * stroke, 16 px spacing, a 52 px bottom offset and a dot centre 32 px above the bottom
         * edge.
         */
        init {
            val density = context.resources.displayMetrics.density
            bottomMargin = (16 * density).toInt()
            itemBottomOffset = (26 * density).toInt()
            dotSize = 3 * density
            dotStrokeWidth = dotSize
            dotSpacing = 8 * density

        }

        /**
         * With STROKE style and a radius of half the stroke width, each circle fills a solid disk
         * whose radius equals the stroke width. The Paint is shared, so its colour is reset before
         * each draw.
         */
        private val paint = Paint().apply {
             strokeWidth = dotStrokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        /**
         * Every page reserves itemBottomOffset below itself, which leaves room for the dots.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // 하단 여백에 점을 위한 공간 추가
            outRect.bottom = itemBottomOffset
        }

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(canvas, parent, state)
            // Example with density 2 and three pages: the total width is 6*3 + 16*2 = 50, and the
            // dot centres sit at startX, startX+22 and startX+44. With zero items, coerceAtLeast
            // keeps the spacing term from going negative.
            val itemCount = parent.adapter?.itemCount ?: 0
            // 전체 도트 너비 계산 (dotStrokeWidth와 dotSpacing 사용)
            val totalWidth = (dotStrokeWidth * itemCount +
                    (dotSpacing * (itemCount - 1).coerceAtLeast(0) )) // 전체 도트의 너비

            // 시작 위치 계산 (중앙 정렬)
            val startX = (parent.width - totalWidth) / 2

            // 도트를 그리기 위한 수직 기준 계산
            val centerY = parent.height - bottomMargin.toFloat() // 하단에서 bottomMargin 만큼 위로 올림


            // 비활성 도트부터 그려서 활성 도트가 위에 표시되도록 함
            drawInactiveDots(canvas, startX, centerY, itemCount)

            // 활성 도트를 마지막에 그림
            val linearLayoutManager = parent.layoutManager as? LinearLayoutManager ?: return
            // The active dot follows the first visible item, so while scrolling it changes only
            // once the previous page is fully out of view.
            val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()


            // When nothing is visible yet, only the inactive dots are drawn.
            if (firstVisiblePosition == RecyclerView.NO_POSITION) return
            drawActiveDot(canvas, startX, centerY, firstVisiblePosition)



        }

        private fun drawInactiveDots(canvas: Canvas, startX: Float, centerY: Float,itemCount: Int) {
            // 비활성 도트들 먼저 그리기 (한 번에)
            paint.color = inactiveColor
            for (i in 0 until itemCount) {
                // Consecutive dot centres are one stroke width plus one spacing apart, which
                // matches the width used to centre the row.
                val x = startX + i * (dotStrokeWidth + dotSpacing)
                canvas.drawCircle(x, centerY, dotStrokeWidth / 2f, paint)
            }
        }

        private fun drawActiveDot(canvas: Canvas, startX: Float, centerY: Float,firstVisiblePosition: Int) {

            paint.color = activeColor
            val x = startX + firstVisiblePosition * (dotStrokeWidth + dotSpacing)
            canvas.drawCircle(x, centerY, dotStrokeWidth / 2f, paint)
        }
    }

    /**
     * Renders up to nine category labels per page, reusing the same nine TextViews for every page
     * it is bound to.
     */
    class MiddleViewHolder(
        binding: MiddleCategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // 뷰 참조들을 리스트로 관리 (인덱스 유지)
        private val textViews = listOf(
            binding.text1, binding.text2, binding.text3,
            binding.text4, binding.text5, binding.text6,
            binding.text7, binding.text8, binding.text9
        )



        /**
         * Each slot is handled in its own try, so a bad entry is logged and the remaining slots
         * are still bound.
         */
        fun bind(item: JSONObject, selectedColor:Int, cellPosition: Int, adapterPosition: Int) {
            val categories = item.optJSONArray("items")
            textViews.forEachIndexed { index, textView ->
                try {
                    // Slots beyond the page's item count, or a missing "items" array, fall through
                    // to the clearing branch below.
                    val category = categories?.optJSONObject(index)
                    if (category!=null) {

                        textView.text = category.optString("title1")

                        textView.setOnClickListener { v ->
                            val event = TrackerEvent(category)
                            event.setParam(18, cellPosition)
                            // A running 1-based index across pages. For example, the third label
                            // (index 2) on page 1 gives 3 + 1*9 = 12.
                            event.setParam(19, (index+1)+(adapterPosition*9))
                            Tracker.sendClick(v, event)
                            HbComponentManager.getInstance().openUrl(category.optString("linkUrl1"))
                        }
                        if (category.optString("selectedYN", "N") == "Y") {
                            textView.setTextColor(selectedColor)

                                TextStyler.setContentDescription(
                                    textView,
                                    "선택됨",
                                    category.optString("title1"),
                                    "버튼"
                                )

                        } else {
                            textView.setTextColor(
                                ContextCompat.getColor(
                                    textView.context,
                                    R.color.g03
                                )
                            )
                            TextStyler.setContentDescription(
                                textView,
                                category.optString("title1"),
                                "버튼"
                            )
                        }


                    } else {
                        // Clears the text and listener so a recycled page does not show stale
                        // labels or open old links.
                        textView.text = null
                        textView.setOnClickListener(null)
                    }
                } catch (e: Exception) {
                    // A failure in a single slot is only logged, and the loop continues with the
                    // next slot.
                    Logger.logError("GridScroll_ImgText_CtgrNavi2", e)
                }
            }
        }
    }
}
