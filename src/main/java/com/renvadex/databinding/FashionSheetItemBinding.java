/*
 * Binds a fashion sheet view holder layout. inflate inflates it against the optional parent and
 * hands the result to bind, which resolves four required children (alpha, brand, image and title)
 * and wraps them with the ConstraintLayout root. There is no parentless inflate overload here, so
 * every caller passes the parent, or null, and the attach flag explicitly.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.ExtendGlideImageView;

public final class FashionSheetItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View alpha;

    @NonNull
    public final TextView brand;

    @NonNull
    public final ExtendGlideImageView image;

    @NonNull
    public final TextView title;

    public FashionSheetItemBinding(@NonNull ConstraintLayout rootView, @NonNull View alpha,
            @NonNull TextView brand, @NonNull ExtendGlideImageView image,
            @NonNull TextView title) {
        this.root = rootView;
        this.alpha = alpha;
        this.brand = brand;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * attachToParent true with a null parent fails at parent.addView. With a parent and false, the
     * parent only supplies layout parameters and the view stays detached.
     */
    public static FashionSheetItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.viewholder_fashion_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first absent id, and id keeps that value for the message. Example: if
     * alpha and brand are found but image is not, the exception names the image resource and title
     * is never looked up.
     */
    public static FashionSheetItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.alpha;
            View alpha = ViewBindings.findChildViewById(rootView, id);
            if (alpha == null) {
                break missingId;
            }

            id = ViewIds.brand;
            TextView brand = ViewBindings.findChildViewById(rootView, id);
            if (brand == null) {
                break missingId;
            }

            id = ViewIds.image;
            // The view is assigned as ExtendGlideImageView, so a view with this id but of another
            // class throws ClassCastException on this line rather than taking the missing-view
            // path.
            ExtendGlideImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout comes last, after all four lookups have succeeded.
            return new FashionSheetItemBinding((ConstraintLayout) rootView, alpha, brand, image,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
