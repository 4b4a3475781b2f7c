/*
 * Binds a mart product grid cell from a JSON object. createListCell only inflates the layout.
 * updateListCell returns early when CellUtil.isCellLayoutDuplicated reports true or the data is
 * null. Otherwise it applies margins and tracking data, then runs each ProductCellBinder step
 * inside its own runCatching, so one failing part does not block the others. The rank badge, row
 * click and tagCellLayout run outside runCatching. A throw there is logged and skips
 * tagCellLayout, which is called last.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductGridMartBasicBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

/** Mart Basic ProductGrid (마트 전용) */
abstract class MartBasicProductGridCell {

    companion object {

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun createListCell(
            activity: Context,
            cellData: JSONObject,
            cellClickListener: CellCreator.CellClickListener?
        ): View {
            val binding = CellPuiProductGridMartBasicBinding.inflate(LayoutInflater.from(activity))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(
            activity: Context,
            cellData: JSONObject?,
            cellView: View,
            index: Int
        ) {
            try {
                // The duplicate check runs before the null check, so it receives cellData even
                // when it is null.
                if (CellUtil.isCellLayoutDuplicated(cellView, cellData)) {
                    return
                } else if (cellData == null) {
                    return
                }
                PuiUtil.bindLayoutMargins(activity, cellView, cellData)
                TrackingData.Factory.create(
                    cellData,
                    cellData.optJSONObject("logData")
                ).attachTo(cellView)
                val binding = CellPuiProductGridMartBasicBinding.bind(cellView)
                // runCatching discards failures without logging, so a failed part simply stays as
                // it was.
                runCatching { ProductCellBinder.bindDelivery(binding, cellData) }
                runCatching { ProductCellBinder.bindImage(binding, cellData) }
                runCatching { ProductCellBinder.bindEmptyInfo(binding, cellData) }
                runCatching { ProductCellBinder.bindAdBadge(binding, cellData) }
                runCatching { ProductCellBinder.bindBadgeImage(binding, cellData) }
                runCatching { ProductCellBinder.bindVideo(binding, cellData, cellView) }
                runCatching { ProductCellBinder.bindProductName(binding, cellData) }
                runCatching {
                    PuiUtil.bindMonthlyInfoOptional(
                        binding.root,
                        cellData.optJSONObject("lowestPriceInfo"),
                        false
                    )
                }
                runCatching { ProductCellBinder.bindDiscountPrice(binding, cellData) }
                runCatching { ProductCellBinder.bindMaxDiscount(binding, cellData) }
                runCatching { ProductCellBinder.bindUnitPrice(binding, cellData) }
                runCatching { ProductCellBinder.bindReview(binding, cellData) }
                runCatching { ProductCellBinder.bindExtraInfo(binding, cellData) }
                // The badge is the first promotionFlags entry, or null when the array is missing
                // or that entry is not an object. This block is not wrapped in runCatching.
                run {
                    val rankInfo = cellData.optJSONObject("rankInfo")
                    val flags = cellData.optJSONArray("promotionFlags")
                    val badge = flags?.optJSONObject(0)
                    val timer = cellData.optJSONObject("timer")
                    binding.rankBadge.bind(rankInfo, badge, timer)
                }
                ProductCellBinder.bindRowClick(binding, cellData)
                // Reached only when every step before it completed without throwing.
                CellUtil.tagCellLayout(cellView, cellData)
            } catch (e: Exception) {
                AppLog.logException("ProductGrid_Mart_Basic", e)
            }
        }
    }
}
