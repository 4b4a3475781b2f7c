/*
 * Builds the product page's top gallery cell: a square, screen-wide layout whose pager shows
 * product images, or a no-sale layout when image viewing is not enabled. When the cell data
 * carries "headerImgUrl" and the product is not lite, an image list is fetched asynchronously, and
 * HeaderImageCallback writes it into the cell tag's data, picks a movie entry, enables looping,
 * builds page dots and may jump to the video page. GalleryPageChangeListener then keeps the dots,
 * the emblem and the product's selected-position key in step with paging. The cell tag's data JSON
 * is the shared state between these parts, and two buttons open popup-browser URLs built from
 * product fields.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.TopGalleryBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.util.OverlayImageHelper
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DateUtil
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager
import com.renvadex.view.pager.GalleryPagerAdapter
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URLEncoder

/**
 * Abstract, with all logic in the companion, so callers use it without an instance.
 */
abstract class ProductCellTopGallery {

    companion object {
        @JvmStatic
        fun createView(context: Context, product: JSONObject, data: Any, cellClickListener: CellCreator.CellClickListener): View {
            // Returns the inflated root carrying a CellTag; the header image request it may start
            // finishes later and updates this same binding.
            val binding = TopGalleryBinding.inflate(LayoutInflater.from(context))
            // Width and height both take the screen width in pixels, so the frame is square.
            binding.frameLayout.layoutParams.width = ScreenInfo.shared().widthPx
            binding.frameLayout.layoutParams.height = ScreenInfo.shared().widthPx
            val itemLayout: View = binding.root
            // Sits outside the try, so data that is not a JSONObject throws out of createView
            // instead of being logged.
            val cellTag = CellCreator.CellTag(itemLayout, data as JSONObject, 0, 0, 0, 0, 0)
            itemLayout.tag = cellTag
            binding.dotContainer.visibility = View.VISIBLE
            try {
                val isLiteVersion = "Y" == product.optString("isLiteVersion")
                // Seeds an empty array so the "images" key exists before the header response
                // replaces it.
                cellTag.data.put("images", JSONArray())
                if ("Y" == product.optString("prdImgViewYn")) {
                    val pager = ProductCellTopGalleryPager(context, itemLayout, product, cellTag, binding.pager)
                    val adapter = GalleryPagerAdapter(pager)
                    // Looping starts off and is turned on by HeaderImageCallback only when more
                    // than one image arrives.
                    adapter.setLoopEnabled(false)
                    val viewPager = binding.pager
                    viewPager.adapter = adapter
                    viewPager.contentDescription = product.optString("prdNm") + context.resources.getString(StringResources2.accessibility_detail_img)
                    viewPager.addOnPageChangeListener(GalleryPageChangeListener(adapter, binding, product, viewPager))
                    // Presence of "headerImgUrl" in the cell data gates the request, but the URL
                    // parts come from the product's "prdImg" object; a missing "prdImg" yields
                    // empty parameters.
                    if (cellTag.data.has("headerImgUrl") && !isLiteVersion) {
                        try {
                            val headerImgUrl = DataManager.getInstance().resolveImageUrl(product.optJSONObject("prdImg")?.optString("imgUrl") ?: "")
                            val prdAddImg = product.optJSONObject("prdImg")?.optString("prdAddImg") ?: ""
                            val addImgUrl600YN = product.optJSONObject("prdImg")?.optString("prdAddImg600YN") ?: ""
                            // Query values are percent-encoded as EUC-KR; the size value is
                            // appended without encoding.
                            val imgUrl = URLEncoder.encode(headerImgUrl, "euc-kr")
                            val prdAddImgUrl = URLEncoder.encode(prdAddImg, "euc-kr")
                            val addUrl600YN = URLEncoder.encode(addImgUrl600YN, "euc-kr")
                            val size = product.optJSONObject("prdImg")?.optString("imgSize") ?: ""
                            val url = "http://m.store.example/MW/jsp/api/product/version1/getProductHeaderImg.jsp" +
                                    "?imgUrl=" + imgUrl +
                                    "&prdAddImg=" + prdAddImgUrl +
                                    "&prdAddImg600YN=" + addUrl600YN +
                                    "&size=" + size
                            // The request is asynchronous; dots, movie selection and the autoplay
                            // jump all happen later in HeaderImageCallback.
                            ApiCalls.requestWithCallback(url, 0, false, HeaderImageCallback(cellTag, product, adapter, context, binding, viewPager))
                        } catch (e: Exception) {
                            AppLog.logException(TAG, e)
                        }
                    }
                } else {
                    // INVISIBLE keeps the pager's space in the square frame while the no-sale
                    // layout is shown over it.
                    binding.pager.visibility = View.INVISIBLE
                    binding.dotContainer.visibility = View.INVISIBLE
                    binding.llNoSale.visibility = View.VISIBLE
                }

                // The detail-image button shows only when "prdImg" exists and has a non-empty
                // "galleryImageListUrl".
                val prdImgJsonObject = product.optJSONObject("prdImg")
                if (prdImgJsonObject == null) {
                    binding.ivBtnPdpImgDetail.visibility = View.GONE
                } else {
                    val galleryImageListUrl = prdImgJsonObject.optString("galleryImageListUrl")
                    if (galleryImageListUrl.length > 0) {
                        binding.ivBtnPdpImgDetail.visibility = View.VISIBLE
                        binding.ivBtnPdpImgDetail.setOnClickListener { v: View? -> onGalleryImageClick(product, v) }
                    } else {
                        binding.ivBtnPdpImgDetail.visibility = View.GONE
                    }
                }
                // The preview label is hidden for lite products or when the cell data has no
                // "bookIcons".
                if (!cellTag.data.has("bookIcons") || isLiteVersion) {
                    binding.preplayText.visibility = View.GONE
                } else {
                    binding.preplayText.visibility = View.VISIBLE
                    val bookIcons = cellTag.data.optJSONObject("bookIcons")
                    // onPreviewClick reads this tag back as a JSONObject, so the tag must stay the
                    // bookIcons object.
                    binding.preplayText.tag = bookIcons
                    if (bookIcons != null) {
                        val type = bookIcons.optString("type")
                        // Types are matched ignoring case, and the "text" field overrides the
                        // default label; any other type hides the label, though its click listener
                        // is still set below.
                        when {
                            type.equals("preView", ignoreCase = true) -> {
                                binding.preplayText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_detail_read, 0, 0, 0)
                                binding.preplayText.text = bookIcons.optString("text", "미리보기")
                            }
                            type.equals("preListen", ignoreCase = true) -> {
                                binding.preplayText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_detail_listen, 0, 0, 0)
                                binding.preplayText.text = bookIcons.optString("text", "미리듣기")
                            }
                            else -> {
                                binding.preplayText.visibility = View.GONE
                            }
                        }
                    }
                    binding.preplayText.setOnClickListener { v: View? -> onPreviewClick(v) }
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }

            // Reads "headerImgUrl" from the cell data, not the product; when the key is absent an
            // empty string is saved.
            val headerImgUrl = data.optString("headerImgUrl")
            saveRecentImageUrl(headerImgUrl)

            // Bind tooltip content (Delegated)
            bindToolTip(binding, product.optJSONObject("mainToolTip"))

            // Bind emblem image (Delegated)
            OverlayImageHelper.loadOverlayImage(binding.emblemImageView, product.optJSONObject("emblemImage"))

            // Unlike the "Y" check above, this logs only when "isLiteVersion" is missing or empty;
            // a value of "N" is not lite yet skips the impression log.
            val isLiteVersion2nd = product.optString("isLiteVersion")
            if (isLiteVersion2nd.isEmpty()) {
                val log = TrackingLog("impression.atf.representative_image", Log20BodyField.SEND_IMPRESSION, "Y")
                log.sourceId = "/prd_detail"
                ImpressionLogger.logImpressionSection(context, product, log)
            }

            return itemLayout
        }

        @JvmStatic
        fun bindView(context: Context, product: JSONObject, data: Any, view: View, position: Int, cellClickListener: CellCreator.CellClickListener) {
        }

        /**
         * Builds an app-scheme popup-browser URL whose JSON-like payload holds the gallery list
         * URL and the product name as the title.
         */
        fun onGalleryImageClick(product: JSONObject?, v: View?) {
            ClickTracker.trackClick(v)
            try {
                var galleryImageListUrl: String? = null
                // A null product throws here and is caught and logged, so the click then opens
                // nothing.
                if (product!!.optJSONObject("prdImg") != null) {
                    galleryImageListUrl = product.optJSONObject("prdImg").optString("galleryImageListUrl")
                }
                val baseUrl = "app://popupBrowser/open/{\"url\":\"" + galleryImageListUrl + "\","
                val url = baseUrl + "\"title\":\"" + product.optString("prdNm") + "\"," +
                        "\"showTitle\":true," +
                        "\"controls\":\"\"" +
                        "}"
                HbComponentManager.getInstance().openUrl(url)
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * The clicked view's tag is the bookIcons object set in createView; a missing or non-JSON
         * tag fails the cast and is only logged.
         */
        fun onPreviewClick(v: View?) {
            ClickTracker.trackClick(v)
            try {
                val product = v!!.tag as JSONObject
                var title = "미리보기"
                // The title uses the listen label only for type "preListen"; every other type
                // falls back to the preview label.
                if (product.optString("type").equals("preListen", ignoreCase = true)) {
                    title = "미리듣기"
                }
                val baseUrl = "app://popupBrowser/open/{\"url\":\"" + product.optString("linkUrl") + "\","
                val url = baseUrl + "\"title\":\"" + title + "\"," +
                        "\"showTitle\":true," +
                        "\"controls\":\"\"" +
                        "}"
                HbComponentManager.getInstance().openUrl(url)
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Shows the banner once per tooltip object: it marks "executed" true on the product's
         * JSON, so building the cell again from the same product hides the banner.
         */
        private fun bindToolTip(binding: TopGalleryBinding, toolTip: JSONObject?) {
            val text = toolTip?.optString("text")

            if (toolTip != null && !text.isNullOrBlank() && !toolTip.optBoolean("executed")) {
                toolTip.put("executed", true)
                binding.entryBannerLayout.visibility = View.VISIBLE
                binding.entryBannerTitleTextView.text = HighlightTextFormatter.buildSpannable(toolTip, "#000000")

                OverlayImageHelper.autoHideOnClick(binding.entryBannerLayout, binding.entryBannerCloseImageView)
            } else {
                binding.entryBannerLayout.visibility = View.GONE
            }
        }

        private fun saveRecentImageUrl(imgUrl: String) {
            try {
                // Swaps the size token so the larger variant is stored, e.g. ".../300x300/a.jpg"
                // becomes ".../600x600/a.jpg"; a URL without the token is saved unchanged.
                val url600 = imgUrl.replace("300x300", "600x600")
                // Stored with the Intro instance as context under the toolbar recent-product key,
                // overwriting any earlier value.
                SharedPreferencesUtil.putString(Intro.instance, "SPF_TOOLBAR_RECENT_VIEW_PRODUCT_IMGURL", url600)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Receives the header image list for one cell and finishes its setup using the same
         * binding, adapter and pager that createView made.
         */
        class HeaderImageCallback(
                private val cellTag: CellCreator.CellTag,
                private val product: JSONObject?,
                private val adapter: GalleryPagerAdapter,
                private val context: Context,
                private val binding: TopGalleryBinding,
                private val viewPager: ShareExoPlayerViewPager
        ) : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val resultString = response.body() as String?
                    val jsonObject = JSONObject(resultString ?: "")
                    val images: JSONArray? = jsonObject.optJSONArray("images")
                    // org.json removes the key when the value is null, so a response without
                    // "images" drops the seeded empty array.
                    cellTag.data.put("images", images)
                    // "eMovie" wins over "movie"; it is flagged with "movie_ext_yn" and copied
                    // into the cell data only while now lies within its display start and end
                    // times.
                    if (product?.has("eMovie") == true) {
                        val eMovie = product.optJSONObject("eMovie")
                        eMovie?.put("movie_ext_yn", "Y")
                        val movieEndDt = eMovie?.optString("dispEndDt")
                        val movieStartDt = eMovie?.optString("dispBgnDt")
                        val isToday = DateUtil.isDateInRange(movieStartDt, movieEndDt, "yyyy-MM-dd HH:mm:ss")
                        if (isToday) {
                            cellTag.data.put("movie", product.optJSONObject("eMovie"))
                        }
                    } else if (product?.has("movie") == true) {
                        val movie = product.optJSONObject("movie")
                        // A plain movie is used only when it has a "movieNo".
                        if (movie != null && movie.has("movieNo")) {
                            cellTag.data.put("movie", product.optJSONObject("movie"))
                        }
                    }

                    // Looping follows the image count: one image or none leaves it off.
                    adapter.setLoopEnabled(images != null && images.length() > 1)
                    adapter.notifyDataSetChanged()
                    val count = adapter.getRealCount()
                    if (count > 1) {
                        val marginDp3 = Mobile11stApplication.dp3
                        // Dots are only added, never cleared, so each response appends a full row;
                        // the first is "on", the rest get a 3dp left margin, and the video page
                        // shows a play-style dot.
                        for (i in 0 until count) {
                            val dot = ImageView(context)
                            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            if (i == 0) {
                                dot.setImageResource(DrawableIds.page_on)
                            } else {
                                layoutParams.setMargins(marginDp3, 0, 0, 0)
                                dot.setImageResource(if (adapter.videoPageIndex == i) DrawableIds.page_play_off else DrawableIds.page_off)
                            }
                            binding.dotContainer.addView(dot, layoutParams)
                        }
                    }
                    // Autoplay jumps without animation to the video page, and only when the
                    // adapter found one (index not -1).
                    if("Y" == product?.optString("videoAutoPlay") && adapter.videoPageIndex != -1) {
                        viewPager.setCurrentItem(adapter.videoPageIndex, false)
                    }
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }

            /**
             * Failure is only traced; the gallery keeps the empty list seeded in createView.
             */
            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logTrace(TAG, t.message)
            }

        }

        /**
         * Keeps indicator state tied to the selected page; dot children are assumed to be in page
         * order, as HeaderImageCallback adds them.
         */
        class GalleryPageChangeListener(
                private val adapter: GalleryPagerAdapter,
                private val binding: TopGalleryBinding,
                private val product: JSONObject,
                private val viewPager: ShareExoPlayerViewPager
        ) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(positionRaw: Int) {
                try {
                    adapter.currentPosition = positionRaw
                    val realCount = adapter.getRealCount()
                    // Maps a looped position back to an image index, e.g. with 4 real pages raw
                    // position 9 gives 1; a real count of 0 throws and is caught below.
                    val positionReal = positionRaw % realCount
                    // The emblem overlay shows only on the first real image.
                    binding.emblemImageView.visibility = if (positionReal == 0) View.VISIBLE else View.GONE

                    // Writes the real index into the product JSON so other code sharing the object
                    // can read the current image.
                    product.put("PDP_VIEW_PAGER_SELECTED_POS", positionReal)
                    viewPager.setBackgroundColor(Color.parseColor("#ffffff"))

                    val pagerAdapter = viewPager.adapter as GalleryPagerAdapter
                    // Dots are touched only for more than one page, matching the case in which
                    // HeaderImageCallback creates them.
                    if (1 < realCount) {
                        for (i in 0 until realCount) {

                            // The video page swaps between play-style icons while every other page
                            // uses the plain on and off icons.
                            if (pagerAdapter.videoPageIndex != i) {
                                (binding.dotContainer.getChildAt(i) as ImageView).setImageResource(if (i == positionReal) DrawableIds.page_on else DrawableIds.page_off)
                            } else {
                                (binding.dotContainer.getChildAt(i) as ImageView).setImageResource(if (i == positionReal) DrawableIds.page_play_on else DrawableIds.page_play_off)
                            }

                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

        private const val TAG = "ProductCellTopGalleryB"

    }
}
