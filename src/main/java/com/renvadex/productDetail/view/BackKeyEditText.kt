/*
 * Reports when the soft keyboard closes, by the back key or any other way, through
 * onBackKeyClickListener. onKeyPreIme handles the back key directly. A global layout listener on
 * the root view, added on attach and removed on detach, compares IME visibility from the root
 * window insets with the last seen state. Both paths share imeVisible and backKeyPressed, so a
 * back press that also hides the keyboard triggers the listener once.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class BackKeyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private var imeVisible = false
    private var backKeyPressed = false
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    internal var onBackKeyClickListener: ((EditText) -> Unit)? = null

    /**
     * Any earlier listener is removed first, so repeated attaches leave a single listener
     * registered.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val rootView = rootView
        // 기존 리스너 제거
        keyboardListener?.let { rootView.getViewTreeObserver().removeOnGlobalLayoutListener(it) }
        // 새 리스너 생성 및 등록
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            checkImeVisibility(rootView, this)
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener)
    }

    override fun onDetachedFromWindow() {
        keyboardListener?.let {
            rootView.viewTreeObserver.let { observer ->
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(it)
                }
            }
        }
        keyboardListener = null
        super.onDetachedFromWindow()
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            // Remembers whether the keyboard was up, so the layout pass that follows the hide does
            // not call the listener a second time.
            backKeyPressed = imeVisible
            onBackKeyClickListener?.invoke(this)
        }
        return super.onKeyPreIme(keyCode, event)
    }

    companion object {
        private fun checkImeVisibility(rootView: View, text: BackKeyEditText) {
            val rootInsets = ViewCompat.getRootWindowInsets(rootView) ?: return
            val isKeyboardVisible = rootInsets.isVisible(WindowInsetsCompat.Type.ime())
            // 키보드가 숨겨졌을 때
            if (text.imeVisible && !isKeyboardVisible) {
                // backPressed가 아닌 경우
                if (!text.backKeyPressed) {
                    text.onBackKeyClickListener?.invoke(text)
                }
                text.backKeyPressed = false
            }
            text.imeVisible = isKeyboardVisible
        }
    }
}
