/*
 * Builds the deal header cell of the product page. createCell inflates the layout and, when the
 * cell JSON has a parsable endTime and the current screen hosts a ProductFragment, registers a
 * lifecycle observer with a block that builds a countdown timer for that view. bindCell fills the
 * icon, message, text color and selling-count text from the same cell JSON. Both methods read
 * cellData cast to JSONObject rather than the data parameter, and skip all filling when that cast
 * fails.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.renvadex.cell.CellConfig
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductCellDealTopBinding
import com.renvadex.productDetail.core.ui.util.ProductDealTopLifecycle
import com.renvadex.productDetail.utils.DealUtils
import com.renvadex.subfragment.product.ProductFragment
import org.json.JSONObject
import skt.tmall.mobile.manager.AppManager

abstract class ProductCellDealTop {
	companion object {

		/**
		 * create
		 */
		@JvmStatic
		fun createCell(context: Context, data: JSONObject, cellData: Any, cellClickListener: CellConfig.CellClickListener): View {
            // Inflated without a parent. If any step of the chain below yields null, no timer is
            // set up and timerText keeps its layout value.
            val binding = ProductCellDealTopBinding.inflate(android.view.LayoutInflater.from(context))
            (cellData as? JSONObject)?.let { data ->
                DealUtils.parseEndTime(data.optString("endTime"))?.let { endTime ->
                    AppManager.getInstance().getCurrentScreen()?.let { activity ->
                        (activity.fragment as? ProductFragment)?.let { fragment ->
                            fragment.lifecycle.addObserver(ProductDealTopLifecycle{
                                // Counts down from the milliseconds remaining until endTime in
                                // one-second ticks, writing each formatted remainder into
                                // timerText.
                                object : CountDownTimer(DealUtils.remainingMillis(endTime), 1000) {
                                    override fun onTick(millisUntilFinished: Long) {
                                        binding.timerText.text = DealUtils.formatRemaining(millisUntilFinished)
                                    }

                                    override fun onFinish() {
                                        // The end label replaces the timer text, then the end
                                        // popup is shown.
                                        binding.timerText.text = "종료"
                                        // Shows a popup with the cell's endAlertText, with false
                                        // passed as the second argument.
                                        DealUtils.showEndPopup(
                                            data.optString("endAlertText"),
                                            false,
                                        )
                                    }
                                }

                            })
                        }

                    }
                }
            }

            return binding.root

        }


        /**
         * bind
         */
        @JvmStatic
        fun bindCell(context: Context, data: JSONObject, cellData:Any, convertView: View, position: Int, cellClickListener: CellConfig.CellClickListener){

            val binding = ProductCellDealTopBinding.bind(convertView)
            (cellData as? JSONObject)?.let { data ->
                Glide.with(binding.root.context)
                        .load(data.optString("icon"))
                        .override(Target.SIZE_ORIGINAL, PuiUtil.dpToPx(20))
                        .into(binding.iconImage)

                var textView = binding.messageText
                var text = data.optString("text")
                // An empty text hides the message view.
                textView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                textView.text = text

                var color = data.optString("textColor", "#ff0038")
                 // Color.parseColor throws on an invalid string, so runCatching falls back to
                 // #ff0038, the same value used when textColor is missing.
                 textView.setTextColor(runCatching { Color.parseColor(color) }.getOrDefault(Color.parseColor("#ff0038")))

                binding.sellingCountText.text = data.optString("sellingCountMessage")
            }

        }

	}

}
