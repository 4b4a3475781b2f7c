/*
 * Builds a dismissible deal sheet from an optional JSON object. init inflates the layout, adds it
 * as the only child, fills the title and wires the taps. onShown slides the sheet up once laid
 * out, and dismiss slides it down, detaches the view and deactivates it.
 */
package com.renvadex.edgesheet.productdeal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.edgesheet.BaseEdgeSheet
import org.json.JSONObject

/**
 * Bottom sheet for a product deal: shows the deal's "title" and closes on the close icon or a tap
 * outside.
 */
class ProductDealSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    jsonObject: JSONObject? = null,
    onDismissed: () -> Unit = {},
) : BaseEdgeSheet(context, attrs, defStyleAttr, onDismissed) {

    private val rootContainer: View = LayoutInflater.from(context).inflate(LayoutIds.sheetview_product_deal, this, false)
    private val rootLayout: View = rootContainer.findViewById(ViewIds.root_layout)!!

    init {
        addView(rootContainer)
        // A null jsonObject leaves the title null and the view empty; a JSON object without
        // "title" gives an empty string.
        rootContainer.findViewById<TextView>(ViewIds.titleText)!!.text = jsonObject?.optString("title")
        rootContainer.findViewById<View>(ViewIds.close)!!.setOnClickListener { dismiss() }
        rootContainer.setOnClickListener { dismiss() }
        // This empty listener takes taps on the sheet so they do not reach rootContainer's
        // dismiss.
        rootLayout.setOnClickListener { }
    }

    override fun onShown() {
        rootLayout.post { slideInFromBottom(rootLayout, rootContainer) {} }
    }

    override fun dismiss() {
        // A detached or inactive sheet has nothing to animate, so it only deactivates.
        if (!isAttachedToWindow || !isActive()) {
            deactivate()
            return
        }
        slideOutToBottom(rootLayout, rootContainer) {
            (parent as? ViewGroup)?.removeView(this)
            deactivate()
        }
    }
}
