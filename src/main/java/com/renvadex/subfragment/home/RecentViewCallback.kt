/*
 * Handles the server reply to the delete request sent by onDeleteSelectedClick. On resultCode
 * "200" it rebuilds the fragment's products from the reply's "data" array and renders them through
 * applyProducts. It then puts the header back into its non-edit state. Any other code, a null body
 * or a failure is only logged or ignored.
 */
package com.renvadex.subfragment.home

import android.view.View

import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.util.AppLog

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecentViewCallback(private val fragment: FavoriteAndRecentViewedProductFragment)
    : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        AppLog.error(fragment.logTag, t.message)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            val q = fragment
            val body: String? = response.body()
            if (body != null) {
                val jo = JSONObject(body)
                val resultYn = jo.optString("resultCode")
                if ("200" == resultYn) {

                    // For users who are not logged in, edit mode is cleared before applyProducts,
                    // so the observer recounts the new data and stores it in products.
                    if (!DataManager.getInstance().isLogin) {
                        // 비로그인의 경우
                        FavoriteAndRecentViewedProductFragment.editMode = false
                        q.allSelected = false
                    }
                    val logData = jo.optJSONObject("logData")
                    val pageId = logData?.optString("page_id") ?: "/recent_product"
                    q.products = CellUtil.buildFromSource(pageId, PuiUtil.filterBlocks(jo.optJSONArray("data")))
                    q.applyProducts(q.products)

                    // A reply with zero items hides the edit button, and any other count shows it.
                    q.binding.editItem.setVisibility(if (q.products.length() == 0) View.GONE else View.VISIBLE)

                    q.binding.viewZzim.setVisibility(View.VISIBLE)
                    q.binding.selectAll.setVisibility(View.GONE)
                    q.binding.selectDelete.setVisibility(View.GONE)
                    q.binding.editCancel.setVisibility(View.GONE)

                    // For logged-in users the flags are cleared only after rendering, because the
                    // observer's logged-in branch does not check editMode.
                    if (DataManager.getInstance().isLogin) {
                        // 로그인의 경우 (삭제 성공할 경우)
                        FavoriteAndRecentViewedProductFragment.editMode = false
                        q.allSelected = false
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(fragment.logTag, e)
        }
    }
}
