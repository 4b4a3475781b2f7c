/*
 * Abstract holder for a touchable item with an image, a container and a title; the constructor
 * stores the three views and forwards the rest to ViewDataBinding.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

abstract public class GlideItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.renvadex.view.GlideImageView imageView;
    @NonNull
    public final com.renvadex.toucheffect.TouchEffectConstraintLayout containerLayout;
    @NonNull
    public final android.widget.TextView titleText;
    /**
     * Unlike the views, data is not final and is not set in the constructor, so it stays null
     * until a caller or subclass assigns it.
     */
    public org.json.JSONObject data;

    public GlideItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.renvadex.view.GlideImageView imageView
        , com.renvadex.toucheffect.TouchEffectConstraintLayout containerLayout
        , android.widget.TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
    }

}
