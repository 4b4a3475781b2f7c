/*
 * Wraps ImageView so that setImageBitmap passes each incoming bitmap through
 * BitmapUtils.toRoundedBitmap with an argument of 3 and installs the converted copy as the view's
 * background drawable; the three constructors only forward to ImageView.
 */
package com.renvadex.review.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvadex.review.util.BitmapUtils;

public class PhotoReviewRoundImageView extends ImageView {

    public PhotoReviewRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoReviewRoundImageView(Context context) {
        super(context);
    }

    public PhotoReviewRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The converted copy goes to the background drawable, and super.setImageBitmap is not
        // called here.
        Bitmap bitmapRound = BitmapUtils.toRoundedBitmap(bitmap, 3);
        setBackgroundDrawable(new BitmapDrawable(bitmapRound));
    }
}
