/*
 * Binds the cell_pui_exhibition_banner_a layout to typed references for its PuiFrameLayout root, a
 * HorizontalListView, a GlideImageView and a touch-effect RelativeLayout. Both inflate overloads
 * create the view tree and hand it to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first missing id.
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
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

/**
 * A view binding class for cell_pui_exhibition_banner_a.xml
 */
public final class CellPuiExhibitionBannerBinding2 implements ViewBinding {
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final HorizontalListView hListView;
    @NonNull
    public final GlideImageView img;
    @NonNull
    public final TouchEffectRelativeLayout promotionView;

    public CellPuiExhibitionBannerBinding2(@NonNull PuiFrameLayout root,
                                           @NonNull HorizontalListView hListView,
                                           @NonNull GlideImageView img,
                                           @NonNull TouchEffectRelativeLayout promotionView) {
        this.root = root;
        this.hListView = hListView;
        this.img = img;
        this.promotionView = promotionView;
    }

    @NonNull
    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellPuiExhibitionBannerBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root is inflated detached, and the layout params on
        // the XML root are dropped because LayoutInflater has no parent to generate them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiExhibitionBannerBinding2 inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // parent is only for layout params here; attaching happens explicitly on the next lines,
        // and a null parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiExhibitionBannerBinding2 bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id set to that view's id. For instance, a missing img
        // leaves id equal to ViewIds.img, and promotionView is never searched.
        missingId:
        {
            id = ViewIds.hListView;
            HorizontalListView hListView = ViewBindings.findChildViewById(rootView, id);
            if (hListView == null) {
                break missingId;
            }

            id = ViewIds.img;
            GlideImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = ViewIds.promotionView;
            TouchEffectRelativeLayout promotionView = ViewBindings.findChildViewById(rootView, id);
            if (promotionView == null) {
                break missingId;
            }

            // Reached only when all three children were found; rootView must itself be a
            // PuiFrameLayout, or the cast throws ClassCastException.
            return new CellPuiExhibitionBannerBinding2((PuiFrameLayout) rootView, hListView, img,
                    promotionView);
        }
        // getResourceName turns id into its full package:type/entry name, which the
        // NullPointerException thrown carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
