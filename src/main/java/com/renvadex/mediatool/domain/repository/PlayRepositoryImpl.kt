/*
 * Routes reads to infoApi and uploads to writeApi, each wrapped in a cold flow that calls the API
 * only when collected and emits its single result.
 */
package com.renvadex.mediatool.domain.repository

import com.renvadex.mediatool.domain.api.MediaToolApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody

class PlayRepositoryImpl(
    private val infoApi: MediaToolApi,
    private val writeApi: MediaToolApi
) : MediaRepository {
    override fun submit(id: String, items: List<*>): Flow<Any> = flow {
        // Entries that are not MultipartBody.Part are dropped; if none match, an empty list is
        // sent.
        emit(writeApi.uploadMedia(id, items.filterIsInstance<MultipartBody.Part>()))
    }

    override fun fetch(id: String): Flow<Any> = flow {
        emit(infoApi.fetchPlay(id))
    }

    override fun update(id: String, items: List<*>): Flow<Any> = flow {
        emit(writeApi.uploadMultipart(id, items.filterIsInstance<MultipartBody.Part>()))
    }

    override fun fetchFiltered(id: String, playNo: String): Flow<Any> = flow {
        emit(infoApi.fetchPlayByNo(id, playNo))
    }
}
