/*
 * Binds one dropdown-style option row: a header with the option name and the current selection,
 * plus a tappable box with an image, a title and delivery text. The adapter calls bind, which
 * casts the item to OptionDropdown and hands it to bindData. bindData decides whether each part is
 * shown from whether its value is non-empty, and sets the text or image through small static
 * helpers. A tap on the box goes to onItemClick, which logs through the holder's analytics and
 * then runs the item's own click callback.
 */
package com.renvadex.productDetail.core.ui.option.viewholder;

import android.view.View;
import android.widget.TextView;

import com.renvadex.databinding.DropdownOptionBinding;
import com.renvadex.productDetail.core.analytics.TrackerAdapter;
import com.renvadex.productDetail.core.ui.option.model.OptionDropdown;
import com.renvadex.productDetail.core.ui.typedlist.TypedViewHolder;
import com.renvadex.productDetail.core.ui.util.LogDataJsonKt;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.ExtensionsKt;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageTextViewHolder extends TypedViewHolder {
    /**
     * May be null; onItemClick checks it before logging, so a holder built without a tracker still
     * handles clicks.
     */
    public final TrackerAdapter analytics;
    public final DropdownOptionBinding binding;

    public ImageTextViewHolder(View view, TrackerAdapter trackerAdapter) {
        super(view);
        this.analytics = trackerAdapter;
        DropdownOptionBinding bind = DropdownOptionBinding.bind(this.itemView);
        this.binding = bind;
    }

    @Override
    public void bind(Object obj) {
        bindData((OptionDropdown) obj);
    }

    public void bindData(final OptionDropdown item) {
        View root = this.binding.optionNameLayout.getRoot();
        // The whole header is GONE (8) when the option name is empty and VISIBLE (0) otherwise,
        // even if a current selection name exists.
        root.setVisibility(item.getOptionName().length() <= 0 ? 8 : 0);
        TextView optionName = this.binding.optionNameLayout.nameText;
        // Each toggle call pairs a non-empty check with a lambda that writes the value into the
        // view, so the visibility and the content come from the same value.
        ExtensionsKt.toggleVisibilityWithCallback(optionName, item.getOptionName().length() > 0,
                (Function1<View, Unit>) textView -> bindOptionName(item, (TextView) textView));
        TextView optionSelected = this.binding.optionNameLayout.currentText;
        ExtensionsKt.toggleVisibilityWithCallback(optionSelected, item.getOptionCurrentName().length() > 0,
                (Function1<View, Unit>) textView -> bindOptionCurrentName(item, (TextView) textView));
        GlideImageView image = this.binding.dropdownLayout.imageView;
        ExtensionsKt.toggleVisibilityWithCallback(image, item.getImageUrl().length() > 0,
                (Function1<View, Unit>) imageView -> bindImage(item, (GlideImageView) imageView));
        TextView title = this.binding.dropdownLayout.titleTextView;
        ExtensionsKt.toggleVisibilityWithCallback(title, item.getTitle().length() > 0,
                (Function1<View, Unit>) textView -> bindTitle(item, (TextView) textView));
        TextView text = this.binding.dropdownLayout.dispatchTextView;
        CharSequence deliveryText = item.getDeliveryText();
        // Unlike the other fields, the delivery text may be null, so null and empty both count as
        // absent here.
        ExtensionsKt.toggleVisibilityWithCallback(text, !(deliveryText == null || deliveryText.length() == 0),
                (Function1<View, Unit>) textView -> bindDeliveryText(item, (TextView) textView));
        TouchEffectConstraintLayout touchEffectLayout = this.binding.dropdownLayout.getRoot();
        // Clicks go through setOnClickWithDebounce with 300L, and the lambda captures this holder
        // so onItemClick can reach its analytics.
        ExtensionsKt.setOnClickWithDebounce(touchEffectLayout, 300L,
                (Function1<View, Unit>) view -> onItemClick(item, this, view));
    }

    public static Unit bindOptionName(OptionDropdown item, TextView optionName) {
        optionName.setText(item.getOptionName());
        return Unit.INSTANCE;
    }

    public static Unit bindOptionCurrentName(OptionDropdown item, TextView optionSelected) {
        optionSelected.setText(item.getOptionCurrentName());
        return Unit.INSTANCE;
    }

    public static Unit bindImage(OptionDropdown item, GlideImageView image) {
        image.setImageUrl(item.getImageUrl());
        return Unit.INSTANCE;
    }

    public static Unit bindTitle(OptionDropdown item, TextView title) {
        title.setText(item.getTitle());
        return Unit.INSTANCE;
    }

    public static Unit bindDeliveryText(OptionDropdown item, TextView text) {
        text.setText(item.getDeliveryText());
        return Unit.INSTANCE;
    }

    public static Unit onItemClick(OptionDropdown item, ImageTextViewHolder holder, View it) {
        // The tracking payload is built fresh from the item's log data on every click.
        TrackingLog trackingLog = new TrackingLog(LogDataJsonKt.wrapLogData(item.getLogData()));
        TrackerAdapter trackerAdapter = holder.analytics;
        if (trackerAdapter != null) {
            trackerAdapter.logClick(it, trackingLog);
        }
        // This runs after logging, so the click is recorded before the item's own callback runs,
        // whatever that callback then does.
        item.getOnItemClick().invoke();
        return Unit.INSTANCE;
    }
}
