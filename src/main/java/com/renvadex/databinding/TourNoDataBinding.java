/*
 * Wraps a layout with no child lookups: inflate builds the tour_no_data layout and optionally
 * attaches it, and bind casts the root into the binding, whose only field is that LinearLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvadex.LayoutIds;

public final class TourNoDataBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    public TourNoDataBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TourNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent) {

        View root = inflater.inflate(LayoutIds.tour_no_data, group, false);
        if (attachToParent) {
            group.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TourNoDataBinding bind(@NonNull View rootView) {
        // With no children to find, the only check is for a null root, which throws a
        // NullPointerException with the message rootView; a root that is not a LinearLayout fails
        // the cast instead.
        if (rootView != null) {
            return new TourNoDataBinding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
