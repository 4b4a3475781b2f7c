/*
 * A ControlWebView with no added behavior and the same constructors.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet

class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ControlWebView(context, attrs)
