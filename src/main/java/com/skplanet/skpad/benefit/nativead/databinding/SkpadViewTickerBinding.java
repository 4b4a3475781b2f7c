/*
 * Wraps the ticker layout, whose LinearLayout root also serves as the message layout, together
 * with one message text view. inflate loads the layout and hands it to bind, which casts the root
 * and looks up the text view.
 */
package com.skplanet.skpad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.skpad.benefit.nativead.R;

public final class SkpadViewTickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layoutTickerMessage;
    /**
     * Points to the same object as layoutTickerMessage, because bind passes the root LinearLayout
     * for both constructor arguments.
     */
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView textTickerMessage;

    public SkpadViewTickerBinding(LinearLayout rootView, LinearLayout layoutTickerMessage, TextView textTickerMessage) {
        this.rootLayout = rootView;
        this.layoutTickerMessage = layoutTickerMessage;
        this.textTickerMessage = textTickerMessage;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SkpadViewTickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkpadViewTickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is built unattached, and parent gets it only through the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.skpad_view_ticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadViewTickerBinding bind(@NonNull View rootView) {
        // The cast runs before the child lookup, so a root that is not a LinearLayout fails with a
        // ClassCastException even when the text view exists.
        LinearLayout linearLayout = (LinearLayout) rootView;
        int id = R.id.textTickerMessage;
        // textTickerMessage is the only required child. Without it, a NullPointerException naming
        // its resource is thrown and no binding is built.
        TextView textTickerMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textTickerMessage != null) {
            // The root is passed twice, once as rootLayout and once as layoutTickerMessage.
            return new SkpadViewTickerBinding(linearLayout, linearLayout, textTickerMessage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
