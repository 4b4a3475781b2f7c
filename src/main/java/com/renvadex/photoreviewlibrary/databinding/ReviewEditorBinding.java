/*
 * Binds the review editor screen. It covers a header with back and confirm images, a title, a
 * background and a divider, plus an EditText, a FrameLayout and two writing-count text views. A
 * keyboard accessory bar is held as a nested binding. The inflate overloads inflate the editor
 * layout and pass its root to bind, which finds ten views in order and throws on the first missing
 * one. The accessory bar is found as a plain View and then handed to DoneTextSwitcherBinding.bind,
 * so the returned object exposes that nested binding rather than the bar view.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.toucheffect.TouchEffectImageView;

public final class ReviewEditorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TouchEffectImageView backImageView;

    @NonNull
    public final TouchEffectImageView confirmImageView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final FrameLayout editorLayout;

    @NonNull
    public final View headerBackgroundView;

    @NonNull
    public final View headerDividerView;

    /**
     * This field holds a binding, not a view. It is built from the view found under
     * ViewIds.keyboardAccessoryBarLayout.
     */
    @NonNull
    public final DoneTextSwitcherBinding keyboardAccessoryBar;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView writingCountTextView;

    @NonNull
    public final TextView writingMaxCountTextView;

    /**
     * The constructor stores the views as given, without checks. Only bind guarantees that they
     * are non-null and come from one layout.
     */
    public ReviewEditorBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TouchEffectImageView backImageView, @NonNull TouchEffectImageView confirmImageView,
                               @NonNull EditText editText, @NonNull FrameLayout editorLayout,
                               @NonNull View headerBackgroundView, @NonNull View headerDividerView,
                               @NonNull DoneTextSwitcherBinding keyboardAccessoryBar, @NonNull TextView titleTextView,
                               @NonNull TextView writingCountTextView, @NonNull TextView writingMaxCountTextView) {
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.confirmImageView = confirmImageView;
        this.editText = editText;
        this.editorLayout = editorLayout;
        this.headerBackgroundView = headerBackgroundView;
        this.headerDividerView = headerDividerView;
        this.keyboardAccessoryBar = keyboardAccessoryBar;
        this.titleTextView = titleTextView;
        this.writingCountTextView = writingCountTextView;
        this.writingMaxCountTextView = writingMaxCountTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReviewEditorBinding bind(@NonNull View view) {
        // id is rewritten before every lookup, including the accessory bar, so the message below
        // names the lookup that failed. For example, if writingCountTextView is missing, id is
        // ViewIds.writingCountTextView at the break.
        int id;
        missingId:
        {
            id = ViewIds.backImageView;
            TouchEffectImageView backImageView = ViewBindings.findChildViewById(view, id);
            if (backImageView == null) {
                break missingId;
            }

            id = ViewIds.confirmImageView;
            TouchEffectImageView confirmImageView = ViewBindings.findChildViewById(view, id);
            if (confirmImageView == null) {
                break missingId;
            }

            id = ViewIds.editText;
            EditText editText = ViewBindings.findChildViewById(view, id);
            if (editText == null) {
                break missingId;
            }

            id = ViewIds.editorLayout;
            FrameLayout editorLayout = ViewBindings.findChildViewById(view, id);
            if (editorLayout == null) {
                break missingId;
            }

            id = ViewIds.headerBackgroundView;
            View headerBackgroundView = ViewBindings.findChildViewById(view, id);
            if (headerBackgroundView == null) {
                break missingId;
            }

            id = ViewIds.headerDividerView;
            View headerDividerView = ViewBindings.findChildViewById(view, id);
            if (headerDividerView == null) {
                break missingId;
            }

            id = ViewIds.keyboardAccessoryBarLayout;
            View keyboardAccessoryBar = ViewBindings.findChildViewById(view, id);
            if (keyboardAccessoryBar == null) {
                break missingId;
            }
            // The nested bind runs in the middle of the sequence, before titleTextView is checked.
            // Any exception it throws leaves this method unchanged and never reaches the
            // missing-ID message below.
            DoneTextSwitcherBinding binding = DoneTextSwitcherBinding.bind(keyboardAccessoryBar);

            id = ViewIds.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(view, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = ViewIds.writingCountTextView;
            TextView writingCountTextView = ViewBindings.findChildViewById(view, id);
            if (writingCountTextView == null) {
                break missingId;
            }

            id = ViewIds.writingMaxCountTextView;
            TextView writingMaxCountTextView = ViewBindings.findChildViewById(view, id);
            if (writingMaxCountTextView == null) {
                break missingId;
            }

            // All ten lookups have passed by this point, and the root cast to ConstraintLayout
            // comes last.
            return new ReviewEditorBinding((ConstraintLayout) view, backImageView, confirmImageView,
                    editText, editorLayout, headerBackgroundView, headerDividerView, binding, titleTextView,
                    writingCountTextView, writingMaxCountTextView);
        }
        // Only reached after a break. The failing ID's resource name goes into the message of the
        // NullPointerException thrown.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ReviewEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false. The root's layout_ attributes then have no
        // parent to turn them into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so that bind always receives the layout's
        // own root. Passing parent still yields matching layout params. Attaching is done by
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.activity_review_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
