package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectImageView;

public abstract class AbstractImageTextBinding extends ViewDataBinding {
    @NonNull
    public final TouchEffectImageView image;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;

    public AbstractImageTextBinding(Object obj, View view, int i, TouchEffectImageView touchEffectImageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        // Subclasses pass the image and then four text views. text1 to text4 follow argument
        // order, so swapping two arguments swaps which view each field holds.
        this.image = touchEffectImageView;
        this.text1 = textView;
        this.text2 = textView2;
        this.text3 = textView3;
        this.text4 = textView4;
    }
}
