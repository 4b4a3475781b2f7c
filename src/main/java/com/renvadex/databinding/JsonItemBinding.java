/*
 * Abstract data-binding base for a JSON-backed item: it keeps the child views a subclass
 * constructor passes in, plus a mutable data field that subclasses fill through setData.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class JsonItemBinding extends ViewDataBinding {

    /**
     * Not final and not set by this constructor, so it starts as null.
     */
    public JSONObject data;
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    public final GlideImageView thumbnail;
    public final TextView titleText;
    public final TouchEffectConstraintLayout container;

    public JsonItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, LinearLayout linearLayout, GlideImageView thumbnail, TextView titleText, TouchEffectConstraintLayout constraintLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        // The constraintLayout argument is stored under the name container.
        this.container = constraintLayout;
    }

    public abstract void setData(@Nullable JSONObject data);
}
