/*
 * Shows the live-broadcast alarm popups and runs the round trip that turns an alarm on or off.
 * toggleLiveAlarm reads the on or off link from the alarm JSON and may ask for confirmation
 * through showDefaultPopup. requestAlarmApi then calls that link through ApiClient,
 * parseAlarmResponse reads the reply, and setAlarmResult applies it. setAlarmResult updates the
 * shared alarm JSON's isAlarm flag, the icon, the optional text and background holders, and opens
 * a follow-up popup. The CellDialog popups use Intro.instance and log their exceptions instead of
 * rethrowing, while showChannelSubscribeDialog uses a bottom sheet whose dismissal decides which
 * callback runs.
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

import com.renvadex.ColorRes
import com.renvadex.IdRes
import com.renvadex.LayoutResources
import com.renvadex.StringRes
import com.renvadex.StyleIds
import com.renvadex.cell.CellDialog
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.DialogChannelSubscribeBinding
import com.renvadex.intro.Intro
import com.renvadex.retrofit.ApiClient
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.Tracker2
import com.renvadex.tracker.TrackerEvent
import com.renvadex.view.GlideImageView
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import skt.tmall.mobile.manager.AppManager
import skt.tmall.mobile.manager.SchemeHandler
import skt.tmall.mobile.util.AlertPopup
import com.renvadex.util.Logger
import skt.tmall.mobile.util.StringUtil2

// region LiveAlarm - Entry Points

fun showLiveAlarmSettingCompletePopup(opt: JSONObject) {
    // The confirm action hands an in-app scheme to SchemeHandler with Intro.instance as context,
    // and isSendTracker keeps its default of true.
    showLiveStatusNotificationPopup(
        Intro.instance.getString(StringRes.live_alarm_setting_complete),
        Intro.instance.getString(StringRes.send_push_notification_when_live_video_starts),
        opt,
        settingOk = {
            SchemeHandler.instance.open(
                null,
                "app://requestPushPermission/show",
                Intro.instance
            )
        }
    )
}

fun showLiveStatusNotificationPopup(
    title: String,
    subTitle: String,
    opt: JSONObject,
    isSendTracker: Boolean = true,
    settingOk: () -> Unit = {}
) {
    try {
        val dialog = CellDialog(Intro.instance, LayoutResources.layout_live_alarm_notification_popup)
        // The ok view and the root layout share this listener, so tapping anywhere on the popup
        // body counts as confirming. It sends the tracker event when isSendTracker is true, runs
        // settingOk, then dismisses.
        val clickListener = View.OnClickListener {
            try {
                if (isSendTracker) {
                    Tracker2.send(TrackerEvent("click.live11_alim.alim", opt))
                }
                settingOk()
                // settingOk runs before dismiss, so if it throws, the catch logs the exception and
                // the dialog stays open.
                dialog.dismiss()
            } catch (e: Exception) {
                Logger.instance.error(e)
            }
        }
        dialog.findViewById<TextView>(IdRes.titleText).text = title
        dialog.findViewById<TextView>(IdRes.subText).text = subTitle
        dialog.findViewById<View>(IdRes.ok).setOnClickListener(clickListener)
        dialog.findViewById<View>(IdRes.root_live_alarm_notification_layout).setOnClickListener(clickListener)
        // The channel image is always hidden here, unlike in showAlarmConfirmNotificationPopup,
        // which shows it when a URL is given.
        dialog.findViewById<ImageView>(IdRes.channelImageView).visibility = View.GONE
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    } catch (e: Exception) {
        Logger.instance.error(e)
    }
}

/**
 * Does nothing for a null activity or when notifications are already enabled for the app.
 * Otherwise it offers a popup whose confirm button opens the system notification settings.
 */
fun showNotificationSettingPopup(activity: Activity?) {
    try {
        if (activity != null) {
            val isNotificationOn = NotificationManagerCompat.from(activity).areNotificationsEnabled()
            if (!isNotificationOn) {
                val opt = JSONObject()
                val title = activity.getString(StringRes.notification_setting_popup_title)
                val subtitle = activity.getString(StringRes.notification_setting_popup_subtitle)
                // The positional flags are enableTitle = true, isDisplayCancelBtn = true and
                // isSendTracker = false. The trailing lambda binds to settingOk, so
                // cancelClickListener stays null and the default cancel handling applies.
                showDefaultPopup(
                    opt,
                    title,
                    subtitle,
                    true,
                    true,
                    false,
                    "\ubcc0\uacbd\ud558\ub7ec \uac00\uae30"
                ) {
                    // The per-app notification settings screen and EXTRA_APP_PACKAGE exist from
                    // API 26 (O). Older versions fall back to the app details screen, addressed by
                    // a package: Uri.
                    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        }
                    } else {
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.packageName)
                        )
                    }
                    activity.startActivity(intent)
                }
            }
        }
    } catch (e: Exception) {
        Logger.instance.error(e)
    }
}

/**
 * The positional true is isSendTracker, so the on-air popup always sends the click tracker event
 * before running settingOk.
 */
fun showOnAirPopup(opt:JSONObject, settingOk:()->Unit) {
    showLiveStatusNotificationPopup(
        Intro.instance.getString(StringRes.on_air),
        Intro.instance.getString(StringRes.go_to_watch_live_video),
        opt,
        true,
        settingOk
    )
}

/**
 * optString yields an empty string for a missing key, so a reply without linkUrl gives an empty
 * linkUrl, which setAlarmResult's isNotBlank check skips. For text that is not valid JSON the
 * constructor throws before any field is set, so the result keeps AlarmResponseData's initial
 * values and the caller sees no exception.
 */
fun parseAlarmResponse(response: String): AlarmResponseData {
    val result = AlarmResponseData()
    try {
        val resultJson = JSONObject(response)
        result.state = resultJson.optString("state")
        result.notificationState = resultJson.optString("notificationState")
        result.linkUrl = resultJson.optString("linkUrl")
    } catch (e: Exception) {
        Logger.instance.error(e)
    }
    return result
}

/**
 * CLEAR_TOP with SINGLE_TOP reuses an AppLoginActivity already in the task and drops the
 * activities above it, instead of stacking a new one. The URL extra comes from DataManager's login
 * entry, and the result returns to Intro.instance under request code 79.
 */
fun launchLoginActivity() {
    val url = DataManager.instance.getUrl("login")
    val intent = Intent(Intro.instance, AppLoginActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    intent.putExtra("URL", url)
    Intro.instance.startActivityForResult(intent, 79)
}

fun toggleLiveAlarm(
    context: Context,
    opt: JSONObject,
    alarm: JSONObject,
    isAlarm: Boolean,
    alarmIconData: DrawableSwitcher,
    textState: TextStateHolder?,
    backgroundState: BackgroundSwitcher?
) {
    // isAlarm is the current state, so the link for the opposite action is read. An active alarm
    // (true) uses the off key and an inactive one uses the on key. A missing key gives an empty
    // string, which the URL check in requestAlarmApi then rejects.
    val postfix = if (isAlarm) "off" else "on"
    try {
        val linkUrl = alarm.optString(postfix)
        // Turning an alarm off is confirmed first through a popup that sends a tracker event, and
        // only its confirm runs the request. Turning an alarm on calls the API straight away.
        if (isAlarm) {
            val title = context.getString(StringRes.unregister_live_alarm)
            val subTitle = context.getString(StringRes.unregister_live_alarm_detail)
            showDefaultPopup(opt, title, subTitle, true, true, true, "\ud655\uc778") {
                requestAlarmApi(context, opt, alarm, isAlarm, linkUrl, alarmIconData, textState, backgroundState)
            }
        } else {
            requestAlarmApi(context, opt, alarm, isAlarm, linkUrl, alarmIconData, textState, backgroundState)
        }
    } catch (e: Exception) {
        Logger.instance.error(e)
    }
}

/**
 * Sends nothing when linkUrl fails StringUtil2.isValidUrl, which leaves the UI unchanged.
 * Otherwise a transport failure, a null body, or any exception while casting or applying the reply
 * each shows the same AlertPopup on Intro.instance.
 */
fun requestAlarmApi(
    context: Context,
    opt: JSONObject,
    alarm: JSONObject,
    isAlarm: Boolean,
    linkUrl: String,
    alarmIconData: DrawableSwitcher,
    textState: TextStateHolder?,
    backgroundState: BackgroundSwitcher?
) {
    if (StringUtil2.isValidUrl(linkUrl)) {
        ApiClient.request(linkUrl, -1, true, null, object : Callback<Any> {
            override fun onFailure(call: Call<Any>, e: Throwable) {
                Logger.instance.error(e)
                val popup = AlertPopup(Intro.instance, "\uc77c\uc2dc\uc801\uc73c\ub85c \uc811\uc18d\uc774 \uc9c0\uc5f0\ub418\uace0 \uc788\uc2b5\ub2c8\ub2e4.\n\uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc811\uc18d\ud558\uc5ec \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.")
                popup.show(Intro.instance)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                try {
                    // The body is cast to String?, so a body of another type throws
                    // ClassCastException here, and the catch below turns it into the alert popup.
                    val result = response.body() as String?
                    if (result != null) {
                        val alarmResponse = parseAlarmResponse(result)
                        setAlarmResult(
                            context,
                            opt,
                            alarm,
                            isAlarm,
                            alarmResponse,
                            alarmIconData,
                            textState,
                            backgroundState
                        )
                    } else {
                        val popup = AlertPopup(Intro.instance, "\uc77c\uc2dc\uc801\uc73c\ub85c \uc811\uc18d\uc774 \uc9c0\uc5f0\ub418\uace0 \uc788\uc2b5\ub2c8\ub2e4.\n\uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc811\uc18d\ud558\uc5ec \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.")
                        popup.show(Intro.instance)
                    }
                } catch (e: Exception) {
                    Logger.instance.error(e)
                    val popup = AlertPopup(Intro.instance, "\uc77c\uc2dc\uc801\uc73c\ub85c \uc811\uc18d\uc774 \uc9c0\uc5f0\ub418\uace0 \uc788\uc2b5\ub2c8\ub2e4.\n\uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc811\uc18d\ud558\uc5ec \uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.")
                    popup.show(Intro.instance)
                }
            }
        })
    }
}

/**
 * isAlarm still means the state before the request. Turning off ignores the parsed reply and
 * resets the alarm JSON, icon, text and background to their off values. Turning on changes the UI
 * only for SCHEDULED with notificationState ON. ONAIR and ENDED show popups without touching the
 * flag, while other notification states or unknown states do nothing.
 */
fun setAlarmResult(
    context: Context,
    opt: JSONObject,
    alarm: JSONObject,
    isAlarm: Boolean,
    alarmResponseData: AlarmResponseData,
    alarmIconData: DrawableSwitcher,
    textState: TextStateHolder?,
    backgroundState: BackgroundSwitcher?
) {
    try {
        if (isAlarm) {
            // Alarm removal path
            alarm.put("isAlarm", false)
            alarmIconData.iconView.setImageResource(alarmIconData.offIconRes)
            // Update text state
            textState?.let { ts ->
                ts.textView?.text = ts.normalText
                // The contentDescription adds a fixed suffix to the visible text, for
                // accessibility services.
                ts.textView?.contentDescription = "${ts.normalText}, 버튼"
                if (ts.normalTextColor.isNotBlank()) {
                    // Color.parseColor throws on a malformed string. The outer catch logs it, and
                    // the rest of this branch, meaning the background update and the completion
                    // popup, is skipped.
                    ts.textView?.setTextColor(Color.parseColor(ts.normalTextColor))
                }
            }
            // Update background state
            backgroundState?.let { bs ->
                bs.view?.setBackgroundResource(bs.offBackgroundRes)
            }
            // Show completion popup
            val message = context.getString(StringRes.unregister_live_alarm_complete)
            // The title is hidden, there is no cancel button, and tracking is on. Because
            // cancelClickListener is null, a tap on the popup body runs the empty settingOk and
            // dismisses.
            showDefaultPopup(opt, "", message, false, false, true, "\ud655\uc778", null, {})
        } else {
            // Alarm registration path
            when (alarmResponseData.state) {
                "ONAIR" -> {
                    // Only the watch action opens the reply's linkUrl, and only when that link is
                    // not blank.
                    showOnAirPopup(opt) {
                        if (alarmResponseData.linkUrl.isNotBlank()) {
                            AppManager.instance.openUrl(alarmResponseData.linkUrl)
                        }
                    }
                }
                "ENDED" -> {
                    val title = context.getString(StringRes.live_end)
                    val subTitle = context.getString(StringRes.live_end_detail)
                    // The title is shown, there is no cancel button, and tracking is on.
                    // Confirming hands an in-app reload scheme to SchemeHandler.
                    showDefaultPopup(opt, title, subTitle, true, false, true, "\ud655\uc778") {
                        SchemeHandler.instance.open(
                            null,
                            "app://gopage/LIVE11/reload",
                            Intro.instance
                        )
                    }
                }
                "SCHEDULED" -> {
                    // For example, a reply with state SCHEDULED and notificationState ON sets
                    // isAlarm to true and switches to the on resources. It then shows the
                    // completion popup, whose confirm goes on to the push-permission scheme.
                    if ("ON" == alarmResponseData.notificationState) {
                        alarm.put("isAlarm", true)
                        alarmIconData.iconView.setImageResource(alarmIconData.onIconRes)
                        // Update text state
                        textState?.let { ts ->
                            ts.textView?.text = ts.activeText
                            ts.textView?.contentDescription = "${ts.activeText}, 버튼"
                            if (ts.activeTextColor.isNotBlank()) {
                                ts.textView?.setTextColor(Color.parseColor(ts.activeTextColor))
                            }
                        }
                        // Update background state
                        backgroundState?.let { bs ->
                            bs.view?.setBackgroundResource(bs.onBackgroundRes)
                        }
                        // Show registration confirmation popup
                        showLiveAlarmSettingCompletePopup(opt)
                    }
                }
                else -> {
                    // Do nothing for unknown states
                }
            }
        }
    } catch (e: Exception) {
        Logger.instance.error(e)
    }
}
// endregion

// region Confirmation Popups

fun showAlarmConfirmNotificationPopup(
    title: SpannableString,
    subTitle: String,
    channelImageUrl:String,
    opt: JSONObject,
    isSendTracker: Boolean = true,
    settingOk: () -> Unit = {},
    settingOkText: String = "확인",
    settingCancel: () -> Unit = {},
    isDisplayCancelBtn: Boolean = true
) {
    try {
        val dialog = CellDialog(Intro.instance, LayoutResources.layout_live_alarm_notification_popup)
        // On confirm, the tracker event is sent if enabled, then settingOk runs, then the dialog
        // is dismissed. An exception from settingOk is logged and leaves the dialog open.
        val clickListener = View.OnClickListener {
            try {
                if (isSendTracker) {
                    Tracker2.send(TrackerEvent("click.live11_alim.alim", opt))
                }
                settingOk()
                dialog.dismiss()
            } catch (e: Exception) {
                Logger.instance.error(e)
            }
        }
        // Here the root layout is a close target, unlike in showLiveStatusNotificationPopup.
        // Tapping it, the later icon or the later text runs settingCancel and dismisses, and only
        // the ok view confirms.
        val closeListener = View.OnClickListener {
            settingCancel()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(IdRes.titleText).setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        dialog.findViewById<TextView>(IdRes.titleText).text = title
        dialog.findViewById<TextView>(IdRes.titleText).setTypeface(null, Typeface.BOLD)
        val subText = dialog.findViewById<TextView>(IdRes.subText)
        subText.text = subTitle
        // TextView.setLineHeight was added in API 28 (P), so older devices keep the layout's line
        // height. The 19 dp value is converted to pixels by PuiUtil.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            subText.setLineHeight(PuiUtil.dpToPx(19))
        }
        dialog.findViewById<View>(IdRes.ok).setOnClickListener(clickListener)
        val tvOkBtn = dialog.findViewById<TextView>(IdRes.ok_text)
        tvOkBtn.text = settingOkText
        dialog.findViewById<View>(IdRes.root_live_alarm_notification_layout).setOnClickListener(closeListener)
        // When isDisplayCancelBtn is false, both later views are hidden and get no listener. An
        // outside touch cancels the dialog without calling settingCancel.
        dialog.findViewById<ImageView>(IdRes.later_btn_icon).visibility = if(isDisplayCancelBtn) View.VISIBLE else View.GONE
        if(isDisplayCancelBtn) {
            dialog.findViewById<ImageView>(IdRes.later_btn_icon).setOnClickListener(closeListener)
        }
        dialog.findViewById<View>(IdRes.later_btn_text).visibility = if(isDisplayCancelBtn) View.VISIBLE else View.GONE
        if(isDisplayCancelBtn) {
            dialog.findViewById<View>(IdRes.later_btn_text).setOnClickListener(closeListener)
        }
        // The three channel image views are made visible only when a URL is given. With an empty
        // URL they keep whatever visibility the layout sets.
        if (channelImageUrl.isNotEmpty()) {
            dialog.findViewById<View>(IdRes.channelImageBorderView).visibility = View.VISIBLE
            dialog.findViewById<GlideImageView>(IdRes.channelImageView).visibility =View.VISIBLE
            dialog.findViewById<View>(IdRes.channelImageBackground).visibility =View.VISIBLE
            dialog.findViewById<GlideImageView>(IdRes.channelImageView).setImageUrl(channelImageUrl)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    } catch (e: Exception) {
        Logger.instance.error(e)
    }
}

/**
 * Returns without showing anything when context is null.
 */
fun showChannelSubscribeDialog(
    context: Context?,
    title: SpannableString,
    subTitle1: String,
    subTitle2:String,
        subscribeText: String,
    onSubscribe: () -> Unit,
    onCancel: () -> Unit,
) {
    if (context==null) return
    val bottomSheetDialog =BottomSheetDialog(context, StyleIds.NoFloatingLowDimBottomSheetDialogTheme)
    val binding = DataBindingUtil.inflate<DialogChannelSubscribeBinding>(
        LayoutInflater.from(context),
        LayoutResources.dialog_channel_subscribe,
        null, false
    )

    // The click listeners capture this flag and the dismiss listener reads it. It is the only
    // thing that tells a subscribe dismissal apart from any other.
    var subscribeClick = false
    binding.titleText.text = title
    // Each optional string goes through runIfNotEmpty before it overwrites the bound view's text.
    subTitle1.runIfNotEmpty {
        binding.subTitle1Text.text = subTitle1
    }
    subTitle2.runIfNotEmpty {
        binding.subTitle2Text.text = subTitle2
    }
    subscribeText.runIfNotEmpty {
        binding.subscribeButton.text = subscribeText
    }
    // The callbacks fire from the dismiss listener, not from the buttons, so each dismissal runs
    // exactly one of onSubscribe or onCancel. Back press, swipe-down and the cancel button all
    // lead to onCancel.
    bottomSheetDialog.setOnDismissListener {
        if (subscribeClick) {
            onSubscribe()
        }
        else {
            onCancel()
        }
    }

    binding.cancelButton.setOnClickListener {
        try {
            if (bottomSheetDialog.isShowing) {
                bottomSheetDialog.dismiss()
            }
        } catch (e: Exception) {
            Logger.instance.warning("Extensions", e)
        }
    }
    binding.subscribeButton.setOnClickListener {
        try {
            // The flag is set before dismiss, so the dismiss listener sees it. The isShowing check
            // skips dismissing a sheet that is already closed.
            subscribeClick = true
            if (bottomSheetDialog.isShowing) {
                bottomSheetDialog.dismiss()
            }
        } catch (e: Exception) {
            Logger.instance.warning("Extensions", e)
        }
    }


    bottomSheetDialog.setContentView(binding.root)
    bottomSheetDialog.show()
}

/**
 * The cancel view and the root layout share defaultCancelClickListener. When a cancelClickListener
 * is supplied it replaces that default, receives the dialog, and must dismiss the dialog itself.
 */
fun showDefaultPopup(
    opt:JSONObject,
    title: String = "",
    subTitle: String,
    enableTitle: Boolean = true,
    isDisplayCancelBtn: Boolean = true,
    isSendTracker: Boolean = true,
    settingOkText: String = "확인",
    cancelClickListener: ((CellDialog) -> Unit)? = null,
    settingOk: () -> Unit = {}
) {
    try {
        val dialog = CellDialog(Intro.instance, LayoutResources.layout_default_popup)
        
        // Without a cancel button, a tap on the body also runs settingOk. In every case it sends
        // the cancel tracker event if isSendTracker, then dismisses. For example, with
        // isDisplayCancelBtn false and isSendTracker true, a body tap runs settingOk, sends the
        // event, and closes the popup.
        val defaultCancelClickListener: (CellDialog) -> Unit = cancelClickListener ?: { dialogRef ->
            if (!isDisplayCancelBtn) {
                settingOk()
            }
            if(isSendTracker) {
                Tracker2.send(
                    TrackerEvent("click.live11_alim.alim_cancel", opt)
                )
            }
            dialogRef.dismiss()
        }
        
        dialog.findViewById<TextView>(IdRes.titleText).apply {
            text = title
            visibility = if (enableTitle) View.VISIBLE else View.GONE
        }
        dialog.findViewById<TextView>(IdRes.subText).text = subTitle
        dialog.findViewById<Button>(IdRes.ok).apply {
            text = settingOkText
            // The ok text is renvadex_red when a cancel button is shown and g02 when ok stands
            // alone.
            setTextColor(
                ContextCompat.getColor(
                    context, 
                    if (isDisplayCancelBtn) ColorRes.renvadex_red else ColorRes.g02
                )
            )
            setOnClickListener {
                try {
                    if (isSendTracker && isDisplayCancelBtn) {
                        Tracker2.send(
                            TrackerEvent("click.live11_alim.alim_cancel", opt)
                        )
                    }
                    // settingOk runs before dismiss, so an exception it throws is logged and the
                    // popup stays open.
                    settingOk()
                    dialog.dismiss()
                } catch (e:Exception) {
                    Logger.instance.error(e)
                }
            }
        }
        dialog.findViewById<View>(IdRes.cancel).apply {
            visibility = if (isDisplayCancelBtn) View.VISIBLE else View.GONE
            setOnClickListener { defaultCancelClickListener(dialog) }
        }
        dialog.findViewById<View>(IdRes.root_live_alarm_notification_layout)
            .setOnClickListener { defaultCancelClickListener(dialog) }
        // An outside touch cancels the dialog directly, without running
        // defaultCancelClickListener, settingOk or any tracker event.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    } catch (e:Exception) {
        Logger.instance.error(e)
    }
}

// endregion
