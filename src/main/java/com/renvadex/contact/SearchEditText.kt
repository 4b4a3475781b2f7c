/*
 * Edit text that drops focus whenever the soft keyboard closes. Pressing back before the IME sees
 * it sets a flag and clears focus directly; an insets listener, installed only while attached,
 * watches for the keyboard going from visible to hidden and clears focus unless back already did
 * so.
 */
package com.renvadex.contact

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.WindowInsetsCompat

class SearchEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    private var imeVisible = false
    private var backPressed = false

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The flag stops the insets listener from clearing focus a second time when the
            // keyboard then hides.
            backPressed = true
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnApplyWindowInsetsListener { v: View, insets: WindowInsets ->
            val compatInsets = WindowInsetsCompat.toWindowInsetsCompat(insets)
            val compatImeVisible = compatInsets.isVisible(WindowInsetsCompat.Type.ime())
            // Only the visible-to-hidden transition matters; the flag is reset there so a later
            // hide caused otherwise still clears focus.
            if (imeVisible && !compatImeVisible) { // ime hidden
                if (!backPressed) { // ime hidden other than back pressed
                    clearFocus()
                }
                backPressed = false
            }
            imeVisible = compatImeVisible
            insets
        }
    }

    override fun onDetachedFromWindow() {
        // Removed before detaching so the listener lives only while the view is in a window.
        setOnApplyWindowInsetsListener(null)
        super.onDetachedFromWindow()
    }
}
