/*
 * Binds a three-column brand grid row held in a LinearLayout. Its three item children each carry
 * their own nested CircleTitleBinding, and a margin view follows them. bind finds each item view
 * by id, checks it, and wraps it with CircleTitleBinding.bind before moving to the next one, so
 * the nested bindings are built in item0, item1, item2 order. inflate inflates the row against the
 * given parent and always ends in bind on the new root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

public final class CellPuiContentsgridBrandCol3LayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * A nested binding over the item0 child rather than the raw view; the child view itself is
     * reached through that binding's getRoot.
     */
    @NonNull
    public final CircleTitleBinding item0;
    @NonNull
    public final CircleTitleBinding item1;
    @NonNull
    public final CircleTitleBinding item2;
    @NonNull
    public final View margin;

    public CellPuiContentsgridBrandCol3LayoutBinding(@NonNull LinearLayout rootView, @NonNull CircleTitleBinding item0, @NonNull CircleTitleBinding item1, @NonNull CircleTitleBinding item2, @NonNull View margin) {
        this.rootView = rootView;
        this.item0 = item0;
        this.item1 = item1;
        this.item2 = item2;
        this.margin = margin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellPuiContentsgridBrandCol3LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_pui_contentsgrid_brand_col3_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiContentsgridBrandCol3LayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each nested bind call sits after its null check, so it only ever receives a found view.
        // Anything such a call throws is not turned into the missing-id message below.
        missingId:
        {
            id = R.id.item0;
            View item0 = ViewBindings.findChildViewById(rootView, id);
            if (item0 == null) {
                break missingId;
            }
            CircleTitleBinding binding_item0 = CircleTitleBinding.bind(item0);

            id = R.id.item1;
            View item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }
            CircleTitleBinding binding_item1 = CircleTitleBinding.bind(item1);

            id = R.id.item2;
            View item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }
            CircleTitleBinding binding_item2 = CircleTitleBinding.bind(item2);

            // Checked last, so if an item is absent the message names that item even when margin
            // is absent too.
            id = R.id.margin;
            View margin = ViewBindings.findChildViewById(rootView, id);
            if (margin == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, so this binding fits only a root of that type.
            return new CellPuiContentsgridBrandCol3LayoutBinding((LinearLayout) rootView, binding_item0, binding_item1, binding_item2, margin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
