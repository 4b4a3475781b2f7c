/*
 * Row holder for a product group strip. bind shows the selection check and thumbnail, wires a
 * debounced root click and logs an impression. A click logs a navigation event and then passes the
 * row's adapter position to the item's click callback. Both logs report a one-based position, and
 * each is skipped when the group has no log data or wrapping it yields null.
 */
package com.renvadex.productDetail.feature.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.databinding.ProductGroupItemBinding;
import com.renvadex.productDetail.core.analytics.TrackerAdapter;
import com.renvadex.productDetail.core.ui.util.LogDataJsonKt;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.ExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ProductGroupViewHolder extends RecyclerView.ViewHolder {
    public final ProductGroupItemBinding binding;
    public final TrackerAdapter trackerAdapter;

    public ProductGroupViewHolder(View view, TrackerAdapter trackerAdapter) {
        super(view);
        this.trackerAdapter = trackerAdapter;
        ProductGroupItemBinding binding = ProductGroupItemBinding.bind(view);
        this.binding = binding;
    }

    public static Unit onRootClick(ProductGroupItemUiState item, ProductGroupViewHolder holder, View view) {
        JSONObject logDataJson = item.getProductGroup().getLogDataJson();
        if (logDataJson != null) {
            JSONObject logJson = LogDataJsonKt.wrapLogData(logDataJson);
            if (logJson != null) {
                TrackingLog logData = new TrackingLog("click.navigation.product", logJson);
                // Positions are logged one-based: adapter position 0 is reported as 1.
                logData.putIntField(Log20BodyField.POSITION_L2, holder.getAbsoluteAdapterPosition() + 1);
                holder.trackerAdapter.logClick(view, logData);
            }
        }
        // The callback runs even when logging is skipped, so selection does not depend on log data
        // being present.
        item.getOnItemClick().invoke(holder.getAbsoluteAdapterPosition());
        return Unit.INSTANCE;
    }

    public final void bind(ProductGroupItemUiState item) {
        this.binding.ivCheck.setSelected(item.getSelected());
        this.binding.itemProductThumb.setImageUrl(item.getProductGroup().getPrdImg());
        View root = this.binding.getRoot();
        // Root clicks go through a debounce helper with a 300 ms interval.
        ExtensionsKt.setOnClickWithDebounce(root, 300L, (Function1<View, Unit>) it -> onRootClick(item, this, it));
        JSONObject logDataJson = item.getProductGroup().getLogDataJson();
        if (logDataJson != null) {
            JSONObject logJson = LogDataJsonKt.wrapLogData(logDataJson);
            if (logJson != null) {
                TrackingLog logData = new TrackingLog("impression.navigation.product", logJson);
                logData.putIntField(Log20BodyField.POSITION_L2, getAbsoluteAdapterPosition() + 1);
                // An impression is requested on every bind, so a row that is bound again logs
                // again.
                this.trackerAdapter.logImpression(logData, false, null);
            }
        }
    }
}
