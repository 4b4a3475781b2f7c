/*
 * Builds and rebinds a grid cell showing a tall product image with title, price and an optional
 * brand row. The cell is two columns on phones and four on tablets. createListCell inflates the
 * layout, sizes the image and wires the product and brand touch areas. updateListCell then puts
 * one CellTag holding the JSON on both touch areas, and the click handlers read that tag to open
 * "linkUrl1" or "linkUrl2". Until updateListCell has run, the tags are unset and a tap returns
 * without doing anything.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.LongImageStoreBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class GridLongImgStoreCell {
    class GridLongImgStoreHelper {
        companion object {

            /**
             * Computes the column width from the application's pixel sizes with integer math. For
             * example, on a phone with widthPx 1080, dp16 48 and dp8 24, the width is 1080 - (96 +
             * 24) = 960, and 960 / 2 = 480.
             */
            fun getCellWidth():Int {
                val defaultPadding = Mobile11stApplication.dp16
                val pixelPadding = Mobile11stApplication.dp8
                var cellWidth =ScreenInfo.shared().widthPx - ((defaultPadding * 2) + (if (Mobile11stApplication.isTablet) 3 * pixelPadding else 1 * pixelPadding))
                return  cellWidth / if (Mobile11stApplication.isTablet) 4 else 2
            }

            // 화면 밀도로 여백을 계산한 셀 너비 (제목 줄바꿈용)
            fun getTitleWidth(context: Context): Int {
                val screenWidth = ScreenInfo.shared().widthPx
                val defaultPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics)
                val pixelPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics)
                val columns = if (Mobile11stApplication.isTablet) 4 else 2
                // There are columns - 1 gaps between columns, which matches the 1 or 3 gaps in
                // getCellWidth. Here the math is in floats and truncated once, so the result can
                // differ from getCellWidth by a pixel.
                return ((screenWidth - defaultPadding * 2 - pixelPadding * (columns - 1)) / columns).toInt()
            }
        }

        /**
         * Sets the image height to 200/160, that is 1.25 times the column width, so a 480 px
         * column gives 600 px. A view without layoutParams throws into the catch and keeps its
         * height.
         */
        private fun applyCellHeight(view: View)
        {
            try {
                val layoutParams = view.layoutParams
                val heightRatio = 200.0f / 160.0f
                layoutParams.height  = (getCellWidth() * heightRatio).toInt()
            } catch (e: java.lang.Exception) {
                AppLog.e("CellPuiProductGridLongImgStore", e)
            }
        }

        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?
        ): View {

            val binding = LongImageStoreBinding.inflate(LayoutInflater.from(context), null,false)
            // Each touch area opens a different link, and both read their data from the tag set in
            // updateListCell.
            binding.productTouchView.setOnClickListener { v -> onLinkUrl1Click(v) }
            binding.brandTouchView.setOnClickListener { v -> onLinkUrl2Click(v) }
            applyCellHeight(binding.prdImg)
            return binding.root
        }

        /**
         * Logs the click before reading the tag, so a tap on an unbound cell is still recorded.
         */
        private fun onLinkUrl1Click(view: View) {
            try {
                ClickTracker.logClick(view)
                val tag = view.tag as? CellTag
                        ?: return
                val linkUrl = tag.data.optString("linkUrl1")
                HbComponentManager.getInstance().openAppLink(linkUrl)
            } catch (e: java.lang.Exception) {
                AppLog.e("CellPuiProductGridLongImgStore", e)
            }
        }

        /**
         * Logs a "*store" event only after a tag is found, so unbound taps go unrecorded here.
         */
        private fun onLinkUrl2Click(view: View) {
            try {
                val tag = view.tag as? CellTag ?: return
                ClickTracker.logEvent(view,  TrackingLog( tag, "*store"))
                val linkUrl = tag.data.optString("linkUrl2")
                HbComponentManager.getInstance().openAppLink(linkUrl)
            } catch (e: java.lang.Exception) {
                AppLog.e("CellPuiProductGridLongImgStore", e)
            }
        }

        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int
        ){
            try {
                val binding = LongImageStoreBinding.bind(view)
                // A fresh CellTag is made on every bind with zero placeholders, and both touch
                // areas share it, so both links come from the same data.
                val tag = CellTag( view, data, 0,  0, 0, 0, 0 )
                binding.productTouchView.tag = tag
                binding.brandTouchView.tag = tag
                PuiUtil.bindProductImage(context, view, data)
                PuiUtil.bindLayoutMargins(context, view, data)
                val productName = data.optString("title1")
                binding.title.text = productName
                // Wraps the title to the computed column width, because the view may not be
                // measured yet when it is bound.
                DisplayUtil.wrapTextLines(binding.title, getTitleWidth(context))
                binding.title.visibility = View.VISIBLE
                binding.finalPrice.text = data.optString("finalDscPrice")
                binding.finalPrice.visibility = View.VISIBLE
                // isNull is checked first because optString returns the text "null" for a JSON
                // null. With that check, a null or empty title2 hides the whole brand row.
                val brandName = if (data.isNull("title2")) "" else data.optString("title2")
                if (brandName.isNotEmpty()) {
                    binding.tvBrandName.text = brandName
                    binding.brandTouchView.visibility = View.VISIBLE
                } else {
                    binding.brandTouchView.visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
                AppLog.e("CellPuiProductGridLongImgStore", e)
            }
        }

    }
    companion object {
        /**
         * A single helper instance, stateless apart from the views it is given, serves every cell
         * created through the static methods.
         */
        private val helper: GridLongImgStoreHelper = GridLongImgStoreHelper()

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellClickListener?): View {
            return helper.createListCell(context, json, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, json, view, position)
        }
    }
}
