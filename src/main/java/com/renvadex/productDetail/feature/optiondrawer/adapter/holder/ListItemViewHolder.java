/*
 * Option drawer row for a selectable list option. bind asks the host to fetch a max discount when
 * the state requests it. It shows the image, title and notice only when their text is non-empty,
 * toggles the price and max-discount rows, marks the border when selected, sets a click handler
 * and logs an impression. A click logs with a one-based position and then runs the state's click
 * action. The sold-out and normal title colors are resolved once in the constructor from the row's
 * context.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.ColorResources;
import com.renvadex.databinding.HolderOptionListBinding;
import com.renvadex.productDetail.core.analytics.TrackerAdapter;
import com.renvadex.productDetail.core.analytics.ImpressionLogger;
import com.renvadex.productDetail.core.ui.util.LogDataJsonKt;
import com.renvadex.productDetail.feature.optiondrawer.state.list.OptionListState;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.ExtensionsKt;
import com.renvadex.view.GlideImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.CountFormatter;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {
    public final HolderOptionListBinding binding;
    public final int normalColor;
    public final int soldOutColor;
    public final TrackerAdapter trackerAdapter;

    public ListItemViewHolder(HolderOptionListBinding binding, TrackerAdapter trackerAdapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.trackerAdapter = trackerAdapter;
        // Both colors are looked up once here from the root view's context and reused on every
        // bind.
        this.soldOutColor = ContextCompat.getColor(binding.getRoot().getContext(), ColorResources.g08);
        this.normalColor = ContextCompat.getColor(binding.getRoot().getContext(), ColorResources.g03);
    }

    public static void onItemClick(OptionListState state, ListItemViewHolder holder, View view) {
        // The click log wraps the state's log data, sets SEND_IMPRESSION to "Y" and adds the
        // one-based position, so adapter position 4 logs 5.
        TrackingLog logData = new TrackingLog(LogDataJsonKt.wrapLogData(state.getLogData()));
        logData.putStringField(Log20BodyField.SEND_IMPRESSION, "Y");
        logData.putIntField(Log20BodyField.POSITION_L2, holder.getAbsoluteAdapterPosition() + 1);
        TrackerAdapter trackerAdapter = holder.trackerAdapter;
        trackerAdapter.logClick(view, logData);
        // The state's click action runs only after the click log has been issued.
        state.getOnClick().invoke();
    }

    public static Unit bindNoticeText(ListItemViewHolder holder, OptionListState state, TextView view) {
        holder.binding.noticeTextView.setText(state.getNoticeText());
        // The notice color comes from the state's color string, with a fixed hex string passed to
        // the parser as its default.
        int colorOrDefault = CountFormatter.parseColorOrDefault(state.getNoticeTextColor(), "#FF0038");
        holder.binding.noticeTextView.setTextColor(colorOrDefault);
        return Unit.INSTANCE;
    }

    public static Unit bindTitle(OptionListState state, ListItemViewHolder holder, TextView view) {
        // The color is set on every bind because holders are reused, so a title that was sold out
        // earlier does not keep the sold-out color.
        if (state.isSoldOut()) {
            holder.binding.titleTextView.setTextColor(holder.soldOutColor);
        } else {
            holder.binding.titleTextView.setTextColor(holder.normalColor);
        }
        holder.binding.titleTextView.setText(state.getTitle());
        return Unit.INSTANCE;
    }

    public static Unit bindImage(ListItemViewHolder holder, OptionListState state, GlideImageView view) {
        holder.binding.imageView.setImageUrl(state.getImgUrl());
        return Unit.INSTANCE;
    }

    public final void bind(final OptionListState state) {
        // Each bind of a state that asks for a fetch triggers the request again.
        if (state.getShouldFetchMaxDiscount()) {
            state.getOnFetchMaxDiscount().invoke();
        }
        GlideImageView ivImageUrl = this.binding.imageView;
        // The image, title and notice are each shown only for non-empty text, with their binder
        // applied to the view.
        ExtensionsKt.showIf(ivImageUrl, state.getImgUrl().length() > 0, (Function1<GlideImageView, Unit>) it -> bindImage(this, state, it));
        TextView tvTitle = this.binding.titleTextView;
        ExtensionsKt.showIf(tvTitle, state.getTitle().length() > 0, (Function1<TextView, Unit>) it -> bindTitle(state, this, it));
        TextView tvStock = this.binding.noticeTextView;
        ExtensionsKt.showIf(tvStock, state.getNoticeText().length() > 0, (Function1<TextView, Unit>) it -> bindNoticeText(this, state, it));
        // An empty price hides the whole price row, including the discount rate and the unit
        // label.
        if (state.getPrice().length() > 0) {
            View wrPriceRow = this.binding.priceGroup;
            wrPriceRow.setVisibility(View.VISIBLE);
            this.binding.discountRateTextView.setText(state.getDiscountRateText());
            this.binding.priceTextView.setText(state.getPrice());
            this.binding.priceUnitTextView.setText(state.getUnitPrice());
        } else {
            View wrPriceRow2 = this.binding.priceGroup;
            wrPriceRow2.setVisibility(View.GONE);
        }
        CharSequence maxDiscountPrice = state.getMaxDiscountPrice();
        // A null or empty max-discount price hides its row. Otherwise the row reuses the unit
        // price as its unit label.
        if (maxDiscountPrice != null && maxDiscountPrice.length() != 0) {
            View wrMaxDiscount2 = this.binding.maxDiscountGroup;
            wrMaxDiscount2.setVisibility(View.VISIBLE);
            this.binding.maxDiscountDescriptionTextView.setText(state.getMaxDiscountDescription());
            this.binding.maxDiscountPriceTextView.setText(state.getMaxDiscountPrice());
            this.binding.maxDiscountPriceUnitTextView.setText(state.getUnitPrice());
        } else {
            View wrMaxDiscount = this.binding.maxDiscountGroup;
            wrMaxDiscount.setVisibility(View.GONE);
        }
        // The selected look needs both selection and the border flag, so a selected option with
        // the border flag off shows as unselected.
        this.binding.selectableOptionLayout.setSelected(state.isSelected() && state.getShouldShowBorder());
        // The listener is set on each bind so it captures the current state.
        this.binding.getRoot().setOnClickListener(view -> onItemClick(state, this, view));
        // The impression log is built with the extra true flag, SEND_IMPRESSION set to "Y" and the
        // same one-based position as clicks.
        TrackingLog logData = new TrackingLog(LogDataJsonKt.wrapLogData(state.getLogData()), true);
        logData.putStringField(Log20BodyField.SEND_IMPRESSION, "Y");
        logData.putIntField(Log20BodyField.POSITION_L2, getAbsoluteAdapterPosition() + 1);
        // An impression is requested on every bind, so a row that is bound again logs again.
        ImpressionLogger.logImpressionDefaults(this.trackerAdapter, logData, false, null, 6, null);
    }
}
