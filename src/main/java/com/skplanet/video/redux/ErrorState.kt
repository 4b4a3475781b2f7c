/*
 * Immutable state holding the current VideoError, or null when none is set.
 */
package com.skplanet.video.redux

import com.skplanet.video.model.VideoError

data class ErrorState(val currentError: VideoError? = null)
