/*
 * Image button with the question mark drawable that opens the inquiry page for the ad's unit when
 * tapped, using this view's context. setNativeAd must be called before the first tap, because the
 * click handler reads the lateinit nativeAd and throws if it is unset.
 */
package com.skplanet.skpad.benefit.presentation.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.skplanet.skpad.benefit.nativead.R
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.util.InquiryManager

class InquiryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    private lateinit var nativeAd: NativeAd

    init {
        setImageResource(R.drawable.banner_icon_mark_02_question)
        setOnClickListener { v: View? ->
            InquiryManager.showInquiryPage(this.context, nativeAd.unitId)
        }
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }

    companion object
}
