/*
 * Abstract data binding for a review banner. It fixes the image and touch area views and declares
 * the bgColorModel and data variables. The concrete subclass supplies setBgColorModel and setData
 * and decides how those values reach the views.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.productDetail.cell.ReviewOmBanner;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

@SuppressWarnings("all")
public abstract class ReviewOmBannerBinding extends ViewDataBinding {
    @NonNull
    public final GlideImageView image;

    @NonNull
    public final TouchEffectConstraintLayout touchArea;

    public ReviewOmBanner.BgColorModel bgColorModel;

    public JSONObject data;

    public ReviewOmBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            GlideImageView image, TouchEffectConstraintLayout touchArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.touchArea = touchArea;
    }

    public abstract void setBgColorModel(@Nullable ReviewOmBanner.BgColorModel bgColorModel);

    public abstract void setData(@Nullable JSONObject data);

    /**
     * Returns the stored field as is; it is null until something assigns data.
     */
    @Nullable
    public JSONObject getData() {
        return data;
    }
}
