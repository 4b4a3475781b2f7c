/*
 * Closed set of loading phases: Success carries an untyped result and Error keeps the caught
 * exception.
 */
package com.renvadex.mediatool.presentation.screen.register.state

sealed class LoadingState {
    data object Loading : LoadingState()
    data object Wait : LoadingState()
    data class Success(val data: Any?) : LoadingState()
    data class Error(val exception: Exception) : LoadingState()
    data object Initialized : LoadingState()
}
