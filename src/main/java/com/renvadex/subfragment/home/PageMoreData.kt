/*
 * Loads the next page of block data for a paging list. requestMore picks the URL: the nextDataUrl
 * from logData for the PUI_FUNCTION_PAGING group, or else the pager title template with {{page}}
 * filled in. It then runs one coroutine at a time, kept in requestJob. fetchPageFromNetwork wraps
 * a Retrofit request in deferredAwait; MoreDataCallback sends a single Success or Failure into the
 * channel and closes it. dispatchResult turns the response data into blocks and, for template
 * paging only, updates pagerState.loaded and startPage.
 */
package com.renvadex.subfragment.home

import com.renvadex.cell.CellTypeEnum
import com.renvadex.cell.PuiUtil
import com.renvadex.fragment.PagerState2
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.AppLog
import com.renvadex.util.deferredAwait
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Item `data` 더 가져오기
 */
class PageMoreData {
    companion object {
        private val TAG = javaClass.simpleName
    }

    /**
     * Putting the creation time into logTag keeps log lines from separate instances apart.
     */
    private val createdAt = System.currentTimeMillis()
    private val logTag = "[$TAG $createdAt]"
    /**
     * This is the load in flight; requestMore does nothing while it is active.
     */
    private var requestJob: Job? = null

    /**
     * With no job this does nothing, and a job that has already finished is cleared without being
     * cancelled.
     */
    fun cancelRequest() {
        requestJob?.let { job ->
            if (job.isActive) job.cancel()
            requestJob = null
        }
    }

    /**
     * The URL is returned only for the paging group with a non-empty nextDataUrl; any other
     * groupName gives null even when a URL is present.
     */
    fun getNextDataUrl(logData: JSONObject?): String? {
        val groupName = logData?.optString("groupName")
        val nextDataUrl = logData?.optString("nextDataUrl")
        return if (CellTypeEnum.PUI_FUNCTION_PAGING.groupName == groupName) {
            if (nextDataUrl.isNullOrEmpty()) {
                return null
            }
            nextDataUrl
        } else {
            null
        }
    }

    private fun dispatchResult(
        result: ApiResult,
        isCaching: Boolean,
        headerData: JSONObject?,
        logData: JSONObject?,
        pagerState: PagerState2,
        callback: (ApiResult) -> Unit
    ) {
        try {
            when (result) {
                is ApiResult.Loading -> callback(result)
                is ApiResult.Success -> {
                    val resJson = result.resJson
                    val resData = result.resData
                    if (isCaching) {
                        // Only the exact string "Y" keeps loaded true; any other value stops
                        // further template requests.
                        pagerState.loaded = resJson?.optString("isMore").equals("Y")
                        // startPage is left unchanged only when resJson is null. When "page" is
                        // missing, optInt gives 0, so startPage becomes 0 here and is raised to 1
                        // after the callback.
                        pagerState.startPage = resJson?.optInt("page") ?: pagerState.startPage
                    }
                    var puiData: JSONArray? = null
                    // Paging by nextDataUrl builds blocks together with headerData, while template
                    // paging only filters the blocks.
                    if (getNextDataUrl(logData) != null) {
                        resData?.let { puiData = PuiUtil.buildBlockList(it, headerData) }
                    } else {
                        resData?.let { puiData = PuiUtil.filterBlocks(it) }
                    }
                    // puiData stays null when the response had no data.
                    callback(result.copy(puiData = puiData))
                    if (isCaching && resJson?.has("page") != true) {
                        // This runs after the callback, so the callback sees the page from the
                        // response. A reported page is kept as is, so page 3 is stored and the
                        // next request asks for page 4.
                        pagerState.startPage += 1
                    }
                }
                is ApiResult.Failure -> callback(result)
            }
        } catch (e: Exception) {
            // Exceptions, including any thrown by the callback, are logged and not passed on.
            AppLog.w(logTag, e)
        }
    }

    /**
     * `PUI_FUNCTION_PAGING`의 `nextDataUrl` 또는 페이지 단위 url 을 이용하여
     * 데이터 더 가져오기
     */
    fun requestMore(
        scope: CoroutineScope,
        headerData: JSONObject?,
        logData: JSONObject?,
        pagerState: PagerState2,
        callback: (ApiResult) -> Unit
    ) {
        // While a request is running, repeated calls are ignored so that no duplicate load starts.
        val job = requestJob
        if (job != null && job.isActive) {
            return
        }
        if (logData == null) {
            return
        }
        var nextDataUrl = getNextDataUrl(logData)
        var isCaching = false
        if (nextDataUrl.isNullOrEmpty()) {
            // For example, a title ending in "?page={{page}}" with startPage 2 requests page=3. A
            // null title, or loaded being false, gives "" and nothing is requested.
            var url: String = if (pagerState.loaded) {
                pagerState.title?.replace("{{page}}", (pagerState.startPage + 1).toString()) ?: ""
            } else {
                ""
            }
            nextDataUrl = url
            // isCaching marks template paging, and only in that case does dispatchResult update
            // pagerState.
            isCaching = true
        }
        if (nextDataUrl.isNotEmpty()) { // 더 가져올 페이지
            requestJob = scope.launch {
                val result = fetchPageFromNetwork(nextDataUrl)
                dispatchResult(result, isCaching, headerData, logData, pagerState, callback)
            }
        }
    }

    private suspend fun fetchPageFromNetwork(url: String): ApiResult {
        // This holds the Retrofit Call created inside the block so that the cancellation handler
        // can reach it.
        val ref = Ref.ObjectRef<Call<String>?>()
        return try {
            ApiResult.Loading.deferredAwait {
                ref.element = ApiCalls.request(url, -1, true, MoreDataCallback(this@PageMoreData, this))
            } as ApiResult
        } catch (e: CancellationException) {
            ref.element?.let {
                if (!it.isCanceled) {
                    it.cancel()
                }
            }
            throw e
        } catch (e: Exception) {
            // Any other error becomes a Failure with no call attached.
            ApiResult.Failure(null, e)
        }
    }

    /**
     * Each callback sends exactly one result and then closes the channel, which ends the wait in
     * fetchPageFromNetwork.
     */
    private class MoreDataCallback(private val data: PageMoreData, private val channel: ProducerScope<Any?>) : Callback<String> {
        override fun onFailure(call: Call<String>, error: Throwable) {
            channel.trySend(ApiResult.Failure(call, error))
            channel.close()
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            var resJson: JSONObject? = null
            try {
                // A body that cannot be parsed is logged; resJson stays null and a Success with
                // null fields is still sent.
                val json: String? = response.body()
                if (json != null) {
                    resJson = JSONObject(json)
                }
            } catch (e: Exception) {
                AppLog.w(data.logTag, e)
            }
            var resData: JSONArray? = null
            resJson?.optJSONArray("data")?.let {
                // An empty data array is treated as no data, so resData stays null.
                if (it.length() >= 1) {
                    resData = it
                }
            }
            // pageId is null when the response or its logData object is missing.
            val pageId = resJson?.optJSONObject("logData")?.optString("page_id")
            channel.trySend(ApiResult.Success(resJson, resData, null, pageId))
            channel.close()
        }
    }
}
