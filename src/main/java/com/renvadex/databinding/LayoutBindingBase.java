/*
 * Abstract data-binding base that holds fourteen view references for a layout, including a
 * ConstraintLayout Group and Barrier, touch-effect views and a selectable text view. A concrete
 * subclass resolves these views and passes them in. This class forwards the binding component,
 * root and local field count to ViewDataBinding unchanged, then stores each view in a final field.
 * It does no lookups, null checks or binding logic of its own.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBindingBase extends ViewDataBinding {

    /**
     * ConstraintLayout helper whose visibility setting is applied to the views it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group group;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final com.renvadex.toucheffect.TouchEffectView touchView;
    @NonNull
    public final android.view.View contentView;
    @NonNull
    public final android.widget.ImageView imageEnd;
    @NonNull
    public final android.widget.TextView textLabel;
    @NonNull
    public final com.renvadex.view.text.SelectableTextView selectableText;
    /**
     * ConstraintLayout helper that positions itself at the edge of the views it references, so
     * other views can be placed against it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final com.renvadex.toucheffect.TouchEffectTextView touchText;
    @NonNull
    public final com.renvadex.toucheffect.TouchEffectTextView touchTextSecond;
    @NonNull
    public final android.view.View spacerView;
    @NonNull
    public final android.widget.ImageView imageSecond;
    @NonNull
    public final android.widget.TextView textSecond;
    @NonNull
    public final android.widget.TextView textThird;

    public LayoutBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.constraintlayout.widget.Group group
        , android.widget.ImageView image
        , com.renvadex.toucheffect.TouchEffectView touchView
        , android.view.View contentView
        , android.widget.ImageView imageEnd
        , android.widget.TextView textLabel
        , com.renvadex.view.text.SelectableTextView selectableText
        , androidx.constraintlayout.widget.Barrier barrier
        , com.renvadex.toucheffect.TouchEffectTextView touchText
        , com.renvadex.toucheffect.TouchEffectTextView touchTextSecond
        , android.view.View spacerView
        , android.widget.ImageView imageSecond
        , android.widget.TextView textSecond
        , android.widget.TextView textThird
    ) {
        // The superclass must be constructed first; the assignments below only copy the arguments
        // into final fields.
        super(bindingComponent, root, localFieldCount);
        this.group = group;
        this.image = image;
        this.touchView = touchView;
        this.contentView = contentView;
        this.imageEnd = imageEnd;
        this.textLabel = textLabel;
        this.selectableText = selectableText;
        this.barrier = barrier;
        this.touchText = touchText;
        this.touchTextSecond = touchTextSecond;
        this.spacerView = spacerView;
        this.imageSecond = imageSecond;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

}
