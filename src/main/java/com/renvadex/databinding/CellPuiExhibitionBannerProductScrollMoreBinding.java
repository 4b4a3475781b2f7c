/*
 * Binds the closing "more" cell of an exhibition banner product scroll: a ConstraintLayout root
 * with a card, a description and an image. inflate builds the view from the layout resource and
 * passes it to bind. bind finds the three children by id and throws NullPointerException naming
 * the first one absent. Only the three-argument inflate is declared here, so callers always state
 * the parent and whether to attach.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

final public class CellPuiExhibitionBannerProductScrollMoreBinding implements ViewBinding {
    public static CellPuiExhibitionBannerProductScrollMoreBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // The order of the lookups decides which id is reported when several are missing:
            // cardView first, then desc, then image.
            id = ViewIds.cardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds.desc;
            TextView desc = (TextView) ViewBindings.findChildViewById(view, id);
            if (desc == null) {
                break missingId;
            }

            id = ViewIds.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // The root view is cast to ConstraintLayout; a root of another type throws
            // ClassCastException.
            return new CellPuiExhibitionBannerProductScrollMoreBinding((ConstraintLayout) view, cardView, desc, image);
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat( missingId));
    }

    public static CellPuiExhibitionBannerProductScrollMoreBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean z) {
        // root may be null when z is false. With z true it must be non-null, because addView is
        // called on it.
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_exhibition_banner_product_scroll_more, root, false);
        if (z) {
            root.addView(inflate);
        }
        return bind(inflate);
    }

    public final ConstraintLayout root;

    public final CardView cardView;

    public final TextView desc;

    public final ImageView image;
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public CellPuiExhibitionBannerProductScrollMoreBinding(ConstraintLayout rootView, CardView cardView, TextView desc, ImageView image) {
        this.root = rootView;
        this.cardView = cardView;
        this.desc = desc;
        this.image = image;
    }
}
