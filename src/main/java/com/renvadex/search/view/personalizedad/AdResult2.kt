package com.renvadex.search.view.personalizedad

/**
 * Outcome of parsing a personalised-ad response: the section to show, or why there is none.
 */
sealed class AdResult2 {
    data class Success(val section: PersonalizedAdSection) : AdResult2()
    data class Error(val message: String) : AdResult2()
}
