/*
 * Binds a layout whose whole content is one TextView. root and text hold that same object, so bind
 * does no child lookup. inflate creates the view and passes it to bind.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvadex.LayoutIds;

public final class TextCategoryNaviBinding implements ViewBinding {

    @NonNull
    public final TextView root;

    @NonNull
    public final TextView text;

    public TextCategoryNaviBinding(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @NonNull
    public static TextCategoryNaviBinding bind(@NonNull View rootView) {
        // Gives a null rootView an explicit NullPointerException with the message rootView,
        // instead of the later cast passing the null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout root is not a TextView.
        TextView textView = (TextView) rootView;
        return new TextCategoryNaviBinding(textView, textView);
    }

    @NonNull
    public static TextCategoryNaviBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view only when asked; attachToParent true with a null
        // parent fails at addView.
        View view = inflater.inflate(LayoutIds.cell_pui_tabs_luxury_text_ctgr_navi_scroll_depth3_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.root;
    }
}
