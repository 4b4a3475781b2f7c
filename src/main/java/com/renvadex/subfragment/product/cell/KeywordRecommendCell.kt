/*
 * Inflates and fills a keyword recommendation cell whose ad items come either inline with the cell
 * data or from a URL fetched on demand. createView inflates the layout once per view and attaches
 * the help action to the ad button. bindView is called each time an item is bound to that view. It
 * stores the bound item as a tag on the view, and the asynchronous callbacks compare against that
 * tag so a reused view ignores replies meant for an earlier item. When there are no inline items
 * and no URL, or loading fails, the root layout is hidden.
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

abstract class KeywordRecommendCell {
    companion object {
        @JvmStatic
        fun createView(context: Context, json: JSONObject, data: Any, clickListener: CellCreator.CellClickListener): View {
            // Inflated with a null parent, so the XML root's layout params are not resolved
            // against any container.
            val v: View = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_keyword_recommend, null)
            try {
                val btnAd: ImageButton = v.findViewById(ViewIds.btn_ad)
                // A failure here is only logged and the view is still returned, so the cell
                // appears without the help action.
                ProductUtils.setHelpButtonClick(btnAd)
            } catch (e: Exception) {
                AppLog.logException("ProductCellKeywordRecommend", e);
            }
            return v
        }

        @JvmStatic
        fun bindView(context: Context, json: JSONObject, data: Any, view: View, position: Int, clickListener: CellCreator.CellClickListener) {
            try {
                val root = view.findViewById<View>(ViewIds.root_layout)
                val item = data as? JSONObject
                // The tag is set before the null check, so a non-JSON item also replaces the
                // previous item's tag and makes any pending request for that earlier item stale.
                view.setTag(ViewIds.root_layout, item)
                if (item == null) return

                val url = item.optString("adIntegratedUrl")
                val jsonAdItems = item.optJSONObject("adItems")
                var adItemsForLookForRecommend: JSONObject? = null
                if(jsonAdItems != null) {
                    // Only the lookForRecommend entry of adItems counts; if adItems exists without
                    // it, the cell takes the URL path instead.
                    adItemsForLookForRecommend = jsonAdItems.optJSONObject("lookForRecommend")
                }

                // adItems 정보가 넘어오면 그걸 사용하고, url 이 있으면 urlCall 한다
                if (adItemsForLookForRecommend == null && url.length > 0) {
                    // The request completes later; both callbacks first check by reference that
                    // the view is still tagged with this same item object, otherwise a late reply
                    // would overwrite a reused row.
                    ApiCalls.requestWithCallback(url, -1, true, object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            if (view.getTag(ViewIds.root_layout) !== item) return
                            root.visibility = View.GONE
                        }

                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            if (view.getTag(ViewIds.root_layout) !== item) return
                            try {
                                val responseString = response.body() as String?
                                if(responseString != null) {
                                    // Pulls the lookForRecommend block out of the response body
                                    // with the item as context; a null result hides the cell,
                                    // while a null body runs neither branch and leaves visibility
                                    // as it was.
                                    val jsonExtractedAdItems = ProductUtil.loadAdItems(item, responseString, "lookForRecommend")
                                    if (jsonExtractedAdItems != null) {
                                        ProductUtils.bindHighlightRow(
                                            view.findViewById(ViewIds.root_layout),
                                            view.findViewById(ViewIds.recommend_title),
                                            view.findViewById(ViewIds.btn_ad),
                                            view.findViewById(ViewIds.item_recycler_view),
                                            jsonExtractedAdItems,
                                            "당신이 찾고 계신 상품이에요!"
                                        )

                                    } else {
                                        root.visibility = View.GONE
                                    }
                                }
                            } catch (e: Exception) {
                                root.visibility = View.GONE
                                AppLog.logException("ProductCellKeywordRecommend", e)
                            }
                        }
                    })

                } else if(adItemsForLookForRecommend != null) {
                    ProductUtils.bindHighlightRow(
                        view.findViewById(ViewIds.root_layout),
                        view.findViewById(ViewIds.recommend_title),
                        view.findViewById(ViewIds.btn_ad),
                        view.findViewById(ViewIds.item_recycler_view),
                        adItemsForLookForRecommend,
                        "당신이 찾고 계신 상품이에요!"
                    )

                } else {
                    root.visibility = View.GONE
                }

            } catch (e: Exception) {
                // Looked up again instead of using root, since the exception may have been thrown
                // before root was assigned.
                view.findViewById<View>(ViewIds.root_layout).visibility = View.GONE
                AppLog.logException("ProductCellKeywordRecommend", e)
            }
        }
    }
}
