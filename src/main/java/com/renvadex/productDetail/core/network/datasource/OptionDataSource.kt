package com.renvadex.productDetail.core.network.datasource

import com.renvadex.productDetail.core.network.model.NetworkMaxDiscount
import com.renvadex.productDetail.core.network.model.NetworkMaxDiscountSummary
import com.renvadex.productDetail.core.network.model.NetworkOptions
import com.renvadex.productDetail.core.network.model.NetworkOrderTray
import com.renvadex.productDetail.core.network.model.NetworkVariations

interface OptionDataSource {
    suspend fun fetchOptionSelectionData(url: String, postData: String): Result<NetworkVariations>

    suspend fun fetchMaxDiscountPriceData(url: String, postData: String): Result<NetworkMaxDiscount>

    suspend fun fetchMaxDiscountSummaryData(url: String, postData: String): Result<NetworkMaxDiscountSummary>

    suspend fun fetchOptionListData(url: String): Result<NetworkOptions>

    suspend fun fetchOrderTray(url: String): Result<NetworkOrderTray>
}
