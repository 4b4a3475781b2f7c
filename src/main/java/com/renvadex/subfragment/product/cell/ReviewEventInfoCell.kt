/*
 * Uses the same review-event layout as a fixed, always-open info section: the body group is
 * visible, the toggle arrow is hidden and there is no expand click. bindView refreshes the popup
 * content and logs an impression under a detail-page event name, together with the event number.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.SellerReviewEventBinding
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.ProductAdapter
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import org.json.JSONObject

//region reviewEventInfoCell
abstract class ReviewEventInfoCell {

    companion object ReviewEventInfoCellHelper {

        @JvmStatic
        fun createView(context: Context, container: JSONObject, data: Any, listener: CellCreator.CellClickListener, adapter: ProductAdapter): View {
            val binding = SellerReviewEventBinding.inflate(LayoutInflater.from(context))
            // The help popup click is bound only here, with the data passed at creation. bindView
            // refreshes the popup content but does not rebind this click.
            HelpPopupHelper.bindHelpPopupClick(binding, data as JSONObject)
            binding.apply{
                group.visibility = View.VISIBLE
                toggleImageView.visibility = View.GONE   // Info 셀에서는 arrow 표시하지 않음
            }
            return binding.root
        }

        @JvmStatic
        fun bindView(context: Context, container: JSONObject, data: Any, cellView: View, position: Int, listener: CellCreator.CellClickListener) {
            val binding = SellerReviewEventBinding.bind(cellView)
            HelpPopupHelper.bindHelpPopupContent(binding, data as JSONObject)

            val tracker = TrackingLog("impression.detail.review_event_info")
            tracker.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            tracker.putStringField(Log20BodyField.EVENT_NO, data.optString("eventNo"))
            ImpressionLogger.logImpressionSection(context, container, tracker)
        }
    }
}
