/*
 * Shows the rental-guide header cell and takes its title from the container's "rentalGuideArea"
 * object on each bind.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.RentalGuideAreaBinding
import org.json.JSONObject

//region rentalGuideCell
abstract class RentalGuideCell {

    companion object RentalGuideCellHelper {

        @JvmStatic
        fun createView(context: Context, container: JSONObject, data: Any, listener: CellCreator.CellClickListener): View {
            val binding = RentalGuideAreaBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun bindView(context: Context, container: JSONObject, data: Any, cellView: View, position: Int, listener: CellCreator.CellClickListener) {
            val binding = RentalGuideAreaBinding.bind(cellView)
            // A missing "rentalGuideArea" object and a missing or empty "text" both give an empty
            // string. The next line replaces that string with the fixed default title, so the view
            // never keeps a title from an earlier bind.
            val title = container.optJSONObject("rentalGuideArea")?.optString("text") ?: ""
            binding.title.text = title.ifEmpty { "정말 쉬운 렌탈방법" }
        }
    }
}
