/*
 * Holds a notice's visibility, title, impression flag and popup text, and turns its private color
 * strings into Android color ints that fall back to fixed colors when parsing fails.
 */
package com.renvadex.subfragment.live11.models

import android.graphics.Color
import com.renvadex.util.StringUtil

class NoticeModel {

    var eventType: String? = null
    var visible: Boolean? = null
    var title: String? = null
    private var titleColor: String? = null
    private var bgColor: String? = null
    var sendImpression: Boolean = false
    var popupTitle: String? = null
    var popupBody: String? = null


    /**
     * True only when visible is exactly true, so null counts as false, and StringUtil reports the
     * title as non-empty.
     */
    fun isNoticeValid(): Boolean {
        return (visible == true
                && StringUtil.isNotEmpty(title))
    }

    // Parsed text color; white when the stored value is missing or malformed
    fun getTitleColor(): Int {
        return try {
            Color.parseColor(titleColor)
        } catch (e: java.lang.Exception) {
            Color.WHITE
        }
    }

    /**
     * Recomputed on each read, returning the fixed fallback color when bgColor cannot be parsed.
     */
    val titleBgColor: Int
        get() {
            return try {
                Color.parseColor(bgColor)
            } catch (e: java.lang.Exception) {
                Color.parseColor("#4c000000")
            }
        }

}
