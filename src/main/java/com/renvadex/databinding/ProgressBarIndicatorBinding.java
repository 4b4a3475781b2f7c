/*
 * Binds the view_progressbar_indicator layout, a ConstraintLayout root holding one LinearLayout
 * container. inflate builds the layout, optionally attaches it and calls bind, which resolves the
 * container or throws naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ProgressBarIndicatorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The field is named progressBarContainer but is looked up by
     * ViewIds.progressBarIndicatorContainer, so the field name and the id name differ.
     */
    @NonNull
    public final LinearLayout progressBarContainer;

    public ProgressBarIndicatorBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout progressBarContainer) {
        this.rootView = rootView;
        this.progressBarContainer = progressBarContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProgressBarIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned View is the layout's own root, which
        // bind then casts to ConstraintLayout.
        View root = inflater.inflate(LayoutIds.view_progressbar_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBarIndicatorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.progressBarIndicatorContainer;
            LinearLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressBarContainer == null) {
                break missingId;
            }

            return new ProgressBarIndicatorBinding((ConstraintLayout) rootView, progressBarContainer);
        }
        // Reached only when the container lookup returned null, so the name reported is always
        // that of progressBarIndicatorContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
