/*
 * Wraps the call-to-action layout, whose LinearLayout root also serves as the background layout,
 * together with a reward image, a padding view and two text views. Either inflate overload loads
 * the layout and passes it to bind, which checks the four children in order and throws for the
 * first one missing.
 */
package com.skplanet.skpad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.skpad.benefit.nativead.R;
import com.skplanet.skpad.benefit.presentation.media.ParticipatableImageView;

public final class SkpadViewCtaBinding implements ViewBinding {
    @NonNull
    public final LinearLayout backgroundLayout;
    @NonNull
    public final ParticipatableImageView imageReward;
    public final LinearLayout rootLayout;
    @NonNull
    public final View rewardPadding;
    @NonNull
    public final TextView textCta;
    @NonNull
    public final TextView textReward;

    public SkpadViewCtaBinding(LinearLayout rootView, LinearLayout backgroundLayout, ParticipatableImageView imageReward, View rewardPadding, TextView textCta, TextView textReward) {
        this.rootLayout = rootView;
        this.backgroundLayout = backgroundLayout;
        this.imageReward = imageReward;
        this.rewardPadding = rewardPadding;
        this.textCta = textCta;
        this.textReward = textReward;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SkpadViewCtaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkpadViewCtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps parent's layout params on the root while
        // leaving attachment to the addView below.
        View root = inflater.inflate(R.layout.skpad_view_cta, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadViewCtaBinding bind(@NonNull View rootView) {
        // The root is cast before any child lookup, so a root that is not a LinearLayout fails
        // with a ClassCastException even when every child exists.
        LinearLayout linearLayout = (LinearLayout) rootView;
        int id = R.id.imageReward;
        ParticipatableImageView imageReward = (ParticipatableImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageReward != null) {
            id = R.id.rewardPadding;
            View rewardPadding = ViewBindings.findChildViewById(rootView, id);
            if (rewardPadding != null) {
                id = R.id.textCta;
                TextView textCta = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textCta != null) {
                    id = R.id.textReward;
                    TextView textReward = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textReward != null) {
                        return new SkpadViewCtaBinding(linearLayout, linearLayout, imageReward, rewardPadding, textCta, textReward);
                    }
                }
            }
        }
        // id holds the last id looked up, so if imageReward and rewardPadding are found but
        // textCta is not, the message names the textCta resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
