/*
 * Renders a search result cell for one video. The cell has a header title and "more" link, a sized
 * video area with product image, provider and description, and a row of related product cards.
 * createListCell inflates the layout and wires click handlers; updateListCell later stores a
 * CellCreator.CellTag on the root view and on the item view. The handlers read those tags, so the
 * title, play and "more" clicks act only after a bind. The title, "more" and product card handlers
 * append the player's last played second to the link, while the play button opens the plain link.
 * Each bind and click step runs inside try blocks that log and swallow exceptions.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import com.renvadex.video.SearchAutoStartVideoPlayer
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

abstract class SearchMovieContentsCell {
    companion object {
        private val helper = SearchMovieContentsCellHelper()
        @JvmField val CELL_TYPE: String = "CellSearchMovieContents"

        @SuppressLint("InflateParams")
        @JvmStatic fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View = helper.createListCell(context, data, listener)

        @JvmStatic fun updateListCell(context: Context, data: JSONObject, view: View, position: Int): Unit = helper.updateListCell(context, data, view, position)
    }

    class SearchMovieContentsCellHelper {
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            // The listener argument is not used; every click goes to the private handlers below.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_movie_contents, null, false)
            // If any of these views is missing, the exception stops the remaining listeners from
            // being set, but the view is still returned.
            try {
                view.findViewById<View>(ViewIds.uniqueItemView).setOnClickListener {
                    onTitleClick(view, it)
                }
                // prd_play is looked up inside uniqueItemView, so its click goes to onPlayClick
                // rather than onTitleClick.
                view.findViewById<View>(ViewIds.uniqueItemView).findViewById<View>(ViewIds.prd_play).setOnClickListener {
                    onPlayClick(view, it)
                }
                view.findViewById<TextView>(ViewIds.moreText).setOnClickListener {
                    onLinkClick(view, it)
                }
            }catch (e: Exception){
                AppLog.e(e)
            }
            return view
        }
        
        // Query parameter that resumes the video at its last played second
        fun videoStartParam(view: View): String {
            try {
                // A cell without a videoView returns an empty string, so links open unchanged.
                val videoPlayerView = view.findViewById<SearchAutoStartVideoPlayer>(ViewIds.videoView) ?: return ""
                // The position is divided by 1000 and truncated. For example, 65400 gives
                // "&videoStartTime=65", and any value under 1000 gives 0 and an empty string.
                val videoPosition = (videoPlayerView.getLastPosition() / 1000).toInt()
                if (videoPosition > 0) {
                    return "&videoStartTime=$videoPosition"
                }
            }catch (e: Exception){
                AppLog.e(e)
            }
            return ""
        }

        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                // onLinkClick and onPlayClick read this root tag. The trailing zeros fill CellTag
                // fields this cell does not use.
                view.tag = CellCreator.CellTag(view, data, position, 0, 0, 0, 0)
                // The height set next: with a 1080px screen and 20dp = 60px, (1080-60)*184/328
                // truncates to 572px.
                val prdLayout = view.findViewById<View>(ViewIds.uniqueItemView).findViewById<View>(ViewIds.prd_layout)
                // Keeps the 328:184 ratio of the screen width minus 20dp
                prdLayout.layoutParams.height = (ScreenInfo.shared().widthPx - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt()) * 184 / 328
                val titleView = view.findViewById<TextView>(ViewIds.title)
                val titleText = data.optString("title")
                // An empty title leaves the header view's visibility as it was.
                if (titleText.isNotEmpty()) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = StringUtil.replaceSpacesWithNbsp(titleText)
                }
                val moreLinkTextView = view.findViewById<TextView>(ViewIds.moreText)
                val text = data.optString("moreText")
                val link = data.optString("linkUrl")
                // The "more" link shows only when both moreText and linkUrl are non-empty.
                if(text.isNotEmpty()) {
                    if(link.isNotEmpty()){
                        moreLinkTextView.text = text
                        moreLinkTextView.visibility = View.VISIBLE
                    }else{
                        moreLinkTextView.visibility = View.GONE
                    }
                }else{
                    moreLinkTextView.visibility = View.GONE
                }
                val item = data.optJSONObject("item")
                // Copies the cell's PL1 and PL2 into the nested item in place, changing the cell
                // data itself. Missing values are written as empty strings.
                with(item) {
                    putOpt("PL1", data.optString("PL1"))
                    putOpt("PL2", data.optString("PL2"))
                }

                val mainView = view.findViewById<View>(ViewIds.uniqueItemView)
                mainView.apply {
                    visibility = View.VISIBLE
                    // The item view gets the same CellTag, which onTitleClick reads from the
                    // clicked view.
                    this.tag = view.tag
                }
                val paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt()
                val windowWidth = ScreenInfo.shared().widthPx - paddingPx
                // This width is the screen width minus 20dp, the same base used for prdLayout's
                // height.
                mainView.findViewById<View>(ViewIds.movie_contents_layout)?.layoutParams?.width = windowWidth
                val trackingList = arrayListOf<TrackingData>()
                // trackingList starts empty, and bindProduct appends the movie-labelled entry to
                // this same list after it is passed here.
                TrackingData.create(item, item.optJSONObject("logData")).setSubItems(trackingList).attachTo(mainView)
                // The description is measured against this narrower width, with the application's
                // horizontal padding also removed.
                helper.bindProduct(mainView, item, windowWidth - Mobile11stApplication.horizontalPadding, trackingList)
                helper.bindProductItems(context, mainView, item)
                // bindVideo gets the root view, which is where videoStartParam later looks up the
                // player.
                VideoDisplayUtil.getInstance().bindVideo(context, view, item, true)
            } catch (e: Exception) {
                // Any failure logs the error and skips the rest of the bind.
                AppLog.e(e)
            }
        }
        fun bindProduct(mainView: View, data: JSONObject, width: Int, trackingList: ArrayList<TrackingData>) {
            mainView.findViewById<View>(ViewIds.productLayout)?.visibility = View.VISIBLE
            mainView.findViewById<View>(ViewIds.moreLayout)?.visibility = View.GONE

            mainView.findViewById<GlideImageView>(ViewIds.prd_img)?.setImageUrl(DataManager.getInstance().inquiryTransformedUrl(data.optString("imageUrl")))
            mainView.findViewById<GlideImageView>(ViewIds.logo_img)?.setImageUrl(DataManager.getInstance().inquiryTransformedUrl(data.optString("providerLogoUrl")))
            mainView.findViewById<TextView>(ViewIds.provider)?.text = data.optString("provider")
            mainView.findViewById<TextView>(ViewIds.title)?.text = StringUtil.replaceSpacesWithNbsp(data.optString("title"))
            bindDescription(mainView, data, width)
            // The round trip through a JSON string makes a separate object, so the "movie" label
            // goes only into the tracking copy and not into the bound data.
            val item = JSONObject(data.toString())
            with(item) {
                item.optJSONObject("logData").putOpt("label", "movie")
            }
            trackingList.add(TrackingData.create(item, item.optJSONObject("logData")).snapshot())
        }
        fun bindDescription(view: View, data: JSONObject, width: Int) {
            val descriptionTextView = view.findViewById<TextView>(ViewIds.description_textview)
            var text = data.optString("description", "")
            text = text.trim()
            descriptionTextView?.text = StringUtil.replaceSpacesWithNbsp(text)

            val paint = descriptionTextView?.paint
            // The "more" line is reset to hidden on each bind, so a recycled view never keeps the
            // previous state.
            view.findViewById<View>(ViewIds.description_more_layout)?.visibility = View.GONE
            val descriptionMoreTextView = view.findViewById<TextView>(ViewIds.description_more_textview)

            val more = data.optString("moreText")
            // Without moreText the line never shows, however long the description is.
            if(more.isEmpty()){
                return
            }
            // Shows the "more" text only when the description runs past two lines
            var moreIndex = paint?.breakText(text, true, width.toFloat(), null) ?: 0
            // breakText counts the characters that fit in one line. If 20 fit, a 50-character text
            // leaves 30, and 30 > 20 shows "more"; a 35-character text leaves 15, so "more" stays
            // hidden.
            text = text.substring(moreIndex)
            if(text.isNotEmpty()){
                moreIndex = paint?.breakText(text, true, width.toFloat(), null) ?: 0
                if (text.length > moreIndex) {
                    descriptionMoreTextView.text = more
                    view.findViewById<View>(ViewIds.description_more_layout)?.visibility = View.VISIBLE
                }
            }
        }
        fun bindProductItems(context: Context, view: View, data: JSONObject?) {
            val productHolder = view.findViewById<LinearLayout>(ViewIds.product_item_holder)
            // Clears the earlier cards; a missing or empty productItems array leaves the holder
            // empty.
            productHolder?.removeAllViews()
            val productItems = data?.optJSONArray("productItems") ?: return
            val len = productItems.length()
            if (len < 1) return
            for (i in 0..<len) {
                val inflater = LayoutInflater.from(context)
                val product = inflater.inflate(LayoutIds.cell_search_movie_contents_product_item, null)

                // Each card is added at index i with wrap-content params, so the cards keep the
                // data order.
                productHolder.addView(product, i, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))

                val item = productItems.optJSONObject(i)

                product.findViewById<TextView>(ViewIds.tv_brand).apply {
                    this.text = item.optString("brandName")
                    // The spoken label is a fixed prefix followed by the brand name just set.
                    contentDescription = "브랜드명 ${this.text}"
                }

                product.findViewById<TextView>(ViewIds.tv_title).text = item.optString("title")

                product.findViewById<GlideImageView>(ViewIds.img).apply {
                    item.optString("imageUrl").also {
                        setImageUrl(it)
                    }
                    setDefaultImageResId(DrawableIds.thum_default)
                }
                val trackingData = TrackingData.create(item, item.optJSONObject("logData"))
                ProductGridCell3.applySoldOutVisibility(product, ViewIds.img_sold_out, item)
                // Only the exact value "Y" marks an adult product. The img19 placeholder then
                // shows and the product details are hidden.
                val nsfwItem = "Y" == item.optString("adultProduct")
                product.findViewById<View>(ViewIds.img19).visibility = if(nsfwItem) View.VISIBLE else View.GONE
                product.findViewById<View>(ViewIds.productLayout).visibility  = if(nsfwItem) View.GONE else View.VISIBLE
                val type = item.optString("type")
                val pricePrefix = item.optString("pricePrefix")

                val isCatalog = "catalog" == type
                // Catalog items get a different accent color on the price, the unit and the tilt
                // text.
                val mainColor = Color.parseColor(if (isCatalog) "#FF0038" else "#333333")
                product.findViewById<TextView>(ViewIds.tv_price).setTextColor(mainColor)
                product.findViewById<TextView>(ViewIds.won).setTextColor(mainColor)
                product.findViewById<TextView>(ViewIds.priceWonTilt).setTextColor(mainColor)
                val tvPricePrefix = product.findViewById<TextView>(ViewIds.pricePrefix)
                if(pricePrefix.isNotEmpty()){
                    tvPricePrefix.text = pricePrefix
                    tvPricePrefix.visibility = View.VISIBLE
                }else{
                    tvPricePrefix.visibility = View.GONE
                }
                val tvPrice = product.findViewById<TextView>(ViewIds.tv_price)
                // An empty finalPrc leaves the price text as inflated.
                item.optString("finalPrc").also { price ->
                    if (price.isNotEmpty()) {
                        tvPrice.text = price
                    }
                }
                // When selPrc is present, the spoken price is the prefix plus finalPrc; otherwise
                // it repeats the visible price text.
                item.optString("selPrc").also { price ->
                        if (price.isNotEmpty()) {
                            tvPrice.contentDescription = "할인가 ${item.optString("finalPrc")}"
                } else { tvPrice.contentDescription = tvPrice.text } }

                DisplayUtil.bindOptionPriceTilt(item.optString("optPrcText"), product, ViewIds.priceWonTilt)
                // The fixed unit is used only when unitTxt is absent.
                val won = item.optString("unitTxt", "원")

                val adClickTrackingUrls = item.optJSONArray("adClickTrcUrl")
                val linkTop = item.optString("linkUrl")
                with(product){
                    // The link and tracking URLs are captured per card, but the resume parameter
                    // is worked out at click time from the cell's root view.
                    setOnClickListener {
                        onAdClick(linkTop, view,  context, adClickTrackingUrls, it)
                    }
                }
                product.findViewById<TextView>(ViewIds.won).text = won
                // Sort order is 1-based, and the card is marked as shown.
                trackingData.setSortOrder(i+1).setShown(true).attachTo(product)
            }
            // Layout is requested once, after all cards are added.
            productHolder.requestLayout()
        }

        private fun onLinkClick(view: View, clicked: View) {
            try {
                // Reads the root CellTag, so this opens the cell-level linkUrl, not the item's.
                val cellTag = view.tag as? CellCreator.CellTag
                val cellData = cellTag?.data
                val link = cellData?.optString("linkUrl", "") ?: ""
                // An empty link sends no click log and opens nothing.
                if (link.isNotEmpty() && cellData != null) {
                    ClickTracker.sendClickLogWithData(clicked, TrackingLog(cellData, "logData"))
                    HbComponentManager.getInstance().openAppLink(link + helper.videoStartParam(view))
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
        private fun onTitleClick(view: View, clicked: View) {
            try {
                // The tag comes from the clicked item view, which updateListCell sets to the same
                // CellTag as the root.
                val cellTag = clicked.tag as? CellCreator.CellTag
                val item = cellTag?.data?.optJSONObject("item")
                val link = item?.optString("linkUrl", "") ?: ""
                if (link.isNotEmpty()) {
                    // Tracking is attached before the log is sent, so the click log carries the
                    // item's data.
                    TrackingData.create(item, item?.optJSONObject("logData")).attachTo(clicked)
                    ClickTracker.sendClickLog(clicked)
                    HbComponentManager.getInstance().openAppLink(link + helper.videoStartParam(view))
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
        private fun onPlayClick(view: View, clicked: View) {
            try {
                val cellTag = view.tag as? CellCreator.CellTag
                val item = cellTag?.data?.optJSONObject("item")
                val link = item?.optString("linkUrl", "") ?: ""
                if (link.isNotEmpty() && item != null) {
                    // Copying first keeps the "movie" label out of the bound item, the same way
                    // bindProduct does.
                    val itemCopy = JSONObject(item.toString())
                    itemCopy.optJSONObject("logData").putOpt("label", "movie")
                    TrackingData.create(itemCopy, itemCopy.optJSONObject("logData")).attachTo(clicked)
                    ClickTracker.sendClickLog(clicked)
                    // Unlike the other handlers, this opens the link without the resume parameter.
                    HbComponentManager.getInstance().openAppLink(link)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
        private fun onAdClick(url: String, view: View, context: Context, adClickTrackingUrls: JSONArray?, clicked: View) {
            try {
                // Runs in order: click log, link built, ad tracking URLs, then navigation. A throw
                // at any step skips the steps after it.
                ClickTracker.sendClickLog(clicked)
                val link = url + helper.videoStartParam(view)
                AccessLogger.getInstance().sendTrackingUrls(context, adClickTrackingUrls)
                HbComponentManager.getInstance().openAppLink(link)
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
