/*
 * View binding for a LinearLayout root holding an image, an inner content LinearLayout and a
 * TidAuthWebView. The constructor only stores the views it receives and getRoot returns the root,
 * so the caller must supply views taken from the same layout.
 */
package com.skt.tid.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.skt.tid.view.custom.TidAuthWebView;

public final class TidWebLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TidAuthWebView webView;

    public TidWebLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                             @NonNull LinearLayout contentLayout, @NonNull TidAuthWebView webView) {
        this.root = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

}
