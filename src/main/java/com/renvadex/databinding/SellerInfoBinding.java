/*
 * Binds a seller info block. There is no inflate method, so bind takes a view inflated elsewhere
 * and resolves the icon text, seller icon and seller name by id in that order. A missing child
 * ends the chain, and the exception names that child's id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class SellerInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView iconText;

    @NonNull
    public final GlideImageView sellerIcon;

    @NonNull
    public final TextView sellerName;

    public SellerInfoBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull GlideImageView glideImageView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.iconText = textView;
        this.sellerIcon = glideImageView;
        this.sellerName = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The caller must pass the block's own root, because that same view becomes rootView and must
     * be a ConstraintLayout. The lookups search only below it.
     */
    public static SellerInfoBinding bind(@NonNull View view) {
        int i = ViewIds.icon_text;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = ViewIds.seller_icon;
            GlideImageView glideImageView = (GlideImageView) ViewBindings.findChildViewById(view, i);
            if (glideImageView != null) {
                i = ViewIds.seller_name;
                TextView textView2 = (TextView)ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    // The constructor takes the two text views on either side of the icon, so
                    // iconText and sellerName depend on argument position.
                    return new SellerInfoBinding((ConstraintLayout) view, textView, glideImageView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
