/*
 * A Material Chip that wraps the caller's context in the SKPAd resource theme, so chip attributes
 * are resolved from that theme first.
 */
package com.skplanet.resource

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.google.android.material.chip.Chip

class SKPAdChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.chipStyle
) : Chip(
    ContextThemeWrapper(context, R.style.Theme_SKPAd_SKPAdResource),
    attrs,
    defStyleAttr
)
