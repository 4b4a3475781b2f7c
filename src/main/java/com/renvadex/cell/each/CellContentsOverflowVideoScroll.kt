/*
 * Drives a list cell that shows one entry of a video list at a time and moves to the next entry on
 * a timer or when playback ends. updateListCell takes the first object of the cell data's "list"
 * array and uses it as shared mutable state. Its "items" array holds the entries, and its
 * "selectedIndex" field, rewritten in place, marks the current one. A timer kept in the contents
 * view's tag, a lifecycle callback, an attach listener and a player state listener all lead back
 * to bindAndStart, which binds the current entry, schedules an impression log and restarts the
 * timer. Clicks go through openLink, which tracks the click, halts the rotation and opens a link
 * taken from the selected entry.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.OverflowVideoScrollBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.video.ProductTimelineVideoPlayer
import com.renvadex.view.OverflowVideoContentsView
import org.json.JSONException
import org.json.JSONObject

/**
 * 넘침 영상 자동 스크롤
 */
internal abstract class CellContentsOverflowVideoScroll {

    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        @Throws(JSONException::class)
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = OverflowVideoScrollBinding.inflate(LayoutInflater.from(context))

            val view = binding.contentsView

            // The root tag is read right after inflation; only if it already carries data are the
            // animation flags for that data's first list item reset.
            val tag = binding.root.tag as? CellCreator.CellTag
            tag?.data?.let { data1 ->
                getFirstListItem(data1)?.let { item ->
                    view.resetAnimationFlags(item)
                }
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val binding = OverflowVideoScrollBinding.bind(view)
                PuiUtil.bindLayoutMargins(context, view, data)

                val tag = view.tag as CellCreator.CellTag
                tag.view = view
                tag.data = data
                tag.position = position

                // Only the first element of "list" is used. A missing or empty array returns here,
                // after the tag fields are updated but before any timer or listener is set.
                val item = data.optJSONArray("list")?.takeIf { it.length() >= 1 }
                    ?.optJSONObject(0) ?: return

                val contentsView = binding.contentsView

                // 재사용되는 뷰면 기존 타이머를 멈추고 그대로 사용
                val existingTimer = contentsView.tag as? OverflowVideoTimer
                // Keeping the timer in the contents view's tag gives a recycled view a single
                // timer; a reused one is stopped first, so the previous binding's countdown is
                // halted before the new listeners replace the old ones.
                val timer = if (existingTimer == null) {
                    OverflowVideoTimer().also { contentsView.tag = it }
                } else {
                    existingTimer.stopTimer()
                    contentsView.tag as OverflowVideoTimer
                }

                timer.observeLifecycle {
                    bindAndStart(timer, binding, item)
                }

                // Attaching restarts the rotation; detaching stops the timer and cancels the
                // progress animation.
                contentsView.setOnAttachStateChangeListener(
                    AttachListener(
                        timer,
                        binding,
                        item
                    )
                )

                contentsView.bindBlock(item)

                // All three handlers take the URL from the selected entry. The button uses the
                // "more" object for tracking, the Lottie view uses the list item itself, and the
                // root click uses the entry and opens its movie link.
                contentsView.setButtonClickListener { handleMoreClick(item, binding, it) }
                contentsView.setLottieClickListener {
                    handleClick(binding, item, it)
                }
                contentsView.setRootClickListener {
                    handleLinkClick(item, binding, it)
                }
                contentsView.setPlayerStateChangedListener(
                    PlayerStateListener(
                        binding,
                        timer,
                        contentsView,
                        item
                    )
                )

            } catch (ex: Exception) {
                AppLog.e("CellContentsOverflowVideoScroll", ex)
            }
        }

        private fun getFirstListItem(data: JSONObject): JSONObject? {
            return data.optJSONArray("list")?.takeIf { it.length() > 0 }?.optJSONObject(0)
        }

        private fun getSelectedItem(data: JSONObject): JSONObject? {
            // Defaults to index 0 and returns null when "items" is missing or the index is out of
            // range.
            return data.optJSONArray("items")?.optJSONObject(data.optInt("selectedIndex", 0))
        }

        private fun advanceSelectedIndex(data: JSONObject) {
            // The index wraps around: with 3 items, index 2 becomes (2+1)%3 = 0. A missing or
            // empty array leaves selectedIndex untouched, which also avoids a modulo by zero.
            data.optJSONArray("items")?.takeIf { it.length() > 0 }?.let { data.put("selectedIndex", (data.optInt("selectedIndex", 0) + 1) % it.length()) }
        }

        private fun openLink(view: View, binding: OverflowVideoScrollBinding, data: JSONObject, info: JSONObject, isVideo: Boolean = false) {
            val selectedItem = getSelectedItem(data) ?: return
            // The link always comes from the selected entry; info only supplies the tracking data,
            // and a blank or missing URL stops here before anything is tracked.
            val url = if (isVideo) selectedItem.optJSONObject("movie")?.optString("movieLinkUrl") else selectedItem.optString("linkUrl")
            if (url.isNullOrBlank()) return

            TrackingData.factory.create(info, info.optJSONObject("logData"))
                .setPosition(data.optInt("selectedIndex", 0) + 1)
                .track(view)
            ClickTracker.trackClick(view)
            ((binding.contentsView.tag) as? OverflowVideoTimer)?.let {
                it.stopTimer()
                binding.contentsView.pauseProgressAnimation()
                Intro.instance.clearPendingTabDelayed()
            }
            // The player position is divided by 1000 and truncated, so 12500 gives "12", which
            // replaces every "{{currentTime}}" in the URL.
            val replacedUrl = url.replace("{{currentTime}}", (binding.contentsView.getVideoCurrentPosition() / 1000).toInt().toString(), false)
            HbComponentManager.getInstance().openAppLink(replacedUrl)
        }

        fun sendImpressionLogDelayed(view: View, data: JSONObject) {
            // The log runs 200 ms later on the view's queue, so it reads whatever selectedIndex
            // holds at that moment.
            view.postDelayed({
                sendImpressionLog(data, view)
            }, 200)
        }

        fun bindViewAndStart(timer: OverflowVideoTimer, view: View, data: JSONObject) {
            val binding = OverflowVideoScrollBinding.bind(view)
            bindAndStart(timer, binding, data)
        }

        /**
         * 현재 아이템을 바인딩하고, 타이머가 끝났을 때 화면에 충분히 보이면 다음 아이템으로 넘긴다
         */
        private fun bindAndStart(
            timer: OverflowVideoTimer,
            binding: OverflowVideoScrollBinding, data: JSONObject
        ) {
            // Clearing the stopped flag matters to PlayerStateListener, which restarts on state 3
            // only while the timer is stopped.
            timer.clearStopped()
            binding.contentsView.bindItem(binding.root, data,
                data.optInt("selectedIndex", 0))

            sendImpressionLogDelayed(binding.root, data)

            // The timer callback is moved onto the UI thread through Intro before onScrollCheck
            // touches any views.
            timer.startTimer {
                Intro.instance.runOnUiThread { onScrollCheck(binding, data, timer) }
            }
        }

        private fun onScrollCheck(binding: OverflowVideoScrollBinding, data: JSONObject, timer: OverflowVideoTimer) {
            // A cell that is not visible enough does not advance. Its index stays put, only the
            // progress animation restarts, and the timer is not restarted here.
            if (isViewVisibleEnough(binding.contentsView)) {
                advanceSelectedIndex(data)
                bindAndStart(timer, binding, data)
            } else {
                binding.contentsView.startProgressAnimation()
            }
        }

        private fun isViewVisibleEnough(view: View): Boolean {
            if (!view.isShown) return false
            val pos = IntArray(2)
            view.getLocationInWindow(pos)

            // With a width of 500, the threshold is 500/5*4 = 400. At x = -300, -300+400 > 0 is
            // visible; at x = -450 it is not. At x > 0, the view counts only while x < 400.
            val horizontalVisible = if (pos[0] <= 0) {
                (pos[0] + (view.width / 5 * 4)) > 0
            } else {
                (pos[0] - (view.width / 5 * 4)) < 0
            }

            // Vertically, the view counts whenever its top lies strictly between minus the screen
            // height and the screen height.
            val verticalVisible = if (pos[1] <= 0) {
                (pos[1] + ScreenInfo.shared().heightPx) > 0
            } else {
                (ScreenInfo.shared().heightPx - pos[1]) > 0
            }

            return horizontalVisible && verticalVisible
        }

        fun sendImpressionLog(data: JSONObject, view: View) {
            try {
                val selectedItem = getSelectedItem(data) ?: return
                // The GAIMPRESSED flag lives on the shared entry, so each entry is logged once per
                // data object across rotations. Because the flag is set before the area and tag
                // checks, an entry lacking them is never retried.
                if (selectedItem.optString("GAIMPRESSED") == "Y") return

                selectedItem.put("GAIMPRESSED", "Y")
                // The log gets a parsed copy of the entry, taken after the flag is written.
                val cellData = JSONObject(selectedItem.toString())
                val logData = cellData.optJSONObject("logData")
                if (logData != null && logData.has("area")) {
                    val ga = TrackingLog("impression." + logData.optString("area") + ".movie", cellData)
                    val cellTag = view.tag as? CellCreator.CellTag
                    // Without a CellTag on the view, nothing is sent. POSITION_L1 comes from the
                    // tag's data, and POSITION_L2 is the 1-based selected index.
                    cellTag?.let {
                        ga.putStringField(Log20BodyField.POSITION_L1, it.data.optString("PL1"))
                        ga.putIntField(Log20BodyField.POSITION_L2, data.optInt("selectedIndex", 0) + 1)
                        Log20Tracker.trackCellSimple(ga)
                    }
                }
            } catch (ex: Exception) {
                AppLog.e("CellContentsOverflowVideoScroll", ex)
            }
        }

        private fun handleLinkClick(data: JSONObject, binding: OverflowVideoScrollBinding, view: View) {
            getSelectedItem(data)?.let { selectedItem -> openLink(view, binding, data, selectedItem, true) }
        }

        private fun handleMoreClick(data: JSONObject, binding: OverflowVideoScrollBinding, view: View) {
            data.optJSONObject("more")?.let { more -> openLink(view, binding, data, more) }
        }

        private fun handleClick(binding: OverflowVideoScrollBinding, data: JSONObject, view: View) {
            openLink(view, binding, data, data)
        }

        // 플레이어 상태 값에 따라 타이머와 진행 애니메이션을 제어
        private class PlayerStateListener(
            private val binding: OverflowVideoScrollBinding,
            private val timer: OverflowVideoTimer,
            private val contentsView: OverflowVideoContentsView,
            private val data: JSONObject
        ) : ProductTimelineVideoPlayer.PlayerStateChangedListener {
            override fun onStateChanged(state: Int) {
                // State 3 rebinds only after the timer was stopped and the player is playing.
                // State 4 moves to the next entry at once, without waiting for the timer. State 1
                // freezes progress and the timer only while playing. Any other value is ignored.
                when (state) {
                    3 -> if (timer.isStopped && contentsView.isPlaying()) {
                        bindAndStart(timer, binding, data)
                    }

                    4 -> {
                        timer.stopTimer()
                        advanceSelectedIndex(data)
                        bindAndStart(timer, binding, data)
                    }

                    1 -> {
                        if (binding.contentsView.isPlaying()) {
                            binding.contentsView.pauseProgressAnimation()
                            timer.stopTimer()
                        }
                    }
                }
            }
        }

        private class AttachListener(
            private val timer: OverflowVideoTimer,
            private val binding: OverflowVideoScrollBinding,
            private val data: JSONObject
        ) : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(view: View) {
                // Each attach rebinds the current entry and restarts the timer, so a cell scrolled
                // back into view resumes at the stored selectedIndex.
                bindAndStart(timer, binding, data)
            }

            override fun onViewDetachedFromWindow(v: View) {
                timer.stopTimer()
                binding.contentsView.cancelProgressAnimation()
            }

        }
    }
}
