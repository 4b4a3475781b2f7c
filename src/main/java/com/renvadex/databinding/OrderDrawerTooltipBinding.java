/*
 * Binds the order drawer tooltip layout: a LinearLayout root holding a text view and a tail image.
 * inflate loads LayoutIds.layout_order_drawer_tooltip detached and adds it to parent only when
 * asked. bind then finds textView and tooltip_tail by id, in that order. Either both are found and
 * the binding is returned, or a NullPointerException names the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class OrderDrawerTooltipBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView tooltipTail;

    public OrderDrawerTooltipBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
            @NonNull ImageView tooltipTail) {
        this.rootView = rootView;
        this.textView = textView;
        this.tooltipTail = tooltipTail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderDrawerTooltipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the call return the tooltip root itself; the
        // addView below needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.layout_order_drawer_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderDrawerTooltipBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.tooltip_tail;
            ImageView tooltipTail = ViewBindings.findChildViewById(rootView, id);
            if (tooltipTail == null) {
                break missingId;
            }

            return new OrderDrawerTooltipBinding((LinearLayout) rootView, textView, tooltipTail);
        }
        // The numeric id is turned into its resource name so the message shows which child was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
