package com.renvadex.productDetail.feature.optiondrawer.event

import com.renvadex.productDetail.core.domain.model.UserInputOption

sealed interface OptionInputEvent {

    /**
     * The texts typed into the input rows, to be stored on the current order item.
     */
    data class SetOrderOptions(val options: List<UserInputOption>) : OptionInputEvent
}
