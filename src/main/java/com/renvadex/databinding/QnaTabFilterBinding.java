/*
 * Wraps the Q&A tab filter row: two check boxes and a touchable select text under a LinearLayout
 * root. inflate hands the root to bind, which looks up check1, check2 and select2 in that order.
 * If one is missing, it throws with the name of the first one not found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class QnaTabFilterBinding implements ViewBinding {
    /**
     * Bound from ViewIds.check1; secondCheckBox comes from check2.
     */
    @NonNull
    public final CheckBox firstCheckBox;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final CheckBox secondCheckBox;
    /**
     * Bound from ViewIds.select2.
     */
    @NonNull
    public final TouchEffectTextView selectText;

    public QnaTabFilterBinding(@NonNull LinearLayout linearLayout, @NonNull CheckBox checkBox, @NonNull CheckBox checkBox2, @NonNull TouchEffectTextView touchEffectTextView) {
        this.rootView = linearLayout;
        this.firstCheckBox = checkBox;
        this.secondCheckBox = checkBox2;
        this.selectText = touchEffectTextView;
    }

    @NonNull
    public static QnaTabFilterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static QnaTabFilterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated against the parent for LayoutParams but not attached by the inflater. A true z
        // attaches it here and then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.pcell_cell_qna_tab_filter, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static QnaTabFilterBinding bind(@NonNull View view) {
        // i is set before each lookup so the message can name the failing ID. For example, with
        // check1 present and check2 absent, it reads check2's resource name.
        int i = ViewIds.check1;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
        if (checkBox != null) {
            i = ViewIds.check2;
            CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(view, i);
            if (checkBox2 != null) {
                i = ViewIds.select2;
                TouchEffectTextView touchEffectTextView = (TouchEffectTextView) ViewBindings.findChildViewById(view, i);
                if (touchEffectTextView != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException.
                    return new QnaTabFilterBinding((LinearLayout) view, checkBox, checkBox2, touchEffectTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
