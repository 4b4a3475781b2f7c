/*
 * Abstract data binding for a product cell. It holds ten views as final fields: a barrier, top and
 * bottom dividers, an icon, a thumbnail, title, subtitle, count and price texts, and a selection
 * bar. It also declares two inputs, a String and a JSONObject. A subclass locates the views and
 * passes them to the constructor, which forwards component, root and field count to
 * ViewDataBinding before storing each one. The two setters are abstract, so how mText and
 * mJsonData are filled and pushed into the views is up to the subclass.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ProductCellBinding2 extends ViewDataBinding {
    /**
     * Public backing fields for the two inputs; nothing in this class writes them, so they stay
     * null until a subclass setter does.
     */
    public String mText;
    public JSONObject mJsonData;

    public abstract void setJsonData(JSONObject jsonData);

    public abstract void setText(String text);

    @NonNull
    public final Barrier barrier;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final TouchEffectImageView iconImage;
    @NonNull
    public final GlideImageView thumbnail;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final View selectedBar;

    /**
     * Three View and four TextView parameters share types, so swapping arguments still compiles
     * but wires the wrong view into a field.
     */
    public ProductCellBinding2(Object component, View root, int localFieldCount,
                                  Barrier barrier,
                                  View topDivider,
                                  View bottomDivider,
                                  TouchEffectImageView iconImage,
                                  GlideImageView thumbnail,
                                  TextView titleText,
                                  TextView subtitleText,
                                  TextView countText,
                                  TextView priceText,
                                  View selectedBar) {
        super(component, root, localFieldCount);
        this.barrier = barrier;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.iconImage = iconImage;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.priceText = priceText;
        this.selectedBar = selectedBar;
    }
}
