/*
 * Gives typed access to the root and three child views of the cell_pui_coupon_mart_scroll layout.
 * The inflate variants build the tree and pass its root to bind. bind finds the children by ID in
 * order and constructs the binding from them. A tree inflated elsewhere can be passed to bind
 * directly if its root is a PuiFrameLayout.
 */
package com.renvadex.databinding;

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

import com.renvadex.pui.PuiFrameLayout;

public final class CouponMartScrollBinding implements ViewBinding {

    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final ConstraintLayout notice;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final FrameLayout pagerContainer;

    public CouponMartScrollBinding(
            @NonNull PuiFrameLayout rootView,
            @NonNull ConstraintLayout notice,
            @NonNull TextView noticeText,
            @NonNull FrameLayout pagerContainer
    ) {
        this.root = rootView;
        this.notice = notice;
        this.noticeText = noticeText;
        this.pagerContainer = pagerContainer;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static CouponMartScrollBinding bind(@NonNull View rootView) {
        // Set before each of the three lookups, so a break leaves it holding the ID that was not
        // found.
        int id;
        // Breaking out of this block skips the return below and reaches the exception.
        missingId: {
            id = com.renvadex.ViewIds.notice;
            // Only descendants of rootView are searched. A type mismatch throws ClassCastException
            // rather than breaking out.
            ConstraintLayout notice = ViewBindings.findChildViewById(rootView, id);
            if (notice == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.notice_text;
            TextView noticeText = ViewBindings.findChildViewById(rootView, id);
            if (noticeText == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.pager_container;
            FrameLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (pagerContainer == null) {
                break missingId;
            }

            // The cast runs only after notice, notice_text and pager_container were all found, so
            // a wrong root type surfaces as ClassCastException only when no child is missing.
            return new CouponMartScrollBinding((PuiFrameLayout) rootView, notice, noticeText,
                    pagerContainer);
        }
        // Example: if notice is present but notice_text is absent, id holds notice_text here and
        // its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CouponMartScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are generated for the root, so the root element's
        // layout_ attributes are ignored.
        return inflate(inflater, null, false);
    }

    public static CouponMartScrollBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attachToRoot false; parent, if any, only shapes the root's layout params.
        View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_coupon_mart_scroll, parent,
                false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
