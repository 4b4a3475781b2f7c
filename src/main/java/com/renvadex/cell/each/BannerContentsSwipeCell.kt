/*
 * Builds a list cell with a swipeable banner pager, whose pages may hold a shared video player,
 * and two title links. createListCell inflates the layout and sizes the pager container.
 * updateListCell runs on each bind: it sets the titles, builds a fresh ViewPager2 with a
 * BannerContentsAdapter, registers a page callback and starts the progress indicator. On each page
 * selection the callback waits 100 ms. It then plays the page's video or starts the banner's timed
 * progress, but only if the cell still sits in the main tab's visible list. Both entry points
 * catch and log any exception instead of throwing.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.fragment.MainNativeRefreshingView
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil.VideoInfo
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout
import com.renvadex.view.live.BannerContentsView
import com.renvadex.view.live.ProgressBarIndicatorView
import com.renvadex.view.live.adapter.BannerContentsAdapter
import com.renvadex.view.live.adapter.BannerContentsViewHolder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only a holder for the static entry points; both forward to one shared BannerSwipeCellHelper.
 */
@Suppress("DEPRECATION")
abstract class BannerContentsSwipeCell {

    companion object {
        /**
         * Every page callback also posts its delayed work back to this same instance.
         */
        internal val helper = BannerSwipeCellHelper()

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, data, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, pos: Int) {
            helper.updateListCell(context, data, view, pos)
        }
    }

    internal class BannerSwipeCellHelper {

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            // Inflated with no parent, and if any step below throws, the partly set-up view is
            // still returned.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_banner_contents_swipe, null, false)
            try {
                val screenWidth = ScreenInfo.shared().widthPx
                // Pager height follows the screen width. At 360 px wide the production build gets
                // 360 * 540 / 360 = 540 px, a 2:3 box, while a staging build gets a square 360 px.
                val pagerHeight = if (!Mobile11stApplication.isForStaging) {
                    (screenWidth * 540f / 360f).toInt()
                } else {
                    screenWidth
                }
                val pagerContainer = view.findViewById<ViewGroup>(ViewIds.pagerContainer)
                pagerContainer.layoutParams.height = pagerHeight
                val title1Layout = view.findViewById<View>(ViewIds.title1_layout)
                val title2Layout: View = view.findViewById(ViewIds.title2_layout)
                // These listeners keep the data passed at creation until updateListCell rebinds
                // them.
                title1Layout.setOnClickListener { openScheduleLink(data, it) }
                title2Layout.setOnClickListener { openSettingLink(data, it) }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
            return view
        }

        @Suppress("UNUSED_PARAMETER")
        fun updateListCell(context: Context, data: JSONObject, view: View, pos: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)
                val title1View = view.findViewById<TextView>(ViewIds.title1)
                val title2View = view.findViewById<TextView>(ViewIds.title2)
                // Missing title keys fall back to fixed default labels.
                title1View.text = data.optString("title1", "편성표")
                title2View.text = data.optString("title2", "닉네임")
                // Setting the click listeners again makes the links use the data of the current
                // bind, not the data from creation.
                view.findViewById<View>(ViewIds.title1_layout).setOnClickListener { openScheduleLink(data, it) }
                view.findViewById<View>(ViewIds.title2_layout).setOnClickListener { openSettingLink(data, it) }
                val pagerContainer = view.findViewById<ViewGroup>(ViewIds.pagerContainer)
                // Each bind drops the previous pager, with its adapter and page callback, and
                // builds a new one, so no page state carries over between binds.
                pagerContainer.removeAllViews()
                val pager = ViewPager2(context)
                // ViewPager2 keeps its pages in an internal RecyclerView child. Turning off that
                // child's nested scrolling stops it from passing scroll to the enclosing list.
                pager.children.find { it is RecyclerView }?.let {
                    (it as RecyclerView).isNestedScrollingEnabled = false
                }
                pagerContainer.addView(
                    pager,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )

                // Without an items array the cell is hidden and no adapter, callback or indicator
                // is set up; the empty pager stays in the container.
                val items = data.optJSONArray("items") ?: run {
                    view.visibility = View.GONE
                    return
                }

                view.visibility = View.VISIBLE

                val indicator: ProgressBarIndicatorView = view.findViewById(ViewIds.progressBarIndicatorView)

                val adapter = BannerContentsAdapter(context, view, pager, items)
                pager.adapter = adapter
                pager.registerOnPageChangeCallback(
                    BannerPageChangeCallback(
                        pager,
                        adapter,
                        context,
                        view,
                        data,
                        items,
                        indicator
                    )
                )

                // With more than one item the pager starts at the adapter's total count rather
                // than at 0; a single item starts at 1.
                val initItem = if (items.length() != 1) adapter.getTotalCount() else 1
                pager.setCurrentItem(initItem, false)

                setupProgressIndicator(pager, indicator)
            } catch (e: Exception) {
                AppLog.logException("CellPuiBannerContentsSwipe", e)
            }
        }

        private fun setupProgressIndicator(pager: ViewPager2, indicator: ProgressBarIndicatorView) {
            // The indicator spans the screen width less 40 dp, and each item's progress runs 10000
            // ms, that is 10 s.
            indicator.availableWidth = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(40)
            indicator.progressDuration = 10000L
            indicator.setViewPager(pager)
        }

        /**
         * Holds the objects of the bind that created it, so it never touches a pager built by a
         * later bind.
         */
        private class BannerPageChangeCallback(
            private val pager: ViewPager2,
            private val adapter: BannerContentsAdapter,
            private val context: Context,
            private val view: View,
            private val data: JSONObject,
            private val items: JSONArray,
            private val indicator: ProgressBarIndicatorView
        )  : ViewPager2.OnPageChangeCallback() {
            /**
             * -1 means nothing has been selected yet, so the first selection can never trigger the
             * reload below.
             */
            private var currentPosition = -1

            fun findViewHolderAt(position: Int): RecyclerView.ViewHolder? {
                // Relies on the ViewPager2's first child being its internal RecyclerView; returns
                // null when the page at that position is not laid out.
                return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)
            }

            override fun onPageSelected(position: Int) {
                try {
                    // Adapter positions run past the item count and map back by remainder: with 3
                    // items, position 7 is item 1.
                    val pos = position % adapter.getDataSize()
                    // moved forward onto the first item again: reload the cell instead of playing
                    if (currentPosition != -1 && pos == 0 && position - currentPosition == 1) {
                        (view.tag as CellCreator.CellTag).let {
                            // With 3 items, going from 5 (item 2) to 6 (item 0) reloads the block
                            // and returns without storing the position. Going back from 7 to 6
                            // differs by -1, so it plays normally.
                            PuiUtil.bindAjaxBlock(context, it.gridOption, view, data, false)
                            return
                        }
                    }
                    currentPosition = position
                    // After the delay the handler checks again that this position is still the
                    // current item, so during quick swipes only the last page acts.
                    pager.postDelayed({
                        helper.handleVideoPageSelected(position, pager, view, this, items, pos, indicator, context)
                    }, 100L)
                } catch (e: Exception) {
                    AppLog.logException(e)
                }
            }
        }

        private fun handleVideoPageSelected(position: Int, pager: ViewPager2, view: View, callback: BannerPageChangeCallback, items: JSONArray, pos: Int, indicator: ProgressBarIndicatorView, context: Context) {
            // only the page still selected and shown in the main tab's list is handled
            if (position != pager.currentItem || !isInMainRefreshingView(view.parent, 0))
                return
            // A page whose holder is not laid out, or is of another type, gets no impression log
            // and no playback.
            val vh = callback.findViewHolderAt(position) as? BannerContentsViewHolder ?: return
            logItemImpression(view, items.optJSONObject(pos), pos)
            val contentView = vh.containerView
            val sharePlayer = contentView.findViewById<BaseSharePlayerLayout?>(ViewIds.live11TabVideoPlayer)
            // Pages without a shared player view are only logged.
            if (sharePlayer != null) {
                // Video runs only when autoplay is on or the item forces it; otherwise the
                // banner's own progress animation starts.
                if (Intro.isVideoAutoPlayEnabled() || items.optJSONObject(pos).optBoolean("shouldMovieForcedPlay")) {
                    val tag = sharePlayer.getTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID)
                    if (tag != null) {
                        if (tag is VideoInfo) {
                            val videoInfo = tag
                            // The current shared video is stopped before the new one is checked
                            // and requested.
                            ShareExoPlayerUtil.stopShareVideo(context)
                            if (isPlayableUrl(videoInfo)) {
                                videoInfo.isEnable = true
                                // Recorded videos restart from the beginning when resumed; live
                                // ones do not.
                                videoInfo.seekToFirstOnResume = !videoInfo.isLive
                                ShareExoPlayerUtil.requestVideoPlay(context, videoInfo)
                            } else {
                                showBannerItem(vh.bannerViewHolder, indicator, pos)
                            }
                        }
                    } else {
                        // A player with no video info has its shared video stopped and falls back
                        // to the banner progress; a tag of any other type changes nothing.
                        ShareExoPlayerUtil.stopShareVideo(context)
                        showBannerItem(vh.bannerViewHolder, indicator, pos)
                    }
                } else {
                    showBannerItem(vh.bannerViewHolder, indicator, pos)
                }
            }
        }

        fun isInMainRefreshingView(parent: ViewParent?, recurseDepth: Int): Boolean {
            // Walks up at most 11 parents, depth 0 to 10, before giving up with false.
            if (parent == null || recurseDepth > 10)
                return false
            return try {
                // A paused app counts as not visible. So does Live11 when it has a further page
                // while its fragment is detached.
                if (Intro.instance.wasPaused || Live11Manager.hasNextPage() && !Live11Manager.isFragmentAttached())
                    return false
                // the main tab must be shown with no history item or browser over it,
                // and the view must sit in its top-level refreshing view
                val fragment = Intro.instance.currentFragment

                if (fragment is MainNativeFragment && HbComponentManager.getInstance().currentHistoryItem == null && HbComponentManager.getInstance().currentBrowser == null) {
                    if (parent is MainNativeRefreshingView)
                        // The first MainNativeRefreshingView found decides the result; only the
                        // fragment's own refresh view gives true.
                        parent == fragment.refreshView
                    else
                        isInMainRefreshingView(parent.parent, recurseDepth + 1)
                } else
                    false
            } catch (e: Exception) {
                // Any failure counts as not visible, so no video is started.
                AppLog.logException(e)
                false
            }
        }

        private fun showBannerItem(view: BannerContentsView,  indicator: ProgressBarIndicatorView, index: Int) {
            // With touch exploration on, the indicator is paused and the banner's timers are
            // neither cancelled nor reset.
            if (Mobile11stApplication.isTouchExplorationEnabled) {
                indicator.pauseAnimation()
                return
            }
            // Timers are cancelled and reset before the indicator animates the progress for this
            // item's index.
            view.cancelTimers()
            view.actionSheetTimer.reset()
            view.moveTimer.reset()

            indicator.animateProgress(index)
        }

        private fun isPlayableUrl(videoInfo: VideoInfo): Boolean {
            // A URL counts as playable only when it has a non-empty last path segment: one ending
            // in /clip passes, one with no path fails. The inner return exits the whole function.
            return Uri.parse(videoInfo.videoUrl)?.run {
                return StringUtil.isNotEmpty(lastPathSegment)
            } ?: false
        }

        private fun logItemImpression(view: View, data: JSONObject, index: Int) {
            try {
                val subItems: MutableList<TrackingData> = mutableListOf()
                // Sort order is 1-based, so item 0 is logged as order 1, with an empty sub-item
                // list.
                val trackingData = TrackingData.create(data, data.optJSONObject("logData"))
                    .setSortOrder(index+1).setSubItems(subItems).newSnapshot()
                // Needs the cell's tag to be a CellTag; otherwise the cast fails and only the
                // exception is logged.
                ClickTracker.trackItemImpression(view.tag as CellCreator.CellTag, index, trackingData)
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        private fun openScheduleLink(data: JSONObject, view: View) {
            try {
                // The click is logged on the tapped view before the first link in the data is
                // opened.
                val trackingLog = TrackingLog("click.live11_maincard.schedule")
                ClickTracker.trackView(view, trackingLog)
                val targetUrl = data.optString("linkUrl1")
                HbComponentManager.getInstance().openAppLink(targetUrl)

            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        private fun openSettingLink(data: JSONObject, view: View) {
            try {
                // Same flow as openScheduleLink, but with its own log name and the second link
                // key.
                val trackingLog = TrackingLog("click.live11_maincard.setting")
                ClickTracker.trackView(view, trackingLog)
                val targetUrl = data.optString("linkUrl2")
                HbComponentManager.getInstance().openAppLink(targetUrl)

            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }
}
