/*
 * Base RecyclerView adapter that keeps an untyped item list and binds its entries into
 * EdgeSheetViewHolder instances. setItems replaces the list and refreshes every row.
 * onBindViewHolder casts each holder and delegates to bindItem, which subclasses may override.
 * Holders created by subclasses must be EdgeSheetViewHolder, or the cast throws.
 */
package com.renvadex.edgesheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SheetItemAdapter(
    private val onItemClick: ((Any?, View) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = mutableListOf<Any?>()

    open fun bindItem(holder: EdgeSheetViewHolder, position: Int) {
        try {
            // 越界时绑定 null
            if (position > items.size || (position < 0)) {
                holder.bind(null)
                return
            }

            // An exception from indexing or from bind itself is caught, and the holder is bound
            // with null instead of crashing the list.
            val item = items[position]
            holder.bind(item)
        } catch (e : Exception) {
            runCatching {
                holder.bind(null)
            }
            holder.bind(null)
        }
    }

    fun setItems(newItems: List<Any?>) {
        items.clear()
        items.addAll(newItems)
        // No diff is computed, so notifyDataSetChanged redraws every row.
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any? {
        // Positions at or past the end give null.
        return if (position < items.size) items[position] else null
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as EdgeSheetViewHolder, position)
    }
}
