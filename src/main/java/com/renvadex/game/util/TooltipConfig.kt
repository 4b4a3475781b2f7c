/*
 * Bundles the values for showing a tooltip tied to an anchor view: its text and text view,
 * spacing, gravity, touch dismissal, arrow look and an optional auto-dismiss delay.
 */
package com.renvadex.game.util

import android.content.Context
import android.view.View
import android.widget.TextView

/**
 * Only the four groupPadding values and dismissAfterMillis (0L) have defaults, so every other
 * field must be passed by the caller.
 */
data class TooltipConfig(
    val context: Context,
    val anchorView: View,
    val contentView: TextView,
    val text: CharSequence,
    val textColor: Int,
    val margin: Float,
    val padding: Float,
    val rlPadding: Float,
    val groupPaddingTop: Int? = null,
    val groupPaddingLeft: Int? = null,
    val groupPaddingRight: Int? = null,
    val groupPaddingBottom: Int? = null,
    val gravity: Int,
    val animated: Boolean,
    val dismissOnOutsideTouch: Boolean,
    val dismissOnInsideTouch: Boolean,
    val showArrow: Boolean,
    val arrowColor: Int,
    val arrowWidth: Float,
    val arrowHeight: Float,
    val isAutoDismissEnabled: Boolean,
    val dismissAfterMillis: Long = 0L
)
