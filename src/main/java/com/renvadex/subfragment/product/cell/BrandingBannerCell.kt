/*
 * Shows a banner cell whose content is fetched after the view is created. createView reads a
 * banner API URL from the cell data and starts a call. The callback parses the response for an
 * image URL and loads that image. Only when the image finishes loading does the listener log an
 * impression, show the group and attach click handling. A missing URL, a failed call, a bad
 * response or a failed image load hides the group instead. The inflated view, its group, the
 * context and the data are passed down through each constructor, so every later step acts on that
 * one view. bindView does nothing, so all content is set once, at creation.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.Group
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal abstract class BrandingBannerCell {
    companion object {
        @JvmStatic
        fun createView(
            context: Context,
            json: JSONObject,
            data: Any,
            listener: CellCreator.CellClickListener
        ): View? {
            val inflater = LayoutInflater.from(context)
            // Inflating with a null parent means the layout's root layout params are ignored, and
            // the caller decides how the view is attached.
            val view = inflater.inflate(LayoutIds.pcell_cell_branding_banner, null)
            val group: Group = view.findViewById(ViewIds.group)
            try {
                // The URL is empty when data is not a JSONObject or has no such key, and that case
                // takes the hiding branch below.
                val apiUrl = (data as? JSONObject)?.optString("brandingBannerApiUrl").orEmpty()
                if (apiUrl.isNotBlank()) {
                    ApiCalls.startCall(
                        apiUrl,
                        -1,
                        true,
                        BrandingBannerCallback(group, view, context, data)
                    )
                } else {
                    // With no URL, no request is made and the group stays hidden for the life of
                    // this view.
                    group.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
                // Any failure during setup still returns the inflated view, with only the group
                // hidden, so the caller always gets a non-null view.
                group.visibility = View.GONE
            }
            return view
        }

        /**
         * No-op: a reused view keeps the banner loaded when it was created, whatever data the new
         * position has.
         */
        @JvmStatic
        fun bindView(
            context: Context,
            json: JSONObject,
            data: Any,
            view: View,
            pos: Int,
            listener: CellCreator.CellClickListener
        ) {
        }

        private class BrandingBannerCallback(
            private val group: Group,
            private val view: View,
            private val context: Context,
            private val data: Any
        ) : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val responseStr = response.body()
                    if (!responseStr.isNullOrBlank()) {
                        // A body that is not valid JSON throws here, and the catch below hides the
                        // group.
                        val json = JSONObject(responseStr)
                        val imageUrl = json.optString("imageUrl")
                        if (imageUrl.isNotBlank()) {
                            val imageView: GlideImageView = view.findViewById(ViewIds.bannerImageView)
                            // The listener is set before the load starts, so the completion or
                            // failure of this load is routed to it.
                            imageView.setOnCompleteListener(
                                BrandingBannerImageListener(
                                    context,
                                    json,
                                    view,
                                    data,
                                    group
                                )
                            )
                            imageView.setFlexibleHeightView(imageUrl)
                        } else {
                            group.visibility = View.GONE
                        }
                    } else {
                        group.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                    group.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logger.logWithThrowable(TAG, "Fail call", t, false)
                group.visibility = View.GONE
            }

            private class BrandingBannerImageListener(
                private val context: Context,
                private val json: JSONObject,
                private val itemView: View,
                private val data: Any,
                private val group: Group
            ) : GlideImageView.OnLoadListener {
                /**
                 * Everything here runs only after a successful image load. The impression
                 * therefore counts only banners that were actually drawn, and page_id is null when
                 * the cell data is not a JSONObject.
                 */
                override fun onComplete(view: GlideImageView, width: Int, height: Int) {
                    try {
                        ImpressionLogger.logImpressionWithTarget(
                            context, json, "logData", itemView, null,
                            (data as? JSONObject)?.optString("page_id")
                        )
                        group.visibility = View.VISIBLE
                        view.contentDescription = json.optString("imageUrlAlt")
                        // Debounced, so rapid repeat taps do not log several clicks or open the
                        // link more than once. Errors are logged quietly so a tap cannot crash the
                        // screen.
                        view.setOnClickWithDebounce {
                            try {
                                AccessLogger.getInstance().trackAdClicks(
                                    context, json
                                )
                                ClickTracker.track(
                                    it, TrackingLog(json, "logData")
                                )
                                HbComponentManager.getInstance().openAppLink(json.optString("linkUrl"))
                            } catch (e: Exception) {
                                AppLog.logger.logExceptionQuietly(e)
                            }
                        }

                        // The ad-layout tap builds a CellPopupDialogAd from the same banner
                        // response JSON.
                        itemView.findViewById<View>(ViewIds.adLayout).setOnClickWithDebounce {
                            CellPopupDialogAd(json)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG, e)
                    }
                }

                /**
                 * A failed image load hides the group, so the banner never appears without its
                 * image.
                 */
                override fun onFail(e: Exception) {
                    AppLog.logger.logWithThrowable(TAG, "Fail load image", e, false)
                    group.visibility = View.GONE
                }
            }
        }

        private const val TAG = "ProductCellBrandingBanner"
    }
}
