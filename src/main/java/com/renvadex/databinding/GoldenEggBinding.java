/*
 * Binds the golden-egg screen layout: an EdgeView root holding a close button, a FrameLayout, a
 * WebView and a nested retry section. bind resolves each child by ID. For show_error it delegates
 * to RetryBinding.bind, so that section's own views are held as a separate binding in showError.
 * Construction succeeds only when every lookup returns a view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.EdgeView;

public final class GoldenEggBinding implements ViewBinding {
    @NonNull
    public final EdgeView root;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Holds the nested binding built from the show_error view, not the view itself.
     */
    @NonNull
    public final RetryBinding showError;

    @NonNull
    public final WebView webView;

    public GoldenEggBinding(@NonNull EdgeView rootView, @NonNull ImageView btnClose, @NonNull FrameLayout rootLayout, @NonNull RetryBinding showError, @NonNull WebView webview) {
        this.root = rootView;
        this.closeButton = btnClose;
        this.rootLayout = rootLayout;
        this.showError = showError;
        this.webView = webview;
    }

    @Override
    @NonNull
    public EdgeView getRoot() {
        return root;
    }

    @NonNull
    public static GoldenEggBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoldenEggBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is supplied for layout parameters only; attachment, when requested, is done
        // by the explicit addView below.
        View root = inflater.inflate(LayoutIds.activity_golden_egg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoldenEggBinding bind(@NonNull View rootView) {
        int id;
        missingId:                {
            id = ViewIds.btn_close;
            ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.root_layout;
            FrameLayout rootLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = ViewIds.show_error;
            // Looked up as a plain View because only its presence is checked here; its typed
            // children are resolved inside RetryBinding.bind.
            View showError = ViewBindings.findChildViewById(rootView, id);
            if (showError == null) {
                break missingId;
            }
            // This runs before the webview lookup, so any failure inside RetryBinding.bind is
            // raised ahead of a missing webview.
            RetryBinding binding_showError = RetryBinding.bind(showError);

            id = ViewIds.webview;
            WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The btn_close view becomes the closeButton field. The root must be an EdgeView, or
            // this cast throws.
            return new GoldenEggBinding((EdgeView) rootView, btnClose, rootLayout, binding_showError, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
