package com.renvadex.cell.each

import android.view.View
import com.renvadex.databinding.CellPuiBillboardFashionbeautyBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import org.json.JSONObject

class CellPuiBillboardFashionBeauty {
    companion object {
        private suspend fun showTooltip(
            newTooltipJsonData: JSONObject,
            cellPuiBillboardCellFashionbeautyBinding: CellPuiBillboardFashionbeautyBinding,
            currentTabIndex: Int,
            infoText: String
        ) {
            // Tab 0 reads the beauty counter; every other tab index reads the fashion counter.
            val tooltipShownCount = when(currentTabIndex) {
                0 -> getPreferencesRepository().getUserPreferencesFlow().first().getBeautyTooltipShownCount()
                else -> getPreferencesRepository().getUserPreferencesFlow().first().getFashionTooltipShownCount()
            }

            // A missing tooltipShowCount allows one display. The counter is bumped before showing,
            // so each display uses up one. An empty infoText never shows.
            if (newTooltipJsonData.optInt("tooltipShowCount", 1) > tooltipShownCount && infoText.isNotEmpty()) {
                when(currentTabIndex) {
                    0 -> getPreferencesRepository().incrementBeautyTooltipShownCount()
                    else -> getPreferencesRepository().incrementFashionTooltipShownCount()
                }

                // Angle용 이미지
                cellPuiBillboardCellFashionbeautyBinding.angleOneImage.visibility =
                    if (currentTabIndex == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                cellPuiBillboardCellFashionbeautyBinding.angleTwoImage.visibility =
                    if (currentTabIndex == 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                cellPuiBillboardCellFashionbeautyBinding.tooltipBalloon.visibility = View.VISIBLE
                cellPuiBillboardCellFashionbeautyBinding.tooltipText.text = infoText
            } else {
                hideTooltip(cellPuiBillboardCellFashionbeautyBinding)
            }

            // This wait and the final hide run even when nothing was shown. Seconds become
            // milliseconds, so the default 5 gives 5000 ms.
            delay(newTooltipJsonData.optInt("tooltipShowDuration", 5) * 1000L)
            hideTooltip(cellPuiBillboardCellFashionbeautyBinding)
        }
    }
}
