/*
 * Builds the special-benefits card from the container's "specialBenefitInfoArea": a title plus one
 * inflated row for each benefit item. bindView hands all the work to bindBenefits, which removes
 * the old rows before adding new ones, so rebinding a recycled view never stacks duplicate rows.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.RentalBenefitItemBinding
import com.renvadex.databinding.RentalSpecialBenefitBinding
import com.renvadex.util.getColorOrParsedDefault
import org.json.JSONObject

abstract class SpecialBenefitCell {

    companion object SpecialBenefitCellHelper {

        @JvmStatic
        fun createView(context: Context, container: JSONObject, data: Any, listener: CellCreator.CellClickListener): View {
            val binding = RentalSpecialBenefitBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        fun bindBenefits(binding: RentalSpecialBenefitBinding, container: JSONObject, context: Context) {
            val infoArea = container.optJSONObject("specialBenefitInfoArea")

            // title
            binding.rentalTitleText.text =
                infoArea?.optString("text")
                    ?.takeIf { it.isNotEmpty() }
                    ?: "스페셜 혜택"

            // items 초기화
            val itemLayout = binding.itemArea
            itemLayout.removeAllViews()

            val items = infoArea?.optJSONArray("items")
            // Without an "items" array, the whole card is hidden even though the title was already
            // set. An empty array keeps the card visible with no rows.
            if (items == null) {
                binding.root.visibility = View.GONE
                return
            }

            binding.root.visibility = View.VISIBLE

            for (i in 0 until items.length()) {
                // Non-object entries are skipped, so there can be fewer rows than entries in the
                // array.
                val item = items.optJSONObject(i) ?: continue
                val itemBinding = RentalBenefitItemBinding.inflate(LayoutInflater.from(context))

                val iconText = item.optString("iconText")

                itemBinding.text1.text = item.optString("benefitTitle")
                itemBinding.text2.apply {
                    text = item.optString("benefitDesc")
                    // The description color comes from the item's "color" key, with "#333333"
                    // passed as the default.
                    setTextColor(item.getColorOrParsedDefault("color", "#333333"))
                }

                // A non-empty iconText takes priority and hides the icon image. Otherwise the icon
                // shows only when "iconYn" is exactly "Y".
                if (iconText.isNotEmpty()) {
                    itemBinding.icon.visibility = View.GONE
                    itemBinding.iconText.visibility = View.VISIBLE
                    itemBinding.iconText.text = iconText
                } else {
                    itemBinding.iconText.visibility = View.GONE
                    itemBinding.icon.visibility = if (item.optString("iconYn") == "Y") View.VISIBLE else View.GONE
                }
                itemLayout.addView(itemBinding.root)
            }
        }

        @JvmStatic
        fun bindView(context: Context, container: JSONObject, data: Any, cellView: View, position: Int, listener: CellCreator.CellClickListener) {
            val binding = RentalSpecialBenefitBinding.bind(cellView)
            bindBenefits(binding, container, context)
        }
    }
}
