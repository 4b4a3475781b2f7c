/*
 * Wraps an already-inflated dialog layout, whose root is a RelativeLayout, by finding its cancel
 * button, its next button and its title once and keeping them in final fields. bind is the only
 * factory here. It either returns a binding with every field set or throws, so callers never see a
 * partly filled object. getRoot hands back the same root view that bind was given.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.toucheffect.TouchEffectButton;

public final class DialogCancelNextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TouchEffectButton cancelButton;

    @NonNull
    public final TouchEffectButton nextButton;

    @NonNull
    public final TextView titleTextView;

    public DialogCancelNextBinding(@NonNull RelativeLayout rootView,
                                   @NonNull TouchEffectButton cancelButton, @NonNull TouchEffectButton nextButton,
                                   @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.nextButton = nextButton;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * view must be the root RelativeLayout, or the cast throws. Throws a NullPointerException
     * naming the first of the three children that is absent.
     */
    @NonNull
    public static DialogCancelNextBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress, so when a break leaves the labelled
        // block, the code below names the view that was actually missing. For example, with cancel
        // found and next absent, id is ViewIds.btnNext at the break.
        int id;
        missingId:
        {
            id = ViewIds.btnCancel;
            TouchEffectButton cancelButton = ViewBindings.findChildViewById(view, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ViewIds.btnNext;
            TouchEffectButton nextButton = ViewBindings.findChildViewById(view, id);
            if (nextButton == null) {
                break missingId;
            }

            id = ViewIds.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(view, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new DialogCancelNextBinding((RelativeLayout) view, cancelButton, nextButton,
                    titleTextView);
        }
        // getResourceName returns the full package:type/entry form, which is appended to the fixed
        // prefix.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
