/*
 * Builds a branding banner cell whose content is fetched when the cell is created. The cell data
 * supplies an API address, and the JSON response supplies the image address, alt text and link.
 * The view is returned at once while the request runs. The banner group is made visible only from
 * the image-load completion callback, after a cell log is sent. A blank address, an empty body, a
 * parse error, an image failure or a request failure sets the group to GONE, and binding does
 * nothing, so the banner is decided once at creation.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.Group
import com.renvadex.IdRes
import com.renvadex.LayoutResources
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellConfig
import com.renvadex.cell.CellLinkHandler
import com.renvadex.retrofit.ApiClient
import com.renvadex.subfragment.product.ProductActionHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.setClickListener
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.manager.AppManager
import com.renvadex.util.Logger

abstract class ProductCellBrandingBanner{
    companion object{
        @JvmStatic
        @JvmOverloads
        fun createListCell(
            context: Context,
            data: JSONObject,
            cellData: Any,
            cellClickListener: CellConfig.CellClickListener
        ): View {
            val view: View
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(LayoutResources.pcell_cell_branding_banner, null)
            val group: Group
            // The outcomes below toggle this group's visibility rather than individual child
            // views.
            group = view.findViewById(IdRes.group)
            try {
                // A missing key, or a cellData that is not a JSONObject, yields an empty string,
                // which the blank check sends to the hidden branch.
                val apiUrl = (cellData as? JSONObject)?.optString("brandingBannerApiUrl") ?: ""
                if(apiUrl.isNotBlank()){
                    // The callback runs after this method has already returned the view, so it
                    // captures view and group and updates them later.
                    ApiClient.request(apiUrl,-1,true, object: Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            try {
                                // The body is expected to be a raw JSON string; a body of another
                                // type throws ClassCastException here, which the catch below turns
                                // into a hidden banner.
                                val result = response.body() as String?
                                if(result.isNullOrBlank()) {
                                    group.visibility = View.GONE
                                    return
                                }
                                // From here on, data is the response JSON, shadowing the method
                                // parameter; the callbacks below read imageUrl, imageUrlAlt,
                                // linkUrl and logData from it.
                                val data = JSONObject(result)
                                val url = data.optString("imageUrl")
                                if(url.isNotBlank()) {
                                    val imageView = view.findViewById(IdRes.bannerImageView) as GlideImageView
                                    // The listener is installed before setFlexibleHeightView
                                    // starts the load, so the load's outcome reaches it.
                                    imageView.setOnCompleteListener(object : GlideImageView.OnCompleteListener{
                                        override fun onFail(e: Exception) {
                                            Logger.logError("ProductCellBrandingBanner","Fail load image",e,false)
                                            group.visibility = View.GONE
                                        }
                                        override fun onComplete(imageView: GlideImageView, width: Int, height: Int) {
                                            try {
                                                val logData = cellData as? JSONObject
                                                // The cell log goes out only once the image has
                                                // loaded, tagged with the page_id from the original
                                                // cell data rather than from the response.
                                                ProductActionHelper.ProductCellUtils.sendCellLog(context,data,null,view,null,logData?.optString("page_id"))

                                                group.visibility = View.VISIBLE
                                                imageView.contentDescription = data.optString("imageUrlAlt")
                                                imageView.setClickListener{
                                                    try {
                                                        AccessLogger.getLogger().log(context, data)
                                                        Tracker.trackView(it, TrackerEvent(data, "logData"))
                                                        AppManager.getInstance().openUrl(data.optString("linkUrl"))
                                                    } catch (e: Exception) {
                                                        Logger.logException(e)
                                                    }
                                                }

                                                val adLayout = view.findViewById<View>(IdRes.adLayout)
                                                adLayout.setClickListener {
                                                    CellLinkHandler(
                                                        data
                                                    )
                                                }

                                            } catch (e: Exception) {
                                                // An exception here is only logged and leaves the
                                                // group's visibility as it is.
                                                Logger.logException("ProductCellBrandingBanner", e)
                                            }
                                        }
                                    })
                                    imageView.setFlexibleHeightView(url)
                                } else {
                                    group.visibility = View.GONE
                                }
                            } catch (e: Exception) {
                                Logger.logException("ProductCellBrandingBanner", e)
                                group.visibility = View.GONE
                            }
                        }
                        // Network or conversion failures of the request end here and hide the
                        // banner.
                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            Logger.logError("ProductCellBrandingBanner","Fail call",t,false)
                            group.visibility = View.GONE
                        }

                    })
                }else{
                    group.visibility = View.GONE
                }

            } catch (e: Exception) {
                // Catches failures while starting the request, not those inside the asynchronous
                // callbacks, which have their own handlers.
                Logger.logException("ProductCellBrandingBanner", e)
                group.visibility = View.GONE
            }
            return view
        }
        /**
         * Left empty, so a recycled view keeps whatever banner its creation produced.
         */
        @JvmStatic
        @JvmOverloads
        fun bindListCell(
            context: Context,
            data: JSONObject,
            cellData: Any,
            convertView: View,
            position: Int,
            cellClickListener: CellConfig.CellClickListener
        ) {
        }

    }
}
