/*
 * A horizontal RecyclerView that plays the video in any visible cell more than half on screen,
 * stops the rest, and, once bound, auto-scrolls one item at a time on an Rx timer. The scroll
 * listener feeds updatePlayback. Touch release and activity resume start the timer, while touch
 * moves and pause stop it. The timer also stops once Intro's current tab changes from the one seen
 * at bindBlock. blockState keeps the scroll position and block key across rebinds. items must be
 * set before bindBlock, and onDetachedFromWindow stops and releases every tracked player.
 */
package com.renvadex.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.lifecycle.ActivityLifecycleObserver
import com.renvadex.util.AppLog
import com.renvadex.video.RenvadexExoPlayerView
import com.renvadex.video.VideoComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("ClickableViewAccessibility")
class HorizontalVideoRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalRecyclerView(context, attrs, defStyle){

    lateinit var convertView: View
    private var autoScrollEnabled = false
    private var disposable: Disposable? = null
    /**
     * Timer period in seconds used by startAutoScroll; bindBlock overwrites the default of 3.
     */
    private var intervalSeconds: Long = 3
    /**
     * Gates playback. updatePlayback runs from scroll events only while this is true, and a call
     * with play=false resets it.
     */
    var canPlay = false
    /**
     * Players seen in visible cells or added from outside, keyed by string, so they can all be
     * stopped and released on detach.
     */
    private var videoComponents = HashMap<String, VideoComponent>()
    private var compositeDisposable = CompositeDisposable()
    private var downX2 = 0f
    private var downY2 = 0f
    private var downTime:Long = 0
    private var lifecycleObserver: ActivityLifecycleObserver? = null
    /**
     * True after the finger has lifted (or on resume). Auto-scroll only starts while this is true.
     */
    private var touchIdle = false
    /**
     * Holds "currentPosition" and "blockUniqueKey". It survives rebinding, so a rebind of the same
     * block keeps its scroll position.
     */
    private val blockState = JSONObject()
    /**
     * Holds Intro's tab index captured in bindBlock, not an adapter position. startAutoScroll's
     * takeWhile compares the live tab index against it.
     */
    private var lastPosition = -1
    /**
     * Adapter position the auto-scroll advances from. It starts far into the adapter, near 50000,
     * so the list can scroll both ways.
     */
    private var currentPosition = lastPosition
    lateinit var items: JSONArray

    init {
        addScrollListener()
    }

    fun addScrollListener(){
        addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    try{
                        // ignoreSpeed=true on idle, so the resting position is always evaluated,
                        // even after a fast fling.
                        if(canPlay) updatePlayback(recyclerView, canPlay, true)

                        if(autoScrollEnabled && touchIdle){
                            // Takes the midpoint of the first and last visible positions. For
                            // example, 50000 and 50002 give 50001, which then becomes the
                            // auto-scroll position.
                            var lastPositionTemp = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?:0
                            lastPositionTemp += (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()?:0
                            lastPositionTemp = Math.abs(lastPositionTemp / 2)
                            if(currentPosition != lastPositionTemp && lastPositionTemp >= 5000){
                                blockState.put("currentPosition", lastPositionTemp)
                                currentPosition = lastPositionTemp
                            }
                        }
                    }catch(e: Exception){
                        AppLog.logThrowable(e)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try{
                    if(canPlay)
                        updatePlayback(recyclerView, canPlay, false)
                } catch (e: Exception) {
                    AppLog.logThrowable(e)
                }
            }
        })
    }

    /**
     * Enables auto-scroll, but touchIdle starts false, so the timer waits for the first touch
     * release or resume. Registration replaces earlier callbacks and observers rather than
     * stacking them.
     */
    fun bindBlock(containerItem: JSONObject, intervalSeconds: Long){
        this.intervalSeconds = intervalSeconds
        autoScrollEnabled = true
        touchIdle = false
        lastPosition = Intro.instance?.currentTabIndex ?: -1
        resetPositionIfBlockChanged(containerItem)
        registerTouchCallback()
        registerLifecycleObserver()
    }

    /**
     * The block is identified by its two titles. If they differ from the saved key, or the saved
     * position is negative (as after reset), the position goes back to 50000 minus 50000 mod the
     * item count. With 7 items that is 50000 - 6 = 49994, a multiple of 7. items.length() is the
     * divisor, so it must be nonzero.
     */
    private fun resetPositionIfBlockChanged(containerItem: JSONObject) {
        val blockUniqueKey = containerItem.optString("title1") + containerItem.optString("title2")
        currentPosition = blockState.optInt("currentPosition", 50000 - 50000%items.length())
        var savedBlockValue = blockState.optString("blockUniqueKey")

        if(currentPosition < 0){
            currentPosition = 50000 - 50000%items.length()
            blockState.put("currentPosition", currentPosition)
        }

        if(savedBlockValue != blockUniqueKey){
            savedBlockValue = blockUniqueKey
            blockState.put("blockUniqueKey", savedBlockValue)
            currentPosition = 50000 - 50000%items.length()
            blockState.put("currentPosition", currentPosition)
        }
    }

    /**
     * Used to avoid calling startPlayer on a player that is already ready or buffering with
     * playWhenReady set.
     */
    private fun isVideoPlaying(videoComponent: VideoComponent): Boolean{
        // 3 = ready, 2 = buffering
        return (videoComponent.playbackState == 3 || videoComponent.playbackState == 2)
                && videoComponent.player2!!.playWhenReady
    }

    /**
     * Skips work while touchMoveVelocityX is above 5, unless ignoreSpeed is set. With play=false,
     * it stops every tracked player and clears the map. Otherwise it walks the visible positions
     * and plays or stops each cell's video.
     */
    fun updatePlayback(recyclerView: RecyclerView, play: Boolean, ignoreSpeed: Boolean){
        try {
            if ((touchMoveVelocityX > 5f) && !ignoreSpeed) return

            if (!play) {
                for (item in videoComponents) {
                    item.value.stopPlayer(true)
                }
                videoComponents.clear()
                canPlay = false
                return
            }

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val startPlayPosition = layoutManager.findFirstVisibleItemPosition()
            val endPlayPosition = layoutManager.findLastVisibleItemPosition()

            recyclerView.adapter?.let{
                val count = it.itemCount
                for (i in startPlayPosition..endPlayPosition) {
                    val viewHolder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForLayoutPosition(i)

                    if (viewHolder != null) {
                        // optJSONObject returns null for positions past the end of items.
                        val childBlock = items.optJSONObject(i)
                        // the last "more" cell holds no video
                        if (i + 1 != count || "more" != childBlock?.optString("type")) {
                            val videoView = viewHolder.itemView.findViewById<RenvadexExoPlayerView>(ViewIds.videoView)
                            val videoComponent = videoView.videoComponent
                            if (videoComponent != null && videoComponent.player2 != null) {
                                // Keyed by hashCode, so re-seeing the same component overwrites
                                // its entry instead of duplicating it.
                                videoComponents[videoComponent.hashCode().toString()] = videoComponent

                                val visibleRect = Rect(0, 0, videoView.width, videoView.height)
                                (viewHolder.itemView as ViewGroup).getChildVisibleRect(videoView, visibleRect, null)
                                val halfWidth = videoView.width / 2

                                if (videoView.height > 0 && halfWidth > 0 && visibleRect.right > 0) {
                                    // play once more than half of the video is visible
                                    if (Math.abs(visibleRect.width()) > halfWidth) {
                                        // The cell's "shouldMovieForcedPlay" flag overrides a
                                        // disabled global autoplay setting.
                                        if (Intro.isVideoAutoPlayEnabled() || childBlock!!.optBoolean("shouldMovieForcedPlay")) {
                                            if (!isVideoPlaying(videoComponent)) {
                                                videoComponent.startPlayer()
                                            }
                                        }
                                    } else {
                                        videoComponent.stopPlayer(true)
                                    }
                                }
                            }
                        }
                    }
                    if (i == endPlayPosition) {
                        return
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    /**
     * Clears any earlier subscription first, so only one timer runs. Each tick runs on the main
     * thread and scrolls by one item width. takeWhile completes the stream once Intro's current
     * tab no longer matches lastPosition.
     */
    private fun startAutoScroll(){
        if (autoScrollEnabled && touchIdle) {
            compositeDisposable.clear()

            val disposable = Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                    .takeWhile {
                        var isIntroCurrent = true
                        val currentPosition: Int = Intro.instance?.currentTabIndex ?: -1
                        if (lastPosition != currentPosition) {
                            isIntroCurrent = false
                        }
                        isIntroCurrent
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        try {
                            // The width is that of the view at currentPosition - 1. If that view
                            // is not laid out, getItemWidth returns 0, so this tick does not move
                            // the list, yet currentPosition still advances.
                            smoothScrollBy(getItemWidth(currentPosition), 0)
                            currentPosition++
                            blockState.put("currentPosition", currentPosition)
                        } catch (e: Exception) {
                            AppLog.logThrowable(e)
                        }
                    }) { throwable -> AppLog.logThrowable(throwable) }
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Returns the laid-out width of the view at position - 1, or 0 when that view is not currently
     * laid out.
     */
    fun getItemWidth(position: Int): Int{
        val currentItemView = (layoutManager?.findViewByPosition(position-1))
        if(currentItemView != null)
            return currentItemView.width
        return 0
    }

    fun stopAutoScroll(){
        if (compositeDisposable.size() > 0) compositeDisposable.clear()
    }

    /**
     * touchCallback fires only on the transitions. The first move after a release stops the timer,
     * and the first up or cancel after a move restarts it.
     */
    private fun registerTouchCallback() {
        touchCallback = null
        touchCallback = {
            when {
                it.action == MotionEvent.ACTION_MOVE -> {
                    if (touchIdle) {
                        touchIdle = false
                        stopAutoScroll()
                    }
                }

                it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL -> {
                    if (!touchIdle) {
                        touchIdle = true
                        startAutoScroll()
                    }
                }
            }
        }
    }

    /**
     * Removes any previous observer from Intro before creating a new one, so events are not
     * handled twice. requireNonNull throws if Intro.instance is null at this point.
     */
    private fun registerLifecycleObserver() {
        if (lifecycleObserver != null) {
            Intro.instance?.removeLifecycleObserver(lifecycleObserver!!)
        }

        lifecycleObserver = ActivityLifecycleObserver(Objects.requireNonNull(Intro.instance), false, object: ActivityLifecycleObserver.LifecycleListener {
            override fun onEvent(event: Lifecycle.Event) {
                try{
                    when (event) {
                        Lifecycle.Event.ON_PAUSE -> {
                            if (autoScrollEnabled) {
                                touchIdle = false
                                stopAutoScroll()
                            }
                        }

                        // Restarts only if the timer was stopped; touchIdle=false marks that it is
                        // not running.
                        Lifecycle.Event.ON_RESUME -> if (autoScrollEnabled && !touchIdle) {
                            touchIdle = true
                            startAutoScroll()
                        }

                        else -> {}
                    }
                }catch (e:Exception){
                    AppLog.logThrowable(e)
                }
            }
        })

        Intro.instance?.addLifecycleObserver(lifecycleObserver!!)
    }

    fun addVideoComponent(key: String, component: com.renvadex.video.VideoComponent) {
        videoComponents[key] = component
    }

    fun removeVideoComponent(key: String) {
        videoComponents.remove(key)
    }

    fun reset() {
        // -1 makes the next resetPositionIfBlockChanged recompute the start position through its
        // negative-position branch.
        blockState.put("currentPosition", -1)
        stopAutoScroll()
    }

    fun scrollToCurrentPosition(itemWidth: Int) {
        // Centers the item and then shifts it by 14dp. With a width of 1080 and an itemWidth of
        // 800, the offset is 140px minus 14dp.
        val horizontalPadding = (width - itemWidth) / 2 - PuiUtil.dpToPx(14)
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(currentPosition, horizontalPadding)
    }

    /**
     * Held so onDetachedFromWindow can dispose it and drop it from Intro's composite disposable.
     */
    fun setDisposable(disposable: Disposable) {
        this.disposable = disposable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Remove-then-add re-registers the observer exactly once after reattachment.
        lifecycleObserver?.let {
            Intro.instance?.removeLifecycleObserver(it)
            Intro.instance?.addLifecycleObserver(it)
        }
        // Starts the timer only if auto-scroll is enabled and the touch is idle.
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        for (item in videoComponents) {
            val component = item.value
            component.stopPlayer(true)
            component.releasePlayer()
        }
        videoComponents.clear()

        disposable?.apply {
            dispose()
            Intro.getCompositeDisposable().remove(this)
        }
        stopAutoScroll()
        lifecycleObserver?.let { Intro.instance?.removeLifecycleObserver(it) }
        super.onDetachedFromWindow()
    }

    /**
     * Intercepts only when auto-scroll is enabled, and only for a move that has travelled more
     * than 5px from the down point at a horizontal speed above 0.4 px/ms.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (!autoScrollEnabled) {
            return super.onInterceptTouchEvent(e)
        }

        fun checkTouchEvent() : Boolean{
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX2 = e.rawX
                    downY2 = e.rawY
                    downTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = e.rawX
                    val moveY = e.rawY
                    val xDist = abs(moveX - downX2)
                    val yDist = abs(moveY - downY2)
                    // downTime is reset on every move, so the divisor is the time since the
                    // previous event, while xDist is still measured from the down point. For
                    // example, 20px over 40ms gives 0.5 and passes.
                    val swipeSpeed = abs(xDist / (System.currentTimeMillis() - downTime))
                    downTime = System.currentTimeMillis()
                    if (sqrt((xDist * xDist + yDist * yDist).toDouble())
                                    .toFloat() > 5 && swipeSpeed > 0.4f) {
                        return true
                    }
                }
            }
            return false
        }

        if (checkTouchEvent()) {
            return true
        }

        return super.onInterceptTouchEvent(e)
    }
}
