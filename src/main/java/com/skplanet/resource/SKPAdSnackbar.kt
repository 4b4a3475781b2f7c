package com.skplanet.resource

import android.content.Context
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.Snackbar

/**
 * Converts a dp value to a pixel value.
 *
 * @param context The context used to access display metrics.
 * @param dpValue The dp value to be converted.
 * @return The pixel value corresponding to the given dp value.
 */
private fun dpToPx(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 8dp at density 2.75 is 22.5,
    // truncated to 22.
    return (dpValue * scale + 0.5f).toInt() // Add 0.5 for rounding.
}

/**
 * Applies Material Design styling to the Snackbar container.
 *
 * This extension function sets margins, background, and elevation for the
 * Snackbar's view.
 *
 * @param context The context used to access resources.
 */
fun Snackbar.materialStyle(context: Context) {
    val snackbarView = view
    // Throws if the Snackbar view's layout params are not margin params.
    val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams

    // Set margins around the Snackbar (in dp).
    val marginDp = 8f // 8dp margin on all sides.
    layoutParams.setMargins(
        dpToPx(context, marginDp), // Left margin
        dpToPx(context, marginDp), // Top margin
        dpToPx(context, marginDp), // Right margin
        dpToPx(context, marginDp)  // Bottom margin
    )
    // Reassigned so the view picks up the new margins.
    snackbarView.layoutParams = layoutParams

    // Set the background of the Snackbar container.
    snackbarView.background = context.resources.getDrawable(R.drawable.skpad_bg_snackbar)

    // Add elevation to give it a shadow effect.
    ViewCompat.setElevation(snackbarView, 10f) // 10px elevation
}
