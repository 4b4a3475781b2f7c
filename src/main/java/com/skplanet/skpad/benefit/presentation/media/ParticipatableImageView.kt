/*
 * Image view with an extra "participated" drawable state, so state-list drawables can show a
 * different look. setParticipated changes the flag and refreshes drawable state, which calls
 * onCreateDrawableState to merge the state in.
 */
package com.skplanet.skpad.benefit.presentation.media

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.skplanet.skpad.benefit.nativead.R

@SuppressLint("PrivateResource")
class ParticipatableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var participated = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room for the participated state.
        val drawableStates = super.onCreateDrawableState(extraSpace + 1)
        if (participated) {
            mergeDrawableStates(drawableStates, participatedStateSet)
        }
        return drawableStates
    }

    /**
     * participated is false while the superclass constructor runs, so this array is not read
     * before it is initialized.
     */
    private val participatedStateSet = intArrayOf(R.attr.skpad_state_participated)

    fun setParticipated(isParticipated: Boolean) {
        // An unchanged value skips the refresh.
        if (participated != isParticipated) {
            participated = isParticipated
            refreshDrawableState()
        }
    }
}
