/*
 * Wraps a ProductLikeDataSource, mapping its DTO results into domain models and keeping two cached
 * values, each behind its own mutex. updateOption stores the latest variations result, which
 * clearItems later reads back. setFlag fills or refreshes the option list that it returns. The
 * other calls pass results straight through, after either a mapping or JSON encoding.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.data.datasource.ProductLikeDataSource
import com.renvadex.productDetail.core.data.model.MaxDiscountSummaryMapper
import com.renvadex.productDetail.core.data.model.OptionsMapper
import com.renvadex.productDetail.core.data.model.OrderTrayResponse
import com.renvadex.productDetail.core.data.model.VariationsMapper
import com.renvadex.productDetail.core.domain.model.Options2
import com.renvadex.productDetail.core.domain.model.ProductVariations
import com.renvadex.productDetail.core.domain.repository.ProductDataSource
import com.renvadex.util.JsonConfigWithObjects
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class OptionRepositoryImpl(
    private val dataSource: ProductLikeDataSource
) : ProductDataSource {

    private val selectionMutex = Mutex()
    private var optionSelection: ProductVariations? = null

    /**
     * The mapped Result is returned unchanged, and caching the selection is only a side effect.
     */
    override suspend fun updateOption(productId: String, options: String): Result<ProductVariations> {
        return dataSource.fetchLike(productId, options).map { dto ->
            VariationsMapper.toVariations(dto)
        }.also { result ->
            selectionMutex.withLock {
                // A failed fetch stores null, so clearItems never returns a selection older
                // than the latest attempt.
                optionSelection = result.getOrNull()
            }
        }
    }

    override suspend fun updateItem(productId: String, message: String) =
        dataSource.setLike(productId, message).map { dto ->
            MaxDiscountSummaryMapper.toDomain(dto)
        }

    private val listMutex = Mutex()
    private var optionList: Options2? = null

    /**
     * With flag false and a list already cached, no request is made. Otherwise fetchCount runs,
     * and on failure getOrThrow throws, so the previously cached list stays in place.
     */
    override suspend fun setFlag(productId: String, flag: Boolean): Options2 {
        // Reuse the cached list unless it is missing or a refresh is requested
        if (optionList == null || flag) {
            dataSource.fetchCount(productId).map { dto ->
                OptionsMapper.toOptionList(dto)
            }.getOrThrow().also { result ->
                listMutex.withLock {
                    optionList = result
                }
            }
        }

        return listMutex.withLock {
            // The list cannot be null here, because either it was already cached or the fetch
            // above stored a value before this point.
            requireNotNull(optionList)
        }
    }

    override suspend fun removeItem(productId: String): Result<String> {
        // mapCatching turns an encoding exception into a failed Result instead of throwing it.
        return dataSource.fetchDetail(productId).mapCatching { response ->
            Json { JsonConfigWithObjects.instance.configure(this) }.encodeToString(OrderTrayResponse.serializer(), response)
        }
    }

    /**
     * Returns whatever the most recent updateOption stored, without changing it, and returns null
     * if updateOption has never been called.
     */
    override suspend fun clearItems(): ProductVariations? {
        return selectionMutex.withLock {
            optionSelection
        }
    }
}
