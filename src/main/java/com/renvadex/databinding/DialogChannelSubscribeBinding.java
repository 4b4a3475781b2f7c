package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectImageView;

public abstract class DialogChannelSubscribeBinding extends ViewDataBinding {
    @NonNull
    public final TouchEffectImageView cancelButton;
    @NonNull
    public final TextView subTitle1Text;
    @NonNull
    public final TextView subTitle2Text;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subscribeButton;

    public DialogChannelSubscribeBinding(Object obj, View view, int i, TouchEffectImageView touchEffectImageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        // Subclasses pass the image and then four text views. subTitle1Text, subTitle2Text,
        // titleText and subscribeButton follow argument order, so swapping two arguments swaps
        // which view each field holds.
        this.cancelButton = touchEffectImageView;
        this.subTitle1Text = textView;
        this.subTitle2Text = textView2;
        this.titleText = textView3;
        this.subscribeButton = textView4;
    }
}
