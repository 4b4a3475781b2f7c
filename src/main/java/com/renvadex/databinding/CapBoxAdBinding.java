/*
 * Gives typed access to the root and eight child views of the cell_pui_cap_box_ad layout. Either
 * inflate variant builds the view tree and hands its root to bind. bind looks up each child by ID
 * in a fixed order and passes them all to the constructor. The resulting object only holds these
 * references and does no further work. bind can also wrap a tree inflated elsewhere, provided its
 * root is a PuiFrameLayout and every child ID is present below that root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.pui.PuiFrameLayout;

public final class CapBoxAdBinding implements ViewBinding {

    /**
     * The view that bind received, not one of the looked-up children; getRoot returns it typed as
     * PuiFrameLayout instead of plain View.
     */
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final ImageButton btnAd;

    @NonNull
    public final ConstraintLayout layoutBlock;

    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final View separator;

    @NonNull
    public final LinearLayout subtextArea;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    public CapBoxAdBinding(
            @NonNull PuiFrameLayout rootView,
            @NonNull View bottomLine,
            @NonNull ImageButton btnAd,
            @NonNull ConstraintLayout layoutBlock,
            @NonNull LottieAnimationView lottie,
            @NonNull View separator,
            @NonNull LinearLayout subtextArea,
            @NonNull TextView title1,
            @NonNull TextView title2
    ) {
        this.root = rootView;
        this.bottomLine = bottomLine;
        this.btnAd = btnAd;
        this.layoutBlock = layoutBlock;
        this.lottie = lottie;
        this.separator = separator;
        this.subtextArea = subtextArea;
        this.title1 = title1;
        this.title2 = title2;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static CapBoxAdBinding bind(@NonNull View rootView) {
        // Each lookup assigns id before searching, so after a break id still holds the ID of the
        // view that was not found.
        int id;
        // A break out of this labeled block skips the return and falls through to the error path
        // below; the block can only end by returning or by breaking.
        missingId: {
            id = com.renvadex.ViewIds.bottom_line;
            // The search covers the children of rootView and their descendants, not rootView
            // itself. A wrong view type throws ClassCastException rather than counting as missing.
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.btn_ad;
            ImageButton btnAd = ViewBindings.findChildViewById(rootView, id);
            if (btnAd == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.layout_block;
            ConstraintLayout layoutBlock = ViewBindings.findChildViewById(rootView, id);
            if (layoutBlock == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.subtext_area;
            LinearLayout subtextArea = ViewBindings.findChildViewById(rootView, id);
            if (subtextArea == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            // The root is cast only after all eight children were found, so a missing child is
            // reported before a root of the wrong type, which throws ClassCastException.
            return new CapBoxAdBinding((PuiFrameLayout) rootView, bottomLine, btnAd, layoutBlock,
                    lottie, separator, subtextArea, title1, title2);
        }
        // Example: if bottom_line and btn_ad are found but layout_block is not, id still holds
        // layout_block here, and the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CapBoxAdBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to generate layout params from, so layout_
        // attributes on the layout's root element are not applied.
        return inflate(inflater, null, false);
    }

    public static CapBoxAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToRoot false, so parent only supplies layout params here;
        // attaching, when requested, happens on the next lines.
        View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_cap_box_ad, parent, false);
        // A true attachToParent requires a non-null parent, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
