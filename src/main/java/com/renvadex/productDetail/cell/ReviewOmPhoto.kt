/*
 * Binds the product detail photo review cell from the "photoReview" object of the cell data into
 * five fixed thumbnail slots and an optional movie view. updateCell walks the first five "images"
 * entries. For each entry it loads the image, shows a play icon when the entry has a movie URL,
 * and hides slots that have no entry. The first entry's movie goes into the movie view only when
 * at least five images exist, and the fifth slot can become a "more" tile. Each shown view keeps
 * its photo JSON as its tag, and a click on it sends a click log.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.OmPhotoThumbnailGridLayoutBinding
import com.renvadex.databinding.ReviewOmPhotoBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.util.Logger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.StringUtil
import com.renvadex.video.shareplayer.MoviePlayerHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * 상품상세 포토리뷰 셀
 */
class ReviewOmPhoto {
    companion object {
        private const val TAG = "ReviewOmPhoto"
        /**
         * Number of thumbnail slots, which must match the size of the gridLayouts array; a larger
         * value would index past thumbnail5 and the exception would end up in the catch below.
         */
        private const val photoSize = 5

        /**
         * 셀 업데이트
         *
         * @param holder
         * @param cellData
         * @param position
         * @param onCellClickListener
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                val binding: ReviewOmPhotoBinding = (holder.binding as ReviewOmPhotoBinding)
                // photoReview data
                cellData.optJSONObject("photoReview")?.let {
                    // The root keeps the whole photoReview object as its tag.
                    binding.root.tag = it
                    val appApiToMore: String = it.optString("moreLinkAppApi")
                    val moreButtonFlag: Boolean = it.optBoolean("moreButton")
                    // imageResources
                    val photoArray: JSONArray? = it.optJSONArray("images")
                    photoArray?.let {
                        val gridLayouts = arrayOf(binding.thumbnail1, binding.thumbnail2, binding.thumbnail3, binding.thumbnail4, binding.thumbnail5)
                        (0 until photoSize).forEach { idx ->
                            val gridLayout: OmPhotoThumbnailGridLayoutBinding = gridLayouts[idx]
                            photoArray.optJSONObject(idx)?.let {
                                // The movie view is used only for the first slot and only when
                                // there are at least five images. With three images and a movie
                                // URL on the first, the movie view is hidden and the first slot
                                // shows just its image with a play icon.
                                if (photoArray.length() >= photoSize && idx == 0 && it.optString("movieUrl").isNotEmpty()) {
                                    val movieUrl = JSONObject().apply {
                                        put("movie", JSONObject().apply {
                                            put("movieUrl", it.optString("movieUrl"))
                                        })
                                    }
                                    MoviePlayerHelper.attachMoviePlayer(gridLayout.root.context, binding.root, binding.movieView, movieUrl, true, false, false)
                                    binding.movieView.apply {
                                        visibility = View.VISIBLE
                                        setOnClickListener { onMovieThumbnailClick(it) }
                                        // Inside apply, it is the photo JSON stored as the tag,
                                        // while the it in the click lambda above is the clicked
                                        // view.
                                        tag = it
                                    }
                                } else if (idx == 0) {
                                    binding.movieView.visibility = View.GONE
                                }
                                gridLayout.thumbnailImage.setImageUrl(it.optString("imageUrl"))
                                // The fifth slot (index 4) becomes a more tile when moreButton is
                                // true and moreLinkAppApi is non-empty; the link is written into
                                // that photo's JSON as detailApi, so it travels with the slot's
                                // tag.
                                if (idx == 4 && moreButtonFlag && appApiToMore.isNotEmpty()) {
                                    gridLayout.moreView.visibility = View.VISIBLE
                                    gridLayout.playIcon.visibility = View.GONE
                                    it.put("detailApi", appApiToMore)
                                } else {
                                    gridLayout.moreView.visibility = View.GONE
                                    gridLayout.root.contentDescription = "포토리뷰 화면으로 이동 버튼"
                                    gridLayout.playIcon.visibility = if (StringUtil.isNotEmpty(it.optString("movieUrl"))) View.VISIBLE else View.GONE
                                }
                                gridLayout.root.apply {
                                    visibility = View.VISIBLE
                                    tag = it
                                    setOnClickListener { onPhotoThumbnailClick(it) }
                                }
                            } ?: run {
                                // Slots past the end of images, or whose entry is not a JSON
                                // object, are hidden.
                                gridLayout.root.visibility = View.GONE
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception stops binding midway and is only logged, so slots handled before
                // it keep their new state.
                Logger.error(TAG, e)
            }
        }

        /**
         * 포토리뷰 썸네일 클릭 레스너
         */
        fun onPhotoThumbnailClick(view: View) {
            ClickTracker.sendClickLog(view, TrackingEvent("click.review.thumbnail_on_review_summary"))
        }

        /**
         * 동영상 썸네일 클릭 이벤트 처리
         */
        fun onMovieThumbnailClick(view: View) {
            // Sends the same event name as photo thumbnail clicks, so the two kinds of click are
            // told apart only by the view passed.
            ClickTracker.sendClickLog(view, TrackingEvent("click.review.thumbnail_on_review_summary"))
        }
    }
}
