/*
 * Binds one horizontal review media item. The image is loaded through Glide into a custom target
 * that picks a scale type from the bitmap's shape. For video items, a ShareExoPlayerUtil.VideoInfo
 * is stored as a view tag under SHARE_VIDEO_INFO_TAG_ID for the shared player to find. Its
 * callbacks choose the player's resize mode by the same shape rule and report progress and
 * playback changes to the fragment. Each new load and each recycle clears the previous Glide
 * request, so that request's bitmap is not delivered to a reused view.
 */
package com.renvadex.subfragment.review.holder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.databinding.ReviewDetailHorizontalItemBinding
import com.renvadex.subfragment.review.model.Image
import com.renvadex.subfragment.review.model.ProgressInfo
import com.renvadex.subfragment.review.ui.fragment.ReviewListView
import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import java.util.Objects

class ReviewDetailHorizontalViewHolder(
    private val fragment: ReviewListView,
    private val parent: ViewGroup
) : ReviewHolder(parent.context, LayoutIds.layout_review_detail_horizontal_item, parent) {
    val binding = ReviewDetailHorizontalItemBinding.bindView(itemView)

    lateinit var itemData: Image

    /**
     * The Glide target of the current load, or null after onRecycled; kept so that the request can
     * be cleared later.
     */
    private var thumbnailTarget: CustomTarget<Bitmap>? = null

    override fun bind(data: Any, position: Int) {
        val item = data as Image

        itemData = item

        loadThumbnail(item)

        bindVideo(item, position)

        binding.image.setOnClickListener {
            fragment.setRefreshing(!fragment.hasMore())
        }
    }

    private fun loadThumbnail(item: Image) {
        // Cleared first so the previous item's image does not stay visible while the new one
        // loads.
        binding.image.setImageDrawable(null)

        thumbnailTarget?.let { Glide.with(context).clear(it) }

        thumbnailTarget = Glide.with(context)
            .asBitmap()
            .load(item.imgUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // A mutable copy is tried first; if the config is null, the !! throws inside
                    // runCatching and the original bitmap is used instead.
                    val copyResult = kotlin.runCatching { resource.copy(resource.config!!, true) }

                    val bitmap = copyResult.getOrNull() ?: resource

                    try {
                        // Example: 1080x1920 gives ratio 1.78, which is at least 1.77, so
                        // CENTER_CROP; 1080x1440 gives 1.33, so FIT_CENTER, as does any bitmap at
                        // least as wide as it is tall.
                        if (bitmap.width < bitmap.height) {
                            val ratio = bitmap.height.toFloat() / bitmap.width

                            if (ratio >= 1.77f) {
                                binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
                            } else {
                                binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
                            }
                        } else {
                            binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                    } catch (e: Exception) {
                        AppLog.logger.error(TAG, e)
                        // If choosing the scale type throws, the bitmap is not shown.
                        return
                    }

                    try {
                        binding.image.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        AppLog.logger.error(TAG, e)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    override fun onRecycled() {
        thumbnailTarget?.let { Glide.with(context).clear(it) }
        thumbnailTarget = null
    }

    private fun bindVideo(item: Image, position: Int) {
        // Reset on every bind because holders are reused.
        binding.videoPlayer.visibility = View.GONE

        itemView.findViewById<ImageView>(ViewIds.exo_review_speaker)?.setOnClickListener {
            fragment.setEmptyVisible(true)
        }

        // Every branch sets the tag, either to a VideoInfo or to null, so a reused holder never
        // keeps the previous item's video. For "mov" items, movie takes precedence and movieUrl is
        // used only when movie is null; a blank URL from either one leaves the tag null.
        if (item.viewType == "mov") {
            if (item.movie != null) {
                val videoUrl = ShareExoPlayerUtil.getVideoUrl(context, item.movie)

                if (videoUrl.isNullOrBlank()) itemView.setTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID, null)
                else {
                    val videoInfo = createVideoInfo(videoUrl, position)

                    itemView.setTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID, videoInfo)
                }
            } else if (!item.movieUrl.isNullOrBlank()) {
                val videoInfo = createVideoInfo(item.movieUrl, position)

                itemView.setTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID, videoInfo)
            } else itemView.setTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID, null)
        } else itemView.setTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID, null)
    }

    private fun createVideoInfo(
        videoUrl: String,
        position: Int
    ): Any {
        // Returned as Any and stored as the view tag. The video does not loop and is set to play
        // as soon as it is ready, and pagerPosition is the adapter position passed to bind.
        return ShareExoPlayerUtil.VideoInfo(
            baseSharePlayerLayout = Objects.requireNonNull(binding.videoPlayer),
            videoUrl = videoUrl,
            isLoop = false,
            isPlayWhenReadyWhenInit = true,
            callback = object : ShareExoPlayerUtil.PlayerCallback {
                override fun onPrepared() {fragment.clearItems()}

                override fun onVideoSizeChanged(
                    videoInfo: ShareExoPlayerUtil.VideoInfo,
                    width: Int,
                    height: Int,
                    unAappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    try {
                        // Same rule as the thumbnail: 720x1280 gives 1.78, so mode 4; 720x960 or
                        // any landscape size gives mode 0.
                        if (width < height) {
                            val ratio = height.toFloat() / width

                            if (ratio >= 1.77f) {
                                videoInfo.baseSharePlayerLayout.playerView.setResizeMode(4) // zoom
                            } else {
                                videoInfo.baseSharePlayerLayout.playerView.setResizeMode(0) // fit
                            }
                        } else {
                            videoInfo.baseSharePlayerLayout.playerView.setResizeMode(0) // fit
                        }
                    } catch (e: Exception) {
                        AppLog.logger.error(TAG, e)
                    }
                }

                // Forwards the four values unchanged to the fragment inside one ProgressInfo.
                override fun onProgress(position: Long, duration: Long, percentage: Int, bufferedPosition: Long) {
                    fragment.showProgress(ProgressInfo(position, duration, percentage, bufferedPosition))
                }

                override fun onTimeUpdate(currentTime: Long) {
                    fragment.notifyDataChanged()
                }

                override fun onComplete() {}

                override fun onPlaybackChanged(videoInfo: ShareExoPlayerUtil.VideoInfo?, isPlaying: Boolean) {
                    fragment.setRefreshing(isPlaying)
                }
            },
            pagerPosition = position
        )
    }

    companion object {
        private const val TAG = "ReviewDetailHorizontalViewHolder"
    }
}
