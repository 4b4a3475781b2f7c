/*
 * Shows a row of recommended ad products. createView inflates the layout and wires the help
 * button. bindView renders ad items already present in the cell data, fetches them from
 * adIntegratedUrl when they are absent, and otherwise hides the row. Each bind stores the data
 * under the root_layout tag key. The callback compares that tag by identity with the JSON it was
 * created for, so a response that arrives after the view was rebound to other data is dropped.
 * Both the embedded and the fetched path render through ProductUtils.bindHighlightRow with the
 * same fixed title.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.util.AppLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal abstract class SnapshotAdHotClickCell {
    companion object {
        @JvmStatic
        fun createView(
            context: Context,
            json: JSONObject,
            data: Any,
            listener: CellCreator.CellClickListener
        ): View {
            val view = LayoutInflater.from(context)
                .inflate(LayoutIds.pcell_cell_snapshot_ad_hotclick, null)

            try {
                // A failure here, such as btn_ad not being an ImageButton, is only logged; the
                // view is still returned.
                ProductUtils.setHelpButtonClick(view.findViewById<View>(ViewIds.btn_ad) as ImageButton)
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
            return view
        }

        @JvmStatic
        fun bindView(
            context: Context,
            json: JSONObject,
            data: Any,
            view: View,
            pos: Int,
            listener: CellCreator.CellClickListener
        ) {
            try {
                // The tag is set before the type check, so any rebind, even with non-JSON data,
                // makes a pending callback for older data ignore its result.
                view.setTag(ViewIds.root_layout, data)
                // Non-JSON data returns without touching visibility, so the row keeps its previous
                // state.
                val dataJson = data as? JSONObject ?: return
                val adIntegratedUrl = dataJson.optString("adIntegratedUrl")
                val adJson = dataJson.optJSONObject("adItems")?.optJSONObject("hotClickRecommend")
                // A request is made only when no embedded item exists and a URL is present;
                // embedded items always take priority over fetching.
                if (adJson == null && adIntegratedUrl.isNotEmpty()) {
                    ApiCalls.startCall(
                        adIntegratedUrl,
                        -1,
                        true,
                        SnapshotAdHotClickCallback(
                            view.findViewById(ViewIds.root_layout), dataJson, view
                        )
                    )
                } else if (adJson != null) {
                    ProductUtils.bindHighlightRow(
                        view.findViewById(ViewIds.root_layout),
                        view.findViewById(ViewIds.recommend_title),
                        view.findViewById(ViewIds.btn_ad),
                        view.findViewById(ViewIds.item_recycler_view),
                        adJson,
                        "다른 고객이 많이 본 연관 상품"
                    )
                } else {
                    // With neither embedded items nor a URL, there is nothing to show.
                    view.findViewById<View>(ViewIds.root_layout).visibility = View.GONE
                }
            } catch (e: Exception) {
                view.findViewById<View>(ViewIds.root_layout).visibility = View.GONE
                AppLog.logger.logException(TAG, e)
            }
        }

        private class SnapshotAdHotClickCallback(
            private val rootLayout: View,
            private val json: JSONObject,
            private val itemView: View
        ) : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Reference identity, not equality: only the exact JSONObject bound when the call
                // started may update this view.
                if (itemView.getTag(ViewIds.root_layout) !== json) return
                try {
                    // A null body returns early and leaves visibility unchanged.
                    val responseStr = response.body() ?: return
                    val adJson = ProductUtil.loadAdItems(
                        json,
                        responseStr, "hotClickRecommend"
                    ) // 추천상품 영역

                    if (adJson != null) {
                        ProductUtils.bindHighlightRow(
                            itemView.findViewById(ViewIds.root_layout),
                            itemView.findViewById(ViewIds.recommend_title),
                            itemView.findViewById(ViewIds.btn_ad),
                            itemView.findViewById(ViewIds.item_recycler_view),
                            adJson,
                            "다른 고객이 많이 본 연관 상품"
                        )
                    } else {
                        rootLayout.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    rootLayout.visibility = View.GONE
                    AppLog.logger.logException(TAG, e)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A failure is likewise ignored if the view has since been rebound, so it cannot
                // hide a row now showing other data.
                if (itemView.getTag(ViewIds.root_layout) !== json) return
                rootLayout.visibility = View.GONE
            }
        }

        private const val TAG = "ProductCellSnapshotAdHotClick"
    }

}
