/*
 * Holds movie popup fields; getParam returns null when params is unset or lacks the key.
 */
package com.renvadex.deals.moviepopup

class MoviePopupData {
    var params: MutableMap<String, String?>? = null
    var title: String? = null
    var code: String? = null
    var sortOrder: String = "0"
    var count = 0

    fun getParam(s: String): String? {
        params?.let {
            return it[s]
        }
        return null
    }

    companion object
}
