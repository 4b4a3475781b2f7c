/*
 * Holds whether an alert should show and the message text for it.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.addon

data class AlertUiState(
    val shouldShowAlert: Boolean = false,
    val message: String = ""
)
