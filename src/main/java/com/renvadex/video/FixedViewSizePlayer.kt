/*
 * Thin subclass of MainAutoStartVideoPlayer that adds no behaviour or state of its own.
 */
package com.renvadex.video

import android.content.Context
import android.util.AttributeSet

class FixedViewSizePlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MainAutoStartVideoPlayer(context, attrs, defStyleAttr) {
}
