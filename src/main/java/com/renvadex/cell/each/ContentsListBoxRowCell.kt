/*
 * Renders a banner image with a column of text menu rows overlapping its lower part, all from one
 * JSON cell. updateListCell derives the banner height from the screen width and binds the image
 * with bindImage. bindItems then rebuilds the menu: it sizes the banner container and menu margins
 * before inflating one row per item, with dividers between rows. The banner and each row get their
 * own tracking data and a click listener that opens "linkUrl1" as an app link. Any failure during
 * binding logs the exception and hides the whole cell.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentslistBoxRowBinding
import com.renvadex.databinding.ContentsListBoxRowItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * 배너 이미지와 그 아래 텍스트 메뉴 목록으로 구성된 Cell
 */
abstract class ContentsListBoxRowCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = CellPuiContentslistBoxRowBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, convertView: View, cellPosition: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, cellData)
                val t = CellPuiContentslistBoxRowBinding.bind(convertView)
                // Despite its name, getItemWidth returns the banner height. On a 1080px-wide
                // screen, 1080 * 160 / 360 = 480px, using integer division.
                val bannerHeight = getItemWidth()

                // 배너 이미지 로딩. 높이는 화면 너비의 160/360
                bindImage(t, cellData, bannerHeight)

                // 텍스트 메뉴아이템들 생성
                bindItems(context, t, cellData, bannerHeight)
            } catch (ex: Exception) {
                AppLog.logger.logException("CellPuiContentsListBoxRow", ex)
                //log the exception and don't display the cell.
                convertView.visibility = View.GONE
            }
        }

        /**
         * 메뉴아이템 파싱 및 생성
         */
        fun bindItems(context: Context, t: CellPuiContentslistBoxRowBinding, cellData: JSONObject, bannerHeight: Int) {
            // The view is recycled, so rows from the previous bind are cleared first; otherwise
            // rows would pile up on each bind.
            t.itemContainer.removeAllViews()
            val arItem = cellData.optJSONArray("items")
            val cntArItem = arItem?.length() ?: 0
            // A missing or empty "items" array hides the menu and skips setRowHeight and
            // setImageMargins, leaving earlier sizes in place.
            if (cntArItem <= 0) {
                t.itemContainer.visibility = View.GONE
                return
            }
            t.itemContainer.visibility = View.VISIBLE
            setRowHeight(t, bannerHeight, cntArItem)
            setImageMargins(t, bannerHeight)
            // A single LayoutParams instance is created once and reused for every divider in this
            // bind.
            val dividerLayoutParams = createItemLayoutParams()
            for (i in 0 until cntArItem) {
                val item = arItem?.optJSONObject(i)
                // A non-object entry is skipped, but its index still counts toward the position
                // and total used for row margins and tracking.
                if (arItem == null || item == null) continue  // guard for not null
                bindRow(context, t.itemContainer, item, i, cntArItem)

                // divider
                if (i != cntArItem - 1) {
                    t.itemContainer.addView(createDivider(context), dividerLayoutParams)
                }
            }
        }

        // 배너 아래쪽 메뉴 레이아웃
        fun setImageMargins(t: CellPuiContentslistBoxRowBinding, bannerHeight: Int) {
            var params = t.itemContainer.layoutParams as FrameLayout.LayoutParams
            // The menu starts at 85% of the banner height, so it overlaps the banner's bottom 15%.
            // For a 480px banner the top margin is 408px. The params object is changed in place.
            params.topMargin = (bannerHeight * 0.85f).toInt()
            params.leftMargin = Mobile11stApplication.dp10
            params.rightMargin = Mobile11stApplication.dp10
        }

        // 메뉴 개수에 맞춰 배너 영역 전체 높이 설정
        fun setRowHeight(t: CellPuiContentslistBoxRowBinding, bannerHeight: Int, cntArItem: Int) {
            // Each row takes 86dp and each divider takes dp1. For 3 items the height is dp8 + 3 *
            // 86dp + 2 * dp1, and the container then gets 408px (for a 480px banner) plus that
            // value plus dp10 + dp6 + dp8.
            val rowHeight = Mobile11stApplication.dp8 + PuiUtil.dpToPx(86) * cntArItem + Mobile11stApplication.dp1 * (cntArItem - 1)
            t.bannerContainer.layoutParams.height = (bannerHeight * 0.85f).toInt() /* banner */ +
                    rowHeight + Mobile11stApplication.dp10 + Mobile11stApplication.dp6 + Mobile11stApplication.dp8
        }

        /**
         * row 바인딩
         */
        fun bindRow(context: Context, container: LinearLayout, itemData: JSONObject, position: Int, total: Int) {
            // add item view
            val itemView = createItemView(context, container, itemData)
            container.addView(itemView)

            // margin 설정
            setRowMargins(itemView, position, total)

            // 로깅
            TrackingData.factory.fromJson(itemData, itemData.optJSONObject("logData"))
                .setSortOrder(2)
                .setModuleIndex(position + 1)
                .attachTo(itemView)
            // Both rows and the banner use "linkUrl1". An empty value still installs a listener,
            // but openLinkOnClick returns before tracking.
            val linkUrl = itemData.optString("linkUrl1")
            setLinkClick(itemView, linkUrl)
        }

        // row margin 설정
        fun setRowMargins(itemView: View, position: Int, total: Int) {
            val rowLayoutParams = itemView.layoutParams as LinearLayout.LayoutParams
            // Because of the else-if, a single-item list (position 0 is also total - 1) gets only
            // the top margin.
            if (position == 0) {
                rowLayoutParams.topMargin = Mobile11stApplication.dp4
            } else if (position == total - 1) {
                rowLayoutParams.bottomMargin = Mobile11stApplication.dp4
            }
        }

        // create item view
        fun createItemView(context: Context, container: ViewGroup, itemData: JSONObject): View {
            val binding = ContentsListBoxRowItemBinding.inflate(LayoutInflater.from(context), container, false)
            bindItem(binding, itemData)
            return binding.root
        }

        // item 바인딩
        fun bindItem(t: ContentsListBoxRowItemBinding, itemData: JSONObject) {
            setTextOrImage(t.itemImg, itemData.optString("imageUrl1"))
            setTextOrImage(t.itemTitle1, itemData.optString("title1"))
            setTextOrImage(t.itemTitle2, itemData.optString("title2"))
            // The arrow shows only when the row has a link. setTextOrImage sets content only on a
            // TextView or GlideImageView, so any other view type only has its visibility toggled.
            setTextOrImage(t.itemArrow, itemData.optString("linkUrl1"))
        }

        // 값이 있으면 텍스트 또는 이미지로 표시하고, 없으면 숨긴다
        fun setTextOrImage(itemView: View, text: String) {
            // Only an empty string hides the view. Whitespace-only text counts as content here,
            // unlike the isBlank checks in the other cells.
            val length = text.length
            if (length > 0) {
                itemView.visibility = View.VISIBLE
                when (itemView) {
                    is TextView -> {
                        itemView.text = text
                    }
                    is GlideImageView -> {
                        itemView.setImageUrl(text)
                    }
                }
            } else {
                itemView.visibility = View.GONE
            }
        }

        // click handling
        fun setLinkClick(itemView: View, linkUrl: String) {
            itemView.setOnClickListener { openLinkOnClick(linkUrl, it) }
        }

        // divider
        fun createDivider(context: Context): View {
            val divider = View(context)
            // Dividers are plain views coloured in code, with their 1px-dp height coming from
            // createItemLayoutParams.
            divider.setBackgroundColor(Color.parseColor("#f4f4f4")) //divider
            return divider
        }

        // divider layoutparam
        fun createItemLayoutParams(): LinearLayout.LayoutParams {
            val dividerLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Mobile11stApplication.dp1
            )
            // Each side is inset by twice dp10.
            dividerLayoutParams.leftMargin = Mobile11stApplication.dp10 * 2
            dividerLayoutParams.rightMargin = Mobile11stApplication.dp10 * 2
            return dividerLayoutParams
        }

        // 배너 높이 == 화면 너비의 160/360
        fun getItemWidth() = ScreenInfo.shared().widthPx * 160 / 360

        fun bindImage(t: CellPuiContentslistBoxRowBinding, cellData: JSONObject, bannerHeight: Int) {
            // The height is set before the image URL is loaded, so the image view is already sized
            // when loading starts.
            t.bannerImg.layoutParams.height = bannerHeight
            t.bannerImg.setImageUrl(cellData.optString("imageUrl1"))
            val linkUrl = cellData.optString("linkUrl1")
            setLinkClick(t.bannerImg, linkUrl)

            // 로깅
            TrackingData.factory.fromJson(cellData, cellData.optJSONObject("logData"))
                .setSortOrder(1)
                .attachTo(t.bannerImg)
        }

        private fun openLinkOnClick(url: String, view: View) {
            // An empty URL neither tracks nor navigates.
            if (url.isEmpty()) return

            try {
                // Tracking runs before navigation. An exception from either is logged here instead
                // of escaping the click handler.
                ClickTracker.track(view)
                HbComponentManager.getInstance().openAppLink(url)
            } catch (ex: Exception) {
                AppLog.logger.logException("CellPuiContentsListBoxRow", ex)
            }
        }
    }
}
