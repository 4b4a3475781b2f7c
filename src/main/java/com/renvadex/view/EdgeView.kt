/*
 * A FrameLayout whose three constructors each inflate EdgeLayoutBinding's layout and attach it as
 * this view's content. The binding object is not kept, so no field of this class gives access to
 * the inflated children.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvadex.databinding.EdgeLayoutBinding

class EdgeView : FrameLayout {

    constructor(context: Context) : super(context) {
        EdgeLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        EdgeLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        EdgeLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
