/*
 * Builds and maintains the bottom icon bar and the timed info bubble and dot that can hang above
 * one of its icons. It also opens the auto-popup bottom sheet and loads remote toolbar settings.
 * The shared state lives in the companion object: the queued hide runnable, the "bubble already
 * shown" flag and the dismissed message ids. Because this state is shared, calls from different
 * screens affect each other. buildIconBar fills the container and then calls setToolbarInfo. That
 * method checks and updates the per-message record in UtilStorePreferences and positions the
 * bubble, then hands off through delayedFunction to showInfoTimed. showInfoTimed shows the bubble,
 * fades it out later and leaves a dot that removeDot dismisses.
 */
package com.renvadex.gnb

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.global.util.Md5
import com.renvadex.gnb.icons.BackIconView
import com.renvadex.gnb.icons.BaseIconView
import com.renvadex.gnb.icons.MyIconView
import com.renvadex.gnb.icons.RecentIconView
import com.renvadex.gnb.icons.SideMenuIconView
import com.renvadex.gnb.icons.SubToolbarIconCustom
import com.renvadex.gnb.icons.SubToolbarIconHome
import com.renvadex.gnb.icons.SubToolbarIconSearch
import com.renvadex.gnb.icons.SubToolbarIconShorts
import com.renvadex.gnb.icons.TalkIconView
import com.renvadex.intro.Intro
import com.renvadex.intro.MainEventButton
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.talk.manager.TalkManager
import com.renvadex.util.AppLog
import com.renvadex.util.DateUtil
import com.renvadex.util.DisplayUtil
import com.renvadex.util.ViewUtil
import com.renvadex.util.FileUtil
import com.renvadex.util.IntroUtil
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.UserPreferencesRepository
import com.renvadex.util.UtilStorePreferences
import com.renvadex.util.getDataStore2
import com.renvadex.view.bottompopup.ExhibitionBannerBottomSheet
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Never instantiated for its own sake; every member sits in the companion object so Java and
 * Kotlin callers share one set of static state across all toolbars.
 */
abstract class SubToolbarUtil {
    companion object {

        /**
         * Single shared slot for the hide-bubble task posted on mainHandler; showInfoTimed fills
         * it, and the runnable itself, hideToolbarInfo and the detach listener clear it, so only
         * the most recently scheduled task can be cancelled.
         */
        var pendingRunnable: Runnable? = null

        /**
         * Last response of loadToolbarInfo; writable only here, through storeToolbarInfo, and left
         * unchanged when a fetch fails or its body is not JSON.
         */
        var toolbarInfo: JSONObject? = null
            private set
        /**
         * Set once a bubble has been styled for display; later setToolbarInfo calls then show only
         * the dot until resetState clears it, because hideToolbarInfo leaves it set.
         */
        private var toolbarInfoShowing = false
        /**
         * In-memory ids whose dot the user tapped; checked before any stored data so a dismissed
         * message is hidden at once, and emptied only by resetState.
         */
        private val dismissedIds = mutableListOf<String>()
        /**
         * Gate that setToolbarInfo hands the showInfoTimed call to; resetState calls
         * setFlag(false) on it together with the other state.
         */
        val delayedFunction = DelayedFunction()
        /**
         * Bound to the main looper so the delayed hide and its removeCallbacks run on the UI
         * thread that owns the views.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Decides whether the info bubble for the icon at index may appear, records when it was
         * shown, then styles and positions it and schedules showInfoTimed. Nothing happens when
         * the layout has no info group or the group is already visible. All failures are logged,
         * never thrown.
         */
        fun setToolbarInfo(layout:ViewGroup, index: Int, buttonCount: Int, infoTextJson: JSONObject?) {
            try {
                // The VISIBLE check keeps a second call from restarting a bubble that is already
                // on screen.
                layout.findViewById<Group>(R.id.subtoolbar_info)?.takeIf { it.visibility != View.VISIBLE }?.let { infoGroup ->

                    val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    val now = Date()

                    // A missing JSON, negative index, blank id, an id dismissed this session or an
                    // empty message hides the group and returns before any storage is touched.
                    if (infoTextJson == null ||
                        index < 0 ||
                        (infoTextJson.optString("id").takeIf { it.isNotEmpty() }) == null ||
                        (infoTextJson.optString("id")) in dismissedIds ||
                        infoTextJson.optString("message").isEmpty()) {
                        infoGroup.visibility = View.GONE
                        return
                    }

                    // Runs on Main because the stored-map read and every view change below happen
                    // inside it; the outer try cannot catch failures here, so the inner catch logs
                    // them.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // Map keyed by message id whose values hold "date" (last day shown),
                            // "startDate", "durationTime" and "clicked"; it is read, changed and
                            // written back whole.
                            val storedMessages = UtilStorePreferences.getHashMap("SUBTOOLBAR_INFO_MESSAGE") as HashMap<String, JSONObject>?
                            val isOnMessageSelect = SharedPreferencesUtil.getBoolean(
                                Intro.instance,
                                "SELECT_NUDGING_ONOFF",
                                false
                            )
                            // With the SELECT_NUDGING_ONOFF preference on, the date and duration
                            // bookkeeping is skipped entirely and the message is shown on every
                            // eligible call.
                            if (!isOnMessageSelect) {
                                val messages = storedMessages ?: hashMapOf()
                                val messageId = infoTextJson.optString("id")
                                val messageJson = messages[messageId]

                                if (messageJson != null) {
                                    val shownDateString = messageJson.optString("date")
                                    // startDate falls back to the shown date for records written
                                    // without one, so the display window then counts from the last
                                    // day shown.
                                    val startDateString = messageJson.optString("startDate", shownDateString)
                                    // durationTime is a day count, default 7. For example,
                                    // startDate day D with 7 gives an end at midnight of D+7, so
                                    // the bubble can still appear on D+6 and never from D+7 on.
                                    val durationTime = messageJson.optInt("durationTime", 7)

                                    // SimpleDateFormat.parse throws on an unparseable stored date;
                                    // the coroutine's catch logs it and this call ends without
                                    // showing the bubble.
                                    val shownDate = sdf.parse(shownDateString)
                                    val startDate = sdf.parse(startDateString)

                                    if (shownDate != null && startDate != null) {
                                        // Parsing yyyyMMdd already yields midnight, so adding days
                                        // to it gives the first midnight outside the window.
                                        val endCalendar = Calendar.getInstance().apply {
                                            time = startDate
                                            add(Calendar.DAY_OF_MONTH, durationTime)
                                        }
                                        val endDateTime = endCalendar.time

                                        // Shown date and today are both cut to midnight so the
                                        // comparisons below work on whole days, whatever the
                                        // current hour.
                                        val shownCalendar = Calendar.getInstance().apply {
                                            time = shownDate
                                            set(Calendar.HOUR_OF_DAY, 0)
                                            set(Calendar.MINUTE, 0)
                                            set(Calendar.SECOND, 0)
                                            set(Calendar.MILLISECOND, 0)
                                        }
                                        val shownDateTime = shownCalendar.time

                                        val todayCalendar = Calendar.getInstance().apply {
                                            time = now
                                            set(Calendar.HOUR_OF_DAY, 0)
                                            set(Calendar.MINUTE, 0)
                                            set(Calendar.SECOND, 0)
                                            set(Calendar.MILLISECOND, 0)
                                        }
                                        val todayDateTime = todayCalendar.time

                                        // A message the user clicked, or one whose window has
                                        // ended, stays hidden with no dot.
                                        if (messageJson.optBoolean("clicked") || todayDateTime >= endDateTime) {
                                            infoGroup.visibility = View.GONE
                                            return@launch
                                        }
                                        // 오늘 이미 보여줬으면 다시 안 보여주기
                                        if (shownDateTime == todayDateTime) {
                                            infoGroup.visibility = View.GONE
                                            showDot(layout, index, infoTextJson.optString("id"))
                                            return@launch
                                        }
                                        // Marks today as shown; the record is written back to the
                                        // map and storage just below.
                                        messageJson.put("date", sdf.format(now))
                                    }
                                    messages[messageId] = messageJson
                                } else {
                                    // First sighting of this id starts its window today, taking
                                    // the window length from the server JSON with the same default
                                    // of 7 days.
                                    var messageJson = JSONObject()
                                    messageJson.put("date", sdf.format(now))
                                    messageJson.put("startDate", sdf.format(now))
                                    messageJson.put("durationTime", infoTextJson.optInt("durationTime", 7))
                                    messages[messageId] = messageJson
                                }
                                // Persisted before the toolbarInfoShowing check, so a bubble
                                // suppressed by that flag still counts as shown today.
                                UtilStorePreferences.putHashMap("SUBTOOLBAR_INFO_MESSAGE", messages)
                            }

                            // Only one bubble per session: after the first one, later messages
                            // fall back to the dot.
                            if (toolbarInfoShowing) {
                                infoGroup.visibility = View.GONE
                                showDot(layout, index, infoTextJson.optString("id"))
                                return@launch
                            }
                            toolbarInfoShowing = true

                            // A blank or missing color falls back to the default, so backColor is
                            // never empty; a malformed value makes parseColor throw, which is
                            // caught and logged, leaving default colors.
                            val backColor = infoTextJson.optString("backColor", "#FF0038").takeIf { it.isNotBlank() } ?: "#FF0038"
                            val infoArrow = layout.findViewById<ImageView>(R.id.subtoolbar_info_arrow)
                            val infoText = layout.findViewById<TextView>(R.id.subtoolbar_info_text)
                            infoText?.let {
                                it.text = infoTextJson.optString("message")
                                try {
                                    val textColor = infoTextJson.optString("textColor", "#FFFFFF").takeIf { it.isNotBlank() } ?: "#FFFFFF"
                                    it.setTextColor(Color.parseColor(textColor))
                                    it.backgroundTintList = ColorStateList.valueOf(Color.parseColor(backColor))
                                } catch (e: Exception) {
                                    AppLog.logger.logException("SubToolbarUtil", e)
                                }
                                // Widths are only valid after layout, so a measured view is
                                // positioned now and an unmeasured one is positioned by a one-shot
                                // layout listener with the same arithmetic.
                                if (it.isLaidOut && !it.isLayoutRequested) {
                                    // 이미 레이아웃이 배치된 경우
                                    // TextView 너비와 아이콘 너비 비교
                                    val infoTextWidth = it.width
                                    val iconContainer: LinearLayout? = layout.findViewById(R.id.icon_container)
                                    val iconItem: View? = iconContainer?.getChildAt(index)
                                    val iconWidth = if (iconContainer != null && iconItem != null) {
                                        val icon: View? = iconItem.findViewById(R.id.icon_image)
                                        if (icon != null) icon.width else 0
                                    } else 0

                                    // Compared against the whole icon cell, while the shift below
                                    // uses the icon image width; a missing container or child
                                    // gives 0 for both.
                                    val infoIconWidth = if (iconContainer != null && iconItem != null) iconItem.width else 0
                                    if(infoTextWidth > infoIconWidth) {
                                        // Half the overhang of the text beyond the icon image. For
                                        // example, text 300 px, image 60 px and a cell of 150 px
                                        // give a margin of 120, so the first icon's text moves 120
                                        // px right and the last icon's moves 120 px left.
                                        val marginWidth = ((infoTextWidth - iconWidth) / 2).toFloat()
                                        // Only the edge cells are shifted, because a centred
                                        // bubble would run off the bar there; inner cells keep the
                                        // centred arrow drawable.
                                        if (index == 0) {
                                            infoArrow.setImageResource(R.drawable.subtoolbar_info_side)
                                            it.translationX = marginWidth
                                        } else if (index == buttonCount - 1) {
                                            infoArrow.setImageResource(R.drawable.subtoolbar_info_side)
                                            it.translationX = -marginWidth
                                        } else {
                                            infoArrow.setImageResource(R.drawable.subtoolbar_info_arrow)
                                        }
                                    }
                                } else {
                                    // 레이아웃 배치 전이면, OnLayoutChange 리스너로 처리
                                    it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                        override fun onLayoutChange(
                                            v: View,
                                            left: Int,
                                            top: Int,
                                            right: Int,
                                            bottom: Int,
                                            oldLeft: Int,
                                            oldTop: Int,
                                            oldRight: Int,
                                            oldBottom: Int
                                        ) {
                                            // 한 번만 처리하고 리스너 해제
                                            v.removeOnLayoutChangeListener(this)

                                            // Same measurement as the laid-out branch; removing
                                            // the listener first keeps the translation from being
                                            // applied again on later layouts.
                                            val infoTextWidth = v.width
                                            val iconContainer: LinearLayout? = layout.findViewById(R.id.icon_container)
                                            val iconItem: View? = iconContainer?.getChildAt(index)
                                            val iconWidth = if (iconContainer != null && iconItem != null) {
                                                val icon: View? = iconItem.findViewById(R.id.icon_image)
                                                if (icon != null) icon.width else 0
                                            } else 0

                                            val infoIconWidth = if (iconContainer != null && iconItem != null) iconItem.width else 0
                                            if(infoTextWidth > infoIconWidth) {
                                                val marginWidth = ((infoTextWidth - iconWidth) / 2).toFloat()
                                                if (index == 0) {
                                                    infoArrow.setImageResource(R.drawable.subtoolbar_info_side)
                                                    // Here it is the outer TextView, the same view as v.
                                                    it.translationX = marginWidth
                                                    return
                                                } else if (index == buttonCount - 1) {
                                                    infoArrow.setImageResource(R.drawable.subtoolbar_info_side)
                                                    it.translationX = -marginWidth
                                                    return
                                                } else {
                                                    infoArrow.setImageResource(R.drawable.subtoolbar_info_arrow)
                                                }
                                            }
                                        }
                                    })
                                }
                            }

                            // The arrow takes the bubble's background color so the two read as one
                            // shape.
                            if (infoArrow != null) {
                                try {
                                    infoArrow.imageTintList = ColorStateList.valueOf(Color.parseColor(backColor))
                                } catch (e: Exception) {
                                    AppLog.logger.logException("SubToolbarUtil", e)
                                }
                            }

                            // 아이콘 칸의 가운데로 화살표 위치 계산
                            val arrowPosition = (index.toFloat() / buttonCount) + (1.0f/buttonCount)/2
                            // The guideline sits at the centre of the icon's cell: (index /
                            // buttonCount) + half a cell. For example, index 2 of 5 gives 0.4 +
                            // 0.1 = 0.5.
                            layout.findViewById<Guideline>(R.id.subtoolbar_guide)?.setGuidelinePercent(arrowPosition)

                            // The lambda and its four arguments are passed on so showInfoTimed
                            // runs under delayedFunction's control rather than directly here.
                            delayedFunction.waitAndExecute(
                                { targetLayout: ViewGroup, targetGroup: Group, targetIndex: Int, targetJson: JSONObject ->
                                    showInfoTimed(targetLayout, targetGroup, targetIndex, targetJson)
                                },
                                layout, infoGroup, index, infoTextJson
                            )
                        } catch (e: Exception) {
                            AppLog.logger.logException("SubToolbarUtil", e)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }

        }

        // 1. 내려받은 아이콘 목록으로 툴바 아이템을 구성
        // 2. 내려받은 데이터가 없으면 기본 아이콘으로 구성
        fun buildIconBar(layout: ViewGroup, entryActivityId:Int, icons: JSONArray?, backgroundColor: String = "#ffffff") {
            try {
                // Without an icon_container nothing is built, but the talk count and toolbar
                // refresh below still run.
                val iconContainer: LinearLayout? = layout.findViewById(R.id.icon_container)

                iconContainer?.let {
                    var infoForShow = -1
                    // A null or empty array selects the fixed five-icon default bar; otherwise the
                    // container is cleared and rebuilt from the server list.
                    val buttonCount = if (icons == null || icons.length() <= 0) {
                        buildDefaultIcons(it, it, entryActivityId)
                    } else {
                        it.removeAllViews()

                        val count = icons.length()
                        var addedCount = 0
                        // At most six server entries are considered; entries that are not JSON
                        // objects are skipped without counting.
                        val maxCount = minOf(count, 6)
                        for (i in 0 until maxCount) {
                            // Each known type maps to its own icon class with a default title; any
                            // other type yields a custom icon built from the whole entry.
                            icons.optJSONObject(i)?.let { icon ->
                                val type = icon.optString("type")
                                when (type) {
                                    "11Talk" -> TalkIconView(layout.context, icon.optString("title", "쇼핑톡"))
                                    "my" -> MyIconView(layout.context, icon.optString("title", "나의쇼핑"))
                                    "sideMenu" -> SideMenuIconView(layout.context, icon.optString("title", "사이드메뉴"))
                                    "back" -> BackIconView(layout.context, icon.optString("title", "이전화면"))
                                    "recent" -> RecentIconView(layout.context, icon.optString("title", "최근본상품"))
                                    "shorts" -> SubToolbarIconShorts(layout.context, icon.optString("title", "숏츠"))
                                    "search" -> SubToolbarIconSearch(layout.context, icon.optString("title", "검색"))
                                    "home" -> SubToolbarIconHome(layout.context, icon.optString("title", "홈"), entryActivityId)
                                    else -> SubToolbarIconCustom(layout.context, icon.optString("title"), icon)
                                }.also{
                                    // Known types are always added, but a custom icon is added
                                    // only when the entry's type is empty, so unknown non-empty
                                    // types are dropped and do not count toward buttonCount.
                                    if(type.isEmpty() || it !is SubToolbarIconCustom) {
                                        iconContainer.addView(it)
                                        addedCount++
                                    }
                                }

                                // Records the loop position of the last entry with an infoText
                                // that has both an id and a message; a later entry overrides an
                                // earlier one. The position is the array index, even when some
                                // earlier entries were not added.
                                icon.optJSONObject("infoText")?.let { infoText ->
                                    if (infoText.optString("id").length > 0 && infoText.optString("message").length > 0) {
                                        infoForShow = i
                                    }
                                }
                            }
                        }
                        // The number of views really added becomes buttonCount, the bar's
                        // weightSum and the bubble's cell divisor.
                        addedCount
                    }

                    // 하단 아이콘바 배경색 설정
                    layout.findViewById<View>(R.id.back_layout)?.setBackgroundColor(Color.parseColor(backgroundColor))
                    // 아이콘 갯수대로 weight 설정
                    it.weightSum = buttonCount.toFloat()

                    // The info JSON is read back from the same array position, and its slot moves
                    // one cell right when entryActivityId is negative.
                    if (infoForShow >= 0) {
                        // entryActivityId가 음수이면 정보 위치를 한 칸 뒤로 이동
                        val infoIndex = if (entryActivityId < 0) infoForShow + 1 else infoForShow
                        setToolbarInfo(layout, infoIndex, buttonCount, icons?.optJSONObject(infoForShow)?.optJSONObject("infoText"))
                    }
                }
                // A cached count of 0 triggers a fresh unread query through TalkManager; any other
                // cached value is pushed straight to the toolbars.
                if(IntroUtil.cachedIntValue == 0) {
                    TalkManager.refreshUnreadCount()
                }  else {
                    updateTalkCount(IntroUtil.cachedIntValue)
                }

                // Run last so both toolbars redraw after the icons and counts above have changed.
                refreshSubToolbar()
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Fixed order: side menu, search, home, my, talk. Returns 5, or 0 if building fails, which
         * then becomes the bar's weightSum.
         */
        fun buildDefaultIcons(layout: ViewGroup, iconContainer: LinearLayout, entryActivityId:Int): Int {
            return try {
                // 기본 아이콘바 조합
                layout.findViewById<View>(R.id.back_layout)?.setBackgroundColor(Color.parseColor("#ffffff"))
                val buttonCount = 5
                val sideMenuIcon = SideMenuIconView(layout.context, "사이드메뉴")
                val searchIcon = SubToolbarIconSearch(layout.context, "검색")
                val homeIcon = SubToolbarIconHome(layout.context, "홈", entryActivityId)
                val myIcon = MyIconView(layout.context, "나의쇼핑")
                val talkIcon = TalkIconView(layout.context, "쇼핑톡")

                // Cleared only after all five views have been created, so a failure during
                // creation leaves the old icons in place.
                iconContainer.removeAllViews()
                iconContainer.addView(sideMenuIcon)
                iconContainer.addView(searchIcon)
                iconContainer.addView(homeIcon)
                iconContainer.addView(myIcon)
                iconContainer.addView(talkIcon)
                buttonCount
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
                0
            }
        }
        /** Each icon of the bar takes an equal share of its width. */
        @JvmStatic fun initIconView(view: BaseIconView) = view.applyEqualWeight()

        /**
         * Gives the icon weight 1 inside the icon bar, so each icon's width is container width /
         * weightSum; replaces any layout params it had.
         */
        fun BaseIconView.applyEqualWeight() {
            try {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                }
                layoutParams = params
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Caches the count for buildIconBar's next run, then pushes it to the main toolbar and to
         * the current fragment's toolbar, if there is one.
         */
        fun updateTalkCount(count: Int) {
            try {
                IntroUtil.cachedIntValue = count
                SubToolbarMain.setTalkCount2(count)
                HbComponentManager.getInstance().currentHistoryItem?.fragment?.toolBar?.run{
                    setTalkCount(count)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Replaces the stored settings, including with null; this is the only writer of
         * toolbarInfo.
         */
        fun storeToolbarInfo(toolbarInfo: JSONObject?) {
            this.toolbarInfo = toolbarInfo
        }

        /**
         * Shows the info dot on the child at index and hides the dots on every other child that
         * has one. It does nothing when index is past the last child.
         */
        private fun showDot(layout: ViewGroup, index: Int, msgId:String) {
            try {
                layout.findViewById<LinearLayout>(R.id.icon_container)?.let {
                    if (index < it.childCount) {
                        val childCount = it.childCount
                        for (i in 0 until childCount) {
                            val childView = it.getChildAt(i)
                            if (childView != null) {
                                val dotImage = childView.findViewById<ImageView>(R.id.info_dot)
                                if (dotImage != null) {
                                    // 하단 아이콘 개별 자리에 dot 표시
                                    if (i == index) {

                                        // 톡 카운트가 표시 중일때는 도트 표시 안함
                                        if (childView is TalkIconView) {
                                            // A talk icon that is showing either count view gets
                                            // no dot, and the early return also leaves the dots of
                                            // any later children untouched.
                                            val btnTalkCountText99 = childView.findViewById<View>(R.id.btn_talk_countText_99)
                                            val btnTalkCountText = childView.findViewById<View>(R.id.btn_talk_countText)
                                            if ((btnTalkCountText99 != null && btnTalkCountText99.visibility == View.VISIBLE)
                                                || (btnTalkCountText != null && btnTalkCountText.visibility == View.VISIBLE)
                                            ) {
                                                dotImage.visibility = View.GONE
                                                return
                                            }
                                        }
                                        // The message id travels on the dot's tag so removeDot
                                        // knows which record to mark clicked.
                                        dotImage.tag = msgId
                                        dotImage.visibility = View.VISIBLE
                                    } else {
                                        dotImage.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Handles a tap on an icon's dot: hides it and, if it carries a message id, dismisses that
         * message for this session and marks its stored record clicked.
         */
        fun removeDot(view:View) {
            try {
                view.findViewById<View>(R.id.info_dot)?.let {
                    it.visibility = View.GONE
                    (it.tag as String?)?.let { tag ->
                        dismissedIds.add(tag)
                        // The stored update runs on IO; setToolbarInfo reads "clicked" later to
                        // keep the message hidden, while dismissedIds covers the meantime.
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                // Only an existing record is marked; a missing map or id leaves
                                // storage unchanged.
                                val storedMessages = UtilStorePreferences.getHashMap("SUBTOOLBAR_INFO_MESSAGE") as HashMap<String, JSONObject>?
                                storedMessages?.let { map ->
                                    map[tag]?.let { messageJson ->
                                        messageJson.put("clicked", true)
                                        map[tag] = messageJson
                                        UtilStorePreferences.putHashMap("SUBTOOLBAR_INFO_MESSAGE", map)
                                    }
                                }
                            } catch (e: Exception) {
                                AppLog.logger.logException("SubToolbarUtil", e)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * configJson의 toastPopup_v4 또는 toastPopup_v3 정보를 호출하여 바텀시트를 띄워줍니다.
         * 조건:
         * 1. 권한 팝업이 이미 노출됨
         * 2. INT_FORCE_SHOW_FRONT_POPUP 값이 2가 아님
         * 3. type이 GoToUrl이 아님
         * 4. autoOpen == true 이고 하루 autoOpenCount 횟수 이내
         */
        @JvmStatic
        fun requestBottomSheet() {
            try {
                // The popup comes from getToastPopup; with no config entry nothing further
                // happens.
                val popup = getToastPopup()
                if(popup != null) {
                    // 권한 팝업 노출 여부
                    val firstPremissionPopup = SharedPreferencesUtil.getBoolean(Intro.instance, "SPF_MAIN_PERMISSION_POPUP_DISPLAYED", false)

                    // 강제 노출 모드가 2이면 띄우지 않음
                    val popupForceShowMode = SharedPreferencesUtil.getInt(Intro.instance, "INT_FORCE_SHOW_FRONT_POPUP", 0)
                    // Checked before type and autoOpen, so mode 2 suppresses the sheet whatever
                    // the popup holds.
                    if(popupForceShowMode == 2) return

                    val type = popup.optString("type")
                    val autoOpen = popup.optBoolean("autoOpen")
                    val todayDate = DateUtil.formatDate(Date(), "yyyyMMdd")
                    val autoOpenCount = popup.optInt("autoOpenCount")

                    // 바텀시트는 GoToUrl 타입을 보여주지 않음
                    if(type.equals("GoToUrl")) return

                    // Both the popup's autoOpen flag and the displayed permission popup are
                    // required; otherwise no sheet opens and no count is spent.
                    if(autoOpen && firstPremissionPopup) {

                        val dataStoreUserPreferences = Intro.instance.getDataStore2()
                        val userPreferencesRepository = UserPreferencesRepository(dataStoreUserPreferences)
                        // Off the main thread because reading the first value of the preferences
                        // flow suspends; the network request itself starts from here.
                        CoroutineScope(Dispatchers.Default).launch {

                            val userSettings = userPreferencesRepository.userPreferencesFlow.first()

                            // Today's opens are used up when the stored date is today and the
                            // remaining count is 0 or less. For example, autoOpenCount 3 allows
                            // three opens, and the fourth call on the same day returns here.
                            if(autoOpenCount >= 1 && userSettings.autoOpenRecentDate == todayDate && userSettings.autoOpenRemainingCount <= 0) {
                                return@launch
                            }

                            // A new day, or the stored -1, restarts from autoOpenCount. With
                            // autoOpenCount 0 the saved value is always -1, so this guard never
                            // blocks and the sheet opens on every call.
                            var remainingCount = if(userSettings.autoOpenRecentDate == todayDate && userSettings.autoOpenRemainingCount != -1) userSettings.autoOpenRemainingCount else autoOpenCount
                            remainingCount = remainingCount - 1
                            // 바텀시트를 띄우려는 날짜와 남은 횟수를 저장
                            userPreferencesRepository.setAutoOpen(todayDate, remainingCount)

                            // 1초 후 바텀시트 요청
                            delay(1000)
                            // The one-second delay runs after the count is saved, so the open is
                            // counted even if the request below fails.
                            openBottomSheetUrl(popup.optString("url") ?: "", popup)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Requests the popup's URL and shows its first data item in a bottom sheet titled by the
         * popup type; does nothing for a blank URL or while a login is in progress.
         */
        fun openBottomSheetUrl(url: String, popup: JSONObject?) {
            if(url.isNotBlank() && !IntroUtil.loginInProgress) {
                try {
                    // The boolean and -1 arguments are passed through to ApiCalls unchanged; the
                    // callbacks below handle the reply.
                    ApiCalls.requestCallback(url, -1, true, object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            PuiUtil.showAlert(Intro.instance.getString(R.string.network_request_fail), "")
                        }

                        // A null body shows nothing and no alert; a body that is not JSON is
                        // logged and reported with the network alert.
                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            response.body()?.let {
                                try {
                                    val json = JSONObject(it)
                                    // Only resultCode 200 with a non-null popup and a non-empty
                                    // data array opens the sheet; any other code shows the alert.
                                    if(json.optInt("resultCode") == 200) {
                                        if (popup != null) {
                                            try {
                                                json.optJSONArray("data")?.let {
                                                    it.optJSONObject(0)?.let { data ->
                                                        ExhibitionBannerBottomSheet.newInstance(popup.optString("type"), data).show(Intro.instance.supportFragmentManager, "ExhibitionBannerBottomSheet")
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                AppLog.logger.logException("SubToolbarUtil", e)
                                            }
                                        }
                                    } else {
                                        PuiUtil.showAlert(Intro.instance.getString(R.string.network_request_fail), "")
                                    }
                                } catch (e: Exception) {
                                    AppLog.logger.logException("SubToolbarUtil", e)
                                    PuiUtil.showAlert(Intro.instance.getString(R.string.network_request_fail), "")
                                }
                            }
                        }
                    })
                } catch (e: Exception) {
                    AppLog.logger.logExceptionWithMessage("SubToolbarUtil", "url: $url", e)
                }
            }
        }
        /**
         * 설정에서 내려받은 toastPopup_v4 또는 toastPopup_v3 정보
         */
        fun getToastPopup(): JSONObject? {
            // Prefers the entry picked from toastPopup_v4's buttonList and falls back to the whole
            // toastPopup_v3 object, which may be null.
            try {
                var popup: JSONObject? = null

                // 1. toastPopup_v4 가져오기
                DataManager.getDataAccessor().configJson?.let { configJson ->
                    configJson.optJSONObject("toastPopup_v4")?.let { toastPopup ->

                        // 버튼리스트가 존재하는지 판단
                        toastPopup.optJSONArray("buttonList")?.let {
                            // optJSONObject returns null for an index that is out of range, so a
                            // bad pick falls through to v3.
                            popup = it.optJSONObject(MainEventButton.pickButtonIndex(toastPopup, it.length()))
                        }

                        // 선택된 버튼이 있으면 리턴, 없으면 v3 사용
                        popup?.let {
                            // Returning from inside the let ends the whole function, so v3 is
                            // never consulted when a v4 button was chosen.
                            return it
                        }
                    }
                }

                // 2. toastPopup_v3 가져오기
                DataManager.getDataAccessor().configJson?.let { configJson ->
                    popup = configJson.optJSONObject("toastPopup_v3")
                }

                // Null when neither config entry exists or the config itself is missing.
                return popup
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
                return null
            }
        }

        /**
         * 현재 경로와 toolbarInfo의 checkPath를 매칭하여 해당하는 toolbarInfo를 반환
         * @param checkRef 현재 경로 정보
         * @param toolbarInfoArray toolbarInfo 배열
         * @return 매칭되는 toolbarInfo 객체 또는 null
         */
        fun findToolbarInfoForPath(checkRef: String, toolbarInfoArray: JSONArray): JSONObject? {
            // Scans entries in array order and returns for the first checkPath that is a substring
            // of checkRef. The returned value is that entry's nested toolbarInfo object, or null
            // if it has none, in which case later entries are not examined.
            try {
                val arrayLength = toolbarInfoArray.length()
                for (i in 0 until arrayLength) {
                    // Entries that are not objects, or that lack a checkPath array, are skipped.
                    toolbarInfoArray.optJSONObject(i)?.let { toolbarInfo ->
                        toolbarInfo.optJSONArray("checkPath")?.let { checkPathArray ->
                            val pathLength = checkPathArray.length()
                            for (j in 0 until pathLength) {
                                val checkPath = checkPathArray.optString(j)
                                // 현재 경로에 checkPath가 포함되어 있는지 확인
                                if (checkRef.contains(checkPath)) {
                                    return toolbarInfo.optJSONObject("toolbarInfo")
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
            return null
        }

        /**
         * Makes the bubble visible and schedules its fade-out. After the fade, or at once if the
         * group is already hidden, the dot is shown on the same icon. The delay comes from
         * displayTime.
         */
        fun showInfoTimed(layout: ViewGroup, infoGroup: Group, index: Int, infoTextJson: JSONObject) {
            try {
                var hideTime: Long = infoTextJson.optLong("displayTime", 5)
                // Values under 1000 are taken as seconds. For example, the default 5 becomes 5000
                // ms, while 3000 stays 3000 ms.
                if (hideTime < 1000L) hideTime *= 1000L  // 초단위 값은 밀리초로 변환

                val msgId = infoTextJson.optString("id")
                // Overwrites the shared slot; the runnable clears the slot in its finally block
                // whether the fade ran, the dot was shown or an error occurred.
                pendingRunnable = Runnable {
                    try {
                        if (infoGroup.visibility == View.VISIBLE) {
                            val infoText = layout.findViewById<View>(R.id.subtoolbar_info_text)
                            val infoArrow = layout.findViewById<View>(R.id.subtoolbar_info_arrow)
                            // Text and arrow fade together over 500 ms; the group is hidden only
                            // when the animation ends.
                            val animItem1 = ObjectAnimator.ofFloat(infoText, "alpha", 1f, 0f)
                            val animItem2 = ObjectAnimator.ofFloat(infoArrow, "alpha", 1f, 0f)
                            val animSet = AnimatorSet()
                            animSet.playTogether(animItem1, animItem2)
                            animSet.duration = 500
                            animSet.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {}
                                // Hiding the group before showing the dot keeps the bubble and the
                                // dot from appearing together.
                                override fun onAnimationEnd(animation: Animator) {
                                    infoGroup.visibility = View.GONE
                                    // 정보 텍스트 사라진 후 표시
                                    showDot(layout, index, msgId)
                                }
                            })
                            animSet.start()
                        } else {
                            // 정보 텍스트가 안보이는 경우 바로 표시
                            showDot(layout, index, msgId)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.logException("SubToolbarUtil", e)
                    } finally {
                        pendingRunnable = null
                    }
                }

                // A detached group gets its runnable removed and the slot emptied, so the post
                // below is skipped and no fade or dot follows, though the group is still made
                // visible.
                if (!infoGroup.isAttachedToWindow) {
                    // 화면에 붙어있지 않으면 대기중인 runnable 제거
                    pendingRunnable?.let {
                        mainHandler.removeCallbacks(it)
                        pendingRunnable = null
                    }
                } else {
                    // When the group later leaves the window, the pending hide is cancelled so it
                    // never runs against a detached layout.
                    infoGroup.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {}
                        override fun onViewDetachedFromWindow(v: View) {
                            infoGroup.removeOnAttachStateChangeListener(this)
                            pendingRunnable?.let {
                                mainHandler.removeCallbacks(it)
                                pendingRunnable = null
                            }
                        }
                    })
                }

                // Posted only if the slot was not emptied above.
                pendingRunnable?.let {
                    mainHandler.postDelayed(it, hideTime)
                }

                // Shown after scheduling, so the timer starts at about the same moment the bubble
                // appears.
                infoGroup.visibility = View.VISIBLE
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Cancels any pending fade and hides the bubble on the current screen at once;
         * toolbarInfoShowing stays set, so later messages still show only the dot.
         */
        @JvmStatic
        fun hideToolbarInfo() {
            try {

                // 실행 대기중인 runnable 제거
                pendingRunnable?.let {
                    mainHandler.removeCallbacks(it)
                    pendingRunnable = null
                }

                val historyItem = HbComponentManager.getInstance().currentHistoryItem
                // With no current history item the bubble is looked for in Intro's subtoolbar
                // layout, otherwise in the current fragment's container.
                val userLayout = if (historyItem == null) Intro.instance.subtoolbarLayout else historyItem.fragment.container

                userLayout.findViewById<Group>(R.id.subtoolbar_info)?.let { infoGroup ->
                    if (infoGroup.visibility == View.VISIBLE) {
                        infoGroup.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Clears the session state (the showing flag, the delayedFunction flag and dismissed ids)
         * so a later setToolbarInfo call can show a bubble again; stored per-message records are
         * left unchanged.
         */
        @JvmStatic
        fun resetState() {
            try {
                toolbarInfoShowing = false
                delayedFunction.setFlag(false)
                dismissedIds.clear()
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Fetches the toolbar settings from the toolbarInfoUrl setting and keeps the parsed object
         * in toolbarInfo; a blank setting skips the request.
         */
        @JvmStatic
        fun loadToolbarInfo() {
            try {
                val dataAccessor = DataManager.getDataAccessor()
                val toolbarInfoUrl = dataAccessor.getSettingValue("toolbarInfoUrl")

                if (toolbarInfoUrl.isNotBlank()) {
                    ApiCalls.requestCallback(toolbarInfoUrl, -1, false, object : Callback<String> {
                        // A failed request is only logged, and the previous toolbarInfo is kept.
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            AppLog.logger.logMessage("SubToolbarUtil", t.message)
                        }

                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            try {
                                response.body()?.let {
                                    val json = JSONObject(it)
                                    // Only a body that parses as JSON replaces the stored value; a
                                    // parse error is logged instead.
                                    storeToolbarInfo(json)
                                }
                            } catch (e: Exception) {
                                AppLog.logger.logException("SubToolbarUtil", e)
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Adds or removes the back and recent icons to match whether a back stack is enabled,
         * keeping weightSum equal to the child count. It then tells every home icon the same
         * state.
         */
        fun toggleBackAndRecent(context: Context, iconContainer: LinearLayout, isInitialLoad: Boolean, enableOnBackStack:Boolean = true) {
            try {
                // Read before any insertion, so the removal branch sees the original first child.
                var firstIcon = iconContainer.getChildAt(0)

                if(enableOnBackStack) {
                    var backExist = false
                    var recentExist = false

                    for (i in 0 until iconContainer.childCount) {
                        if (iconContainer.getChildAt(i) is BackIconView) {
                            backExist = true
                        }
                        if (iconContainer.getChildAt(i) is RecentIconView) {
                            recentExist = true
                        }
                    }
                    // On the initial load nothing is added even if icons are missing; later calls
                    // insert back at the front and recent at the end, each raising weightSum by
                    // one.
                    if (!isInitialLoad) {
                        if (!backExist) {
                            iconContainer.addView(BackIconView(context, "이전화면"), 0)
                            iconContainer.weightSum++
                        }
                        if (!recentExist) {
                            iconContainer.addView(RecentIconView(context, "최근본상품"))
                            iconContainer.weightSum++
                        }
                    }
                } else {
                    // Only a back icon in the first slot is removed; a recent icon is left in
                    // place when the back stack is disabled.
                    if(firstIcon is BackIconView) {
                        iconContainer.removeViewAt(0)
                        iconContainer.weightSum--
                    }
                }

                // Runs in both branches, so home icons follow enableOnBackStack even when no icon
                // was added or removed.
                for (i in 0 until iconContainer.childCount) {
                    val childView = iconContainer.getChildAt(i)
                    if (childView is SubToolbarIconHome) {
                        childView.updateVisibility(enableOnBackStack)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Redraws the main toolbar first, then the current fragment's toolbar when a history item
         * has one.
         */
        @JvmStatic
        fun refreshSubToolbar() {
            try {
                // 1. 메인 툴바 갱신
                SubToolbarMain.refreshIcons()

                // 2. 서브 툴바 갱신
                HbComponentManager.getInstance().currentHistoryItem?.fragment?.toolBar?.refreshIcons()
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }

        }

        /**
         * Sets the talk badge from count; both views are required, otherwise nothing changes.
         */
        fun updateBadge(count: Int, textView:TextView?, maxbadge:View?) {
            if(textView == null || maxbadge == null) return
            try {
                // The count is treated as 0 unless ensureLoaded returns true, and negative counts
                // also become 0.
                var mCount = if(LockScreenInstance.getInstance().ensureLoaded()) count else 0
                mCount = if(mCount >= 0) mCount else 0
                var countStr = ""
                // 0 hides both views, more than 99 shows only the max badge, and 1 to 99 shows the
                // number; in the hidden cases the text is set to an empty string.
                if(mCount == 0) {
                    textView.visibility = View.GONE
                    maxbadge.visibility = View.GONE
                }
                else if(mCount > 99) {
                    textView.visibility = View.GONE
                    maxbadge.visibility = View.VISIBLE
                }
                else {
                    countStr = mCount.toString()
                    textView.visibility = View.VISIBLE
                    maxbadge.visibility = View.GONE
                    mCount.let {
                        // Single digits get the wider horizontal padding of 6 dp and two digits 4
                        // dp, so the badge keeps a similar outer size.
                        if (it < 10) {
                            textView.setPadding(Mobile11stApplication.dp6, Mobile11stApplication.dp2, Mobile11stApplication.dp6, Mobile11stApplication.dp2)
                        } else {
                            textView.setPadding(Mobile11stApplication.dp4, Mobile11stApplication.dp2, Mobile11stApplication.dp4, Mobile11stApplication.dp2)
                        }
                    }
                }
                ViewUtil.setMaxLines(textView, 1)
                textView.text = countStr
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }

        /**
         * Loads an icon from a local copy when one exists, otherwise from the URL, and stores the
         * result as a PNG in the app's gnb directory.
         */
        fun loadIconImage(imageUrl: String, imageView: ImageView) {
            try {
                val context = Intro.instance
                val gnbDirPath = FileUtil.ensureDirectory(context, "gnb")
                // The file name is the short MD5 of the URL, so the same URL always maps to the
                // same local file.
                val localPath = "$gnbDirPath/${Md5.md5Short(imageUrl)}.png"
                // Glide receives either the local path or the URL as a string; its own disk cache
                // is used in addition to this file.
                val sourceToLoad = if (FileUtil.fileExists(localPath)) localPath else imageUrl

                Glide.with(imageView.context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(sourceToLoad)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            try {
                                // 수정 가능한 복사본을 사용하고, 실패하면 원본 사용
                                val bitmap = runCatching { resource.copy(resource.config, true) }.getOrNull() ?: resource
                                imageView.setImageBitmap(bitmap)
                                // Saved on every load, including when the image came from the
                                // local file, so the file is rewritten with the same content.
                                FileUtil.saveBitmap(Intro.instance, localPath, bitmap, Bitmap.CompressFormat.PNG)
                            } catch (e: Exception) {
                                AppLog.logger.logException("SubToolbarUtil", e)
                            }
                        }

                        // Left empty, so the ImageView keeps the bitmap it was given when Glide
                        // clears the target.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } catch (e: Exception) {
                AppLog.logger.logException("SubToolbarUtil", e)
            }
        }
    }
}
