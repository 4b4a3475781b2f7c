/*
 * Holds typed references to the views of a popup item layout whose root is a LinearLayout. inflate
 * builds the hierarchy from the layout resource, optionally adds it to a parent, and passes it to
 * bind. bind looks up each required child by id in a fixed order and either constructs the binding
 * or throws NullPointerException naming the first id it could not find. The root view is stored
 * twice, as rootView and as popupSelect1, so both fields refer to the same object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class OrderingPopupItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TouchEffectImageView check;

    @NonNull
    public final TouchEffectImageView info;

    @NonNull
    public final LinearLayout popupSelect1;

    @NonNull
    public final TextView popupSelect1Text;

    @NonNull
    public final TouchEffectLinearLayout popupSelect1Layout;

    @NonNull
    public final LinearLayout popupSelect1descbtn;

    @NonNull
    public final LinearLayout popupSelect2Desc;

    @NonNull
    public final TouchEffectImageView question;

    @NonNull
    public final TextView text;

    @NonNull
    public final View topDivider;

    /**
     * Stores the references as given with no checks; bind is the path that verifies each child
     * exists before calling this.
     */
    public OrderingPopupItemBinding(@NonNull LinearLayout rootView,
            @NonNull TouchEffectImageView check, @NonNull TouchEffectImageView info,
            @NonNull LinearLayout popupSelect1, @NonNull TextView popupSelect1Text,
            @NonNull TouchEffectLinearLayout popupSelect1Layout,
            @NonNull LinearLayout popupSelect1descbtn, @NonNull LinearLayout popupSelect2Desc,
            @NonNull TouchEffectImageView question, @NonNull TextView text,
            @NonNull View topDivider) {
        this.rootView = rootView;
        this.check = check;
        this.info = info;
        this.popupSelect1 = popupSelect1;
        this.popupSelect1Text = popupSelect1Text;
        this.popupSelect1Layout = popupSelect1Layout;
        this.popupSelect1descbtn = popupSelect1descbtn;
        this.popupSelect2Desc = popupSelect2Desc;
        this.question = question;
        this.text = text;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false makes the returned view the item root rather than the
     * parent, while a non-null parent still supplies layout params. When attachToParent is true
     * the root is added afterwards, so parent must then be non-null or addView throws
     * NullPointerException.
     */
    public static OrderingPopupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.selector_view_popup_item_ordering_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order shown and stop at the first miss, so only one missing id is
     * reported even when several children are absent.
     */
    public static OrderingPopupItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = ViewIds.check;
            TouchEffectImageView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = ViewIds.info;
            TouchEffectImageView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            // The root itself is cast and used as popupSelect1. This cast runs only after check
            // and info are found, and a root that is not a LinearLayout throws ClassCastException
            // here.
            LinearLayout popupSelect1 = (LinearLayout) rootView;

            // Example: if this lookup returns null, id still holds ViewIds.popupselect1, so the
            // exception message carries that id's resource name.
            id = ViewIds.popupselect1;
            TextView popupSelect1Text = ViewBindings.findChildViewById(rootView, id);
            if (popupSelect1Text == null) {
                break missingId;
            }

            id = ViewIds.popupselect1_layout;
            TouchEffectLinearLayout popupSelect1Layout = ViewBindings.findChildViewById(rootView, id);
            if (popupSelect1Layout == null) {
                break missingId;
            }

            id = ViewIds.popupselect1descbtn;
            LinearLayout popupSelect1descbtn = ViewBindings.findChildViewById(rootView, id);
            if (popupSelect1descbtn == null) {
                break missingId;
            }

            id = ViewIds.popupselect2desc;
            LinearLayout popupSelect2Desc = ViewBindings.findChildViewById(rootView, id);
            if (popupSelect2Desc == null) {
                break missingId;
            }

            id = ViewIds.question;
            TouchEffectImageView question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = ViewIds.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = ViewIds.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // The same root object fills both the rootView and popupSelect1 parameters.
            return new OrderingPopupItemBinding(popupSelect1, check, info, popupSelect1,
                    popupSelect1Text, popupSelect1Layout, popupSelect1descbtn, popupSelect2Desc,
                    question, text, topDivider);
        }
        // Reached only through a break, with id naming the missing view; getResourceName turns it
        // into the package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
