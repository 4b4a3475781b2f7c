/*
 * Binds the cell_unsupport layout: a FrameLayout root holding an info text, an inner
 * ConstraintLayout and a touch-effect text view. inflate creates the layout without attaching it
 * during inflation, optionally adds it to the parent, and passes it to bind. bind looks up the
 * three children by id and builds the holder only if all of them are found. Otherwise it throws
 * with the missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class UnsupportCellBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView infoText;

    /**
     * Distinct from root: root is the FrameLayout that getRoot returns, while rootLayout is a
     * ConstraintLayout found inside it by id.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TouchEffectTextView errorView;

    public UnsupportCellBinding(@NonNull FrameLayout root, @NonNull TextView infoText,
                                @NonNull ConstraintLayout rootLayout, @NonNull TouchEffectTextView errorView) {
        this.root = root;
        this.infoText = infoText;
        this.rootLayout = rootLayout;
        this.errorView = errorView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static UnsupportCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Giving parent with attachToRoot false lets the inflater build the root's LayoutParams
        // from parent. The addView below then attaches it, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.cell_unsupport, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException when a required child is missing. rootView must be a
     * FrameLayout, or the cast on return throws ClassCastException.
     */
    public static UnsupportCellBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id still set to the failed id, which the
        // code after the block reports.
        missingId: {
            // The fields infoText and errorView come from the ids info and view_error, so failure
            // messages name those ids and not the fields.
            id = R.id.info;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.view_error;
            TouchEffectTextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed.
            return new UnsupportCellBinding((FrameLayout) rootView, infoText, rootLayout, errorView);
        }
        // Worked case: if the third lookup finds nothing, id is still R.id.view_error and the
        // message ends in id/view_error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
