package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** One page of the image viewer: the image at a URL, fitted to the page. */
public class TPImageViewerItem extends ImageView {
    public TPImageViewerItem(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
