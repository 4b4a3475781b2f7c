/*
 * Catches the back key before the input method handles it, passes this field to an optional
 * callback and consumes the event. Any other key goes to the default pre-IME handling.
 */
package com.renvadex.review.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText

class BackKeyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * The key is consumed even when this is null, just with no callback.
     */
    internal var onBackKeyClickListener : ((EditText) -> Unit)? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // back key의 ACTION_UP 또는 ESC key 입력 시 리스너로 전달하고 이벤트를 소비함
        return if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK || keyCode == 111) {
            this.onBackKeyClickListener?.invoke(this)
            true
        } else super.onKeyPreIme(keyCode, event)
    }
}
