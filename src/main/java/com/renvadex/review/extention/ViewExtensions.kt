@file:JvmName("ViewExtensionsKt")

package com.renvadex.review.extention

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

/** 12 dp on a density-3.0 screen gives 36 px. */
fun Context.dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

fun Resources.getDisplayDensity(): Float = displayMetrics.density

fun View.getViewDensity(): Float = resources.getDisplayDensity()

/** The view should already have focus for the keyboard to appear. */
fun View.showKeyboard() {
    ContextCompat.getSystemService(context, InputMethodManager::class.java)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    ContextCompat.getSystemService(context, InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}
