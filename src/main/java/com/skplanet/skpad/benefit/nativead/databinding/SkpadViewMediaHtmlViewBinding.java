/*
 * Wraps the media HTML layout, a ConstraintLayout root holding one MediaHtmlView. Either inflate
 * overload loads the layout and hands it to bind, which looks up that single child and builds the
 * binding, or throws a NullPointerException naming the missing id.
 */
package com.skplanet.skpad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.skpad.benefit.nativead.R;
import com.skplanet.skpad.benefit.presentation.media.MediaHtmlView;

public final class SkpadViewMediaHtmlViewBinding implements ViewBinding {
    @NonNull
    public final MediaHtmlView htmlView;
    public final ConstraintLayout rootLayout;

    public SkpadViewMediaHtmlViewBinding(ConstraintLayout rootView, MediaHtmlView htmlView) {
        this.rootLayout = rootView;
        this.htmlView = htmlView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SkpadViewMediaHtmlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkpadViewMediaHtmlViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root comes back unattached; the addView below is the only
        // place it is attached to parent.
        View root = inflater.inflate(R.layout.skpad_view_media_html_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadViewMediaHtmlViewBinding bind(@NonNull View rootView) {
        int id = R.id.htmlView;
        // The child found under this id must be a MediaHtmlView or a subclass, or the cast throws
        // a ClassCastException before the null check runs.
        MediaHtmlView htmlView = (MediaHtmlView) ViewBindings.findChildViewById(rootView, id);
        if (htmlView != null) {
            // The root is cast last, so its type is checked only once the child lookup has
            // succeeded.
            return new SkpadViewMediaHtmlViewBinding((ConstraintLayout) rootView, htmlView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
