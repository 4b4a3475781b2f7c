/*
 * An EasyLoginWebView that passes each scroll change, after the base handling, to one optional
 * listener; passing null to the setter stops the forwarding.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import com.renvadex.easylogin.EasyLoginWebView

open class ControlWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : EasyLoginWebView(context, attrs) {

    interface OnScrollChangedListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var onScrollChangedListener: OnScrollChangedListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedListener?.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setOnScrollChangedListener(onScrollChangedListener: OnScrollChangedListener?) {
        this.onScrollChangedListener = onScrollChangedListener
    }
}
