/*
 * Declares the data-binding base for a layout with two plain text views, a GradientTextView and a
 * public slot for a Live11ViewModel. Concrete subclasses implement setViewModel. This class only
 * stores the views and passes the binding component, root and local field count on to
 * ViewDataBinding.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.subfragment.live11.viewModel.Live11ViewModel;
import com.renvadex.view.text.GradientTextView;

public abstract class Live11ViewModelBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final GradientTextView gradientText;

    public Live11ViewModel mViewModel;

    public Live11ViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView firstText, TextView secondText, GradientTextView gradientText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.gradientText = gradientText;
    }

    public abstract void setViewModel(@Nullable Live11ViewModel viewModel);
}
