/*
 * Binds the cell_pui_gridlist_imgtext_col4 layout: under a PuiFrameLayout root sit two
 * LinearLayouts, displayView and hiddenView, plus a touch-effect show-more container and its text.
 * Both inflate overloads funnel into bind. bind looks up the four children by id in field order
 * and either returns a binding holding all of them or throws a NullPointerException naming the
 * first id not found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class CellPuiGridlistImgtextCol4Binding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final LinearLayout displayView;

    /**
     * Resolved like any other child. bind does not check visibility, so a hidden view still
     * satisfies the lookup as long as it is in the hierarchy.
     */
    @NonNull
    public final LinearLayout hiddenView;

    @NonNull
    public final TouchEffectLinearLayout showMore;

    @NonNull
    public final TextView showMoreText;

    public CellPuiGridlistImgtextCol4Binding(@NonNull PuiFrameLayout rootView,
            @NonNull LinearLayout displayView, @NonNull LinearLayout hiddenView,
            @NonNull TouchEffectLinearLayout showMore, @NonNull TextView showMoreText) {
        this.rootView = rootView;
        this.displayView = displayView;
        this.hiddenView = hiddenView;
        this.showMore = showMore;
        this.showMoreText = showMoreText;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    public static CellPuiGridlistImgtextCol4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CellPuiGridlistImgtextCol4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so layout params can be generated, but attachToRoot is false; any
        // attachment is the explicit addView below.
        View root = inflater.inflate(LayoutIds.cell_pui_gridlist_imgtext_col4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellPuiGridlistImgtextCol4Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.displayView;
            LinearLayout displayView = ViewBindings.findChildViewById(rootView, id);
            if (displayView == null) {
                break missingId;
            }

            id = ViewIds.hiddenView;
            LinearLayout hiddenView = ViewBindings.findChildViewById(rootView, id);
            if (hiddenView == null) {
                break missingId;
            }

            // If showMore exists but showMoreText does not, the break leaves id equal to
            // ViewIds.showMoreText, and that name appears in the exception message.
            id = ViewIds.showMore;
            TouchEffectLinearLayout showMore = ViewBindings.findChildViewById(rootView, id);
            if (showMore == null) {
                break missingId;
            }

            id = ViewIds.showMoreText;
            TextView showMoreText = ViewBindings.findChildViewById(rootView, id);
            if (showMoreText == null) {
                break missingId;
            }

            // The root is cast to PuiFrameLayout only after all four lookups succeed.
            return new CellPuiGridlistImgtextCol4Binding((PuiFrameLayout) rootView, displayView,
                    hiddenView, showMore, showMoreText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
