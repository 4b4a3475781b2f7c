/*
 * Builds and fills an expandable reward-point cell from a JSON item. create inflates the layout
 * once and puts a debounced click handler on the title row. bind stores the item as that row's
 * tag, fills the icon and texts, and shows or hides the detail area by the item's "expanded" flag.
 * A click reads the tag back, flips the flag on that same JSONObject and updates the view, so the
 * state holds on a later bind of the same item. The impression and click logs both carry the
 * resulting on/off value.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.RewardPointBinding
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.util.ProductInfoViews
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

abstract class FreePointCell {
    companion object Factory {
        @JvmStatic
        fun create(context: Context, json: JSONObject, items: Any?, listener: CellCreator.CellClickListener): View {
            val binding = RewardPointBinding.inflate(LayoutInflater.from(context));
            binding.titleLayout.setOnClickWithDebounce {
                toggleExpanded(binding, it);
            }
            return binding.root;
        }

        @JvmStatic
        fun bind(context: Context, json: JSONObject, items: Any?, view: View, i: Int, listener: CellCreator.CellClickListener) {
            val binding = RewardPointBinding.bind(view);
            // A null or non-JSONObject item ends bind before the view is touched, leaving whatever
            // an earlier bind showed.
            val item = items as? JSONObject ?: return;
            binding.contentLayout.visibility = View.VISIBLE;
            // toggleExpanded relies on this tag; without it, taps on the title row do nothing.
            binding.titleLayout.setTag(item);

            val imgIcon = binding.iconImageView;
            val iconUrl = item.optString("iconUrl");
            if (iconUrl.isNotBlank()) imgIcon.setImageUrl(iconUrl);
            imgIcon.setErrorImageResId(DrawableIds.ic_freepoint);
            imgIcon.setDefaultImageResId(DrawableIds.ic_freepoint);

            // text
            binding.titleTextView.text = item.optString("text");
            binding.pointTextView.text = item.optString("point");

            // expanded
            val isExpand = item.optBoolean("expanded");
            binding.toggleImageView.isSelected = isExpand;
            ImpressionLogger.logImpressionSafely(
                binding.root.context,
                item,
                TrackingLog(
                    "impression.atf_benefit.max_point",
                    Log20BodyField.SEND_IMPRESSION, "Y",
                    Log20BodyField.CHECK_VALUE, if (isExpand) "on" else "off",
                )
            );

            // detail layout
            binding.detailLayout.visibility = if (isExpand) View.VISIBLE else View.GONE;
            ProductInfoViews.addSections(binding.detailLayout, item);
        }

        private fun toggleExpanded(binding:RewardPointBinding, v: View) {
            val tag = v.`tag`;
            val json = tag as? JSONObject;
            if (json != null) {
                val isExpand = json.optBoolean("expanded");
                val toggle = !isExpand;
                binding.toggleImageView.isSelected = toggle;
                // This uses the old value, so expanded true becomes GONE and false becomes
                // VISIBLE, which matches toggle.
                binding.detailLayout.visibility = if (!isExpand) View.VISIBLE else View.GONE;
                // Writing back into the tagged item lets the next bind of the same item restore
                // the state the user chose.
                json.put("expanded", toggle);

                val toggleValue = if (!isExpand) "on" else "off";
                // 클릭
                ClickTracker.sendClickLog(
                    v,
                    TrackingLog(
                        "click.atf_benefit.max_point",
                        Log20BodyField.SEND_IMPRESSION, "Y",
                        Log20BodyField.CHECK_VALUE, toggleValue,
                    )
                )
            }
        }
    }
}
