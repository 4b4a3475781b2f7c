/*
 * Builds and binds a list cell that shows a store header (an icon and a title) and its product
 * items. Up to four items go in a vertical list; five or more go in a ViewPager with three items
 * per page and dot indicators. createListCell inflates the layout once and wires the whole-cell
 * click, which reads the JSON that updateListCell stores in the click area's tag on each bind.
 * Both layouts bind items through bindItemView, and MartPageChangeListener resends the impression
 * log and redraws the dots when the page changes. All classes share one helper held in the
 * companion object.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own; it only groups the helper, the pager adapter, the page listener and
 * the static entry points.
 */
abstract class MartInfoCell {

    class MartInfoCellHelper {
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            listener: CellCreator.CellClickListener
        ): View {
            // The layout is inflated without a parent, which is why the lint warning is
            // suppressed; the caller attaches the returned view.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_contents_mart_info, null, false)
            val TAG = "CellPuiContents_Mart_Info"
            try {
                // 전체 클릭 영역 설정
                val clickArea = view.findViewById<View>(ViewIds.clickArea)
                // The listener reads the payload from the view's tag at click time, so clicks do
                // nothing until updateListCell has stored data there.
                clickArea.setOnClickListener { v ->
                    try {
                        val itemData = v.tag as JSONObject?
                        if (itemData != null) {
                            // The click log is sent before the link is opened, and both use the
                            // same tagged JSON.
                            ClickTracker.sendClickLog(v, TrackingLog(itemData, "logData"))
                            HbComponentManager.getInstance().openAppLink(itemData.optString("linkUrl1"))
                        }
                    } catch (e: Exception) {
                        AppLog.e(TAG, e)
                    }
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
            return view
        }

        fun updateListCell(context: Context, data: JSONObject, view: View, i: Int) {
            val TAG = "CellPuiContents_Mart_Info"
            try {
                // Attaches the cell's tracking data, marked as shown, before any child is bound,
                // so later impression and click logs from this view can use it.
                TrackingData.builder(data, data.optJSONObject("logData")).setShown(true).attachTo(view)
                PuiUtil.bindLayoutMargins(context, view, data)

                // 1. 마트 아이콘 로드
                val iconMart = view.findViewById<GlideImageView>(ViewIds.icon_mart)
                val imageUrl1 = data.optString("imageUrl1")
                // An empty imageUrl1 hides the icon entirely, so the title takes its place.
                if (StringUtil.isNotEmpty(imageUrl1)) {
                    iconMart.visibility = View.VISIBLE
                    iconMart.setImageUrl(imageUrl1)
                } else {
                    iconMart.visibility = View.GONE
                }

                // 2. 마트 타이틀
                val titleMart = view.findViewById<TextView>(ViewIds.title1)
                titleMart.text = data.optString("title1")

                val verticalContainer = view.findViewById<LinearLayout>(ViewIds.vertical_container)
                val viewPager = view.findViewById<ViewPager>(ViewIds.item_container)
                val indicatorContainer = view.findViewById<LinearLayout>(ViewIds.indicator_container)

                val items = data.optJSONArray("items")
                val count = items.length()

                // 4개 이하: 세로 리스트 배치
                if (count <= 4) {
                    viewPager.visibility = View.GONE
                    indicatorContainer.visibility = View.GONE
                    verticalContainer.visibility = View.VISIBLE
                    // The view is reused across binds, so old rows must be cleared first or each
                    // rebind would append a second set.
                    verticalContainer.removeAllViews()

                    for (j in 0 until count) {
                        val itemView = LayoutInflater.from(context).inflate(
                            LayoutIds.cell_pui_contents_mart_info_item_one,
                            verticalContainer, false
                        )
                        // The row index j is logged as the level-2 position, and the level-3 slot
                        // is always 0 in this layout.
                        helper.bindItemView(items.optJSONObject(j), j, 0, itemView)
                        // Only the last row loses its divider, so no line is drawn under the final
                        // item.
                        if (j == count - 1) {
                            itemView.findViewById<View>(ViewIds.divider).visibility = View.GONE
                        }
                        verticalContainer.addView(itemView)
                    }
                }
                // 5개 이상: 가로 슬라이드 배치
                else {
                    verticalContainer.visibility = View.GONE
                    viewPager.visibility = View.VISIBLE
                    indicatorContainer.visibility = View.VISIBLE

                    // A fresh adapter is built on every bind, so pages always reflect the current
                    // items array.
                    val adapter = MartItemPagerAdapter(items, count)
                    viewPager.adapter = adapter
                    // setOnPageChangeListener replaces any listener from an earlier bind instead
                    // of adding another one.
                    viewPager.setOnPageChangeListener(MartPageChangeListener(view, data, items, count))

                    // The first page is drawn and tracked here directly, so dot 0 is selected and
                    // page 0's impression is sent as soon as the cell is bound.
                    updateIndicator(view, items, count, 0)
                    trackPage(view, data, items, 0)
                }

                // 전체 클릭 영역 설정
                val clickArea = view.findViewById<View>(ViewIds.clickArea)
                val linkUrl = data.optString("linkUrl1")
                // With no link the whole-cell click area is hidden, leaving clicks to the
                // individual items.
                if (StringUtil.isNotEmpty(linkUrl)) {
                    clickArea.visibility = View.VISIBLE
                    clickArea.tag = data
                } else {
                    clickArea.visibility = View.GONE
                }

            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        /**
         * position is logged as the level-2 position and item_position as the level-3 slot; both
         * are sent one-based. For example, page 1, slot 2 is logged as 2 and 3.
         */
        fun bindItemView(itemData: JSONObject?, position: Int, item_position: Int, view: View) {
            val TAG = "CellPuiContents_Mart_Info"
            try {
                if (itemData != null) {
                    view.visibility = View.VISIBLE

                    // 이미지 로드
                    val image1 = view.findViewById<GlideImageView>(ViewIds.image1)
                    image1.setImageUrl(itemData.optString("imageUrl"))

                    // 2. 메인 상품명
                    val title1 = view.findViewById<TextView>(ViewIds.title1)
                    title1.text = itemData.optString("title1")
                    // Like the title2 colors, only values starting with "#" reach parseColor.
                    // Anything else falls back to the default color.
                    val t1Color = itemData.optString("title1Color")
                    title1.setTextColor(Color.parseColor(if (StringUtil.isNotEmpty(t1Color) && t1Color.startsWith("#")) t1Color else "#333333"))

                    // 3. title2 배지
                    if (StringUtil.isNotEmpty(itemData.optString("title2"))) {
                        // The badge is shown only when title2 has text, and then its background,
                        // icon, text color and weight are all set on every bind.
                        val title2Layout = view.findViewById<View>(ViewIds.title2_layout)
                        title2Layout.visibility = View.VISIBLE

                        val couponBg = GradientDrawable()
                        couponBg.shape = GradientDrawable.RECTANGLE
                        // A 15dp corner radius on a short badge gives it a pill shape.
                        couponBg.cornerRadius = PuiUtil.dpToPx(15).toFloat()

                        val backColor = itemData.optString("title2BackColor")
                        if (StringUtil.isNotEmpty(backColor) && backColor.startsWith("#")) {
                            couponBg.setColor(Color.parseColor(backColor))
                        } else {
                            couponBg.setColor(Color.parseColor("#f4f4f4"))
                        }
                        title2Layout.background = couponBg

                        val iconImage = itemData.optString("iconImage")
                        val iconImageView = view.findViewById<GlideImageView>(ViewIds.iconImage)
                        if (StringUtil.isNotEmpty(iconImage)) {
                            iconImageView.visibility = View.VISIBLE
                            iconImageView.setImageUrl(iconImage)
                        } else {
                            iconImageView.visibility = View.GONE
                        }

                        val title2 = view.findViewById<TextView>(ViewIds.title2)
                        title2.text = itemData.optString("title2")

                        val t2Color = itemData.optString("title2Color")
                        val t2IsBold = itemData.optString("title2IsBold")

                        if (StringUtil.isNotEmpty(t2Color) && t2Color.startsWith("#")) {
                            title2.setTextColor(Color.parseColor(t2Color))
                        } else {
                            title2.setTextColor(Color.parseColor("#999999"))
                        }

                        if ("Y" == t2IsBold) {
                            // The current typeface is passed in, so only the style changes and the
                            // font family stays.
                            title2.setTypeface(title2.typeface, android.graphics.Typeface.BOLD)
                        } else {
                            // NORMAL is set explicitly, because a reused view may still be bold
                            // from an earlier item.
                            title2.setTypeface(title2.typeface, android.graphics.Typeface.NORMAL)
                        }

                    } else {
                        view.findViewById<View>(ViewIds.title2_layout).visibility = View.GONE
                    }

                    // 개별 아이템 클릭 리스너
                    view.setOnClickListener { v ->
                        try {
                            val dataTag = v.tag as JSONObject?
                            if (dataTag != null) {
                                val tl = TrackingLog(dataTag, "logData")
                                // Positions are sent one-based, so the first row or page and the
                                // first slot are logged as 1.
                                tl.putIntField(Log20BodyField.POSITION_L2, position + 1)
                                tl.putIntField(Log20BodyField.POSITION_L3, item_position + 1)
                                ClickTracker.sendClickLog(v, tl)

                                val url = dataTag.optString("linkUrl1")
                                HbComponentManager.getInstance().openAppLink(url)
                            }
                        } catch (e: Exception) {
                            AppLog.e(TAG, e)
                        }
                    }
                    // The tag is set after the listener, which is fine because the listener reads
                    // the tag only when clicked.
                    view.tag = itemData
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so a short last
                    // page keeps its items in their slot positions.
                    view.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        // 인디케이터 점 생성 및 업데이트 로직
        fun updateIndicator(view: View, items: JSONArray, count: Int, selected: Int) {
            val TAG = "CellPuiContents_Mart_Info"
            try {
                val container = view.findViewById<LinearLayout>(ViewIds.indicator_container)
                // The dots are rebuilt from scratch on every call, so the number of dots always
                // follows the current count.
                container.removeAllViews()
                // 한 페이지에 3개씩
                val pageCount = (count + 2) / 3

                for (i in 0 until pageCount) {
                    val dot = LayoutInflater.from(container.context).inflate(LayoutIds.cell_pui_contents_item_dot, container, false)
                    val img = dot.findViewById<ImageView>(ViewIds.dot)
                    // Only dots other than the selected one are switched to page_off; the selected
                    // dot keeps the image from the dot layout.
                    if (i != selected) img.setImageResource(DrawableIds.page_off)
                    container.addView(dot)
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        // 페이지 변경 시 내부 추적 로직
        fun trackPage(selectView: View, data: JSONObject, items: JSONArray, page: Int) {
            val TAG = "CellPuiContents_Mart_Info"
            try {
                // This list is passed to the parent snapshot as its sub-items and is filled by the
                // loop below.
                val itemSnapshots = ArrayList<TrackingData.Snapshot>()
                val snapshot = TrackingData.builder(data, data.optJSONObject("logData"))
                    .setSubItems(itemSnapshots)
                    .newSnapshot()

                for (i in 0..2) {
                    // Page p covers items 3p to 3p+2. Example: page 2 covers indexes 6, 7 and 8;
                    // optJSONObject returns null past the end, so a short last page adds fewer
                    // sub-items.
                    val idx = page * 3 + i
                    val item = items.optJSONObject(idx)
                    if (item != null) {
                        // Each item's sort order is its one-based page, and its module index is
                        // its one-based slot on that page.
                        val s = TrackingData.builder(item, item.optJSONObject("logData"))
                            .setSortOrder(page + 1)
                            .setModuleIndex(i + 1)
                            .newSnapshot()
                        itemSnapshots.add(s)
                    }
                }
                // The cell view's tag must be a CellCreator.CellTag; otherwise the cast throws,
                // the catch logs it, and no impression is sent.
                val tag = selectView.tag as CellCreator.CellTag
                ClickTracker.sendImpressionLog(tag, 0, snapshot)
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }
    }

    class MartItemPagerAdapter(private val items: JSONArray, private val count: Int) : PagerAdapter() {
        // 한 페이지에 3개씩
        override fun getCount() = (count + 2) / 3
        /**
         * instantiateItem returns the page view itself as its key, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, any: Any) = view === any
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(collection.context)
            // The page is inflated without a parent and then added to the collection by hand
            // below, after its three slots are bound.
            val layout = inflater.inflate(LayoutIds.cell_pui_contents_mart_info_item, null)
            val TAG = "CellPuiContents_Mart_Info"

            try {
                val item0 = layout.findViewById<View>(ViewIds.item_0)
                val item1 = layout.findViewById<View>(ViewIds.item_1)
                val item2 = layout.findViewById<View>(ViewIds.item_2)

                // Slots 0 to 2 map to items position*3 to position*3+2. Missing items come back as
                // null, and bindItemView hides them.
                helper.bindItemView(items.optJSONObject(position * 3), position, 0, item0)
                helper.bindItemView(items.optJSONObject(position * 3 + 1), position, 1, item1)
                helper.bindItemView(items.optJSONObject(position * 3 + 2), position, 2, item2)
                collection.addView(layout)
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
            return layout
        }
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            val view = any as View
            // This removes the same view that instantiateItem added, so pages that scroll out of
            // range do not pile up in the pager.
            container.removeView(view)
        }
    }

    class MartPageChangeListener(
        private val view: View,
        private val data: JSONObject,
        private val itemsData: JSONArray,
        private val totalItemCount: Int
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(pos: Int, offset: Float, offsetPixel: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        /**
         * Tracking runs before the indicator redraw. Both use the arrays and count captured when
         * the listener was made on that bind.
         */
        override fun onPageSelected(pos: Int) {
            val TAG = "CellPuiContents_Mart_Info"
            try {
                helper.trackPage(view, data, itemsData, pos)
                helper.updateIndicator(view, itemsData, totalItemCount, pos)
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }
    }

    companion object {
        /**
         * A single stateless helper shared by the static entry points, the adapter and the
         * listener.
         */
        private val helper = MartInfoCellHelper()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, data, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, i: Int) {
            helper.updateListCell(context, data, view, i)
        }
    }
}
