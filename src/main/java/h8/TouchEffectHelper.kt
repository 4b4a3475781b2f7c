package h8

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.renvadex.review.toucheffect.TouchEffectCore

/** The review layouts' touch effect under the names two of them call: each call goes to TouchEffectCore. */
class TouchEffectHelper {
    private val core = TouchEffectCore()

    val isAnimating: Boolean
        get() = core.isAnimating()

    fun attach(view: View, context: Context, attrs: AttributeSet?) = core.init(view, context, attrs)

    fun drawEffect(canvas: Canvas) = core.drawEffect(canvas)

    fun onPressed(view: View) = core.press(view)

    fun onReleased() = core.release()

    fun onTouch(event: MotionEvent?, width: Int, height: Int) = core.setTouchInfo(event, width, height)

    fun onClickableChanged(clickable: Boolean) = core.setEffectOn(clickable)
}
