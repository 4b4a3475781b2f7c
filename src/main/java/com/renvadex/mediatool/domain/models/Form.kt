/*
 * Form entry; its attribute blocks stay null unless they are given.
 */
package com.renvadex.mediatool.domain.models

data class Form(
    val attrSwitch: AttrSwitch? = null,
    val attrDescription: AttrDescription? = null,
    val attrNotice: AttrNotice? = null,
    val attrProducts: AttrProducts? = null,
    val attrVideo: AttrVideo? = null,
    val type: String = "",
    val uploadField: String = "",
    val isRequired: Boolean = false,
    val badge: Boolean = false
) {
    /**
     * Declared outside the constructor, so equals and hashCode ignore it, and copy resets it to
     * false.
     */
    var sendImpressionLog: Boolean = false // impression log 작성 여부 state
}
