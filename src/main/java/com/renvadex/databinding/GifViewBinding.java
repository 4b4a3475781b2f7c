/*
 * Abstract holder for a layout with an anchor view and a GIF image view; the constructor forwards
 * the component, root and local field count to ViewDataBinding and stores both views.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

abstract public class GifViewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.view.View anchorView;
    @NonNull
    public final com.renvadex.view.GifImageView gifImageView;

    public GifViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View anchorView
        , com.renvadex.view.GifImageView gifImageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorView = anchorView;
        this.gifImageView = gifImageView;
    }

}
