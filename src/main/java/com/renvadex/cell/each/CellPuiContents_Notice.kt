/*
 * Shows a notice cell that rolls through the entries of its JSON "list" every 2.5 seconds when
 * there are two or more. Each roll slides and fades between two stacked title views. The user can
 * swipe vertically to roll by hand, or tap to open the current entry's link. The companion keeps
 * state shared by every notice cell: the touch start, the drag direction, and a map from each
 * bound root view to its RollingUpdateRunnable. updateListCell creates or reuses that roller and
 * starts it; detaching the view, or rebinding it with fewer than two entries, stops and removes
 * the roller. Each roll writes the shown index back into the cell JSON as "curposition", which
 * handleClick reads, and it logs a one-time impression for the entry being left.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.renvadex.R
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellHolder
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsNoticeBinding
import com.renvadex.databinding.CellPuiContentsNoticeTitleBinding
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerDispatcher
import com.renvadex.tracker.TrackerEvent
import com.renvadex.tracker.TrackerHub
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger
import java.util.concurrent.TimeUnit
import kotlin.math.abs

abstract class CellPuiContents_Notice {
    companion object NoticeCompanion {
        private const val TAG = "CellPuiContents_Notice"
        /**
         * dragUp and touchStartY live in the companion, so all notice cells share them; the touch
         * handler relies on one gesture being in progress at a time.
         */
        private var dragUp = false
        private var touchStartY = 0f
        /**
         * Keyed by each cell's root view. An entry is removed when that view detaches, when it is
         * rebound with a different JSON object, or when it is rebound with fewer than two entries.
         */
        private val runnables = LinkedHashMap<View, RollingUpdateRunnable?>()
        
        @JvmStatic
        fun createListCell(context: Context?, itemData: JSONObject?, listener: CellClickListener?): View {
            val binding = CellPuiContentsNoticeBinding.inflate(LayoutInflater.from(context))
            // Returning true consumes every event. DOWN asks the parent not to intercept, so a
            // surrounding scroll can't take the vertical swipe, and UP or CANCEL hands control
            // back.
            binding.touchArea.setOnTouchListener { view, event ->
                val dragDistance = event.y - touchStartY
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        touchStartY = event.y
                    }
                    // The direction comes from the last MOVE: upward movement, or none at all,
                    // counts as up.
                    MotionEvent.ACTION_MOVE -> dragUp = dragDistance <= 0
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        // 250 이상 드래그하면 이전/다음 아이템으로 롤링, 아니면 클릭으로 처리
                        if (abs(dragDistance) > 250) {
                            // Example: DOWN at y=400 and UP at y=100 gives -300, which is past the
                            // threshold, and with an upward last move this rolls to the previous
                            // entry; UP at y=380 gives -20 and is handled as a tap.
                            if (dragUp) {
                                runnables[binding.root]?.rollPrevious()
                            } else {
                                runnables[binding.root]?.rollNext()
                            }
                        } else {
                            handleClick(binding.root)
                        }
                    }
                }
                true
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context?, opt: JSONObject, convertView: View, position: Int) {
            val binding = CellPuiContentsNoticeBinding.bind(convertView)
            try {
                binding.root.visibility = View.VISIBLE
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                // getJSONArray throws when "list" is missing, and the catch below then hides the
                // whole cell.
                val list = opt.getJSONArray("list")
                if (list.length() > 1) {
                    // 2개 이상인 경우 회전을 시작합니다.
                    if (runnables[convertView]?.opt !== opt) runnables.remove(convertView)?.stopTimer()
                    var animationRunnable = runnables[convertView]
                    if (animationRunnable == null) {
                        animationRunnable = RollingUpdateRunnable(binding, opt)
                        runnables[convertView] = animationRunnable
                    }
                    // 로테이션 작업을 시작합니다.
                    animationRunnable.startIfIdle()
                    // Once the root leaves the window, its map entry is removed and its timer
                    // stopped, so no further rolls run against the detached view.
                    binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(view1: View) {}
                        override fun onViewDetachedFromWindow(view1: View) {
                            val runnable = runnables.remove(view1)
                            // view가 window에서 분리되면 롤링을 중지합니다.
                            runnable?.stopTimer()
                        }
                    })
                } else {
                    runnables.remove(convertView)?.stopTimer()
                    // An empty list yields no first object, so rendering throws and the catch
                    // hides the cell.
                    val firstData = list.optJSONObject(0)
                    binding.titleLayout2.root.visibility = View.GONE
                    binding.titleLayout1.root.visibility = View.VISIBLE
                    val textBinding = binding.titleLayout1
                    renderTitles(textBinding, firstData)
                }
            } catch (e: Exception) {
                Logger.logError(TAG, e)
                binding.root.visibility = View.GONE
            }
        }

        /**
         * Each title is shown only when it is non-blank. The new badge is shown for any isNew
         * value other than "N"; a missing isNew defaults to "N" and hides the badge.
         */
        private fun renderTitles(binding: CellPuiContentsNoticeTitleBinding, curItem: JSONObject) {
            val tv1 = binding.title1
            val title1 = curItem.optString("title1")
            if (title1.isNotBlank()) {
                tv1.text = title1
                tv1.visibility = View.VISIBLE
            } else {
                tv1.visibility = View.GONE
            }

            // new 뷰
            val isNew = curItem.optString("isNew", "N")
            binding.newBadge.visibility = if ("N" == isNew) View.GONE else View.VISIBLE
            val title2 = binding.title2
            val title2Str = curItem.optString("title2")
            if (title2Str.isNotBlank()) {
                title2.text = title2Str
                title2.visibility = View.VISIBLE
            } else {
                title2.visibility = View.GONE
            }
            title2.requestLayout()
        }

        /**
         * Opens the entry the roller last moved to, using curposition from the cell JSON. It falls
         * back to 0 when curposition is absent or out of range: curposition 3 with a 3-entry list
         * opens entry 0. The root tag must be a CellHolder and the cell data must hold a list;
         * otherwise the exception is logged and nothing opens. Only when linkUrl1 is non-blank
         * does it send a click event, carrying PL1 and PL2 in slots 18 and 19, and then open the
         * link.
         */
        private fun handleClick(layout: View) {
            try {
                val holder = layout.tag as CellHolder
                holder.actionType = 2
                val index = holder.cellData.optInt("curposition", 0)
                val list = holder.cellData.optJSONArray("list")
                val currentPageIndex = if (index < list!!.length()) index else 0
                val clickedItem = list.optJSONObject(currentPageIndex)
                val linkUrl = clickedItem.optString("linkUrl1")
                if (linkUrl.isNotBlank()) {
                    val trackerEvent = TrackerEvent("click.amz_notice.btn")
                    trackerEvent.put(18, clickedItem.optInt("PL1"))
                    trackerEvent.put(19, clickedItem.optInt("PL2"))
                    Tracker.sendClick(layout, trackerEvent)
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        /**
         * Sends an impression for one entry, first flagging its tracking data with GAIMPRESSED "Y"
         * and then logging to TrackerHub and dispatching; tracking data already flagged "Y" is
         * skipped. A position with no object in the list returns without tracking.
         */
        private fun trackImpression(position: Int, holder: CellHolder) {
            try {
                val list = holder.cellData.optJSONArray("list")
                val clickedItem = list?.optJSONObject(position) ?: return
                holder.actionType = 2
                val trackingData = Tracker.getTrackingData(holder, position)
                if (trackingData != null && "Y" != trackingData.data?.optString("GAIMPRESSED")) {
                    try {
                        trackingData.data?.put("GAIMPRESSED", "Y")
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                    TrackerHub.getInstance().logImpression(trackingData.eventName, TrackerHub.getInstance().getPageName(), null)
                    TrackerDispatcher.getInstance().sendImpression(trackingData, holder)
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    /**
     * 롤링 타이틀
     */
    class RollingUpdateRunnable(
        private val binding: CellPuiContentsNoticeBinding,
        val opt: JSONObject,
    ) {
        /**
         * The list is read once at construction; the roller is built only for lists of two or more
         * entries, which keeps the modulo in rollToItem from dividing by zero.
         */
        private val list = opt.optJSONArray("list")

        // 표시된 아이템 인덱스를 저장합니다.
        private var index = 0

        // 롤링 타이머 구독
        private var disposable: Disposable? = null

        /**
         * Emits every 2500 ms, the first time after one full period, and observes on the main
         * thread because each tick touches views; the 850 ms animations finish well before the
         * next tick.
         */
        private fun startTimer() {
            disposable = io.reactivex.Flowable
                .interval(2500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rollToItem(false) }
        }

        /**
         * Clearing the field lets startIfIdle treat the roller as idle, and calling this again
         * afterwards does nothing further.
         */
        fun stopTimer() {
            disposable?.dispose()
            disposable = null
        }

        /**
         * Stopping and restarting around a manual roll resets the countdown, so the next automatic
         * roll comes 2.5 s after the swipe rather than at the old tick.
         */
        fun rollNext() {
            stopTimer()
            rollToItem(false)
            startTimer()
        }

        fun rollPrevious() {
            stopTimer()
            rollToItem(true)
            startTimer()
        }

        /**
         * First tracks the impression of the entry being left. Indices wrap around: with 3
         * entries, forward from 2 gives 0 and back from 0 gives 2. The new index is written to opt
         * as curposition, so a tap opens what is now shown. The first title view shows the current
         * entry and animates out, then takes the next entry when its animation ends. The second
         * view shows the next entry and animates in, keeping its final frame through fillAfter. A
         * failure such as a root tag that is not a CellHolder is logged and leaves the index
         * unchanged.
         */
        private fun rollToItem(prev: Boolean) {
            try {
                val oldPosition = index
                val holder = binding.root.tag as CellHolder
                trackImpression(oldPosition, holder)
                val curItem = list.optJSONObject(index)
                val nextIndex = if (prev) {
                    (if (index == 0) list.length() else index) - 1
                } else {
                    (index + 1) % list.length()
                }
                val nextItem = list.optJSONObject(nextIndex)
                opt.put("curposition", nextIndex)
                index = nextIndex

                // 사라지는 애니메이션이 끝나면 첫 번째 뷰를 다음 아이템으로 갱신합니다.
                val l = object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        renderTitles(binding.titleLayout1, nextItem)
                    }
                }
                var anim = AnimationUtils.loadAnimation(binding.root.context,
                    if (prev) R.anim.alpha_move_up_out else R.anim.alpha_move_down_out)
                // 850 ms replaces whatever duration the animation resource declares, for both the
                // outgoing and the incoming view.
                anim.duration = 850
                anim.fillBefore = true
                anim.setAnimationListener(l)
                val oldView = binding.titleLayout1
                oldView.root.startAnimation(anim)
                renderTitles(oldView, curItem)

                // 두 번째 뷰는 다음 아이템을 표시하며 나타납니다.
                anim = AnimationUtils.loadAnimation(binding.root.context,
                    if (prev) R.anim.alpha_move_up_in else R.anim.alpha_move_down_in)
                anim.duration = 850
                anim.fillAfter = true
                val curView = binding.titleLayout2
                curView.root.startAnimation(anim)
                renderTitles(curView, nextItem)
            } catch(e: Exception) {
                Logger.logError(TAG, e)
            }
        }

        /**
         * 타이머가 동작 중이 아니면 다음 아이템으로 롤링하고 타이머를 시작한다.
         */
        fun startIfIdle() {
            // A timer that is null or already disposed counts as idle; a live timer is left
            // running as it is.
            if (disposable == null || disposable!!.isDisposed) {
                rollToItem(false)
                startTimer()
            }
        }
    }
}
