/*
 * Lists filters that are already chosen, each given as a JSON object. Every row shows the object's
 * "name" value, and a click passes that same object to onClick. The list is fixed at construction
 * and read directly for both the count and the binding.
 */
package com.renvadex.productDetail.review.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutResources
import com.renvadex.databinding.SelectedFilterItemBinding
import com.renvadex.util.onSingleClick
import org.json.JSONObject

class SelectedFilterAdapter(
    private val items: List<JSONObject>,
    private val onClick: (JSONObject) -> Unit,
) : RecyclerView.Adapter<SelectedFilterAdapter.ViewHolder>() {
    class ViewHolder(v: View, private val onClick: (JSONObject) -> Unit) : RecyclerView.ViewHolder(v) {
        private val binding = SelectedFilterItemBinding.bind(v)
        fun bind(item: JSONObject) {
            // optString returns an empty string when "name" is absent, so a missing key shows a
            // blank label instead of throwing.
            binding.nameTextView.text = item.optString("name")
            binding.root.onSingleClick { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            LayoutResources.pd_review_header_selected_filter_item, parent, false
        ), onClick
    )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
