/*
 * Wraps the HTML ad layout, a ConstraintLayout root holding one WebView. inflate loads the layout
 * and passes it to bind, which finds the WebView and builds the binding, or throws naming the
 * missing id.
 */
package com.skplanet.skpad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.skpad.benefit.nativead.R;

public final class SkpadViewMediaHtmlAdBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    @NonNull
    public final WebView webView;

    public SkpadViewMediaHtmlAdBinding(ConstraintLayout rootView, WebView webView) {
        // Both references point into the one inflated tree, so the WebView is a descendant of
        // rootLayout.
        this.rootLayout = rootView;
        this.webView = webView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SkpadViewMediaHtmlAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkpadViewMediaHtmlAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is built unattached and added to parent only when attachToParent is true;
        // parent still shapes the root's layout params during inflation.
        View root = inflater.inflate(R.layout.skpad_view_media_html_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadViewMediaHtmlAdBinding bind(@NonNull View rootView) {
        int id = R.id.webView;
        // The child with this id must be a WebView or a subclass, or the cast fails. A missing
        // child leads to the NullPointerException naming the webView resource.
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            // The root cast runs only after the WebView is found, so a root that is not a
            // ConstraintLayout fails here with a ClassCastException.
            return new SkpadViewMediaHtmlAdBinding((ConstraintLayout) rootView, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
