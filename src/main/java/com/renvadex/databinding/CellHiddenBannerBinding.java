/*
 * Inflates or binds the hidden banner cell and holds its root LinearLayout, its image and its
 * touch layout. inflate builds the view from the layout resource and hands it to bind. bind finds
 * both children by id and throws if either is absent, so every returned binding has all three
 * fields set.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

final public class CellHiddenBannerBinding implements ViewBinding {
    /**
     * Labeled block: a failed lookup breaks out with id still set to the id it searched for.
     */
    public static CellHiddenBannerBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = ViewIds.img;
            GlideImageView image = (GlideImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.layout;
            TouchEffectLinearLayout layout = (TouchEffectLinearLayout) ViewBindings.findChildViewById(view, id);
            if (layout == null) {
                break missingId;
            }

            return new CellHiddenBannerBinding((LinearLayout) view, image, layout);
        }

        // Reached only when a lookup found nothing; bind then throws a NullPointerException.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat( missingId));
    }

    public static CellHiddenBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the inflated view gets no parent layout params and is not attached.
        return inflate(layoutInflater, null, false);
    }

    public static CellHiddenBannerBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean z) {
        // Inflates with attachToRoot false, so root only supplies layout params. When z is true
        // the view is attached by hand below, which needs root to be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.cell_hidden_banner, root, false);
        if (z) {
            root.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public final LinearLayout root;
    public final GlideImageView image;

    public final TouchEffectLinearLayout layout;

    public CellHiddenBannerBinding(LinearLayout rootView, GlideImageView image, TouchEffectLinearLayout layout) {
        this.root = rootView;
        this.image = image;
        this.layout = layout;
    }
}
