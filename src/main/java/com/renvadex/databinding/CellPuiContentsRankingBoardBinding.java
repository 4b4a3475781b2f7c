/*
 * Binds the cell_pui_contents_ranking_board layout, whose PuiFrameLayout root wraps a single
 * LinearLayout. Both inflate forms end in bind, which looks up that one child and either builds
 * the binding or throws a NullPointerException naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiContentsRankingBoardBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    /**
     * Looked up under ViewIds.layout; it is the only child bind requires.
     */
    @NonNull
    public final LinearLayout layout;

    public CellPuiContentsRankingBoardBinding(@NonNull PuiFrameLayout rootView,
            @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    public static CellPuiContentsRankingBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CellPuiContentsRankingBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_pui_contents_ranking_board, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellPuiContentsRankingBoardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single required view, this is the only id the error path can ever report.
            id = ViewIds.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the inflated root is some other view
            // type, and that check happens only after the child lookup has already succeeded.
            return new CellPuiContentsRankingBoardBinding((PuiFrameLayout) rootView, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
