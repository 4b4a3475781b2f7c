package com.renvadex.view.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class CharacterTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : TextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType) {
        // Non-breaking spaces stop the line breaker from wrapping at word boundaries.
        super.setText(text?.toString()?.replace(" ", "\u00A0"), type)
    }
}
