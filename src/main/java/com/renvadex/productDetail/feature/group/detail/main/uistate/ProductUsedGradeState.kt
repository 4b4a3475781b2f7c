/*
 * Used-product grade row state holding the grade, its color as an int, a description and a link,
 * disabled by default.
 */
package com.renvadex.productDetail.feature.group.detail.main.uistate

data class ProductUsedGradeState(
    override val enabled: Boolean = false,
    val grade: String = "",
    val gradeColor: Int = 0,
    val description: String = "",
    val link: String = ""
) : ProductUiState
