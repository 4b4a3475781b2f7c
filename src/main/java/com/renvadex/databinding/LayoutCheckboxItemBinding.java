/*
 * Binds the layout_checkbox_item layout, whose root is a TouchEffectLinearLayout, to four child
 * views: a CheckBox, two ImageViews and a TextView. inflate hands the new root to bind, which must
 * find all four ids before the constructor runs. getRoot returns the root with its own type.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class LayoutCheckboxItemBinding implements ViewBinding {
    @NonNull
    public final TouchEffectLinearLayout root;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final ImageView whiteCheckMark;

    /**
     * Stores the four views and the root as passed. Only bind guarantees they are non-null.
     */
    public LayoutCheckboxItemBinding(@NonNull TouchEffectLinearLayout rootView,
                                      @NonNull CheckBox checkbox, @NonNull ImageView itemImage,
                                      @NonNull TextView itemTitle,
                                      @NonNull ImageView whiteCheckMark) {
        this.root = rootView;
        this.checkbox = checkbox;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
        this.whiteCheckMark = whiteCheckMark;
    }

    @Override
    @NonNull
    public TouchEffectLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and has no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater only uses parent for layout parameters. Adding to parent
        // happens just below.
        View root = inflater.inflate(LayoutIds.layout_checkbox_item, parent, false);
        // A true attachToParent with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if checkbox, item_image, item_title or whiteCheckMark is
     * missing. Only the first missing one, in that order, is reported.
     */
    @NonNull
    public static LayoutCheckboxItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks to the shared error path after this block. The return inside is
        // reached only when all four views exist.
        missingId: {
            // Example: with checkbox and item_image present and item_title missing, id holds
            // ViewIds.item_title at the break, and whiteCheckMark is never searched.
            id = ViewIds.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = ViewIds.item_image;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = ViewIds.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = ViewIds.whiteCheckMark;
            ImageView whiteCheckMark = ViewBindings.findChildViewById(rootView, id);
            if (whiteCheckMark == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed, so a root of another class
            // throws a ClassCastException at this point.
            return new LayoutCheckboxItemBinding((TouchEffectLinearLayout) rootView, checkbox,
                    itemImage, itemTitle, whiteCheckMark);
        }
        // Looks up the resource name of the id left by the failed check for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
