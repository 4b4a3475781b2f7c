/*
 * Binds the cell_pui_contents_11day_corner_item layout, a ConstraintLayout root holding two
 * touch-effect layouts, two GlideImageViews and two TextViews, with each pair suffixed 0 and 1.
 * Apart from bind, only the three-argument inflate is offered, so callers pass null and false
 * themselves to inflate a detached copy. bind looks up all six children in a fixed order and
 * builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first id that failed.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

/**
 * A view binding class for cell_pui_contents_11day_corner_item.xml
 */
public final class CellPuiContentsCornerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TouchEffectConstraintLayout click0;
    @NonNull
    public final TouchEffectConstraintLayout click1;
    @NonNull
    public final GlideImageView image0;
    @NonNull
    public final GlideImageView image1;
    @NonNull
    public final TextView text0;
    @NonNull
    public final TextView text1;

    public CellPuiContentsCornerItemBinding(@NonNull ConstraintLayout root,
                                            @NonNull TouchEffectConstraintLayout click0,
                                            @NonNull TouchEffectConstraintLayout click1,
                                            @NonNull GlideImageView image0,
                                            @NonNull GlideImageView image1,
                                            @NonNull TextView text0,
                                            @NonNull TextView text1) {
        this.root = root;
        this.click0 = click0;
        this.click1 = click1;
        this.image0 = image0;
        this.image1 = image1;
        this.text0 = text0;
        this.text1 = text1;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellPuiContentsCornerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // parent supplies layout params only; the root is attached by the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cell_pui_contents_11day_corner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiContentsCornerItemBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the error after the block can name it. For example,
        // if image0 is missing, click0 and click1 are found first, id equals ViewIds.image0 at the
        // break, and text0 and text1 are never searched.
        int id;
        missingId:
        {
            id = ViewIds.click0;
            TouchEffectConstraintLayout click0 = ViewBindings.findChildViewById(rootView, id);
            if (click0 == null) {
                break missingId;
            }

            id = ViewIds.click1;
            TouchEffectConstraintLayout click1 = ViewBindings.findChildViewById(rootView, id);
            if (click1 == null) {
                break missingId;
            }

            id = ViewIds.image0;
            GlideImageView image0 = ViewBindings.findChildViewById(rootView, id);
            if (image0 == null) {
                break missingId;
            }

            id = ViewIds.image1;
            GlideImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = ViewIds.text0;
            TextView text0 = ViewBindings.findChildViewById(rootView, id);
            if (text0 == null) {
                break missingId;
            }

            id = ViewIds.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            // Argument order must match the constructor: root, both click layouts, both images,
            // then both texts. Swapping same-typed arguments such as text0 and text1 would compile
            // but wire the wrong views.
            return new CellPuiContentsCornerItemBinding((ConstraintLayout) rootView, click0, click1,
                    image0, image1, text0, text1);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
