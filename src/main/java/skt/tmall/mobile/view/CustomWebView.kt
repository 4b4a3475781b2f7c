/*
 * Subclasses ControlWebView and adds no members, so it behaves as its parent.
 */
package skt.tmall.mobile.view

import android.content.Context
import android.util.AttributeSet

class CustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ControlWebView(context, attrs)
