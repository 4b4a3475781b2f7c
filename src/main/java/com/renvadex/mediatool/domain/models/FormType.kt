/*
 * Enumerates form kinds; each constant's type string equals its own name.
 */
package com.renvadex.mediatool.domain.models

enum class FormType(val type: String) {
    FORM_VIDEO("FORM_VIDEO"),
    FORM_NOTICE("FORM_NOTICE"),
    FORM_PRODUCTS("FORM_PRODUCTS"),
    FORM_DESCRIPTION("FORM_DESCRIPTION"),
    FORM_SWITCH("FORM_SWITCH"),
    FORM_THUMBNAIL("FORM_THUMBNAIL")
}
