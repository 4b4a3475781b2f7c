/*
 * Binds a scroll cell whose root is a TouchEffectConstraintLayout: a divider, an image, a selected
 * image, a selected layout and a product-name text. inflate creates the tree from its layout
 * resource and passes it to bind. bind finds the five children in order, returns a binding holding
 * them in final fields, or throws a NullPointerException for the first one missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class ProductScrollMartTopBinding implements ViewBinding {
    public final TouchEffectConstraintLayout root;

    public final View divider;

    public final GlideImageView image;

    public final GlideImageView selectedImage;

    public final ConstraintLayout selectedLayout;

    public final TextView productName;

    public ProductScrollMartTopBinding(
            TouchEffectConstraintLayout root,
            View divider,
            GlideImageView image,
            GlideImageView selectedImage,
            ConstraintLayout selectedLayout,
            TextView productName) {
        this.root = root;
        this.divider = divider;
        this.image = image;
        this.selectedImage = selectedImage;
        this.selectedLayout = selectedLayout;
        this.productName = productName;
    }

    @Override
    public TouchEffectConstraintLayout getRoot() {
        return root;
    }

    public static ProductScrollMartTopBinding inflate(LayoutInflater inflater) {
        // The one-argument form inflates without a parent, so no container layout params are
        // applied to the root.
        return inflate(inflater, null, false);
    }

    public static ProductScrollMartTopBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false takes layout params from parent and still returns
        // the cell root. With attachToParent true and a null parent, the addView call fails.
        View root = inflater.inflate(LayoutIds.cell_pui_productscroll_mart_all_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductScrollMartTopBinding bind(View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Lookups stop at the first null. With divider and img present but img_selected missing,
        // id is ViewIds.img_selected when the block is left, and layout_selected and prdNm are
        // never searched.
        missingId: {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.img;
            GlideImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.img_selected;
            GlideImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
            if (selectedImage == null) {
                break missingId;
            }

            id = ViewIds.layout_selected;
            ConstraintLayout selectedLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectedLayout == null) {
                break missingId;
            }

            id = ViewIds.prdNm;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }

            // The root must be a TouchEffectConstraintLayout, or this cast throws
            // ClassCastException after every lookup has succeeded.
            return new ProductScrollMartTopBinding(
                    (TouchEffectConstraintLayout) rootView,
                    divider,
                    image,
                    selectedImage,
                    selectedLayout,
                    productName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
