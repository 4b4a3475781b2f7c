/*
 * Holds a flag for whether an alert should be shown and the message to display.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.selection

 data class AlertUiState(
     val shouldShowAlert: Boolean = false,
     val message: String = "",
 )
