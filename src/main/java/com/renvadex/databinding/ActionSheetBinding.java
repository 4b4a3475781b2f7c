/*
 * Holds typed references to the root ConstraintLayout of view_action_sheet and three views inside
 * it, so callers reach them without repeated lookups. inflate creates the layout and hands it to
 * bind, and bind can also be called on a view that is already inflated. bind looks up each
 * required child and either builds the binding or throws a NullPointerException naming the first
 * id it could not find. All fields are final and set once in the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

/**
 * A view binding class for view_action_sheet.xml
 * ActionSheet
 */
public final class ActionSheetBinding implements ViewBinding {
    /**
     * Same object that getRoot returns; the cast in bind makes it a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TouchEffectLinearLayout vodReplyContainer;

    public ActionSheetBinding(@NonNull ConstraintLayout root, @NonNull TextView subTitle,
                              @NonNull TextView title,
                              @NonNull TouchEffectLinearLayout vodReplyContainer) {
        this.root = root;
        this.subTitle = subTitle;
        this.title = title;
        this.vodReplyContainer = vodReplyContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use parent for the root's layout params
        // without attaching it. Attaching happens explicitly on the next lines, so when
        // attachToParent is true a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.view_action_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionSheetBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error code below, with id
        // still holding the id of the view that was not found.
        missingId:
        {
            id = ViewIds.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.vodReplyContainer;
            TouchEffectLinearLayout vodReplyContainer = ViewBindings.findChildViewById(rootView, id);
            if (vodReplyContainer == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ActionSheetBinding((ConstraintLayout) rootView, subTitle, title,
                    vodReplyContainer);
        }
        // getResourceName gives the full package:type/entry name of the missing id, and the
        // NullPointerException thrown names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
