/*
 * Binds a LinearLayout tab item holding a title TextView and a view under it. inflate creates the
 * item and hands it to bind. bind looks up the title first and the underline second, and returns
 * the binding only when both exist. If either is absent, it throws naming that id.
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

public final class TextbarOutletBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title1Text;

    /**
     * Held as a plain View, so any view type under title1_text_underLine is accepted.
     */
    @NonNull
    public final View title1TextUnderLine;

    public TextbarOutletBinding(@NonNull LinearLayout root, @NonNull TextView title1Text, @NonNull View title1TextUnderLine) {
        this.root = root;
        this.title1Text = title1Text;
        this.title1TextUnderLine = title1TextUnderLine;
    }

    @NonNull
    public static TextbarOutletBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. If title1_text is absent, the underline is never
        // searched and the message names title1_text.
        int id = ViewIds.title1_text;
        TextView title1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title1Text != null) {
            id = ViewIds.title1_text_underLine;
            View title1TextUnderLine = ViewBindings.findChildViewById(rootView, id);
            if (title1TextUnderLine != null) {
                // The root cast throws ClassCastException if rootView is not a LinearLayout.
                return new TextbarOutletBinding((LinearLayout) rootView, title1Text, title1TextUnderLine);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static TextbarOutletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so bind gets the item view; attaching is done here only when
        // requested and needs a non-null parent.
        View view = inflater.inflate(LayoutIds.cell_pui_tabs_textbar_outlet_col5_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
