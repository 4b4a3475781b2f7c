/*
 * Binds a ranking box with a product image, a title, an optional colored subtitle and an optional
 * rank label. createListCell inflates the layout and stores a CellCreator.CellTag with minHeight
 * 10 on the root. updateListCell rebinds that view with no exception handling, so any error
 * reaches the caller.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BestFormBoxBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.getColorOrParsedDefault
import kotlin.jvm.JvmStatic
import org.json.JSONObject

abstract class TitleRankListCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View? {
            val binding = BestFormBoxBinding.inflate(LayoutInflater.from(context))
            binding.root.setTag(CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0).apply {
                minHeight = 10
            })
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, childView: View, position: Int) {
            PuiUtil.bindProductImage(context, childView, data)

            val binding = BestFormBoxBinding.bind(childView)
            binding.title1.text = data.optString("title1")
            // title2 is shown only when non-empty, with its color read from "title2Color" and
            // "#0b83e6" passed as the default. An empty value hides the view rather than leaving
            // old text.
            data.optString("title2").takeIf { it.isNotEmpty() }?.let {
                binding.title2.text = it
                binding.title2.setTextColor(data.getColorOrParsedDefault("title2Color", "#0b83e6"))
                binding.title2.visibility = View.VISIBLE
            } ?: run {
                binding.title2.visibility = View.GONE
            }

            val rank = data.optString("rank")
            // The rank label follows the same rule: an empty value hides it, and anything else is
            // shown exactly as given.
            if (rank.isNotEmpty()) {
                binding.rank.visibility = View.VISIBLE
                binding.rank.text = rank
            } else {
                binding.rank.visibility = View.GONE
            }

            // Tracking data is attached last, so it is skipped if any step above throws.
            TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(childView)
        }
    }
}
