/*
 * Bundles an AppDetail with its market and group context and derives yes/no checks from its
 * fields, where each flag counts only when it is exactly "Y".
 */
package com.renvadex.productDetail.core.domain.model

import com.renvadex.productDetail.MarketType

data class AppDetailData(
    val appDetail: AppDetail,
    val marketType: MarketType,
    val isGroupDetail: Boolean
) {
    fun isAvailable(): Boolean = appDetail.disabledFlag == "Y"
    fun isUnavailable(): Boolean = appDetail.bcktExYn == "Y"
    fun isGroupOrderable(): Boolean = isGroupOnly() && !isFlagK()
    /**
     * This is false when any link in the chain is null.
     */
    fun hasNotice(): Boolean = appDetail.optionInfo?.apiInfo?.apiUrl?.isNotEmpty() == true
    fun isGroupOnly(): Boolean = appDetail.optDrawerYn == "Y"
    fun isFlagK(): Boolean = appDetail.liteVersion == "Y"
}
