package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.renvadex.ViewIds
import org.json.JSONObject

/**
 * Floating message over the main list for a floating-message cell: setData puts the cell's "text"
 * in crmText, show and hide fade it in and out, and reset hides it and forgets the message.
 */
class CrmFloatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var data: JSONObject? = null
    private var hiding = false

    fun setData(item: JSONObject) {
        data = item
        findViewById<TextView>(ViewIds.crmText)?.text = item.optString("text")
    }

    fun show() {
        if (data == null || (visibility == VISIBLE && !hiding)) return
        animate().cancel()
        hiding = false
        if (visibility != VISIBLE) {
            alpha = 0f
            visibility = VISIBLE
        }
        animate().alpha(1f).setDuration(200L).start()
    }

    fun hide() {
        if (visibility != VISIBLE) return
        hiding = true
        animate().alpha(0f).setDuration(200L).withEndAction { hiding = false; visibility = GONE }.start()
    }

    fun reset(animated: Boolean) {
        data = null
        if (animated) hide() else visibility = GONE
    }
}
