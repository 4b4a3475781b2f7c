/*
 * Binds the representative-image cell of the product detail list. createCell sets the padding and
 * container size for each market type and schedules the entry banner to fade out. updateCell sizes
 * the container on its first pass, then on later calls builds or refreshes the ViewPager adapter,
 * the dot indicator, the banner, the emblem, the recent-view image and the impression log. A
 * companion-wide firstVisible flag lets adjustImageHeight resize the container from a loaded image
 * only once after a reset. The page-change listener keeps the dots, emblem visibility and, for
 * fashion categories, the animated container height in step with the selected page.
 */
package com.renvadex.productDetail.cell

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import android.graphics.Color
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.MainImageBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.AppManager
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.adapter.MainImageAdapter
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject
import java.util.Objects

/**
 * 대표 이미지
 */
class MainImage {

    companion object {
        val TAG: String = MainImage::class.java.simpleName
        /**
         * Shared by every cell because it lives in the companion. createCell and the first-pass
         * branch of updateCell set it to true, and adjustImageHeight sets it to false the first
         * time it applies a loaded, non-resource height.
         */
        private var firstVisible = true
        /**
         * Multiplies the screen width to get the 3:4 height. For example, a width of 1080 gives
         * 1080 × 1.3333 = 1439.96, which toInt truncates to 1439.
         */
        private const val THREE_TO_FOUR_RATIO_FACTOR = 1.3333

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding
            if (binding !is MainImageBinding) {
                return
            }

            val marketType: MarketType = MarketType.fromJson(holder.delegate.detailJson)

            when (marketType) {
                // These markets get a square area with no inner padding: the height equals the
                // screen width.
                MarketType.RETAIL, MarketType.WINNER, MarketType.INTEGRATION_OM -> {
                    binding.paddingView.setPadding(
                        binding.paddingView.paddingLeft,
                        binding.paddingView.paddingTop,
                        binding.paddingView.getPaddingRight(),
                        Mobile11stApplication.defaultBottomPadding
                    )
                    binding.imageContainer.setPadding(0, 0, 0, 0)
                    // 대표이미지 영역은 사각형
                    binding.imageContainer.layoutParams.height = ScreenInfo.getInstance().getScreenWidth()
                }
                // Same padding as the square markets, but the container height is 4/3 of the
                // screen width.
                MarketType.OOTD -> {
                    binding.paddingView.setPadding(
                        binding.paddingView.paddingLeft,
                        binding.paddingView.paddingTop,
                        binding.paddingView.getPaddingRight(),
                        Mobile11stApplication.defaultBottomPadding
                    )
                    // 패딩이 있으면 안됨
                    binding.imageContainer.setPadding(0, 0, 0, 0)
                    // 3:4 비율
                    binding.imageContainer.layoutParams.height = threeToFourRatioHeight
                }
                // Uses its own bottom padding and pads the image container by the same amount on
                // all four sides, keeping the square height.
                MarketType.ACME -> {
                    binding.paddingView.setPadding(
                        binding.paddingView.paddingLeft,
                        binding.paddingView.paddingTop,
                        binding.paddingView.getPaddingRight(),
                        Mobile11stApplication.acmeBottomPadding
                    )
                    // acmeapp 용
                    binding.imageContainer.setPadding(
                        Mobile11stApplication.imagePadding,
                        Mobile11stApplication.imagePadding,
                        Mobile11stApplication.imagePadding,
                        Mobile11stApplication.imagePadding
                    )
                    // 대표이미지 영역은 사각형
                    binding.imageContainer.layoutParams.height = ScreenInfo.getInstance().getScreenWidth()
                }
                // Only logs the market type, so padding and height keep whatever values the layout
                // already had.
                MarketType.OM, MarketType.UNSUPPORTED -> {
                    Logger.instance.log(TAG, "Unsupported MarketType: $marketType")
                }
            }
            // Re-arms the one-time height adjustment so the next image load for this cell can
            // resize the container.
            firstVisible = true

            // 앤트리 배너
            initEntryBannerLayout(binding.entryBannerLayout, binding.entryBannerCloseImageView)
        }

        /**
         * Expects createCell to have run on the same holder. Everything inside is wrapped in one
         * try, so any exception is logged and the remaining steps, including the impression log,
         * are skipped.
         */
        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            try {
                val binding = holder.binding
                if (binding is MainImageBinding) {
                    binding.cellData = cellData
                    // First pass for this cell: only sets the container size, re-arms firstVisible
                    // and clears the map entry, then returns. Images, banner, emblem and logs are
                    // bound on the next call. A missing entry compares unequal to true and skips
                    // this branch.
                    if (holder.delegate.cellMap[Item.PROD_MAIN_IMAGE] == true) {
                        binding.imageContainer.layoutParams.width = ScreenInfo.getInstance().getScreenWidth()

                        val marketType: MarketType = MarketType.fromJson(holder.delegate.detailJson)
                        // In this branch every market except OOTD, ACME included, gets a square
                        // height.
                        binding.imageContainer.layoutParams.height = when (marketType) {
                            MarketType.OOTD -> threeToFourRatioHeight
                            else -> ScreenInfo.getInstance().getScreenWidth()
                        }
                        firstVisible = true
                        holder.delegate.cellMap.put(Item.PROD_MAIN_IMAGE, false)
                        return
                    }

                    // With no images, or an empty array, the adapter and dots are left alone, but
                    // the banner and emblem below are still set.
                    val images = cellData.optJSONArray("images")
                    if (images != null && images.length() > 0) {
                        val hasOriginRatio = cellData.optBoolean("isImageOriginRatio")
                        val adapter = binding.adapter
                        if (adapter != null) {
                            adapter.setImageOriginRatio(hasOriginRatio)
                            // Rebinds only when the serialized data differs, so identical data
                            // keeps the current page and dots.
                            if (adapter.data.toString() != cellData.toString()) {
                                // optInt returns 0 when the key is missing, so the first page is
                                // focused by default.
                                val focusedIndex: Int = cellData.optInt("focusedImageIndex")
                                adapter.setData(cellData)
                                adapter.notifyDataSetChanged()
                                // Posted so the page change runs on a later message, after the
                                // pager has taken the data change.
                                binding.viewPager.post { setCurrentPage(binding, focusedIndex) }

                                initDotContainer(
                                    holder.parent.context, adapter,
                                    binding.dotContainer, adapter.count, focusedIndex
                                )
                            }
                        } else {
                            // The log data handed to the adapter is null when detailJson or its
                            // appDetail object is absent.
                            val appDetail: JSONObject? = holder.delegate.detailJson?.optJSONObject("appDetail")
                            val usePositiveTTADeep: String? =
                                if (appDetail != null) AppDetailUtils.getLogData(appDetail) else null
                            // The adapter receives the 3:4 height getter and a size callback. The
                            // callback forwards its four values to updateHeightOnPage, which acts
                            // only when the first two ints are equal.
                            val newAdapter = MainImageAdapter(
                                Objects.requireNonNull<Context>(holder.parent.context),
                                cellData,
                                usePositiveTTADeep,
                                Objects.requireNonNull(binding.viewPager),
                                threeToFourRatioHeightGetter
                            ) { position, width, height, hasOriginRatio ->
                                updateHeightOnPage(
                                    binding,
                                    cellData,
                                    position,
                                    width,
                                    height,
                                    hasOriginRatio
                                )
                            }
                            newAdapter.setImageOriginRatio(hasOriginRatio)

                            // Storing the adapter on the binding sends later calls into the
                            // refresh branch above, so the adapter and listener are not created
                            // again.
                            binding.adapter = newAdapter
                            initDotContainer(holder.parent.context, newAdapter, binding.dotContainer, newAdapter.count)
                            binding.viewPager.apply {
                                this.adapter = newAdapter
                                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                    override fun onPageScrolled(
                                        position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int
                                    ) {
                                    }

                                    override fun onPageSelected(position: Int) {
                                        val newPosition: Int
                                        try {
                                            // Maps the pager position onto 0 until count; for
                                            // example, with 3 pages position 4 gives 1. A count of
                                            // 0 throws ArithmeticException, which the catch logs
                                            // before returning without touching the dots.
                                            newPosition = position % newAdapter.count

                                            // Read from the binding rather than the captured
                                            // cellData, so the check follows the data most
                                            // recently bound.
                                            val isFashionCategory =
                                                binding.cellData?.optString("isFashionCategory")
                                            if (isFashionCategory.equals("Y", ignoreCase = true)) {
                                                // Animates from the container's current height to
                                                // the height of the child tagged with the raw
                                                // position. If no child carries that tag, the
                                                // resulting exception returns from here and the dots
                                                // are not updated.
                                                pageAnimation(
                                                    binding.imageContainer,
                                                    binding.imageContainer.layoutParams.height,
                                                    findViewWithTag<View>("Item$position").layoutParams.height
                                                )
                                            }

                                            // The emblem appears only on the first page.
                                            binding.emblemImageView.visibility =
                                                if (newPosition == 0) View.VISIBLE else View.GONE
                                            // Resolves to the ViewPager through the apply receiver
                                            // and sets its background to white.
                                            setBackgroundColor(Color.parseColor("#ffffff"))
                                        } catch (e: Exception) {
                                            Logger.instance.logError(TAG, e)
                                            return
                                        }

                                        //동영상 비디오 관련
                                        try {
                                            // Dots exist only when there is more than one page, as
                                            // in initDotContainer. Video pages use the play icons,
                                            // and the selected page uses the "on" variant.
                                            if (newAdapter.count > 1) {
                                                for (i in 0 until newAdapter.count) {
                                                    if (!newAdapter.isVideoPosition(i)) {
                                                        (binding.dotContainer.getChildAt(i) as ImageView).setImageResource(
                                                            if (i == newPosition) DrawableIds.page_on else DrawableIds.page_off
                                                        )
                                                    } else {
                                                        (binding.dotContainer.getChildAt(i) as ImageView).setImageResource(
                                                            if (i == newPosition) DrawableIds.page_play_on else DrawableIds.page_play_off
                                                        )
                                                    }
                                                }
                                            }
                                        } catch (e: Exception) {
                                            Logger.instance.logError(TAG, e)
                                        }
                                    }

                                    override fun onPageScrollStateChanged(state: Int) {}
                                })

                                // The video page sits right after the last image; with 3 images it
                                // is index 3. When videoAutoPlay is "Y", the pager jumps there and
                                // playback starts on a posted message, after the jump.
                                if (newAdapter.isVideoPosition(images.length())) {
                                    val movie = cellData.optJSONObject("movie")
                                    if (movie?.optString("videoAutoPlay") == "Y") {
                                        binding.viewPager.currentItem = images.length()
                                        binding.viewPager.post { startVideoPlayback(binding.viewPager, holder) }
                                    }
                                }
                            }
                        }
                    }

                    // Runs on every non-first pass that reaches this point, whether or not images
                    // were present.
                    setEntryBannerLayout(binding, cellData)

                    setEmblemImage(binding.emblemImageView, cellData.optJSONObject("emblemImage"))
                }

                // Runs even when the binding is not a MainImageBinding.
                setRecentViewFloatingImage(cellData.optJSONArray("images"))

                // 전시 로그
                holder.delegate.detailJson?.optJSONObject("appDetail")?.let { appDetail ->
                    val trackingEvent = TrackingEvent(
                        "impression.atf.representative_image",
                        64,
                        "Y"
                    ).apply {
                        this.appDetail = AppDetailUtils.getLogData(appDetail)
                    }

                    // Sent on every call that gets past the first-pass return and has appDetail.
                    // The first-pass return happens inside the try, so that pass sends no log.
                    ProductDetailHelper.sendImpressionLog(binding.root.context, appDetail, trackingEvent)
                }
            } catch (e: Exception) {
                Logger.instance.logError(TAG, e)
            }
        }

        /**
         * Saves the first image URL under a toolbar recent-view key. Nothing is saved when the
         * array is null or its first entry is blank. The return below leaves the whole function
         * when the session's top entry is a ProductDetailFragment whose URL ends in "/nopush".
         */
        private fun setRecentViewFloatingImage(images: JSONArray?) {
            try {
                images?.let {
                    it.optString(0).takeIf { url -> url.isNotBlank() }?.let { imageUrl ->
                        AppManager.currentSession().top()?.let { top ->
                            if (top.fragment is ProductDetailFragment &&
                                top.url?.endsWith("/nopush") == true
                            ) return
                        }
                        SharedPreferencesUtil.putString(Intro.instance, "SPF_TOOLBAR_RECENT_VIEW_PRODUCT_IMGURL", imageUrl)
                    }
                }
            } catch (e: Exception) {
                Logger.instance.logException(e)
            }
        }

        /**
         * Asks the pager to play whatever item belongs to its current page.
         */
        private fun startVideoPlayback(viewPager: ShareExoPlayerViewPager, holder: BindingViewHolder) {
            viewPager.playItemForPage(holder.parent.context)
        }

        /**
         * Clears the container and rebuilds it with one dot per page, adding none for a single
         * page. The focused dot always gets page_on, even on a video position, while the other
         * dots choose the play or plain "off" icon.
         */
        private fun initDotContainer(
            context: Context,
            adapter: MainImageAdapter,
            dotContainer: ViewGroup,
            count: Int,
            focusedIndex: Int = 0
        ) {
            dotContainer.removeAllViews()
            // 이미지가 한 장이면 인디케이터를 그리지 않음
            if (count > 1) {
                for (i in 0 until count) {
                    val imageView = ImageView(context)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Spaces each dot from the previous one with a left margin only.
                    params.setMargins(Mobile11stApplication.dotMarginLeft, 0, 0, 0)
                    if (i == focusedIndex) {
                        imageView.setImageResource(DrawableIds.page_on)
                    } else {
                        imageView.setImageResource(if (adapter.isVideoPosition(i)) DrawableIds.page_play_off else DrawableIds.page_off)
                    }
                    dotContainer.addView(imageView, params)
                }
            }
        }

        /**
         * Applies the size only when position equals the second int. It passes the third int as
         * the height and posts the work so it runs after the current layout pass.
         */
        private fun updateHeightOnPage(
            binding: ViewDataBinding,
            cellData: JSONObject,
            position: Int,
            description: Int,
            error: Int,
            isResource: Boolean
        ) {
            if (position != description) return
            (binding as MainImageBinding).imageContainer.post {
                adjustImageHeight(
                    binding,
                    error,
                    isResource,
                    cellData
                )
            }
        }

        /**
         * Runs a 200 ms fade-in on the image child together with a 200 ms height change of the
         * container.
         */
        private fun pageAnimation(
            imageContainer: View,
            previousHeight: Int,
            currentHeight: Int
        ) {
            // Only the child with ViewIds.img fades in; if the container has no such child,
            // nothing happens.
            startAlphaAnimation(imageContainer, 200L)
            startHeightAnimation(imageContainer, previousHeight, currentHeight, 200L)
        }

        private fun startAlphaAnimation(container: View, duration: Long) {
            try {
                // Only the child with ViewIds.img fades in; if it is absent nothing happens.
                // fillAfter keeps it at full opacity after the animation ends.
                container.findViewById<View>(ViewIds.img)?.apply {
                    val fadeIn: Animation = AlphaAnimation(0.0f, 1.0f)
                    fadeIn.duration = duration
                    fadeIn.fillAfter = true
                    this.startAnimation(fadeIn)
                }
            } catch (e: Exception) {
                Logger.instance.logError(TAG, e)
            }
        }

        private fun startHeightAnimation(
            view: View,
            startHeight: Int,
            endHeight: Int,
            duration: Long
        ) {
            // With equal heights no height animation runs, though the fade has already started.
            if (startHeight == endHeight) return

            var targetHeight = endHeight

            try {
                // 높이는 최소 화면 너비만큼 유지
                if (targetHeight < ScreenInfo.getInstance().getScreenWidth()) {
                    targetHeight = ScreenInfo.getInstance().getScreenWidth()
                }
                // Clears a view animation set on the container itself; the fade started on its
                // child is a separate animation.
                view.clearAnimation()

                val screenWidth = ScreenInfo.getInstance().getScreenWidth()
                // After the clamp above, this always equals targetHeight.
                val endValue = if (targetHeight > screenWidth) targetHeight else screenWidth
                val heightAnimator = ValueAnimator.ofInt(startHeight, endValue).setDuration(duration).apply {
                    addUpdateListener { anim -> view.applyAnimatedHeight(anim) }
                }

                val animatorSet = AnimatorSet()
                // The set's interpolator is applied to the height animator it plays.
                animatorSet.interpolator = AccelerateDecelerateInterpolator()
                animatorSet.play(heightAnimator)
                animatorSet.start()
            } catch (e: Exception) {
                Logger.instance.logError(TAG, e)
            }
        }

        /**
         * Each frame writes the animated value into the height and requests a layout so the change
         * shows.
         */
        private fun View.applyAnimatedHeight(animator: ValueAnimator) {
            layoutParams.height = animator.animatedValue as Int
            requestLayout()
        }

        /**
         * Recomputed on every access, so it follows the current screen width.
         */
        private val threeToFourRatioHeight: Int
            get() = (ScreenInfo.getInstance().getScreenWidth() * THREE_TO_FOUR_RATIO_FACTOR).toInt()

        /**
         * Wrapped as a lambda so the adapter can read the current 3:4 height whenever it needs it.
         */
        private val threeToFourRatioHeightGetter: () -> Int = { threeToFourRatioHeight }

        /**
         * Resource images apply the given height directly, without checking the flag. Other images
         * act once per firstVisible reset: OOTD gets 3:4, fashion categories get at least the
         * screen width, and everything else gets the screen width. For example, with a width of
         * 1080, a fashion image 1500 high stays 1500, while a non-fashion one becomes 1080.
         */
        private fun adjustImageHeight(
            binding: ViewDataBinding,
            height: Int,
            isResource: Boolean,
            cellData: JSONObject
        ) {
            binding as MainImageBinding
            val params = binding.imageContainer.layoutParams
            // Returning here, before the flag check, leaves firstVisible set for a later callback.
            if (params.height == height) return
            val info = binding.cellData
            var newHeight = height
            if (!isResource) {
                // 처음 한 번만 높이를 조정
                if (!firstVisible) return
                // Lite versions are skipped without consuming the flag.
                if (info?.optString("isLiteVersion").equals("Y", ignoreCase = true)) return
                firstVisible = false

                // Reads the market type from this cell's data, whereas createCell and updateCell
                // read it from detailJson.
                if (MarketType.fromJson(cellData) === MarketType.OOTD) {
                    // 3:4 사이즈로 고정
                    newHeight = threeToFourRatioHeight
                }
                // 패션카테고리는 최소 1:1 높이 유지
                else if (info?.optString("isFashionCategory").equals("Y", ignoreCase = true)) {
                    if (newHeight < ScreenInfo.getInstance().getScreenWidth()) {
                        newHeight = ScreenInfo.getInstance().getScreenWidth()
                    }
                }
                // 기본값은 1:1 사이즈
                else {
                    newHeight = ScreenInfo.getInstance().getScreenWidth()
                }
            }
            params.height = newHeight
            // Reassigning the params makes the container lay out again with the new height.
            binding.imageContainer.layoutParams = params
        }

        private fun setCurrentPage(binding: ViewDataBinding, focusedIndex: Int) {
            (binding as MainImageBinding).viewPager.apply {
                // A focusedIndex beyond the page count is handled by the pager's own bounds rules.
                currentItem = focusedIndex
            }
        }

        /**
         * The banner is shown only when mainToolTip has non-empty text, which is styled with
         * #111111 as the default color.
         */
        private fun setEntryBannerLayout(binding: MainImageBinding, cellData: JSONObject) {
            val mainToolTip: JSONObject? = cellData.optJSONObject("mainToolTip")

            if (mainToolTip == null || mainToolTip.optString("text").isNullOrEmpty()) {
                binding.entryBannerLayout.visibility = View.GONE
                return
            }

            binding.entryBannerLayout.visibility = View.VISIBLE
            binding.entryBannerText.text = HtmlTextUtils.getStyledText(mainToolTip, "#111111")
        }

        fun initEntryBannerLayout(
            entryBannerLayout: CardView,
            entryBannerCloseImageView: ImageView
        ) {
            // A new Runnable is made per call, so the close button cancels only the fade scheduled
            // by the same call.
            val disappearBannerHandler = Runnable { fadeOutBanner(entryBannerLayout) }

            // Starts the 3000 ms timer as soon as the cell is created, whether or not the banner
            // is visible.
            entryBannerLayout.postDelayed(
                disappearBannerHandler,
                ENTER_BANNER_DISAPPEAR_COUNT_MILLIS
            )

            entryBannerCloseImageView.setOnClickListener {
                hideBanner(
                    entryBannerLayout,
                    disappearBannerHandler,
                    it
                )
            }
        }

        private fun fadeOutBanner(entryBannerLayout: CardView) {
            // Fades alpha from its current value to 0 over 500 ms. Visibility is not changed, so
            // the banner keeps its space in the layout.
            ObjectAnimator.ofFloat(
                entryBannerLayout,
                "alpha",
                entryBannerLayout.alpha,
                0f
            ).apply {
                duration = ENTRY_BANNER_FADE_OUT_ANIMATION_COUNT_MILLIS
                start()
            }
        }

        private fun hideBanner(
            entryBannerLayout: CardView,
            disappearBannerHandler: Runnable?,
            it: View
        ) {
            // Cancels the pending fade so it cannot run on the hidden banner; it then becomes GONE
            // at once.
            entryBannerLayout.removeCallbacks(disappearBannerHandler)
            entryBannerLayout.visibility = View.GONE
        }

        /**
         * Always turns off the default image. With a null emblem nothing else changes; otherwise
         * it loads the URL and places the view by the "place" value, falling back to top-left. The
         * cast requires the view's parent to use FrameLayout params.
         */
        fun setEmblemImage(imageView: GlideImageView, emblemImage: JSONObject?) {
            imageView.setNoneDefaultImage(true)

            emblemImage?.let { emblemImageData ->
                val view = imageView
                view.setImageUrl(emblemImageData.optString("imageUrl"))
                (view.layoutParams as FrameLayout.LayoutParams).let { params ->
                    val emblemPlaceStr: String = emblemImageData.optString("place")
                    val emblemPlace = when (emblemPlaceStr) {
                        "TOP_RIGHT" -> Gravity.TOP or Gravity.RIGHT
                        "BOTTOM_RIGHT" -> Gravity.BOTTOM or Gravity.RIGHT
                        "BOTTOM_LEFT" -> Gravity.BOTTOM or Gravity.LEFT
                        else -> Gravity.TOP or Gravity.LEFT
                    }

                    params.gravity = emblemPlace
                    view.layoutParams = params
                }
            }
        }

        /**
         * Fade-out length for the entry banner in milliseconds.
         */
        private const val ENTRY_BANNER_FADE_OUT_ANIMATION_COUNT_MILLIS : Long = 500
        /**
         * Delay in milliseconds before the entry banner starts to fade.
         */
        private const val ENTER_BANNER_DISAPPEAR_COUNT_MILLIS : Long = 3000
    }
}
