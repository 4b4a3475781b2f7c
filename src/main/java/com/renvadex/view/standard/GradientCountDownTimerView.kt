/*
 * Adds a horizontal two-colour gradient to the countdown text, with both colours and the time read
 * from a timer JSON object. setData reads the colours and the begin and end strings, computes the
 * remaining time, applies the colours and then calls setTime, which starts counting. The gradient
 * is a LinearGradient shader on the text paint that spans the view's width. It is rebuilt in
 * setColors when a width already exists and in onSizeChanged when the width changes.
 */
package com.renvadex.view.standard

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import com.renvadex.ColorResources
import com.renvadex.util.getColorOrNull
import com.renvadex.util.getColorOrParsedDefault
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

class GradientCountDownTimerView : CountDownTimerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // White is the base text colour until a gradient shader is set on the paint.
        setTextColor(context.getColor(ColorResources.white))
    }

    private var startColor:Int? = null
    private var endColor:Int? = null

    private fun updateGradient(width:Float) {
        // With no start colour, or no width yet, nothing is set and the text keeps its plain
        // colour.
        startColor?.run {
            if (width <= 0f) {
                return
            }
            val _startColor = this
            val _endColor = endColor ?: _startColor
            val linearGradient = LinearGradient(0f, 0f, width, 0f, _startColor, _endColor, Shader.TileMode.CLAMP)
            paint.setShader(linearGradient)
        }
    }

    /**
     * Parses both strings as yyyyMMddHHmmss and compares them with the device clock: a begin 10
     * minutes ago and an end 90 minutes ahead give 5,400,000 ms. A future begin, a parse failure
     * or any other throw gives 0; an end already past gives a negative difference.
     */
    private fun computeRemainingMillis(beginDate:String, endDate:String):Long {
        return try {
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            val serverTimeMillis = System.currentTimeMillis()
            val beginDateObj = dateFormat.parse(beginDate)
            val endDateObj = dateFormat.parse(endDate)

            val beginDateTimeMillis = beginDateObj?.time
            val endDateTimeMillis = endDateObj?.time

            // beginTime이 있고 현재 시간 이전이면 endTime-nowTime, 없거나 미래면 0
            val millisUntilFinish = if (beginDateTimeMillis != null && beginDateTimeMillis - serverTimeMillis <=0) {
                endDateTimeMillis?.let { endDateTimeMillis ->
                    endDateTimeMillis - serverTimeMillis
                } ?: 0L
            } else {
                0L
            }
            return millisUntilFinish
        } catch (e:Throwable) {
            0L
        }
    }

    private fun getData(timer: JSONObject):Pair<Long, Pair<Int, Int?>> {
        val startColor = timer.getColorOrParsedDefault("color", "#ffffff")
        val endColor = timer.getColorOrNull("gradationColor")
        val beginDate = timer.optString("beginDate")
        val endDate = timer.optString("endDate")

        val remainingTime = computeRemainingMillis(beginDate, endDate)

        return remainingTime to Pair(startColor, endColor)
    }

    fun setColors(startColor:Int, endColor:Int?) {
        this.startColor = startColor
        // Without an end colour the gradient runs from start to start, so the text is a solid
        // start colour.
        this.endColor = endColor ?: startColor
        if (width>0) updateGradient(width.toFloat())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateGradient(w.toFloat())
    }

    fun setData(timer: JSONObject) {
        val (timeMillis, colors) = getData(timer)
        val (startColor, endColor) = colors
        setColors(startColor, endColor)
        setTime(timeMillis)
    }
}
