/*
 * Binds the cell_best_prd_title layout. It either inflates the layout or takes a view that is
 * already inflated, looks up its two required children by id, and keeps them with the LinearLayout
 * root in final fields. Both inflate overloads end in bind, so every instance has passed the same
 * lookup. A missing child stops construction with an exception instead of leaving a null field.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

@SuppressWarnings("all")
public final class CellBestPrdTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TouchEffectLinearLayout moreLayout;

    @NonNull
    public final TextView title;

    public CellBestPrdTitleBinding(@NonNull LinearLayout rootView,
            @NonNull TouchEffectLinearLayout moreLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.moreLayout = moreLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellBestPrdTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellBestPrdTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it. Attaching is
        // done by hand below, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.cell_best_prd_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellBestPrdTitleBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with the id that was not found.
        int id;
        missingId: {
            id = ViewIds.more_layout;
            TouchEffectLinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreLayout == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; a root of any other type fails
            // here with a ClassCastException.
            return new CellBestPrdTitleBinding((LinearLayout) rootView, moreLayout, title);
        }
        // id holds the child that was not found; the NullPointerException names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
