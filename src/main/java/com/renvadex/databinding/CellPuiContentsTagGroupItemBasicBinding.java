/*
 * Binds the cell_pui_contents_tag_group_item_basic layout, which has a LinearLayout root holding a
 * background view, a keyword text view and a touch-effect container. inflate creates the layout
 * and passes it to bind. bind resolves the three children in order and throws naming the first
 * absent id.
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
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class CellPuiContentsTagGroupItemBasicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class carrying this id.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final TextView keywordItemView;

    @NonNull
    public final TouchEffectConstraintLayout mainLayout;

    public CellPuiContentsTagGroupItemBasicBinding(@NonNull LinearLayout rootView,
            @NonNull View bgView, @NonNull TextView keywordItemView,
            @NonNull TouchEffectConstraintLayout mainLayout) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.keywordItemView = keywordItemView;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CellPuiContentsTagGroupItemBasicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent argument is used only for layout params here; attaching happens separately
        // below, and only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.cell_pui_contents_tag_group_item_basic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellPuiContentsTagGroupItemBasicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.bgView;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = ViewIds.keywordItemView;
            TextView keywordItemView = ViewBindings.findChildViewById(rootView, id);
            if (keywordItemView == null) {
                break missingId;
            }

            id = ViewIds.mainLayout;
            // findChildViewById is generic, so assigning its result casts it to
            // TouchEffectConstraintLayout; a view of an unrelated class under this id throws
            // ClassCastException.
            TouchEffectConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, matching the getRoot return type.
            return new CellPuiContentsTagGroupItemBasicBinding((LinearLayout) rootView, bgView,
                    keywordItemView, mainLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
