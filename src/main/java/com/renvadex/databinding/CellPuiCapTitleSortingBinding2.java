/*
 * Wraps a header cell with three tab labels, an icon beside each tab, a sort label, a bottom line
 * and two plain views, all under a PuiFrameLayout root. inflate builds the
 * cell_pui_cap_title_sorting_kkuk layout and passes its root to bind, which checks all ten
 * children in the order the fields are declared. The constructor only stores what bind found, so
 * every field is non-null after a successful bind and no field is reassigned.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiCapTitleSortingBinding2 implements ViewBinding {

    @NonNull
    public final PuiFrameLayout root;
    @NonNull
    public final View bottomLine;
    @NonNull
    public final TextView sortText;
    @NonNull
    public final TextView tab1;
    @NonNull
    public final ImageView tab1IsNewIcon;
    @NonNull
    public final TextView tab2;
    @NonNull
    public final ImageView tab2IsNewIcon;
    @NonNull
    public final TextView tab3;
    @NonNull
    public final ImageView tab3IsNewIcon;
    /**
     * v1 and v2 are typed as plain View, so only View methods are available on them without a
     * cast.
     */
    @NonNull
    public final View v1;
    @NonNull
    public final View v2;

    public CellPuiCapTitleSortingBinding2(@NonNull PuiFrameLayout rootView, @NonNull View bottomLine,
            @NonNull TextView sortText, @NonNull TextView tab1, @NonNull ImageView tab1IsNewIcon,
            @NonNull TextView tab2, @NonNull ImageView tab2IsNewIcon, @NonNull TextView tab3,
            @NonNull ImageView tab3IsNewIcon, @NonNull View v1, @NonNull View v2) {
        this.root = rootView;
        this.bottomLine = bottomLine;
        this.sortText = sortText;
        this.tab1 = tab1;
        this.tab1IsNewIcon = tab1IsNewIcon;
        this.tab2 = tab2;
        this.tab2IsNewIcon = tab2IsNewIcon;
        this.tab3 = tab3;
        this.tab3IsNewIcon = tab3IsNewIcon;
        this.v1 = v1;
        this.v2 = v2;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellPuiCapTitleSortingBinding2 inflate(@NonNull LayoutInflater inflater) {

        // Builds the root with no parent and does not attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiCapTitleSortingBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // Every id looked up in bind must exist in this layout, or bind throws on the first one
        // that does not.
        View view = inflater.inflate(LayoutIds.cell_pui_cap_title_sorting_kkuk, parent, false);
        // Attaching is done by hand after inflating, so bind sees the same root either way; a null
        // parent with attachToParent true throws here.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static CellPuiCapTitleSortingBinding2 bind(@NonNull View view) {
        int id;
        // The labeled block makes each failed lookup jump straight to the exception with id set to
        // the missing view's id; for example, if tab2_isNewIcon is absent, tab1, its icon and tab2
        // are found first and the message names tab2_isNewIcon.
        missingId:
        {
            id = ViewIds.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(view, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = ViewIds.sortText;
            TextView sortText = ViewBindings.findChildViewById(view, id);
            if (sortText == null) {
                break missingId;
            }

            id = ViewIds.tab1;
            TextView tab1 = ViewBindings.findChildViewById(view, id);
            if (tab1 == null) {
                break missingId;
            }

            // Each tab's icon is looked up right after its label, so a missing label is reported
            // before its icon.
            id = ViewIds.tab1_isNewIcon;
            ImageView tab1IsNewIcon = ViewBindings.findChildViewById(view, id);
            if (tab1IsNewIcon == null) {
                break missingId;
            }

            id = ViewIds.tab2;
            TextView tab2 = ViewBindings.findChildViewById(view, id);
            if (tab2 == null) {
                break missingId;
            }

            id = ViewIds.tab2_isNewIcon;
            ImageView tab2IsNewIcon = ViewBindings.findChildViewById(view, id);
            if (tab2IsNewIcon == null) {
                break missingId;
            }

            id = ViewIds.tab3;
            TextView tab3 = ViewBindings.findChildViewById(view, id);
            if (tab3 == null) {
                break missingId;
            }

            id = ViewIds.tab3_isNewIcon;
            ImageView tab3IsNewIcon = ViewBindings.findChildViewById(view, id);
            if (tab3IsNewIcon == null) {
                break missingId;
            }

            id = ViewIds.v1;
            View v1 = ViewBindings.findChildViewById(view, id);
            if (v1 == null) {
                break missingId;
            }

            id = ViewIds.v2;
            View v2 = ViewBindings.findChildViewById(view, id);
            if (v2 == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order; several parameters
            // share a type (TextView, ImageView, View), so a swap would still compile and bind the
            // wrong widget.
            return new CellPuiCapTitleSortingBinding2((PuiFrameLayout) view, bottomLine,
                    sortText, tab1, tab1IsNewIcon, tab2, tab2IsNewIcon, tab3, tab3IsNewIcon, v1,
                    v2);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
