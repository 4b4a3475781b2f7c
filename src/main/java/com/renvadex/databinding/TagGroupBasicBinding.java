package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.FlowLayout;

/**
 * Contents 중, TagGroup 기본형
 */
public final class TagGroupBasicBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final FlowLayout flowTagList;

    public TagGroupBasicBinding(@NonNull PuiFrameLayout rootView,
                                 @NonNull FlowLayout flowTagList) {
        this.rootView = rootView;
        this.flowTagList = flowTagList;
    }

    @Override
    public @NonNull PuiFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@link TagGroupBasicBinding} tree. The inflated root view must
     * include a FlowLayout &#064;id/flow_tag_list, or binding will fail.
     */
    public static TagGroupBasicBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // This class has no single-argument inflate. parent may be null only when attachToParent
        // is false, and the root is added by hand so bind gets the layout root.
        View root = inflater.inflate(LayoutIds.cell_pui_contents_tag_group_basic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a new instance of binding class, bound to the specified root view.
     * @param rootView View hierarchy corresponding to the binding wrapper layout.
     */
    public static TagGroupBasicBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break always reports flow_tag_list.
        missingId:
        {
            id = ViewIds.flow_tag_list;
            FlowLayout flowTagList = ViewBindings.findChildViewById(rootView, id);
            if (flowTagList == null) {
                break missingId;
            }

            // The layout root must be a PuiFrameLayout, or this cast throws ClassCastException.
            return new TagGroupBasicBinding((PuiFrameLayout) rootView, flowTagList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
