/*
 * Builds and binds a timeline-style list cell for live-broadcast entries, all driven by one
 * JSONObject per row. createListCell inflates the layout and caps the tooltip title width.
 * updateListCell then binds, in order, the margins, the timeline column, the main content, the
 * player-state overlays and the product card, and finally attaches exposure tracking. Click
 * handlers read URLs or an API path from the same JSON, record the click and open the link; the
 * profile click instead fetches data for a host dialog. Alarm state comes from a nested "alarm"
 * object and is toggled through LiveAlarmHelper.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.anim.FadeOutHelper
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.live11.models.ShowHostModel
import com.renvadex.subfragment.live11.ui.dialog.ShowHostDialog
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlarmBackgroundData
import com.renvadex.util.AlarmIconData
import com.renvadex.util.AlarmTextHolder
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.LiveAlarmHelper
import com.renvadex.util.SpannableTextManager
import com.renvadex.video.ProductTimelineVideoPlayer
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.GlideBorderImageView
import com.renvadex.view.GlideImageView
import com.renvadex.view.GlideSoldOutAdultImageView
import com.renvadex.view.standard.PriceView
import com.google.gson.GsonBuilder
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ProductListTimelineCell {

    /**
     * Finishes the alarm tooltip fade by hiding the view it was built with; the start and repeat
     * callbacks need no work.
     */
    private class TooltipAnimationListener(private val view: View) : FadeOutHelper.FadeListener {

        override fun onAnimationStart() {
            // Nothing
        }

        override fun onAnimationRepeat2() {
            // Nothing
        }

        override fun onAnimationEnd() {
            // INVISIBLE rather than GONE keeps the tooltip's space, so the alarm container does
            // not reflow when the fade ends.
            view.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Receives the response for the profile click sent from requestApi and parses the raw string
     * body into a ShowHostModel with Gson.
     */
    private class ShowHostCallback : Callback<String> {

        override fun onFailure(call: Call<String>, t: Throwable) {
            AppLog.logger.logError(t)
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                // A null body, a null model or a null list each end the callback silently, with no
                // dialog; parse exceptions are caught and logged below.
                val responseBody = response.body() ?: return
                val gson = GsonBuilder().create()
                val showHostModel = gson.fromJson(responseBody, ShowHostModel::class.java)
                    ?: return
                val showHostItems = showHostModel.list
                    ?: return
                // Opens on Intro.instance, starting at index 0, because the callback holds no
                // context or view of its own.
                ShowHostDialog.show(Intro.instance, showHostItems, 0)
            } catch (e: Exception) {
                AppLog.logger.logError(e)
            }
        }
    }

    companion object {

        /**
         * Shares its pattern with the three openers below: read one URL key, skip when blank,
         * record the click, then open the URL as an app link. A missing key yields an empty
         * string, so nothing happens. Here the key is "vodUrl" and the click area is
         * "*live11_replay".
         */
        private fun openVodUrl(logData: JSONObject, view: View?) {
            try {
                val vodUrl = logData.optString("vodUrl")
                if (vodUrl.isNotBlank()) {
                    ClickTracker.track(view, TrackingLog(logData, "*live11_replay", "logData"))
                    HbComponentManager.getInstance().openAppLink(vodUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logError(e)
            }
        }

        /**
         * Same flow as openVodUrl, using "liveUrl" and the click area "*live11_view"; it is wired
         * to the enter-live container.
         */
        private fun openLiveUrl(logData: JSONObject, view: View?) {
            try {
                val liveUrl = logData.optString("liveUrl")
                if (liveUrl.isNotBlank()) {
                    ClickTracker.track(view, TrackingLog(logData, "*live11_view", "logData"))
                    HbComponentManager.getInstance().openAppLink(liveUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logError(e)
            }
        }

        /**
         * Same flow, using "liveDetailsUrl" and the click area "*title"; bindContent attaches it
         * to the whole cell's root view.
         */
        private fun openLiveDetailsUrl(logData: JSONObject, view: View?) {
            try {
                val url  = logData.optString("liveDetailsUrl")
                if (url.isNotBlank()) {
                    ClickTracker.track(view, TrackingLog(logData, "*title", "logData"))
                    HbComponentManager.getInstance().openAppLink(url)
                }
            } catch (e: Exception) {
                AppLog.logger.logError(e)
            }
        }

        /**
         * Receives the productInfo object rather than the cell data. Tracking is built from this
         * object and its nested "logData" and attached to the view, and only then is
         * ClickTracker.trackView called on that same view.
         */
        private fun openLinkUrl(logData: JSONObject, view: View?) {
            try {
                val url = logData.optString("linkUrl")
                if (url.isNotBlank()) {
                    TrackingData.factory.fromJson(logData, logData.optJSONObject("logData")).attachTo(view)
                    ClickTracker.trackView(view)
                    HbComponentManager.getInstance().openAppLink(url)
                }
            } catch (e: Exception) {
                AppLog.logger.logError(e)
            }
        }

        /**
         * Receives profileInfo. It tracks the click the same way as openLinkUrl, then requests
         * "apiUrl", and the response is handled asynchronously by ShowHostCallback.
         */
        private fun requestApi(logData: JSONObject, view: View?) {
            try {
                val apiUrl = logData.optString("apiUrl")
                if (apiUrl.isNotBlank()) {
                    TrackingData.factory.fromJson(logData, logData.optJSONObject("logData")).attachTo(view)
                    ClickTracker.trackView(view)
                    ApiCalls.request(apiUrl, 1, true, ShowHostCallback())
                }
            } catch (e: Exception) {
                AppLog.logger.logError(e)
            }
        }

        /**
         * seq is the whole cell JSON, alarm is its "alarm" object, alarmView is the alarm root,
         * title is the alarm label and container is the inner alarm container, which may be null.
         * The click is recorded before the login check, so it is logged even when the popup is
         * shown.
         */
        private fun onAlarmClick(
            seq: JSONObject,
            context: Context,
            alarm: JSONObject,
            alarmView: View,
            title: TextView,
            container: View?,
            view: View?
        ) {
            try {
                ClickTracker.track(view, TrackingLog(seq, "*live11_alim", "logData"))
                // Toggles only when LockScreenInstance.getInstance().ensureLoaded() returns true;
                // otherwise a popup offers to open the login page.
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    val isAlarm = alarm.optBoolean("isAlarm")
                    // The icon, label, color and background pairs here must stay in step with the
                    // ones bindPlayerState uses for the first render, or the view will change
                    // style after the first toggle.
                    val alarmIconData = AlarmIconData(alarmView.findViewById<ImageView>(ViewIds.alarmIcon),
                        DrawableIds.ic_alarm_on,
                        DrawableIds.ic_alarm_off)
                    val alarmTextHolder = AlarmTextHolder(
                        title,
                        "알림 받는 중",
                        "알람 받기",
                        "#666666",
                        "#FF0038"
                    )
                    val alarmBackgroundData = AlarmBackgroundData(
                        container,
                        DrawableIds.bg_round_dddddd_ffffff_r16,
                        DrawableIds.bg_stroke_f43142_r16
                    )
                    // Receives the state before the toggle, as read from the alarm JSON at the
                    // moment of the click.
                    LiveAlarmHelper.toggleAlarm(
                        context,
                        seq,
                        alarm,
                        isAlarm,
                        alarmIconData,
                        alarmTextHolder,
                        alarmBackgroundData
                    )
                } else {
                    // This local shadows the title parameter; the TextView is not needed in the
                    // login branch.
                    val title = context.getString(StringResources2.need_to_login_text)
                    val text = context.getString(StringResources2.move_to_login_page)
                    LiveAlarmHelper.showCustomPopup(seq, title, text) {
                        LiveAlarmHelper.openLoginActivity()
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logError(e)
            }
        }

        /**
         * Routes a thumbnail click by status. The status is uppercased first, so "onair" also
         * matches. SCHEDULED and ENDED both open "liveDetailsUrl", and any unknown status gives an
         * empty URL, so the click does nothing. For example, liveStatus "vod" with vodUrl set
         * opens that vodUrl.
         */
        private fun openByLiveStatus(logData: JSONObject, view: View?) {
            try {
                val liveStatus = logData.optString("liveStatus")
                val url: String = when (liveStatus.uppercase()) {
                    "ONAIR" -> {
                        logData.optString("liveUrl")
                    }
                    "SCHEDULED" -> {
                        logData.optString("liveDetailsUrl")
                    }
                    "ENDED" -> {
                        logData.optString("liveDetailsUrl")
                    }
                    "VOD" -> {
                        logData.optString("vodUrl")
                    }
                    else -> ""
                }
                if (url.isNotBlank()) {
                    ClickTracker.track(view, TrackingLog(logData, "*thumbnail", "logData"))
                    HbComponentManager.getInstance().openAppLink(url)
                }
            } catch (e: Exception) {
                AppLog.logger.logError(e)
            }
        }

        /**
         * Returns before touching any view when "liveStatus" is blank, leaving the views with
         * whatever they showed before. A JSONException from bindPlayerState propagates up to
         * updateListCell's catch.
         */
        @Throws(JSONException::class)
        private fun bindContent(context: Context, view: View, logData: JSONObject) {
            val liveStatus = logData.optString("liveStatus")
            if (liveStatus.isBlank()) {
                return
            }

            // 저해상도 단말은 상품 영역 너비를 줄인다.
            if (Mobile11stApplication.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                // Devices at or below DENSITY_HIGH (240 dpi) get a 122dp product area; higher
                // densities keep the width from the layout.
                view.findViewById<View>(ViewIds.prd_layout).layoutParams.width = PuiUtil.dpToPx(122)
            }

            // The profile row is shown only when its title is non-blank, and the title color
            // defaults to #666666. A malformed color string makes Color.parseColor throw, which
            // aborts the rest of the bind through updateListCell's catch.
            val profileInfo = logData.optJSONObject("profileInfo")
            if (profileInfo != null) {
                val userImgView = view.findViewById<GlideBorderImageView>(ViewIds.userImg)
                userImgView.setDefaultImageResId(DrawableIds.ic_profile_photo_basic)
                userImgView.setImageUrl(profileInfo.optString("imageUrl"))
                val userIdView = view.findViewById<TextView>(ViewIds.userId)
                userIdView.text = profileInfo.optString("title")
                userIdView.setTextColor(Color.parseColor(profileInfo.optString("titleColor", "#666666")))
                val profileContainerView = view.findViewById<View>(ViewIds.profileContainer)
                profileContainerView.visibility = if (profileInfo.optString("title").isNotBlank()) View.VISIBLE else View.GONE
                // The profile click passes profileInfo, not logData, so "apiUrl" and "logData" are
                // read from the profile object.
                profileContainerView.setOnClickListener { requestApi(profileInfo, it); }
            } else {
                view.findViewById<View>(ViewIds.profileContainer).visibility = View.GONE
            }

            val imgView = view.findViewById<GlideSoldOutAdultImageView>(ViewIds.prd_img)
            imgView.setDefaultImageResId(DrawableIds.thum_default)
            imgView.bindData(logData.optString("imageUrl"), logData)
            // This flag is reset before bindVideo runs on the same view.
            view.findViewById<ProductTimelineVideoPlayer>(ViewIds.videoView).live11BasicBlock = false
            VideoDisplayUtil.getInstance().bindVideo(context, view, logData, false, true)
            // Clicks on the thumbnail area route by status, while a click anywhere else on the
            // cell opens the details URL (see the root listener below).
            view.findViewById<View>(ViewIds.prd_layout).setOnClickListener { openByLiveStatus(logData, it) }

            view.findViewById<TextView>(ViewIds.title).text = logData.optString("title")
            view.findViewById<TextView>(ViewIds.subTitle).text = logData.optString("subTitle")

            // Binds the status overlays before the product card; an exception there also skips the
            // product card and the root click listener.
            bindPlayerState(context, view, logData)

            val productContainer = view.findViewById<View>(ViewIds.productContainer)
            val productInfo = logData.optJSONObject("productInfo")
            if (productInfo != null) {
                productContainer.visibility = View.VISIBLE
                val productImage = view.findViewById<GlideImageView>(ViewIds.prdImg)
                val productImageUrl = productInfo.optString("imageUrl")
                if (productImageUrl.isNotBlank()) {
                    productImage.visibility = View.VISIBLE
                    productImage.setImageUrl(productImageUrl)
                } else {
                    productImage.visibility = View.GONE
                }
                // The product card is shown whenever a productInfo object exists; its image alone
                // is hidden when "imageUrl" is blank.
                view.findViewById<TextView>(ViewIds.prdNm).text = productInfo.optString("prdNm")

                val unitText = productInfo.optString("unitTxt", "원")
                val priceContainer = view.findViewById<ViewGroup>(ViewIds.priceContainer)
                val priceView = view.findViewById<PriceView>(ViewIds.priceView)
                val finalPrice = productInfo.optString("finalDscPrice")
                val hasPriceInfo = productInfo.has("priceInfo")
                // The plain price row appears only when there is no "priceInfo" key and
                // "finalDscPrice" is neither empty nor "0". For example, "12,900" with no
                // priceInfo shows the row as "12,900" plus the unit text, which defaults to "원".
                // Once priceInfo is present, the row is hidden and the PriceView is shown instead.
                val showPriceContainer = !hasPriceInfo && "0" != finalPrice && "" != finalPrice
                priceContainer.visibility = if (showPriceContainer) View.VISIBLE else View.GONE
                // The text is written even when the row is hidden, so a later rebind only has to
                // flip its visibility.
                priceContainer.findViewById<TextView>(ViewIds.price).text = finalPrice
                priceContainer.findViewById<TextView>(ViewIds.priceWon).text = unitText
                DisplayUtil.setTextById(productInfo.optString("optPrcText", ""), priceContainer, ViewIds.priceWonTilt)
                val priceInfo = productInfo.optJSONObject("priceInfo")
                if (priceInfo != null) {
                    // An "estimate" type gets the estimate layout; any other type renders "text1"
                    // in "color1", which defaults to #333333.
                    if ("estimate" == priceInfo.optString("type")) {
                        priceView.showEstimate(priceInfo)
                    } else {
                        priceView.showPriceGuideHidingBlank("", SpannableTextManager.formatText(priceInfo.optString("text1"), priceInfo.optString("color1", "#333333")))
                    }
                }
                // Visibility follows the presence of the key, which is the same test that hid the
                // plain price row above.
                priceView.visibility = if (hasPriceInfo) View.VISIBLE else View.GONE
                // Product clicks use openLinkUrl with productInfo, so "linkUrl" and tracking come
                // from the product object.
                productContainer.setOnClickListener { openLinkUrl(productInfo, it) }
            } else {
                productContainer.visibility = View.GONE
            }

            // Sets the fallback click for the whole cell; child views that have their own
            // listeners take their own clicks.
            view.setOnClickListener { openLiveDetailsUrl(logData, it) }
        }

        /**
         * Draws the left timeline column. A rank of "1" marks the first row, which gets the top
         * spacer and a 25dp offset on the vertical line.
         */
        private fun bindTimeline(context: Context, view: View, logData: JSONObject) {
            val isFirstItem = "1" == logData.optString("rank")
            val liveTime = logData.optString("liveTime")
            val isLiveTimeEmpty = liveTime.isBlank()

            view.findViewById<View>(ViewIds.topSpace).visibility = if (isFirstItem) View.VISIBLE else View.GONE

            (view.findViewById<View>(ViewIds.verticalLine).layoutParams as ViewGroup.MarginLayoutParams).topMargin = if (isFirstItem) Mobile11stApplication.dp25 else 0
            // With no liveTime the dot becomes INVISIBLE, so its space is kept, while the time
            // container becomes GONE, and the method returns before writing the time or status
            // text.
            view.findViewById<View>(ViewIds.dot).visibility = if (!isLiveTimeEmpty) View.VISIBLE else View.INVISIBLE
            view.findViewById<View>(ViewIds.timelineContainer).visibility = if (!isLiveTimeEmpty) View.VISIBLE else View.GONE
            if (isLiveTimeEmpty) {
                return
            }
            val liveStatus = logData.optString("liveStatus")
            view.findViewById<TextView>(ViewIds.time).text = logData.optString("liveTime")
            // Unlike openByLiveStatus, this comparison is case-sensitive: only an exact "ONAIR"
            // gets the dot_ffffff_f43142 drawable, and every other status gets dot_ffffff_dddddd.
            view.findViewById<View>(ViewIds.dot).background = ContextCompat.getDrawable(context,
                if ("ONAIR" == liveStatus) DrawableIds.dot_ffffff_f43142 else DrawableIds.dot_ffffff_dddddd)
            val statusView = view.findViewById<TextView>(ViewIds.status)
            statusView.text = logData.optString("liveStatusString")
            // The status color defaults to #999999 when "liveStatusColor" is missing.
            statusView.setTextColor(Color.parseColor(logData.optString("liveStatusColor", "#999999")))
        }

        /**
         * Attaches two exposure records. The cell data is marked shown with module index 1 on the
         * root view, and productInfo, when present, gets module index 2 on cardContainer.
         */
        private fun trackExposure(view: View, logData: JSONObject) {
            val trackData = TrackingData.factory
            trackData.fromJson(logData, logData.optJSONObject("logData")).setShown(true).setModuleIndex(1).attachTo(view)
            val productInfo = logData.optJSONObject("productInfo")
            if (productInfo != null) {
                trackData.fromJson(productInfo, productInfo.optJSONObject("logData")).setModuleIndex(2).attachTo(view.findViewById<View>(ViewIds.cardContainer))
            }
        }

        /**
         * Switches the overlays on an exact, case-sensitive status. ONAIR shows the small dim, the
         * viewer count and the enter-live button. SCHEDULED shows the schedule, the viewer count,
         * the full dim and the alarm. ENDED shows the end title and the full dim. VOD shows the
         * player controls, both dims, the viewer count and the replay button. Any other status
         * leaves the visibilities from the previous bind untouched.
         */
        @Throws(JSONException::class)
        private fun bindPlayerState(context: Context, view: View, logData: JSONObject) {
            val playerController = view.findViewById<View>(ViewIds.playerController)
            val userCountContainer = view.findViewById<View>(ViewIds.userCountContainer)
            val scheduledContainer = view.findViewById<View>(ViewIds.scheduledContainer)
            val endTitle = view.findViewById<TextView>(ViewIds.endTitle)
            val dim = view.findViewById<View>(ViewIds.dim)
            val dimSmall = view.findViewById<View>(ViewIds.dimSmall)
            val vodReplyContainer = view.findViewById<View>(ViewIds.vodReplyContainer)
            val enterLiveContainer = view.findViewById<View>(ViewIds.enterLiveContainer)
            val alarmContainer = view.findViewById<View>(ViewIds.alarmContainerRoot)

            val liveStatus = logData.optString("liveStatus")
            val liveStatusString = logData.optString("liveStatusString")
            when (liveStatus) {
                "ONAIR" -> {
                    playerController.visibility = View.GONE
                    userCountContainer.visibility = View.VISIBLE
                    scheduledContainer.visibility = View.GONE
                    endTitle.visibility = View.GONE
                    dim.visibility = View.GONE
                    dimSmall.visibility = View.VISIBLE
                    vodReplyContainer.visibility = View.GONE
                    enterLiveContainer.visibility = View.VISIBLE
                    alarmContainer.visibility = View.GONE
                }
                "SCHEDULED" -> {
                    playerController.visibility = View.GONE
                    userCountContainer.visibility = View.VISIBLE
                    scheduledContainer.visibility = View.VISIBLE
                    endTitle.visibility = View.GONE
                    dim.visibility = View.VISIBLE
                    dimSmall.visibility = View.GONE
                    vodReplyContainer.visibility = View.GONE
                    enterLiveContainer.visibility = View.GONE
                    alarmContainer.visibility = View.VISIBLE

                    scheduledContainer.findViewById<TextView>(ViewIds.scheduledDate).text = logData.optString("liveScheduleDate")
                    scheduledContainer.findViewById<TextView>(ViewIds.scheduledTime).text = logData.optString("liveScheduleTime")

                    // 0x66 alpha (about 40%) darkens scheduled and ended thumbnails more than the
                    // 0x33 (about 20%) used for VOD.
                    dim.setBackgroundColor(Color.parseColor("#66000000"))
                }
                "ENDED" -> {
                    playerController.visibility = View.GONE
                    userCountContainer.visibility = View.GONE
                    scheduledContainer.visibility = View.GONE
                    endTitle.visibility = View.VISIBLE
                    dim.visibility = View.VISIBLE
                    dimSmall.visibility = View.GONE
                    vodReplyContainer.visibility = View.GONE
                    enterLiveContainer.visibility = View.GONE
                    alarmContainer.visibility = View.GONE

                    dim.setBackgroundColor(Color.parseColor("#66000000"))
                }
                "VOD" -> {
                    playerController.visibility = View.VISIBLE
                    userCountContainer.visibility = View.VISIBLE
                    scheduledContainer.visibility = View.GONE
                    endTitle.visibility = View.GONE
                    dim.visibility = View.VISIBLE
                    dimSmall.visibility = View.VISIBLE
                    vodReplyContainer.visibility = View.VISIBLE
                    enterLiveContainer.visibility = View.GONE
                    alarmContainer.visibility = View.GONE

                    dim.setBackgroundColor(Color.parseColor("#33000000"))
                }
            }

            val userCount = logData.optString("count")
            val userCountHighlight = logData.optString("countHighlight")
            val userCountTextView = userCountContainer.findViewById<TextView>(ViewIds.userCount)
            if (userCountHighlight.isNotBlank()) {
                val userCountSb = SpannableStringBuilder(userCount)
                // Bolds only the first occurrence of "countHighlight" inside "count". For example,
                // "1,234 watching" with highlight "1,234" spans positions 0 to 5. When the
                // highlight is not found, the spannable is set with no span.
                val userCountHighlightStartPos = userCount.indexOf(userCountHighlight)
                if (userCountHighlightStartPos > -1 && userCountHighlight.isNotEmpty()) {
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    userCountSb.setSpan(boldSpan, userCountHighlightStartPos, userCountHighlightStartPos + userCountHighlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                userCountTextView.text = userCountSb
            } else {
                userCountTextView.text = userCount
            }
            val userCountDot = userCountContainer.findViewById<View>(ViewIds.dot2)
            // The count dot is shown only when the count text is non-blank, and its drawable is
            // gradient only for an exact "ONAIR".
            userCountDot.visibility = if (userCount.isNotBlank()) View.VISIBLE else View.GONE
            userCountDot.background = ContextCompat.getDrawable(context,
                if ("ONAIR" == liveStatus) DrawableIds.dot_gradient_ff0500 else DrawableIds.dot_cccccc)

            // The end title is filled for every status, although only ENDED makes it visible.
            endTitle.text = liveStatusString

            DisplayUtil.setFontStyle(view.findViewById<View>(ViewIds.vodReplyLiveTitle) as TextView, Typeface.BOLD)
            // The replay and enter-live listeners are set whatever the status; the overlay
            // visibility above decides which one can be reached.
            vodReplyContainer.setOnClickListener { openVodUrl(logData, it) }

            playerController.findViewById<TextView>(ViewIds.vodDuration).text = logData.optString("vodDuration")
            enterLiveContainer.setOnClickListener { openLiveUrl(logData, it) }

            // Without an "alarm" object, the icon, label, tooltip and alarm click listener keep
            // whatever the previous bind left.
            val alarm = logData.optJSONObject("alarm") ?: return

            val isAlarm = alarm.optBoolean("isAlarm")

            val alarmIcon = alarmContainer.findViewById<ImageView>(ViewIds.alarmIcon)
            alarmIcon.setImageDrawable(ContextCompat.getDrawable(context, if (isAlarm) DrawableIds.ic_alarm_on else DrawableIds.ic_alarm_off))

            val alarmTitle = alarmContainer.findViewById<TextView>(ViewIds.alarmTitle)
            alarmTitle.text = if (isAlarm) "알림 받는 중" else "알람 받기"
            alarmTitle.setTextColor(Color.parseColor(if (isAlarm) "#666666" else "#FF0038"))

            // The lookup is nullable, so a layout without this view simply skips the background;
            // the null is then passed on to onAlarmClick as its container.
            val alarmContainerView = alarmContainer.findViewById<View?>(ViewIds.alarmContainer)
            alarmContainerView?.setBackgroundResource(if (isAlarm) DrawableIds.bg_round_dddddd_ffffff_r16 else DrawableIds.bg_stroke_f43142_r16)

            val alarmTooltip = alarmContainer.findViewById<View>(ViewIds.alarmTooltip)

            // Stops any fade left from an earlier bind of this view and hides the tooltip before
            // deciding whether to show it again.
            alarmTooltip.clearAnimation()
            alarmTooltip.visibility = View.INVISIBLE

            val showAlarmTooltip = logData.optString("showAlarmTooltip")
            // Shown once per JSON object: "showAlarmTooltip" is overwritten with "N" before the
            // fade starts, so rebinding the same data does not replay it. The fade starts after
            // 2000 ms, runs for 1000 ms, and then the listener hides the tooltip.
            if (!isAlarm && "Y" == showAlarmTooltip) {
                logData.put("showAlarmTooltip", "N")
                FadeOutHelper.Builder()
                    .setStartDelay(2000L)
                    .setDuration(1000L)
                    .setListener(TooltipAnimationListener(alarmTooltip))
                    .build()
                    .toggleFade(context, alarmTooltip)
            }

            // Passes the whole cell JSON as seq, together with the views the toggle restyles.
            alarmContainer.findViewById<View>(ViewIds.alarmContainer).setOnClickListener { onAlarmClick(logData, context, alarm, alarmContainer, alarmTitle, alarmContainerView, it) }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, logData: JSONObject, listener: CellCreator.CellClickListener): View {
            // Inflates with a null root, hence the lint suppression; the layout params of the root
            // view are not applied until a parent adds it.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_product_list_timeline, null, false)
            val tooltipTitleView = view.findViewById<TextView>(ViewIds.tooltipTitle)
            // Caps the tooltip width at screen width minus 181dp. For example, a 1080px screen at
            // density 3.0 loses 543px, leaving 537px.
            val tooltipTitleMaxWidth = ScreenInfo.shared().widthPx - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 181f, context.resources.displayMetrics).toInt()
            DisplayUtil.wrapTextLines(tooltipTitleView, tooltipTitleMaxWidth)
            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, logData: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, logData)
                bindTimeline(context, view, logData)
                bindContent(context, view, logData)
                // Written after bindContent has already called bindVideo, so only later readers of
                // this JSON see the flag.
                logData.put("MULTIPLE_PLAY_KEY", true)
                trackExposure(view, logData)
            } catch (e: Exception) {
                AppLog.logger.logTaggedError("CellPuiProductListTimeLine", e)
            }
        }
    }
}
