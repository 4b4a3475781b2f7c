/*
 * Binds a seller delivery block under a ConstraintLayout root: a delivery text view plus two
 * nested bindings, SellerIconTextBinding for the seller info and DeliveryFlagBinding for the flag.
 * bind looks up ll_seller_info, tv_delivery and promotion_flag in that order. Each nested binding
 * is built right after its view is found.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class SellerDeliveryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SellerIconTextBinding llSellerInfo;

    @NonNull
    public final TextView tvDelivery;

    /**
     * Filled from the view with id promotion_flag, whose name differs from the field's.
     */
    @NonNull
    public final DeliveryFlagBinding flagLayout;

    public SellerDeliveryBinding(@NonNull ConstraintLayout rootView,
            @NonNull SellerIconTextBinding llSellerInfo, @NonNull TextView tvDelivery,
            @NonNull DeliveryFlagBinding flagLayout) {
        this.rootView = rootView;
        this.llSellerInfo = llSellerInfo;
        this.tvDelivery = tvDelivery;
        this.flagLayout = flagLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SellerDeliveryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.ll_seller_info;
            View llSellerInfo = ViewBindings.findChildViewById(rootView, id);
            if (llSellerInfo == null) {
                break missingId;
            }
            // The nested bind runs before tv_delivery is checked, so if it throws, a later missing
            // id is not the one reported.
            SellerIconTextBinding binding_llSellerInfo = SellerIconTextBinding.bind(llSellerInfo);

            id = ViewIds.tv_delivery;
            TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
            if (tvDelivery == null) {
                break missingId;
            }

            id = ViewIds.promotion_flag;
            View flagLayout = ViewBindings.findChildViewById(rootView, id);
            if (flagLayout == null) {
                break missingId;
            }
            DeliveryFlagBinding binding_flagLayout = DeliveryFlagBinding.bind(flagLayout);

            return new SellerDeliveryBinding((ConstraintLayout) rootView, binding_llSellerInfo, tvDelivery, binding_flagLayout);
        }
        // getResourceName gives the full resource name, so the message shows a name instead of a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
