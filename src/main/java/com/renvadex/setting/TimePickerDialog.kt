/*
 * Shows the platform time picker in an AlertDialog whose minute spinner moves in fixed steps, and
 * reports the chosen hour and minute to an OnTimeSelectedListener when OK is pressed. The
 * constructor inflates the framework's own layout and clamps the interval to 1..30. It then
 * rewrites the minute spinner so that its value is a step index rather than a minute. setTime,
 * onClick and the saved state all use that index: minutes are divided by minuteInterval on the way
 * in and multiplied by it on the way out.
 */
package com.renvadex.setting

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TimePicker
import com.renvadex.StringResources2
import java.util.Locale
import kotlin.math.roundToInt

class TimePickerDialog : AlertDialog, DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {
    private val timePicker: TimePicker
    private val listener: OnTimeSelectedListener
    private val initialMinuteInterval: Int
    /**
     * Minutes per spinner step after clamping. It is forced to 1 when the minute spinner is not
     * found, so the index then equals the minute.
     */
    private var minuteInterval: Int
    private val hour: Int
    private val minute: Int
    private val is24Hour: Boolean

    interface OnTimeSelectedListener {
        fun onTimeSelected(view: TimePicker?, hour: Int, minute: Int)
    }

    /**
     * Uses a ten-minute interval by default.
     */
    constructor(context: Context, theme: Int, listener: OnTimeSelectedListener, hour: Int, minute: Int, is24Hour: Boolean) : this(context, theme, listener, hour, minute, is24Hour, 10)

    constructor(context: Context, theme: Int, listener: OnTimeSelectedListener, hour: Int, minute: Int, is24Hour: Boolean, minuteInterval: Int) : super(context, theme) {
        this.listener = listener
        this.hour = hour
        this.minute = minute
        this.is24Hour = is24Hour
        this.initialMinuteInterval = minuteInterval
        this.minuteInterval = minuteInterval
        val c = getContext()

        val inflater = LayoutInflater.from(c)
        // The layout and the view IDs below are looked up by name in the android package because
        // they are not public constants.
        val id = Resources.getSystem().getIdentifier("time_picker_dialog", "layout", "android")
        val view = inflater.inflate(id, null)
        setView(view)
        setButton(BUTTON_POSITIVE, c.getString(StringResources2.message_ok), this)
        setButton(BUTTON_NEGATIVE, c.getString(StringResources2.message_cancel), this)

        // Clamp to 1..30: zero or a negative value becomes 1, which keeps the divisions below from
        // dividing by zero, and 45 becomes 30.
        if (this.minuteInterval < 1) {
            this.minuteInterval = 1
        }
        if (this.minuteInterval > 30) {
            this.minuteInterval = 30
        }
        timePicker = view.findViewById<View>(Resources.getSystem().getIdentifier("timePicker", "id", "android")) as TimePicker
        timePicker.setIs24HourView(is24Hour)
        // The minute spinner only offers multiples of minuteInterval; its value is the step index
        val minutePickers: NumberPicker? = timePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"))
        if (minutePickers != null) {
            // Turns the spinner's current minute into the nearest step before the range shrinks;
            // for example, 37 with interval 10 rounds to 4.
            minutePickers.value = (minutePickers.value.toFloat() / this.minuteInterval).roundToInt()
            minutePickers.minValue = 0
            // With interval 10 the range is 0..5, labelled 00, 10, 20, 30, 40 and 50 by the
            // strings built below.
            minutePickers.maxValue = 60 / this.minuteInterval - 1
            val displayedValues = mutableListOf<String>()
            for (i in 0 until 60 step this.minuteInterval) {
                displayedValues.add(String.format(Locale.KOREA, "%02d", i))
            }
            minutePickers.displayedValues = displayedValues.toTypedArray()
        } else {
            this.minuteInterval = 1
        }

        timePicker.currentHour = hour
        // Integer division rounds down to a step: minute 37 with interval 10 becomes index 3,
        // shown as 30.
        timePicker.currentMinute = minute / this.minuteInterval
        timePicker.setOnTimeChangedListener(this)
    }

    fun setTime(hour: Int, minute: Int) {
        timePicker.currentHour = hour
        // Uses the same rounding down as the constructor, so a caller can move the dialog to
        // another time after it is built.
        timePicker.currentMinute = minute / minuteInterval
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            BUTTON_POSITIVE -> {
                // Clearing focus commits any hour or minute still being typed into a spinner
                // before the values are read.
                timePicker.clearFocus()
                // Turns the index back into minutes: index 3 with interval 10 reports 30.
                listener.onTimeSelected(timePicker, timePicker.currentHour, timePicker.currentMinute * minuteInterval)
            }

            BUTTON_NEGATIVE -> cancel()
        }
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The saved minute is the step index that onSaveInstanceState stored, so it goes back in
        // without scaling.
        val hour: Int = savedInstanceState.getInt("hour")
        val minute: Int = savedInstanceState.getInt("minute")
        timePicker.setIs24HourView(savedInstanceState.getBoolean("is24hour"))
        timePicker.currentHour = hour
        timePicker.currentMinute = minute
    }

    override fun onSaveInstanceState(): Bundle {
        val state: Bundle = super.onSaveInstanceState()
        state.putInt("hour", timePicker.currentHour)
        // Stores the step index, not minutes.
        state.putInt("minute", timePicker.currentMinute)
        state.putBoolean("is24hour", timePicker.is24HourView())
        return state
    }

    override fun show() {
        // getButton returns the button only once the dialog is shown, so the replacement listener
        // has to be set after super.show().
        super.show()
        (getButton(BUTTON_POSITIVE) as View).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later validateInput returns false while a typed value is invalid.
                // The dialog then stays open and nothing is reported.
                if (timePicker.validateInput()) {
                    onClick(this, BUTTON_POSITIVE)
                    timePicker.clearFocus()
                    dismiss()
                }
            } else {
                onClick(this, BUTTON_POSITIVE)
                timePicker.clearFocus()
                dismiss()
            }
        }
    }

    companion object
}
