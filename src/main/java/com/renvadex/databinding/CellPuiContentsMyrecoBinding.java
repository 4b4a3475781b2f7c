/*
 * Binds the cell_pui_contents_myreco layout: a PuiFrameLayout root containing a LinearLayout and
 * three title views, the third a TouchEffectTextView. The one inflate overload takes a parent and
 * an attach flag and then calls bind. bind resolves the four children in order and throws with the
 * first missing id's resource name.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

/**
 * PuiFrameLayout
 * */
public final class CellPuiContentsMyrecoBinding implements ViewBinding {

    public final PuiFrameLayout root;
    public final LinearLayout layout;
    public final TextView title1;
    public final TextView title2;
    /**
     * Declared as TouchEffectTextView, so bind fails with ClassCastException if the view under
     * title3 is only a plain TextView.
     */
    public final TouchEffectTextView title3;

    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    public CellPuiContentsMyrecoBinding(PuiFrameLayout root, LinearLayout layout, TextView title1, TextView title2, TouchEffectTextView title3) {
        this.root = root;
        this.layout = layout;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
    }

    public static CellPuiContentsMyrecoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. A true attachToParent adds the view afterwards and needs
        // parent to be non-null.
        View view = inflater.inflate(LayoutIds.cell_pui_contents_myreco, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static CellPuiContentsMyrecoBinding bind(View view) {
        int id;
        // A null lookup breaks out with id still set to that view's id, and the code after the
        // block turns that id into the error message.
        missingId: {
            id = ViewIds.layout; LinearLayout layout = ViewBindings.findChildViewById(view, id);
            if (layout == null) { break missingId; }
            id = ViewIds.title1; TextView title1 = ViewBindings.findChildViewById(view, id);
            if (title1 == null) { break missingId; }
            id = ViewIds.title2; TextView title2 = ViewBindings.findChildViewById(view, id);
            if (title2 == null) { break missingId; }
            id = ViewIds.title3; TouchEffectTextView title3 = ViewBindings.findChildViewById(view, id);
            if (title3 == null) { break missingId; }
            return new CellPuiContentsMyrecoBinding((PuiFrameLayout) view, layout, title1, title2, title3);
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
