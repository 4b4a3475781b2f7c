/*
 * Extension functions fill a seller review event cell's text views from one JSON object and make
 * its help icon open a dialog that shows the notice title and the help link.
 */
package com.renvadex.subfragment.product.cell

import android.view.View
import com.renvadex.databinding.CellProductSellerReviewEventBinding
import com.renvadex.intro.Intro
import com.renvadex.subfragment.product.PriceInfoDialog
import com.renvadex.util.setOnSingleClickListener
import org.json.JSONObject

fun CellProductSellerReviewEventBinding.bindData(data: JSONObject) {
    titleTextView.text = data.optString("title")

    // The help icon is shown only when helpLinkUrl has at least one character; optString gives an
    // empty value for a missing key, so a missing key hides the icon.
    helpImageView.visibility = if (data.optString("helpLinkUrl").length > 0) View.VISIBLE else View.GONE
    contentTextView.text = data.optString("content")
    eventPeriodTextView.text = data.optString("eventPeriod")
    rewardDateTextView.text = data.optString("rewardDate")
    guideTextView.text = data.optString("guide")
}

fun CellProductSellerReviewEventBinding.setOnHelpClickListener(data: JSONObject) {
    helpImageView.setOnSingleClickListener {
        val priceInfoDialog = PriceInfoDialog(Intro.instance)

        priceInfoDialog.setContent(data.optString("noticeTitle"), data.optString("helpLinkUrl")) {
            priceInfoDialog.dismiss()
        }

        priceInfoDialog.show()
    }
}
