/*
 * Holds privacy-consent display text, with Korean defaults for the subtitle and the checkbox
 * label.
 */
package com.renvadex.mediatool.domain.models

data class PrivacyInfo(
    val checkBoxDescription: String = "네, 위 사항을 확인했으며 약관에 동의합니다.",
    val description: String = "",
    val subtitle: String = "개인정보 수집동의",
    val textAttributes: List<TextAttributesItem> = listOf()
)
