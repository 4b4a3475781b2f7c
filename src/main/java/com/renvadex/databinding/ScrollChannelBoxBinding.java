/*
 * Binds the scroll channel box cell: a PuiFrameLayout root holding one required
 * HorizontalRecyclerView. inflate, with or without a parent, creates the view tree and hands it to
 * bind. bind looks up that child and wraps both views in the holder.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class ScrollChannelBoxBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final HorizontalRecyclerView itemContainer;

    public ScrollChannelBoxBinding(@NonNull PuiFrameLayout rootView,
            @NonNull HorizontalRecyclerView itemContainer) {
        this.root = rootView;
        this.itemContainer = itemContainer;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return root;
    }

    /**
     * Forwards with a null parent and attachToParent false, so no parent is touched.
     */
    public static ScrollChannelBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because parent.addView is called on it.
     * The view is added before bind checks for item_container.
     */
    public static ScrollChannelBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_pui_contents_scroll_channel_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollChannelBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only required child; if it is absent, the method throws.
            id = ViewIds.item_container;
            HorizontalRecyclerView itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            // The PuiFrameLayout cast runs after the lookup, so a root of another type throws
            // ClassCastException here rather than the missing-view exception.
            return new ScrollChannelBoxBinding((PuiFrameLayout) rootView, itemContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
