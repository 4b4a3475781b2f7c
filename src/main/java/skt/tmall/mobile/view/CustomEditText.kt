/*
 * Reports back-key releases to a listener before the soft keyboard sees them; setListener installs
 * the listener, and dispatchKeyEventPreIme calls it once per press, on ACTION_UP only.
 */
package skt.tmall.mobile.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private var backKeyListener: BackKeyListener? = null

    interface BackKeyListener {
        fun onBackKeyPressed(editText: CustomEditText?)
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        //뒤로가기 안드로이드 제어
        if (backKeyListener != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            backKeyListener?.onBackKeyPressed(this)
            // Returning false leaves the event unconsumed, so the input method still receives the
            // back key after the listener runs.
            return false
        }
        return super.dispatchKeyEventPreIme(event)
    }

    fun setListener(listener: BackKeyListener?) {
        backKeyListener = listener
    }
}
