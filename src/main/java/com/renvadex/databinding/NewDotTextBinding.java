/*
 * Binds an existing view tree: a dot image and a text view under a TouchEffectRelativeLayout root.
 * Unlike the bindings that inflate, this one offers only bind, so the caller must already hold an
 * inflated or included layout. bind finds both children by id. It then returns the binding, or
 * throws naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;

public final class NewDotTextBinding implements ViewBinding {
    @NonNull
    public final TouchEffectRelativeLayout rootView;

    @NonNull
    public final ImageView newDot;

    @NonNull
    public final TextView text;

    public NewDotTextBinding(@NonNull TouchEffectRelativeLayout rootView, @NonNull ImageView newDot,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.newDot = newDot;
        this.text = text;
    }

    @Override
    @NonNull
    public TouchEffectRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The cast to TouchEffectRelativeLayout comes after both lookups, so a root of the wrong type
     * still fails, with ClassCastException, even when both children are present.
     */
    @NonNull
    public static NewDotTextBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.newDot;
            ImageView newDot = ViewBindings.findChildViewById(rootView, id);
            if (newDot == null) {
                break missingId;
            }

            id = ViewIds.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new NewDotTextBinding((TouchEffectRelativeLayout) rootView, newDot, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
