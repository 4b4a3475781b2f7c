/*
 * Binds the cell_pui_contents_contained_noresult layout: a PuiFrameLayout root containing a
 * background FrameLayout, a ConstraintLayout content area, a notice icon, a title and a subtitle.
 * inflate creates the layout and hands it to bind, which resolves the children by id and throws
 * naming the first one missing. The root is exposed twice, as rootView and as contentRoot, and
 * both fields point at the same PuiFrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiContentsContainedNoresultBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final FrameLayout bgLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView noticeIcon;

    /**
     * Same object as rootView; bind never looks it up by id, so it can never be the id reported as
     * missing.
     */
    @NonNull
    public final PuiFrameLayout contentRoot;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    public CellPuiContentsContainedNoresultBinding(@NonNull PuiFrameLayout rootView,
            @NonNull FrameLayout bgLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView noticeIcon, @NonNull PuiFrameLayout contentRoot,
            @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.bgLayout = bgLayout;
        this.contentLayout = contentLayout;
        this.noticeIcon = noticeIcon;
        this.contentRoot = contentRoot;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    public static CellPuiContentsContainedNoresultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, while attachment happens only
        // through the addView below and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cell_pui_contents_contained_noresult, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellPuiContentsContainedNoresultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.bgLayout;
            FrameLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
            if (bgLayout == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.noticeIcon;
            ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
            if (noticeIcon == null) {
                break missingId;
            }

            // Taken by cast rather than by id lookup, because findChildViewById searches only the
            // root's children and their descendants. If the root is not a PuiFrameLayout, the cast
            // throws here before subTitle and title are looked up.
            PuiFrameLayout contentRoot = (PuiFrameLayout) rootView;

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

            // contentRoot is passed for both the rootView and contentRoot parameters, so getRoot
            // and the contentRoot field return the same view.
            return new CellPuiContentsContainedNoresultBinding(contentRoot, bgLayout,
                    contentLayout, noticeIcon, contentRoot, subTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
