/*
 * Plain data for a notice title, its page URL and a popup title.
 */
package com.renvadex.mediatool.domain.models

data class AttrNotice(
    val title: String = "",
    val noticeUrl: String = "",
    val popupTitle: String = "",
)
