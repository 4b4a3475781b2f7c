/*
 * Shows a price summary cell that opens a link when tapped. bind tags the root with the item JSON,
 * fills the texts and logs an impression. The debounced handler set in create reads that tag,
 * sends a click log built from the item and opens its linkUrl.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.WinnerInfoBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

abstract class PriceCell {
    companion object Factory {
        @JvmStatic
        fun create(context: Context, json: JSONObject, items: Any, listener: CellCreator.CellClickListener): View {
            val binding = WinnerInfoBinding.inflate(LayoutInflater.from(context));
            binding.root.setOnClickWithDebounce {
                handleClick(it);
            };
            return binding.root;
        }

        @JvmStatic
        fun bind(context: Context, json: JSONObject, items: Any, view: View, i: Int, listener: CellCreator.CellClickListener) {
            val binding = WinnerInfoBinding.bind(view);
            // A non-JSONObject item returns before the tag is set, so the click handler keeps any
            // earlier item, or does nothing if there is none.
            val item = items as? JSONObject ?: return;
            binding.root.tag = item;

            binding.titleTextView.text = item.optString("text");
            binding.subTextTextView.text = item.optString("subText");
            binding.priceTextView.text = CellCreator.addThousandsSeparators(item.optString("finalDscPrc"));
            // The unit text falls back to the given default only when unitTxt is missing, and
            // optPrcText is appended after it, empty if absent.
            binding.priceUnitTextView.text = "${item.optString("unitTxt", "원")}${item.optString("optPrcText")}";

            // 노출
            ImpressionLogger.logImpression(binding.root.context, item);
        }

        private fun handleClick(v: View) {
            val json = v.tag as? JSONObject;
            if (json != null) {
                ClickTracker.sendClickLog(v, TrackingLog(json));
                HbComponentManager.getInstance().openUrl(json.optString("linkUrl"));
            }
        }
    }
}
