/*
 * Suspending helper that saves the given product groups through the repository and does nothing
 * else.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.core.domain.model.ProductGroup
import com.renvadex.productDetail.core.domain.repository.ProductGroupRepository

suspend fun saveProductGroups(repository: ProductGroupRepository, groups: List<ProductGroup>) {
    repository.saveGroups(groups)
}
