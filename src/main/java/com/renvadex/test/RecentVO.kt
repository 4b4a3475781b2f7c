/*
 * A serializable holder for one recent-search entry: text, image URL, keyword, search date and two
 * boolean flags. All fields are mutable, with null or false defaults.
 */
package com.renvadex.test

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import java.util.Date

/**
 * 최근 검색어 정보 VO
 */
@StabilityInferred(parameters = 0)
class RecentVO : Serializable {
    var text: String? = null
    var imgUrl: String? = null
    var keyword: String? = null
    var searchDate: Date? = null
    var isPDP2: Boolean = false
    var isOptionWinnerPdp: Boolean = false

    companion object {
        private const val serialVersionUID = 1L
    }
}
