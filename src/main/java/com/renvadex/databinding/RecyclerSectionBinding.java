/*
 * Abstract data-binding base for a section with a title, a close button, a divider and a
 * RecyclerView inside a content layout. A subclass passes the views in and the class stores them
 * as final fields.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.toucheffect.TouchEffectImageButton;

public abstract class RecyclerSectionBinding extends ViewDataBinding {

    public final View divider;
    public final TouchEffectImageButton closeButton;
    public final RecyclerView recyclerView;
    public final ConstraintLayout contentLayout;
    public final TextView titleTextView;

    public RecyclerSectionBinding(Object component, View rootView, int localFieldCount, View divider, TouchEffectImageButton closeButton, RecyclerView recyclerView, ConstraintLayout contentLayout, TextView titleTextView) {
        // localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields
        // from it.
        super(component, rootView, localFieldCount);
        this.divider = divider;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.titleTextView = titleTextView;
    }
}
