/*
 * Binds a restock alarm request view. inflate builds LayoutIds.view_product_restock_alarm_request,
 * and bind finds its touch-effect frame and text by id under a LinearLayout root. A missing id
 * stops binding with a NullPointerException that names it, so a returned binding always has both
 * children. There is no single-argument inflate, so callers always give a parent and an attach
 * flag.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class RestockAlarmRequestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TouchEffectFrameLayout layout;

    @NonNull
    public final TouchEffectTextView textView;

    public RestockAlarmRequestBinding(@NonNull LinearLayout rootView,
            @NonNull TouchEffectFrameLayout layout, @NonNull TouchEffectTextView textView) {
        this.rootView = rootView;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RestockAlarmRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately by addView, so bind gets the layout's own root, never the
        // parent.
        View root = inflater.inflate(LayoutIds.view_product_restock_alarm_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RestockAlarmRequestBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.layout;
            // ViewBindings.findChildViewById returns null when the id is absent below rootView,
            // which leaves the block.
            TouchEffectFrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ViewIds.textView;
            // Checked only after layout was found, so when both views are missing the message
            // names layout.
            TouchEffectTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new RestockAlarmRequestBinding((LinearLayout) rootView, layout, textView);
        }
        // id still holds the failing lookup; getResourceName turns it into a readable resource
        // name for the message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
