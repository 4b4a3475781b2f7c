/*
 * Abstract data-binding holder for an icon and a label that are filled from a JSONObject. The
 * constructor only stores the two views, and each subclass decides in setJson how the object
 * reaches them.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.json.JSONObject;

public abstract class AbstractJsonBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    public JSONObject mJson;

    public AbstractJsonBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.icon = imageView;
        this.label = textView;
    }

    public abstract void setJson(@Nullable JSONObject jSONObject);
}
