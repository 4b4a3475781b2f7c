/*
 * Runs a list cell that shows a 70dp banner and, when its play area is tapped, turns it into an
 * inline video player, then returns to the banner when the video ends, is closed, or goes idle.
 * createListCell inflates the layout and wires the click handlers, and updateListCell rebinds data
 * and resets state for each row. The forward path runs onMovieClick, animateBanner,
 * finishVideoLayout, collapseWithAnimation, then animateExpand(true); the reverse path runs
 * onVideoEnd, animateExpand(false), then animateBanner(reverse). Running ValueAnimators are kept
 * in the tags of movieLayout and banner so later calls can cancel them. When animations are
 * disabled, applyVisibilityState jumps straight to the end state.
 */
package com.renvadex.cell.each

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ListView
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.LineBannerExpandBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.getColorOrDefault
import com.renvadex.video.VideoDisplayUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class CellPuiLineBannerExpand {
    companion object {
        /**
         * The layout is inflated without a parent, so the root's XML layout params are not applied
         * here; margins come later from PuiUtil.bindLayoutMargins in updateListCell.
         */
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, onCellClickListener: CellClickListener?): View {
            // The handlers below read the current item from the root tag at click time, not from
            // the cellData captured here, so they stay correct after updateListCell rebinds this
            // view to another row.
            val binding = LineBannerExpandBinding.inflate(LayoutInflater.from(context))

            // Disable default placeholder images
            binding.bannerImage.setNoneDefaultImage(true)
            binding.fallDownImage.setNoneDefaultImage(true)

            // More view click listener
            binding.moreView.setOnClickListener { v ->
                onMoreClick(binding, v)
            }

            // Ad click listener
            binding.landingClickArea.setOnClickListener { v: View ->
                onAdClick(binding, context, v)
            }

            // Movie click listener
            binding.playClickArea.setOnClickListener { v: View ->
                onMovieClick(binding, context, v)
            }

            // Close button click listener
            binding.closeButton.setOnClickListener { v: View ->
                onCloseClick(binding, v)
            }

            return binding.root
        }



        @JvmStatic
        fun updateListCell(context: Context, celldata: JSONObject, view: View, position: Int) {
            val binding = LineBannerExpandBinding.bind(view)

            // Set tracking data
            TrackingData.ofJson(celldata, celldata.optJSONObject("logData")).attachTo(view)

            // Track ad impression
            val adInfo = celldata.optJSONObject("adInfo")
            // The impression is logged on every bind that has adInfo, so a row scrolled back into
            // view logs again.
            if (adInfo != null) {
                AccessLogger.getInstance().trackImpression(context, adInfo)
            }

            // Apply layout margins
            PuiUtil.bindLayoutMargins(context, binding.root, celldata)

            // Extract data fields once
            val type = celldata.optString("type")
            val title1 = celldata.optString("title1")
            val title2 = celldata.optString("title2")

            // Reset cell state
            resetCellState(binding, type)
            // Set content descriptions for accessibility
            val imageUrlAlt = celldata.optString("imageUrlAlt")
            // optString returns an empty string for a missing key, so the blank check covers both
            // missing and empty. With no alt, type "text", title1 "A" and title2 "B", the
            // description is "A B"; an image type with no alt gets null.
            val contentDescription: String? = if (imageUrlAlt.isNullOrBlank()) {
                if (type == "image") null else "$title1 $title2"
            } else {
                imageUrlAlt
            }

            binding.landingClickArea.setContentDescription(contentDescription)
            binding.videoView.setContentDescription(contentDescription)

            // Set up video player listeners
            binding.videoView.endListener = { onVideoEnd(binding, type) }
            binding.videoView.idleListener = { onIdle(binding, type) }
            binding.videoView.landingListener = { onLandingClick(binding) }

            // Set height for video layout
            val videoLayoutParams = binding.videoView.layoutParams
            // Sets the expanded height before any expansion so the player already has its final
            // size; see computeExpandedHeight for the ratio.
            videoLayoutParams.height = computeExpandedHeight()
            // Set background colors
            binding.rootLayout.setBackgroundColor(Color.WHITE)
            // The banner and the movie layout share bgColor, so the area behind the video matches
            // the banner it replaces.
            binding.banner.setBackgroundColor(celldata.getColorOrDefault("bgColor", Color.WHITE))
            binding.movieLayout.setBackgroundColor(celldata.getColorOrDefault("bgColor", Color.WHITE))

            // Update banner based on type
            if (type == "image") {
                // Image type: hide title and fallDownImage, show only bannerImage
                binding.title1.setVisibility(View.GONE)
                binding.title2.setVisibility(View.GONE)
                binding.fallDownImage.setVisibility(View.GONE)
                binding.bannerImage.setVisibility(View.VISIBLE)
                // Image rows put imageUrl1 into bannerImage, and other rows put the same key into
                // fallDownImage.
                binding.bannerImage.setFlexibleWidthView(celldata.optString("imageUrl1"))
            } else {
                // Non-image type: show title and fallDownImage, hide only bannerImage
                binding.title1.setVisibility(View.VISIBLE)
                binding.title2.setVisibility(View.VISIBLE)
                binding.fallDownImage.setVisibility(View.VISIBLE)
                binding.bannerImage.setVisibility(View.GONE)
                binding.title1.setText(title1)
                binding.title1.setTextColor(celldata.getColorOrDefault("title1Color", Color.BLACK))
                binding.title2.setText(title2)
                binding.title2.setTextColor(celldata.getColorOrDefault("title2Color", Color.BLACK))
                // Load fallDownImage for non-image types
                binding.fallDownImage.setImageUrl(celldata.optString("imageUrl1"))
            }

            // Bind video content
            VideoDisplayUtil.getInstance().bindVideo(context, binding.root, celldata)
        }

        /**
         * Puts the cell straight into the end state of an expand (isExpanded true) or a collapse,
         * with no animation. When expanded, the banner and click areas are hidden, movieLayout
         * gets the full height, the controls show, and the video plays muted. When collapsed, the
         * height is 70dp, the banner and play lottie show, and the player is stopped.
         */
        private fun applyVisibilityState(binding: LineBannerExpandBinding, type: String, isExpanded: Boolean) {
            // Compute dimensions once
            val targetHeight = if (isExpanded) computeExpandedHeight() else PuiUtil.dpToPx(70)
            val isImageType = type == "image"
            
            // Handle title and fallDownImage visibility for non-image types
            if (!isImageType) {
                if (isExpanded) {
                    binding.title1.setAlpha(0f)
                    binding.title2.setAlpha(0f)
                    binding.fallDownImage.setVisibility(View.GONE)
                    binding.fallDownImage.setAlpha(0f)
                } else {
                    binding.title1.setAlpha(1f)
                    binding.title2.setAlpha(1f)
                    binding.fallDownImage.setVisibility(View.VISIBLE)
                    binding.fallDownImage.setAlpha(1f)
                }
            }
            
            // Handle playLottie visibility
            if (isExpanded) {
                binding.playLottie.setVisibility(View.GONE)
            } else {
                binding.playLottie.setVisibility(View.VISIBLE)
            }

            binding.banner.setVisibility(if (isExpanded) View.GONE else View.VISIBLE)

            // Handle dim thumbnail
            val dimThumbnailView = binding.videoView.findViewById<View>(ViewIds.dim_thumbnail)
            // The player layout may not contain these child views, so they are null-checked before
            // use.
            if (dimThumbnailView != null) {
                dimThumbnailView.setAlpha(0f)
            }
            
            // Handle video player
            binding.videoView.setAlpha(1f)
            // The player's root_layout takes clicks only when expanded; while collapsed, the click
            // areas above it are visible and take taps instead.
            binding.videoView.findViewById<View>(ViewIds.root_layout).setClickable(isExpanded)

            // Handle speaker control
            val speakerControlView = binding.videoView.findViewById<View>(ViewIds.speaker_control)
            if (speakerControlView != null) {
                speakerControlView.setVisibility(if (isExpanded) View.VISIBLE else View.GONE)
                speakerControlView.setAlpha(if (isExpanded) 1f else 0f)
            }
            
            // Handle video playback state
            if (isExpanded) {
                // Expanding starts playback with the speaker off, the same as the animated path at
                // the end of animateExpand.
                binding.videoView.playNextContent()
                binding.videoView.setSpeakerOn(false)
            } else {
                binding.videoView.getVideoComponent().stopPlayer(true)
            }

            // Handle movie layout
            val movieLayoutParams = binding.movieLayout.layoutParams as? FrameLayout.LayoutParams
            binding.movieLayout.setVisibility(if (isExpanded) View.VISIBLE else View.GONE)
            movieLayoutParams?.height = targetHeight

            // Handle more view
            binding.moreView.setVisibility(if (isExpanded) View.VISIBLE else View.GONE)
            binding.moreView.setAlpha(if (isExpanded) 1f else 0f)
            
            // Handle close button
            binding.closeButton.setVisibility(if (isExpanded) View.VISIBLE else View.GONE)
            binding.closeButton.setAlpha(if (isExpanded) 1f else 0f)

            // Handle click areas
            binding.playClickArea.setClickable(!isExpanded)
            binding.playClickArea.setVisibility(if (isExpanded) View.GONE else View.VISIBLE)
            binding.landingClickArea.setClickable(!isExpanded)
            binding.landingClickArea.setVisibility(if (isExpanded) View.GONE else View.VISIBLE)
        }

        /**
         * The more button and the player's landing callback both log "*more" and open linkUrl1
         * through trackAndOpenLink.
         */
        private fun onMoreClick(binding: LineBannerExpandBinding, v: View) {
            trackAndOpenLink(binding, "*more")
        }

        private fun onLandingClick(binding: LineBannerExpandBinding) {
            trackAndOpenLink(binding, "*more")
        }

        /**
         * Does nothing, with no tracking and no link opened, when the root tag has no CellTag or
         * the tag has no data.
         */
        private fun trackAndOpenLink(binding: LineBannerExpandBinding, logData: String?) {
            val parent = binding.root
            val cellTag = parent.tag as CellTag? ?: return
            val cellData = cellTag.data ?: return

            ClickTracker.track(parent, TrackingLog(cellData, logData, "logData"))
            HbComponentManager.getInstance().openAppLink(cellData.optString("linkUrl1"))
        }

        /**
         * A banner tap is logged with null logData, and then the adClickTrcUrl URLs from adInfo
         * are sent.
         */
        private fun onAdClick(binding: LineBannerExpandBinding, context: Context, v: View) {
            trackAndOpenLink(binding, null)

            val cellTag = binding.root.tag as? CellTag
            val adInfo = cellTag?.data?.optJSONObject("adInfo")
            AccessLogger.getInstance().sendTrackingUrls(context, adInfo?.optJSONArray("adClickTrcUrl"))
        }

        /**
         * Both click areas are disabled and hidden before the tag check, so repeated taps during
         * the transition are ignored. If the tag check fails they stay hidden until resetCellState
         * runs again.
         */
        private fun onMovieClick(binding: LineBannerExpandBinding, context: Context, v: View) {
            v.setClickable(false)
            v.setVisibility(View.GONE)

            binding.landingClickArea.setClickable(false)
            binding.landingClickArea.setVisibility(View.GONE)

            binding.videoView.findViewById<View>(ViewIds.root_layout).setClickable(false)

            val cellTag = binding.root.tag as? CellTag ?: return
            val cellData = cellTag.data ?: return
            val type = cellData.optString("type")

            // The animated path takes about 900 ms in sequence: the banner contents fade for 400
            // ms, the banner width shrinks for 200 ms, then movieLayout grows for 300 ms. The
            // other path switches instantly.
            if (Intro.isAnimationsEnabled(binding.root.context)) {
                // Play shrink animation to transition from banner to video
                animateBanner(binding, type, false)
            } else {
                applyVisibilityState(binding, type, true)
            }

            // A movie tap is logged as "*movie" and sends adClickTrcUrl2, unlike a banner tap,
            // which sends adClickTrcUrl.
            ClickTracker.track(binding.root, TrackingLog(cellData, "*movie", "logData"))
            val adInfo = cellData.optJSONObject("adInfo")
            AccessLogger.getInstance().sendTrackingUrls(context, adInfo?.optJSONArray("adClickTrcUrl2"))
        }

        /**
         * Closing pauses the player and then takes the same collapse path as a finished video by
         * calling endListener.
         */
        private fun onCloseClick(binding: LineBannerExpandBinding, v: View) {
            val cellTag = binding.root.tag as? CellTag ?: return
            val cellData = cellTag.data ?: return

            // Pause video playback
            binding.videoView.getVideoComponent().pausePlayer()
            
            // Hide play button
            val playBtn = binding.videoView.findViewById<ImageButton>(ViewIds.play_btn)
            if (null != playBtn) {
                playBtn.setVisibility(View.GONE)
            }
            binding.videoView.endListener.invoke()

            ClickTracker.track(binding.root, TrackingLog(cellData, "*close", "logData"))
        }

        /**
         * Going idle restores the banner state at once, with no collapse animation.
         */
        private fun onIdle(binding: LineBannerExpandBinding, type: String) {
            resetCellState(binding, type)
        }

        /**
         * Cancels the stored shrink and expand animators first. A pending collapseWithAnimation
         * then marks itself cancelled and does not chain into animateExpand(true) over the
         * collapse that starts here.
         */
        private fun onVideoEnd(binding: LineBannerExpandBinding, type: String) {
            // Cancel any pending animations before starting new ones
            (binding.movieLayout.tag as? ValueAnimator)?.cancel()
            (binding.banner.tag as? ValueAnimator)?.cancel()
            
            if (Intro.isAnimationsEnabled(binding.root.context)) {
                animateExpand(binding, type, false)
            } else {
                applyVisibilityState(binding, type, false)
            }
        }

        private fun resetCellState(binding: LineBannerExpandBinding, type: String) {
            // Clear all animations
            binding.title1.clearAnimation()
            binding.title2.clearAnimation()
            binding.videoView.clearAnimation()
            val dimThumbnailView = binding.videoView.findViewById<View>(ViewIds.dim_thumbnail)
            if (dimThumbnailView != null) {
                dimThumbnailView.clearAnimation()
            }

            // Cancel any running animations
            (binding.movieLayout.tag as? ValueAnimator)?.cancel()
            (binding.banner.tag as? ValueAnimator)?.cancel()

            // Reset movieLayout
            val movieLayout = binding.movieLayout
            movieLayout.getLayoutParams().height = PuiUtil.dpToPx(70)
            movieLayout.setVisibility(View.GONE)

            // Turn off speaker
            binding.videoView.setSpeakerOn(false)

            // Reset banner layout
            val banner = binding.banner
            val bannerLayoutParams = banner.getLayoutParams()
            // The banner width is the screen width minus 32dp; for example, a 1080 px screen with
            // dpToPx(32) = 96 gives 984 px.
            bannerLayoutParams.width = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(32)
            bannerLayoutParams.height = PuiUtil.dpToPx(70)
            banner.setAlpha(1f)
            banner.setVisibility(View.VISIBLE)

            // Reset banner content visibility
            if (type == "image") {
                // Image type: show only bannerImage, hide fallDownImage
                binding.bannerImage.setVisibility(View.VISIBLE)
                binding.fallDownImage.setVisibility(View.GONE)
            } else {
                // Non-image type: reset title and fallDownImage alpha, show fallDownImage
                binding.title1.setAlpha(1f)
                binding.title2.setAlpha(1f)
                binding.fallDownImage.setAlpha(1f)
                binding.fallDownImage.setVisibility(View.VISIBLE)
            }

            // Reset play lottie
            val playLottie = binding.playLottie
            playLottie.setAlpha(1f)
            playLottie.setVisibility(View.VISIBLE)
            // Trigger the lottie after a 100 ms delay on the main scope
            MainScope().launch {
                delay(100)
                playLottie.playAnimation()
            }

            // Reset click areas
            binding.playClickArea.setClickable(true)
            binding.playClickArea.setVisibility(View.VISIBLE)

            binding.landingClickArea.setClickable(true)
            binding.landingClickArea.setVisibility(View.VISIBLE)

            // Reset buttons
            binding.moreView.setVisibility(View.GONE)
            binding.closeButton.setVisibility(View.GONE)
        }

        /**
         * isExpanded is the target: true grows movieLayout from its current measured height to
         * computeExpandedHeight(), and false shrinks it to 70dp. Both take 300 ms.
         */
        private fun animateExpand(binding: LineBannerExpandBinding, type: String, isExpanded: Boolean) {
            val location = intArrayOf(0, 0)

            val heightFrom = binding.movieLayout.getHeight()
            val targetHeight = if (isExpanded) computeExpandedHeight() else PuiUtil.dpToPx(70)

            val animation = ValueAnimator
                .ofInt(heightFrom, targetHeight)
                .setDuration(300)

            // The on-screen position is read once, before the animation starts, and every update
            // uses it to decide whether to scroll the list.
            binding.movieLayout.getLocationOnScreen(location)

            animation.addUpdateListener { animator: ValueAnimator ->
                val height = animator.animatedValue as Int
                val layoutParams = binding.movieLayout.getLayoutParams() as FrameLayout.LayoutParams
                
                // When the cell sits in the lower half of the screen, each height change also
                // scrolls the list by the same amount, so the cell stays in view as it grows or
                // shrinks. For example, with a 2000 px screen, a top of 900, a start height of 555
                // and a target of 210, 900+555-210 = 1245 > 1000, so a collapse scrolls by
                // negative deltas.
                if (isExpanded && location[1] > ScreenInfo.shared().heightPx / 2) {
                    // expand
                    (binding.root.parent as? ListView)?.scrollListBy(height - layoutParams.height)
                } else if (!isExpanded && ((location[1] + heightFrom) - targetHeight) > ScreenInfo.shared().heightPx / 2) {
                    // collapse
                    (binding.root.parent as? ListView)?.scrollListBy(height - layoutParams.height)
                }

                // The delta above is computed from the old params height before this assignment;
                // swapping the order would make every scroll step zero.
                layoutParams.height = height
                binding.movieLayout.setLayoutParams(layoutParams)
            }

            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                // Android also calls onAnimationEnd after cancel(), following onAnimationCancel,
                // so the branch here runs for a cancelled animation as well.
                override fun onAnimationEnd(animator: Animator) {
                    if (isExpanded) {
                        // expand
                        binding.videoView.playNextContent()

                        fadeInView(binding.moreView)

                        // Fade in close button
                        fadeInView(binding.closeButton)

                        // Fade in speaker control
                        fadeInView(binding.videoView.findViewById<View>(ViewIds.speaker_control))

                        binding.videoView.findViewById<View>(ViewIds.root_layout).setClickable(true)
                    } else {
                        // collapse
                        binding.videoView.getVideoComponent().stopPlayer(true)
                        binding.videoView.setSpeakerOn(false)

                        binding.moreView.setVisibility(View.GONE)
                        binding.closeButton.setVisibility(View.GONE)

                        // Reset click areas
                        binding.playClickArea.setClickable(true)
                        binding.playClickArea.setVisibility(View.VISIBLE)

                        binding.landingClickArea.setClickable(true)
                        binding.landingClickArea.setVisibility(View.VISIBLE)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    // A cancelled height animation puts movieLayout back at its start height, and
                    // resetCellState overrides this afterwards with 70dp.
                    binding.movieLayout.getLayoutParams().height = heightFrom
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })

            animation.start()

            // Stored so resetCellState and onVideoEnd can find and cancel this animator later.
            binding.movieLayout.setTag(animation)

            val videoView = binding.videoView

            // While growing, the dim overlay fades out and the more, close and speaker controls
            // stay hidden; they fade in when the height animation ends.
            if (isExpanded) {
                // Fade out dim thumbnail
                val dimThumbnailView = videoView.findViewById<View>(ViewIds.dim_thumbnail)
                if (dimThumbnailView != null) {
                    dimThumbnailView
                        .animate()
                        .alpha(0f)
                        .setDuration(400)
                        .start()
                }

                binding.moreView.setVisibility(View.GONE)

                // Hide close button during transition
                binding.closeButton.setVisibility(View.GONE)

                // Hide speaker control (shown again when the animation ends)
                val speakerControlView = videoView.findViewById<ImageButton>(ViewIds.speaker_control)
                if (null != speakerControlView) {
                    speakerControlView.setVisibility(View.GONE)
                }
            } else {
                // While collapsing, the video and more view fade out over 400 ms alongside the 300
                // ms height change, and the banner is restored in reverse at the same time.
                videoView.animate().alpha(0f).setDuration(400).start()
                binding.moreView.animate().alpha(0f).setDuration(400).start()

                animateBanner(binding, type, true)
            }
        }

        /**
         * isReverse false fades the banner contents out and slides the image down before the video
         * appears; true restores the banner, titles and lottie.
         */
        private fun animateBanner(binding: LineBannerExpandBinding, type: String, isReverse: Boolean) {
            // Uses the measured height, so an image that has not been laid out has height 0 and
            // does not slide.
            val imageHeight = binding.fallDownImage.getHeight().toFloat()
            val translateAnimation = TranslateAnimation(
                0f, 0f, if (isReverse) imageHeight else 0f, if (isReverse) 0f else imageHeight
            )
            translateAnimation.setFillAfter(true)
            // In reverse the slide lasts 0 ms, so the image jumps back to its place while the
            // alpha fade still takes 400 ms.
            translateAnimation.setDuration(if (isReverse) 0 else 400)

            if (isReverse) {
                // reset banner then fade
                binding.banner.setVisibility(View.VISIBLE)

                // The width is restored to the root width minus 32dp, or to the screen width minus
                // 32dp if the root has not been measured yet.
                binding.banner.getLayoutParams().width = (
                        if ((binding.root.width != 0)) binding.root.width else ScreenInfo.shared().widthPx
                        ) - PuiUtil.dpToPx(32)

                binding.banner.setAlpha(0f)
                binding.banner.animate().alpha(1f).setDuration(400).start()
            }

            // Image rows have no visible titles or fallDownImage, so only the banner and the
            // lottie animate.
            if (type != "image") {
                val alphaAnimation = AlphaAnimation(if (isReverse) 0f else 1f, if (isReverse) 1f else 0f)
                alphaAnimation.setFillAfter(true)
                alphaAnimation.setDuration(400)

                binding.title1.startAnimation(alphaAnimation)
                binding.title2.startAnimation(alphaAnimation)

                val animationSet = AnimationSet(true)
                animationSet.addAnimation(alphaAnimation)
                animationSet.addAnimation(translateAnimation)

                binding.fallDownImage.startAnimation(animationSet)
            }

            // This 400 ms fade also acts as the timer for the sequence: it calls
            // prepareVideoLayout when it starts and finishVideoLayout when it ends, which in the
            // forward direction starts the banner shrink.
            val playLottieAnimation = AlphaAnimation(if (isReverse) 0f else 1f, if (isReverse) 1f else 0f)
            playLottieAnimation.setDuration(400)
            playLottieAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    prepareVideoLayout(binding, isReverse, type)
                }

                override fun onAnimationEnd(animation: Animation) {
                    finishVideoLayout(binding, isReverse, type)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })

            binding.playLottie.startAnimation(playLottieAnimation)
            // Sets the lottie back to its first frame; finishVideoLayout starts playback again in
            // reverse.
            binding.playLottie.setProgress(0f)
        }

        /**
         * Keeps a 328:185 width-to-height ratio of the banner width. For example, 984 px * 185 /
         * 328 = 555 px, and multiplying before dividing keeps integer rounding to the last step.
         */
        private fun computeExpandedHeight(): Int {
            return ((ScreenInfo.shared().widthPx - PuiUtil.dpToPx(32)) * 185) / 328
        }

        /**
         * In reverse, this restarts the lottie and re-enables the play area. Otherwise it hides
         * the lottie, and the image for non-image rows, and then shrinks the banner.
         */
        private fun finishVideoLayout(binding: LineBannerExpandBinding, isReverse: Boolean, type: String) {
            if (isReverse) {
                binding.playLottie.playAnimation()
                binding.playClickArea.setClickable(true)
            } else {
                binding.playLottie.setVisibility(View.GONE)
                if (type != "image") {
                    binding.fallDownImage.setVisibility(View.GONE)
                }
                collapseWithAnimation(binding, type)
            }
        }

        /**
         * In reverse, this shows the lottie and image before they fade in. Otherwise it stops the
         * lottie's animation while it fades out.
         */
        private fun prepareVideoLayout(binding: LineBannerExpandBinding, isReverse: Boolean, type: String) {
            if (isReverse) {
                binding.playLottie.setVisibility(View.VISIBLE)
                if (type != "image") {
                    binding.fallDownImage.setVisibility(View.VISIBLE)
                }
            } else {
                binding.playLottie.cancelAnimation()
            }
        }

        /**
         * Shrinks the banner width from full to 0 over 200 ms. When it finishes, it starts
         * animateExpand(true) and hides the banner.
         */
        private fun collapseWithAnimation(binding: LineBannerExpandBinding, type: String) {
            val imageWidth = binding.root.getWidth()
            // Same width rule as the reverse branch of animateBanner: root width minus 32dp, or
            // screen width minus 32dp while the root is unmeasured.
            val width = (if ((imageWidth != 0)) imageWidth else ScreenInfo.shared().widthPx) - PuiUtil.dpToPx(32)
            
            val animation = ValueAnimator.ofInt(width, 0)
            animation.setDuration(200)
            animation.addUpdateListener { animator ->
                val width = animator.animatedValue as Int
                val layoutParams = binding.banner.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = width
                binding.banner.layoutParams = layoutParams
            }

            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // movieLayout becomes visible as the shrink starts, so the player shows behind
                    // the narrowing banner.
                    binding.movieLayout.setVisibility(View.VISIBLE)
                }

                // Each listener has its own flag. Android calls onAnimationEnd after a cancel too,
                // and this flag keeps a cancelled shrink from starting the expansion.
                private var cancelled = false

                override fun onAnimationEnd(animation: Animator) {
                    // A cancelled shrink does not chain on.
                    if (cancelled) return
                    animateExpand(binding, type, true)

                    binding.banner.setVisibility(View.GONE)
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            animation.start()
            // Stored so onVideoEnd and resetCellState can cancel the shrink.
            binding.banner.setTag(animation)

            val videoView = binding.videoView

            // Sets the dim overlay and video back to full opacity before the expansion, undoing
            // the fade to 0 that a previous collapse left on videoView.
            val dimThumbnailView = videoView.findViewById<View>(ViewIds.dim_thumbnail)
            if (dimThumbnailView != null) {
                dimThumbnailView.alpha = 1f
            }
            videoView.alpha = 1f
            videoView.showAllViews()
        }

        /**
         * Accepts null because the speaker_control view may be missing from the player; the view
         * fades from transparent to opaque over 400 ms.
         */
        private fun fadeInView(view: View?) {
            if (null != view) {
                view.setAlpha(0f)
                view.setVisibility(View.VISIBLE)
                view
                    .animate()
                    .alpha(1f)
                    .setDuration(400)
                    .start()
            }
        }
    }
}
