/*
 * Wraps the native-to-feed overlay layout, a ConstraintLayout root with seven required children:
 * three text views, two frame layouts, a reward icon view and a plain view. Either inflate
 * overload loads the layout and passes it to bind, which checks the children one by one in a fixed
 * order. Only when all seven are present does bind cast the root and build the binding; otherwise
 * it throws for the first child that is missing.
 */
package com.skplanet.skpad.benefit.nativead.databinding;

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

import com.skplanet.skpad.benefit.nativead.R;
import com.skplanet.skpad.benefit.presentation.theme.RewardIconView;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the views of
 * the one tree it was built from.
 */
public final class SkpadViewNativeToFeedOverlayBinding implements ViewBinding {
    @NonNull
    public final TextView nativeToFeedOverlayAssistiveText;
    @NonNull
    public final TextView nativeToFeedOverlayEmphasizedText;
    @NonNull
    public final FrameLayout nativeToFeedOverlayNotificationBadge;
    @NonNull
    public final TextView nativeToFeedOverlayNotificationBadgeText;
    @NonNull
    public final RewardIconView nativeToFeedOverlayPopIconImage;
    @NonNull
    public final FrameLayout nativeToFeedOverlayPopIconLayout;
    /**
     * Declared as a plain View, so bind takes any view type with this id and applies no cast.
     */
    @NonNull
    public final View nativeToFeedOverlayRippleView;
    public final ConstraintLayout rootLayout;

    /**
     * Arguments follow the same order as the lookups in bind, so the constructor call there lines
     * each found view up with its field.
     */
    public SkpadViewNativeToFeedOverlayBinding(ConstraintLayout rootView, TextView nativeToFeedOverlayAssistiveText, TextView nativeToFeedOverlayEmphasizedText, FrameLayout nativeToFeedOverlayNotificationBadge, TextView nativeToFeedOverlayNotificationBadgeText, RewardIconView nativeToFeedOverlayPopIconImage, FrameLayout nativeToFeedOverlayPopIconLayout, View nativeToFeedOverlayRippleView) {
        this.rootLayout = rootView;
        this.nativeToFeedOverlayAssistiveText = nativeToFeedOverlayAssistiveText;
        this.nativeToFeedOverlayEmphasizedText = nativeToFeedOverlayEmphasizedText;
        this.nativeToFeedOverlayNotificationBadge = nativeToFeedOverlayNotificationBadge;
        this.nativeToFeedOverlayNotificationBadgeText = nativeToFeedOverlayNotificationBadgeText;
        this.nativeToFeedOverlayPopIconImage = nativeToFeedOverlayPopIconImage;
        this.nativeToFeedOverlayPopIconLayout = nativeToFeedOverlayPopIconLayout;
        this.nativeToFeedOverlayRippleView = nativeToFeedOverlayRippleView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SkpadViewNativeToFeedOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkpadViewNativeToFeedOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets parent supply the root's layout params;
        // attaching is left to the addView below, which runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.skpad_view_native_to_feed_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadViewNativeToFeedOverlayBinding bind(@NonNull View rootView) {
        // id is reassigned before each of the seven lookups, so after a failed lookup it holds
        // that child's id; with several children missing, only the first in this order is
        // reported.
        int id = R.id.nativeToFeedOverlayAssistiveText;
        TextView nativeToFeedOverlayAssistiveText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nativeToFeedOverlayAssistiveText != null) {
            id = R.id.nativeToFeedOverlayEmphasizedText;
            TextView nativeToFeedOverlayEmphasizedText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nativeToFeedOverlayEmphasizedText != null) {
                id = R.id.nativeToFeedOverlayNotificationBadge;
                FrameLayout nativeToFeedOverlayNotificationBadge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (nativeToFeedOverlayNotificationBadge != null) {
                    id = R.id.nativeToFeedOverlayNotificationBadgeText;
                    TextView nativeToFeedOverlayNotificationBadgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (nativeToFeedOverlayNotificationBadgeText != null) {
                        id = R.id.nativeToFeedOverlayPopIconImage;
                        // The child under this id must be a RewardIconView or a subclass, or the
                        // cast fails with a ClassCastException.
                        RewardIconView nativeToFeedOverlayPopIconImage = (RewardIconView) ViewBindings.findChildViewById(rootView, id);
                        if (nativeToFeedOverlayPopIconImage != null) {
                            id = R.id.nativeToFeedOverlayPopIconLayout;
                            FrameLayout nativeToFeedOverlayPopIconLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (nativeToFeedOverlayPopIconLayout != null) {
                                id = R.id.nativeToFeedOverlayRippleView;
                                // No cast here, since the field is a plain View.
                                View nativeToFeedOverlayRippleView = ViewBindings.findChildViewById(rootView, id);
                                if (nativeToFeedOverlayRippleView != null) {
                                    // The root is cast only after all seven children are found, so
                                    // a wrong root type fails here and not earlier.
                                    return new SkpadViewNativeToFeedOverlayBinding((ConstraintLayout) rootView, nativeToFeedOverlayAssistiveText, nativeToFeedOverlayEmphasizedText, nativeToFeedOverlayNotificationBadge, nativeToFeedOverlayNotificationBadgeText, nativeToFeedOverlayPopIconImage, nativeToFeedOverlayPopIconLayout, nativeToFeedOverlayRippleView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If the first four children are found but the pop icon image is missing, id holds
        // nativeToFeedOverlayPopIconImage and getResourceName puts that full resource name in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
