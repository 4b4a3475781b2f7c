/*
 * Wraps the block-ad overlay layout, whose only bound view is its ConstraintLayout root. inflate
 * loads the layout and hands it to bind, which casts the root and stores it; no child views are
 * looked up.
 */
package com.skplanet.skpad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.skplanet.skpad.benefit.nativead.R;

public final class SkpadViewBlockAdOverlayBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    /**
     * The binding keeps the root and nothing else, so getRoot is its only view accessor.
     */
    public SkpadViewBlockAdOverlayBinding(ConstraintLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SkpadViewBlockAdOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkpadViewBlockAdOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view comes back unattached because attachToRoot is false; it joins parent only
        // through the addView call below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.skpad_view_block_ad_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadViewBlockAdOverlayBinding bind(@NonNull View rootView) {
        // A null root skips the cast and throws a NullPointerException with the parameter name
        // instead of building a binding.
        if (rootView != null) {
            return new SkpadViewBlockAdOverlayBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
