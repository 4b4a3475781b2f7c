/*
 * Drives the live-broadcast alarm toggle and the popups around it. toggleAlarm picks the on or off
 * URL from o and asks for confirmation only on removal. requestAlarmUpdate sends that URL and
 * passes a non-null body through parseAlarmState into applyAlarmState. applyAlarmState updates the
 * caller's icon, label and background, then picks the follow-up popup from the reported state.
 * Every FullScreenPopupDialog here is built on Intro.instance, so that instance must exist first;
 * the c JSONObject threaded through the popup methods serves only as tracking-log payload, while o
 * carries the URLs and the isAlarm flag.
 */
package com.renvadex.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.renvadex.ColorResources
import com.renvadex.LayoutIds
import com.renvadex.StringResources2
import com.renvadex.StyleResources
import com.renvadex.ViewIds
import com.renvadex.cell.FullScreenPopupDialog
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.DialogChannelSubscribeBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.SchemeManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.view.GlideImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields; the FullScreenPopupDialog popups always attach to Intro.instance rather than to
 * any context argument, while the settings and bottom-sheet methods use the activity or context
 * they are given.
 */
object LiveAlarmHelper {

    /**
     * 함수 파라미터 기본값으로 쓰이는 빈 동작
     */
    private fun noOpAction() {}
    private fun noOpConfirm() {}
    private fun noOpCancel() {}
    private fun noOpDismiss() {}
    private fun noOpPopupAction() {}

    /**
     * 알람 상태 조회 API 응답 파싱
     */
    fun parseAlarmState(responseJson: String): AlarmState2 {
        // Missing keys become empty strings through optString. If the body is not a JSON object,
        // the exception is logged and the AlarmState2 comes back with whatever its constructor
        // set. Example: {"state":"ONAIR"} gives state "ONAIR", notificationState "" and linkUrl
        // "".
        val result = AlarmState2()
        try {
            val jsonObject = JSONObject(responseJson)
            result.state = jsonObject.optString("state")
            result.notificationState = jsonObject.optString("notificationState")
            result.linkUrl = jsonObject.optString("linkUrl")
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
        return result
    }

    /**
     * 로그인 페이지로 이동
     */
    fun openLoginActivity() {
        // The login page URL is DataManager's "login" web URL and reaches AppLoginActivity as the
        // "URL" extra.
        val loginUrl = DataManager.getInstance().getWebUrl("login")
        val intent = Intent(Intro.instance, AppLoginActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an AppLoginActivity already in the task and drops the
        // activities above it, instead of stacking a second login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("URL", loginUrl)
        // Started from Intro.instance, so the result is delivered to that activity's
        // onActivityResult under request code 79.
        Intro.instance.startActivityForResult(intent, 79)
    }

    /**
     * 라이브 알람 설정/해제 토글
     * 팝업 표시 후 서버 요청까지 완료한다.
     */
    fun toggleAlarm(
        context: Context,
        c: JSONObject,
        o: JSONObject,
        isAlarm: Boolean,
        iconData: AlarmIconData,
        textHolder: AlarmTextHolder?,
        bgData: AlarmBackgroundData?
    ) {
        try {
            // An alarm that is currently set uses o's "off" URL and an unset one uses "on". A
            // missing key yields an empty URL, which requestAlarmUpdate ignores.
            val url = if (isAlarm) o.optString("off") else o.optString("on")
            if (isAlarm) {
                // 알람 해제 확인 팝업
                val title = context.getString(StringResources2.unregister_live_alarm)
                val subText = context.getString(StringResources2.unregister_live_alarm_detail)
                // The trailing lambda binds to showCustomPopup's last parameter, onCancelAction,
                // which that popup's positive button runs, so the removal request goes out only
                // when the user taps that button.
                showCustomPopup(c, title, subText) {
                    requestAlarmUpdate(context, c, o, isAlarm, url, iconData, textHolder, bgData)
                }
            } else {
                // Setting an alarm sends the request immediately, with no confirmation step.
                requestAlarmUpdate(context, c, o, isAlarm, url, iconData, textHolder, bgData)
            }
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * 알람 설정/해제 서버 요청
     */
    fun requestAlarmUpdate(
        context: Context,
        c: JSONObject,
        o: JSONObject,
        isAlarm: Boolean,
        url: String,
        iconData: AlarmIconData,
        textHolder: AlarmTextHolder?,
        bgData: AlarmBackgroundData?,
    ) {
        // An empty URL sends nothing and shows nothing, so the caller's UI stays as it was.
        if (StringUtil.isNotEmpty(url)) {
            // A network failure, a null body and an exception while handling the body all end in
            // the same delay alert on Intro.instance; only a non-null body reaches
            // applyAlarmState.
            val callback = object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    AppLog.logExceptionQuietly(t)
                    AlertHelper(Intro.instance, "일시적으로 접속이 지연되고 있습니다.\n잠시 후 다시 접속하여 주시기 바랍니다.").show(Intro.instance)
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        val resp = response.body()
                        if (resp != null) {
                            applyAlarmState(context, c, o, isAlarm, parseAlarmState(resp), iconData, textHolder, bgData)
                        } else {
                            AlertHelper(Intro.instance, "일시적으로 접속이 지연되고 있습니다.\n잠시 후 다시 접속하여 주시기 바랍니다.").show(Intro.instance)
                        }
                    } catch (e: Exception) {
                        AppLog.logExceptionQuietly(e)
                        AlertHelper(Intro.instance, "일시적으로 접속이 지연되고 있습니다.\n잠시 후 다시 접속하여 주시기 바랍니다.").show(Intro.instance)
                    }
                }
            }
            // applyAlarmState changes views from this callback, so it relies on ApiCalls
            // delivering responses on the main thread.
            ApiCalls.requestJson(url, -1, true, null, callback)
        }
    }

    /**
     * 알람 설정/해제 응답 처리
     */
    fun applyAlarmState(
        context: Context,
        c: JSONObject,
        o: JSONObject,
        isAlarm: Boolean,
        state: AlarmState2,
        iconData: AlarmIconData,
        textHolder: AlarmTextHolder?,
        bgData: AlarmBackgroundData?,
    ) {
        try {
            // isAlarm is the state before the request. For removal the parsed state is not
            // consulted: any non-null response counts as success and the UI flips to the unset
            // look.
            if (isAlarm) {
                // 해제 완료
                o.put("isAlarm", false)
                iconData.icon.setImageResource(iconData.offRes)
                // After removal the label shows onText, the text for turning the alarm back on. A
                // blank colour leaves the current text colour; an unparsable hex makes
                // Color.parseColor throw, which the outer catch logs, skipping the background
                // change and the completion popup.
                textHolder?.let { holder ->
                    holder.view?.let { tv ->
                        tv.text = holder.onText
                        tv.contentDescription = "${holder.onText}, 버튼"
                        holder.onColor.let { hex ->
                            if (hex.isNotBlank()) tv.setTextColor(Color.parseColor(hex))
                        }
                    }
                }
                bgData?.let { bg -> bg.view?.setBackgroundResource(bg.offRes) }
                val complete = context.getString(StringResources2.unregister_live_alarm_complete)
                // No title and no cancel button, and onCancelAction keeps its no-op default, so
                // both the positive button and a root tap only dismiss, the root tap also logging
                // the cancel click.
                showCustomPopup(c, "", complete, false, false)
                // Returning here keeps the registration branches below from running for a removal.
                return
            }
            // 설정 요청 결과 상태별 처리
            when (state.state) {
                "ONAIR" -> showOnAirPopup(c) { handleLinkUrl(state) }
                "ENDED" -> {
                    val title = context.getString(StringResources2.live_end)
                    val subText = context.getString(StringResources2.live_end_detail)
                    // With showCancel false, the reload runs from the positive button and also
                    // from a root tap, because the default confirm action calls onCancelAction
                    // when cancel is hidden. The icon and o stay unchanged.
                    showCustomPopup(c, title, subText, true, false, true) {
                        openLiveReloadPage()
                    }
                }
                "SCHEDULED" -> {
                    // A scheduled broadcast counts as registered only when notificationState is
                    // exactly "ON"; any other value leaves the UI unset and shows no popup.
                    if ("ON" == state.notificationState) {
                        o.put("isAlarm", true)
                        iconData.icon.setImageResource(iconData.onRes)
                        // Mirror of the removal branch: the label switches to offText and
                        // offColor, the text for turning the alarm off.
                        textHolder?.let { holder ->
                            holder.view?.let { tv ->
                                tv.text = holder.offText
                                tv.contentDescription = "${holder.offText}, 버튼"
                                holder.offColor.let { hex ->
                                    if (hex.isNotBlank()) tv.setTextColor(Color.parseColor(hex))
                                }
                            }
                        }
                        bgData?.let { bg -> bg.view?.setBackgroundResource(bg.onRes) }
                        // The completion popup's confirm action then opens the push permission
                        // scheme.
                        showAlarmSetComplete(c)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * 알림 설정 화면으로 이동
     */
    fun openNotificationSettings(activity: Activity) {
        try {
            // From API 26 the app's own notification settings page opens with the package name as
            // EXTRA_APP_PACKAGE; older versions fall back to the app details screen addressed by a
            // package: URI.
            @Suppress("DEPRECATION")
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                }
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}"))
            }
            // If no activity resolves the intent, startActivity throws ActivityNotFoundException,
            // which the catch logs.
            activity.startActivity(intent)
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * 알림 권한 체크 및 안내 팝업 표시
     */
    fun promptNotificationSettings(activity: Activity?) {
        try {
            // A null activity, or an app whose notifications are already enabled, shows nothing.
            if (activity != null && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                // An empty JSONObject is enough because trackClicks is false, so c never reaches a
                // tracking log.
                val c = JSONObject()
                val title = activity.getString(StringResources2.notification_setting_popup_title)
                val subText = activity.getString(StringResources2.notification_setting_popup_subtitle)
                // The trailing lambda becomes onCancelAction, which the positive button runs, so
                // that button opens the settings screen. Cancel and a root tap only dismiss, since
                // cancel is shown and the default confirm action then skips onCancelAction.
                showCustomPopup(c, title, subText, trackClicks = false, positiveText = "변경하러 가기") { openNotificationSettingsAction(activity) }
            }
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * 커스텀 팝업 표시
     */
    fun showCustomPopup(
        c: JSONObject,
        title: String = "",
        subText: String,
        showTitle: Boolean = true,
        showCancel: Boolean = true,
        trackClicks: Boolean = true,
        positiveText: String = "확인",
        negativeText: String = "취소",
        onConfirm: ((FullScreenPopupDialog) -> Unit)? = null,
        layoutRes: Int = LayoutIds.layout_default_popup,
        onCancelAction: () -> Unit = { noOpAction() }
    ) {
        try {
            // layoutRes must contain the titleText, subText, ok, cancel and
            // root_live_alarm_notification_layout views; a missing one throws, the catch logs it,
            // and the popup is never shown.
            val popup = FullScreenPopupDialog(Intro.instance, layoutRes)
            // The ok button runs onCancelAction and dismisses, while the cancel button and the
            // root layout run confirmAction. When onConfirm is null, confirmAction logs the cancel
            // click and dismisses, and first runs onCancelAction if cancel is hidden, so a root
            // tap on a one-button popup acts like the positive button.
            val confirmAction = onConfirm ?: { _: FullScreenPopupDialog ->
                if (!showCancel) onCancelAction()
                if (trackClicks) Log20Tracker.trackCellSimple(TrackingLog("click.live11_alim.alim_cancel", c))
                popup.dismiss()
            }
            popup.findViewById<TextView>(ViewIds.titleText).let {
                it.text = title
                it.visibility = if (showTitle) View.VISIBLE else View.GONE
            }
            popup.findViewById<TextView>(ViewIds.subText).text = subText
            popup.findViewById<Button>(ViewIds.ok).apply {
                text = positiveText
                // The positive label is red when two buttons show and g02 when it stands alone.
                setTextColor(ContextCompat.getColor(context, if (showCancel) ColorResources.renvadex_red else ColorResources.g02))
                setOnClickListener {
                    try {
                        // The cancel-click event is logged from this button only in the two-button
                        // layout.
                        if (trackClicks && showCancel) Log20Tracker.trackCellSimple(TrackingLog("click.live11_alim.alim_cancel", c))
                        onCancelAction()
                        popup.dismiss()
                    } catch (e: Exception) {
                        AppLog.logExceptionQuietly(e)
                    }
                }
            }
            popup.findViewById<View>(ViewIds.cancel).visibility = if (showCancel) View.VISIBLE else View.GONE
            popup.findViewById<Button>(ViewIds.cancel).text = negativeText
            popup.findViewById<View>(ViewIds.cancel).setOnClickListener { confirmAction(popup) }
            popup.findViewById<View>(ViewIds.root_live_alarm_notification_layout).setOnClickListener { confirmAction(popup) }
            popup.setCanceledOnTouchOutside(true)
            popup.show()
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * 간단한 팝업 표시
     */
    fun showDefaultPopup(
        c: JSONObject,
        title: String = "",
        subText: String,
        showTitle: Boolean = true,
        showCancel: Boolean = true,
        trackClicks: Boolean = true,
        positiveColor: Int = ColorResources.renvadex_red,
        positiveText: String = "확인",
        onConfirm: ((FullScreenPopupDialog) -> Unit)? = null,
        onCancelAction: () -> Unit = { noOpDismiss() }
    ) {
        try {
            // c is never used here. Tracking instead attaches fixed timedeal_popup logs, with
            // SEND_IMPRESSION set to Y, to the button views through ClickTracker.
            val popup = FullScreenPopupDialog(Intro.instance, LayoutIds.layout_default_popup)
            // Same wiring as showCustomPopup: ok runs onCancelAction, while cancel and a root tap
            // run confirmAction, which by default dismisses and calls onCancelAction only when
            // cancel is hidden.
            val confirmAction = onConfirm ?: { _: FullScreenPopupDialog ->
                if (!showCancel) onCancelAction()
                popup.dismiss()
            }
            popup.findViewById<TextView>(ViewIds.titleText).let {
                it.text = title
                it.visibility = if (showTitle) View.VISIBLE else View.GONE
            }
            popup.findViewById<TextView>(ViewIds.subText).text = subText
            popup.findViewById<Button>(ViewIds.ok).apply {
                text = positiveText
                if (trackClicks) {
                    val log = TrackingLog("impression.timedeal_popup.popup_btn")
                    log.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    ClickTracker.attachLog(this, log)
                }
                // positiveColor is a colour resource id resolved through ContextCompat, not an
                // ARGB value.
                setTextColor(ContextCompat.getColor(context, positiveColor))
                setOnClickListener {
                    try {
                        if (trackClicks) {
                            val log = TrackingLog("click.timedeal_popup.popup_btn")
                            log.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                            // Each click attaches a new click log to the view before the action
                            // runs.
                            ClickTracker.attachLog(this, log)
                        }
                        onCancelAction()
                        popup.dismiss()
                    } catch (e: Exception) {
                        AppLog.logExceptionQuietly(e)
                    }
                }
            }
            popup.findViewById<View>(ViewIds.cancel).visibility = if (showCancel) View.VISIBLE else View.GONE
            popup.findViewById<View>(ViewIds.cancel).setOnClickListener {
                if (trackClicks) {
                    val log = TrackingLog("click.timedeal_popup.popup_btn")
                    log.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    ClickTracker.attachLog(popup.findViewById(ViewIds.cancel), log)
                }
                confirmAction(popup)
            }
            // The cancel impression log is attached only when the cancel button is visible.
            if (showCancel && trackClicks) {
                val log = TrackingLog("impression.timedeal_popup.popup_btn")
                log.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                ClickTracker.attachLog(popup.findViewById(ViewIds.cancel), log)
            }
            popup.findViewById<View>(ViewIds.root_live_alarm_notification_layout).setOnClickListener { confirmAction(popup) }
            popup.setCanceledOnTouchOutside(true)
            popup.show()
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * 알람 설정 완료 팝업 표시
     */
    fun showAlarmSetComplete(c: JSONObject) {
        // Shown after a scheduled broadcast is registered; confirming opens the push permission
        // scheme.
        val title = Intro.instance.getString(StringResources2.live_alarm_setting_complete)
        val subText = Intro.instance.getString(StringResources2.send_push_notification_when_live_video_starts)
        showLiveAlarmPopup(title, subText, c) { requestPushPermission() }
    }

    /**
     * 라이브 알림 팝업 표시
     */
    fun showLiveAlarmPopup(
        title: String,
        subText: String,
        c: JSONObject,
        showTracking: Boolean = true,
        onConfirm: () -> Unit = { noOpPopupAction() }
    ) {
        try {
            val popup = FullScreenPopupDialog(Intro.instance, LayoutIds.layout_live_alarm_notification_popup)
            // The ok button and the root layout share one listener, so a tap anywhere in the popup
            // logs the click, runs onConfirm and dismisses. If onConfirm throws, the exception is
            // logged and the popup stays open.
            val confirmAction = View.OnClickListener {
                try {
                    if (showTracking) Log20Tracker.trackCellSimple(TrackingLog("click.live11_alim.alim", c))
                    onConfirm()
                    popup.dismiss()
                } catch (e: Exception) {
                    AppLog.logExceptionQuietly(e)
                }
            }
            popup.findViewById<TextView>(ViewIds.titleText).text = title
            popup.findViewById<TextView>(ViewIds.subText).text = subText
            popup.findViewById<View>(ViewIds.ok).setOnClickListener(confirmAction)
            popup.findViewById<View>(ViewIds.root_live_alarm_notification_layout).setOnClickListener(confirmAction)
            // The shared layout includes a channel image used by showNotificationPopup; this popup
            // hides it.
            popup.findViewById<ImageView>(ViewIds.channelImageView).visibility = View.GONE
            popup.setCanceledOnTouchOutside(true)
            popup.show()
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * 라이브 방송 중 안내 팝업
     */
    fun showOnAirPopup(c: JSONObject, onConfirm: () -> Unit) {
        // Confirming runs the caller's action, which applyAlarmState uses to open the live link.
        val title = Intro.instance.getString(StringResources2.on_air)
        val subText = Intro.instance.getString(StringResources2.go_to_watch_live_video)
        showLiveAlarmPopup(title, subText, c, true, onConfirm)
    }

    /**
     * 라이브 알림 설정 팝업 (이미지 포함 버전)
     */
    fun showNotificationPopup(
        title: SpannableString,
        subText: String,
        imageUrl: String,
        c: JSONObject,
        showTracking: Boolean = true,
        onConfirm: () -> Unit = { noOpConfirm() },
        confirmText: String = "확인",
        onCancel: () -> Unit = { noOpCancel() },
        showCancel: Boolean = true
    ) {
        try {
            // Same layout as showLiveAlarmPopup, but here the root layout cancels instead of
            // confirming.
            val popup = FullScreenPopupDialog(Intro.instance, LayoutIds.layout_live_alarm_notification_popup)
            val confirmAction = View.OnClickListener {
                try {
                    if (showTracking) Log20Tracker.trackCellSimple(TrackingLog("click.live11_alim.alim", c))
                    onConfirm()
                    popup.dismiss()
                } catch (e: Exception) {
                    AppLog.logExceptionQuietly(e)
                }
            }
            // Cancel runs onCancel, then dismisses, and logs no tracking event.
            val cancelAction = View.OnClickListener {
                onCancel()
                popup.dismiss()
            }
            popup.findViewById<TextView>(ViewIds.titleText).apply {
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                text = title
                setTypeface(null, Typeface.BOLD)
            }
            popup.findViewById<TextView>(ViewIds.subText).apply {
                text = subText
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // setLineHeight(int) exists only from API 28, so older versions keep the
                    // layout's line height; the 19dp value is converted to pixels first.
                    setLineHeight(PuiUtil.dpToPx(19))
                }
            }
            popup.findViewById<View>(ViewIds.ok).setOnClickListener(confirmAction)
            val okTv = popup.findViewById<TextView>(ViewIds.ok_text)
            okTv.text = confirmText

            // A background tap runs onCancel even when showCancel hides the later button and its
            // label.
            popup.findViewById<View>(ViewIds.root_live_alarm_notification_layout).setOnClickListener(cancelAction)
            popup.findViewById<ImageView>(ViewIds.later_btn_icon).apply {
                visibility = if (showCancel) View.VISIBLE else View.GONE
                if (showCancel) setOnClickListener(cancelAction)
            }
            popup.findViewById<TextView>(ViewIds.later_btn_text).apply {
                visibility = if (showCancel) View.VISIBLE else View.GONE
                if (showCancel) setOnClickListener(cancelAction)
            }
            // With an empty URL, the border, image and background views keep the visibility set in
            // the layout.
            if (imageUrl.isNotEmpty()) {
                popup.findViewById<View>(ViewIds.channelImageBorderView).visibility = View.VISIBLE
                popup.findViewById<GlideImageView>(ViewIds.channelImageView).visibility = View.VISIBLE
                popup.findViewById<View>(ViewIds.channelImageBackground).visibility = View.VISIBLE
                popup.findViewById<GlideImageView>(ViewIds.channelImageView).setImageUrl(imageUrl)
            }
            popup.setCanceledOnTouchOutside(true)
            popup.show()
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * 푸시 권한 요청 딥링크
     */
    private fun requestPushPermission() {
        // The push permission request goes through an app scheme URL that SchemeManager opens with
        // Intro.instance as its context.
        SchemeManager.getInstance().open(null, "app://requestPushPermission/show", Intro.instance)
    }

    /**
     * 라이브 페이지 새로고침
     */
    private fun openLiveReloadPage() {
        // Reloads the live page through the app scheme after the user acknowledges that the
        // broadcast has ended.
        SchemeManager.getInstance().open(null, "app://gopage/LIVE11/reload", Intro.instance)
    }

    /**
     * 채널 구독 안내 다이얼로그
     */
    fun showChannelSubscribeDialog(
        context: Context?,
        title: SpannableString,
        firstLine: String,
        secondLine: String,
        thirdLine: String,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        // A null context returns before anything is built, so neither onConfirm nor onCancel runs.
        context ?: return
        val dialog = BottomSheetDialog(context, StyleResources.NoFloatingLowDimBottomSheetDialogTheme)
        val binding = DataBindingUtil.inflate<DialogChannelSubscribeBinding>(
            LayoutInflater.from(context), LayoutIds.dialog_channel_subscribe, null, false
        )
        // The subscribe button sets this before dismissing, so the dismiss listener sees true only
        // on that path.
        var isConfirmed = false
        binding.run {
            titleText.text = title
            firstLine.runIfNotEmpty { subTitle1Text.text = firstLine }
            secondLine.runIfNotEmpty { subTitle2Text.text = secondLine }
            thirdLine.runIfNotEmpty { subscribeButton.text = thirdLine }
            // Exactly one callback runs per dismissal. Only a tap on subscribeButton confirms; closing via
            // cancelButton, back or a swipe runs onCancel.
            dialog.setOnDismissListener { if (isConfirmed) onConfirm() else onCancel() }
            cancelButton.setOnClickListener { dialog.dismissDialogIfShowing() }
            subscribeButton.setOnClickListener { isConfirmed = true; dialog.dismissDialogIfShowing() }
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /** 알림 권한 설정 Activity 열기 */
    private fun openNotificationSettingsAction(activity: Activity) {
        // Serves as the positive-button action of promptNotificationSettings.
        openNotificationSettings(activity)
    }

    /** BottomSheetDialog dismiss 안전 처리 */
    private fun BottomSheetDialog.dismissDialogIfShowing() {
        try {
            // Checking isShowing makes a second tap after the sheet has closed do nothing; any
            // exception from dismiss is logged under the "Extensions" tag.
            if (isShowing) dismiss()
        } catch (e: Exception) {
            AppLog.logException("Extensions", e)
        }
    }

    /** linkUrl이 있으면 링크 열기 */
    private fun handleLinkUrl(c: AlarmState2) {
        // isNotBlank skips empty and whitespace-only links, so an on-air popup without a link just
        // closes.
        if (c.linkUrl.isNotBlank()) {
            HbComponentManager.getInstance().openAppLink(c.linkUrl)
        }
    }
}
