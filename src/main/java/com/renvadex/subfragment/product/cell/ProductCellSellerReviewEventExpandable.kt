/*
 * Builds and rebinds the seller review event list cell in an expandable form. createListCell
 * inflates the layout, sets up the help and expand listeners and shows the toggle icon, while
 * bindView fills the text, sets up the listeners again for the current cell, applies the expanded
 * state and logs an impression. The expanded flag is stored under "EXPANDED" in the cell JSON
 * itself, so when a recycled view is bound again bindView reads the flag back and restores the
 * state.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellConfig
import com.renvadex.databinding.CellProductSellerReviewEventBinding
import com.renvadex.subfragment.product.ProductActionHelper
import com.renvadex.subfragment.product.ProductAdapter
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.setOnSingleClickListener
import org.json.JSONObject

abstract class ProductCellSellerReviewEventExpandable {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellData: Any, cellClickListener: CellConfig.CellClickListener, adapter: ProductAdapter): View {
            val binding = CellProductSellerReviewEventBinding.inflate(LayoutInflater.from(context))

            // cellData is cast without a check, so any value that is not a JSONObject throws
            // ClassCastException.
            binding.setOnHelpClickListener(cellData as JSONObject)

            binding.toggleImageView.visibility = View.VISIBLE

            // No text is filled here; bindView does that when it binds the view.
            setExpandClickListener(binding, cellData)
            return binding.root
        }

        private fun setExpandClickListener(binding: CellProductSellerReviewEventBinding, cell: JSONObject) {
            binding.buttonLayout.setOnSingleClickListener {
                val trackerEvent = TrackerEvent("click.reviewtab.review_event_banner")
                trackerEvent.addParam(64, "Y")
                trackerEvent.addParam(121, cell.optString("eventNo"))
                Tracker.sendClickLog(it, trackerEvent)

                // The expanded flag is kept in the cell data and toggled on each click
                val isExpandable = cell.optBoolean("EXPANDED")
                // The flag is written into the adapter's cell object, not the view. A missing key
                // reads as false, so the first click stores true and expands the group.
                cell.put("EXPANDED", !isExpandable)
                applyExpandedState(binding, cell)
            }
        }

        @JvmStatic
        fun bindView(context: Context, data: JSONObject, cellData: Any, convertView: View, position: Int, cellClickListener: CellConfig.CellClickListener) {
            val binding = CellProductSellerReviewEventBinding.bind(convertView)

            val cell = cellData as JSONObject
            binding.bindData(cell)
            binding.setOnHelpClickListener(cell)
            // Listeners are set again on every bind because a recycled view may last have served
            // another cell; without this, a click would toggle that other cell's flag.
            setExpandClickListener(binding, cell)

            // This runs after the listeners are set so the view matches the stored flag even
            // before any click.
            applyExpandedState(binding, cell)

            val trackerEvent = TrackerEvent("impression.reviewtab.review_event_banner")
            trackerEvent.addParam(64, "Y")
            trackerEvent.addParam(121, cell.optString("eventNo"))
            // An impression is logged on every bind, including rebinds of the same position.
            ProductActionHelper.logImpression(context, data, trackerEvent)
        }

        /**
         * The group's visibility and the selected state of the button layout and the toggle icon
         * all follow the flag, so selector drawables can show collapsed or expanded.
         */
        private fun applyExpandedState(binding: CellProductSellerReviewEventBinding, cell: JSONObject) {
            val isExpandable = cell.optBoolean("EXPANDED")
            binding.group.visibility = if (isExpandable) View.VISIBLE else View.GONE
            binding.buttonLayout.isSelected = isExpandable
            binding.toggleImageView.isSelected = isExpandable
        }
    }
}
