/*
 * Declares product-group access: fetching the group list, resolving a product's variations within
 * an app detail, and loading one group's detail. It also saves or updates stored groups, and every
 * method suspends.
 */
package com.renvadex.productDetail.core.domain.repository

import com.renvadex.productDetail.core.domain.model.AppDetail
import com.renvadex.productDetail.core.domain.model.ProductGroup
import com.renvadex.productDetail.core.domain.model.ProductGroupDetail
import com.renvadex.productDetail.core.domain.model.ProductVariations

interface ProductGroupRepository {
    suspend fun fetchGroups(): List<ProductGroup>

    suspend fun findGroupDetail(appDetail: AppDetail, productId: String): ProductVariations

    /**
     * ignoreCache defaults to false and queryParam to an empty string, so callers may pass only
     * the group.
     */
    suspend fun getProductGroupDetail(group: ProductGroup, ignoreCache: Boolean = false, queryParam: String = ""): ProductGroupDetail

    suspend fun saveGroups(groups: List<ProductGroup>)

    suspend fun updateGroup(group: ProductGroup, detail: ProductGroupDetail?)
}
