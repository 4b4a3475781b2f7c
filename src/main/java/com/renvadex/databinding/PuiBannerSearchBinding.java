/*
 * Binds the cell_pui_bannercontents_searchvertical layout, whose root is a PuiFrameLayout holding
 * a search icon, a RelativeLayout and a title text. inflate parses the layout and always passes
 * the tree to bind. bind resolves the three children by id in a fixed order and fails fast with
 * the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

@SuppressWarnings("all")
public final class PuiBannerSearchBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final ImageView icSearch;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final TextView title;

    public PuiBannerSearchBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView icSearch,
            @NonNull RelativeLayout searchLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.icSearch = icSearch;
        this.searchLayout = searchLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PuiBannerSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The root is added explicitly when attachToParent is
        // true, and that case needs a non-null parent.
        View root = inflater.inflate(LayoutIds.cell_pui_bannercontents_searchvertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PuiBannerSearchBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with the id that was not found.
        int id;
        missingId: {
            id = ViewIds.ic_search;
            // Each child is looked up beneath rootView only; the first null result triggers the
            // break, with id still pointing at that child.
            ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
            if (icSearch == null) {
                break missingId;
            }

            // The id layout fills the field searchLayout, and the id title1 below likewise fills
            // title.
            id = ViewIds.layout;
            RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = ViewIds.title1;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All three children were found. The cast requires the root to be a PuiFrameLayout;
            // any other root throws a ClassCastException rather than taking the
            // NullPointerException path.
            return new PuiBannerSearchBinding((PuiFrameLayout) rootView, icSearch, searchLayout,
                    title);
        }
        // Reached by break only; id names the missing child in the exception's message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
