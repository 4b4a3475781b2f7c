/*
 * Shows a product's discount block built from a JSON object. The object is parsed, and if parsing
 * yields nothing the whole view is hidden. Otherwise the parsed data is turned into rows for a
 * discount adapter, which is handed openLink and the caller's impression callback. The guidance
 * lines are styled and shown in a second list that does not scroll. Each call to bindData sets the
 * adapters and layout managers again.
 */
package com.renvadex.productDetail.discount.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.productDetail.discount.domain.model.Link
import com.renvadex.productDetail.discount.domain.model.ProductDiscountData
import k4.DiscountAdapter
import h4.ProductDiscountParser
import i4.DiscountListBuilder
import org.json.JSONObject
import p5.HighlightTextStyler
import p5.LinkTracker
import com.renvadex.databinding.GuidanceItemBinding
import com.renvadex.databinding.ProductDiscountBinding
import z8.TextFormatter

class ProductDiscountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ProductDiscountBinding.inflate(LayoutInflater.from(context), this, true)
    private val discountAdapter = DiscountAdapter()

    fun bindData(json: JSONObject?, impression: (Link) -> Unit) {
        ProductDiscountParser.parse(json)?.let { data ->
            binding.root.visibility = View.VISIBLE
            binding.discountRecyclerView.apply {
                adapter = discountAdapter
                // With no item animator, rows change without animation when a new list is
                // submitted.
                itemAnimator = null
                layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    // Returning false stops this list from scrolling vertically by itself.
                    override fun canScrollVertically(): Boolean = false
                }
            }
            discountAdapter.submitList(
                DiscountListBuilder.build(data, ::openLink, impression),
            )

            // The outer let runs even when guidance is null, so a missing or empty styled list
            // hides the guidance list.
            data.guidance?.let { HighlightTextStyler.style(it, "#777777") }.let {
                binding.guidanceRecyclerView.visibility =
                    if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
                // The adapter is set to null when there is no guidance, so rows from an earlier
                // bind are cleared.
                binding.guidanceRecyclerView.adapter = it?.let { items -> GuidanceAdapter(items) }
                binding.guidanceRecyclerView.layoutManager =
                    object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                        override fun canScrollVertically(): Boolean = false
                    }
            }
        } ?: run {
            // A null parse result hides the root view.
            binding.root.visibility = View.GONE
        }
    }

    private fun openLink(link: Link) {
        // Destructuring is by position, so it depends on the component order of Link.
        val (data, spId, spSubType, ltn) = link
        // Only links with a target are opened
        if (data != null) {
            LinkTracker.track(data, spId, spSubType, ltn)
        }
    }

    /**
     * Holds the styled guidance lines, fixed at construction, one row each.
     */
    private class GuidanceAdapter(
        private val items: List<CharSequence>,
    ) : RecyclerView.Adapter<GuidanceAdapter.GuidanceViewHolder>() {

        class GuidanceViewHolder(private val binding: GuidanceItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bindText(item: CharSequence) {
                // Every line is passed through TextFormatter before it is shown.
                binding.guidanceText.text = TextFormatter.format(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidanceViewHolder =
            GuidanceViewHolder(
                GuidanceItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: GuidanceViewHolder, position: Int) {
            holder.bindText(items[position])
        }
    }
}
