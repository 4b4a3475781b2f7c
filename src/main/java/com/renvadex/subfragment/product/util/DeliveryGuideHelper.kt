/*
 * An extension on the icon/message binding shows the block only when the cell JSON has a
 * "deliveryAdditionalGuide" object. It fills the title text, and builds the message through
 * HighlightTextFormatter from the nested "message" object with "#666666" passed in.
 */
package com.renvadex.subfragment.product.util

import android.view.View
import com.renvadex.databinding.IconMessageTitleBinding
import com.renvadex.subfragment.product.HighlightTextFormatter
import org.json.JSONObject

abstract class DeliveryGuideHelper {
    companion object {
        fun IconMessageTitleBinding.bindDeliveryGuide(cellJson: JSONObject) {
            val deliveryAdditionalGuide = cellJson.optJSONObject("deliveryAdditionalGuide")
            if (deliveryAdditionalGuide != null) {
                root.visibility = View.VISIBLE
                titleTextView.text = deliveryAdditionalGuide.optString("title")
                messageTextView.text = HighlightTextFormatter.buildSpannable(
                    deliveryAdditionalGuide.optJSONObject("message"), "#666666")
            } else {
                // Without the guide object the whole root is hidden, so recycled views do not keep
                // an earlier guide.
                root.visibility = View.GONE
            }
        }
    }
}
