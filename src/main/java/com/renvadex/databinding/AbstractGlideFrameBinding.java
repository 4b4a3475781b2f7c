/*
 * Abstract data-binding holder for a layout with a content view, a frame container and a
 * GlideImageView. Subclasses supply the views through the constructor, which forwards its first
 * three arguments to ViewDataBinding unchanged.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renvadex.view.GlideImageView;

public abstract class AbstractGlideFrameBinding extends ViewDataBinding {
    @NonNull
    public final View contentView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final GlideImageView image;

    public AbstractGlideFrameBinding(Object obj, View view, int i, View view2, GlideImageView glideImageView, FrameLayout frameLayout) {
        super(obj, view, i);
        this.contentView = view2;
        this.image = glideImageView;
        this.container = frameLayout;
    }
}
