/*
 * Binds the seller review event banner. The banner is a FrameLayout holding a touchable button row
 * with its label, title, content, event period and reward date texts, a divider, a help image, a
 * toggle image and a ConstraintLayout Group. The only factory that inflates is the three-argument
 * inflate, which always passes the new root to bind; bind can also wrap a banner inflated
 * elsewhere. Fields are public and final, so a binding stays fixed to the views found at bind time
 * and must be rebuilt when the layout is inflated again.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.toucheffect.TouchEffectImageView;
import com.renvadex.review.toucheffect.TouchEffectLinearLayout;

public final class SellerReviewEventBannerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Declared as the touch-effect linear layout type, so bind's assignment fails with
     * ClassCastException if the layout puts another type at ViewIds.buttonLayout.
     */
    @NonNull
    public final TouchEffectLinearLayout buttonLayout;

    @NonNull
    public final TextView buttonTextView;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final View dateDividerView;

    @NonNull
    public final TextView eventPeriodTextView;

    /**
     * A Group is a ConstraintLayout helper, and bind finds it by ID like the other views. It is
     * required just the same, so removing it from the layout breaks bind.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final TouchEffectImageView helpImageView;

    @NonNull
    public final TextView rewardDateTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final AppCompatImageView toggleImageView;

    /**
     * The constructor performs no checks. Building a binding directly skips the lookups, so the
     * non-null promise then rests on the caller.
     */
    public SellerReviewEventBannerBinding(@NonNull FrameLayout rootView,
                                          @NonNull TouchEffectLinearLayout buttonLayout, @NonNull TextView buttonTextView,
                                          @NonNull TextView contentTextView, @NonNull View dateDividerView,
                                          @NonNull TextView eventPeriodTextView, @NonNull Group group,
                                          @NonNull TouchEffectImageView helpImageView, @NonNull TextView rewardDateTextView,
                                          @NonNull TextView titleTextView, @NonNull AppCompatImageView toggleImageView) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.buttonTextView = buttonTextView;
        this.contentTextView = contentTextView;
        this.dateDividerView = dateDividerView;
        this.eventPeriodTextView = eventPeriodTextView;
        this.group = group;
        this.helpImageView = helpImageView;
        this.rewardDateTextView = rewardDateTextView;
        this.titleTextView = titleTextView;
        this.toggleImageView = toggleImageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * view must be the banner's root FrameLayout, or the cast throws. All ten children are
     * required; the first absent one, in field order, stops the lookup and bind throws a
     * NullPointerException naming it.
     */
    @NonNull
    public static SellerReviewEventBannerBinding bind(@NonNull View view) {
        // id tracks the current lookup. For example, if buttonLayout through helpImageView are
        // present but rewardDateTextView is not, the break happens with id equal to
        // ViewIds.rewardDateTextView, and the message ends with that ID's resource name.
        int id;
        missingId:
        {
            id = ViewIds.buttonLayout;
            TouchEffectLinearLayout buttonLayout = ViewBindings.findChildViewById(view, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = ViewIds.buttonTextView;
            TextView buttonTextView = ViewBindings.findChildViewById(view, id);
            if (buttonTextView == null) {
                break missingId;
            }

            id = ViewIds.contentTextView;
            TextView contentTextView = ViewBindings.findChildViewById(view, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = ViewIds.dateDividerView;
            View dateDividerView = ViewBindings.findChildViewById(view, id);
            if (dateDividerView == null) {
                break missingId;
            }

            id = ViewIds.eventPeriodTextView;
            TextView eventPeriodTextView = ViewBindings.findChildViewById(view, id);
            if (eventPeriodTextView == null) {
                break missingId;
            }

            id = ViewIds.group;
            Group group = ViewBindings.findChildViewById(view, id);
            if (group == null) {
                break missingId;
            }

            id = ViewIds.helpImageView;
            TouchEffectImageView helpImageView = ViewBindings.findChildViewById(view, id);
            if (helpImageView == null) {
                break missingId;
            }

            id = ViewIds.rewardDateTextView;
            TextView rewardDateTextView = ViewBindings.findChildViewById(view, id);
            if (rewardDateTextView == null) {
                break missingId;
            }

            id = ViewIds.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(view, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = ViewIds.toggleImageView;
            AppCompatImageView toggleImageView = ViewBindings.findChildViewById(view, id);
            if (toggleImageView == null) {
                break missingId;
            }

            // The root is cast last. A root that is not a FrameLayout fails with
            // ClassCastException, but only after all ten children were found.
            return new SellerReviewEventBannerBinding((FrameLayout) view, buttonLayout,
                    buttonTextView, contentTextView, dateDividerView, eventPeriodTextView, group,
                    helpImageView, rewardDateTextView, titleTextView, toggleImageView);
        }
        // getResourceName gives the package:type/entry form of the failing ID, which is appended
        // to the fixed prefix.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SellerReviewEventBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned root is the banner itself rather than parent. When
        // present, parent only supplies layout params until addView runs, and addView needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.banner_seller_review_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
