/*
 * Renders a best-live video grid cell that combines a VOD preview, a host profile row and a
 * product row with a price. createListCell wires three click listeners once. These read the latest
 * data from the root's CellTag, which updateListCell refreshes on every bind before it fills
 * images, video, counts, titles and the optional profile and product sections. Each section hides
 * itself when its JSON object is missing or its tracking data cannot be attached. A profile click
 * fetches host data, and ShowHostCallback opens a host dialog from the response.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridBestLiveBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.live11.models.ShowHostModel
import com.renvadex.subfragment.live11.ui.dialog.ShowHostDialog
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.VideoDisplayUtil
import com.google.gson.GsonBuilder
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ProductGridBestLiveCell {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            return ProductGridBestLiveBinding.inflate(LayoutInflater.from(context)).let {
                // These listeners are set only once, at inflate time; they find the current row's
                // data through the root tag, not through a captured data object.
                it.movie.setOnClickListener { v: View -> onVodClick(it, v) }
                it.profileContainer.setOnClickListener { v: View -> onProfileClick(it, v) }
                it.productContainer.setOnClickListener { v: View -> onProductClick(it, v) }
                it.root
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                ProductGridBestLiveBinding.bind(view).also {
                    
                    PuiUtil.bindLayoutMargins(context, view, data)

                    // Refreshing the view, data and position here is what lets the click handlers
                    // act on this row after recycling. A tag of any other type throws
                    // ClassCastException, which the catch logs.
                    var cellTag = view.tag as CellCreator.CellTag
                    cellTag.view = view
                    cellTag.data = data
                    cellTag.position = position

                    // Row-level tracking data goes on prdLayout, separate from the profile and
                    // product tracking attached further down.
                    TrackingData.factory
                        .fromJson(data, data.optJSONObject("logData"))
                        .attachTo(it.prdLayout)

                    it.prdImgBig.run {
                        setDefaultImageResId(DrawableIds.thum_default)
                        bindData(data.optString("imageUrl"), data)
                    }

                    it.tvPlayTime.text = data.optString("vodDuration")

                    it.videoView.setNoneDefaultImage(false)
                    VideoDisplayUtil.getInstance().bindVideo(view.context, view, data, false, true)

                    it.viewCountText.text = data.optString("count")
                    it.vodTitle.text = data.optString("title")

                    // The VOD title wraps at half the screen width minus 46dp, or a quarter in
                    // debug mode. For example, on a 1080px screen where dpToPx scales by 3, the
                    // width is 540 - 138 = 402px.
                    var width: Int
                    var margin : Int
                    if (Mobile11stApplication.isDebugMode) {
                        width =  ScreenInfo.shared().widthPx / 4;
                        margin = PuiUtil.dpToPx(46)
                    } else {
                        width =  ScreenInfo.shared().widthPx / 2;
                        margin = PuiUtil.dpToPx(46)
                    }
                    
                    DisplayUtil.wrapTextLines(it.vodTitle, width - margin)

                    it.rankTitle.text = data.optString("rank")

                    data.optJSONObject("profileInfo")?.also { profileInfo ->
                        val title = profileInfo.optString("title")
                        it.userId.also { item ->
                            item.text = title
                            // titleColor defaults to #666666. Color.parseColor throws on a
                            // malformed value, and the outer catch then skips the rest of this
                            // bind.
                            item.setTextColor(Color.parseColor(profileInfo.optString("titleColor", "#666666")))
                        }

                        it.userImg.run {
                            setDefaultImageResId(DrawableIds.ic_profile_photo_basic)
                            setImageUrl(profileInfo.optString("imageUrl"))
                        }

                        // INVISIBLE rather than GONE keeps the profile's space in the layout when
                        // the title is blank.
                        it.profileContainer.visibility = if (title.isNotBlank()) View.VISIBLE else View.INVISIBLE

                        // The elvis branch runs when attachTo returns null, which hides the
                        // profile even though its fields were already filled.
                        TrackingData.factory
                            .fromJson(profileInfo, profileInfo.optJSONObject("logData"))
                            .attachTo(it.prdImgBig)
                            ?: kotlin.run { it.profileContainer.visibility = View.INVISIBLE }
                    } ?: kotlin.run { it.profileContainer.visibility = View.INVISIBLE }

                    data.optJSONObject("productInfo")?.also { productInfo ->

                        it.prdImg.also { item -> 
                            item.setDefaultImageResId(DrawableIds.thum_default) 
                            item.setImageUrl(productInfo.optString("imageUrl"))
                        }

                        PuiUtil.bindPriceOnly(view.context, view, productInfo)

                        var width: Int = 0
                        var margin : Int = 0
                        if (Mobile11stApplication.isDebugMode) {
                            // In debug mode the product title wraps at a quarter of the screen
                            // minus 88dp when position % 4 is 0 or 3, and minus 78dp when it is 1
                            // or 2; e.g. position 5 gives 1 and so 78dp. Only negative positions
                            // reach the else arm. Otherwise the width is half the screen minus
                            // 88dp.
                            when(position % 4) {
                                    0 -> {
                                        width =  ScreenInfo.shared().widthPx / 4;
                                        margin = PuiUtil.dpToPx(88)
                                    }
                                    1 -> {
                                        width =  ScreenInfo.shared().widthPx / 4;
                                        margin = PuiUtil.dpToPx(78)
                                    }
                                    2 -> {
                                        width =  ScreenInfo.shared().widthPx / 4;
                                        margin = PuiUtil.dpToPx(78)
                                    }
                                    3 -> {
                                        width =  ScreenInfo.shared().widthPx / 4;
                                        margin = PuiUtil.dpToPx(88)
                                    }
                                    else -> {
                                        width =  ScreenInfo.shared().widthPx / 4;
                                        margin = PuiUtil.dpToPx(88)
                                    }
                            }
                        } else {
                            width =  ScreenInfo.shared().widthPx / 2;
                            margin = PuiUtil.dpToPx(88)
                        }

                        DisplayUtil.wrapTextLines(it.title, width - margin)

                        val price = productInfo.optString("finalDscPrice")
                        val priceInfo = productInfo.has("priceInfo")

                        // The price row is hidden when a "priceInfo" key exists or the price is
                        // "0" or empty. For example, finalDscPrice "12900" with no priceInfo shows
                        // the row.
                        it.priceContainer.visibility = if (priceInfo || price == "0" || price == "") View.GONE else View.VISIBLE 
                        // prdOption is the complement of the price row: it is shown only when
                        // "priceInfo" exists, using that object's text1 and its color1, which
                        // defaults to white.
                        it.prdOption.run {
                            val obj = productInfo.optJSONObject("priceInfo")

                            obj?.also {
                                text = it.optString("text1")
                                setTextColor(Color.parseColor(it.optString("color1", "#ffffff")))
                            }
                            visibility = if (priceInfo) View.VISIBLE else View.GONE
                        }
                        
                        // Both views are made visible first, because a recycled view may still
                        // have them GONE from an earlier row; they are hidden again if attachTo
                        // returns null.
                        it.dimBottomArea.visibility = View.VISIBLE
                        it.productContainer.visibility = View.VISIBLE
                        TrackingData.factory
                            .fromJson(productInfo, productInfo.optJSONObject("logData"))
                            .attachTo(it.vodTitle)
                            ?: kotlin.run {
                                it.dimBottomArea.visibility = View.GONE
                                it.productContainer.visibility = View.GONE
                            }
                    } ?: kotlin.run {
                        it.dimBottomArea.visibility = View.GONE
                        it.productContainer.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductGridBestLive", e)
            }
        }

        /**
         * Opens the row's "vodUrl" when it is non-blank, attaching the row's tracking data to the
         * clicked view just before the click is sent. A blank URL does nothing.
         */
        private fun onVodClick(binding: ProductGridBestLiveBinding, view: View) {
            (binding.root.tag as? CellCreator.CellTag)?.data?.also { data ->
                data.optString("vodUrl")?.let { vodUrl ->
                    if (vodUrl.isNotBlank()) {
                        TrackingData.factory
                                .fromJson(data, data.optJSONObject("logData"))
                                .attachTo(view)
                        ClickTracker.sendClick(view)
                        HbComponentManager.getInstance().openAppLink(vodUrl)
                    }
                }
            }
        }

        /**
         * When profileInfo has a non-blank "apiUrl", this logs the click and requests that URL,
         * and ShowHostCallback handles the answer. A blank or missing value, or no profileInfo at
         * all, does nothing.
         */
        private fun onProfileClick(binding: ProductGridBestLiveBinding, view: View) {
            try {
                (binding.root.tag as? CellCreator.CellTag)?.data?.optJSONObject("profileInfo")?.also { profileInfo ->
                    profileInfo.optString("apiUrl")?.let { apiUrl ->
                        if (apiUrl.isNotBlank()) {
                            TrackingData.factory
                                .fromJson(profileInfo, profileInfo.optJSONObject("logData"))
                                .attachTo(view)
                            ClickTracker.sendClick(view)
                            ApiCalls.request(apiUrl, 1, true, ShowHostCallback())
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Follows the same pattern for the product: it logs the click with productInfo's tracking
         * data, then opens its "linkUrl" if that is not blank.
         */
        private fun onProductClick(binding: ProductGridBestLiveBinding, view: View) {
            try {
                (binding.root.tag as? CellCreator.CellTag)?.data?.optJSONObject("productInfo")?.also { product ->
                    product.optString("linkUrl")?.let { linkUrl ->
                        if (linkUrl.isNotBlank()) {
                            TrackingData.factory
                                .fromJson(product, product.optJSONObject("logData"))
                                .attachTo(view)
                            ClickTracker.sendClick(view)
                            HbComponentManager.getInstance().openAppLink(linkUrl)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Handles the host request. Failures are logged. A successful body is parsed with Gson
         * into ShowHostModel, and if the result has a list, ShowHostDialog is shown on
         * Intro.instance. A null body, a null parse result or a null list shows nothing, and parse
         * errors are logged.
         */
        class ShowHostCallback : Callback<String> {

            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.e(t)
            }

            override fun onResponse(call: Call<String>, res: Response<String>) {
                try {
                    res.body()?.also { raw ->
                        GsonBuilder()
                            .create()
                            .fromJson(raw, ShowHostModel::class.java)?.also {
                                it.list?.let { list ->
                                    ShowHostDialog.show(Intro.instance, list, 0)
                                }
                            }
                    }
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }
        }
    }
}
