/*
 * Builds and binds a basic product grid cell that also shows promotion flags. createListCell
 * inflates the layout, sizes the image from the screen width and wires a root click that opens
 * linkUrl1 from the CellCreator.CellTag held in the root's tag. updateListCell hands margins,
 * image and related fields to PuiUtil and the promotionFlags array to CellUtil.renderTagsSimple.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.ProductGridBasicBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.view.TagViewGroup
import org.json.JSONObject

abstract class PromotionFlagCell {

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = ProductGridBasicBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )

            binding.prdImg.setDefaultImageResId(DrawableIds.thum_default)

            binding.root.setOnClickListener { v ->
                try {
                    ClickTracker.attach(v)
                    // A root without a CellTag in its tag opens nothing; only ClickTracker.attach
                    // has run.
                    if (v.tag is CellCreator.CellTag) {
                        val data = (v.tag as CellCreator.CellTag).data
                        HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
                    }
                } catch (e: Exception) {
                    AppLog.logger.logThrowable(e)
                }
            }

            // Height is 152/360 of the width: a 1080 px screen gives 1080 × 152 / 360 = 456 px, or
            // 228 px from the halved width of 540 when isDebugEnabled is true.
            binding.prdImg.layoutParams.height = ((if (Mobile11stApplication.isDebugEnabled) ScreenInfo.shared().widthPx / 2 else ScreenInfo.shared().widthPx) * 152f / 360f).toInt()

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            // Nothing here catches exceptions, so a failure in any of these calls propagates to
            // the caller.
            PuiUtil.bindLayoutMargins(context, view, json)

            PuiUtil.bindProductImage(context, view, json)

            PuiUtil.bindRelatesWithBenefits(context, view, json)

            CellUtil.renderTagsSimple(
                view.findViewById<TagViewGroup>(ViewIds.promotion_flag),
                json.optJSONArray("promotionFlags"),
                true,
                0
            )
        }
    }
}
