/*
 * Shows the JSON "list" of items as an auto-sliding, horizontally peeking pager inside a list
 * cell, with a current/total counter, animated title and subtitle, optional shared video playback
 * and tracking. updateListCell binds the layout, builds a new AutoSlideViewPager around an
 * anonymous PagerAdapter wrapped by LoopPagerAdapter, and routes page changes to onPageSelected.
 * onPageSelected updates the counter and runs the binder from createItemBinder. That binder finds
 * the page by the "CellPuiBillboardMartVertical_<position>" tag set in instantiateItem, hides the
 * other pages' texts, animates this page, restarts shared video and reports the selection. The tag
 * format must stay identical in instantiateItem and createItemBinder, or the binder finds no page.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.media3.common.PlaybackException
import androidx.viewpager.widget.PagerAdapter
import com.renvadex.ViewIds
import com.renvadex.cell.CellUtil
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BillboardMartVerticalItemBinding
import com.renvadex.databinding.CellPuiBillboardMartVerticalBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.view.live.Live11MainCardVideoPlayerLayout
import com.renvadex.view.live.PlayerEventListener
import com.renvadex.view.pager.AutoSlideViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import com.renvadex.view.text.EllipsizeNoneTextView
import org.json.JSONArray
import org.json.JSONObject

abstract class BillboardMartVerticalCell {

    companion object {
        @JvmStatic
        fun createListCell(context: Context?, json: JSONObject?, clickListener: CellCreator.CellClickListener?): View {
            // Inflates without a parent and returns the root; all content is filled in later by
            // updateListCell on this same view.
            val binding = CellPuiBillboardMartVerticalBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        /**
         * Returns early when CellUtil.isCellLayoutDuplicated reports that holder already shows
         * messageData. Otherwise it rebuilds the pager from scratch on every call. tagCellLayout
         * runs only after every step has succeeded, and any exception is logged and swallowed.
         */
        @JvmStatic
        fun updateListCell(context: Context, messageData: JSONObject?, holder: View, holderType: Int) {
            try {
                if (CellUtil.isCellLayoutDuplicated(holder, messageData)) return

                if (messageData != null) {
                    // Guarantees a logData object so the optJSONObject("logData") call below never
                    // passes null; this writes into the caller's JSON.
                    if (messageData.has("logData").not()) {
                        messageData.put("logData", JSONObject())
                    }

                    // Created once per bind and shared by every later page selection: the title
                    // rises 35dp over 700ms, the subtitle 34dp over 800ms, and both fade in over
                    // 800ms.
                    val inAnim = AlphaAnimation(0f, 1f).apply { duration = 800 }
                    val inTransAni = TranslateAnimation(0f, 0f, PuiUtil.dpToPx(35).toFloat(), 0f).apply { duration = 700 }
                    val subInTransAni = TranslateAnimation(0f, 0f, PuiUtil.dpToPx(34).toFloat(), 0f).apply { duration = 800 }
                    
                    val binding = CellPuiBillboardMartVerticalBinding.bind(holder)
                    PuiUtil.bindLayoutMargins(context, holder, messageData)
                    // The list is handed to setSnapshots while still empty; the initially shown
                    // item's snapshot is appended near the end of this method.
                    val snapshots = arrayListOf<TrackingData.Snapshot>()
                    TrackingData.create(messageData, messageData.optJSONObject("logData")).setSnapshots(snapshots).attachTo(holder)

                    val height = PuiUtil.dpToPx(200)
                    val items = messageData.optJSONArray("list")
                    val count = items?.length() ?: 0
                    
                    // True when any item has a non-blank movie.movieUrl; a missing movie object
                    // yields null, which isNullOrBlank treats as no video, and an item that throws
                    // also counts as no video.
                    val hasVideo = (0 until count).any { i ->
                        try {
                            items?.optJSONObject(i)?.optJSONObject("movie")?.optString("movieUrl").isNullOrBlank().not()
                        } catch (e: Exception) {
                            AppLog.logger.logException("CellPuiBillboardMartVertical", e)
                            false
                        }
                    }
                    
                    if (hasVideo) {
                        holder.setTag(ViewIds.SHARE_VIDEO_TAG_ID, true)
                    }

                    // The container gets the same 200dp height that is applied to the pager below.
                    binding.autoSlideContainer.layoutParams = binding.autoSlideContainer.layoutParams.apply { this.height = height }

                    // A new pager replaces whatever the container held, so any adapter and
                    // callbacks from a previous bind go away with the old pager.
                    val autoSlideViewPager = AutoSlideViewPager(context)
                    // Closes over this bind's binding, items and animations; it is used both by
                    // the page-change callback and by the adapter's delayed first selection.
                    val onPagerSelected: (Int) -> Unit = { position ->
                        onPageSelected(binding, count, items, autoSlideViewPager, context, inAnim, inTransAni, subInTransAni, holder, position)
                    }
                    autoSlideViewPager.apply {
                        adapter = createAdapter(context, items, onPagerSelected, this)
                        setScrollTime(5500)
                        setScrollDurationFactor(5)
                    }

                    binding.autoSlideContainer.removeAllViews()
                    binding.autoSlideContainer.addView(autoSlideViewPager)

                    // Page width is the pager width minus both paddings. With a full-screen-wide
                    // pager of width W this gives W + 5dp − (W − 321dp) = 326dp, starting 5dp left
                    // of the edge. On a 360dp screen the right padding is 39dp, and clipToPadding
                    // false lets the next page show there.
                    autoSlideViewPager.setPadding(
                        -PuiUtil.dpToPx(5),
                        0,
                        ScreenInfo.shared().widthPx - PuiUtil.dpToPx(321),
                        0
                    )
                    autoSlideViewPager.layoutParams.height = height
                    autoSlideViewPager.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Keeps one page on each side instantiated, so neighbours keep their tagged
                    // views while the selected page changes.
                    autoSlideViewPager.offscreenPageLimit = 1
                    autoSlideViewPager.clipToPadding = false
                    autoSlideViewPager.resetPosition()
                    
                    // Sets the counter before any selection callback, for example currentItem 0
                    // with 4 items shows 1 and 4.
                    updateCounter(binding, autoSlideViewPager.currentItem + 1, count)
                    
                    autoSlideViewPager.setOnPageChangeCb({ position, _ ->
                        onPagerSelected(position)
                    })

                    // The count guard avoids a modulo by zero; the modulo maps a pager position
                    // onto the list, e.g. position 5 with 4 items gives index 1.
                    if (count > 0) {
                        val index = autoSlideViewPager.currentItem % count
                        items?.optJSONObject(index)?.let { targetJson ->
                            snapshots.add(TrackingData.create(targetJson, targetJson.optJSONObject("logData")).buildSnapshot())
                        }
                    }

                    // Runs last so the holder is only tagged as showing messageData when the whole
                    // bind succeeded.
                    CellUtil.tagCellLayout(holder, messageData)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiBillboardMartVertical", e)
            }
        }

        /**
         * Writes the numbers as given without clamping; onPageSelected passes position + 1.
         */
        private fun updateCounter(binding: CellPuiBillboardMartVerticalBinding, current: Int, total: Int) {
            binding.imgIndexCurrent.text = current.toString()
            binding.imgIndexMax.text = total.toString()
        }

        /**
         * Updates the counter even when items has no object at position, because optJSONObject
         * returns null for an absent index and only the binder is skipped.
         */
        private fun onPageSelected(
            binding: CellPuiBillboardMartVerticalBinding,
            count: Int,
            items: JSONArray?,
            pagerView: AutoSlideViewPager,
            context: Context,
            inAnim: AlphaAnimation,
            transAni: TranslateAnimation,
            subTransAni: TranslateAnimation,
            holder: View,
            position: Int
        ) {
            try {
                updateCounter(binding, position + 1, count)
                items?.optJSONObject(position)?.let { targetJson ->
                    createItemBinder(pagerView, position, count, context, inAnim, transAni, subTransAni, holder)(targetJson)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiBillboardMartVertical", e)
            }
        }

        /**
         * The returned lambda wraps all work in runCatching, so any failure becomes a failed
         * Result, including a !! on a page view that is not instantiated or a holder tag that is
         * not a CellTag. onPageSelected does not inspect that Result, so the remaining steps are
         * silently skipped.
         */
        private fun createItemBinder(
            pagerView: AutoSlideViewPager,
            position: Int,
            count: Int,
            context: Context,
            inAnim: AlphaAnimation,
            transAni: TranslateAnimation,
            subTransAni: TranslateAnimation,
            holder: View
        ): (JSONObject) -> Result<Unit> = { targetJson ->
            runCatching {
                // findViewWithTag searches the pager's descendants; if the page for this position
                // is not attached, the !! throws and nothing below runs.
                val targetView = pagerView.findViewWithTag<ViewGroup>("CellPuiBillboardMartVertical_$position")!!
                val targetSub = targetView.findViewById<EllipsizeNoneTextView>(ViewIds.subtitle)
                val targetTitle = targetView.findViewById<TextView>(ViewIds.title)

                // Hide other non-active pages
                for (i in 0 until count) {
                    val others = pagerView.findViewWithTag<ViewGroup>("CellPuiBillboardMartVertical_$i")
                    // Only the title and subtitle of other pages are hidden; their images and
                    // video players are left as they are.
                    if (others != null && i != position) {
                        others.findViewById<EllipsizeNoneTextView>(ViewIds.subtitle)?.visibility = View.GONE
                        others.findViewById<TextView>(ViewIds.title)?.visibility = View.GONE
                    }
                }

                targetTitle!!.let { title ->
                    val titleText = targetJson.optString("title")
                    // Visibility follows the JSON text, not the view's text, so an empty or absent
                    // "title" hides the view and skips its animation.
                    title.visibility = if (titleText.isNotEmpty()) View.VISIBLE else View.GONE
                    
                    if (title.visibility == View.VISIBLE) {
                        val txtAniSet = AnimationSet(context, null)
                        txtAniSet.addAnimation(inAnim)
                        txtAniSet.addAnimation(transAni)
                        title.startAnimation(txtAniSet)
                    }
                }
                
                targetSub!!.let { sub ->
                    val subText = targetJson.optString("subTitle")
                    sub.visibility = if (subText.isNotEmpty()) View.VISIBLE else View.GONE
                    
                    if (sub.visibility == View.VISIBLE) {
                        val subAniSet = AnimationSet(context, null)
                        subAniSet.addAnimation(inAnim)
                        subAniSet.addAnimation(subTransAni)
                        sub.startAnimation(subAniSet)
                    }
                }
                
                // A missing movie object gives null, which becomes an empty string, so the video
                // step is skipped; it also needs autoplay to be enabled.
                val videoUrl = targetJson.optJSONObject("movie")?.optString("movieUrl")
                val finalUrl = videoUrl ?: ""
                val cardLayout = targetView.findViewById<Live11MainCardVideoPlayerLayout>(ViewIds.videoPlayer)
                
                if (cardLayout != null && finalUrl.isNotBlank() && Intro.isVideoAutoPlayEnabled()) {
                    try {
                        // instantiateItem clears this tag, so a VideoInfo is found only if one was
                        // stored after that. With a VideoInfo, shared playback is released and
                        // restarted for this card; with no tag, it is only released; a tag of any
                        // other type does nothing.
                        val videoInfo = cardLayout.getTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID)
                        if (videoInfo != null) {
                            if (videoInfo is ShareExoPlayerUtil.VideoInfo) {
                                ShareExoPlayerUtil.releaseShareVideo(context)
                                ShareExoPlayerUtil.requestVideoPlay(context, videoInfo)
                            }
                        } else {
                            ShareExoPlayerUtil.releaseShareVideo(context)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.logException("CellPuiBillboardMartVertical", e)
                    }
                }

                if (count > 0) {
                    // Maps the position onto the list and reports a 1-based sort order, e.g.
                    // position 6 with 4 items gives index 2 and sort order 3; a fresh snapshots
                    // list is used for each selection.
                    val index = position % count
                    val snapshots = arrayListOf<TrackingData.Snapshot>()
                    val snapshot = TrackingData.create(targetJson, targetJson.optJSONObject("logData"))
                        .setSnapshots(snapshots)
                        .setSortOrder(index + 1)
                        .newSnapshot()
                    ClickTracker.trackPageSelected(holder.tag as CellCreator.CellTag, index, snapshot)
                }
                // Makes the lambda's result a Result<Unit> as the declared return type requires.
                Unit
            }
        }

        private fun createAdapter(
            context: Context,
            items: JSONArray?,
            onPagerSelected: (Int) -> Unit, 
            viewPager: AutoSlideViewPager 
        ): LoopPagerAdapter {
            // The inner adapter counts only the real items; its pages are handed to
            // LoopPagerAdapter, and viewPager is used only to read currentItem for the
            // first-selection check.
            val pagerAdapter = object : PagerAdapter() {
                // Held per adapter instance, so the delayed first selection below is scheduled at
                // most once even if page 0 is instantiated again.
                var isFirst = true
                
                override fun getCount(): Int = items?.length() ?: 0
                // Each page's root view is its own key object, matching what instantiateItem
                // returns.
                override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
                
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val binding = BillboardMartVerticalItemBinding.inflate(LayoutInflater.from(context))
                    // Content binding sits inside try so that a bad item is logged and the page is
                    // still added and tagged, left partly filled.
                    try {
                        items?.optJSONObject(position)?.let { jo ->
                            binding.img.setImageUrl(jo.optString("imageUrl"))
                            binding.title.text = jo.optString("title")
                            binding.subtitle.text = jo.optString("subTitle")

                            binding.logo.setNoneDefaultImage(true)

                            val themeType = jo.optString("theme")
                            // "white" uses white text and logoWhiteUrl, "black" uses #111111 text
                            // and logoBlackUrl; any other value, including an absent key, hides
                            // the logo and leaves the text colors as inflated.
                            when (themeType) {
                                "white" -> {
                                    binding.logo.visibility = View.VISIBLE
                                    binding.title.setTextColor(Color.WHITE)
                                    binding.subtitle.setTextColor(Color.WHITE)
                                    binding.logo.setFlexibleWidthView(jo.optString("logoWhiteUrl"))
                                }

                                "black" -> {
                                    binding.logo.visibility = View.VISIBLE
                                    binding.title.setTextColor(Color.parseColor("#111111"))
                                    binding.subtitle.setTextColor(Color.parseColor("#111111"))
                                    binding.logo.setFlexibleWidthView(jo.optString("logoBlackUrl"))
                                }

                                else -> binding.logo.visibility = View.GONE
                            }

                            // The accessibility label is the title followed by a fixed suffix.
                            binding.root.contentDescription = jo.optString("title") + " \uBC84\uD2BC"
                            // Shared video is released before tracking and navigation; the URL is
                            // opened only when linkUrl is non-empty, but the click is tracked
                            // either way.
                            binding.root.setOnClickListener {
                                ShareExoPlayerUtil.releaseShareVideo(context)
                                ClickTracker.trackClick(binding.root, TrackingLog(jo))
                                jo.optString("linkUrl").takeIf { it.isNotEmpty() }?.let { url ->
                                    HbComponentManager.getInstance().openUrl(url)
                                }
                            }
                            
                            val videoUrl = jo.optJSONObject("movie")?.optString("movieUrl")
                            val finalVideoUrl = videoUrl ?: ""
                            val cardPlayer = binding.videoPlayer
                            
                            // The player is shown under the same condition the binder checks, a
                            // non-blank URL and autoplay enabled, so the binder only acts on cards
                            // that were set up for video here.
                            if (finalVideoUrl.isBlank() || Intro.isVideoAutoPlayEnabled().not()) {
                                cardPlayer.visibility = View.GONE
                            } else {
                                // Clears any stored VideoInfo so the binder only restarts playback
                                // with info stored after this point.
                                cardPlayer.setTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID, null)
                                cardPlayer.visibility = View.VISIBLE
                                
                                // The still image is shown again once the player is ready or
                                // fails; onProgress below hides it after playback has advanced
                                // past zero.
                                cardPlayer.playerEventListener = object : PlayerEventListener {
                                    override fun onReady(isReady: Boolean) {
                                        binding.img.visibility = View.VISIBLE
                                    }
                                    override fun onPlayerError(error: PlaybackException) {
                                        binding.img.visibility = View.VISIBLE
                                    }
                                    override fun onBufferingChanged(isBuffering: Boolean, playWhenReady: Boolean) {}
                                    override fun onEnded() {}
                                }

                                ShareExoPlayerUtil.playVideoAtPosition(
                                    context = context,
                                    view = binding.root,
                                    pagerPosition = position,
                                    vh = cardPlayer,
                                    locData = jo,
                                    loop = true,
                                    visibleOnAttach = false,
                                    seekToFirstOnResume = false,
                                    live = true,
                                    callback = object : ShareExoPlayerUtil.PlayerCallback {
                                        override fun onPrepared() {}
                                        override fun onVideoSizeChanged(info: ShareExoPlayerUtil.VideoInfo, width: Int, height: Int, rotation: Int, pixelWidthHeightRatio: Float) {}
                                        override fun onTimeUpdate(time: Long) {}
                                        override fun onProgress(progress: Long, duration: Long, bufferPercentage: Int, bufferPosition: Long) {
                                            if (progress > 0L) binding.img.visibility = View.GONE
                                        }
                                        override fun onPlaybackChanged(info: ShareExoPlayerUtil.VideoInfo?, playWhenReady: Boolean) {}
                                        override fun onComplete() {}
                                    }
                                )
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.logger.logException("CellPuiBillboardMartVertical", e)
                    }
                    
                    container.addView(binding.root)
                    // Set after addView; this string must match the one built in createItemBinder.
                    binding.root.tag = "CellPuiBillboardMartVertical_$position"
                    
                    // Page 0 gets the same title animation, video start and tracking as later
                    // selections after 800ms, but only if the pager is still on item 0 by then.
                    if (isFirst && position == 0) {
                        isFirst = false
                        binding.root.postDelayed({
                            if (viewPager.currentItem == 0) {
                                onPagerSelected(0)
                            }
                        }, 800)
                    }
                    return binding.root
                }
                
                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    try {
                        // obj is the root view returned by instantiateItem; a removal failure is
                        // logged rather than thrown.
                        container.removeView(obj as View)
                    } catch (e: Exception) {
                        AppLog.logger.logException("CellPuiBillboardMartVertical", e)
                    }
                }
            }
            return LoopPagerAdapter(pagerAdapter)
        }
    }
}
