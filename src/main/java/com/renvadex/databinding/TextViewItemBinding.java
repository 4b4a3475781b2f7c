/*
 * Wraps an item layout whose root is a ConstraintLayout holding one required AppCompatTextView.
 * bind looks up that child and throws at once if it is absent.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class TextViewItemBinding implements ViewBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView;
    @NonNull
    public final ConstraintLayout rootView;

    public TextViewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the required child under rootView. If it is absent, it throws a
     * NullPointerException naming the missing ID instead of returning a binding.
     */
    public static TextViewItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the throw below can name it.
            id = ViewIds.textView;
            androidx.appcompat.widget.AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new TextViewItemBinding((ConstraintLayout) rootView, textView);
        }
        // getResourceName turns the int ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
