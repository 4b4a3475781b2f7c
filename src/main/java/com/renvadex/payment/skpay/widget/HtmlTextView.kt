/*
 * Text view that routes every setText(CharSequence, BufferType) call through Html.fromHtml, so
 * strings containing HTML tags display as styled text instead of raw markup.
 */
package com.renvadex.payment.skpay.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(Html.fromHtml(text.toString()), type)
    }
}
