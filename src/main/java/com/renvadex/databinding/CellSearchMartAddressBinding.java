/*
 * Binds the search mart address cell: an address button, an address text, an icon image and a
 * nested delivery-type binding, all under a FrameLayout root. inflate creates the layout and bind
 * finds the children. bind builds the nested AddressDeliveryTypeBtnBinding from the view found
 * under delivery_select. Each call returns new references; nothing is cached between calls.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;

public final class CellSearchMartAddressBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TouchEffectTextView addressButton;

    @NonNull
    public final TextView addressText;

    /**
     * A nested binding, not a view: it wraps the included sub-layout, and that layout's own
     * children are reached through it.
     */
    @NonNull
    public final AddressDeliveryTypeBtnBinding deliverySelect;

    @NonNull
    public final GlideImageView iconImage;

    public CellSearchMartAddressBinding(@NonNull FrameLayout rootView,
            @NonNull TouchEffectTextView addressButton, @NonNull TextView addressText,
            @NonNull AddressDeliveryTypeBtnBinding deliverySelect, @NonNull GlideImageView iconImage) {
        this.rootView = rootView;
        this.addressButton = addressButton;
        this.addressText = addressText;
        this.deliverySelect = deliverySelect;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the case with no parent: the root gets no layout params from a container and
     * stays detached.
     */
    @NonNull
    public static CellSearchMartAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellSearchMartAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root, which bind
        // needs; the addView just below needs a non-null parent.
        View root = inflater.inflate(LayoutIds.cell_search_mart_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellSearchMartAddressBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.address_button;
            TouchEffectTextView addressButton = ViewBindings.findChildViewById(rootView, id);
            if (addressButton == null) {
                break missingId;
            }

            id = ViewIds.address_text;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = ViewIds.delivery_select;
            // Typed as a plain View because only its presence is checked here;
            // AddressDeliveryTypeBtnBinding.bind finds its typed children in the next step.
            View deliverySelect = ViewBindings.findChildViewById(rootView, id);
            if (deliverySelect == null) {
                break missingId;
            }
            // The nested bind runs before icon_image is checked, so if it throws, a missing
            // icon_image is never reported.
            AddressDeliveryTypeBtnBinding binding_deliverySelect = AddressDeliveryTypeBtnBinding.bind(deliverySelect);

            id = ViewIds.icon_image;
            GlideImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all lookups succeed.
            return new CellSearchMartAddressBinding((FrameLayout) rootView, addressButton, addressText, binding_deliverySelect, iconImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
