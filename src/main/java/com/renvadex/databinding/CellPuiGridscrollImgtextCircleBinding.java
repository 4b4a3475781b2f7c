/*
 * Binds a circular image-and-text grid cell: a touch-effect frame as root, holding an image, an
 * inner frame and a text. bind finds the three children by id and throws NullPointerException
 * naming the first one absent. Otherwise it wraps them together with the cast root. inflate
 * creates the view from its layout resource and hands it to bind.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

final public class CellPuiGridscrollImgtextCircleBinding implements ViewBinding {
    /**
     * The outer view passed to bind, and the one getRoot returns.
     */
    @NonNull
    public final TouchEffectFrameLayout root;

    @NonNull
    public final GlideImageView image;

    /**
     * A child found by the id rootView, distinct from root. The constructor receives it as
     * rootView2, since its first parameter already uses the name rootView.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView text;

    public static CellPuiGridscrollImgtextCircleBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // The image field comes from the id img.
            id = ViewIds.img;
            GlideImageView image = (GlideImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.rootView;
            FrameLayout rootView = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (rootView == null) {
                break missingId;
            }

            id = ViewIds.text;
            TextView text = (TextView) ViewBindings.findChildViewById(view, id);
            if (text == null) {
                break missingId;
            }

            // The root is cast to TouchEffectFrameLayout; a root of another type throws
            // ClassCastException.
            return new CellPuiGridscrollImgtextCircleBinding((TouchEffectFrameLayout) view, image, rootView, text);
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat( missingId));
    }

    public static CellPuiGridscrollImgtextCircleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CellPuiGridscrollImgtextCircleBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean z) {
        // Inflates detached; when z is true the view is added to root afterwards, so root must
        // then be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_gridscroll_imgtext_circle, root, false);
        if (z) {
            root.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public TouchEffectFrameLayout getRoot() {
        return root;
    }

    /**
     * Parameter rootView becomes root, and rootView2 becomes the rootView field.
     */
    public CellPuiGridscrollImgtextCircleBinding(@NonNull TouchEffectFrameLayout rootView, @NonNull GlideImageView image, @NonNull FrameLayout rootView2, @NonNull TextView text) {
        this.root = rootView;
        this.image = image;
        this.rootView = rootView2;
        this.text = text;
    }
}
