/*
 * Binds a two-column grid detail cell: a main image, a tag group, a running-time icon and text, a
 * provider image and name, and a title. The inflate overloads create the layout and pass its root
 * to bind; bind can also be used alone on a view that is already inflated. bind resolves the seven
 * children in field order and stops at the first absent id, throwing a NullPointerException that
 * carries that id's resource name. Only when all seven are present does it return a binding whose
 * fields are all non-null.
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

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;

public final class CellPuiContentsGridDetailBoxCol2Binding implements ViewBinding {
    /**
     * Returned by getRoot; the seven child fields below all come from searches beneath it.
     */
    @NonNull
    public final PuiFrameLayout rootView;
    @NonNull
    public final GlideImageView image;
    @NonNull
    public final TagViewGroup listTag;
    @NonNull
    public final ImageView movieRunningIcon;
    @NonNull
    public final TextView movieRunningTime;
    @NonNull
    public final GlideImageView providerImg;
    @NonNull
    public final TextView providerName;
    @NonNull
    public final TextView title;

    public CellPuiContentsGridDetailBoxCol2Binding(@NonNull PuiFrameLayout rootView, @NonNull GlideImageView image, @NonNull TagViewGroup listTag, @NonNull ImageView movieRunningIcon, @NonNull TextView movieRunningTime, @NonNull GlideImageView providerImg, @NonNull TextView providerName, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.listTag = listTag;
        this.movieRunningIcon = movieRunningIcon;
        this.movieRunningTime = movieRunningTime;
        this.providerImg = providerImg;
        this.providerName = providerName;
        this.title = title;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellPuiContentsGridDetailBoxCol2Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiContentsGridDetailBoxCol2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding by hand lets bind run on the inflated root
        // itself. When the inflater attaches, it returns the parent instead of the root. A true
        // flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.cell_pui_contents_grid_detail_box_col2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiContentsGridDetailBoxCol2Binding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches below the given view and returns null when nothing matches,
        // so each null check leaves this block with id still set to the absent view. For example,
        // if provider_img is absent, the image, list_tag and both movie_running lookups succeed,
        // and the exception text ends with the provider_img resource name.
        missingId:
        {
            id = R.id.image;
            GlideImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.list_tag;
            TagViewGroup listTag = ViewBindings.findChildViewById(rootView, id);
            if (listTag == null) {
                break missingId;
            }

            id = R.id.movie_running_icon;
            ImageView movieRunningIcon = ViewBindings.findChildViewById(rootView, id);
            if (movieRunningIcon == null) {
                break missingId;
            }

            id = R.id.movie_running_time;
            TextView movieRunningTime = ViewBindings.findChildViewById(rootView, id);
            if (movieRunningTime == null) {
                break missingId;
            }

            id = R.id.provider_img;
            GlideImageView providerImg = ViewBindings.findChildViewById(rootView, id);
            if (providerImg == null) {
                break missingId;
            }

            id = R.id.provider_name;
            TextView providerName = ViewBindings.findChildViewById(rootView, id);
            if (providerName == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new CellPuiContentsGridDetailBoxCol2Binding((PuiFrameLayout) rootView, image, listTag, movieRunningIcon, movieRunningTime, providerImg, providerName, title);
        }
        // getResourceName gives the full package:type/entry form, such as a name ending in
        // id/provider_img, so the message shows a readable name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
