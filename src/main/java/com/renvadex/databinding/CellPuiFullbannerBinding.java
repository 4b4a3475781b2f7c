/*
 * Binds a full-width banner cell: an image and a touch-effect linear layout inside a
 * PuiFrameLayout root. inflate inflates the layout against the given parent, attaches it only on
 * request, and passes the root to bind. bind finds img and then layout, and throws naming
 * whichever is first absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiFullbannerBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;
    @NonNull
    public final GlideImageView img;
    @NonNull
    public final TouchEffectLinearLayout layout;

    public CellPuiFullbannerBinding(@NonNull PuiFrameLayout rootView, @NonNull GlideImageView img, @NonNull TouchEffectLinearLayout layout) {
        this.rootView = rootView;
        this.img = img;
        this.layout = layout;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellPuiFullbannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for that container, while attaching
        // stays under the flag. With the flag true, parent must not be null.
        View root = inflater.inflate(R.layout.cell_pui_fullbanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiFullbannerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.img;
            GlideImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.layout;
            TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // Both children were found, so the root is cast to PuiFrameLayout; any other root type
            // throws ClassCastException.
            return new CellPuiFullbannerBinding((PuiFrameLayout) rootView, img, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
