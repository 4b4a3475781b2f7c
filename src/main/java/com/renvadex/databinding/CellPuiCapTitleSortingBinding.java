/*
 * Binds a caption-title row with three sort options, each made of a touch layout, a selected-state
 * icon and a label, plus a bottom line and the layout holding the options. bind searches twelve
 * children by id in the order the fields are declared and stops at the first one that is absent,
 * throwing NullPointerException with its resource name. Otherwise it casts the root to
 * PuiFrameLayout and returns the filled binding. inflate creates the view from its layout resource
 * and routes it through bind, so both paths apply the same checks.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

final public class CellPuiCapTitleSortingBinding implements ViewBinding {

    /**
     * Held as a plain View; bind does not cast it, so any view type with this id is accepted.
     */
    public final View bottomLine;

    public final TextView capTitle;


    /**
     * sort1, sort2 and sort3 are separate fields, not an array; each trio of layout, icon and text
     * is looked up on its own.
     */
    public final TouchEffectLinearLayout sort1;

    public final ImageView sort1SelectedIcon;

    public final TextView sort1Text;


    public final TouchEffectLinearLayout sort2;

    public final ImageView sort2SelectedIcon;

    public final TextView sort2Text;

    public final TouchEffectLinearLayout sort3;

    public final ImageView sort3SelectedIcon;

    public final TextView sort3Text;
    /**
     * Looked up last, after all three options, so a missing sort1 is reported ahead of it.
     */
    public final LinearLayout sortingLayout;

    /**
     * Each lookup writes its id to i before searching, so a break leaves i naming the view that
     * was not found. For example, if sort2_text is absent, sort3 and the lookups after it are
     * never searched.
     */
    public static CellPuiCapTitleSortingBinding bind(@NonNull View view) {
        int i;
        missingId:
        {
            i = ViewIds.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(view, i);
            if (bottomLine == null) {
                break missingId;
            }

            i = ViewIds.cap_title;
            TextView capTitle = (TextView) ViewBindings.findChildViewById(view, i);
            if (capTitle == null) {
                break missingId;
            }

            i = ViewIds.sort1;
            TouchEffectLinearLayout sort1 = (TouchEffectLinearLayout) ViewBindings.findChildViewById(view, i);
            if (sort1 == null) {
                break missingId;
            }

            i = ViewIds.sort1_selected_icon;
            ImageView sort1SelectedIcon = (ImageView) ViewBindings.findChildViewById(view, i);
            if (sort1SelectedIcon == null) {
                break missingId;
            }

            i = ViewIds.sort1_text;
            TextView sort1Text = (TextView) ViewBindings.findChildViewById(view, i);
            if (sort1Text == null) {
                break missingId;
            }

            i = ViewIds.sort2;
            TouchEffectLinearLayout sort2 = (TouchEffectLinearLayout) ViewBindings.findChildViewById(view, i);
            if (sort2 == null) {
                break missingId;
            }

            i = ViewIds.sort2_selected_icon;
            ImageView sort2SelectedIcon = (ImageView) ViewBindings.findChildViewById(view, i);
            if (sort2SelectedIcon == null) {
                break missingId;
            }

            i = ViewIds.sort2_text;
            TextView sort2Text = (TextView) ViewBindings.findChildViewById(view, i);
            if (sort2Text == null) {
                break missingId;
            }

            i = ViewIds.sort3;
            TouchEffectLinearLayout sort3 = (TouchEffectLinearLayout) ViewBindings.findChildViewById(view, i);
            if (sort3 == null) {
                break missingId;
            }

            i = ViewIds.sort3_selected_icon;
            ImageView sort3SelectedIcon = (ImageView) ViewBindings.findChildViewById(view, i);
            if (sort3SelectedIcon == null) {
                break missingId;
            }

            i = ViewIds.sort3_text;
            TextView sort3Text = (TextView) ViewBindings.findChildViewById(view, i);
            if (sort3Text == null) {
                break missingId;
            }

            i = ViewIds.sorting_layout;
            LinearLayout sortingLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (sortingLayout == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the root view is cast, not looked
            // up.
            return new CellPuiCapTitleSortingBinding((PuiFrameLayout) view, bottomLine, capTitle, sort1, sort1SelectedIcon, sort1Text, sort2, sort2SelectedIcon, sort2Text, sort3, sort3SelectedIcon, sort3Text, sortingLayout);
        }

        // i still holds the failed lookup's id. The method throws a NullPointerException naming
        // it rather than returning a partial binding.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat( missingId));
    }

    public static CellPuiCapTitleSortingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attach, so the view is returned detached.
        return inflate(layoutInflater, null, false);
    }

    public static CellPuiCapTitleSortingBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean z) {
        // Passing root lets the inflater build layout params; the view is attached only through
        // addView when z is true, which then needs root to be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_cap_title_sorting, root, false);
        if (z) {
            root.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    /**
     * Declared after the methods but, like every field here, assigned once in the constructor.
     */
    public final PuiFrameLayout root;

    /**
     * Argument order must match the call in bind. Several parameters share a type (TextView,
     * ImageView, TouchEffectLinearLayout), so a swap would still compile.
     */
    public CellPuiCapTitleSortingBinding(PuiFrameLayout rootView, View bottomLine, TextView capTitle, TouchEffectLinearLayout sort1, ImageView sort1SelectedIcon, TextView sort1Text, TouchEffectLinearLayout sort2, ImageView sort2SelectedIcon, TextView sort2Text, TouchEffectLinearLayout sort3, ImageView sort3SelectedIcon, TextView sort3Text, LinearLayout sortingLayout) {
        this.root = rootView;
        this.bottomLine = bottomLine;
        this.capTitle = capTitle;
        this.sort1 = sort1;
        this.sort1SelectedIcon = sort1SelectedIcon;
        this.sort1Text = sort1Text;
        this.sort2 = sort2;
        this.sort2SelectedIcon = sort2SelectedIcon;
        this.sort2Text = sort2Text;
        this.sort3 = sort3;
        this.sort3SelectedIcon = sort3SelectedIcon;
        this.sort3Text = sort3Text;
        this.sortingLayout = sortingLayout;
    }
}
