/*
 * Binds a tab cell whose LinearLayout root holds one TextView with the id prdNm. inflate creates
 * cell_pui_tabs_new_round_btn_scroll and hands the root to bind. bind throws, naming prdNm, if
 * that text view is missing.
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

public final class TabsNewRoundBtnScrollBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView prdNm;

    public TabsNewRoundBtnScrollBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.prdNm = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and z set to false. The root is therefore returned detached and
     * without parent-derived layout params, and addView is never called on the null parent.
     */
    public static TabsNewRoundBtnScrollBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TabsNewRoundBtnScrollBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_tabs_new_round_btn_scroll, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static TabsNewRoundBtnScrollBinding bind(@NonNull View view) {
        int i =  ViewIds.prdNm;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // The root must be a LinearLayout, or this cast throws a ClassCastException even
            // though prdNm was found.
            return new TabsNewRoundBtnScrollBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
