/*
 * Declares the data-binding view holder for a point item: two images, a title, a description and a
 * content layout. inflate builds the binding from its layout with no parent. The new root
 * therefore gets no layout params from a parent and is attached to nothing, so the caller must add
 * it where it is needed.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.view.GlideImageView;

public abstract class PointItemBinding extends ViewDataBinding {
    public final GlideImageView image;
    public final ImageView imageView;

    public final TextView titleTextView;
    public final ConstraintLayout contentLayout;
    public final TextView descriptionTextView;

    public PointItemBinding(Object component, View root, int field, GlideImageView image, ImageView imageView, TextView titleTextView, ConstraintLayout contentLayout, TextView descriptionTextView) {
        super(component, root, field);
        this.image = image;
        this.imageView = imageView;
        this.titleTextView = titleTextView;
        this.contentLayout = contentLayout;
        this.descriptionTextView = descriptionTextView;
    }

    public static PointItemBinding inflate(LayoutInflater inflater) {
        // Uses the default DataBindingComponent, which is null unless the app has set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PointItemBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attach false leaves the inflated root detached; the cast relies on
        // the library creating this binding type for this layout.
        return (PointItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.pd_point_item, null, false, component);
    }
}
