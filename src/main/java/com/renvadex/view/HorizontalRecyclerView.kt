/*
 * A horizontally scrolling RecyclerView that decides, gesture by gesture, whether it or its parent
 * handles the touch, highlights the pressed child, reports taps, and logs impressions for visible
 * items once scrolling settles. dispatchTouchEvent decides the drag direction and sets the
 * dragging flag, which onScroll later reads. The OnTouchListener feeds a VelocityTracker and the
 * GestureDetector, whose GestureListener sets and clears pressedView. The scroll listener posts a
 * delayed impression pass on idle and cancels it when scrolling resumes.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.buildImpressionLog
import com.renvadex.tracker.sendImpressionLog
import com.renvadex.tracker.toCellData
import com.renvadex.tracker.trackClick
import com.renvadex.util.AppLog
import kotlin.math.abs
import org.json.JSONArray

open class HorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val tag = "HorizontalRecyclerView"

    // gesture listener
    private val gestureListener = GestureListener()

    /**
     * Created lazily, so the detector is only built when the first touch event reaches the
     * listener.
     */
    private val gestureDetector: GestureDetector by lazy { GestureDetector(context, gestureListener) }

    // handler
    private val uiHandler: Handler by lazy { Handler() }

    /**
     * Reused for every hit test so that findChildIndexAt allocates nothing per touch.
     */
    private val hitRect = Rect()

    private var velocityTracker: VelocityTracker? = null
    /**
     * Signed velocity in pixels per millisecond, because computeCurrentVelocity is called with
     * units of 1; it is reset to 0 on ACTION_UP.
     */
    var velocityX = 0f
        private set

    val touchMoveVelocityX: Float
        get() = abs(velocityX)

    private var pressedView: View? = null

    private var itemTouchListener: ItemTouchListener? = null

    init {
        // trackVisibleItems and scrollToFlaggedItem cast the layout manager to
        // LinearLayoutManager, so any other type set later would make them throw.
        layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        // touch
        initTouchListener()
        // scroll
        initScrollListener()
    }

    /**
     * This and the fields below are initialized after the init block, which works because the
     * touch listener only reads them when an event arrives.
     */
    var touchCallback: ((MotionEvent) -> Unit)? = null

    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = when (ev.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            downX = ev.rawX
            downY = ev.rawY
            dragging = false
            // Claims the gesture at once, so the parent cannot intercept before the direction is
            // known.
            parent?.requestDisallowInterceptTouchEvent(true)
            super.dispatchTouchEvent(ev)
        }
        MotionEvent.ACTION_MOVE -> {
            if (!dragging) {
                val dx = abs(ev.rawX - downX)
                val dy = abs(ev.rawY - downY)
                val slop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
                if (dx > slop || dy > slop) {
                    // The direction is decided only once, when either axis first passes the slop.
                    // With slop 16, dx 20 and dy 30 give false and hand the gesture to the parent;
                    // dx 30 and dy 30 give true, so ties count as horizontal.
                    dragging = dx >= dy
                    parent?.requestDisallowInterceptTouchEvent(dragging)
                }
            }
            super.dispatchTouchEvent(ev)
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            dragging = false
            // Releases the parent so the next gesture starts with no lingering claim.
            parent?.requestDisallowInterceptTouchEvent(false)
            super.dispatchTouchEvent(ev)
        }
        else -> super.dispatchTouchEvent(ev)
    }

    /**
     * The listener returns the detector's result; when that is false, the event still reaches
     * RecyclerView's own onTouchEvent and normal scrolling.
     */
    fun initTouchListener() = setOnTouchListener { v, event ->
        // set velocity
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(event)
        touchCallback?.invoke(event)
        // recycle
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.computeCurrentVelocity(1)
                velocityTracker?.let {
                    velocityX = it.xVelocity
                }
            }
            MotionEvent.ACTION_UP -> {
                velocityX = 0f
                // The tracker is recycled at the end of each gesture, and the null check above
                // obtains a new one on the next event.
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }

        gestureDetector.onTouchEvent(event)
    }

    fun initScrollListener() = addOnScrollListener(object : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Waits 300 ms after scrolling stops, so a quick follow-up scroll can cancel
                    // the impression pass before it runs.
                    uiHandler.postDelayed({
                        trackVisibleItems(this@HorizontalRecyclerView)
                    }, 300)
                }
                else -> {
                    // Passing null removes every pending post on this handler, including any
                    // earlier idle pass.
                    uiHandler.removeCallbacksAndMessages(null)
                }
            }
        }
    })

    private fun trackVisibleItems(view: HorizontalRecyclerView) {
        val lm = view.layoutManager as LinearLayoutManager
        val start = lm.findFirstVisibleItemPosition()
        val end = lm.findLastVisibleItemPosition()
        // With no items, both positions are NO_POSITION, so the loop starts at -1 and the check
        // below breaks out at once.
        if (start > end) return
        for (index in start..end) {
            if (index == RecyclerView.NO_POSITION) break
            // Each item is wrapped separately, so one failing item does not stop the logging of
            // the rest.
            try {
                lm.findViewByPosition(index)?.let { trackItemView(it, index) }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }

    /**
     * Compares touch coordinates relative to this view with each child's hit rect in the same
     * space. Returns the first match, or -1 if none.
     */
    private fun findChildIndexAt(x: Int, y: Int): Int {
        for (index in 0 until childCount) {
            getChildAt(index).getHitRect(hitRect)
            if (hitRect.contains(x, y)) return index
        }
        return -1
    }

    private fun requestDisallowIntercept(disallow: Boolean) {
        try {
            parent?.requestDisallowInterceptTouchEvent(disallow)
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    fun scrollToFlaggedItem(itemInfos: JSONArray, key: String) {
        for (index in 0 until itemInfos.length()) {
            val item = itemInfos.optJSONObject(index)
            // Uses the first entry whose flag is true, but skips index 0, where the list already
            // starts. Entries that are not objects give null and are skipped.
            if (item?.optBoolean(key, false) == true && index > 0) {
                layoutManager?.let {
                    (it as LinearLayoutManager).scrollToPositionWithOffset(index, width / 3)
                }
                return
            }
        }
    }

    /**
     * Logs nothing when no page id is registered for this view. The same positionParams list is
     * handed to both the build and the send call.
     */
    fun trackItemView(v: View, subIndex: Int) {
        try {
            val convertedView = v.toCellData()
            if (!Log20Tracker.hasPageId(this)) return
            val positionParams = ArrayList<Pair<String, Any?>>()
            convertedView.buildImpressionLog(subIndex, true, positionParams, v)
                .sendImpressionLog(positionParams, convertedView)
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Does nothing when no child is pressed, so every gesture callback can call it freely.
     */
    private fun clearPressed() {
        pressedView?.let {
            it.isPressed = false
            refreshDrawableState()
            pressedView = null
        }
    }

    interface ItemTouchListener {
        fun onItemTap(holder: ViewHolder, position: Int)
    }

    /**
     * Replaces any previously set listener.
     */
    fun setOnItemTouchListener(listener: (ViewHolder, Int) -> Unit) {
        itemTouchListener = object : ItemTouchListener {
            override fun onItemTap(holder: ViewHolder, position: Int) {
                listener(holder, position)
            }
        }
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            // Taps, and their click tracking, are only reported while a tap listener is set. The
            // position goes from layout position to holder to adapter position, falling back to
            // -1.
            clearPressed()
            requestDisallowIntercept(false)
            findChildViewUnder(event.x, event.y)?.let { child ->
                itemTouchListener?.let { listener ->
                    child.trackClick()
                    listener.onItemTap(getChildViewHolder(child), findViewHolderForAdapterPosition(getChildLayoutPosition(child))?.adapterPosition ?: -1)
                }
            }
            return super.onSingleTapUp(event)
        }

        /**
         * Highlights the child under the finger and claims the gesture until the detector tells it
         * otherwise.
         */
        override fun onDown(event: MotionEvent): Boolean {
            clearPressed()
            event?.let {
                val index = findChildIndexAt(it.x.toInt(), it.y.toInt())
                if (index >= 0) {
                    pressedView = getChildAt(index)
                    pressedView?.let { child ->
                        child.isPressed = true
                        refreshDrawableState()
                    }
                }
            }
            requestDisallowIntercept(true)
            return event?.let { super.onDown(it) } ?: false
        }

        override fun onLongPress(event: MotionEvent) {
            clearPressed()
            requestDisallowIntercept(false)
            event?.let { super.onLongPress(it) }
        }

        /**
         * Moving or flinging clears the press highlight and keeps the parent from taking over a
         * horizontal gesture.
         */
        override fun onScroll(downEvent: MotionEvent?, currentEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            clearPressed()
            // Only reasserts the claim when dispatchTouchEvent judged the drag horizontal, so a
            // vertical drag stays with the parent.
            if (dragging) requestDisallowIntercept(true)
            return if (downEvent == null || currentEvent == null) false
            else super.onScroll(downEvent, currentEvent, distanceX, distanceY)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            clearPressed()
            // A fling claims the gesture whatever its direction.
            requestDisallowIntercept(true)
            return if (e1 == null || e2 == null) false
            else super.onFling(e1, e2, velocityX, velocityY)
        }
    }

}
