/*
 * Shows a rental information block built from the cell JSON: a title and one row for each entry in
 * rentalPriceInfoArray that has both a title and a desc. bindView stores the position in the
 * view's CellCreator.CellTag, then all rows are removed and rebuilt on every bind. The whole block
 * is hidden when no row is left. The companion forwards to a single helper with no fields.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.RentalDetailBinding
import com.renvadex.databinding.RentalDetailItemBinding
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class RentalDetailCell {
    companion object {
        val helper: RentalDetailHelper = RentalDetailHelper()

        @JvmStatic
        fun createView(
            context: Context,
            myJO: JSONObject,
            sharedData: Any,
            listener: CellCreator.CellClickListener
        ): View {
            return helper.createView(context, myJO, sharedData, listener)
        }

        @JvmStatic
        fun bindView(context: Context, cellJson: JSONObject, sharedData: Any, view: View, position: Int, onCellClickListener: CellCreator.CellClickListener
        ) {
            helper.bindView(context, cellJson, sharedData, view, position, onCellClickListener)
        }
    }

    class RentalDetailHelper {
        fun createView(
            context: Context, myJO: JSONObject, sharedData: Any, listener: CellCreator.CellClickListener
        ): View {
            return RentalDetailBinding.inflate(LayoutInflater.from(context)).root
        }

        fun bindRentalInfo(binding: RentalDetailBinding, productJO: JSONObject, context: Context) {
            val rentalInfoTitle = productJO.optString("rentalPriceInfoText")
            binding.rentalTitleTextView.text = rentalInfoTitle.ifEmpty { "렌탈정보" }

            // 기존 뷰 제거
            binding.rentalDetailList.removeAllViews()

            // A missing array hides the whole cell and returns before any rows are added.
            val dataArray = productJO.optJSONArray("rentalPriceInfoArray") ?: run {
                binding.root.visibility = View.GONE
                return
            }

            for (i in 0 until dataArray.length()) {
                val item = dataArray.optJSONObject(i) ?: continue
                val title = item.optString("title")
                val desc = item.optString("desc")
                // Entries that are not objects or lack a title or desc are skipped, so no empty
                // row is ever added.
                if (title.isEmpty() || desc.isEmpty()) continue

                val itemBinding = RentalDetailItemBinding.inflate(LayoutInflater.from(context))
                itemBinding.rentalDetailItemTitle.text = title

                val subDesc = item.optString("subDesc")
                if (subDesc.isNotEmpty()) {
                    // With a subDesc the row reads desc | subDesc and only the pipe is greyed;
                    // desc "36 months" with subDesc "free setup" gives "36 months | free setup"
                    // with the span on index 10 to 11.
                    val text = SpannableStringBuilder("$desc | $subDesc")
                    val pipeIdx = text.indexOf("|")
                    try {
                        text.setSpan(ForegroundColorSpan(Color.parseColor("#dddddd")), pipeIdx, pipeIdx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (e: Exception) {
                        AppLog.logger.logException("ProductCellRentalDetail", e)
                    }

                    itemBinding.rentalDetailItemDesc.text = text
                } else {
                    itemBinding.rentalDetailItemDesc.text = desc
                }

                binding.rentalDetailList.addView(itemBinding.root)
            }

            // 보여줄 아이템이 없으면 최종적으로 전체 숨김
            binding.root.visibility = if (binding.rentalDetailList.childCount > 0) View.VISIBLE else View.GONE
        }
        /**
         * The view's tag must be a CellCreator.CellTag or the cast throws ClassCastException;
         * cellJson itself is passed on as the product JSON.
         */
        fun bindView(context: Context, cellJson: JSONObject, sharedData: Any, view: View, position: Int, onCellClickListener: CellCreator.CellClickListener) {
            val binding = RentalDetailBinding.bind(view)
            (view.tag as CellCreator.CellTag).position = position
            bindRentalInfo(binding, cellJson, context)
        }
    }
}
