/*
 * Shows a countdown as HH:MM:SS, optionally framed by prefix and suffix text from XML attributes.
 * setTime stores the duration, replaces any existing CountDownTimer and renders the starting
 * value. Each one-second tick and the finish go through setRemainingTime into splitTime, which
 * recomputes the three fields and rewrites the text. A timer can also start from the
 * timeMilliSeconds attribute, and it is cancelled when the view leaves the window.
 */
package com.renvadex.view.standard

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.StyleableAttributes
import com.renvadex.cell.PuiUtil

open class CountDownTimerView : AppCompatTextView {
    private var prefixText: CharSequence? = null
    private var suffixText: CharSequence? = null
    private var hours:Long = 0
    private var minutes:Long = 0
    private var seconds:Long = 0
    /**
     * Each field comes from the previous quotient: 3,725,000 ms gives 3725 s, then 62 min and 5 s,
     * then 1 h and 2 min, shown as 01:02:05. Hours never wrap, so 100 hours prints as 100.
     */
    private fun splitTime(timeMillis:Long) {
        seconds = timeMillis / 1000
        minutes = seconds / 60
        seconds %= 60
        hours = minutes / 60
        minutes %= 60
        updateText()
    }

    private fun updateText() {
        val buf = StringBuffer()

        if (!TextUtils.isEmpty(prefixText)) {
            buf.append(prefixText)
            buf.append(" ")
        }
        buf.append(paddingTwoDigits(hours))
        buf.append(":").append(paddingTwoDigits(minutes))
        buf.append(":").append(paddingTwoDigits(seconds))

        if (!TextUtils.isEmpty(suffixText)){
            buf.append(" ")
            buf.append(suffixText)
        }

        this.text = buf
    }

    /**
     * Only 0 to 9 get a leading zero; 10 and above print as they are.
     */
    private fun paddingTwoDigits(time:Long):String {
        return if (time in 0..9) {
            "0$time"
        } else {
            time.toString()
        }
    }

    private fun createTimer() {

        // Cancelling first means only one timer sends ticks to this view when setTime is called
        // again.
        timer?.cancel()
        // Counts down from timeMillis as it stands at creation; onFinish forces 0, so the text
        // ends at 00:00:00.
        timer = object: CountDownTimer(timeMillis, 1000) {
            override fun onFinish() {
                setRemainingTime(this@CountDownTimerView, 0L)

                getTimerListener(this@CountDownTimerView)?.run {
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                setRemainingTime(this@CountDownTimerView, millisUntilFinished)

                getTimerListener(this@CountDownTimerView)?.run {
                }
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, StyleableAttributes.CountDownTimerView, defStyleAttr, 0)
        prefixText = a.getString(StyleableAttributes.CountDownTimerView_prefixText)
        suffixText = a.getString(StyleableAttributes.CountDownTimerView_suffixText)

        // Only a non-empty, all-digit string starts a timer from XML; prefix and suffix are read
        // first, so the first render includes them.
        a.getString(StyleableAttributes.CountDownTimerView_timeMilliSeconds)?.run {
            if(this.isNotEmpty() && TextUtils.isDigitsOnly(this)) {
                timeMillis = this.toLong()

                setTime(this.toLong())
                startTimer()
            }
        }
        setSingleLine()

        a.recycle()

        // Without a time attribute this renders 00:00:00 with any prefix and suffix.
        updateText()
    }

    private var timeMillis:Long = 0

    private var timer: CountDownTimer? = null

    fun setTime(timeMillis: Long, isAutoStartTimer:Boolean = true) {
        this.timeMillis = timeMillis
        createTimer()

        splitTime(timeMillis)

        if (isAutoStartTimer) {
            startTimer()
        }
    }

    /**
     * CountDownTimer.start restarts from the full duration given at creation, not from the last
     * remaining time.
     */
    fun startTimer() {
        timer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        timer?.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // When the parent does not fix the width, PuiUtil.dpToPx(5) is added to the measured width
        // and both sizes are stored as exact.
        if (widthMode != MeasureSpec.EXACTLY) {
            val width = measuredWidth + PuiUtil.dpToPx(5)
            val height = measuredHeight
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
    }

    fun setOnTimerListener(listener: OnTimerListener) {
    }

    companion object {
        fun setRemainingTime(view: CountDownTimerView, timeInMillis: Long) {
            view.splitTime(timeInMillis)
        }
        fun getTimerListener(view: CountDownTimerView): OnTimerListener? {
            return null
        }
    }

    interface OnTimerListener
}
