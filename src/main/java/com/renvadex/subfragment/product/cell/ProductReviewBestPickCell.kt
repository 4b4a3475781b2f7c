/*
 * Builds and binds a product-page cell that shows a horizontal pager of best-pick reviews taken
 * from the bound JSON's data.list array. createView inflates the layout and tags it with a
 * CellCreator.CellTag. bindView then hides the cell when the list is missing or empty. Otherwise
 * it installs a page adapter, wrapped in LoopPagerAdapter above two items, sets side padding by
 * item count, attaches a page listener, restores the saved page and logs an impression. The bound
 * JSON object doubles as shared state: the page listener writes "position" into it, and the first
 * measured image width is cached there as "imageSize" so later pages reuse it.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PagerInfoBinding
import com.renvadex.databinding.PcellBestpickItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Holds no instance state; all inflation and binding live in the companion object below.
 */
abstract class ProductReviewBestPickCell {

    /** inflate/bind の本体を持つ static object。 */
    companion object ReviewBestPickBinder {

        /**
         * Maps each ViewPager to the page listener bindPagerCell last attached to it, so a rebind
         * of a recycled cell can remove that listener before adding a new one. Keys and values are
         * both weak, so this map keeps neither the pager nor the listener alive.
         */
        private val pageListeners = WeakHashMap<ViewPager, WeakReference<ViewPager.OnPageChangeListener>>()

        /**
         * Static entry point for Java callers; it only delegates to inflateCell.
         */
        @JvmStatic
        fun createView(
            context: Context,
            cellDf: JSONObject,
            data: Any,
            listener: CellCreator.CellClickListener
        ): View = inflateCell(context, cellDf, data, listener)

        /**
         * Delegates to bindPagerCell. The view must come from createView, because binding casts
         * its tag to CellTag.
         */
        @JvmStatic
        fun bindView(
            context: Context,
            cellDf: JSONObject,
            data: Any,
            cellView: View,
            position: Int,
            listener: CellCreator.CellClickListener
        ) = bindPagerCell(context, cellDf, data, cellView, position, listener)

        fun inflateCell(
            context: Context,
            cellDf: JSONObject,
            data: Any,
            listener: CellCreator.CellClickListener
        ): View {
            // Inflated with no parent, so the caller is responsible for attaching the view.
            val cellView = LayoutInflater.from(context)
                .inflate(LayoutIds.pcell_cell_bestpick, null)
            // The tag carries the item JSON. The cast throws if data is not a JSONObject, and this
            // method has no catch of its own.
            cellView.tag = CellCreator.CellTag(
                cellView, data as JSONObject, 0, 0, 0, 0, 0
            )
            return cellView
        }

        fun bindPagerCell(
            context: Context,
            cellDf: JSONObject,
            data: Any,
            cellView: View,
            position: Int,
            listener: CellCreator.CellClickListener
        ) {
            // Any exception during binding is logged and swallowed, leaving the cell in whatever
            // visibility state it had reached.
            try {
                val pagerBinding = PagerInfoBinding.bind(cellView)
                val ct = cellView.tag as CellCreator.CellTag
                ct.position = position

                // optJSONObject yields null for a missing key or a non-object value, so a
                // malformed payload hides the cell instead of throwing.
                val dataObj = (data as JSONObject).optJSONObject("data")
                if (dataObj == null) {
                    cellView.visibility = View.GONE
                    return
                }

                val array = dataObj.optJSONArray("list")
                if (array == null) {
                    cellView.visibility = View.GONE
                    return
                }

                // Side padding in dp, chosen below from the number of reviews.
                var vpPadding = 0

                if (array.length() > 0) {
                    cellView.visibility = View.VISIBLE

                    // A new adapter is built on every bind, so the pages always reflect the
                    // current array.
                    val adapter = ReviewBestPickPagerAdapter(context, array, data, pagerBinding, cellView)
                    // Three or more reviews are wrapped for looping; one or two reviews page
                    // normally without wrapping.
                    pagerBinding.pager.adapter = if (array.length() > 2) LoopPagerAdapter(adapter) else adapter
                    // With clipToPadding off, neighbouring pages stay drawn inside the side
                    // padding, so they peek in at the edges.
                    pagerBinding.pager.clipToPadding = false
                    // For example, one review gets 10dp on each side, two get 30dp plus a page
                    // transformer, and three or more get 35dp.
                    if (array.length() <= 1) {
                        vpPadding = 10
                        pagerBinding.pager.setPadding(PuiUtil.dpToPx(vpPadding), 0, PuiUtil.dpToPx(vpPadding), 0)
                    } else if (array.length() == 2) {
                        vpPadding = 30
                        pagerBinding.pager.setPadding(PuiUtil.dpToPx(vpPadding), 0, PuiUtil.dpToPx(vpPadding), 0)
                        // The transformer ignores the scroll offset and shifts pages by which item
                        // is current; see updatePageTranslation.
                        pagerBinding.pager.setPageTransformer(false) { view, position ->
                            updatePageTranslation(pagerBinding, adapter, view, position)
                        }
                    } else {
                        vpPadding = 35
                        pagerBinding.pager.setPadding(PuiUtil.dpToPx(vpPadding), 0, PuiUtil.dpToPx(vpPadding), 0)
                    }

                    // 페이지가 둘 이상일 때만 페이지 표시와 리스너를 연결
                    pageListeners.remove(pagerBinding.pager)?.get()?.let { pagerBinding.pager.removeOnPageChangeListener(it) }
                    // The previous listener was already removed above regardless of count, so a
                    // pager rebound with a single review keeps no listener from an earlier bind.
                    if (array.length() > 1) {
                        val pageListener = ReviewBestPickPageListener(pagerBinding, array, data, context)
                        pagerBinding.pager.addOnPageChangeListener(pageListener)
                        // The pager's own listener list holds the strong reference; this map only
                        // remembers the listener for later removal.
                        pageListeners[pagerBinding.pager] = WeakReference(pageListener)

                        // Only the total is set here; the current page number is written by
                        // onPageSelected.
                        pagerBinding.totalPageText.text = "/" + array.length()
                    }
                } else {
                    // An empty list hides the cell the same way a missing one does.
                    cellView.visibility = View.GONE
                    return
                }

                // The start page is 0 for short lists. For three or more, length * 100 is a
                // multiple of the length, so it reduces to the first review; for example, 5
                // reviews give item 500, and 500 % 5 = 0.
                var pos = 0
                if (array.length() > 2) {
                    pos = array.length() * 100
                }
                // A position saved earlier by the page listener in this same JSON takes precedence
                // over the default, so a rebind returns to the last page viewed.
                pagerBinding.pager.setCurrentItem(data.optInt("position", pos))

                // The impression here uses the default start index pos, reduced modulo the list
                // size.
                val json = array.optJSONObject(pos % array.length())
                if (json != null) { //exception 상황 아닌 경우에만 impression 로깅
                    ImpressionLogger.logImpression(
                        context,
                        json, TrackingLog(
                            "impression.bestpick_review.review",
                            Log20BodyField.SEND_IMPRESSION,
                            "Y",
                            Log20BodyField.label_type,
                            json.optString("contentsMappingNo")
                        )
                    )
                } else { //exception 상황 (array.optJSONObject(position % array.length() 이 null 인 경우)
                    cellView.visibility = View.GONE  //셀이 남으면 안되니 만일에 대비해 사라지는 처리 넣음
                }

            } catch (e: Exception) {
                // Logged under the same tag used throughout this cell.
                AppLog.e("ProductCellReviewBestPick", e)
            }
        }

        /**
         * Pager positions may be looped indexes, so every use below reduces them modulo the list
         * size.
         */
        private class ReviewBestPickPageListener(
            private val pagerBinding: PagerInfoBinding,
            private val array: JSONArray,
            private val data: JSONObject,
            private val context: Context
        ) : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Shown 1-based; for example, looped position 502 with 5 reviews gives 502 % 5 + 1
                // = 3.
                pagerBinding.currentPageText.text = (position % array.length() + 1).toString()

                // The raw, possibly looped, index is written back into the bound JSON so that
                // bindPagerCell can restore it on the next bind.
                data.put("position", position)

                // An impression is logged on every selection, including a return to a page that
                // was already seen.
                val json = array.optJSONObject(position % array.length())
                if (json != null) {
                    ImpressionLogger.logImpression(
                        context,
                        json, TrackingLog(
                            "impression.bestpick_review.review",
                            Log20BodyField.SEND_IMPRESSION,
                            "Y",
                            Log20BodyField.label_type,
                            json.optString("contentsMappingNo")
                        )
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }

        /**
         * Builds one page per review. getCount is the raw list size, and every page shares the
         * bound JSON so measured sizes carry across pages.
         */
        private class ReviewBestPickPagerAdapter(
            private val context: Context,
            private val array: JSONArray,
            private val data: JSONObject,
            private val pagerBinding: PagerInfoBinding,
            private val cellView: View
        ) : PagerAdapter() {

            override fun getCount(): Int = array.length()

            /**
             * Pages are identified by the root view that instantiateItem returns.
             */
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflated with no parent; the root is added to the container only after every
                // binding step has succeeded.
                val binding = PcellBestpickItemBinding.inflate(LayoutInflater.from(context))
                // For a non-object entry, an empty page view is returned without being added to
                // the container.
                val json = array.optJSONObject(position) ?: return binding.root
                try {
                    // 썸네일 비율에 따른 박스 크기 기억해뒀다가 쓰기
                    binding.image.setImageUrl(json.optString("imageUrl"))
                    // A value of 0 means no width has been measured yet for this data. Once any
                    // page measures it, later pages size themselves straight from the cache.
                    val imageSize = data.optInt("imageSize", 0)

                    if (imageSize == 0) {
                        // The first page has to wait for layout to learn the image width, and then
                        // ImageSizeLayoutListener applies the sizes.
                        binding.image.viewTreeObserver.addOnGlobalLayoutListener(
                            ImageSizeLayoutListener(binding, data, json, pagerBinding)
                        )
                    } else {
                        // The review text gets the cached image width less a 24dp inset.
                        setDetailText(
                            binding.bottom.reviewText,
                            json.optString("detailContents"),
                            imageSize - PuiUtil.dpToPx(24),
                            binding.bottom.seeMore
                        )

                        // The cached size is applied only when the image has no height yet. The
                        // image is made square, and the pager is made 165dp taller than the image.
                        if (binding.image.layoutParams.height == 0) {
                            binding.image.layoutParams.height = imageSize
                            pagerBinding.pager.layoutParams.height =
                                imageSize + PuiUtil.dpToPx(165)
                        }
                    }
                    // 사진 수
                    val imageCount = json.optInt("imageCount", 0)
                    // The photo count badge appears only when there is more than one photo.
                    if (imageCount > 1) {
                        binding.count.text = imageCount.toString()
                        binding.count.visibility = View.VISIBLE
                    } else {
                        binding.count.visibility = View.GONE
                    }

                    // 프로필 정보
                    val profileImage = binding.bottom.profileImage
                    // The default resource is set before the URL, so it shows when no profile
                    // image is loaded.
                    profileImage.setDefaultImageResId(DrawableIds.ic_reviewer_default)
                    profileImage.setImageUrl(json.optString("profileImg"))

                    binding.bottom.profileName.text = json.optString("reviewerDisplayName")

                    val profileRankTxt = json.optString("profileRankTxt")
                    // isNotBlank also hides ranks that contain only whitespace.
                    if (profileRankTxt.isNotBlank()) {
                        binding.bottom.rankText.visibility = View.VISIBLE
                        binding.bottom.rankText.text = profileRankTxt
                    } else {
                        binding.bottom.rankText.visibility = View.GONE
                    }

                    // 별점
                    PuiUtil.bindStarScore(
                        binding.root,
                        json.optDouble("evaluationScore"),
                        "",
                        DrawableIds.ic_tiny_toggle_star_on,
                        DrawableIds.ic_tiny_toggle_star_on,
                        DrawableIds.ic_tiny_toggle_star_off,
                        false
                    )

                    // optString gives an empty string when the key is missing, so the date and its
                    // divider dot are hidden together.
                    val purchaseDate = json.optString("createDt")
                    if (purchaseDate.isNotEmpty()) {
                        binding.bottom.dotDivider.visibility = View.VISIBLE
                        binding.bottom.createDateText.visibility = View.VISIBLE
                        binding.bottom.createDateText.text = purchaseDate
                    } else {
                        binding.bottom.dotDivider.visibility = View.GONE
                        binding.bottom.createDateText.visibility = View.GONE
                    }

                    val reviewType = json.optString("mediaReviewType")
                    // This is a substring match, so any media type containing VIDEO gets the
                    // player and the play button.
                    if (reviewType.contains("VIDEO")) {
                        // Hands this page's video view and its pager index to the shared player.
                        ShareExoPlayerUtil.playVideoAtIndex(
                            context,
                            cellView,
                            pagerBinding.pager,
                            position,
                            binding.movie,
                            json,
                            true,
                            false,
                            false,
                            false
                        )
                        binding.playBtn.visibility = View.VISIBLE
                    } else {
                        binding.playBtn.visibility = View.GONE
                        binding.movie.visibility = View.GONE
                    }

                    // An image tap always logs a click. For a video review it may first show the
                    // autoplay popup instead of opening the detail page.
                    binding.image.setOnClickListener { it ->
                        try {
                            ClickTracker.sendClickLog(
                                it, TrackingLog(
                                    "click.bestpick_review.review",
                                    Log20BodyField.SEND_IMPRESSION,
                                    "Y",
                                    Log20BodyField.label_type,
                                    json.optString("contentsMappingNo")
                                )
                            )

                            val mediaReviewType = json.optString("mediaReviewType")
                            if (mediaReviewType.contains("VIDEO")) {
                                // When the popup is shown, navigation is left to its dismiss
                                // callback.
                                val autoPlayPopupShown = Intro.showVideoAutoStartPopup(
                                    "리뷰 동영상을 자동재생으로\n변경하고 편하게 보세요!",
                                    "자동재생",
                                    "click.11seconds_popup.btn",
                                    Intro.VideoAutoStartSettingPopupType.PDP_REVIEW,
                                    Intro.PopupDismissListener {
                                        // On dismissal, the detail page opens only if autoplay is
                                        // still off; if autoplay was turned on, the video view is
                                        // laid out again instead.
                                        if (!Intro.isVideoAutoPlayEnabled()) {
                                            HbComponentManager.getInstance().openAppLink(
                                                json.optString("bestPickReviewDetailUrl")
                                            )
                                        } else {
                                            binding.movie.requestLayout()
                                        }
                                    }
                                )
                                // Returning here keeps the detail link from also opening right
                                // away below.
                                if (autoPlayPopupShown) 
                                    return@setOnClickListener
                            }

                            // Reached for non-video reviews, or when no popup was shown.
                            HbComponentManager.getInstance().openAppLink(
                                json.optString("bestPickReviewDetailUrl")
                            )
                        } catch (e: Exception) {
                            AppLog.e("ProductCellReviewBestPick", e)
                        }
                    }

                    // A tap on the review text opens the same detail URL as the image, under a
                    // review_more click log.
                    binding.bottom.reviewText.setOnClickListener { it ->
                        try {
                            ClickTracker.sendClickLog(
                                it, TrackingLog(
                                    "click.bestpick_review.review_more",
                                    Log20BodyField.SEND_IMPRESSION,
                                    "Y",
                                    Log20BodyField.label_type,
                                    json.optString("contentsMappingNo")
                                )
                            )

                            HbComponentManager.getInstance().openAppLink(
                                json.optString("bestPickReviewDetailUrl")
                            )
                        } catch (e: Exception) {
                            AppLog.e("ProductCellReviewBestPick", e)
                        }
                    }

                    // A tap on the profile opens the reviewer link rather than the review.
                    binding.bottom.profileContainer.setOnClickListener { it ->
                        try {
                            ClickTracker.sendClickLog(
                                it, TrackingLog(
                                    "click.bestpick_review.reviewer",
                                    Log20BodyField.SEND_IMPRESSION,
                                    "Y",
                                    Log20BodyField.label_type,
                                    json.optString("contentsMappingNo")
                                )
                            )

                            HbComponentManager.getInstance().openAppLink(json.optString("profileLinkUrl"))
                        } catch (e: Exception) {
                            AppLog.e("ProductCellReviewBestPick", e)
                        }
                    }

                    // Tags the page with its review JSON.
                    binding.root.tag = json
                    // Added last, so if any step above throws, the root is still returned but is
                    // never added to the container.
                    container.addView(binding.root)
                } catch (e: Exception) {
                    AppLog.e("ProductCellReviewBestPick", e)
                }

                return binding.root
            }

            /**
             * Casts the container to ViewPager; if the cast or the removal fails, the error is
             * only logged.
             */
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                try {
                    (container as ViewPager).removeView(`object` as View)
                } catch (e: Exception) {
                    AppLog.e("ProductCellReviewBestPick", e)
                }
            }

            /**
             * A one-shot listener that measures the first page's image and shares the result
             * through the bound JSON.
             */
            private class ImageSizeLayoutListener internal constructor(
                private val binding: PcellBestpickItemBinding,
                private val data: JSONObject,
                private val json: JSONObject,
                private val pagerBinding: PagerInfoBinding
            ) : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    // Removes itself first, so it runs only once per page.
                    binding.image.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Caches the measured width as imageSize, so pages instantiated later skip
                    // this measurement.
                    data.put("imageSize", binding.image.measuredWidth)
                    setDetailText(
                        binding.bottom.reviewText,
                        json.optString("detailContents"),
                        binding.image.measuredWidth - PuiUtil.dpToPx(24),
                        binding.bottom.seeMore
                    )
                    // Squares the image and sets the pager to the image width plus 165dp, matching
                    // the cached-size path in instantiateItem.
                    binding.image.layoutParams.height = binding.image.measuredWidth
                    pagerBinding.pager.layoutParams.height =
                        binding.image.measuredWidth + PuiUtil.dpToPx(165)
                }
            }
        }

        /**
         * Installed only for two reviews. It depends on the current item, not on the page's scroll
         * offset: at item 0 every page shifts 20dp left, and at the last item every page shifts
         * 20dp right.
         */
        private fun updatePageTranslation(
            pagerBinding: PagerInfoBinding,
            adapter: ReviewBestPickPagerAdapter,
            page: View,
            position: Float
        ) {
            val currentPosition = pagerBinding.pager.currentItem

            if (currentPosition == 0) {
                page.translationX = -PuiUtil.dpToPx(20).toFloat()
            } else if (currentPosition == adapter.count - 1) {
                page.translationX = PuiUtil.dpToPx(20).toFloat()
            } else {
                page.translationX = 0f
            }
        }

        /**
         * Sets the text, wraps it to maxWidth, and then decides whether the see-more view is
         * shown.
         */
        private fun setDetailText(
            detailText: TextView,
            detailContents: String,
            maxWidth: Int,
            seeMore: View
        ) {
            try {
                detailText.text = detailContents
                DisplayUtil.wrapTextLines(detailText, maxWidth)

                // Posted so the line count is read after the new text has been laid out.
                seeMore.post { showIfOverflowing(seeMore, detailText) }
            } catch (e: Exception) {
                AppLog.e("ProductCellReviewBestPick", e)
            }
        }

        /**
         * The see-more view shows only past four lines; for example, text that wraps to 5 lines
         * shows it, while 4 lines hides it.
         */
        private fun showIfOverflowing(seeMore: View, detailText: TextView) {
            seeMore.visibility =
                if (detailText.lineCount > 4) View.VISIBLE else View.GONE
        }
    }
}
