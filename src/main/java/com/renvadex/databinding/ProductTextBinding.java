/*
 * Binds a product text row under a ConstraintLayout root: a chevron image, description and price
 * texts, a sub-layer icon and a TextViewWithImages. There is no inflate method, so callers pass an
 * already inflated view to bind. bind looks up the five children in order and throws on the first
 * one that is missing.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.text.TextViewWithImages;

public final class ProductTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView chevronImage;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView subLayerIcon;

    /**
     * Found under the id textView, not an id matching the field name, so changing that id in the
     * layout changes this lookup.
     */
    @NonNull
    public final TextViewWithImages textViewWithImages;

    public ProductTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chevronImage,
            @NonNull TextView descriptionText, @NonNull TextView priceText,
            @NonNull ImageView subLayerIcon, @NonNull TextViewWithImages textViewWithImages) {
        this.rootView = rootView;
        this.chevronImage = chevronImage;
        this.descriptionText = descriptionText;
        this.priceText = priceText;
        this.subLayerIcon = subLayerIcon;
        this.textViewWithImages = textViewWithImages;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Several fields drop the suffix their ids carry: chevronImage comes from chevronImageView,
     * descriptionText from descriptionTextView, priceText from priceTextView and subLayerIcon from
     * subLayerIconImageView. When tracing a missing view, search by id, not by field name.
     */
    @NonNull
    public static ProductTextBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.chevronImageView;
            ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
            if (chevronImage == null) {
                break missingId;
            }

            id = ViewIds.descriptionTextView;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ViewIds.priceTextView;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ViewIds.subLayerIconImageView;
            ImageView subLayerIcon = ViewBindings.findChildViewById(rootView, id);
            if (subLayerIcon == null) {
                break missingId;
            }

            id = ViewIds.textView;
            TextViewWithImages textViewWithImages = ViewBindings.findChildViewById(rootView, id);
            if (textViewWithImages == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only once all five children are present.
            return new ProductTextBinding((ConstraintLayout) rootView, chevronImage, descriptionText, priceText, subLayerIcon, textViewWithImages);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
