/*
 * Resolves the SDK's brand colors and reward icon from the host app's theme, falling back to
 * bundled resources. Each lookup wraps the application theme, reads the SKPAdSKPAd styleable and
 * recycles the TypedArray. The light variants default to the primary color with a reduced alpha
 * unless the theme sets them itself.
 */
package com.skplanet.skpad.benefit.presentation

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.skplanet.skpad.benefit.base.R

/**
 * Theme related stuff for sdk
 */
class SKPAdTheme {

    companion object {
        @ColorRes
        private val primaryDarkColorRes: Int = R.color.skpad_primary_dark

        @ColorRes
        private val primaryColorRes: Int = R.color.skpad_primary_base

        @DrawableRes
        private val rewardIconRes: Int =  R.drawable.skpad_ic_reward
    }

    /**
     * Returns the theme's value for defStyleAttr, which must be an index into
     * R.styleable.SKPAdSKPAd, or defaultColor when the theme does not define it.
     */
    fun getStyledColor(context: Context, defaultColor: Int, defStyleAttr: Int): Int {
        // The application theme is used, not the theme of the passed context, so activity-level
        // themes do not affect the result.
        val a = ContextThemeWrapper(context, context.applicationInfo.theme).theme.obtainStyledAttributes(null, R.styleable.SKPAdSKPAd, 0, 0)

        try {
            return a.getColor(defStyleAttr, defaultColor)
        } finally {
            // Recycling in finally releases the TypedArray even when getColor throws.
            a.recycle()
        }
    }

    @ColorInt
    fun getSKPAdColorPrimary(context: Context): Int
            = getStyledColor(context, ContextCompat.getColor(context, primaryColorRes), R.styleable.SKPAdSKPAd_skpadColorPrimary)

    @ColorInt
    fun getSKPAdColorPrimaryDark(context: Context): Int
            = getStyledColor(context, ContextCompat.getColor(context, primaryDarkColorRes), R.styleable.SKPAdSKPAd_skpadColorPrimaryDark)

    /**
     * Integer math gives an alpha of 60 * 255 / 100 = 153. The primary color itself is resolved
     * through the theme first.
     */
    @ColorInt
    fun getSKPAdColorPrimaryLight(context: Context): Int
            = getStyledColor(context, ColorUtils.setAlphaComponent(getSKPAdColorPrimary(context), 60 * 255 / 100), R.styleable.SKPAdSKPAd_skpadColorPrimaryLight)

    /**
     * 18 * 255 / 100 = 4590 / 100, which truncates to alpha 45.
     */
    @ColorInt
    fun getSKPAdColorPrimaryLighter(context: Context): Int
            = getStyledColor(context, ColorUtils.setAlphaComponent(getSKPAdColorPrimary(context), 18 * 255 / 100), R.styleable.SKPAdSKPAd_skpadColorPrimaryLighter)

    /**
     * 10 * 255 / 100 = 2550 / 100, which truncates to alpha 25.
     */
    @ColorInt
    fun getSKPAdColorPrimaryLightest(context: Context): Int
            = getStyledColor(context, ColorUtils.setAlphaComponent(getSKPAdColorPrimary(context), 10 * 255 / 100), R.styleable.SKPAdSKPAd_skpadColorPrimaryLightest)

    @DrawableRes
    fun getSKPAdRewardIcon(context: Context): Int {
        val a = ContextThemeWrapper(context, context.applicationInfo.theme).theme.obtainStyledAttributes(null, R.styleable.SKPAdSKPAd, 0, 0)

        try {
            // Falls back to the bundled skpad_ic_reward drawable when the theme sets no
            // skpadRewardIcon.
            return a.getResourceId(R.styleable.SKPAdSKPAd_skpadRewardIcon, rewardIconRes)
        } finally {
            a.recycle()
        }
    }
}
