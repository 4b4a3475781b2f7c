/*
 * Exposes ProductApi.fetchProduct as a cold flow that makes the call on each collection and emits
 * its one result.
 */
package com.renvadex.mediatool.domain.repository

import com.renvadex.mediatool.domain.api.ProductApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlaySearchRepositoryImpl(
    private val searchApi: ProductApi
) : RequestRepository {
    override fun request(id: String): Flow<Any> = flow {
        emit(searchApi.fetchProduct(id))
    }
}
