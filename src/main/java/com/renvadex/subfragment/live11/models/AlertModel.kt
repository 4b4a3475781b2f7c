/*
 * Holds one alert's text, timing and colors, and stamps timeMillis when the object is created.
 */
package com.renvadex.subfragment.live11.models

import android.graphics.Color
import com.renvadex.util.StringUtil

class AlertModel {
    var duration: Long? = null
    var priority: Int? = null
    var text: String? = null
    private var bgColor: String? = null
    private var textColor: String? = null
    var eventType: String? = null
    val timeMillis: Long = System.currentTimeMillis()


    fun getTextBgColor(): Int {
        return try {
            Color.parseColor(bgColor)
        } catch (e: Exception) {
            // A null or unparseable bgColor falls back to this fixed ARGB color.
            Color.parseColor("#19000000")
        }
    }

    fun getTextColor(): Int {
        return try {
            Color.parseColor(textColor)
        } catch (e: Exception) {
            Color.WHITE
        }
    }

    fun isValid(): Boolean{
        // Valid only with non-empty text and a duration above zero; a null duration counts as 0
        // and fails.
        return StringUtil.isNotEmpty(text) && (duration?:0)>0
    }
}
