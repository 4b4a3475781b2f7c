/*
 * Builds a horizontally paging product carousel from JSON cell data and reports its exposures and
 * clicks. updateListCell binds an inflated view and wraps a ProductPagerAdapter in a
 * LoopPagerAdapter. It then swaps in one PageChangeListener per pager through the shared weak map
 * and reports the first page directly. For each page, the adapter inflates an item, fills its
 * header and video through bindCell and up to two product slots through bindProducts, and may fix
 * the pager height from a laid-out image. Later page changes call trackProductList, and taps on a
 * header or product log 1-based positions and open that item's link.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiLuxuryUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductScrollThemeBinding
import com.renvadex.databinding.ProductScrollThemeItemBinding
import com.renvadex.global.util.CookieReader
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.view.pager.InfinitePlayerViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

/**
 * CellPuiProductScrollTheme
 * - 이미지
 * - 브랜드명
 * - 광고 아이콘
 * - 타이틀
 * - 서브 타이틀
 * - 영상지원
 */
abstract class ProductScrollCell2 {
    companion object {
        const val PRODUCT_WIDTH_DP = 182
        const val TABLET_BORDER_DP = 42

        const val HEIGHT_NO_MOVIE_DP = 212

        /**
         * Keyed weakly by pager view so the listener from a previous bind of a recycled view can
         * be removed before a new one is added; without it every rebind would stack another
         * listener and repeat exposure tracking. The value is weak too, so only the pager's own
         * listener list keeps the listener alive.
         */
        private val pageListeners = WeakHashMap<View, WeakReference<ViewPager.OnPageChangeListener>>()
        /**
         * Width used to wrap product titles: screen width minus 182 dp, e.g. a 1080 px screen
         * where 182 dp is 546 px gives 534 px.
         */
        fun getProductWidth(): Int {
            return ScreenInfo.shared().widthPx - PuiUtil.dpToPx(PRODUCT_WIDTH_DP)
        }

        /**
         * Adapter over the raw page array; the root view returned by instantiateItem is also the
         * page key that isViewFromObject compares against.
         */
        class ProductPagerAdapter(
            private val pagerContext: Context,
            private val pagerArray: JSONArray,
            private val pagerRoot: View,
            private val pagerBinding: ProductScrollThemeBinding,
            private val pagerModuleIndex: Int
        ) : PagerAdapter() {
            override fun getCount(): Int = pagerArray.length()

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            /**
             * Inflates a fresh item for every call and binds it with the module index and the
             * 1-based page position + 1. A null array entry returns an empty root that is never
             * added to the container, and any binding exception is logged with the root still
             * returned.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val binding = ProductScrollThemeItemBinding.inflate(LayoutInflater.from(pagerContext))
                try {
                    val cellData = pagerArray.optJSONObject(position)
                    if (cellData != null) {
                        bindCell(pagerContext, binding, cellData, pagerRoot, pagerBinding.pageContainer, pagerModuleIndex, position + 1)
                        bindProducts(binding, cellData, pagerModuleIndex, position + 1)
                        container.addView(binding.root)

                        // Height is fixed only while the pager is still WRAP_CONTENT; once a
                        // height is written, later items skip this block. Example: an image 400 px
                        // tall gives dpToPx(212) + 400.
                        if (pagerBinding.pageContainer.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                            // Use the image height now only if layout has settled; before layout
                            // it would read 0, so otherwise wait for the image's layout pass.
                            if(binding.image.isLaidOut && !binding.image.isLayoutRequested) {
                                val layoutParams = pagerBinding.pageContainer.layoutParams
                                layoutParams.height = PuiUtil.dpToPx(HEIGHT_NO_MOVIE_DP) + binding.image.height
                                pagerBinding.pageContainer.layoutParams = layoutParams
                            }else{
                                binding.image.addOnLayoutChangeListener(HeightLayoutListener(pagerBinding, binding))
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductScrollTheme", e)
                }
                return binding.root
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                try {
                    (container as ViewPager).removeView(`object` as View)
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductScrollTheme", e)
                }
            }

            /**
             * One-shot listener: it unregisters itself on the first layout change and applies the
             * same 212 dp plus image height rule as instantiateItem.
             */
            private class HeightLayoutListener(
                private val binding: ProductScrollThemeBinding,
                private val item: ProductScrollThemeItemBinding
            ) : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v!!.removeOnLayoutChangeListener(this)
                    val layoutParams = binding.pageContainer.layoutParams
                    layoutParams.height = PuiUtil.dpToPx(HEIGHT_NO_MOVIE_DP) + item.image.height
                    binding.pageContainer.setLayoutParams(layoutParams)
                }
            }
        }

        /**
         * Reports exposure for each newly selected page. currentPosition starts at 0, so a
         * selection of page 0 is not reported here; updateListCell reports that page itself.
         */
        class PageChangeListener(
            private val array: JSONArray,
            private val pagerBinding: ProductScrollThemeBinding
        ) : ViewPager.OnPageChangeListener {
            private var currentPosition = 0

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                if (currentPosition != position) {
                    currentPosition = position
                    // Positions from the looping pager can exceed the list size, so the modulo
                    // maps them back; e.g. with 4 pages, position 9 tracks entry 1.
                    val realPosition = position % array.length()
                    trackProductList(array, realPosition, pagerBinding.root)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = ProductScrollThemeBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, cellData)

                val binding = ProductScrollThemeBinding.bind(view)
                val moduleIndex = cellData.optInt("PL1")
                cellData.optJSONArray("list")?.let { array ->
                    binding.pageContainer.startAutoPlay(5000, cellData.optString("PAGE_ID"))
                    val pagerAdapter = ProductPagerAdapter(context, array, view, binding, moduleIndex)
                    binding.pageContainer.adapter = LoopPagerAdapter(pagerAdapter)
                    binding.pageContainer.clipToPadding = false
                    // With clipToPadding off, the 42 dp right padding leaves room where part of
                    // the following page shows beside the current one.
                    binding.pageContainer.setPadding(0, 0, PuiUtil.dpToPx(TABLET_BORDER_DP), 0)
                    // Detach the listener from this pager's previous bind first, so only one
                    // PageChangeListener is active per pager.
                    pageListeners[binding.pageContainer]?.get()?.let { binding.pageContainer.removeOnPageChangeListener(it) }
                    val pageListener = PageChangeListener(array, binding)
                    binding.pageContainer.addOnPageChangeListener(pageListener)
                    pageListeners[binding.pageContainer] = WeakReference(pageListener)
                    // Page 0 is reported here in manual mode because PageChangeListener skips
                    // position 0.
                    trackProductList(array, 0, binding.root, true)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollTheme", e)
            }
        }

        /**
         * Fills one page header and its click target; position1 is the module index and position2
         * the 1-based page. An exception in the first block returns early, leaving that item's
         * subtitle and click listener unset.
         */
        private fun bindCell(context: Context, binding: ProductScrollThemeItemBinding, cellData: JSONObject, view: View, pager: InfinitePlayerViewPager, position1: Int, position2: Int) {
            try {
                val movieData = cellData.optJSONObject("movie")
                if (movieData != null) {
                    ShareExoPlayerUtil.playVideoInViewPager(context, view, pager, position2, binding.movie, cellData, true, false, false, false)
                }
                binding.movie.visibility = View.GONE

                PuiLuxuryUtil.bindEngName(binding.brand, cellData.optJSONObject("brand"))
                binding.image.setImageUrl(cellData.optString("imageUrl"))
                binding.adIcon.visibility = if (cellData.optBoolean("isAD")) View.VISIBLE else View.GONE

                // title1 and title2 are joined with a line break only when title2 is non-empty,
                // e.g. "A" and "B" become "A\nB", while an empty title2 leaves "A".
                var title = cellData.optString("title1")
                val title2 = cellData.optString("title2")
                if (title2.isNotEmpty()) {
                    title += "\n$title2"
                }
                binding.title.text = title
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollTheme", e)
                return
            }

            val subTitle = cellData.optString("subTitle").takeIf { it.isNotEmpty() }
            try {
                if (subTitle != null) {
                    binding.subTitle.visibility = View.VISIBLE
                    binding.subTitle.text = subTitle
                } else {
                    binding.subTitle.visibility = View.GONE
                }

                // The header click passes both positions to trackProductClick together with the
                // tapped view.
                binding.root.tag = cellData
                binding.clickArea.setOnClickListener {
                    trackProductClick(context, cellData, position1, position2, it)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollTheme", e)
            }
        }

        /**
         * Fills at most two product slots from productList; entries past the second are ignored,
         * and a slot with no JSON object at its index is hidden. A missing productList leaves both
         * slots as inflated.
         */
        private fun bindProducts(binding: ProductScrollThemeItemBinding, cellData: JSONObject, position1: Int, position2: Int) {
            try {
                val productList = cellData.optJSONArray("productList")

                if (productList != null) {
                    val products = arrayOf(binding.product01, binding.product02)
                    var itemCount = 0
                    for (product in products) {
                        // itemCount is read and then incremented, so slot 0 reads index 0 and slot
                        // 1 reads index 1.
                        val productData = productList.optJSONObject(itemCount++)
                        if (productData != null) {
                            product.root.visibility = View.VISIBLE

                            product.productImage.setImageUrl(productData.optString("imageUrl"))
                            product.soldoutImg.visibility = if(productData.optBoolean("isSoldOut", false)) View.VISIBLE else View.GONE
                            // img19 shows only when isRestrictedRated is true and the TMALL_STATIC
                            // cookie read for getHost2() is anything other than Y.
                            product.img19.visibility = if (productData.optBoolean("isRestrictedRated") && CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC") != "Y") View.VISIBLE else View.GONE
                            product.productTitle.text = productData.optString("prdNm")
                            DisplayUtil.wrapTextLines(product.productTitle, getProductWidth())

                            PuiLuxuryUtil.bindMonthlyText(product.productBenefit, productData.optJSONObject("lowestPriceInfo"))

                            product.productPrice.text = CellCreator.addThousandsSeparators(productData.optString("finalDscPrice"))
                            // Unit text uses the given default when unitText is missing;
                            // optPrcText is appended, adding nothing when the key is absent.
                            product.productPriceUnitText.text = productData.optString("unitText", "원") + productData.optString("optPrcText")
                            PuiLuxuryUtil.bindDiscountRate(productData, product.productDiscountRate)
                            PuiLuxuryUtil.bindMaxDiscount(productData, product.maxDiscountArea, product.maxDiscountText, product.maxDiscountPrice, product.maxDiscountPriceUnitText)

                            val reviewData = productData.optJSONObject("review")
                            if (reviewData != null) {
                                PuiLuxuryUtil.bindPointCount(reviewData, product.reviewCount)
                                product.reviewView.visibility = View.VISIBLE
                            } else {
                                product.reviewView.visibility = View.GONE
                            }
                            val likeData = productData.optJSONObject("like")
                            if (likeData != null) {
                                PuiLuxuryUtil.bindLikeButton(product.likeView, likeData)
                            } else {
                                product.likeView.visibility = View.GONE
                            }
                            product.root.visibility = View.VISIBLE
                            // index of this product, fixed before the loop moves on
                            val clickIndex = itemCount - 1
                            // clickIndex is 0-based; trackProductClickWithIndex adds 1, so the
                            // second slot logs L3 = 2.
                            product.root.setOnClickListener {
                                trackProductClickWithIndex(productData, position1, position2, clickIndex, it)
                            }
                        } else {
                            product.root.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollTheme", e)
            }
        }

        /**
         * Builds tracking data for one page and up to two of its products. In manual mode, the
         * page data is attached to the view and the result is null; otherwise a snapshot is
         * created, and only that path reaches trackExposure below. Page and products share sort
         * order position + 1, and module index 1 or 2 marks the product slot.
         */
        fun trackProductList(list: JSONArray, position: Int, view: View, isManualTracking: Boolean = false) {
            try {
                val mainProduct = list.optJSONObject(position)
                if(mainProduct != null) {
                    // This list is handed to setSubItems before the product snapshots are appended
                    // to it below.
                    val subItems = ArrayList<TrackingData.Snapshot>()
                    val manualTrackingTarget = if (isManualTracking) {
                        TrackingData.create(mainProduct, mainProduct.optJSONObject("logData"))
                            .setSortOrder(position + 1)
                            .setSubItems(subItems)
                            .attachTo(view)
                        null
                    } else {
                        TrackingData.create(mainProduct, mainProduct.optJSONObject("logData"))
                            .setSortOrder(position + 1)
                            .setSubItems(subItems)
                            .createSnapshot()
                    }

                    mainProduct.optJSONArray("productList")?.let {
                        it.optJSONObject(0)?.let {m1 ->
                            subItems.add(TrackingData.create(m1, m1.optJSONObject("logData"))
                            .setSortOrder(position + 1)
                            .setModuleIndex(1)
                            .createSnapshot())
                        }
                    }
                    mainProduct.optJSONArray("productList")?.let {
                        it.optJSONObject(1)?.let {m2 ->
                            subItems.add(TrackingData.create(m2, m2.optJSONObject("logData"))
                                .setSortOrder(position + 1)
                                .setModuleIndex(2)
                                .createSnapshot())
                        }
                    }

                    if (manualTrackingTarget != null) {
                        // The view's tag must be a CellCreator.CellTag; any other tag throws, and
                        // the catch below logs it.
                        ClickTracker.trackExposure((view.getTag() as CellCreator.CellTag), position, manualTrackingTarget)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollTheme", e)
            }
        }

        /**
         * Header click: the shared video is released first, then the L1 and L2 positions are
         * logged and linkUrl is opened as an app link. A failure at any step is logged and skips
         * the steps after it.
         */
        fun trackProductClick(context: Context, cellData: JSONObject, position1: Int, position2: Int, view: View) {
            try {
                ShareExoPlayerUtil.releaseShareVideo(context)

                val trackingLog = TrackingLog(cellData)
                trackingLog.putIntField(Log20BodyField.POSITION_L1, position1)
                trackingLog.putIntField(Log20BodyField.POSITION_L2, position2)
                ClickTracker.track(view, trackingLog)

                HbComponentManager.getInstance().openAppLink(cellData.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollTheme", e)
            }
        }

        /**
         * Product click: logs L1, L2 and the slot index made 1-based as L3, then opens the
         * product's linkUrl. Unlike the header click, it does not release the shared video.
         */
        fun trackProductClickWithIndex(productData: JSONObject, position1: Int, position2: Int, position3: Int, view: View) {
            try {
                val trackingLog = TrackingLog(productData)
                trackingLog.putIntField(Log20BodyField.POSITION_L1, position1)
                trackingLog.putIntField(Log20BodyField.POSITION_L2, position2)
                trackingLog.putIntField(Log20BodyField.POSITION_L3, position3 + 1)
                ClickTracker.track(view, trackingLog)

                HbComponentManager.getInstance().openAppLink(productData.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollTheme", e)
            }
        }
    }
}
