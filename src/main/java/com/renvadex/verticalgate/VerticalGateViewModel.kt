/*
 * Loads the gate's banner items from the API and publishes them as LiveData for the view.
 * loadItems starts at most one job at a time. The callback turns the response body's "data" array
 * into numbered JSON items, or into an empty list on any failure.
 */
package com.renvadex.verticalgate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.AppLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 세로형 인트로 데이터 처리 담당(api, json 목록 변경)
 */
class VerticalGateViewModel : ViewModel() {

	private val tag = "VerticalGateViewModel"

	private val items = MutableLiveData<List<JSONObject>>()

	private var loadJob: Job? = null

	fun getItems(): LiveData<List<JSONObject>> = items

	fun loadItems(bannerGrpNo: String) {
		// A second call while the job is still active is ignored.
		if (loadJob?.isActive == true) return
		loadJob =  viewModelScope.launch {
			ApiCalls.requestItems(bannerGrpNo, 1, true, VerticalGateLoadCallback(this@VerticalGateViewModel))
		}
	}

	fun cancelLoad() {
		loadJob?.cancel()
	}

	override fun onCleared() {
		super.onCleared()
		cancelLoad()
	}

	// items json 추출
	private fun parseItems(imageItemsArray: JSONArray): List<JSONObject> {
		// Each item is changed in place: PL1 is always 1 and PL2 is its position, so three items
		// get PL2 values 1, 2 and 3.
		return (0 until imageItemsArray.length()).map {
			imageItemsArray.getJSONObject(it).apply {
				put("PL1", 1)
				put("PL2", it + 1) // 1부터 시작
			}
		}
	}

	private class VerticalGateLoadCallback(private val model: VerticalGateViewModel) : Callback<String> {

		override fun onFailure(call: Call<String>, e: Throwable) {
			AppLog.logger.logError(model.tag, "API call onFailure: ${e.message}")
			model.items.value = emptyList()
		}

		override fun onResponse(call: Call<String>, response: Response<String>) {
			// A missing body, invalid JSON or a missing data array all end as an empty list, the
			// same as a failed call.
			val itemList = runCatching {
				// body는 String으로 처리함
				(response.body() as String?)
					?.let(::JSONObject)
					?.optJSONArray("data")
					?.let(model::parseItems)
			}.getOrNull() ?: emptyList()
			model.items.value = itemList
		}
	}
}
