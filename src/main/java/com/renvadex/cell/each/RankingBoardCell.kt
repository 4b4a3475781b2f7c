/*
 * Builds and drives a ranking board list cell: a vertical stack of ranked items, each with a title
 * row and a collapsible contents area, of which only one is expanded at a time. updateListCell
 * rebuilds the item views from the cell's JSON "list", expands the item at the stored position,
 * measures its contents height and starts a repeating timer once per cell data. Title clicks and
 * timer ticks both go through expandItem and collapseItem, which animate heights and send a
 * one-time contents impression when an area is fully open. Shared state lives in JSON flags:
 * cell-level keys in cellData and the impression flag in each item's data.
 */
package com.renvadex.cell.each

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsRankingBoardBinding
import com.renvadex.databinding.RankingBoardItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lifecycle.ActivityLifecycleObserver
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * Only the companion is used; every member is reached statically.
 */
abstract class RankingBoardCell {

    companion object {
        /**
         * Inflates the empty board and registers a PauseStateObserver on the Intro activity's
         * lifecycle so pause, resume and destroy events reach this cell's flags; content is filled
         * later by updateListCell.
         */
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = CellPuiContentsRankingBoardBinding.inflate(LayoutInflater.from(context))
            val lifecycleObserver =
                ActivityLifecycleObserver(Intro.instance!!, false, PauseStateObserver(binding))
            // Each created cell adds one more observer, which holds this binding.
            Intro.instance.addLifecycleObserver(lifecycleObserver)
            return binding.root
        }

        /**
         * Binds cell data to an existing view: margins, item rows, the initially expanded item and
         * the auto-expand timer; any failure while binding is collected and logged once at the end
         * rather than thrown.
         */
        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, view: View, position: Int) {
            var error: Exception? = null
            try {
                val binding = CellPuiContentsRankingBoardBinding.bind(view)
                PuiUtil.bindLayoutMargins(context, view, cellData)
                // flag for contents area (last item expanded)
                val currentExpandedPosition = cellData.optInt(KEY_CURRENT_EXPANDED_POSITION, 0)

                // initialize
                binding.root.addOnAttachStateChangeListener(attachStateListener)

                // Items are rebuilt from scratch on every bind; a missing "list" leaves the
                // current rows untouched.
                val itemList = cellData.optJSONArray("list")
                itemList?.run {
                    binding.layout.removeAllViews()
                    // add itemView
                    val totalCount = this.length()
                    for (i in 0 until totalCount) {
                        val itemData = this.optJSONObject(i) ?: continue
                        // Items whose JSON entry is missing or whose view fails to build are
                        // skipped, so layout indexes can fall behind list indexes.
                        val itemBinding = createItemView(context, itemData) ?: continue

                        val trackingDataList: MutableList<TrackingData> = mutableListOf()
                        // item title click listener
                        val titleLogData = (itemData.optJSONObject("logData") ?: JSONObject()).put("label", "title")
                        // The title's tracking data carries trackingDataList as sub-items, so the
                        // contents entry added below for the expanded item goes out with the title
                        // impression.
                        TrackingData.fromJson(itemData, titleLogData).setSubItems(trackingDataList)
                            .attachTo(itemBinding.titleArea)
                        itemBinding.titleArea.setOnClickListener { onTitleClick(itemData, cellData, i, itemBinding, binding, it) }

                        // The expanded item is chosen by its index in the layout, not in the list:
                        // with the default position 0 and items 0 and 1 where 0 was skipped, item
                        // 1 becomes child 0 and is expanded.
                        val contentsArea: View = itemBinding.contentsArea
                        // area that contains item data (given expanded the last item)
                        if (binding.layout.childCount == currentExpandedPosition) {
                            if (contentsArea.visibility != View.VISIBLE) {
                                contentsArea.visibility = View.VISIBLE
                            }
                            itemBinding.btnExpand.rotation = -180.0f
                            // A deep copy through toString, so labelling its logData "contents"
                            // does not overwrite the "title" label just put into the shared
                            // itemData.
                            val itemData2 = JSONObject(itemData.toString())
                            val contentsLogData = (itemData2.optJSONObject("logData") ?: JSONObject()).put("label", "contents")
                            trackingDataList.add(TrackingData.fromJson(itemData2, contentsLogData).snapshot())
                            val itemData2Tag = contentsArea.tag as CellCreator.CellTag
                            // The contents impression already rides with the title tracking, so
                            // the flag stops sendContentsImpression from sending it again later.
                            itemData2Tag.data.put(FLAG_ALREADY_SENT_CONTENTS_AREA_IMPRESSION, true)
                            if ("Y" != cellData.optString(KEY_ALREADY_ANIMATION_START)) {
                                // Measures at full screen width with unbounded height; the stored
                                // height is the target every later expand and collapse animation
                                // uses.
                                contentsArea.measure(
                                    View.MeasureSpec.makeMeasureSpec(ScreenInfo.shared().widthPx, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.UNSPECIFIED)
                                cellData.put(KEY_ITEM_AREA_HEIGHT, contentsArea.measuredHeight)
                            }
                        } else {
                            contentsArea.visibility = View.GONE
                        }
                        // from the second item on, overlap the previous item
                        if (0 != i) {
                            // A negative top margin of dp3 makes each later row overlap the one
                            // above it.
                            val layoutParams: ViewGroup.MarginLayoutParams =
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            layoutParams.setMargins(0, -Mobile11stApplication.dp3, 0, 0)
                            binding.layout.addView(itemBinding.root, layoutParams)
                        } else {
                            binding.layout.addView(itemBinding.root)
                        }
                    }
                }

                // After the first bind of this cellData the timer is already running, so rebinds
                // stop here.
                if (cellData.optBoolean(KEY_ALREADY_ANIMATION_START)) {
                    return
                }
                try {
                    // cancel already scheduled timer
                    (binding.layout.tag as Timer?)?.cancel()
                } catch (e2: Exception) {
                }
                //set timer
                try {
                    // A daemon timer, kept in the layout tag so a later bind can cancel it; the
                    // cell flag is set before scheduling.
                    val timer = Timer(true)
                    val autoExpandTask = AutoExpandTask(cellData, view, binding)
                    binding.layout.tag = timer
                    cellData.put(KEY_ALREADY_ANIMATION_START, true)
                    // Used both as the first delay and the period, so auto-expansion steps every 5
                    // seconds.
                    val delay = 5000 // wait for 5 sec
                    timer.schedule(autoExpandTask, delay.toLong(), delay.toLong())
                } catch (e: Exception) {
                    AppLog.logException(e)
                }
            } catch (e2: Exception) {
                error = e2
            }
            // Only errors from the outer binding reach here; timer setup errors are logged
            // separately above.
            error?.let { // failed to bind the cell
                AppLog.logError("CellPuiContentsRankingBoard", it)
            }
        }

        /**
         * contents area의 impression을 화면에 보일 때 한 번만 전송한다.
         * @param view : contents area
         */
        private fun sendContentsImpression(view: View) {
            // Sends only when the area is on screen, carries a CellTag, and its data has no sent
            // flag yet.
            if (!isViewVisible(view)) {
                return
            }
            val cellTag = view.tag
            if (cellTag == null || cellTag !is CellCreator.CellTag) {
                return
            }
            // 전송 여부 확인
            if (cellTag.data.optBoolean(FLAG_ALREADY_SENT_CONTENTS_AREA_IMPRESSION, false)) return
            val trackingLog = TrackingLog(cellTag.data, "*contents", 0, 0, true)
            Log20Tracker.trackCellSimple(trackingLog)
            // The flag is written into the item JSON held by the tag, so later expansions of the
            // same item do not send again.
            cellTag.data.put(FLAG_ALREADY_SENT_CONTENTS_AREA_IMPRESSION, true)
        }

        /**
         * item 내용 클릭 리스너 (page 혹은 sub page로 이동)
         */
        private fun onContentsClick(itemData: JSONObject, v: View) {
            try {
                // A missing or foreign tag throws here and is only logged, so no link is opened.
                val v1Tag = v.tag as CellCreator.CellTag
                ClickTracker.track(v, TrackingLog(v1Tag, "*contents"))
                HbComponentManager.getInstance().openUrl(itemData.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * item 타이틀 클릭 리스너(하위 영역을 펼친다.)
         */
        private fun onTitleClick(itemData: JSONObject, cellData: JSONObject, position: Int,
            itemBinding: RankingBoardItemBinding, rootBinding: CellPuiContentsRankingBoardBinding, v: View) {
            try {
                // Any title click stops auto-expansion for good: the cancel flag makes the next
                // timer tick cancel its task.
                ClickTracker.track(v, TrackingLog(itemData, "*title", "logData"))
                // set flag to cancel auto expand
                cellData.put(KEY_FLAG_CANCEL_AUTO_EXPAND, true)
                // set position of the latest expanded Item
                cellData.put(KEY_CURRENT_EXPANDED_POSITION, position)
                // Visibility decides the toggle; both paths use the height measured in
                // updateListCell.
                if (itemBinding.contentsArea.visibility == View.VISIBLE) {
                    collapseItem(itemBinding, cellData.optInt(KEY_ITEM_AREA_HEIGHT))
                } else {
                    expandItem(rootBinding, position, itemBinding, cellData.optInt(KEY_ITEM_AREA_HEIGHT))
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * 원 아이템의 contents area를 펼치고 나머지 아이템은 접는다.
         */
        private fun expandItem(rootBinding: CellPuiContentsRankingBoardBinding,
            position: Int, itemBinding: RankingBoardItemBinding, maxHeight: Int) {
            try {
                // First collapses every open contents area and resets its arrow, so at most one
                // area ends up open.
                val totalCount = rootBinding.layout.childCount
                for (i in 0 until totalCount) {
                    val binding = RankingBoardItemBinding.bind(rootBinding.layout.getChildAt(i))
                    val contentsArea = binding.contentsArea
                    if (contentsArea.visibility == View.VISIBLE) {
                        animateHeight(contentsArea, maxHeight, 0)
                        binding.btnExpand.animate().setDuration(200).rotation(0f).start()
                    }
                }

                // The target area is taken from the layout child at position, while the arrow
                // rotated is the one on itemBinding.
                itemBinding.let { itemBinding ->
                    val contentsArea = RankingBoardItemBinding.bind(rootBinding.layout.getChildAt(position)).contentsArea
                    animateHeight(contentsArea, 0, maxHeight)
                    itemBinding.btnExpand.animate().setDuration(200).rotation(-180f).start()
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * 컨텐츠 영역 접기
         */
        private fun collapseItem(rootBinding: RankingBoardItemBinding, maxHeight: Int) {
            try {
                val contentsArea: ConstraintLayout = rootBinding.contentsArea
                animateHeight(contentsArea, maxHeight, 0)
                // change toggle button icon
                rootBinding.btnExpand.animate().setDuration(200).rotation(0f).start()
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * Animates the layout height from start to end over 200 ms with deceleration; end decides
         * whether the frames treat it as expanding or collapsing.
         */
        private fun animateHeight(area: View, start: Int, end: Int) {
            try {
                // Made visible before the first frame so an expansion from 0 is drawn.
                area.visibility = View.VISIBLE
                val animator = ValueAnimator.ofInt(start, end)
                animator.addUpdateListener { applyAnimatedHeight(area, end, it) }
                animator.interpolator = DecelerateInterpolator()
                animator.duration = 200
                animator.start()
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * Applies each animated value as the height; maxHeight is the animation's end value, so a
         * positive one means expanding.
         */
        private fun applyAnimatedHeight(area: View, maxHeight: Int, mVa: ValueAnimator) {
            val layoutParams = area.layoutParams
            layoutParams.height = mVa.animatedValue as Int
            area.requestLayout()
            // contents area visibility
            if (maxHeight > 0) {
                // Reaching the full height schedules the impression; reaching 0 when collapsing
                // hides the area so it takes no space.
                if (area.layoutParams.height == maxHeight) {
                    // expanded
                    scheduleContentsImpression(area)
                }
            } else {
                if (area.layoutParams.height == 0) {
                    // collapsed
                    area.visibility = View.GONE
                }
            }
        }

        /**
         * 처음 전송에 300ms를 준다.
         * @param area : contentsArea Impression 전송 준비를 해야하는 View
         */
        private fun scheduleContentsImpression(area: View?) {
            if (area == null) {
                return
            }
            try {
                // A Handler on the current looper; after 300 ms sendContentsImpression checks
                // visibility again before sending.
                Handler().postDelayed({ sendContentsImpression(area) }, 300)
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * Inflates one ranking row and fills it from the item JSON; returns null when filling
         * fails so the caller skips the row.
         */
        private fun createItemView(context: Context, data: JSONObject): RankingBoardItemBinding? {
            val binding = RankingBoardItemBinding.inflate(LayoutInflater.from(context))
            try {
                binding.run {
                    // ranking num area
                    rank.let { rankArea ->
                        try {
                            rankArea.text = data.optString("rank")
                            // measure(0, 0) uses UNSPECIFIED in both directions, giving the text's
                            // natural width; the rank box is that width plus dp4.
                            rankArea.measure(0, 0)
                            rankArea.layoutParams =
                                ConstraintLayout.LayoutParams(rankArea.measuredWidth + Mobile11stApplication.dp4, ViewGroup.LayoutParams.WRAP_CONTENT)
                        } catch (e: Exception) {
                            AppLog.logException(e)
                        }
                    }
                    // item title area
                    title.text = data.optString("title1")
                    contents.text = data.optString("title2")
                    data.optString("status").let {
                        // "up" and "down" get their own icons; any other value, including empty,
                        // shows the unchanged icon.
                        val icoId = when {
                            it == "up" -> DrawableIds.ico_up
                            it == "down" -> DrawableIds.ico_down
                            else -> DrawableIds.ic_rank_same
                        }
                        statusImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, icoId, null))
                    }

                    // item contents detail area
                    contentsDetailText.text = data.optString("title3")
                    contentsDetailText.visibility = View.VISIBLE
                    bindItem(this, data)
                    contentsArea.setOnClickListener { onContentsClick(data, it) }
                    // The tag holds the same item JSONObject, so flags put into tag data change
                    // the item data itself.
                    contentsArea.tag = CellCreator.CellTag(contentsArea, data, 0, 0, 0, 0, 0)
                }
            } catch (e: Exception) {
                AppLog.logException(e)
                return null
            }
            return binding
        }

        private fun bindItem(binding: RankingBoardItemBinding, data: JSONObject) {
            try {
                binding.run {
                    prdImg.setImageUrl(data.optString("imageUrl1"))
                    // The image keeps a 296:160 width-to-height ratio of the screen width, for
                    // example 1080 px wide gives 160 × 1080 / 296 = 583.78, so 583 px high.
                    val imgHeight = 160.0f * ScreenInfo.shared().widthPx / 296.0f
                    val layoutParams = prdImg.layoutParams
                    layoutParams.height = imgHeight.toInt()
                    prdImg.layoutParams = layoutParams
                    // Only "Y" shows the play icon and running time; anything else hides both.
                    if (TextUtils.equals("Y", data.optString("movieYn"))) {
                        PuiUtil.setTimer(movieRunningTime, data.optInt("movieRunningTime"))
                        movieIcon.visibility = View.VISIBLE
                    } else {
                        movieIcon.visibility = View.GONE
                        movieRunningTime.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * One listener object shared by all cells; attach clears and detach sets the scroll pause
         * flag in the root view's CellTag data, a key the timer tick reads from cellData.
         */
        private val attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                (v.tag as CellCreator.CellTag?)?.data?.put(KEY_FLAG_PAUSE_AUTO_EXPAND_SCROLL, false)
            }

            override fun onViewDetachedFromWindow(v: View) {
                (v.tag as CellCreator.CellTag?)?.data?.put(KEY_FLAG_PAUSE_AUTO_EXPAND_SCROLL, true)
            }
        }

        /**
         * Tests the view's position in its window against the view width and the screen height; a
         * hidden view or ancestor counts as not visible.
         */
        private fun isViewVisible(v: View): Boolean {
            if (!v.isShown) {
                return false
            }
            val location = IntArray(2)
            v.getLocationInWindow(location)
            // The left edge must lie within four fifths of the width either side of 0: for width
            // 1000 the limit is 1000 / 5 × 4 = 800, so x = 500 passes and x = 900 or x = -900
            // fail.
            val isHorizontalVisible = when {
                location[0] > 0 -> location[0] - v.width / 5 * 4 < 0
                else -> location[0] + v.width / 5 * 4 > 0 // location[0] <= 0
            }
            // The top edge must lie strictly between minus and plus the screen height; the view's
            // own height is not used.
            val isVerticalVisible = when {
                location[1] > 0 -> ScreenInfo.shared().heightPx - location[1] > 0
                else -> location[1] + ScreenInfo.shared().heightPx > 0 // location[1] <= 0
            }
            return isHorizontalVisible && isVerticalVisible
        }

        /**
         * Maps activity lifecycle events to flags in the root view's CellTag data: resume clears
         * and pause sets the background pause, destroy sets the cancel flag.
         */
        internal class PauseStateObserver(private val binding: CellPuiContentsRankingBoardBinding) :
                ActivityLifecycleObserver.LifecycleListener {
            override fun onEvent(event: Lifecycle.Event) {
                try {
                    val flag = when (event) {
                        Lifecycle.Event.ON_RESUME -> Pair(KEY_FLAG_PAUSE_AUTO_EXPAND_BACKGROUND, false)
                        Lifecycle.Event.ON_PAUSE -> Pair(KEY_FLAG_PAUSE_AUTO_EXPAND_BACKGROUND, true)
                        Lifecycle.Event.ON_DESTROY -> Pair(KEY_FLAG_CANCEL_AUTO_EXPAND, true)
                        else -> null
                    }
                    // Events other than resume, pause and destroy change nothing.
                    flag ?: return
                    (binding.root.tag as CellCreator.CellTag?)?.data?.put(flag.first, flag.second)
                } catch (e: Exception) {
                    AppLog.logException(e)
                }
            }
        }

        /**
         * Timer task that moves the expansion to the next item on each period.
         */
        internal class AutoExpandTask(
            private val cellData: JSONObject,
            private val view: View,
            private val binding: CellPuiContentsRankingBoardBinding
        ) : TimerTask() {
            override fun run() {
                // The timer runs on its own thread, so the tick is posted to the UI thread, where
                // views may be changed.
                Intro.instance.runOnUiThread { autoExpandTick(cellData, view, binding, this) }
            }

            companion object {
                internal fun autoExpandTick(
                    cellData: JSONObject,
                    view: View,
                    binding: CellPuiContentsRankingBoardBinding,
                    timerTask: AutoExpandTask
                ) {
                    try {
                        // Cancelling stops this task's future runs; while paused or off screen the
                        // tick does nothing and waits for the next period.
                        if (cellData.optBoolean(KEY_FLAG_CANCEL_AUTO_EXPAND)) {
                            timerTask.cancel()
                        } else if (!cellData.optBoolean(KEY_FLAG_PAUSE_AUTO_EXPAND_SCROLL)
                                && !cellData.optBoolean(KEY_FLAG_PAUSE_AUTO_EXPAND_BACKGROUND)
                                && isViewVisible(view)) {
                            // Advances cyclically: with 3 rows and position 2 the next value is 3,
                            // which equals childCount and wraps to 0.
                            var position = cellData.optInt(KEY_CURRENT_EXPANDED_POSITION)
                            position++
                            if (position == binding.layout.childCount) {
                                position = 0
                            }
                            cellData.put(KEY_CURRENT_EXPANDED_POSITION, position)
                            expandItem(binding, position,
                                RankingBoardItemBinding.bind(binding.layout.getChildAt(position)),
                                cellData.optInt(KEY_ITEM_AREA_HEIGHT))
                        }
                    } catch (e: Exception) {
                        AppLog.logException(e)
                    }
                }
            }
        }

        /**
         * Keys stored in the cell's JSON data to share height, position and animation flags
         * between binding, clicks, lifecycle events and timer ticks.
         */
        private const val KEY_ITEM_AREA_HEIGHT = "KEY_ITEM_AREA_HEIGHT"
        private const val KEY_CURRENT_EXPANDED_POSITION = "KEY_CURRENT_EXPANDED_POSITION"
        private const val KEY_ALREADY_ANIMATION_START = "KEY_ALREADY_ANIMATION_START"
        private const val KEY_FLAG_CANCEL_AUTO_EXPAND = "KEY_FLAG_CANCEL_AUTO_EXPAND"
        private const val KEY_FLAG_PAUSE_AUTO_EXPAND_SCROLL = "KEY_FLAG_PAUSE_AUTO_EXPAND_SCROLL"
        private const val KEY_FLAG_PAUSE_AUTO_EXPAND_BACKGROUND = "KEY_FLAG_PAUSE_AUTO_EXPAND_BACKGROUND"
        /**
         * Stored per item in the item JSON via the contents area's CellTag, not in cellData.
         */
        private const val FLAG_ALREADY_SENT_CONTENTS_AREA_IMPRESSION = "KEY_FLAG_ALREADY_SENT_CONTENTS_AREA_IMPRESSION"
    }

}
