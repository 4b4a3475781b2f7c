package com.renvadex.mediatool

/**
 * Drawable ids of the media tool screens, by the names the composables use.
 */
object AppDrawableIds {
    const val ic_mt_checkbox_on = R.drawable.ic_mt_checkbox_on
    const val ic_mt_checkbox_off = R.drawable.ic_mt_checkbox_off
    const val ic_mt_checkbox_round_on = R.drawable.ic_mt_checkbox_round_on
    const val ic_mt_checkbox_round_off = R.drawable.ic_mt_checkbox_round_off
    const val ic_mt_close_black = R.drawable.ic_mt_close_black
    const val ic_mt_empty_thumbnail = R.drawable.ic_mt_empty_thumbnail
    const val ic_mt_notice = R.drawable.ic_mt_notice
}
