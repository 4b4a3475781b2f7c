/*
 * Abstract data-binding holder for a rating section: a title TextView plus eight nested
 * ReviewImageBinding holders, passed in order from first to eighth. It only stores these
 * references and has no inflate method or binding logic, so a subclass has to supply
 * executeBindings and the rest of the lifecycle.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductRatingBinding extends ViewDataBinding {

    @NonNull
    public final ReviewImageBinding firstItem;
    @NonNull
    public final ReviewImageBinding secondItem;
    @NonNull
    public final ReviewImageBinding thirdItem;
    @NonNull
    public final ReviewImageBinding fourthItem;
    @NonNull
    public final ReviewImageBinding fifthItem;
    @NonNull
    public final ReviewImageBinding sixthItem;
    @NonNull
    public final ReviewImageBinding seventhItem;
    @NonNull
    public final ReviewImageBinding eighthItem;
    @NonNull
    public final TextView titleText;

    /**
     * Each item argument is a full binding object, so its child views are reached through that
     * item's own fields rather than from this class.
     */
    public ProductRatingBinding(Object obj, View view, int i, ReviewImageBinding firstItem, ReviewImageBinding secondItem, ReviewImageBinding thirdItem, ReviewImageBinding fourthItem, ReviewImageBinding fifthItem, ReviewImageBinding sixthItem, ReviewImageBinding seventhItem, ReviewImageBinding eighthItem, TextView titleText) {
        super(obj, view, i);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
        this.seventhItem = seventhItem;
        this.eighthItem = eighthItem;
        this.titleText = titleText;
    }
}
