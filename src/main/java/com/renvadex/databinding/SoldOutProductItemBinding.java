/*
 * Binds an item layout whose root is a TouchEffectLinearLayout holding a
 * GlideSoldOutAdultImageView, three price text views, a sel_text view and a title. Only bind is
 * offered, so callers inflate the layout themselves and pass its root in. bind resolves the six
 * children by id in field order and throws a NullPointerException naming the first absent one.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class SoldOutProductItemBinding implements ViewBinding {
    @NonNull
    public final TouchEffectLinearLayout rootView;

    /**
     * The view under prd_img must be a GlideSoldOutAdultImageView or a subclass of it, or the
     * lookup's implicit cast throws.
     */
    @NonNull
    public final GlideSoldOutAdultImageView prdImg;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView priceWon;

    @NonNull
    public final TextView priceWonTilt;

    @NonNull
    public final TextView selText;

    @NonNull
    public final TextView title;

    public SoldOutProductItemBinding(@NonNull TouchEffectLinearLayout rootView,
            @NonNull GlideSoldOutAdultImageView prdImg, @NonNull TextView price,
            @NonNull TextView priceWon, @NonNull TextView priceWonTilt, @NonNull TextView selText,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.prdImg = prdImg;
        this.price = price;
        this.priceWon = priceWon;
        this.priceWonTilt = priceWonTilt;
        this.selText = selText;
        this.title = title;
    }

    @Override
    @NonNull
    public TouchEffectLinearLayout getRoot() {
        return rootView;
    }

    /**
     * The caller owns inflation and attachment; bind only reads the hierarchy under rootView and
     * does not add or remove views.
     */
    public static SoldOutProductItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.prd_img;
            GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
            if (prdImg == null) {
                break missingId;
            }

            id = ViewIds.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // priceWon and priceWonTilt are separate required views, and missing either one fails
            // the whole bind.
            id = ViewIds.priceWon;
            TextView priceWon = ViewBindings.findChildViewById(rootView, id);
            if (priceWon == null) {
                break missingId;
            }

            id = ViewIds.priceWonTilt;
            TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
            if (priceWonTilt == null) {
                break missingId;
            }

            // Field names follow the ids with underscores dropped and camel case applied: sel_text
            // becomes selText and prd_img becomes prdImg.
            id = ViewIds.sel_text;
            TextView selText = ViewBindings.findChildViewById(rootView, id);
            if (selText == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast last, after all six lookups succeed.
            return new SoldOutProductItemBinding((TouchEffectLinearLayout) rootView, prdImg, price,
                    priceWon, priceWonTilt, selText, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
