/*
 * View binding for a touch-effect constraint layout cell showing a benefit icon, a title, a link
 * text and a more arrow. The inflate overloads build the layout, optionally attach it and call
 * bind. bind finds the four children in a fixed order and returns a holder, or throws naming the
 * first id it cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class FamilyPlusBenefitBinding implements ViewBinding {
    public final TouchEffectConstraintLayout rootView;

    public final GlideImageView iconImageView;

    public final TextView linkTextView;

    public final ImageView moreImageView;

    public final TextView titleTextView;

    public FamilyPlusBenefitBinding(TouchEffectConstraintLayout rootView,
            GlideImageView iconImageView, TextView linkTextView,
            ImageView moreImageView, TextView titleTextView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.linkTextView = linkTextView;
        this.moreImageView = moreImageView;
        this.titleTextView = titleTextView;
    }

    @Override
    public TouchEffectConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This form passes a null parent with no attach, so the root gets no layout params from a
     * parent and the caller must add it to a container itself.
     */
    public static FamilyPlusBenefitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FamilyPlusBenefitBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout params. The attach is done by
        // addView below, so attachToParent set to true with a null parent throws a
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.pcell_cell_family_plus_benefit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FamilyPlusBenefitBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.iconImageView;
            GlideImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = ViewIds.linkTextView;
            TextView linkTextView = ViewBindings.findChildViewById(rootView, id);
            if (linkTextView == null) {
                break missingId;
            }

            id = ViewIds.moreImageView;
            ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
            if (moreImageView == null) {
                break missingId;
            }

            id = ViewIds.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a TouchEffectConstraintLayout; any other root type
            // throws a ClassCastException after the four lookups pass.
            return new FamilyPlusBenefitBinding((TouchEffectConstraintLayout) rootView, iconImageView,
                    linkTextView, moreImageView, titleTextView);
        }
        // Reached only after a failed lookup; bind then throws a NullPointerException naming id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
