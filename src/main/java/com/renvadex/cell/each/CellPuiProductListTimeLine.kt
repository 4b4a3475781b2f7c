/*
 * Builds and fills a timeline card for a live broadcast from a JSON object, with a time marker,
 * host profile, video thumbnail, status overlay, featured product, view count and an alarm toggle.
 * createListCell inflates the card once, and updateListCell rebinds it for each item in a fixed
 * order: margins, timeline, live card, a play flag, then tracking. Every step reads and writes
 * views by id inside the same cell, and a few steps write flags back into the item's JSONObject so
 * later binds of that object behave differently. Click handlers log a tracking event first and
 * then open a URL, call an API or toggle the alarm.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.PuiUtil
import com.renvadex.global.anim.AnimationBuilder
import com.renvadex.global.util.AppGlobals
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.retrofit.ApiClient
import com.renvadex.subfragment.live11.models.ShowHostModel
import com.renvadex.subfragment.live11.ui.dialog.ShowHostDialog
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.AlarmBackgroundData
import com.renvadex.util.AlarmIconData
import com.renvadex.util.AlarmTextHolder
import com.renvadex.util.ViewUtil
import com.renvadex.util.LiveAlarmHelper
import com.renvadex.video.ProductTimelineVideoPlayer
import com.renvadex.video.VideoManager
import com.renvadex.view.GlideBorderImageView
import com.renvadex.view.GlideImageView
import com.renvadex.view.GlideSoldOutAdultImageView
import com.renvadex.view.standard.PriceView
import com.google.gson.GsonBuilder
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

@Suppress("UNUSED")
abstract class CellPuiProductListTimeLine {

    companion object {

        // region ##### STATIC METHODS #####

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellClickListener): View {
            // A null parent with attachToRoot false returns the bare inflated view; its root
            // layout params only take effect once a list adds it to a parent.
            val cell = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_product_list_timeline, null, false)

            // Limit the tooltip title to the screen width minus 181dp
            val metrics = context.resources.displayMetrics
            // The tooltip width is fixed once at creation, not on each bind. For example, at
            // density 3.0 the 181dp becomes 543px, so on a 1080px-wide screen the tooltip title
            // gets 537px.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 181f, metrics)
            val width = AppGlobals.DisplayInfo.getInstance().getScreenWidth() - padding.toInt()
            ViewUtil.setWidth(cell.findViewById(ViewIds.tooltipTitle), width)

            return cell
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            // A single try covers every step, so any exception stops all the steps after it. An
            // example is Color.parseColor throwing on a malformed colour string. The cell then
            // keeps partly old content and no tracking is sent for that bind.
            try{
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                bindTimeline(context, convertView, opt)
                bindLiveCard(context, convertView, opt)
                // Set after bindLiveCard has already called bindPlayer, and written into the
                // item's own JSONObject. The first bind of an item runs the player without the
                // key, and any later rebind of the same object sees it as true.
                opt.put("MULTIPLE_PLAY_KEY", true)
                bindTracking(convertView, opt)
            }catch (e: Exception){
                Logger.logError("CellPuiProductListTimeLine", e)
            }
        }

        private fun bindLiveCard(context: Context, cell: View, jsonObject: JSONObject) {
            val liveStatus = jsonObject.optString("liveStatus")
            // With a blank liveStatus nothing below runs. Profile, thumbnail, header, product and
            // the click listeners keep whatever an earlier bind of this recycled view left there.
            if(liveStatus.isBlank()) return
            // Applies only at 240 dpi and below. The width is never set back here for higher
            // densities, which holds because densityDpi is app-wide and does not change between
            // binds.
            if (Mobile11stApplication.densityDpi <= 240) {
                (cell.findViewById<View>(ViewIds.prd_layout).layoutParams).width = PuiUtil.dpToPx(122)
            }

            // region ##### PROFILE #####

            val profileInfo = jsonObject.optJSONObject("profileInfo")
            if(profileInfo != null){
                (cell.findViewById(ViewIds.userImg) as GlideBorderImageView).let {
                    it.setDefaultImageResId(DrawableIds.ic_profile_photo_basic)
                    it.setImageUrl(profileInfo.optString("imageUrl"))
                }
                (cell.findViewById(ViewIds.userId) as TextView).let {
                    it.text = profileInfo.optString("title")
                    // Falls back to the given colour only when titleColor is missing. A present
                    // but malformed value throws, and that exception aborts the rest of
                    // updateListCell.
                    it.setTextColor(Color.parseColor(profileInfo.optString("titleColor", "#666666")))
                }
                (cell.findViewById<View>(ViewIds.profileContainer)).let {
                    // The container is hidden when the title is blank, but the click listener is
                    // still attached either way.
                    it.visibility = if(profileInfo.optString("title").isBlank()) View.GONE else View.VISIBLE
                    it.setOnClickListener { onProfileClick(profileInfo, it) }
                }
            }else{
                (cell.findViewById<View>(ViewIds.profileContainer)).let {
                    it.visibility = View.GONE
                }
            }

            // endregion ##### PROFILE #####

            // region ##### THUMBNAIL #####

            (cell.findViewById(ViewIds.prd_img) as GlideSoldOutAdultImageView).let {
                it.setDefaultImageResId(DrawableIds.thum_default)
                it.bindImage(jsonObject.optString("imageUrl"), jsonObject)
            }
            (cell.findViewById(ViewIds.videoView) as ProductTimelineVideoPlayer).let {
                // The player view is configured before VideoManager binds it, so the binding sees
                // this setting.
                it.setLive11BasicBlock(false)
            }
            VideoManager.instance().bindPlayer(context, cell, jsonObject, false, true)
            (cell.findViewById<View>(ViewIds.prd_layout)).let {
                it.setOnClickListener { onThumbnailClick(jsonObject, it) }
            }

            // endregion ##### THUMBNAIL #####

            // region ##### HEADER #####

            (cell.findViewById(ViewIds.title) as TextView).let {
                it.text = jsonObject.optString("title")
            }
            (cell.findViewById(ViewIds.subTitle) as TextView).let {
                it.text = jsonObject.optString("subTitle")
            }
            bindLiveStatus(context, cell, jsonObject)

            // endregion ##### HEADER #####

            // region ##### PRODUCT #####

            (cell.findViewById<View>(ViewIds.productContainer)).let {
                val productInfo = jsonObject.optJSONObject("productInfo")
                if(productInfo != null){
                    it.visibility = View.VISIBLE
                    (cell.findViewById(ViewIds.prdImg) as GlideImageView).let {
                        val imageUrl = productInfo.optString("imageUrl")
                        if(imageUrl.isNotBlank()) {
                            it.visibility = View.VISIBLE
                            it.setImageUrl(imageUrl)
                        }else{
                            it.visibility = View.GONE
                        }
                    }
                    (cell.findViewById(ViewIds.prdNm) as TextView).let {
                        it.text = productInfo.optString("prdNm")
                    }
                    val priceContainer = cell.findViewById<ViewGroup>(ViewIds.priceContainer)
                    val priceView = cell.findViewById<PriceView>(ViewIds.priceView)
                    val finalDscPrice = productInfo.optString("finalDscPrice")
                    // The text price row and the PriceView are shown in opposite cases. Any
                    // priceInfo key hides the row and shows PriceView instead. Without priceInfo,
                    // the row shows only for a real price. For example, finalDscPrice "12,000"
                    // with no priceInfo shows the row, while "0" or an empty string hides both.
                    priceContainer.visibility = if(productInfo.has("priceInfo") || finalDscPrice == "0" || finalDscPrice == "") View.GONE else View.VISIBLE
                    priceContainer.findViewById<TextView>(ViewIds.price).text = finalDscPrice
                    // The unit label falls back to a fixed default text when unitTxt is absent.
                    priceContainer.findViewById<TextView>(ViewIds.priceWon).text = productInfo.optString("unitTxt", "원")
                    ViewUtil.setOptionalPriceText(productInfo.optString("optPrcText", ""), priceContainer, ViewIds.priceWonTilt)
                    val priceInfo = productInfo.optJSONObject("priceInfo")
                    if(priceInfo != null){
                        // An "estimate" type uses PriceView's own estimate layout. Any other type
                        // shows text1 in color1, with a fallback colour when color1 is absent.
                        if(priceInfo.optString("type") == "estimate"){
                            priceView.setEstimatePrice(priceInfo)
                        }else{
                            priceView.setPriceText("", PuiUtil.buildColoredText(priceInfo.optString("text1"), priceInfo.optString("color1", "#333333")))
                        }
                    }
                    priceView.visibility = if(productInfo.has("priceInfo")) View.VISIBLE else View.GONE
                    it.setOnClickListener{ onProductClick(productInfo, it) }
                } else {
                    it.visibility = View.GONE
                }
            }

            // endregion ##### PRODUCT #####

            // region ##### WHOLE CELL #####

            cell.setOnClickListener{ onLiveDetailsClick(jsonObject, it) }

            // endregion ##### WHOLE CELL #####

        }

        /**
         * With a blank linkUrl nothing happens, so neither tracking event is sent. Otherwise two
         * tracking calls are sent, in order, before the URL is opened.
         */
        private fun onProductClick(productInfo: JSONObject, clickedView: View){
            try {
                val linkUrl = productInfo.optString("linkUrl")
                if (linkUrl.isNotBlank()) {
                    Tracker3.bind(productInfo,productInfo.optJSONObject("logData")
                    ).send(clickedView)
                    Tracker.sendView(clickedView)
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        /**
         * Sends the "*title" event only when there is a URL to open. Any exception is logged and
         * the tap is dropped.
         */
        private fun onLiveDetailsClick(jsonObject: JSONObject, clickedView: View) {
            try {
                val liveDetailsUrl = jsonObject.optString("liveDetailsUrl")
                if (liveDetailsUrl.isNotBlank()) {
                    Tracker.sendEvent(clickedView, TrackerEvent(jsonObject, "*title", "logData"))
                    HbComponentManager.getInstance().openUrl(liveDetailsUrl)
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        /**
         * Instead of opening a page, this asks the server for host data. ShowHostCallback turns
         * that response into a dialog.
         */
        private fun onProfileClick(profileInfo: JSONObject, clickedView: View){
            try {
                val apiUrl = profileInfo.optString("apiUrl")
                if (apiUrl.isNotBlank()) {
                    Tracker3.bind(profileInfo,profileInfo.optJSONObject("logData")
                    ).send(clickedView)
                    Tracker.sendView(clickedView)
                    ApiClient.request(apiUrl, 1, true, ShowHostCallback())
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        /**
         * Every failure path ends quietly: a network error or a parse error is logged, and a null
         * body, model or list simply shows no dialog.
         */
        class ShowHostCallback: Callback<Any>{
            override fun onFailure(call: Call<Any>, t: Throwable) {
                Logger.e(t)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    // The cast assumes the API client hands back the raw body as a String. Any
                    // other body type throws ClassCastException, which the catch below logs.
                    val json = response.body() as String?
                    if(json != null) {
                        val model = GsonBuilder().create().fromJson<ShowHostModel>(json, ShowHostModel::class.java)
                        if(model != null){
                            val list = model.list
                            if(list != null) {
                                // The dialog is shown with Intro.context rather than the cell's
                                // context, starting at the first host in the list.
                                ShowHostDialog.show(Intro.context, list, 0)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
        }

        private fun onThumbnailClick(jsonObject: JSONObject, clickedView: View) {
            try {
                // Only this handler upper-cases the status. bindTimeline and bindLiveStatus
                // compare exact values, so a lowercase "onair" opens liveUrl here but matches none
                // of their branches.
                val liveStatus = jsonObject.optString("liveStatus").uppercase()
                // SCHEDULED and ENDED both open the details page, ONAIR opens the live stream and
                // VOD opens the replay. An unknown status gives a blank URL, so the tap sends
                // nothing and opens nothing.
                val thumbnailUrl = when(liveStatus){
                    "ONAIR" -> jsonObject.optString("liveUrl")
                    "VOD" -> jsonObject.optString("vodUrl")
                    "SCHEDULED" -> jsonObject.optString("liveDetailsUrl")
                    "ENDED" -> jsonObject.optString("liveDetailsUrl")
                    else -> ""
                }
                if (thumbnailUrl.isNotBlank()) {
                    Tracker.sendEvent(clickedView, TrackerEvent(jsonObject, "*thumbnail", "logData"))
                    HbComponentManager.getInstance().openUrl(thumbnailUrl)
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        private fun bindTimeline(context: Context, cell: View, jsonObject: JSONObject) {

            // The comparison is an exact string match, so "01" or a numeric 1 written as text in
            // another format does not count as the top rank. The top-ranked card gets the extra
            // top space and the line margin.
            val isTopRank = jsonObject.optString("rank") == "1"
            val liveTime = jsonObject.optString("liveTime")
            val timeBlank = liveTime.isBlank()

            (cell.findViewById(ViewIds.topSpace) as View).let {
                it.visibility = if (isTopRank) View.VISIBLE else View.GONE
            }
            (cell.findViewById(ViewIds.verticalLine) as View).let {
                (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = if (isTopRank) Mobile11stApplication.verticalMargin else 0
            }
            (cell.findViewById(ViewIds.dot) as View).let {
                // The dot becomes INVISIBLE rather than GONE so it still takes up its space and
                // keeps the timeline column aligned, while the time container is removed entirely.
                it.visibility = if (timeBlank) View.INVISIBLE else View.VISIBLE
            }
            (cell.findViewById(ViewIds.timelineContainer) as View).let {
                it.visibility = if (timeBlank) View.GONE else View.VISIBLE
            }

            if(timeBlank) {
                return // 더 이상 bind하지 않음.
            }

            (cell.findViewById(ViewIds.time) as TextView).let {
                it.text = jsonObject.optString("liveTime")
            }
            (cell.findViewById(ViewIds.dot) as View).let {
                // The ONAIR drawable marks a broadcast in progress. Every other status, including
                // lowercase variants, gets the other dot.
                it.background = ContextCompat.getDrawable(context, if(jsonObject.optString("liveStatus") == "ONAIR") DrawableIds.dot_ffffff_f43142 else DrawableIds.dot_ffffff_dddddd)
            }
            (cell.findViewById(ViewIds.status) as TextView).let {
                it.text = jsonObject.optString("liveStatusString")
                // The colour falls back only when liveStatusColor is missing. A malformed value
                // throws and aborts the remaining binding.
                it.setTextColor(Color.parseColor(jsonObject.optString("liveStatusColor", "#999999")))
            }
        }

        private fun bindTracking(cell: View, jsonObject: JSONObject){

            Tracker3.apply {
                bind(jsonObject, jsonObject.optJSONObject("logData")
                ).setMain(true
                ).setPosition(1
                ).send(cell)
                val productInfo = jsonObject.optJSONObject("productInfo")
                if(productInfo != null){
                    bind(productInfo, productInfo.optJSONObject("logData")
                    ).setPosition(2
                    ).send(cell.findViewById(ViewIds.cardContainer))
                }
            }
        }

        private fun bindLiveStatus(context: Context, cell: View, jsonObject: JSONObject){

            val playerController = cell.findViewById<View>(ViewIds.playerController)
            val userCountContainer = cell.findViewById<View>(ViewIds.userCountContainer)
            val scheduledContainer = cell.findViewById<View>(ViewIds.scheduledContainer)
            val endTitle = cell.findViewById<TextView>(ViewIds.endTitle)
            val dim = cell.findViewById<View>(ViewIds.dim)
            val dimSmall = cell.findViewById<View>(ViewIds.dimSmall)
            val vodReplyContainer = cell.findViewById<View>(ViewIds.vodReplyContainer)
            val enterLiveContainer = cell.findViewById<View>(ViewIds.enterLiveContainer)
            val alarmContainerRoot = cell.findViewById<View>(ViewIds.alarmContainerRoot)

            val liveStatus:String = jsonObject.optString("liveStatus")
            val liveStatusString:String = jsonObject.optString("liveStatusString")
            // Each branch sets all nine overlay views so a recycled cell holds no state from a
            // previous status. An unrecognised status matches no branch and leaves every overlay
            // exactly as the last bind set it.
            when(liveStatus){
                "SCHEDULED" -> {
                    playerController.visibility = View.GONE
                    userCountContainer.visibility = View.VISIBLE
                    scheduledContainer.visibility = View.VISIBLE
                    endTitle.visibility = View.GONE
                    dim.visibility = View.VISIBLE
                    dimSmall.visibility = View.GONE
                    vodReplyContainer.visibility = View.GONE
                    enterLiveContainer.visibility = View.GONE
                    alarmContainerRoot.visibility = View.VISIBLE
                    scheduledContainer.findViewById<TextView>(ViewIds.scheduledDate).text = jsonObject.optString("liveScheduleDate")
                    scheduledContainer.findViewById<TextView>(ViewIds.scheduledTime).text = jsonObject.optString("liveScheduleTime")
                    // By ARGB alpha, the SCHEDULED and ENDED dim is more opaque than the VOD dim.
                    // ONAIR sets no colour because its dim is hidden.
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
                    alarmContainerRoot.visibility = View.GONE
                    dim.setBackgroundColor(Color.parseColor("#33000000"))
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
                    alarmContainerRoot.visibility = View.GONE
                    dim.setBackgroundColor(Color.parseColor("#66000000"))
                }
                "ONAIR" -> {
                    playerController.visibility = View.GONE
                    userCountContainer.visibility = View.VISIBLE
                    scheduledContainer.visibility = View.GONE
                    endTitle.visibility = View.GONE
                    dim.visibility = View.GONE
                    dimSmall.visibility = View.VISIBLE
                    vodReplyContainer.visibility = View.GONE
                    enterLiveContainer.visibility = View.VISIBLE
                    alarmContainerRoot.visibility = View.GONE
                }
            }

            val userCount = jsonObject.optString("count")
            val userCountHighlight = jsonObject.optString("countHighlight")
            // Bolds only the first occurrence of the highlight inside count. For example, count
            // "1,234 watching" with highlight "1,234" gives index 0, so characters 0 to 5 are
            // bold. A highlight that is not found leaves the text plain.
            if(userCountHighlight.isNotBlank()){
                val spannableString = SpannableStringBuilder(userCount)
                val index = userCount.indexOf(userCountHighlight)
                if(index > -1 && userCountHighlight.isNotEmpty()) {
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), index, index + userCountHighlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                userCountContainer.findViewById<TextView>(ViewIds.userCount).text = spannableString
            }else {
                userCountContainer.findViewById<TextView>(ViewIds.userCount).text = userCount
            }
            userCountContainer.findViewById<View>(ViewIds.dot2).let {
                it.visibility = if(userCount.isNotBlank()) View.VISIBLE else View.GONE
                // The second dot appears only when count has text. Its drawable depends on whether
                // liveStatus is exactly ONAIR.
                it.background = ContextCompat.getDrawable(context, if(liveStatus == "ONAIR") DrawableIds.dot_gradient_ff0500 else DrawableIds.dot_cccccc)
            }
            endTitle.text = liveStatusString

            ViewUtil.setMaxLines(cell.findViewById(ViewIds.vodReplyLiveTitle), 1)
            // These listeners and the duration text are set for every status, even when their
            // containers are hidden by the branch above.
            vodReplyContainer.setOnClickListener { onVodReplayClick(jsonObject, it) }
            playerController.findViewById<TextView>(ViewIds.vodDuration).text = jsonObject.optString("vodDuration")
            enterLiveContainer.setOnClickListener { onLiveViewClick(jsonObject, it) }

            val alarm = jsonObject.optJSONObject("alarm")
            // Without an alarm object the alarm views and listener are left as a previous bind set
            // them, though their root's visibility still follows the status branch above.
            if(alarm != null){
                val isAlarm = alarm.optBoolean("isAlarm")
                alarmContainerRoot.findViewById<ImageView>(ViewIds.alarmIcon).let {
                    it.setImageDrawable(ContextCompat.getDrawable(context, if(isAlarm) DrawableIds.ic_alarm_on else DrawableIds.ic_alarm_off))
                }
                val alarmTitle = alarmContainerRoot.findViewById<TextView>(ViewIds.alarmTitle)
                alarmTitle.let {
                    // These labels and colours must match the AlarmTextHolder arguments in
                    // onAlarmClick. Otherwise, toggling would show a different state than a fresh
                    // bind.
                    it.text = if(isAlarm) "알림 받는 중" else "알림 받기"
                    it.setTextColor(Color.parseColor(if(isAlarm) "#666666" else "#FF0038"))
                }
                val alarmContainer = alarmContainerRoot.findViewById<View>(ViewIds.alarmContainer)
                alarmContainer?.setBackgroundResource(if(isAlarm) DrawableIds.bg_round_dddddd_ffffff_r16 else DrawableIds.bg_stroke_f43142_r16)
                val alarmTooltip = alarmContainerRoot.findViewById<View>(ViewIds.alarmTooltip)
                // Clearing any running animation and hiding the tooltip first stops a recycled
                // cell from showing an earlier item's tooltip.
                alarmTooltip.clearAnimation()
                alarmTooltip.visibility = View.INVISIBLE
                val showAlarmTooltip = jsonObject.optString("showAlarmTooltip")
                if(!isAlarm && showAlarmTooltip == "Y"){
                    // Writing "N" back into the item before animating makes the tooltip play once
                    // per data object rather than on every rebind or scroll. The animation runs
                    // for 2000 ms after a 1000 ms delay, and the listener hides the tooltip when
                    // it ends.
                    jsonObject.put("showAlarmTooltip", "N")
                    val animation = AnimationBuilder.Builder().setDuration(2000L).setStartDelay(1000L).setListener(HideOnEndListener(alarmTooltip)).build()
                    animation.start(context, alarmTooltip)
                }
                // The click handler gets the views bound here, so toggling updates this cell
                // directly without a full rebind.
                alarmContainerRoot.findViewById<View>(ViewIds.alarmContainer).setOnClickListener { onAlarmClick(jsonObject, context, alarm, alarmContainerRoot, alarmTitle, alarmContainer, it) }
            }
        }

        /**
         * Only the end callback acts. If the animation is cancelled, the tooltip keeps whatever
         * visibility it had at that moment.
         */
        class HideOnEndListener(val view: View): AnimationBuilder.AnimationListener {
            override fun onAnimationStart() {}
            override fun onAnimationCancel() {}
            override fun onAnimationEnd() {
                view?.visibility = View.INVISIBLE
            }
        }

        private fun onVodReplayClick(jsonObject: JSONObject, clickedView: View) {
            try {
                val vodUrl = jsonObject.optString("vodUrl")
                if (vodUrl.isNotBlank()) {
                    Tracker.sendEvent(clickedView, TrackerEvent(jsonObject, "*live11_replay", "logData"))
                    HbComponentManager.getInstance().openUrl(vodUrl)
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        /**
         * Sends "*live11_view" and opens liveUrl only when that URL is present. Otherwise the tap
         * does nothing.
         */
        private fun onLiveViewClick(jsonObject: JSONObject, clickedView: View) {
            try {
                val liveUrl = jsonObject.optString("liveUrl")
                if (liveUrl.isNotBlank()) {
                    Tracker.sendEvent(clickedView, TrackerEvent(jsonObject, "*live11_view", "logData"))
                    HbComponentManager.getInstance().openUrl(liveUrl)
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        private fun onAlarmClick(jsonObject: JSONObject, context: Context, alarm: JSONObject, alarmRoot: View, titleView: TextView, container: View, clickedView: View) {
            try {
                // The tracking event is sent before the login check, so it is recorded for both
                // logged-in and logged-out taps.
                Tracker.sendEvent(clickedView, TrackerEvent(jsonObject, "*live11_alim", "logData"))
                if (LockScreenManager.instance().isLoggedIn()) {
                    // isAlarm is read from the alarm object on each click instead of being
                    // captured at bind time. The icon, text and background pairs passed below give
                    // the helper both states to switch between.
                    val isAlarm = alarm.optBoolean("isAlarm")
                    val alarmIcon: ImageView = alarmRoot.findViewById(ViewIds.alarmIcon)
                    LiveAlarmHelper.toggleAlarm(context, jsonObject, alarm, isAlarm,
                        AlarmIconData(alarmIcon, DrawableIds.ic_alarm_on, DrawableIds.ic_alarm_off),
                        AlarmTextHolder(titleView, "알림 받는 중", "알림 받기", "#666666", "#FF0038"),
                        AlarmBackgroundData(container, DrawableIds.bg_round_dddddd_ffffff_r16, DrawableIds.bg_stroke_f43142_r16))
                } else {
                    // Logged-out users get a popup instead of a toggle. Its button action opens
                    // the login screen, and the alarm state is not changed.
                    val message = context.getString(StringResources2.need_to_login_text)
                    val buttonText = context.getString(StringResources2.move_to_login_page)
                    LiveAlarmHelper.showDefaultPopup(jsonObject, message, buttonText){
                        LiveAlarmHelper.openLoginActivity()
                    }
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        // endregion ##### STATIC METHODS #####

    }
}
