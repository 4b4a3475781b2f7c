/*
 * A Runnable that sends an impression log for one pager item. ProductPagerViewHolder.bind
 * registers it as a one-shot pre-draw listener. The zero-based position is reported as 1-based, so
 * 0 becomes 1.
 */
package com.renvadex.subfragment.product.util

import android.view.View
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.Log20BodyField
import org.json.JSONObject

class PreDrawLogTask(val view: View, val holder: ProductPagerViewHolder, val json: JSONObject, val position: Int) : Runnable {
    override fun run() {
        ImpressionLogger.logImpression(holder.binding.root.context, json, "logData",
            bodyFields = mapOf(Log20BodyField.POSITION_L2 to position + 1))
    }
}
