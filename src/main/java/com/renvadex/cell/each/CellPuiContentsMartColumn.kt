/*
 * Shows a titled three-column grid of mart items, each with an image, two text lines with optional
 * colors and bold style, and a colored line. createListCell builds the grid once with a
 * GridMartsAdapter whose callback opens the item's linkUrl1. updateListCell must come after it,
 * because it casts that adapter and pushes the new items into it. The adapter turns the array into
 * a list, lets ListAdapter diff it through MartItemDiffCallback, and MartViewHolder binds each
 * object and its click.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ColorResources
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.databinding.MartColumnBinding
import com.renvadex.databinding.MartItemBinding
import com.renvadex.util.getColorOrNull
import com.renvadex.manager.HbComponentManager
import org.json.JSONArray
import org.json.JSONObject

@Suppress("unused")
abstract class CellPuiContentsMartColumn {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, clickListener: CellClickListener?): View {
            val binding = MartColumnBinding.inflate(LayoutInflater.from(context))
            binding.recyclerView.apply {
                // Set up for 3 fixed columns
                layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                // title1 and alternativeTag become the diff identity keys, and the lambda receives
                // the clicked item's JSON.
                adapter = GridMartsAdapter(arrayOf("title1", "alternativeTag")) {
                        item -> HbComponentManager.getInstance().openUrl(item.optString("linkUrl1"))
                }
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            val binding = MartColumnBinding.bind(convertView)
            PuiUtil.bindLayoutMargins(context, binding.root, opt)
            val title = opt.optString("title")
            binding.title.text = title
            val items = opt.optJSONArray("items")
            // When items is absent, the grid keeps the previous binding's list and only the title
            // changes.
            if (items != null) {
                // The cast relies on createListCell having installed a GridMartsAdapter on this
                // RecyclerView.
                val adapter: GridMartsAdapter = binding.recyclerView.adapter as GridMartsAdapter
                adapter.submitItems(items)
            }
        }
    }

    class GridMartsAdapter(represent: Array<String>, private val listener: (JSONObject) -> Unit)
        : ListAdapter<JSONObject, GridMartsAdapter.MartViewHolder>( MartItemDiffCallback(*represent) ) {
            /**
             * Only object entries are copied, in order, so [a, 5, b] is submitted as [a, b].
             */
            fun submitItems(items: JSONArray) {
                val itemsList = mutableListOf<JSONObject>()
                for (i in 0 until items.length()) {
                    items.optJSONObject(i)?.let { obj ->
                        itemsList.add(obj)
                    }
                }
                submitList(itemsList)
            }
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MartViewHolder {
                val binding = MartItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                return MartViewHolder(binding)
            }
            override fun onBindViewHolder(holder: MartViewHolder, position: Int) {
                val obj = getItem(position)
                holder.bind(obj, listener)
            }

        class MartItemDiffCallback(vararg represent: String) : DiffUtil.ItemCallback<JSONObject>() {
            private val keyFields: Array<out String> = represent

            override fun areItemsTheSame(oldItem: JSONObject, newItem: JSONObject): Boolean {
                for (key in keyFields) {
                    // With different fallbacks, a key missing from both objects counts as a
                    // mismatch: if neither has alternativeTag, "old" differs from "new" and the
                    // rows are treated as different items.
                    if (oldItem.optString(key, "old") != newItem.optString(key, "new")) {
                        return false
                    }
                }
                return true
            }
            override fun areContentsTheSame(oldItem: JSONObject, newItem: JSONObject): Boolean {
                // Contents match only when the full JSON text is identical, so any changed field
                // rebinds the row.
                return oldItem.toString() == newItem.toString()
            }
        }

        class MartViewHolder( private val binding: MartItemBinding)
            : RecyclerView.ViewHolder( binding.root ) {
            fun bind(item: JSONObject, listener: (JSONObject) -> Unit) {
                with(binding) {
                    // The listener is set again on every bind so a recycled row reports its
                    // current item.
                    root.setOnClickListener { onRootClick(listener, item, it) }
                    //media
                    image.setImageUrl(item.optString("imageUrl"))
                    image.contentDescription = item.optString("alternativeTag")
                    //title1
                    title1.text = item.optString("title1")
                    // Falls back to g02 when getColorOrNull returns null.
                    title1.setTextColor( item.getColorOrNull("title1Color")
                        ?: ContextCompat.getColor(title1.context, ColorResources.g02) )
                    //title2, title2Color
                    title2.text = item.optString("title2")
                    // Both branches set the typeface because a recycled row may have been bold;
                    // without the else, a non-bold item could stay bold.
                    if ( "Y" == item.optString("title2IsBold") )
                        title2.setTypeface(null, Typeface.BOLD)
                    else
                        title2.setTypeface(null, Typeface.NORMAL)
                    val title2TextColor = item.getColorOrNull("title2Color")
                    title2.setTextColor( title2TextColor
                        ?: ContextCompat.getColor(title2.context, ColorResources.renvadex_blue) )
                    //title2 옆 line
                    val lineColor = item.getColorOrNull("title2BackColor")
                    // One color, title2BackColor or else g14, is shared by space and divLine so
                    // the two always match.
                    val lineColorInt = lineColor
                        ?: ContextCompat.getColor(root.context, ColorResources.g14)
                    space.setBackgroundColor(lineColorInt)
                    divLine.setBackgroundColor(lineColorInt)
                }
            }
            private fun onRootClick(listener: (JSONObject) -> Unit, item: JSONObject, v: View) {
                listener(item)
            }
        }
    }
}
