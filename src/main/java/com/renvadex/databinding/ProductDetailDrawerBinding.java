/*
 * Binds a product detail drawer: a FragmentContainerView, a handle image and a LinearLayout used
 * as the progress view, inside a ConstraintLayout root. inflate creates the view from the drawer
 * dialog layout, attaches it to the parent when asked, and then calls bind. bind finds the three
 * children by ID and casts the root. The binding only holds references, so putting a fragment into
 * fragmentContainer and showing or hiding progressBar are up to the caller.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ProductDetailDrawerBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainer;
    public final ImageView handleImageView;
    /**
     * This is typed as a LinearLayout despite its name, so callers must treat it as a layout and
     * not as a ProgressBar widget.
     */
    public final LinearLayout progressBar;

    public final ConstraintLayout root;

    @Override
    public final ConstraintLayout getRoot() {
        return this.root;
    }

    public ProductDetailDrawerBinding(ConstraintLayout rootLayout, FragmentContainerView fragmentContainer, ImageView handleImageView, LinearLayout progressBar) {
        this.root = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.handleImageView = handleImageView;
        this.progressBar = progressBar;
    }

    /**
     * Checks fragmentContainer, handleImageView and progressBar in that order. The first absent
     * one is named in a NullPointerException. The root is cast only after all three are
     * found.
     */
    public static ProductDetailDrawerBinding bind(View rootView) {
        int id = ViewIds.fragmentContainer;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.handleImageView;
        ImageView handle = ViewBindings.findChildViewById(rootView, id);
        if (handle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.progressBar;
        LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new ProductDetailDrawerBinding((ConstraintLayout) rootView, fragmentContainer, handle, progress);
    }

    public static ProductDetailDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, but with attach false the inflater
        // returns the drawer root itself, which is the view bind needs; attaching is done by hand
        // just below. A null parent with attachToParent true throws at addView.
        View rootView = inflater.inflate(LayoutIds.dialog_product_detail_drawer, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // A view already added to parent stays there even if bind throws.
        return bind(rootView);
    }
}
