/*
 * Builds the gift-packaging section state from the selected package code and the product's
 * freePackageType. Titles fall back to "" when data is missing. The two checked flags compare the
 * selected code with each option's code.
 */
package com.renvadex.productDetail.feature.orderdrawer.state

import com.renvadex.productDetail.core.domain.model.AppDetailData

data class OrderPackageUiState(
    val packageTitle: String,
    val giftPackageTitle: String,
    val packageWithTitle: String,
    val isCheckedGiftPackage: Boolean,
    val isCheckedPackageWith: Boolean,
    val onEvent: (NavigationAction) -> Unit
) {
    companion object OrderPackageUiStateFactory {
        fun create(
            freeGiftPackageType: String,
            appDetailData: AppDetailData,
            onEvent: (NavigationAction) -> Unit
        ): OrderPackageUiState{
            val packageInfo = appDetailData.appDetail.freePackageType

            return OrderPackageUiState(
                packageTitle = packageInfo?.title ?: "",
                giftPackageTitle = packageInfo?.type1?.title ?: "",
                packageWithTitle = packageInfo?.type2?.title ?: "",
                isCheckedGiftPackage = freeGiftPackageType == packageInfo?.type1?.code,
                isCheckedPackageWith = freeGiftPackageType == packageInfo?.type2?.code,
                onEvent = onEvent
            )
        }
    }
}
