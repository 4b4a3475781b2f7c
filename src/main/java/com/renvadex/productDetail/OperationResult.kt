/*
 * Models an operation's outcome as loading, a success carrying untyped data, a text message, or a
 * thrown error.
 */
package com.renvadex.productDetail

sealed class OperationResult {
  object Loading : OperationResult()

  data class Success(val data: Any?) : OperationResult()

  data class Message(val message: String) : OperationResult()

  data class Error(val exception: Throwable) : OperationResult()
}
