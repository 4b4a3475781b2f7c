/*
 * Converts a serialized floating-coupon payload into the domain CouponFloatingInfo, returning null
 * when the text or any colour is missing, blank or not parsable by Android's Color.parseColor.
 * Colours stay as their original strings. The display time and shown flag fall back to defaults
 * instead of rejecting the payload.
 */
package com.renvadex.productDetail.core.data.model

import android.graphics.Color
import com.renvadex.productDetail.core.domain.model.CouponFloatingInfo
import kotlinx.serialization.Serializable

@Serializable
data class CouponFloatingInfoResponse(
    val text: String?,
    val textColor: String?,
    val gradient: CouponFloatingGradientResponse?,
    val displayTime: Long?,
    val isShown: Boolean?
) {

    private companion object {
        const val DEFAULT_DISPLAY_TIME_MS = 5_000L
    }

    fun toDomain(): CouponFloatingInfo? {
        val safeText = text?.takeIf { it.isNotBlank() } ?: return null
        // Text colour must be non-blank and parsable, otherwise the whole result is null.
        val safeTextColor = textColor?.takeIf { it.isNotBlank() }?.takeIf { isValidColor(it) }
            ?: return null
        val safeGradient = gradient ?: return null
        val startColor = safeGradient.startColor?.takeIf { isValidColor(it) } ?: return null
        val middleColor = safeGradient.middleColor?.takeIf { isValidColor(it) } ?: return null
        val endColor = safeGradient.endColor?.takeIf { isValidColor(it) } ?: return null
        // A missing tail colour falls back to the start colour, which has already been validated.
        val tailColor =
            (safeGradient.tailColor ?: safeGradient.startColor)?.takeIf { isValidColor(it) }
                ?: return null
        // A zero, negative or absent time becomes 5000 ms; for example, displayTime = -1 yields
        // 5000.
        val safeDisplayTime = displayTime?.takeIf { it > 0L } ?: DEFAULT_DISPLAY_TIME_MS

        return CouponFloatingInfo(
            text = safeText,
            textColor = safeTextColor,
            gradientStartColor = startColor,
            gradientMiddleColor = middleColor,
            gradientEndColor = endColor,
            gradientTailColor = tailColor,
            displayTime = safeDisplayTime,
            isShown = isShown ?: false
        )
    }

    private fun isValidColor(color: String): Boolean {
        if (color.isBlank()) return false
        // Color.parseColor throws on unrecognised formats, so a failed call means the colour is
        // invalid.
        return runCatching { Color.parseColor(color) }.isSuccess
    }
}
