/*
 * Paints the text with a three-color linear gradient sized to the view width and rebuilt whenever
 * the size changes.
 */
package com.renvadex.view.text

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.util.AppLog

class GradientTextView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object

    private val colors = intArrayOf(
            Color.parseColor("#ff5a2e"),
            Color.parseColor("#ff0038"),
            Color.parseColor("#ff00ef")
    )

    private val angle = 135f

    fun gradientShader(width: Float) {
        try {
            // The gradient runs from y 0 to y equal to the width, mirrors beyond that, and the
            // local matrix rotates it by angle degrees about the origin.
            val shader = LinearGradient(0f, 0f, 0f, width, colors, null, Shader.TileMode.MIRROR)
            val matrix = Matrix()
            matrix.setRotate(angle)
            shader.setLocalMatrix(matrix)
            paint.shader = shader
        } catch (e: Exception) {
            AppLog.logError("GradientTextView", e)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient length comes from the width, so each size change needs a new shader.
        gradientShader(w.toFloat())
    }
}
