/*
 * Gives a reusable reflective handle on the isLoading flag of a UiState, shared through INSTANCE.
 */
package com.renvadex.productDetail

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to UiState.isLoading.
private class IsLoadingReference :
    PropertyReference1Impl(UiState::class.java, "isLoading", "isLoading()Z", 0) {
    /**
     * A receiver that is not a UiState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as UiState).isLoading

    companion object {
        @JvmField
        val INSTANCE = IsLoadingReference()
    }
}
