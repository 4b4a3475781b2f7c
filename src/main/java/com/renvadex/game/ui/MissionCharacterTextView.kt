/*
 * A TextView that swaps every ordinary space for a no-break space before display, so a line can
 * never wrap at a space.
 */
package com.renvadex.game.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class MissionCharacterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {


    /**
     * 일반 공백을 줄바꿈 없는 공백(no-break space)으로 바꾸는 처리
     */
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // toString drops any spans, so styled text is shown as plain text.
        val newText = text.toString().replace(" ", "\u00A0")

        super.setText(newText, type)
    }
}
