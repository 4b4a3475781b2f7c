/*
 * Saves the given product groups through the repository and suspends until saveGroups returns.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.core.domain.model.ProductGroup
import com.renvadex.productDetail.core.domain.repository.ProductGroupRepository

suspend fun openProductGroupDetail(repository: ProductGroupRepository, groups: List<ProductGroup>) {
    repository.saveGroups(groups)
}
