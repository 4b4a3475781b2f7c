/*
 * Renders one review inside an outer vertical ViewPager2, with an inner horizontal pager that
 * pages through the review's videos and images. bind fills the text, stars, title and one progress
 * dot per media item, then hands the media list to the inner adapter. Paging the inner pager runs
 * pageChangeCallback, which refreshes the speaker icon, starts or stops the shared video player
 * and updates the player controller. updateProgress moves the active dot and advances past a
 * finished video. Like taps go through an Rx request whose response handler updates the stored
 * detail and the counter.
 */
package com.renvadex.subfragment.review.holder

import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.ReviewDetailVerticalItemBinding
import com.renvadex.global.anim.FadeOutHelper
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.setting.AppLoginActivity
import com.renvadex.subfragment.review.adapter.ReviewImageAdapter
import com.renvadex.subfragment.review.model.Image
import com.renvadex.subfragment.review.model.ProgressInfo
import com.renvadex.subfragment.review.model.ReviewDetailLikeResponse
import com.renvadex.subfragment.review.model.ReviewDetailResponse
import com.renvadex.subfragment.review.ui.fragment.ReviewListView
import com.renvadex.subfragment.review.ui.view.ReviewProgressBar
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.NumberFormatUtil
import com.renvadex.video.SpeakerStatus
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * playbackController is the list view that owns playback, scrolling, network fetches and
 * disposables; layoutType 1 selects the title and score layout, and isReadOnly hides the reply
 * button and blocks profile navigation.
 */
class ReviewDetailVerticalViewHolder(
    private val playbackController: ReviewListView,
    private val parentView: ViewGroup,
    private val layoutType: Int,
    private val isReadOnly: Boolean
) : ReviewHolder(parentView.context, LayoutIds.layout_review_detail_vertical_item, parentView) {
    /**
     * View binding over itemView, so every view lookup below goes through the inflated
     * review_detail_vertical_item layout.
     */
    private val binding: ReviewDetailVerticalItemBinding = ReviewDetailVerticalItemBinding.bindView(itemView)
    /**
     * Set on each bind; reading it before the first bind throws because it is lateinit.
     */
    lateinit var reviewDetail: ReviewDetailResponse
    /**
     * The three steps run in this order on every inner page change: speaker icon, then video start
     * or stop and list scroll, then controller visibility. An exception is logged rather than
     * thrown, so one failing step skips the steps after it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            try {
                updateSpeakerIcon()
                onPageChanged(position)
                updatePlayerController()
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }
    }

    /**
     * Attached to contentFrame: asks for insets again on each attach so the top margin is
     * recomputed, and releases the shared video player on detach.
     */
    private class AttachStateListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.requestApplyInsets()
        }

        override fun onViewDetachedFromWindow(v: View) {
            ShareExoPlayerUtil.releaseShareVideo(v.context)
        }
    }

    /**
     * Wires the views once per holder; setupPager must run here before any bind, because
     * bindReviewImages casts the pager's adapter.
     */
    override fun bindListeners() {
        binding.speakerView.setOnClickListener { toggleSpeaker() }
        // Tapping the thumbnail records the click, then opens a back-navigation app URL.
        binding.thumbImageView.setOnClickListener {
            ClickTracker.trackClick(it)
            HbComponentManager.getInstance().openUrl("app://history/back")
        }
        setupPager()
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentFrame, { view, insets -> applyWindowInsets(view, insets) })
        binding.contentFrame.addOnAttachStateChangeListener(AttachStateListener())
    }

    /**
     * When images is null but link lists exist, builds the media list with all videos first (type
     * "mov") and then all images (type "image"), and stores it on the detail so later binds reuse
     * it. For example, two video links and one image link give mov, mov, image.
     */
    override fun bind(data: Any, position: Int) {
        val detail = data as ReviewDetailResponse
        if (detail.images == null && (detail.imageLinks != null || detail.videoLinks != null)) {
            val images = mutableListOf<Image>()
            detail.videoLinks?.forEach { url ->
                images.add(Image(null, url, null, "mov", null))
            }
            detail.imageLinks?.forEach { url ->
                images.add(Image(url, null, null, "image", null))
            }
            detail.images = images
        }
        reviewDetail = detail
        bindReviewData(detail)
        bindReviewImages(detail)
    }

    fun viewBinding(): ReviewDetailVerticalItemBinding = binding

    /**
     * Each call creates a new ReviewImageAdapter and registers the callback again. The offscreen
     * limit of 1 keeps one neighbouring page on each side laid out.
     */
    fun setupPager() {
        val adapter = ReviewImageAdapter(playbackController)
        binding.pagerView.offscreenPageLimit = 1
        binding.pagerView.adapter = adapter
        binding.pagerView.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Pushes the view down by the status or system bar height as a top margin, and returns the
     * insets with that top amount removed so children do not pad for it again. For example, a 24px
     * top bar gives topMargin 24 and the top inset drops to 0.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = systemBars.top
        view.layoutParams = layoutParams
        return insets.inset(Insets.of(0, systemBars.top, 0, 0))
    }

    /**
     * resetViews and bindProgressDots run before the layout branch, so controls and dots are
     * refreshed even when the rest of the layout branch changes nothing.
     */
    fun bindReviewData(detail: ReviewDetailResponse) = with(binding) {
        binding.bindReviewDetail(detail)
        resetViews()
        bindProgressDots(detail)
        // layout type 1 shows the title/score header instead of the reviewer section
        if (layoutType == 1) {
            updateVisibility()
            photoImageView.visibility = View.GONE
            headerLayout.visibility = View.GONE
            ProductUtils.setStarRating(footerLayout, detail.score)
        } else {
            updateVisibility()
            photoImageView.setDefaultImageResId(DrawableIds.ic_reviewer_default)
            val profileImageUrl = detail.member?.profileImageUrl
            if (profileImageUrl != null) {
                photoImageView.visibility = View.VISIBLE
                photoImageView.setCirclePlaceHolder(true)
                photoImageView.setImageUrl(profileImageUrl)
            } else {
                photoImageView.visibility = View.GONE
            }
            // The product thumbnail is only replaced when a URL exists; otherwise the view keeps
            // whatever it showed before.
            detail.product?.imageSize80Url?.let {
                secondPhotoImageView.setImageUrl(it)
            }
            // The score is truncated, not rounded: a score of 3.7 becomes 3, so stars 0 to 2 show
            // on and stars 3 and 4 show off. With no score the stars keep their previous images.
            detail.evaluationScore?.let { score ->
                val rating = score.toInt()
                for (i in STAR_IDS.indices) {
                    val starView = itemView.findViewById<ImageView>(STAR_IDS[i])
                    if (rating > i) {
                        starView.setImageResource(DrawableIds.ic_review_star_on)
                    } else {
                        starView.setImageResource(DrawableIds.ic_review_star_off)
                    }
                }
            }
            // The click lambdas capture this bind's detail, so they are reassigned on every bind
            // to follow the current review.
            shareImageView.setOnClickListener { onShareClick(detail, this@ReviewDetailVerticalViewHolder, it) }
            thirdPhotoLayout.setOnClickListener { onProfileClick(detail, this@ReviewDetailVerticalViewHolder, it) }
            replyImageView.setOnClickListener { onProductClick(detail, it) }
            profileImageView.setOnClickListener { onLikeClick(this@ReviewDetailVerticalViewHolder, detail, it) }
            // A null like flag shows as not liked.
            profileImageView.isSelected = detail.like ?: false
        }
        // The wrap width is the screen width minus 60dp for the title layout, or minus 112dp for
        // the option text.
        if (layoutType == 1) {
            bindTitle(detail.title, 60, Typeface.BOLD)
        } else {
            bindTitle(detail.selectedOption, 112, Typeface.NORMAL)
        }
        // Scrolls the text back to the top so a recycled holder does not keep the previous
        // review's scroll offset.
        scrollView.scrollTo(0, 0)
    }

    /**
     * A null media list becomes an empty list, so the pager is cleared rather than keeping the
     * previous review's pages. The full notifyDataSetChanged rebinds every page.
     */
    fun bindReviewImages(detail: ReviewDetailResponse) {
        val images = detail.images ?: ArrayList<Image>()
        val adapter = binding.pagerView.adapter as ReviewImageAdapter
        adapter.setImages(images)
        adapter.notifyDataSetChanged()
    }

    /**
     * Clears the old dots first, so a review without media ends with no dots. Every dot except the
     * first gets a dp3 left margin; an inflated view that is not a ReviewProgressBar is not added,
     * which would shift dot indexes relative to pager pages.
     */
    fun bindProgressDots(detail: ReviewDetailResponse) {
        val container = binding.actionLayout
        container.removeAllViews()
        val images = detail.images ?: return
        val count = images.size
        for (i in 0 until count) {
            val dotView = LayoutInflater.from(context).inflate(LayoutIds.review_progress_dot, container, false)
            if (dotView is ReviewProgressBar) {
                val params = dotView.layoutParams
                if (i != 0 && params is ViewGroup.MarginLayoutParams) {
                    params.leftMargin = Mobile11stApplication.dp3
                }
                container.addView(dotView)
            }
        }
    }

    /**
     * Starts the shared player when the page view carries video info under the share tag and
     * returns true. Any other page stops the shared video and returns false.
     */
    fun handleVideoTag(view: View, position: Int): Boolean {
        val tag = view.getTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID)
        if (tag is ShareExoPlayerUtil.VideoInfo) {
            ShareExoPlayerUtil.requestVideoPlay(context, tag)
            return true
        } else {
            ShareExoPlayerUtil.stopShareVideo(context)
            return false
        }
    }

    /**
     * When the title is null or empty, the view is hidden. heightDp is converted to pixels and
     * subtracted from the screen width to get the width that wrapTextLines breaks lines against.
     */
    fun bindTitle(title: String?, heightDp: Int, style: Int) {
        try {
            val titleView = binding.titleTextView
            if (!title.isNullOrEmpty()) {
                titleView.text = title
                titleView.visibility = View.VISIBLE
                titleView.setTypeface(titleView.typeface, style)
                DisplayUtil.wrapTextLines(titleView,
                    ScreenInfo.shared().widthPx - PuiUtil.dpToPx(heightDp))
            } else {
                titleView.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * Runs only while currentHolder finds the visible inner page; the position is also passed on
     * so the list view scrolls to it.
     */
    fun onPageChanged(position: Int) {
        currentHolder()?.let { holder ->
            val itemView = holder.itemView
            handleVideoTag(itemView, position)
            playbackController.scrollToPosition(position)
        }
    }

    /**
     * Returns a page holder only when this review is the page currently shown by the outer
     * ViewPager2. It relies on ViewPager2's first child being its internal RecyclerView, then
     * looks up the holder at the inner pager's current item. It returns null when the review is
     * off screen or that page is not laid out yet.
     */
    fun currentHolder(): ReviewDetailHorizontalViewHolder? {
        if (parentView.parent is ViewPager2) {
            val pager = parentView.parent as ViewPager2
            if (pager.currentItem == adapterPosition) {
                val child = binding.pagerView.getChildAt(0)
                if (child is RecyclerView) {
                    val pos = binding.pagerView.currentItem
                    val holder = child.findViewHolderForAdapterPosition(pos)
                    if (holder is ReviewDetailHorizontalViewHolder) {
                        return holder
                    }
                }
            }
        }
        return null
    }

    /**
     * When playbackController reports more content, the video controller is shown and
     * progressFrame is hidden. Otherwise the controller is hidden and the progress dots frame is
     * shown.
     */
    fun updatePlayerController() {
        currentHolder()?.let { holder ->
            val showController = playbackController.hasMore()
            if (showController) {
                holder.itemView.findViewById<PlayerView>(ViewIds.playerView).showController()
            } else {
                holder.itemView.findViewById<PlayerView>(ViewIds.playerView).hideController()
            }
            binding.progressFrame.visibility = if (showController) View.GONE else View.VISIBLE
        }
    }

    /**
     * The speaker button is shown only while the current inner page is a "mov" item. Without a
     * current holder its visibility is left unchanged, but its icon still follows the global
     * SpeakerStatus.
     */
    fun updateSpeakerIcon() = with(binding) {
        try {
            val drawableId = if (SpeakerStatus.getInstance().isOn()) {
                DrawableIds.ic_review_speaker
            } else {
                DrawableIds.ic_review_speaker_mute
            }
            speakerView.setImageResource(drawableId)
            currentHolder()?.itemData?.viewType?.let { viewType ->
                speakerView.visibility = if (viewType == "mov") View.VISIBLE else View.GONE
            }
            currentHolder()?.let { holder ->
                holder.itemView.findViewById<ImageView>(ViewIds.exo_review_speaker)?.setImageResource(drawableId)
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * Flips the app-wide speaker flag first, then pushes the new value to the shared player and
     * redraws the icons, so every review reads the same state.
     */
    fun toggleSpeaker() {
        try {
            SpeakerStatus.getInstance().setOn(!SpeakerStatus.getInstance().isOn())
            val enabled = SpeakerStatus.getInstance().isOn()
            ShareExoPlayerUtil.setPlaybackEnabled(context, enabled)
            updateSpeakerIcon()
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * Advances one page while the current index is below the item count. The !! throws if the
     * pager has no adapter, so setupPager must have run.
     */
    fun goToNextPage() = with(binding.pagerView) {
        val current = currentItem
        val count = adapter?.itemCount
        if (current < count!!) {
            currentItem += 1
        }
    }

    fun resetViews() {
        updateSpeakerIcon()
        updatePlayerController()
        binding.headerLayout.visibility = View.GONE
    }

    /**
     * showType0 is true for layout type 1: it shows the single star and hides the reply,
     * separator, like count, like and share controls. In read-only mode reply stays hidden for
     * every layout type.
     */
    fun updateVisibility() {
        try {
            val showType0 = layoutType == 1
            val visibility = if (showType0) View.GONE else View.VISIBLE
            binding.starOneImageView.visibility = if (showType0) View.VISIBLE else View.GONE
            binding.replyImageView.visibility = if (isReadOnly) View.GONE else visibility
            binding.separatorView.visibility = visibility
            binding.likeCount.visibility = visibility
            binding.profileImageView.visibility = visibility
            binding.shareImageView.visibility = visibility
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * Logged-in users send the like request directly. Others are sent to AppLoginActivity with the
     * login URL, started from Intro.instance with request code 79.
     */
    private fun onLikeClick(review: ReviewDetailVerticalViewHolder, data: ReviewDetailResponse, view: View) {
        if (LockScreenInstance.getInstance().isLoggedIn()) {
            review.loadKkukData(review.itemView, data)
        } else {
            val loginUrl = DataManager.getInstance().getUrl("login")
            val intent = Intent(Intro.instance, AppLoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("URL", loginUrl)
            }
            Intro.instance.startActivityForResult(intent, 79)
        }
    }

    /**
     * A null or blank kkukUrl sends no request. The fetch runs on the IO scheduler and the result
     * is handled on the main thread, where the views are updated. The disposable is handed to
     * playbackController, which holds it.
     */
    fun loadKkukData(target: View, data: ReviewDetailResponse) {
        val kkukUrl = data.kkukUrl
        if (kkukUrl.isNullOrBlank()) return
        val observable = playbackController.fetchReviews(kkukUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe(
            { response -> handleLikeResponse(data, this, response) },
            { throwable -> handleLikeError(throwable) }
        )
        playbackController.addDisposable(disposable)
    }

    /**
     * Waits 2000 ms, fades headerLayout out over 200 ms, and then sets it to GONE so it stops
     * taking space after the fade.
     */
    fun animateHideHint() {
        FadeOutHelper.Builder().setStartDelay(2000L).setDuration(200L)
            .setListener(object : FadeOutHelper.FadeListener {
                override fun onAnimationStart() {}
                override fun onAnimationEnd() {
                    try {
                        viewBinding().headerLayout.visibility = View.GONE
                    } catch (ex: Exception) {
                        AppLog.logException(TAG, ex)
                    }
                }
                override fun onAnimationRepeat2() {}
            }).build().toggleFade(context, binding.headerLayout)
    }

    /**
     * The dot that moves is the one at the inner pager's current index; if there are fewer dots
     * than that, nothing changes. Any running dot animation is cleared first so two animations
     * never drive the same bar.
     */
    fun updateProgress(progress: ProgressInfo) {
        with(binding) {
            val position = pagerView.currentItem
            if (actionLayout.childCount > position) {
                val dot = actionLayout.getChildAt(position)
                if (dot is ReviewProgressBar) {
                    val bar = dot
                    bar.clearAnimation()
                    // 0 percent resets the dot without animating.
                    if (progress.percent == 0) {
                        bar.setProgress(0)
                        return
                    }
                    // 100 percent on a video page advances to the next media page instead of
                    // animating; on an image page, 100 falls through to the normal animation.
                    if (progress.percent == 100 && currentHolder()?.itemData?.viewType == "mov") {
                        if (pagerView.currentItem < pagerView.adapter!!.itemCount) {
                            pagerView.currentItem = pagerView.currentItem + 1
                        }
                        return
                    }
                    // The start value is on a 0..1000 scale. Integer division truncates before the
                    // times-ten, so steps are 10 apart. For example, position 4000, progressMillis
                    // 1000 and duration 10000 give durationDiff 3000, then 3000 * 100 / 10000 =
                    // 30, which becomes 300.
                    val position = progress.position
                    val actual = progress.progressMillis
                    val durationDiff = if (position >= actual) {
                        position - progress.progressMillis
                    } else {
                        position
                    }
                    // progress bar works on a 0..1000 scale
                    val percent = ((durationDiff * 100) / progress.duration).toInt() * 10
                    bar.setProgress(percent)
                    // Animates from that start value toward percent * 10 over progressMillis, at a
                    // constant rate.
                    val animation = ProgressAnimation(percent, progress, dot)
                    animation.duration = progress.progressMillis
                    animation.interpolator = LinearInterpolator()
                    bar.startAnimation(animation)
                }
            }
        }
    }

    /**
     * Moves a dot linearly between two values on each frame. For example, from 300 to 400 at
     * interpolatedTime 0.5 gives 350. The end value is read from progressInfo.percent on every
     * frame.
     */
    private class ProgressAnimation(
        private val startProgress: Int,
        private val progressInfo: ProgressInfo,
        private val dotView: View
    ) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val from = startProgress.toFloat()
            val to = (progressInfo.percent * 10).toFloat()
            val newProgress = from + (to - from) * interpolatedTime
            (dotView as ReviewProgressBar).setProgress(newProgress.toInt())
        }
    }

    companion object {
        private const val TAG = "ReviewDetailVerticalViewHolder"

        /**
         * Star views in display order, so index i is lit when the truncated score is greater than
         * i.
         */
        private val STAR_IDS = intArrayOf(
            ViewIds.star1,
            ViewIds.star2,
            ViewIds.star3,
            ViewIds.star4,
            ViewIds.star5
        )

        /**
         * Shares the review's shareUrl as plain text through the system chooser, with a fixed
         * subject and chooser title. A blank URL does nothing.
         */
        @JvmStatic
        private fun onShareClick(
            detail: ReviewDetailResponse,
            holder: ReviewDetailVerticalViewHolder,
            view: View
        ) {
            val url = detail.shareUrl
            if (!url.isNullOrBlank()) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "[예시 쇼핑]")
                shareIntent.putExtra(Intent.EXTRA_TEXT, url)
                holder.context.startActivity(Intent.createChooser(shareIntent, "공유하기"))
            }
        }

        /**
         * Opens the product page only when a pdpUrl exists.
         */
        @JvmStatic
        private fun onProductClick(
            detail: ReviewDetailResponse,
            view: View
        ) {
            val pdpUrl = detail.product?.pdpUrl
            if (pdpUrl != null) {
                HbComponentManager.getInstance().openUrl(pdpUrl)
            }
        }

        /**
         * A profile link opens only outside read-only mode. A missing or blank link instead runs
         * the header fade-out.
         */
        @JvmStatic
        private fun onProfileClick(
            detail: ReviewDetailResponse,
            holder: ReviewDetailVerticalViewHolder,
            view: View
        ) {
            val profileUrl = detail.member?.profileLinkUrl
            if (!profileUrl.isNullOrBlank()) {
                if (!holder.isReadOnly) {
                    HbComponentManager.getInstance().openUrl(profileUrl)
                }
            } else {
                holder.animateHideHint()
            }
        }

        /**
         * A "SUCCESS" result takes the liked state from cancelYn ("N" means liked) and the count
         * from cnt, or 0 if cnt is null. A null result with a mapping number other than "0"
         * updates locally: cancel false marks the review liked and adds one, and any other cancel
         * value, null included, unlikes and subtracts one. For example, 5 becomes 6 or 4. Other
         * result values change nothing.
         */
        @JvmStatic
        private fun handleLikeResponse(
            detail: ReviewDetailResponse,
            holder: ReviewDetailVerticalViewHolder,
            response: ReviewDetailLikeResponse
        ) {
            try {
                val result = response.result
                if (result == "SUCCESS") {
                    detail.like = response.cancelYn == "N"
                    val count = response.cnt ?: 0L
                    detail.likeCount = count
                    holder.binding.likeCount.text = NumberFormatUtil.formatWithCommas(detail.likeCount)
                    val isLiked = detail.like ?: false
                    holder.binding.profileImageView.isSelected = isLiked
                } else if (result == null) {
                    val mappingNo = response.contentsMappingNo
                    if (mappingNo != null && mappingNo != "0") {
                        val cancelLike = response.cancel
                        detail.like = false == cancelLike
                        val diff = if (false == response.cancel) {
                            detail.likeCount + 1
                        } else {
                            detail.likeCount - 1
                        }
                        detail.likeCount = diff
                        holder.binding.likeCount.text = NumberFormatUtil.formatWithCommas(detail.likeCount)
                        val isLiked2 = detail.like ?: false
                        holder.binding.profileImageView.isSelected = isLiked2
                    }
                }
            } catch (ex: Exception) {
                AppLog.logException(TAG, ex)
            }
        }

        /**
         * Errors are only logged; the like state and counter stay as they were.
         */
        @JvmStatic
        private fun handleLikeError(throwable: Throwable) {
            AppLog.logError(TAG, throwable)
        }
    }
}
