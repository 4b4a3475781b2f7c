/*
 * Abstract data-binding holder that exposes five views of one layout as final public fields: a
 * close button, a dim overlay view, a HorizontalRecyclerView, the root ConstraintLayout and a
 * title text. A subclass finds the views and passes them in. The constructor forwards the
 * component, root and observable field count to ViewDataBinding, then stores each reference.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvadex.view.HorizontalRecyclerView;

public abstract class ButtonRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final View dimView;
    @NonNull
    public final HorizontalRecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;

    public ButtonRecyclerBinding(Object component, View root, int localFieldCount,
                                    ImageButton closeButton,
                                    View dimView,
                                    HorizontalRecyclerView recyclerView,
                                    ConstraintLayout rootLayout,
                                    TextView titleText) {
        // Java requires the super call to come first. ViewDataBinding uses localFieldCount to size
        // its tracking of observable fields, so a wrong count would break change listening in
        // subclasses.
        super(component, root, localFieldCount);
        this.closeButton = closeButton;
        this.dimView = dimView;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
