/*
 * An editable description with a length limit and tags, where isValid is false only for an empty
 * description.
 */
package com.renvadex.mediatool.domain.models

import com.google.gson.annotations.SerializedName

data class AttrDescription(
    @SerializedName("description") var description: String = "",
    val maxLength: Int = 1000,
    val tags: List<String> = ArrayList(),
) {
    var orgValue: String = ""
    val isValid: Boolean get() = description.isNotEmpty()
}
