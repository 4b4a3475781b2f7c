/*
 * Binds the cell_pui_product_scroll_card_narrow_item layout, whose root is a plain FrameLayout, to
 * seven typed child fields. These include BenefitsView, ProductImageView, TagViewGroup and
 * RatingView instances. inflate inflates without attaching, adds the root to parent when asked,
 * then calls bind. bind looks up the children in field order and either builds the binding or
 * throws a NullPointerException naming the first absent id. Fields are final and are set only by
 * the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingView;

public final class CellPuiProductScrollCardNarrowItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final BenefitsView benefits;

    @NonNull
    public final CardView imageContainer;

    /**
     * Typed as AppCompatTextView, while title is a plain TextView. Each lookup is assigned to its
     * declared type, so the layout's views must be instances of these exact classes or their
     * subclasses.
     */
    @NonNull
    public final AppCompatTextView price;

    @NonNull
    public final ProductImageView productImage;

    @NonNull
    public final TagViewGroup promotions;

    @NonNull
    public final RatingView rating;

    @NonNull
    public final TextView title;

    public CellPuiProductScrollCardNarrowItemBinding(@NonNull FrameLayout rootView,
            @NonNull BenefitsView benefits, @NonNull CardView imageContainer,
            @NonNull AppCompatTextView price, @NonNull ProductImageView productImage,
            @NonNull TagViewGroup promotions, @NonNull RatingView rating, @NonNull TextView title) {
        this.rootView = rootView;
        this.benefits = benefits;
        this.imageContainer = imageContainer;
        this.price = price;
        this.productImage = productImage;
        this.promotions = promotions;
        this.rating = rating;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent, when given, supplies layout parameters during inflation even if attachToParent is
     * false. With attachToParent true, parent must be non-null or addView throws.
     */
    public static CellPuiProductScrollCardNarrowItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_card_narrow_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellPuiProductScrollCardNarrowItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Falling through to the return means all seven lookups succeeded. For instance, if rating
        // is missing, id is ViewIds.rating at the break and the title lookup never runs.
        missingId: {
            id = ViewIds.benefits;
            BenefitsView benefits = ViewBindings.findChildViewById(rootView, id);
            if (benefits == null) {
                break missingId;
            }

            // Several id constants use underscores, such as image_container and product_image,
            // while the fields are camelCase; the constants are used as written.
            id = ViewIds.image_container;
            CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = ViewIds.price;
            AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = ViewIds.product_image;
            ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = ViewIds.promotions;
            TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
            if (promotions == null) {
                break missingId;
            }

            id = ViewIds.rating;
            RatingView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root that is not a FrameLayout or a subclass
            // of it fails here, after all children were found.
            return new CellPuiProductScrollCardNarrowItemBinding((FrameLayout) rootView, benefits,
                    imageContainer, price, productImage, promotions, rating, title);
        }
        // getResourceName converts the id kept from the failed lookup into a full resource name,
        // which is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
