/*
 * Renders a banner cell with a coloured title area and up to three product tiles from a JSON
 * object. updateListCell applies margins and shown-state tracking, then bindHeader sets the title,
 * background colour and optional benefit link, and bindItems fills the tiles, calling bindPrice
 * for each. The header height depends on whether any items exist. Every tile is reset before
 * binding, so a reused view shows only the current row's data. Each tile is bound in its own try,
 * so one bad entry leaves only that tile hidden.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ExhibitionBannerBinding
import com.renvadex.databinding.SoldOutProductItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject

object ItemGridCell {
    @JvmStatic
    @SuppressLint("InflateParams")
    fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
        val ui: ExhibitionBannerBinding = ExhibitionBannerBinding.inflate(LayoutInflater.from(context))
        return ui.root
    }

    @JvmStatic
    fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
        try {
            val ui: ExhibitionBannerBinding = ExhibitionBannerBinding.bind(view)
            PuiUtil.bindLayoutMargins(context, view, json)
            TrackingData.factory.build(json, json.optJSONObject("logData")).setShown(true).attachTo(view)
            bindHeader(ui, json)
            bindItems(ui, json)
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    private fun handleItemClick(item: JSONObject, v: View) {
        ClickTracker.sendClick(v)
        HbComponentManager.getInstance().openAppLink(item.optString("linkUrl1"))
    }

    private fun handleLinkClick(url: String, v: View) {
        ClickTracker.sendClick(v)
        HbComponentManager.getInstance().openAppLink(url)
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an empty or malformed string. That
     * includes a missing bgColor, since optString then yields an empty string, and the catch falls
     * back to a fixed default colour.
     */
    fun applyBackgroundColor(v: View, json: JSONObject) {
        try {
            val color: String = json.optString("bgColor")
            v.setBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
            v.setBackgroundColor(Color.parseColor("#4e99d0"))
        }
    }

    fun bindHeader(ui: ExhibitionBannerBinding, json: JSONObject) {
        //title
        val title: TextView = ui.title
        title.text = json.optString("title1")
        DisplayUtil.truncateText(title)
        applyBackgroundColor(ui.bannerTitleArea, json)
        TrackingData.factory.build(json, json.optJSONObject("logData")).attachTo(ui.bannerTitleArea)
        // The title area's click is cleared up front and set again only when both title2 and
        // linkUrl1 are present, so a reused view does not keep an old link.
        ui.bannerTitleArea.setOnClickListener(null)

        // 혜택 텍스트 & 클릭 이벤트(title2)
        val desc: TextView = ui.benefitText
        val description: String = json.optString("title2")
        if (StringUtil.isEmpty(description)) {
            desc.visibility = View.INVISIBLE
        } else {
            desc.visibility = View.VISIBLE
            desc.text = description
            val tag: CellCreator.CellTag = ui.root.tag as CellCreator.CellTag
            // The link comes from the CellTag data on the root, not from the json argument. When
            // it is set, the arrow drawable marks the text, but the tap target is the whole title
            // area rather than the text itself.
            val linkUrl: String = tag.data.optString("linkUrl1")
            if (StringUtil.isEmpty(linkUrl)) {
                desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                desc.setOnClickListener(null)
            } else {
                desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_arrow_all, 0)
                ui.bannerTitleArea.setOnClickListener(View.OnClickListener { v -> handleLinkClick(linkUrl, v) })
            }
        }
    }

    fun bindItems(ui: ExhibitionBannerBinding, json: JSONObject) {
        val itemArea: Array<SoldOutProductItemBinding> = arrayOf(ui.item0, ui.item1, ui.item2)
        // All three slots start INVISIBLE, and a slot becomes VISIBLE only as the last step of a
        // successful bind. Missing or failing items therefore leave blank slots that still keep
        // the grid's spacing.
        for (i in itemArea.indices) {
            val item: SoldOutProductItemBinding = itemArea[i]
            item.root.visibility = View.INVISIBLE
        }

        // items
        val items: JSONArray? = json.optJSONArray("items")
        if (items != null) {
            val hasItems: Int = items.length()
            val itemContainer: View = ui.itemContainer
            if (hasItems > 0) {
                itemContainer.visibility = View.VISIBLE
                // With items the title area is 102dp tall; with an empty or missing array it is
                // 78dp.
                ui.bannerTitleArea.layoutParams.height = PuiUtil.dpToPx(102)
                // At most three entries are bound, one per fixed slot; any extra entries are
                // ignored.
                val maxLoop: Int = items.length().coerceAtMost(3)
                for (i in 0 until maxLoop) {
                    // bind item data
                    try {
                        // A non-object entry gives null here, which fails the non-null assignment;
                        // the catch below then skips just that slot.
                        val item: JSONObject = items.optJSONObject(i)
                        val itemUi: SoldOutProductItemBinding = itemArea[i]
                        // The module index is 1-based, so slot 0 is reported as 1. The sort order
                        // comes from the parent's PL2 value, or 0 if it is absent.
                        TrackingData.factory.build(item, item.optJSONObject("logData")).setSortOrder(json.optInt("PL2")).setModuleIndex(i + 1).attachTo(itemUi.root)

                        //item listener
                        itemUi.root.setOnClickListener(View.OnClickListener { v -> handleItemClick(item, v) })
                        val screenWidth: Int = ScreenInfo.shared().widthPx
                        // The square image side is the screen width minus 82dp, split three ways.
                        // For example, a 1080px screen where dpToPx(82) gives 246 yields (1080 -
                        // 246) / 3 = 278px.
                        val marginHorizontalPageApplied: Int = (screenWidth - PuiUtil.dpToPx(82)) / 3
                        itemUi.prdImg.layoutParams.height = marginHorizontalPageApplied
                        itemUi.prdImg.layoutParams.width = marginHorizontalPageApplied
                        itemUi.prdImg.setImageUrl(item.optString("imageUrl1"))
                        itemUi.title.text = item.optString("title1")

                        //price
                        bindPrice(itemUi, item)

                        //set visibility
                        itemUi.root.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        AppLog.logExceptionQuietly(e)
                    }
                }
            } else {
                itemContainer.visibility = View.GONE
                ui.bannerTitleArea.layoutParams.height = PuiUtil.dpToPx(78)
            }
        } else {
            ui.itemContainer.visibility = View.GONE
            ui.bannerTitleArea.layoutParams.height = PuiUtil.dpToPx(78)
        }
    }

    @Throws(IOException::class)
    fun bindPrice(itemUi: SoldOutProductItemBinding, item: JSONObject) {
        // Commas are stripped so the length counts the characters of the plain price. "1,234,567"
        // becomes "1234567", length 7, which picks 15dp; "12,345,678" gives 8 and 14dp; anything
        // shorter, including a missing price, gives 16dp.
        val textNum: String = item.optString("finalDscPrice")
        val strPriceOnly: StringBuilder = StringBuilder()
        for (j in 0 until textNum.length) {
            if (textNum.get(j) != ',') {
                strPriceOnly.append(textNum.get(j))
            }
        }

        val txtSize: Float
        txtSize = if (strPriceOnly.length >= 8) {
            14F //8자리 이상은 14
        } else if (strPriceOnly.length == 7) {
            15F //100만단위(7자리) 15
        } else {
            16F //(7자리 미만) 16
        }
        itemUi.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, txtSize)
        PuiUtil.bindPrice(itemUi.root, item)
    }
}
