/*
 * Builds a paging banner cell from a JSON object whose "list" array holds one object per banner.
 * createListCell inflates the layout once, sizes the pager and installs a page listener, and
 * updateListCell runs on each bind to wrap a fresh BannerPagerAdapter in a LoopPagerAdapter, size
 * the indicator and pick a start page. On each page selection the listener reduces the pager
 * position to a list index, moves the indicator and, 100 ms later, logs the selection and starts
 * or stops shared video. Video settings pass from instantiateItem to playback as a view tag under
 * ViewIds.SHARE_VIDEO_INFO_TAG_ID.
 */
package com.renvadex.cell.each

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BannerPaginationItemBinding
import com.renvadex.databinding.CellPuiBannerPaginationNarrowBinding
import com.renvadex.global.anim.FadeAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.setLayoutHeight
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.view.pager.BannerPaginationView
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

internal abstract class BannerPaginationCell {

    /**
     * Not given to the pager directly: updateListCell wraps it in LoopPagerAdapter, and
     * onPageSelected unwraps it again through realAdapter.
     */
    private class BannerPagerAdapter(val context: Context) : PagerAdapter() {
        var items: JSONArray? = null

        fun itemCount(): Int {
            return items?.length() ?: 0
        }

        fun updateItems(data: JSONArray) {
            items = data
            notifyDataSetChanged()
        }

        /**
         * Maps the position onto the list with a modulo, e.g. position 13 over 5 banners binds
         * index 3. The page is added to the container only when that entry is a JSON object;
         * otherwise the root is returned unattached.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = BannerPaginationItemBinding.inflate(LayoutInflater.from(context))
            items?.optJSONObject(position % itemCount())?.let { bannerData ->
                binding.paginationView.tag = position
                binding.paginationView.bindData(bannerData)

                // A non-blank movie.movieUrl stores looping, muted VideoInfo on the player view.
                // Otherwise the tag is set to null explicitly, which makes playVideoIfAvailable
                // stop shared video when this page is selected.
                val linkUrl = bannerData.optJSONObject("movie")?.optString("movieUrl")?: ""
                if (linkUrl.isNotBlank()) {
                    binding.paginationView.binding.bannerPaginationVideoPlayer.setTag(
                        ViewIds.SHARE_VIDEO_INFO_TAG_ID,
                        ShareExoPlayerUtil.VideoInfo(
                            baseSharePlayerLayout = binding.paginationView.binding.bannerPaginationVideoPlayer,
                            videoUrl = linkUrl,
                            isLoop = true,
                            pagerPosition = position,
                            useVolume = false,
                            callback = null
                        )
                    )
                } else {
                    binding.paginationView.binding.bannerPaginationVideoPlayer.setTag(
                        ViewIds.SHARE_VIDEO_INFO_TAG_ID,
                        null
                    )
                }
                container.addView(binding.root)
            }

            return binding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            try {
                (container as ViewPager).removeView(any as View)
            } catch (e: Exception) {
                AppLog.logError("CellPuiBannerPaginationNarrow", e)
            }
        }

        override fun getCount(): Int {
            return items?.length() ?: 0
        }

        /**
         * instantiateItem returns the page view itself as the key, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }
    }


    companion object {
        /**
         * Accepts the URL only if it parses to a URI with a non-empty last path segment, so a bare
         * host with no path is not played.
         */
        private fun isValidVideoUrl(videoInfo: ShareExoPlayerUtil.VideoInfo): Boolean {
            val uri = Uri.parse(videoInfo.videoUrl)
            return uri?.lastPathSegment?.isNotEmpty() == true
        }

        /**
         * Does nothing when the view is null or auto-play is off. A VideoInfo tag stops the
         * current shared video first, then, if its URL passes isValidVideoUrl, mutes and enables
         * it, fades out the still image over 500 ms and requests playback. A null tag only stops
         * the shared video.
         */
        private fun playVideoIfAvailable(context: Context, view: BannerPaginationView?) {
            if (view != null && Intro.isVideoAutoPlayEnabled()) {
                val videoInfoTag = view.binding.bannerPaginationVideoPlayer.getTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID)
                if (videoInfoTag != null) {
                    if (videoInfoTag is ShareExoPlayerUtil.VideoInfo) {
                        ShareExoPlayerUtil.stopShareVideo(context)
                        if (isValidVideoUrl(videoInfoTag)) {
                            videoInfoTag.useVolume = false
                            videoInfoTag.isEnable = true
                            FadeAnimation.fadeOutWithOffset(view.binding.movieImage, AccelerateDecelerateInterpolator(), 500)
                            ShareExoPlayerUtil.requestVideoPlay(context, videoInfoTag)
                        }
                    }
                } else {
                    ShareExoPlayerUtil.stopShareVideo(context)
                }
            }
        }

        /**
         * Sort order is 1-based, e.g. the third banner (id 2) is logged with sort order 3; any
         * failure, such as the view tag not being a CellTag, is logged and swallowed.
         */
        private fun sendBannerTracking(view: View, jso: JSONObject?, id: Int) {
            try {
                // Banner App Tracking.
                val data = TrackingData.createFrom(jso, jso?.optJSONObject("logData"))
                    .setSortOrder(id + 1)
                    .setSubItems(ArrayList<Any>())
                    .newSnapshot()
                ClickTracker.sendSelectionLog(view.tag as CellCreator.CellTag, id, data)
            } catch (e: Exception) {
                AppLog.logError("CellPuiBannerPaginationNarrow", e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, jso: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = CellPuiBannerPaginationNarrowBinding.inflate(LayoutInflater.from(context))
            val viewPager = binding.bannerPager

            // Half of the screen width minus 150 dp: if dpToPx(150) returned 450 on a 1080-px
            // screen, the pager would be (1080 - 450) / 2 = 315 px tall.
            val height = (ScreenInfo.shared().widthPx - PuiUtil.dpToPx(150)) / 2
            viewPager.setLayoutHeight(height)

            viewPager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(pos: Int) {
                    // The adapter is looked up on every selection because updateListCell replaces
                    // it on each bind; without a BannerPagerAdapter the index falls back to 0.
                    val bannerAdapter = ( viewPager.adapter as? LoopPagerAdapter )?.realAdapter as? BannerPagerAdapter
                    val viewPagerPositionWithoutLoop = bannerAdapter?.let { pos % it.count } ?: 0
                    binding.indicator.position = viewPagerPositionWithoutLoop
                    // Lookup, tracking and playback run 100 ms later on the pager's queue, reading
                    // the cell data from the root view's CellTag at that time.
                    viewPager.postDelayed({

                        val view = viewPager.findViewWithTag<BannerPaginationView>(viewPagerPositionWithoutLoop)
                        val cellData = (binding.root.tag as CellCreator.CellTag).data
                        val bannerList = cellData.optJSONArray("list")
                        sendBannerTracking(binding.root, bannerList?.optJSONObject(viewPagerPositionWithoutLoop), viewPagerPositionWithoutLoop)
                        playVideoIfAvailable(context, view)

                    }, 100)
                }
            })

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, jso: JSONObject, itemLayout: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, itemLayout, jso)

            val binding = CellPuiBannerPaginationNarrowBinding.bind(itemLayout)
            val imageList = jso.optJSONArray("list")

            // A new adapter pair is built on every bind, and a null list becomes an empty array so
            // the count is 0.
            binding.bannerPager.adapter = LoopPagerAdapter(BannerPagerAdapter(context).also { it.updateItems(imageList ?: JSONArray()) })
            binding.indicator.setCount(imageList?.length() ?: 0)

            if (imageList == null || imageList.length() == 0) {
                itemLayout.visibility = View.GONE
            } else {
                itemLayout.visibility = View.VISIBLE

                // 무한 스크롤을 위해 중간 위치에서 시작
                if (binding.bannerPager.currentItem == 0) {
                    if(!Mobile11stApplication.isTouchExplorationEnabled){
                        // Starting at ten times the list size leaves room to swipe backwards, and
                        // the start is a multiple of the size, e.g. 4 banners start at 40 and 40 %
                        // 4 = 0. A single banner starts at 1. The jump is skipped when the
                        // touch-exploration flag is set or the pager is not at item 0.
                        val startPos = if (imageList.length() != 1) imageList.length() * 10 else 1
                        binding.bannerPager.setCurrentItem(startPos, false)
                    }
                }
            }
        }
    }
}
