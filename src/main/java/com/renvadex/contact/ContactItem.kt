/*
 * One list row with name, phone number and optional photo, plus isIndex, isSelected and
 * isRecommend flags, the last two defaulting to false.
 */
package com.renvadex.contact

import android.net.Uri

data class ContactItem(
        var isIndex: Boolean,
        var name: String,
        var phoneNum: String,
        var photo: Uri?,
        var isSelected: Boolean = false,
        var isRecommend: Boolean = false
)
