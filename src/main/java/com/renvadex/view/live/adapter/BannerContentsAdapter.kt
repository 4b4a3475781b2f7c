/*
 * Supplies the pages of a ViewPager2 banner carousel from a JSON array of banners, reporting more
 * positions than there are banners so that paging wraps around. Each bound position is mapped back
 * onto a banner with a modulo. The banner is bound into the holder, then given one callback that
 * advances the pager when an action sheet finishes and one that drives the progress indicator in
 * containerView as its video plays or stops. Video is then started through ShareExoPlayerUtil.
 */
package com.renvadex.view.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.each.BannerContentsSwipeCell
import com.renvadex.subfragment.live11.common.smoothScrollToPage
import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout
import com.renvadex.view.live.BannerContentsView
import com.renvadex.view.live.Live11MainCardVideoPlayerLayout
import com.renvadex.view.live.ProgressBarIndicatorView
import java.util.Objects
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BannerContentsAdapter(
        private val context: Context, private val containerView: View, private val viewPager: ViewPager2, private val items:JSONArray) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Ten rounds of the banners, so 4 banners give 40, or 0 when touch exploration is on;
     * getItemCount does not use it, and callers read it through getTotalCount.
     */
    private val totalCount: Int = if (Mobile11stApplication.touchExplorationEnabled) 0 else items.length() * 10
    fun getTotalCount(): Int {
        return totalCount
    }

    /**
     * An empty array gives no pages and a single banner gives one page, so neither wraps; with
     * touch exploration on each banner shows once, otherwise Int.MAX_VALUE positions give a
     * practically endless run.
     */
    fun calcItemCount(items: JSONArray): Int {
        return if (items.length() == 0) {
            0
        } else if (items.length() == 1) {
            1
        } else if (Mobile11stApplication.touchExplorationEnabled) items.length() else Int.MAX_VALUE
    }

    fun getDataSize(): Int {
        return items.length()
    }

    @Throws(JSONException::class)
    fun buildMovieInfo(bannerJson: JSONObject): JSONObject {
        val movieJson = JSONObject()
        if (bannerJson.optString("videoUrl").isNotBlank()) {
            val tempMovieJson = JSONObject()
            tempMovieJson.put("movieUrl", bannerJson.optString("videoUrl"))
            movieJson.put("movie", tempMovieJson)
        }
        return movieJson
    }

    override fun getItemCount(): Int {
        return calcItemCount(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // With 3 banners, position 7 binds banner 1. getDataSize is zero only for an empty
            // array, which getItemCount reports as no pages, so no bind reaches this division
            // then.
            val itemIndex = position % getDataSize()
            val bannerJson = items.optJSONObject(itemIndex)
            if (bannerJson != null) {
                holder.itemView.visibility = View.VISIBLE
                (holder as BannerContentsViewHolder).bannerViewHolder.bindBanner(bannerJson)
                (holder as BannerContentsViewHolder).bannerViewHolder.actionSheetCallback = object : BannerContentsView.ActionSheetCallback {
                    override fun onFinish() {
                        try {
                            // Advances to the next virtual position over 250 ms only when there is
                            // more than one banner and the helper places the pager in the main
                            // refreshing view.
                            if (getDataSize() > 1 && BannerContentsSwipeCell.helper.isInMainRefreshingView(viewPager, 0)) {
                                viewPager.smoothScrollToPage(position + 1, 250)
                                BannerPagerHelper.resetAfterScroll(viewPager, 250)
                            }
                        } catch (e: Exception) {
                            AppLog.logger.logException(e)
                        }
                    }
                }

                (holder as BannerContentsViewHolder).bannerViewHolder.videoPlaybackCallback = object: BannerContentsView.VideoPlaybackCallback{
                    // Found in containerView rather than in the page, so the callbacks of all
                    // pages drive the same indicator.
                    private val indicator = containerView.findViewById<ProgressBarIndicatorView>(ViewIds.progressBarIndicatorView)
                    override fun onShowHostOpened() {
                        indicator.pauseAnimation()
                    }

                    override fun onShowHostClosed() {
                        indicator.resumeAnimation()
                    }

                    override fun onPlay() {
                        // Only the page currently shown moves the indicator, and the indicator
                        // gets the real banner index, not the virtual position.
                        if (viewPager.getCurrentItem() === position) {
                            indicator.animateProgress(itemIndex);
                        }
                    }

                    override fun onStop() {
                        indicator.resetProgress(false)
                    }
                }

                //라이브 여부에 따라 영상 플레이어 연결
                val isLive = "ONAIR" == bannerJson.optString("liveStatus")
                val liveVideoPlayerLayout = holder.itemView.findViewById<Live11MainCardVideoPlayerLayout>(ViewIds.live11TabVideoPlayer)
                // Clears share-video info that a recycled layout may still hold from an earlier
                // bind.
                liveVideoPlayerLayout.setTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID, null)
                liveVideoPlayerLayout.live = isLive
                val movie = bannerJson.optJSONObject("movie")
                val movieUrl = movie?.optString("movieUrl") ?: ""
                val videoUrl = bannerJson.optString("videoUrl")
                // A live banner ("ONAIR") plays only with a non-blank movie.movieUrl and is passed
                // as is; any other banner plays only with a non-blank videoUrl, wrapped by
                // buildMovieInfo. Otherwise no playback is started for this page.
                if (isLive && movieUrl.isNotBlank()) {
                    ShareExoPlayerUtil.playVideoInViewPager(context, containerView, viewPager, position,holder.itemView.findViewById<BaseSharePlayerLayout>(ViewIds.live11TabVideoPlayer),
                            bannerJson, false, false, false, isLive)
                } else if (!isLive && videoUrl.isNotBlank()) {
                    ShareExoPlayerUtil.playVideoInViewPager(context, containerView, viewPager, position,holder.itemView.findViewById<BaseSharePlayerLayout>(ViewIds.live11TabVideoPlayer),
                            buildMovieInfo(bannerJson), false, false, false, isLive)
                }
            } else {
                //hide invisible item view
                holder.itemView.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLog.logger.logException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = Objects.requireNonNull(LayoutInflater.from(context)
                .inflate(LayoutIds.cell_pui_banner_contents_swipe_item, parent, false))
        return BannerContentsViewHolder(view)
    }
}
