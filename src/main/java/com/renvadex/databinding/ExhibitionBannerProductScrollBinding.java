/*
 * Gives typed access to the cell layout LayoutIds.cell_pui_exhibition_banner_product_scroll, which
 * holds a banner image, its constraint layout and a RecyclerView under a PuiFrameLayout root. The
 * inflate overloads build the layout and pass its root to bind. bind requires all three children
 * and throws with the name of the first one it cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class ExhibitionBannerProductScrollBinding implements ViewBinding {
    public final PuiFrameLayout root;
    public final GlideImageView bannerImage;
    public final ConstraintLayout bannerLayout;
    /**
     * The RecyclerView is only located here. This class sets no adapter or layout manager on it.
     */
    public final RecyclerView recyclerView;

    public ExhibitionBannerProductScrollBinding(final PuiFrameLayout puiFrameLayout, final GlideImageView bannerImage, final ConstraintLayout bannerLayout, final RecyclerView recyclerView) {
        this.root = puiFrameLayout;
        this.bannerImage = bannerImage;
        this.bannerLayout = bannerLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * The children are looked up in the order bannerImage, bannerLayout, recyclerView. For
     * example, if bannerLayout is absent, bannerImage was already found, id now equals
     * ViewIds.bannerLayout, the exception names that resource, and recyclerView is never searched.
     */
    public static ExhibitionBannerProductScrollBinding bind(final View view) {
        int id = ViewIds.bannerImage;
        final GlideImageView glideImageView = ViewBindings.findChildViewById(view, id);
        if (glideImageView != null) {
            id = ViewIds.bannerLayout;
            final ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = ViewIds.recyclerView;
                final RecyclerView recyclerView2 = ViewBindings.findChildViewById(view, id);
                if (recyclerView2 != null) {
                    // The cast requires the bound root to be a PuiFrameLayout.
                    return new ExhibitionBannerProductScrollBinding((PuiFrameLayout)view, glideImageView, constraintLayout, recyclerView2);
                }
            }
        }
        // id holds the id of the lookup that returned null, so the message points at that child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ExhibitionBannerProductScrollBinding inflate(final LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment.
        return inflate(layoutInflater, null, false);
    }

    public static ExhibitionBannerProductScrollBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // With attach set to false, the inflater returns the layout root, which is what bind
        // needs. A non-null parent only supplies layout params, and attaching is done separately
        // below.
        final View inflate = layoutInflater.inflate(LayoutIds.cell_pui_exhibition_banner_product_scroll, viewGroup, false);
        // Callers passing true must also pass a non-null viewGroup, because addView is called on
        // it.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public PuiFrameLayout getRoot() {
        return this.root;
    }
}
