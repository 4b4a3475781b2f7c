/*
 * Binds the top info cell, but only when the holder's binding is a TopInfoBinding and cellData has
 * a topInfoArea object; otherwise nothing changes. The icon is loaded from iconUrl, and the whole
 * area object is formatted into the text view.
 */
package com.renvadex.productDetail.cell

import android.view.View
import formatter.HighlightTextFormatter
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import org.json.JSONObject
import com.renvadex.databinding.TopInfoBinding

class TopInfo {
    companion object {
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            (holder.binding as? TopInfoBinding)?.let { binding ->

                cellData.optJSONObject("topInfoArea")?.apply {
                    val iconUrl = optString("iconUrl")

                    // A blank iconUrl hides the image, yet the URL is still passed to setImageUrl
                    // in both cases.
                    binding.topInfoImageView.visibility= if(iconUrl.isNotBlank()) View.VISIBLE else View.GONE
                    binding.topInfoImageView.setImageUrl(optString("iconUrl"))

                    binding.topInfoTextView.text = HighlightTextFormatter.format(this, "#111111")
                }



            }

        }
    }
}
