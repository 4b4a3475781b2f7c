/*
 * Binds one store-ranking product item whose root is a TouchEffectLinearLayout. The item holds an
 * image, a price row of three texts inside priceLayout, and a title. inflate creates the item view
 * and passes it to bind. bind finds the six children in order and returns the binding, or throws
 * naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class StoreRankingItemBinding implements ViewBinding {

    @NonNull
    public final TouchEffectLinearLayout root;

    /**
     * Found under the id prd_img, not an id matching this field's name, and it must be a
     * GlideSoldOutAdultImageView or the cast in bind fails.
     */
    @NonNull
    public final GlideSoldOutAdultImageView productImage;

    @NonNull
    public final TextView price;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final TextView priceWon;

    @NonNull
    public final TextView priceWonTilt;

    @NonNull
    public final TextView title;

    /**
     * Assigns the arguments unchecked; only bind checks that each view exists.
     */
    public StoreRankingItemBinding(@NonNull TouchEffectLinearLayout root, @NonNull GlideSoldOutAdultImageView productImage, @NonNull TextView price, @NonNull LinearLayout priceLayout, @NonNull TextView priceWon, @NonNull TextView priceWonTilt, @NonNull TextView title) {
        this.root = root;
        this.productImage = productImage;
        this.price = price;
        this.priceLayout = priceLayout;
        this.priceWon = priceWon;
        this.priceWonTilt = priceWonTilt;
        this.title = title;
    }

    @NonNull
    public static StoreRankingItemBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. For example, if prd_img and price are found but
        // priceLayout is not, the throw names priceLayout and the remaining ids are not searched.
        int id = ViewIds.prd_img;
        GlideSoldOutAdultImageView productImage = (GlideSoldOutAdultImageView) ViewBindings.findChildViewById(rootView, id);
        if (productImage != null) {
            id = ViewIds.price;
            TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (price != null) {
                id = ViewIds.priceLayout;
                LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (priceLayout != null) {
                    id = ViewIds.priceWon;
                    TextView priceWon = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (priceWon != null) {
                        id = ViewIds.priceWonTilt;
                        TextView priceWonTilt = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (priceWonTilt != null) {
                            id = ViewIds.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // Casting rootView throws ClassCastException if the item root is
                                // not a TouchEffectLinearLayout.
                                return new StoreRankingItemBinding((TouchEffectLinearLayout) rootView, productImage, price, priceLayout, priceWon, priceWonTilt, title);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the message carries the resource name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static StoreRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the item itself, then attaches it by hand;
        // attachToParent true with a null parent fails at addView.
        View view = inflater.inflate(LayoutIds.cell_pui_productscroll_storeranking_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TouchEffectLinearLayout getRoot() {
        return this.root;
    }
}
