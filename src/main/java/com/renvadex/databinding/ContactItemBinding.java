/*
 * Binds a contact row. inflate builds the contact_item_layout tree and passes its root straight to
 * bind. bind resolves the image, phone text, title text and selection image by id and stores them
 * with the ConstraintLayout root. If any child is missing, bind throws an exception naming the
 * first id it could not find, so a returned binding has every field set.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.google.android.material.imageview.ShapeableImageView;

public final class ContactItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView itemImage;

    @NonNull
    public final TextView itemPhone;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final ImageView selectedView;

    public ContactItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.itemImage = shapeableImageView;
        this.itemPhone = textView;
        this.itemTitle = textView2;
        this.selectedView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent goes to the inflater so the root gets layout params that match the parent's type.
     * Attaching is left false so that inflate returns the new root rather than the parent, and
     * bind receives the root. When z is true, viewGroup must be non-null, because addView is then
     * called on it.
     */
    public static ContactItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.contact_item_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ContactItemBinding bind(@NonNull View view) {
        int i = ViewIds.item_image;
        ShapeableImageView shapeableImageView = (ShapeableImageView)ViewBindings.findChildViewById(view, i);
        if (shapeableImageView != null) {
            i = ViewIds.item_phone;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.item_title;
                TextView textView2 = (TextView)ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = ViewIds.selected_view;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        // Lookups run in the order image, phone, title, selection. The constructor
                        // takes phone before title, matching the fields itemPhone and itemTitle.
                        return new ContactItemBinding((ConstraintLayout) view, shapeableImageView, textView, textView2, imageView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
