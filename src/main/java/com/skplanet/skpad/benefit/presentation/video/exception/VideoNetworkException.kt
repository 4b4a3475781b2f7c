/*
 * Exception carrying the server error code and message from a failed video network request.
 */
package com.skplanet.skpad.benefit.presentation.video.exception

class VideoNetworkException (
    val errorCode: Int = -1,
    val errorMessage: String = "Unknown Exception"
) : Exception()
