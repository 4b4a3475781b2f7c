/*
 * Binds a row-list cell whose only required child is a RecyclerView under a PuiFrameLayout root.
 * inflate creates the layout and hands its root to bind. bind fails with a NullPointerException
 * naming the recyclerView id if that child is absent, so a returned binding always holds both
 * views.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiContentsRowlistTitleMoreBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    public CellPuiContentsRowlistTitleMoreBinding(@NonNull PuiFrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellPuiContentsRowlistTitleMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiContentsRowlistTitleMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given, while adding is done here so the view
        // handed to bind is the inflated root. A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.cell_pui_contents_rowlist_title_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiContentsRowlistTitleMoreBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.recyclerView;
            // The search covers the root's descendants, not the root itself, so a root that is
            // itself a RecyclerView would not satisfy this lookup.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a PuiFrameLayout, or this cast throws ClassCastException.
            return new CellPuiContentsRowlistTitleMoreBinding((PuiFrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
