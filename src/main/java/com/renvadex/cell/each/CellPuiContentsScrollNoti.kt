/*
 * Builds and refreshes a scrolling list cell of time-deal items, each of which opens a link once
 * its start time has passed or takes an open alarm before it. createListCell inflates the cell and
 * wires a ContentsAdapter whose three click callbacks route into the companion's handlers.
 * updateListCell later feeds the item objects from the cell JSON into that same adapter. An alarm
 * toggle passes through optional night-time or opt-out popups to setAlarm, whose server call
 * reports back through AlarmResponseCallback to handleAlarmResult. That handler updates the item
 * JSON in place and flips the row's icons only while the row is still bound to that item.
 */
package com.renvadex.cell.each

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiContentsScrollNotiItemBinding
import com.renvadex.databinding.CellPuiContentsScrollNotiBinding
import com.renvadex.databinding.TimedealOptInDialogBinding
import com.renvadex.intro.Intro
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.tracker.track
import com.renvadex.util.AppLog
import com.renvadex.util.CalendarUtils
import com.renvadex.global.util.CookieReader
import com.renvadex.util.DateTimeFormat
import com.renvadex.util.DisplayUtil
import com.renvadex.util.LiveAlarmHelper
import com.renvadex.util.TextStyler
import com.renvadex.view.standard.ProductImageView
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.retrofit.ApiCalls
import com.renvadex.ViewIds
import com.renvadex.StringResources2
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Key of the JSON array in the cell data that holds one object per list row.
 */
private const val LISTS = "list"

/**
 * Declares no instance members; the behavior lives in its companion functions and the nested
 * ContentsAdapter.
 */
abstract class CellPuiContentsScrollNoti {

    companion object {
        /**
         * Inflates the cell without a parent and installs the adapter that updateListCell later
         * casts back, so views passed to updateListCell must come from here. The lambdas capture
         * this call's binding, data and context, so clicks keep passing these values on even after
         * updateListCell binds a newer data object to the view.
         */
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = CellPuiContentsScrollNotiBinding.inflate(LayoutInflater.from(context))
            // Time-deal and reminder clicks carry the row's parsed start date; the opted-in icon's
            // cancel callback carries none because turning the alarm off does not read it.
            val adapter = ContentsAdapter(
                onTimeDealClick = { itemBinding, item, date ->
                    onListItemClick(binding, data, context, itemBinding, item, date)
                },
                onReminderClick = { itemBinding, item, date ->
                    requestAlarmSetting(data, context, itemBinding, item, date)
                },
                onOpenClick = { itemBinding, item ->
                    requestAlarmCancel(data, context, itemBinding, item)
                }
            )

            binding.recyclerView.adapter = adapter

            return binding.root
        }

        /**
         * Reapplies margins from the data and replaces the adapter's list; the cast assumes the
         * RecyclerView received its ContentsAdapter in createListCell.
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            val binding = CellPuiContentsScrollNotiBinding.bind(view)
            PuiUtil.bindLayoutMargins(context, binding.root, data)
            // Copies only entries that are JSON objects; other array entries are skipped, and a
            // missing array submits an empty list, which clears the rows.
            val rawList = arrayListOf<JSONObject>()
            data.optJSONArray(LISTS)?.let { array ->
                for (i in 0 until array.length()) {
                    array.optJSONObject(i)?.let { rawList.add(it) }
                }
            }
            // A fresh list is submitted on every update, so ListAdapter diffs it against the
            // previous one using the callbacks declared on ContentsAdapter.
            val adpater = binding.recyclerView.adapter as ContentsAdapter
            adpater.submitList(rawList)
        }

        /**
         * Handles a tap on a row body. Past the start date it opens the item's linkUrl. Before it,
         * an item already opted in gets a reminder of the open time, a night-time start asks first
         * through showNightAlarmDialog, and any other case shows the opt-in dialog whose button
         * leads to onAlarmButtonClick.
         */
        fun onListItemClick(
            binding: CellPuiContentsScrollNotiBinding,
            data: JSONObject,
            context: Context,
            itemBinding: PuiContentsScrollNotiItemBinding,
            item: JSONObject,
            date: Date
        ) {
            itemBinding.root.track(TrackingLog(item))

            // Example: a start date one minute ago makes Date().after(date) true, so the link
            // opens and no alarm UI appears; a start date that failed to parse was replaced by the
            // bind-time clock and so also takes this branch.
            if (Date().after(date)) {
                HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
            } else {
                // The opted-in icon's visibility stands in for the alarm state here, since bind
                // and handleAlarmResult keep it equal to alarm.isAlarm.
                if (itemBinding.iconAlarmOptedIn.isVisible) {
                    showAlarmConfirmDialog(binding, date)
                } else if (!showNightAlarmDialog(itemBinding, date) {
                        setAlarm(true, item, itemBinding, date, data, context)
                    }) {
                    itemBinding.root.track(TrackingLog("impression.11day_timedeal.alim_btn")
                        .apply { putStringField(Log20BodyField.SEND_IMPRESSION, "Y") })
                    showAlarmDialog(date) {
                        onAlarmButtonClick(
                            data, itemBinding,
                            context,
                            item, date
                        )
                    }
                }
            }
        }

        /**
         * Runs from the opt-in dialog's button: logs the click, then asks setAlarm to turn the
         * alarm on, passing the list item as setAlarm's data and the cell JSON as its item.
         */
        fun onAlarmButtonClick(
            data: JSONObject,
            binding: PuiContentsScrollNotiItemBinding,
            context: Context,
            item: JSONObject,
            date: Date
        ) {
            binding.root.track(TrackingLog("click.11day_timedeal.alim_btn")
                .apply { putStringField(Log20BodyField.SEND_IMPRESSION, "Y") })
            setAlarm(true, item, binding, date, data, context)
        }

        /**
         * Handles the opted-out icon on a future item. At night the popup's callback goes through
         * onNightAlarmOn, which logs the same on value; during the day the log and the request
         * happen at once, so either way the on value is logged right before setAlarm is called.
         */
        fun requestAlarmSetting(data: JSONObject, context: Context,  itemBinding: PuiContentsScrollNotiItemBinding,item: JSONObject, date: Date) {
            if (!showNightAlarmDialog(itemBinding, date) { onNightAlarmOn(item, itemBinding, date, data, context) }) {
                itemBinding.root.track(TrackingLog(item, "*alim", "logData").apply { putStringField(
                    Log20BodyField.CHECK_VALUE, "on")})
                setAlarm(true, item, itemBinding, date, data, context)
            }
        }

        /**
         * Handles the opted-in icon on a future item; the off value is logged before any popup
         * appears, so it is recorded even when the opt-out popup is then dismissed.
         */
        fun requestAlarmCancel(data: JSONObject, context: Context, itemBinding: PuiContentsScrollNotiItemBinding, item: JSONObject) {
            itemBinding.root.track(TrackingLog(item, "*alim", "logData").apply { putStringField(
                Log20BodyField.CHECK_VALUE, "off")})
            // This callback is run from the popup's onCancelAction in showOptOutDialog.
            showOptOutDialog(itemBinding) {
                onAlarmDisabled(item, itemBinding, data, context)
            }
        }

        /**
         * Callers pass the list item first and the cell JSON third, and this function hands them
         * on in that order, so setAlarm again receives the item as its data.
         */
        fun onAlarmDisabled(
            data: JSONObject,
            binding: PuiContentsScrollNotiItemBinding,
            item: JSONObject,
            context: Context
        ) {
            // The date is read only on the opt-in path of handleAlarmResult, so the current time
            // is passed here.
            setAlarm(false, data, binding, Date(), item, context)
        }


        /**
         * Reminds an opted-in user of the open time. The popup has no cancel button, and its click
         * log is written from onCancelAction.
         */
        fun showAlarmConfirmDialog(binding: CellPuiContentsScrollNotiBinding, date: Date) {
            binding.root.track(TrackingLog("impression.11day_timedeal.ok_btn")
                .apply { putStringField(Log20BodyField.SEND_IMPRESSION, "Y") })

            // The title fills the open_when format with the start date in month, day, hour and
            // minute form.
            LiveAlarmHelper.showCustomPopup(
                c = JSONObject(),
                title = String.format(binding.root.context.getString(StringResources2.open_when), DateTimeFormat("MM월 dd일 HH:mm").format(date)),
                subText = binding.root.context.getString(StringResources2.dont_miss),
                showCancel = false,
                trackClicks = false,
                onCancelAction = {
                    binding.root.track(TrackingLog("click.11day_timedeal.ok_btn")
                        .apply { putStringField(Log20BodyField.SEND_IMPRESSION, "Y") })
                }
            )
        }

        /**
         * Asks whether to turn the alarm off. Of the two popup actions, onConfirm only logs the
         * literal button name 취소 and dismisses, while onCancelAction runs the callback and logs
         * okString, so the opt-out request is tied to onCancelAction.
         */
        fun showOptOutDialog(
            binding: PuiContentsScrollNotiItemBinding,
            callback: () -> Unit
        ) {
            val okString = binding.root.context.getString(StringResources2.opt_out)
            LiveAlarmHelper.showCustomPopup(
                c = JSONObject(),
                title = binding.root.context.getString(StringResources2.will_you_opt_out),
                subText = binding.root.context.getString(StringResources2.you_might_miss_chance),
                trackClicks = false,
                positiveText = okString,
                onConfirm = {
                    binding.root.track(TrackingLog("click.11day_timedeal_popup.popup_btn")
                        .apply {
                            putStringField(
                                Log20BodyField.BTN_NAME,
                                "취소"
                            )
                        })
                    it.dismiss()
                },
                onCancelAction = {
                    callback()
                    binding.root.track(TrackingLog("click.11day_timedeal_popup.popup_btn")
                        .apply {
                            putStringField(
                                Log20BodyField.BTN_NAME,
                                okString
                            )
                        })
                }
            )
        }

        /**
         * Shows the opt-in dialog on Intro.instance rather than on a passed context. Back-press
         * cancel and the close button only dismiss; only the icon grant button runs confirm, and
         * it does so before dismissing.
         */
        fun showAlarmDialog(date: Date, confirm: () -> Unit) {
            val dialog = Dialog(Intro.instance)

            val binding = TimedealOptInDialogBinding.inflate(dialog.layoutInflater)

            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
            // requestFeature has to come before setContentView below, because Android rejects
            // window features requested after content has been added.
            if (dialog.window != null) {
                dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }

            dialog.setContentView(binding.root)
            dialog.setCancelable(true)
            dialog.setOnCancelListener {
                onDialogCancel(dialog, it)
            }

            binding.title.text = String.format(binding.root.resources.getString(StringResources2.open_when), DateTimeFormat("MM월 dd일 HH:mm").format(date))
            binding.detailText.setText(StringResources2.opt_in_and_dont_miss)
            // Of the two grant buttons in the layout, only the icon variant is shown and wired.
            binding.grantButton.visibility = View.GONE
            binding.grantButtonWithIcon.visibility = View.VISIBLE
            binding.grantButtonWithIcon.setOnClickListener {
                onDialogConfirmClick(confirm, dialog, it)
            }
            binding.closeButton.setOnClickListener {
                onDismissClick(dialog, it)
            }
            dialog.show()
        }

        /**
         * These dismiss handlers ignore their view and interface arguments and only close the
         * dialog.
         */
        fun onDialogCancel(dialog: Dialog, it: DialogInterface) {
            dialog.dismiss()
        }

        fun onDismissClick(dialog: Dialog, it: View) {
            dialog.dismiss()
        }

        fun onDialogConfirmClick(confirm: () -> Unit, dialog: Dialog, it: View) {
            confirm()
            dialog.dismiss()
        }

        // Asks before setting a night-time alarm; returns true when the popup was shown
        fun showNightAlarmDialog(itemBinding: PuiContentsScrollNotiItemBinding,
                                 date: Date,
                                 callback: () -> Unit): Boolean {
            // Example: a start at 22:00 or 07:59 counts as night and shows the popup; 08:00 or
            // 20:59 does not, and the caller goes on by itself. The callback runs only from
            // onCancelAction, while onConfirm just closes the popup.
            if (isNightTime(date)) {
                LiveAlarmHelper.showCustomPopup(
                    JSONObject(),
                    String.format(itemBinding.root.resources.getString(StringResources2.open_when), DateTimeFormat("MM월 dd일 HH:mm").format(date)),
                    "야간 시간(21시~8시)에 타임딜 오픈 알림을 보내드려도 될까요?",
                    trackClicks = false,
                    positiveText = "알림받기",
                    onConfirm = { it.dismiss() },
                    onCancelAction = { callback() })
                return true
            }
            return false
        }

        /**
         * Turns an item's alarm on or off through the server, or shows a login popup when
         * LockScreenInstance.ensureLoaded() returns false. Every caller here passes the list item
         * as data and the cell JSON as item, so the request path and the later count and flag
         * updates come from the list item, while item only feeds the login popup.
         */
        fun setAlarm(
            isAlarm: Boolean,
            data: JSONObject,
            binding: PuiContentsScrollNotiItemBinding,
            date: Date,
            item: JSONObject,
            context: Context
        ) {
            if (LockScreenInstance.getInstance().ensureLoaded()) {
                // The item's alarm object holds one request path per direction under its on and
                // off keys; isAlarm picks which one is sent.
                val param = data.optJSONObject("alarm") ?: JSONObject()
                val key = if (isAlarm) "on" else "off"
                requestAlarm(
                    param.optString(key)
                ) { r, d ->
                    onAlarmResponse(data, isAlarm, binding, date, r, d)
                }
            } else {
                val notLoggedInTitleStr = context.getString(StringResources2.need_to_login_text)
                val needLoginStr = context.getString(StringResources2.move_to_login_page)
                // The object passed as c is the cell JSON; onCancelAction opens the login screen.
                LiveAlarmHelper.showCustomPopup(
                    c = item,
                    title = notLoggedInTitleStr,
                    subText = needLoginStr,
                    onCancelAction = {
                        LiveAlarmHelper.openLoginActivity()
                    })
            }
        }

        /**
         * Starts the call with this path and wraps the callback, so the outcome arrives as a
         * success flag plus the response's data object.
         */
        fun requestAlarm(path: String, callback: (Boolean, JSONObject?) -> Unit) {
            ApiCalls.startCall(
                path, -1, true, AlarmResponseCallback(callback)
            )
        }

        /**
         * Drops the response's data object; only the success flag reaches handleAlarmResult.
         */
        fun onAlarmResponse(
            data: JSONObject,
            isAlarm: Boolean,
            binding: PuiContentsScrollNotiItemBinding,
            date: Date,
            result: Boolean,
            resultData: JSONObject?
        ) {
            handleAlarmResult(data, isAlarm, result, binding, date)
        }

        /**
         * Applies a server result to the item JSON and the row. A failed call shows the network
         * alert and changes nothing. On success the item's count moves by one when the row shows a
         * count, the alarm flag is stored, and the icons follow it.
         */
        fun handleAlarmResult(
            data: JSONObject,
            isOn: Boolean,
            result: Boolean,
            itemBnding: PuiContentsScrollNotiItemBinding,
            date: Date
        ) {
            if (!result) {
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                return
            }

            var permission = true
            // Turning on checks notification permission first; when notifications are off the
            // settings screen opens and permission becomes false, which later suppresses the
            // push-agreement dialog but still shows the completion popup.
            if (isOn) {
                if (!NotificationManagerCompat.from(itemBnding.root.context).areNotificationsEnabled()) {
                    LiveAlarmHelper.openNotificationSettings(Intro.instance)
                    permission = false
                }
                // 개수 증가
                if (itemBnding.countPostfix.isVisible) {
                    // countPostfix is visible only when bind found a count and no title2, so items
                    // without a displayed count never get one written.
                    updateCount(data, itemBnding) {  x -> x + 1 }
                }
                showAlarmSetComplete(itemBnding, date, permission)
            } else {
                if (itemBnding.countPostfix.isVisible) {
                    // 개수감소
                    updateCount(data, itemBnding) { x ->  x - 1 }
                }
            }
            // Stored into the item so a later bind or diff sees the new state; an item without an
            // alarm object is left unchanged.
            data.optJSONObject("alarm")?.put("isAlarm", isOn)

            // Responses arrive asynchronously and view holders are recycled, so the icons change
            // only while the row's tag, set in bind, still refers to this item.
            if (data == itemBnding.topTitle.getTag(ViewIds.dataTagId)) {
                itemBnding.iconAlarmOptedOut.isVisible = !isOn
                itemBnding.iconAlarmOptedIn.isVisible = isOn
            }
        }

        /**
         * Shows the completion popup with the open time; currentDate is taken when this popup is
         * built and is the time the push-agreement text later reports.
         */
        fun showAlarmSetComplete(binding: PuiContentsScrollNotiItemBinding,
                                 targetDate: Date,
                                 permission: Boolean) {
            val currentDate = Date()

            val first = binding.root.context.getString(StringResources2.timedeal_alarm_setting_complete_1)
            val target = TextStyler.formatText(binding.root.context.getString(StringResources2.timedeal_alarm_setting_complete_2,
                DateTimeFormat("MM월 dd일 HH:mm").format(targetDate)), "#111111", true, 18)
            // concat keeps the styling of target, and the SpannableString carries the combined
            // styled text into the popup.
            val mainText = SpannableString(TextUtils.concat(first, target))

            LiveAlarmHelper.showNotificationPopup(mainText, binding.root.context.getString(StringResources2.timedeal_alarm_setting_complete_detail), "", JSONObject(), false, {
                onAlarmSetupConfirmed(permission, binding, currentDate, targetDate, binding)
            }, binding.root.context.getString(StringResources2.confirm), showCancel = false)
        }

        /**
         * Logs the confirm button and shows the push-agreement dialog only when notifications were
         * enabled; the night or day wording follows the deal's start time, not the current time.
         */
        fun onAlarmSetupConfirmed(permission: Boolean, binding: PuiContentsScrollNotiItemBinding, currentDate: Date, targetDate: Date, itemBinding: PuiContentsScrollNotiItemBinding) {
            binding.root.track(TrackingLog("click.11day_timedeal_popup.popup_btn").apply {
                putStringField(Log20BodyField.BTN_NAME, itemBinding.root.context.getString(StringResources2.confirm))
            })
            if (permission) {
                showPushAgreeDialog(binding, currentDate, isNightTime(targetDate))
            }
        }

        /**
         * Builds the notice from the agreement text, a space, the popup time to the hour, and a
         * night or day sentence; for example a deal starting at 23:00 gets the night sentence.
         */
        fun showPushAgreeDialog(binding: PuiContentsScrollNotiItemBinding,
                                currentDate: Date,
                                night: Boolean) {
            val desc  = buildString {
                append(binding.root.context.getString(StringResources2.time_deal_push_agree_content))
                append(" ")
                append(DateTimeFormat("yyyy년 MM월 dd일 HH시").format(currentDate))
                when(night) {
                    true -> append(binding.root.context.getString(StringResources2.time_deal_push_agree_content_night))
                    false -> append(binding.root.context.getString(StringResources2.time_deal_push_agree_content_day))
                }
            }

            LiveAlarmHelper.showCustomPopup(JSONObject(), binding.root.context.getString(StringResources2.time_deal_push_agree_title), desc, showCancel = false, trackClicks = false)
        }

        /**
         * Rewrites count in the item JSON and the row text together. Example: count "12" with x +
         * 1 stores 13 and shows "13명 "; a missing or non-numeric count leaves both unchanged. The
         * stored value becomes a number, which optString reads back as "13" on the next update.
         */
        fun updateCount(data: JSONObject, itemBinding: PuiContentsScrollNotiItemBinding, updater: (Int) -> Int) {
            data.optString("count").toIntOrNull()?.let {
                val newCount = updater(it)
                data.put("count", newCount)
                itemBinding.count.text = "${newCount}명 "
            }
        }

        /**
         * The hour is read from the calendar that CalendarUtils' factory creates for this instant,
         * so it follows that calendar's time zone.
         */
        fun isNightTime(date: Date): Boolean {
            val cal = CalendarUtils.factory.createCalendar(date.time)
            val hour = cal[Calendar.HOUR_OF_DAY]
            // Hours 21 through 23 and 0 through 7 are night, matching the 21-to-8 range in the
            // night popup text; 08:00 up to 20:59 is day.
            return hour in 21..23 || hour in 0..7
        }

        /**
         * Reached from the night popup in requestAlarmSetting; data is the list item here, logged
         * with the on value before setAlarm is asked to turn the alarm on.
         */
        fun onNightAlarmOn(
            data: JSONObject,
            binding: PuiContentsScrollNotiItemBinding,
            date: Date,
            item: JSONObject,
            context: Context
        ) {
            binding.root.track(TrackingLog(data, "*alim", "logData").apply {
                putStringField(
                    Log20BodyField.CHECK_VALUE, "on"
                )
            })

            setAlarm(true, data, binding, date, item, context)
        }

        /**
         * Turns a Retrofit string response into the callback's flag and data. Only an HTTP 200
         * body that parses as JSON and whose result is success or already, in any letter case,
         * counts as success; every other outcome, including a network failure, calls the callback
         * with false and null.
         */
        class AlarmResponseCallback(val callback: (Boolean, data: JSONObject?) -> Unit): Callback<String> {
            /**
             * Shared by both failure paths so each reports the same false and null.
             */
            private val fallback = { notifyFailure(callback) }

            override fun onFailure(
                call: Call<String>,
                t: Throwable
            ) {
                AppLog.logger.logError("ContentsScroll_Noti", t.message)
                fallback()
            }

            override fun onResponse(
                call: Call<String>,
                response: Response<String>
            ) {
                // Any other status code, or a null body, yields null here and goes to the
                // fallback.
                val body = response.takeIf { it.code() == 200 }?.body()

                val data = body?.let {
                    kotlin.runCatching {
                        JSONObject(it) }.onFailure { th ->
                        AppLog.logger.logError("ContentsScroll_Noti", th.message)
                    }.getOrNull()
                }?.takeIf {
                    // already also counts as success, so a request repeating the current state
                    // still updates the item and row.
                    it.optString("result").equals("success", true) || it.optString("result").equals("already", true)
                }
                if (data == null) {
                    fallback()
                } else {
                    // The data object may still be null when the response has no data key;
                    // onAlarmResponse does not read it.
                    callback(true, data.optJSONObject("data"))
                }
            }

            companion object {
                fun notifyFailure(callback: (Boolean, JSONObject?) -> Unit) {
                    callback(false, null)
                }
            }
        }
    }

    /**
     * Adapter for the rows; each row binds its item JSON and forwards its three clicks to these
     * callbacks, which createListCell supplies.
     */
    class ContentsAdapter(val onTimeDealClick: (itemBinding: PuiContentsScrollNotiItemBinding, item: JSONObject, date: Date) -> Unit,
                          val onReminderClick: (itemBinding: PuiContentsScrollNotiItemBinding, item: JSONObject, date: Date) -> Unit,
                          val onOpenClick: (itemBinding: PuiContentsScrollNotiItemBinding, item: JSONObject) -> Unit) : ListAdapter<JSONObject, ContentsAdapter.ItemViewHolder>(object : DiffUtil.ItemCallback<JSONObject>() {
        /**
         * Rows are matched by linkUrl, so two items sharing a link are treated as the same row
         * when diffing.
         */
        override fun areItemsTheSame(
            oldItem: JSONObject,
            newItem: JSONObject
        ): Boolean {
            return oldItem.optString("linkUrl") == newItem.optString("linkUrl")
        }

        /**
         * Only the start date, count, alarm flag, alarm on path and image are compared, so changes
         * in other fields such as the titles don't count as a content change.
         */
        override fun areContentsTheSame(
            oldItem: JSONObject,
            newItem: JSONObject
        ): Boolean {
            return oldItem.optString("displayBeginDate") == newItem.optString("displayBeginDate") &&
                    oldItem.optString("count") == newItem.optString("count") &&
                    oldItem.optJSONObject("alarm")?.optBoolean("isAlarm") == newItem.optJSONObject("alarm")?.optBoolean("isAlarm") &&
                    oldItem.optJSONObject("alarm")?.optString("on") == newItem.optJSONObject("alarm")?.optString("on") &&
                    oldItem.optString("imageUrl") == newItem.optString("imageUrl")
        }

    }) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            return ItemViewHolder(PuiContentsScrollNotiItemBinding.inflate(LayoutInflater.from(parent.context)))
        }

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int
        ) {
            bindItem(holder, position)
        }

        // Attaches tracking data built from the item and its logData object, marked as shown,
        // before binding the row.
        fun bindItem(holder: ItemViewHolder, position: Int) {
            val item = getItem(position)
            item?.let {
                TrackingData.getFactory().create(item, item.optJSONObject("logData")).setShown(true).attachTo(holder.itemView)
                holder.bind(item, onTimeDealClick, onReminderClick, onOpenClick)
            }
        }

        // Binds one item to a row and routes its three touch targets by comparing the start date
        // with the time of the click.
        class ItemViewHolder(val binding: PuiContentsScrollNotiItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(data: JSONObject,
                     onTimeDealClick: (PuiContentsScrollNotiItemBinding, JSONObject, Date) -> Unit,
                     onMenuClick: (PuiContentsScrollNotiItemBinding, JSONObject, Date) -> Unit,
                     onOpenClick: (PuiContentsScrollNotiItemBinding, JSONObject) -> Unit
            ) {
                // The tag lets handleAlarmResult check later that the row still shows this item.
                binding.topTitle.setTag(ViewIds.dataTagId, data)
                // Image
                val userAdultCert = data.optBoolean("isRestrictedRated", false)
                // The restriction flag passed to bindProduct is set only when the item is
                // restricted and the TMALL_STATIC cookie for the host is not Y.
                val isTmallStatic = CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC") == "Y"
                binding.image.bindProduct(data.optString("imageUrl"),
                    userAdultCert && !isTmallStatic, false, 0.0, PuiUtil.dpToPx(100),
                    true, false, false, false, false)

                // Parses a 14-digit year-to-second stamp; a parse failure or null result falls
                // back to the bind time, so the row behaves as already open.
                val displayBeginDate = try {
                    DateTimeFormat("yyyyMMddHHmmss").parse(data.optString("displayBeginDate")) ?: Date()
                } catch (e: ParseException) {
                    AppLog.logger.logException(e)
                    Date()
                }

                binding.topTitle.text = data.optString("topTitle")
                binding.topText.text = data.optString("topText")

                // Icons mirror alarm.isAlarm; an item without an alarm object shows neither icon.
                data.optJSONObject("alarm")?.let {
                    val isAlarm = it.optBoolean("isAlarm")
                    binding.iconAlarmOptedOut.isVisible = !isAlarm
                    binding.iconAlarmOptedIn.isVisible = isAlarm
                } ?: run {
                    binding.iconAlarmOptedOut.isVisible = false
                    binding.iconAlarmOptedIn.isVisible = false
                }

                binding.title1.text = data.optString("title1")
                DisplayUtil.wrapTextLines(binding.title1, PuiUtil.dpToPx(84))

                // optString gives an empty string for a missing key, so a missing, empty or blank
                // title2 all take the else branch.
                val title2 = data.optString("title2").takeUnless { it.isNullOrBlank() }
                if (title2 != null) {
                    binding.title1.maxLines = 2
                    binding.title2.isVisible = true
                    binding.title2.text = title2
                    binding.count.isVisible = false
                    binding.countPostfix.isVisible = false
                } else {
                    // count
                    data.optString("count").also { rawCount ->
                        if (rawCount.isNotBlank()) {
                            // A count row gives title1 two lines and shows the count with the 명
                            // suffix; countPostfix visibility also marks the row as one whose
                            // count handleAlarmResult updates.
                            binding.title1.maxLines = 2
                            binding.title2.isVisible = false
                            binding.count.text = "${rawCount}명 "
                            binding.count.isVisible = true
                            binding.countPostfix.isVisible = true
                        } else {
                            // With neither title2 nor a count, title1 gets three lines.
                            binding.title1.maxLines = 3
                            binding.title2.isVisible = false
                            binding.count.isVisible =  false
                            binding.countPostfix.isVisible = false
                        }
                    }
                }

                // Listeners are replaced on every bind, so a recycled holder reports its current
                // item and start date.
                binding.root.setOnClickListener { onRootClick(onTimeDealClick, binding, data, displayBeginDate, it) }
                binding.iconAlarmOptedOut.setOnClickListener { onAlarmToggleClick(displayBeginDate, onMenuClick, binding, data, onTimeDealClick, it) }
                binding.iconAlarmOptedIn.setOnClickListener { onAlarmButtonTap(displayBeginDate, onOpenClick, binding, data, onTimeDealClick, it) }
            }

            companion object {
                fun onRootClick(onTimeDealClick: (PuiContentsScrollNotiItemBinding, JSONObject, Date) -> Unit, binding: PuiContentsScrollNotiItemBinding, data: JSONObject, displayBeginDate: Date, it: View) {
                    onTimeDealClick(binding, data, displayBeginDate)
                }

                /**
                 * Opted-out icon: before the start it requests an alarm through onMenuClick;
                 * afterwards it behaves like a body tap.
                 */
                fun onAlarmToggleClick(
                    date: Date,
                    onMenuClick: (PuiContentsScrollNotiItemBinding, JSONObject, Date) -> Unit,
                    itemBinding: PuiContentsScrollNotiItemBinding,
                    data: JSONObject,
                    onTimeDealClick: (PuiContentsScrollNotiItemBinding, JSONObject, Date) -> Unit,
                    it: View
                ) {
                    // Example: a start one hour ahead makes date.after(Date()) true, so the alarm
                    // request path is taken.
                    if (date.after(Date())) {
                        onMenuClick(itemBinding, data, date)
                    } else {
                        onTimeDealClick(itemBinding, data, date)
                    }
                }

                /**
                 * Opted-in icon: before the start it asks to cancel through onOpenClick;
                 * afterwards it behaves like a body tap, which opens the link.
                 */
                fun onAlarmButtonTap(
                    date: Date,
                    onOpenClick: (PuiContentsScrollNotiItemBinding, JSONObject) -> Unit,
                    itemBinding: PuiContentsScrollNotiItemBinding,
                    data: JSONObject,
                    onTimeDealClick: (PuiContentsScrollNotiItemBinding, JSONObject, Date) -> Unit,
                    it: View
                ) {
                    if (date.after(Date())) {
                        onOpenClick(itemBinding, data)
                    } else {
                        onTimeDealClick(itemBinding, data, date)
                    }
                }
            }
        }
    }
}
