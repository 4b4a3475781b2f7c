/*
 * Scroll view that auto-plays and stops videos in the rows of its first child and sends impression
 * tracking for rows on screen. setItemData supplies the row JSON, the owning cell view and the log
 * data. onAttachedToWindow subscribes to Intro's event subject, and each event either runs
 * updatePlayback(true) plus a delayed sendImpressionLog, or stops every player it has collected.
 * onDetachedFromWindow releases those players and drops the subscription.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.video.RenvadexExoPlayerView
import com.renvadex.video.VideoComponent
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.abs

class FixedVerticalScrollView : ScrollView {

    private var itemView: View? = null // 뷰
    private var items: JSONArray? = null
    private var logData: JSONObject? = null
    private var subscription: Disposable? = null

    private var canPlay = false

    /**
     * Keyed by the component's hash code string, so a component met on many passes is stored once.
     */
    private val playingComponents = HashMap<String, VideoComponent>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun isVideoPlaying(videoComponent: VideoComponent): Boolean {
        val state = videoComponent.playbackState
        // 3: READY, 2: BUFFERING
        val isStateReady = state == 3 || state == 2
        val isPlaying = videoComponent.player2.playWhenReady
        return isStateReady && isPlaying
    }

    /**
     * getLocalVisibleRect overwrites the hit rect with the view's visible part, so only the
     * returned flag matters: true when any part of the view is shown.
     */
    fun isVisibleOnScreen(view: View): Boolean {
        val r = Rect()
        getHitRect(r)
        return view.getLocalVisibleRect(r)
    }

    /**
     * Expects the only child to be a ViewGroup whose direct children are the rows; an exception
     * ends the pass for all remaining rows and is logged.
     */
    fun updatePlayback(canPlay: Boolean) {
        try {
            val root = getChildAt(0)
            val childCount = (root as ViewGroup).childCount
            if (!canPlay) {
                this.playingComponents.forEach { item -> item.value.stopPlayer(true) }
                this.playingComponents.clear()
                this.canPlay = true
            } else {
                (0 until childCount).forEach { i ->
                    val child = root.getChildAt(i)
                    val isVisibleOnScreen = isVisibleOnScreen(child)
                    if (canPlay) {
                        val videoView = child.findViewById<RenvadexExoPlayerView>(ViewIds.videoView)

                        val videoComponent = videoView.videoComponent
                        if (videoComponent?.player2 != null) {

                            this.playingComponents[videoComponent.hashCode().toString()] = videoComponent

                            // Starts as the full video size and is clipped by getChildVisibleRect
                            // to the part visible inside the row.
                            val videoBounds = Rect(0, 0, videoView.width, videoView.height)
                            (child as ViewGroup).getChildVisibleRect(videoView, videoBounds, null)
                            val wrapperHeight = videoView.height / 2

                            // Videos with no height yet, or whose visible rect has its bottom at
                            // or above zero, keep their current state.
                            if (videoView.height > 0 && wrapperHeight > 0 && videoBounds.bottom > 0) {
                                // A 400 px video gives wrapperHeight 200, so 250 px visible starts
                                // it (if auto-play is on and it is not already playing) and 150 px
                                // stops it.
                                if (abs(videoBounds.height()) > wrapperHeight && isVisibleOnScreen) {
                                    if (Intro.isVideoAutoPlayEnabled()) {
                                        if (!isVideoPlaying(videoComponent)) {
                                            videoComponent.startPlayer()
                                        }
                                    }
                                } else {
                                    if (isVideoPlaying(videoComponent)) {
                                        videoComponent.stopPlayer(true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            AppLog.logger.logException(e)
        }
    }

    /**
     * Row i of items is paired with child i; each visible row not flagged GAIMPRESSED "Y" adds a
     * snapshot to the list given to setSubItems before the loop.
     */
    fun sendImpressionLog() {
        val root = getChildAt(0)
        val childCount = (root as ViewGroup).childCount
        val snapshots = ArrayList<TrackingData.Snapshot>()
        val trackingData: TrackingData.Snapshot = TrackingData.factory.fromJson(
                logData,
                logData?.optJSONObject("logData")).setSubItems(snapshots).newSnapshot()

        for (i in 0 until childCount) {
            val child = root.getChildAt(i)
            val isVisibleOnScreen = isVisibleOnScreen(child)
            if (isVisibleOnScreen && items != null) {

                val jsonObject = items?.optJSONObject(i)
                if (jsonObject != null && "Y" != jsonObject.optString("GAIMPRESSED")) {
                    snapshots.add(
                            TrackingData.factory.fromJson(
                                    jsonObject,
                                    jsonObject.optJSONObject("logData")
                            ).newSnapshot()
                    )
                }
            }
        }

        // Sent only with a cell view and at least one qualifying row; the cell view's tag must be
        // a CellCreator.CellTag or the cast throws.
        if (itemView != null) {
            if (snapshots.isNotEmpty())
                ClickTracker.track(itemView?.tag as CellCreator.CellTag, 0, trackingData)
        }
    }

    /**
     * Removed before each delayed post, so a burst of events within 300 ms gives a single
     * impression pass.
     */
    val scrollRunnable = Runnable { sendImpressionLog() }

    fun setItemData(items: JSONArray?, itemView: View?, logData: JSONObject?) {
        this.items = items
        this.itemView = itemView
        this.logData = logData
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (subscription == null) {
            try {
                val disposable = Intro.getEventSubject().subscribe(Consumer<Any?> {
                    // A null event, or one whose text contains the cell view's hash code (the text
                    // "null" when there is no cell view), enables playback; any other event stops
                    // all videos, and errors are swallowed.
                    if (it == null || it.toString().contains(itemView?.hashCode()?.toString() ?: "null")) {
                        canPlay = true
                        updatePlayback(true)
                        handler?.removeCallbacks(scrollRunnable)
                        handler?.postDelayed(scrollRunnable, 300L)
                    } else {
                        canPlay = false
                        updatePlayback(false)
                    }
                }, Consumer<Throwable> { })
                Intro.removeDisposable(disposable)
                subscription = disposable
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException(e)
            }
        }
    }

    /**
     * Stops and releases every collected player, then disposes the subscription and resets it to
     * null so the next attach subscribes again.
     */
    override fun onDetachedFromWindow() {
        this.playingComponents.forEach { item ->
            item.value.stopPlayer(true)
            item.value.releasePlayer()
        }
        this.playingComponents.clear()
        subscription?.let { sub->
            sub.dispose()
            Intro.getCompositeDisposable().remove(sub)
        }
        subscription = null
        super.onDetachedFromWindow()
    }
}
