/*
 * Holds a show host's image, link, name and description, all readable but set only from inside the
 * class, and derives a shortened display name and a view visibility from the name.
 */
package com.renvadex.subfragment.live11.models

import android.view.View
import com.renvadex.util.StringUtil

class ShowHostItemModel{

    var imgUrl: String? = null
        private set
    var linkUrl: String? = null
        private set
    var name: String? = null
        private set
    var description: String? = null
        private set

    var thumbSendImpression= false

    val displayShowHostName: String?
        get() = if (name?.length ?: 0 > MAX_LENGTH_DISPLAY_NAME) {
            name!!.substring(0, MAX_LENGTH_DISPLAY_NAME) + "..."
        } else {
            name
        }
    fun getShowHostVisibility(): Int {
        // Hidden whenever StringUtil reports the name as empty.
        return if (StringUtil.isNotEmpty(name)) View.VISIBLE else View.GONE
    }

    companion object {
        private const val MAX_LENGTH_DISPLAY_NAME = 15
    }
}
