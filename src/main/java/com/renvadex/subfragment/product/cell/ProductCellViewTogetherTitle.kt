/*
 * Binds the title cell of a "view together" section. The section JSON comes either inline under
 * adItems.viewTogether or from the viewTogetherMoreApiUrl endpoint. Both paths pass the section to
 * bindTitleItem and call listener.onCellClick with the SNAPSHOT_RECOPIC ordinal. On the remote
 * path, that call is made only when the loaded "items" array is non-empty. Every failure path, and
 * a missing section, hides root_layout.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.util.AppLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ProductCellViewTogetherTitle {

    companion object ProductCellTitleBinder {

        @JvmStatic
        fun createView(context: Context, data: JSONObject, item: Any, listener: CellCreator.CellClickListener): View {
            return LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_view_together_title, null)
        }

        /**
         * Only acts when an "items" array is present. An empty array hides the title, and a
         * non-empty one shows "title". With no array, the view is left unchanged.
         */
        fun bindTitleItem(context: Context, view: View, item: JSONObject) {
            try {
                item?.optJSONArray("items")?.let {
                    val titleView = view.findViewById<TextView>(ViewIds.title)
                    titleView.visibility = if(it.length() == 0) View.GONE
                    else {
                        titleView.text = item.optString("title")
                        View.VISIBLE
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException("ProductCellViewTogetherTitle", e)
            }
        }

        @JvmStatic
        fun bindView(context: Context, data: JSONObject, item: Any, view: View, position: Int, listener: CellCreator.CellClickListener) {
            try {
                val rootV = view.findViewById<View>(ViewIds.root_layout)
                // A non-JSONObject item returns without changing visibility.
                val itemJSON = item as? JSONObject ?: return
                var more = ""
                var ad: JSONObject? = null
                try {
                    more = itemJSON.optString("viewTogetherMoreApiUrl")
                    ad = itemJSON.optJSONObject("adItems")
                } catch (e: Exception) {
                    rootV.visibility = View.GONE
                    AppLog.logger.logException("ProductCellViewTogetherTitle", e)
                    return
                }

                val adItems = try {
                    ad?.optJSONObject("viewTogether")
                } catch (e: Exception) {
                    rootV.visibility = View.GONE
                    AppLog.logger.logException("ProductCellViewTogetherTitle", e)
                    return
                }

                // No inline section: load it from the more API
                if (adItems == null && more.isNotEmpty()) {
                    try {
                        ApiCalls.startCall(more, -1, true, object : Callback<String> {

                            override fun onResponse(call: Call<String>, response: Response<String>) {
                                try {
                                    // A null body changes nothing. A body that
                                    // ProductUtil.loadAdItems cannot turn into a section hides the
                                    // row.
                                    response.body()?.let { b ->
                                        ProductUtil.loadAdItems(itemJSON, b, "viewTogether")?.let {
                                            it.optJSONArray("items")?.let {
                                                if(it.length() != 0) {
                                                    // The title is bound whether or not items exist, but
                                                    // the listener is told only when the list is
                                                    // non-empty. A tag that is not a CellTag throws and
                                                    // hides the row.
                                                    listener.onCellClick(view.tag as CellCreator.CellTag, PCellType.SNAPSHOT_RECOPIC.ordinal, 0)
                                                }
                                            }
                                            bindTitleItem(context, view, it)
                                        } ?: run {
                                            rootV.visibility = View.GONE
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    rootV.visibility = View.GONE
                                    AppLog.logger.logException("ProductCellViewTogetherTitle", e)
                                }
                            }

                            override fun onFailure(call: Call<String>, e: Throwable) {
                                // A network failure hides the row and logs nothing.
                                rootV.visibility = View.GONE
                            }
                        })
                        // Returning here keeps the inline branch below from hiding the row while
                        // the request is pending. If startCall throws, control falls through, and
                        // the null adItems hides the row.
                        return
                    } catch (e: java.lang.Exception) {
                        rootV.visibility = View.GONE
                        AppLog.logger.logException("ProductCellViewTogetherTitle", e)
                    }
                }

                try {
                    // Inline data notifies the listener without checking the size of "items".
                    adItems?.let {
                        bindTitleItem(context, view, it)
                        listener.onCellClick(view.tag as CellCreator.CellTag, PCellType.SNAPSHOT_RECOPIC.ordinal, 0)
                    } ?: run {
                        rootV.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    rootV.visibility = View.GONE
                    AppLog.logger.logException("ProductCellViewTogetherTitle", e)
                }
            } catch (e: Exception) {
                // The outer catch covers any throw from the steps above that is not already
                // caught, such as a missing root_layout view.
                view.findViewById<View>(ViewIds.root_layout).visibility = View.GONE
                AppLog.logger.logException("ProductCellViewTogetherTitle", e)
            }
        }
    }
}
