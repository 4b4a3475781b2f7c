/*
 * Binds a product-scroll cell that shows one of two layouts, chosen from the type field on each
 * bind: a "more" layout with a title, or a product layout with an image. createListCell stores a
 * CellTag with minHeight 12 on the root, and updateListCell does not replace that tag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductScrollBasicBinding
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class MoreButtonCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding: ProductScrollBasicBinding =
                ProductScrollBasicBinding.inflate(LayoutInflater.from(context))
            val tag = CellCreator.CellTag(binding.root, json, 0, 0, 0, 0, 0)
            tag.minHeight = 12
            binding.root.tag = tag
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                val type = json.optString("type")
                val binding: ProductScrollBasicBinding = ProductScrollBasicBinding.bind(view)
                // "more" matches in any case, such as "MORE". Any other value, including a missing
                // type, shows the product layout.
                if (type.equals("more", ignoreCase = true)) {
                    binding.moreLayout.visibility = View.VISIBLE
                    binding.productLayout.visibility = View.GONE
                    binding.title1.text = json.optString("title1")
                } else {
                    // Both branches set the visibility of both layouts, so a recycled view never
                    // keeps the layout from its previous data.
                    binding.productLayout.visibility = View.VISIBLE
                    binding.moreLayout.visibility = View.GONE
                    binding.img.setImageUrl(json.optString("imageUrl1"))
                    PuiUtil.bindCommonOnlyAlt(context, view, json)
                }
            } catch (exception: Exception) {
                AppLog.e(exception)
            }
        }
    }
}
