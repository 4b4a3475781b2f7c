/*
 * Holds typed references to every view in the congrats sheet layout and builds them in one of two
 * ways: by inflating that layout, or by looking up children under an existing root. inflate always
 * inflates without attaching, adds the result to the parent only when asked, and then passes the
 * root to bind, so both ways share the same lookups. bind finds each required child by ID in a
 * fixed order and stops at the first one that is missing. The root itself fills both rootView and
 * rootContainer, so those two fields refer to the same LinearLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SheetViewCongratsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same cast root for this field and for rootContainer, so
     * the two are always the same object.
     */
    public final LinearLayout rootView;

    public final TextView actionButton;

    public final FrameLayout bottomBar;

    public final LinearLayout btnContainer;

    /**
     * Typed as plain View, so bind stores it without a cast and any view class with this ID is
     * accepted.
     */
    public final View btnSpacer;

    public final ImageView close;

    public final LinearLayout contentText;

    public final TextView descText;

    public final LottieAnimationView lottieAnimation;

    /**
     * Not found by ID: it is the layout root itself, the same instance as rootView.
     */
    public final LinearLayout rootContainer;

    public final FrameLayout rootLayout;

    public final TextView secondaryButton;

    public final TextView titleText;

    public final FrameLayout topBar;

    public final FrameLayout topHandle;

    /**
     * Stores the references without checking them. bind only calls this after every lookup has
     * returned non-null, so fields built through bind are never null.
     */
    public SheetViewCongratsBinding(LinearLayout rootView,
            TextView actionButton, FrameLayout bottomBar,
            LinearLayout btnContainer, View btnSpacer, ImageView close,
            LinearLayout contentText, TextView descText,
            LottieAnimationView lottieAnimation, LinearLayout rootContainer,
            FrameLayout rootLayout, TextView secondaryButton,
            TextView titleText, FrameLayout topBar, FrameLayout topHandle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.bottomBar = bottomBar;
        this.btnContainer = btnContainer;
        this.btnSpacer = btnSpacer;
        this.close = close;
        this.contentText = contentText;
        this.descText = descText;
        this.lottieAnimation = lottieAnimation;
        this.rootContainer = rootContainer;
        this.rootLayout = rootLayout;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.topBar = topBar;
        this.topHandle = topHandle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so root is always the
     * layout's own root and never the parent. If attachToParent is true and parent is null,
     * addView throws a NullPointerException.
     */
    public static SheetViewCongratsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.sheetview_congrats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each search, that view's ID is written into id. When a lookup fails, the break leaves
     * the labeled block with id still naming that view. For example, if close is absent, the first
     * four lookups succeed, id holds ViewIds.close, and the exception names that resource.
     */
    public static SheetViewCongratsBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.actionButton;
            TextView actionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.bottom_bar;
            FrameLayout bottomBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = ViewIds.btn_container;
            LinearLayout btnContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnContainer == null) {
                break missingId;
            }

            id = ViewIds.btn_spacer;
            View btnSpacer = ViewBindings.findChildViewById(rootView, id);
            if (btnSpacer == null) {
                break missingId;
            }

            id = ViewIds.close;
            ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = ViewIds.contentText;
            LinearLayout contentText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = ViewIds.descText;
            TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = ViewIds.lottieAnimation;
            LottieAnimationView lottieAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimation == null) {
                break missingId;
            }

            // No lookup is done here. The root is cast directly, so a root of another type fails
            // with a ClassCastException rather than the missing-view exception.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = ViewIds.root_layout;
            FrameLayout rootLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            TextView secondaryButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.top_bar;
            FrameLayout topBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = ViewIds.top_handle;
            FrameLayout topHandle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (topHandle == null) {
                break missingId;
            }

            // rootContainer is passed twice: first as rootView, then as the rootContainer field.
            return new SheetViewCongratsBinding(rootContainer, actionButton, bottomBar,
                    btnContainer, btnSpacer, close, contentText, descText, lottieAnimation,
                    rootContainer, rootLayout, secondaryButton, titleText, topBar, topHandle);
        }
        // Reached only through a break. getResourceName turns the numeric id into the resource's
        // full name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
