/*
 * Classifies an HTTP status code into an error type by numeric range.
 */
package com.skplanet.lib.unit.data.mapper

import com.skplanet.lib.unit.domain.model.ErrorType
import javax.inject.Inject

class ErrorTypeMapper @Inject constructor() {

    companion object {
        private const val MIN_CLIENT_ERROR_CODE = 400
        private const val MAX_CLIENT_ERROR_CODE = 499
        private const val MIN_SERVER_ERROR_CODE = 500
        private const val MAX_SERVER_ERROR_CODE = 599
    }

    /**
     * 400 through 499 gives CLIENT_ERROR and 500 through 599 gives SERVER_ERROR. Anything else,
     * such as 302 or a 200 whose body was null, gives UNKNOWN.
     */
    fun transform(errorCode: Int): ErrorType {
        return when (errorCode) {
            in MIN_CLIENT_ERROR_CODE..MAX_CLIENT_ERROR_CODE ->
                ErrorType.CLIENT_ERROR
            in MIN_SERVER_ERROR_CODE..MAX_SERVER_ERROR_CODE ->
                ErrorType.SERVER_ERROR
            else ->
                ErrorType.UNKNOWN
        }
    }
}
