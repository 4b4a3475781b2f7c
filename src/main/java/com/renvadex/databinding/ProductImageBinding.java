/*
 * Gives typed access to a ConstraintLayout root and eight child views of the view_product_image
 * layout. inflate builds the tree and passes its root to bind. bind finds each child by ID in a
 * fixed order and constructs the binding. All eight children must be present below the root,
 * including the ad icon, overlay and the adult, event-closed and sold-out panels; any absent one
 * makes bind throw.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.view.GlideImageView;

public final class ProductImageBinding implements ViewBinding {

    /**
     * The view passed to bind, typed as ConstraintLayout; icAdRounded is a separate
     * ConstraintLayout found below it.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView adultImagePanel;

    @NonNull
    public final TextView eventClosedPanel;

    @NonNull
    public final ImageView icAd;

    @NonNull
    public final ConstraintLayout icAdRounded;

    @NonNull
    public final GlideImageView imageProduct;

    @NonNull
    public final View imageProductOverlay;

    @NonNull
    public final ImageView soldOutImagePanel;

    @NonNull
    public final TextView soldOutTextPanel;

    public ProductImageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView adultImagePanel,
            @NonNull TextView eventClosedPanel,
            @NonNull ImageView icAd,
            @NonNull ConstraintLayout icAdRounded,
            @NonNull GlideImageView imageProduct,
            @NonNull View imageProductOverlay,
            @NonNull ImageView soldOutImagePanel,
            @NonNull TextView soldOutTextPanel
    ) {
        this.root = rootView;
        this.adultImagePanel = adultImagePanel;
        this.eventClosedPanel = eventClosedPanel;
        this.icAd = icAd;
        this.icAdRounded = icAdRounded;
        this.imageProduct = imageProduct;
        this.imageProductOverlay = imageProductOverlay;
        this.soldOutImagePanel = soldOutImagePanel;
        this.soldOutTextPanel = soldOutTextPanel;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use the
     * root's layout type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static ProductImageBinding bind(@NonNull View rootView) {
        // Reassigned before each of the eight lookups, so on a break it holds the ID that failed.
        int id;
        // break skips the return and reaches the exception after the block.
        missingId: {
            id = com.renvadex.ViewIds.adult_image_panel;
            // Only descendants of rootView are searched, and a non-ViewGroup rootView yields null
            // here; a view of another class under this ID throws ClassCastException.
            ImageView adultImagePanel = ViewBindings.findChildViewById(rootView, id);
            if (adultImagePanel == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.event_closed_panel;
            TextView eventClosedPanel = ViewBindings.findChildViewById(rootView, id);
            if (eventClosedPanel == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.ic_ad;
            ImageView icAd = ViewBindings.findChildViewById(rootView, id);
            if (icAd == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.ic_ad_rounded;
            ConstraintLayout icAdRounded = ViewBindings.findChildViewById(rootView, id);
            if (icAdRounded == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.image_product;
            GlideImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
            if (imageProduct == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.image_product_overlay;
            View imageProductOverlay = ViewBindings.findChildViewById(rootView, id);
            if (imageProductOverlay == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.sold_out_image_panel;
            ImageView soldOutImagePanel = ViewBindings.findChildViewById(rootView, id);
            if (soldOutImagePanel == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.sold_out_text_panel;
            TextView soldOutTextPanel = ViewBindings.findChildViewById(rootView, id);
            if (soldOutTextPanel == null) {
                break missingId;
            }

            // The cast runs only after all eight lookups succeed, so a missing child is reported
            // ahead of a root that is not a ConstraintLayout.
            return new ProductImageBinding((ConstraintLayout) rootView, adultImagePanel,
                    eventClosedPanel, icAd, icAdRounded, imageProduct, imageProductOverlay,
                    soldOutImagePanel, soldOutTextPanel);
        }
        // Example: if the first seven lookups succeed and sold_out_text_panel is absent, id holds
        // sold_out_text_panel, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProductImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so parent only supplies layout params; attaching is done on the
        // next lines when requested.
        View root = inflater.inflate(com.renvadex.LayoutIds.view_product_image, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already added to parent at this point, so a throwing bind leaves it attached.
        return bind(root);
    }
}
