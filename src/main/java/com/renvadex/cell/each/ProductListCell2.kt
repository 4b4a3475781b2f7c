/*
 * Builds and binds a horizontally scrolled product card. createListCell inflates the card once and
 * sizes its product image in proportion to the screen width. updateListCell rebinds that same view
 * for each JSON item, showing either a "more" panel or the product panel depending on the item's
 * type. A recycled view must always pass through updateListCell, which resets both panel
 * visibilities.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductScrollCardBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.util.StringUtil
import java.util.Objects
import org.json.JSONObject

abstract class ProductListCell2 {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
            val pHolder = ProductScrollCardBinding.inflate(LayoutInflater.from(context), null, false)
            val cell = pHolder.root
            // The CellTag holding this item's data is stored on the root, and its minHeight is set
            // to 10 before it is attached.
            val tag = CellTag(Objects.requireNonNull(pHolder.root), data, 0, 0, 0, 0, 0)
            tag.minHeight = 10
            cell.tag = tag

            val screenInfo = ScreenInfo.shared()
            val deviceW = screenInfo.widthPx.toFloat()
            val mockItemW = 296f
            val mockImageH = 148f
            val mockDeviceW = 360f
            val layoutParams = pHolder.prdImg.layoutParams
            // 신규 by세로 view width, height 조절
            val scellWidth = deviceW * mockItemW / mockDeviceW // 실제 셀의 폭 (픽셀)
            layoutParams.width = scellWidth.toInt()
            val pImgHeight = deviceW * mockImageH / mockDeviceW // 실제 productImg의 높이 (픽셀)
            layoutParams.height = pImgHeight.toInt()

            return pHolder.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, v: View, pos: Int) {
            // layout margin
            PuiUtil.bindLayoutMargins(context, v, data)
            val pHolder = ProductScrollCardBinding.bind(v)

            val isMore = StringUtil.isNotEmpty(data.optString("type"))
            // The "more" panel is chosen only when type equals "more", ignoring case; an empty,
            // missing or different type falls through to the product panel.
            if (isMore && data.optString("type").equals("more", ignoreCase = true)) {
                pHolder.moreLayout.visibility = View.VISIBLE
                pHolder.productLayout.visibility = View.GONE
                val moreTextView = pHolder.moreLayout.findViewById<TextView>(ViewIds.title1)
                moreTextView.text = data.optString("title1")
            } else {
                pHolder.productLayout.visibility = View.VISIBLE
                pHolder.moreLayout.visibility = View.GONE

                PuiUtil.bindProductImage(context, v, data)

                // soldout
                val soldOutView = pHolder.soldOutView
                // The sold-out overlay shows only for the exact string "Y"; a missing key yields
                // an empty string and hides it.
                soldOutView.visibility = if (data.optString("soldOutYn") == "Y") View.VISIBLE else View.GONE

                // common part
                PuiUtil.bindCommonOnly(context, v, data)
            }
        }
    }
}
