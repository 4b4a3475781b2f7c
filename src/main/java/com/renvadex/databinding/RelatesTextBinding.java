/*
 * Binds a ConstraintLayout holding two text views found by the ids pui_relates_a_01_text1 and
 * pui_relates_a_01_text2. Only bind is offered, so the caller must inflate the view first. bind
 * checks both children in order and throws with the first missing id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

@SuppressWarnings("all")
public final class RelatesTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    public RelatesTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text1,
            @NonNull TextView text2) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelatesTextBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with the id that was not found.
        int id;
        missingId: {
            id = ViewIds.pui_relates_a_01_text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = ViewIds.pui_relates_a_01_text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; the cast throws ClassCastException for any
            // other root, even when both text views exist.
            return new RelatesTextBinding((ConstraintLayout) rootView, text1, text2);
        }
        // Reached only by break, with id set to whichever text view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
