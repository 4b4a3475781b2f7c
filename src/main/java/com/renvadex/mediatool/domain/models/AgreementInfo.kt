/*
 * Privacy and terms info, with a default Korean title and agree-button text.
 */
package com.renvadex.mediatool.domain.models

data class AgreementInfo(
    val privacyInfo: PrivacyInfo?,
    val termsInfo: TermsInfo?,
    val title: String? = "플레이 약관동의",
    val agreeText: String? = "동의 후 등록하기",
)
