/*
 * Converts a product's used-grade info into the state for its grade row, or returns null when
 * there is nothing to show so the caller can leave the row out.
 */
package com.renvadex.productDetail.cell.usedgrade

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.UsedProductGradeInfo
import com.renvadex.productDetail.core.ui.compose.util.ColorUtils2

/*
* @file UsedGradeStateMapper.kt
* 리오퍼상품_상태UI Mapper
* AppDetailData를 UsedGradeUiState로 변환
*/
object UsedGradeStateMapper {
    private const val DEFAULT_TITLE_COLOR = "#5274FF"

    fun map(appDetailData: AppDetailData): UsedGradeUiState? {
        val usedProductGradeInfo = appDetailData.appDetail.usedProductGradeInfo ?: return null
        return map(usedProductGradeInfo)
    }

    fun map(usedProductGradeInfo: UsedProductGradeInfo): UsedGradeUiState? {
        val title = usedProductGradeInfo.grade.orEmpty()
        val description = usedProductGradeInfo.description.orEmpty()
        // A grade alone or a description alone is enough to build the row; only when both are null
        // or empty is the row skipped.
        if (title.isEmpty() && description.isEmpty()) return null

        return  UsedGradeUiState(
            title = title,
            titleColor = ColorUtils2.colorOrDefault(usedProductGradeInfo.color, DEFAULT_TITLE_COLOR),
            description = description,
            showChevron = usedProductGradeInfo.link != null
        )
    }
}
