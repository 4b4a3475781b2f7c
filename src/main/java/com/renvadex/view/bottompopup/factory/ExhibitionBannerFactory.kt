/*
 * Chooses how an exhibition banner bottom sheet is built from a viewType string. It sets the
 * sheet's corner radius (16dp for scroll, 12dp for video) and hands the block JSON to the matching
 * builder, using the scroll builder for any other type.
 */
package com.renvadex.view.bottompopup.factory

import android.view.View
import com.renvadex.cell.PuiUtil
import com.renvadex.view.bottompopup.ExhibitionBannerBottomSheet
import org.json.JSONObject

class ExhibitionBannerFactory(val popup : ExhibitionBannerBottomSheet) {

    fun createView(popup: ExhibitionBannerBottomSheet, viewType: String, blockData: JSONObject): View {

        when (viewType) {
            "ExhibitionBanner_OverflowScroll" -> {
                popup.setCornerRadius(PuiUtil.dpToPx(16).toFloat())
                // 오버플로우 스크롤 배너 형태
                return OverflowScrollFactory(popup, blockData).createView()
            }
            "ExhibitionBanner_OverflowVideo" -> {
                popup.setCornerRadius(PuiUtil.dpToPx(12).toFloat())
                // 오버플로우 동영상 배너 형태
                return OverflowVideoFactory(popup, blockData).createView()
            }
            else -> return OverflowScrollFactory(popup, blockData).createView()
        }


    }

    /**
     * Shared base that holds the sheet and the block JSON each builder reads.
     */
    abstract class PopupBlockFactoryBase(val popup: ExhibitionBannerBottomSheet, val block: JSONObject)

}
