/*
 * Binds the cell_pui_contents_scroll_title_btn layout to typed references for its PuiFrameLayout
 * root and nine child views, among them a HorizontalAutoFitRecyclerView, a divider and two
 * touch-effect TextViews. inflate creates the tree and passes it to bind. bind looks up all nine
 * children in a fixed order and returns a binding only if every one is found. Otherwise it throws
 * a NullPointerException carrying the resource name of the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.HorizontalAutoFitRecyclerView;

/**
 * A view binding class for cell_pui_contents_scroll_title_btn.xml
 */
public final class CellPuiScrollTitleBtnBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout root;

    /**
     * Typed as a plain View, so bind accepts any view class carrying the divider id.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final HorizontalAutoFitRecyclerView list;
    @NonNull
    public final AppCompatImageView moreArrow;
    @NonNull
    public final ConstraintLayout moreLayout;
    @NonNull
    public final TextView moreTitle;
    @NonNull
    public final ImageView rightChevron;
    @NonNull
    public final TouchEffectTextView subTitle;
    @NonNull
    public final TouchEffectTextView title;
    @NonNull
    public final LinearLayout titleLayout;

    public CellPuiScrollTitleBtnBinding(@NonNull PuiFrameLayout root,
                                        @NonNull View divider,
                                        @NonNull HorizontalAutoFitRecyclerView list,
                                        @NonNull AppCompatImageView moreArrow,
                                        @NonNull ConstraintLayout moreLayout,
                                        @NonNull TextView moreTitle,
                                        @NonNull ImageView rightChevron,
                                        @NonNull TouchEffectTextView subTitle,
                                        @NonNull TouchEffectTextView title,
                                        @NonNull LinearLayout titleLayout) {
        this.root = root;
        this.divider = divider;
        this.list = list;
        this.moreArrow = moreArrow;
        this.moreLayout = moreLayout;
        this.moreTitle = moreTitle;
        this.rightChevron = rightChevron;
        this.subTitle = subTitle;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellPuiScrollTitleBtnBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating detached: there is no parent, so there are no parent layout
        // params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiScrollTitleBtnBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // parent feeds layout params only; the root is attached by the explicit addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cell_pui_contents_scroll_title_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiScrollTitleBtnBinding bind(@NonNull View rootView) {
        int id;
        // id holds the lookup underway, so a break leaves the failing id for the error message.
        // Lookups run in constructor argument order, divider first and titleLayout last.
        missingId:
        {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.list;
            HorizontalAutoFitRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // Some ids here use underscores (more_arrow, more_title, right_chevron) while their
            // fields are camelCase, so the field name is not the id name.
            id = ViewIds.more_arrow;
            AppCompatImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
            if (moreArrow == null) {
                break missingId;
            }

            id = ViewIds.moreLayout;
            ConstraintLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreLayout == null) {
                break missingId;
            }

            id = ViewIds.more_title;
            TextView moreTitle = ViewBindings.findChildViewById(rootView, id);
            if (moreTitle == null) {
                break missingId;
            }

            id = ViewIds.right_chevron;
            ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
            if (rightChevron == null) {
                break missingId;
            }

            id = ViewIds.subTitle;
            // ViewIds.subTitle is also used by ActionSheetBinding, where it is a plain TextView.
            // Here the found view is assigned to a TouchEffectTextView, so a view of another class
            // under this id would throw ClassCastException at the assignment.
            TouchEffectTextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = ViewIds.title;
            TouchEffectTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.titleLayout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // Ten arguments go in fixed order, and subTitle and title share a type, so swapping
            // them would compile yet bind the wrong views. A rootView that is not a PuiFrameLayout
            // throws ClassCastException.
            return new CellPuiScrollTitleBtnBinding((PuiFrameLayout) rootView, divider, list,
                    moreArrow, moreLayout, moreTitle, rightChevron, subTitle, title, titleLayout);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
