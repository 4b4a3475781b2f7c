/*
 * Keeps product groups and their details in memory, loading details from a remote source on demand
 * and fetching variations from a separate like data source. The group list and the detail cache
 * each have their own mutex, so reads and writes of either are serialized across coroutines.
 * Details enter the cache either through a remote fetch or through an explicit update, which also
 * publishes the latest detail to a state flow.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.data.datasource.ProductGroupRemoteDataSource
import com.renvadex.productDetail.core.data.datasource.ProductLikeDataSource
import com.renvadex.productDetail.core.data.model.ProductDetailResponseMapper
import com.renvadex.productDetail.core.data.model.ProductGroupDetailMapper
import com.renvadex.productDetail.core.data.model.VariationsMapper
import com.renvadex.productDetail.core.domain.model.AppDetail
import com.renvadex.productDetail.core.domain.model.ProductGroup
import com.renvadex.productDetail.core.domain.model.ProductGroupDetail
import com.renvadex.productDetail.core.domain.model.ProductVariations
import com.renvadex.productDetail.core.domain.repository.ProductGroupRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class InMemoryProductGroupRepository(
    private val variationsDataSource: ProductLikeDataSource,
    private val remoteDataSource: ProductGroupRemoteDataSource,
) : ProductGroupRepository {
    private val productGroupsMutex = Mutex()
    private var productGroups: List<ProductGroup> = emptyList()

    private val detailMutex = Mutex()
    private val detailCache = mutableMapOf<ProductGroup, ProductGroupDetail>()
    private val detailState = MutableStateFlow<ProductGroupDetail?>(null)

    override suspend fun fetchGroups(): List<ProductGroup> {
        return productGroupsMutex.withLock {
            productGroups
        }
    }

    /**
     * Only a non-null detail is cached, but the state flow always takes the given value, so
     * passing null clears it without evicting any cached entry.
     */
    override suspend fun updateGroup(group: ProductGroup, detail: ProductGroupDetail?) {
        if (detail != null) {
            detailCache[group] = detail
        }

        detailState.update { detail }
    }

    override suspend fun findGroupDetail(appDetail: AppDetail, productId: String): ProductVariations {
        val json = ProductDetailResponseMapper.toOrderJson(appDetail).toString()
        // A failed fetch or a null mapping result both surface as IllegalStateException.
        return checkNotNull(variationsDataSource.fetchLike(productId, json).getOrNull()?.let { VariationsMapper.toVariations(it) })
    }

    override suspend fun saveGroups(groups: List<ProductGroup>) {
        productGroupsMutex.withLock {
            productGroups = groups
        }
    }

    override suspend fun getProductGroupDetail(
        group: ProductGroup,
        ignoreCache: Boolean,
        queryParam: String,
    ): ProductGroupDetail = detailMutex.withLock {
        // The cache is keyed by group equality, so equal groups share one entry; ignoreCache
        // forces a refetch that overwrites it.
        if (detailCache[group] == null || ignoreCache) {
            // The query string is appended verbatim, so it must carry its own separator.
            val url = group.groupProductDetailLink + queryParam
            // A remote failure is rethrown here before the cache is touched, leaving any earlier
            // entry intact.
            val resDto = remoteDataSource.fetchDetail(url).getOrThrow()
            val detail = ProductGroupDetailMapper.toDomain(resDto)
            detailCache[group] = detail
        }
        requireNotNull(detailCache[group])
    }
}
