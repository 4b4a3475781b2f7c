/*
 * Closed set of upload phases, including a Transform stage; Success holds an untyped payload and
 * Error the exception.
 */
package com.renvadex.mediatool.presentation.screen.register.state

sealed class UploadState {
    data object Uploading : UploadState()
    data object Transform : UploadState()
    data object Finished : UploadState()
    data class Success(val data: Any?) : UploadState()
    data class Error(val exception: Exception) : UploadState()
    data object Initialized : UploadState()
}
