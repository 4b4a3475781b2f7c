/*
 * Binds an already built view tree whose root is a TouchEffectFrameLayout. bind finds five
 * required children by id, casts the root, and hands them all to the constructor, which stores
 * them in public final fields. There is no inflate method, so the caller must supply the view;
 * root and layout end up as the same object.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class ProductTitlePriceBinding implements ViewBinding {
    /**
     * Same object as layout; getRoot returns it.
     */
    public final TouchEffectFrameLayout root;

    public final GlideSoldOutAdultImageView image1;
    public final TextView optPrcText;
    public final TextView price;
    public final TextView title;
    public final TouchEffectFrameLayout layout;
    public final TextView unitTxt;

    /**
     * Stores arguments unchecked; only bind guarantees non-null values.
     */
    public ProductTitlePriceBinding(TouchEffectFrameLayout root, GlideSoldOutAdultImageView image1, TextView optPrcText, TextView price, TextView title, TouchEffectFrameLayout layout, TextView unitTxt) {
        this.root = root;
        this.image1 = image1;
        this.optPrcText = optPrcText;
        this.price = price;
        this.title = title;
        this.layout = layout;
        this.unitTxt = unitTxt;
    }

    @Override
    public TouchEffectFrameLayout getRoot() {
        return root;
    }

    /**
     * Looks up four children, takes the root itself as layout, then looks up unitTxt. At the first
     * missing child it throws a NullPointerException naming that id.
     */
    public static ProductTitlePriceBinding bind(View rootView) {
        int id;
        missingId: {
            // If rootView is not a ViewGroup, this first lookup returns null and the error names
            // image1.
            id = ViewIds.image1;
            GlideSoldOutAdultImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 != null) {
                id = ViewIds.optPrcText;
                TextView optPrcText = ViewBindings.findChildViewById(rootView, id);
                if (optPrcText != null) {
                    id = ViewIds.price;
                    TextView price = ViewBindings.findChildViewById(rootView, id);
                    if (price != null) {
                        id = ViewIds.title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // The cast comes before the unitTxt lookup, so a root of another type
                            // throws ClassCastException even when unitTxt is also missing.
                            TouchEffectFrameLayout layout = (TouchEffectFrameLayout) rootView;
                            id = ViewIds.unitTxt;
                            TextView unitTxt = ViewBindings.findChildViewById(rootView, id);
                            if (unitTxt != null) {
                                // layout fills both the root and the layout parameters, so
                                // binding.root == binding.layout.
                                return new ProductTitlePriceBinding(layout, image1, optPrcText, price, title, layout, unitTxt);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
