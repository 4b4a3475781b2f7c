/*
 * Abstract data-binding base for a layout driven by a JSONObject. It keeps an image view and a
 * touch-effect layout supplied by the subclass, plus a public data field, and leaves setData for
 * the subclass to implement.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class JsonBaseBinding extends ViewDataBinding {

    public final GlideImageView imageView;

    public final TouchEffectLinearLayout touchLayout;

    public JSONObject data;

    public JsonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, GlideImageView imageView, TouchEffectLinearLayout touchLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.touchLayout = touchLayout;
    }

    public abstract void setData(@Nullable JSONObject data);
}
