/*
 * Immutable shared settings; each field has a default, and agreementInfo may be null.
 */
package com.renvadex.mediatool.domain.models

data class CommonInfo(
    val hashRegEx: String = "",
    val playContentNo: String = "",
    val registrationUrl: String = "",
    val isRejected: Boolean = false,
    val agreementInfo: AgreementInfo? = null
)
