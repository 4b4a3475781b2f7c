/*
 * An AppCompatEditText that tells one listener when the soft keyboard goes away, either through
 * the back key or through a window-inset change. The back-key path fires first and sets a flag, so
 * the inset change that follows is not reported a second time.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.WindowInsetsCompat

class CustomEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    fun interface OnImeHiddenListener {
        fun onImeHidden(editText: CustomEditText)
    }

    private var listener: OnImeHiddenListener? = null
    /**
     * Last IME visibility seen in an inset pass; a report needs a change from true to false.
     */
    private var imeVisible = false
    private var suppressImeCallback = false

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        if (listener != null &&
            event.keyCode == KeyEvent.KEYCODE_BACK &&
            event.action == KeyEvent.ACTION_UP
        ) {
            //뒤로 키에서 이미 콜백을 호출했으므로 이어지는 인셋 변화에서 중복 호출되지 않도록 차단합니다.
            suppressImeCallback = true
            listener?.onImeHidden(this)
            // Returning false lets the back key still reach the IME, so the keyboard closes
            // normally.
            return false
        }
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //IME(키보드) 표시/숨김 상태 변화를 감지합니다. 키보드가 숨겨질 때 콜백을 트리거합니다.
        setOnApplyWindowInsetsListener { _, insets ->
            val imeNow = WindowInsetsCompat.toWindowInsetsCompat(insets).isVisible(WindowInsetsCompat.Type.ime())
            if (imeVisible && !imeNow) {
                if (!suppressImeCallback) listener?.onImeHidden(this)
                // The flag is cleared on the first hide after it was set, so only that one hide is
                // suppressed.
                suppressImeCallback = false
            }
            imeVisible = imeNow
            insets
        }
    }

    override fun onDetachedFromWindow() {
        // The inset listener is removed on detach; onAttachedToWindow installs a fresh one.
        setOnApplyWindowInsetsListener(null)
        super.onDetachedFromWindow()
    }

    fun setListener(listener: OnImeHiddenListener?) {
        this.listener = listener
    }
}
