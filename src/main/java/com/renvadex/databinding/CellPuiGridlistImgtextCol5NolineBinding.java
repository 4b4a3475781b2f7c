/*
 * Binds a five-column grid cell with an image, a text label and an iconNew image. Its naming
 * differs from the sibling bindings: the outer view, a TouchEffectFrameLayout, is stored in the
 * field root and returned by getRoot. rootView is an inner LinearLayout found by the id rootView.
 * bind searches the outer view for iconNew, img, rootView and text in that order and throws on the
 * first one absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiGridlistImgtextCol5NolineBinding implements ViewBinding {
    /**
     * The outer view returned by getRoot; bind fills it by casting the passed view to
     * TouchEffectFrameLayout.
     */
    @NonNull
    public final TouchEffectFrameLayout root;
    @NonNull
    public final ImageView iconNew;
    @NonNull
    public final GlideImageView img;
    /**
     * The inner LinearLayout with id rootView. It is a descendant of root, not the view getRoot
     * returns; code that needs the cell's outer view should use root.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView text;

    public CellPuiGridlistImgtextCol5NolineBinding(@NonNull TouchEffectFrameLayout root, @NonNull ImageView iconNew, @NonNull GlideImageView img, @NonNull LinearLayout rootView,
            @NonNull TextView text) {
        this.root = root;
        this.iconNew = iconNew;
        this.img = img;
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TouchEffectFrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellPuiGridlistImgtextCol5NolineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The local named root here is the inflated outer view, the one bind later stores in the
        // field root.
        View root = inflater.inflate(R.layout.cell_pui_gridlist_imgtext_col5_noline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiGridlistImgtextCol5NolineBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.iconNew;
            ImageView iconNew = ViewBindings.findChildViewById(view, id);
            if (iconNew == null) {
                break missingId;
            }

            id = R.id.img;
            GlideImageView img = ViewBindings.findChildViewById(view, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.rootView;
            LinearLayout rootView = ViewBindings.findChildViewById(view, id);
            if (rootView == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(view, id);
            if (text == null) {
                break missingId;
            }

            return new CellPuiGridlistImgtextCol5NolineBinding((TouchEffectFrameLayout) view, iconNew, img, rootView, text);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
