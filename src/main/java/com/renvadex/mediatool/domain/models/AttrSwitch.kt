/*
 * Switch state with an enabled flag, optional subtitles and a title, plus an orgValue that
 * defaults to false.
 */
package com.renvadex.mediatool.domain.models

data class AttrSwitch(
    var isOn: Boolean = false,
    val enabled: Boolean = true,
    val subtitles: Subtitles? = null,
    val title: String = "",
) {
    var orgValue: Boolean = false
}
