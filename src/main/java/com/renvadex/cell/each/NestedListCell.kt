/*
 * Shows the "list" array of a listing JSON as a vertical RecyclerView of title and date rows, and
 * each row opens its "linkUrl1" when its title is tapped. createListCell attaches the layout
 * manager and a NestedListAdapter once. updateListCell then pushes the current list into that
 * adapter, or hides the RecyclerView when the list is missing or empty. The adapter copies the
 * array into its own list and redraws everything on each update.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsRowlistTitleMoreBinding
import com.renvadex.databinding.CellPuiContentsRowlistTitleMoreItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject
import java.util.Objects

class NestedListCell {
    companion object NestedListCellHelper {
        @JvmStatic
        fun createListCell(context: Context, listingInfo: JSONObject, cellClickListener: CellClickListener): View {
            val binding = CellPuiContentsRowlistTitleMoreBinding.inflate(LayoutInflater.from(context))

            // The adapter is created here, once per cell view, and reused by every later
            // updateListCell on that view.
            binding.recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                adapter = NestedListAdapter()
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, listingInfo: JSONObject, view: View, position: Int){
            val binding = CellPuiContentsRowlistTitleMoreBinding.bind(view)
            PuiUtil.bindLayoutMargins(context, binding.root, listingInfo)

            val contentsList = listingInfo.optJSONArray("list")
            val size = contentsList?.length() ?: 0
            if (size > 0) {
                binding.recyclerView.visibility = View.VISIBLE

                // The elvis branch runs only when there is no adapter at all; the lambda returns
                // Unit even for an adapter of another type, so the list then stays visible with
                // its old contents.
                binding.recyclerView.adapter?.run {
                    if (this is NestedListAdapter) {
                        setItems(contentsList)
                    }
                } ?: run {
                    binding.recyclerView.visibility = View.GONE
                }
            } else {
                binding.recyclerView.visibility = View.GONE
            }
        }
    }

    class NestedListAdapter : RecyclerView.Adapter<NestedListAdapter.NestedListItemHolder>() {

        /**
         * Cleared and refilled on each setItems; the adapter keeps its own copy rather than the
         * JSONArray.
         */
        private val items = mutableListOf<JSONObject>()

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(items: JSONArray) {
            this.items.clear()
            val size = items.length()
            for (i in 0 until size) {
                this.items.add(items.optJSONObject(i))
            }
            // Every row is redrawn because the old and new lists are not compared.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedListItemHolder {
            val binding = CellPuiContentsRowlistTitleMoreItemBinding.inflate(LayoutInflater.from(parent.context))
            return NestedListItemHolder(Objects.requireNonNull(binding))
        }

        override fun onBindViewHolder(holder: NestedListItemHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        private fun bindItem(holder: NestedListItemHolder, position: Int) {
            holder.bind(items[position])
        }

        class NestedListItemHolder(private val binding: CellPuiContentsRowlistTitleMoreItemBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Set once per holder; because the URL is read from the tag at click time, a
                // recycled holder opens the link of the item it currently shows.
                binding.tvEventWinnerTitle.setOnClickListener {
                    onLinkClick(it)
                }
            }

            fun bind(data: JSONObject) {
                with(binding){
                    tvEventWinnerTitle.text = data.optString("title1")
                    // The link rides in the title view's tag for onLinkClick.
                    tvEventWinnerTitle.tag = data.optString("linkUrl1")
                    tvEventWinnerDate.text = data.optString("title2")
                }
            }

            companion object {
                fun onLinkClick(view: View) {
                    try {
                        val url = view.tag
                        // A tag that is not a String is ignored; exceptions from openUrl are
                        // logged instead of propagating.
                        if (url != null && url is String ) {
                            HbComponentManager.getInstance().openUrl(url)
                        }
                    } catch (e: Exception) {
                        AppLog.logThrowable(e)
                    }
                }

            }
        }
    }
}
