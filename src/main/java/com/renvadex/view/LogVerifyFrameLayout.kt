package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Debug wrapper around a list cell that also holds the cell's JSON info overlay.
 */
class LogVerifyFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
