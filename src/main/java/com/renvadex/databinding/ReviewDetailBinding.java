/*
 * Declares the data-binding shape of a review detail block. Its views cover the title and
 * subtitle, a price group, rating and count, photos, date and writer, an option group with
 * thumbnail and prices, helpful and report labels, and dividers. Two JSONObject variables,
 * summaryData and optionData, are paired with the abstract updateSummary and updateOptions, which
 * a concrete subclass implements to push that data into the views.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.review.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ReviewDetailBinding extends ViewDataBinding {
    /**
     * Nothing in this class assigns this summary variable, so it stays null until a subclass sets
     * it.
     */
    public JSONObject summaryData;
    public final View actionDivider;

    public final View bottomDivider;
    /**
     * A ConstraintLayout Barrier lets other views be placed against the farthest edge of the views
     * it references; it draws nothing itself.
     */
    public final Barrier contentBarrier;
    public final TextView countTextView;
    public final TextView dateTextView;
    public final TextView discountTextView;
    public final View dividerView;
    public final TextView helpfulTextView;
    /**
     * This second variable is kept separate from summaryData, and like it, nothing in this class
     * sets it.
     */
    public JSONObject optionData;
    public final Group optionGroup;
    public final TextView optionPriceTextView;
    public final TextView optionTitleTextView;
    public final RecyclerView photoList;
    public final GlideImageView photoImage;
    public final TextView moreTextView;
    public final TextView priceTextView;
    public final Group priceGroup;
    public final TextView priceUnitTextView;
    public final TextView ratingTextView;
    public final TextView reportTextView;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleTextView;
    public final GlideImageView thumbImage;
    public final TextView titleTextView;
    public final TouchEffectTextView writerTextView;
    public final ImageView arrowImage;

    /**
     * The arguments arrive in a different order from the field declarations and are matched by
     * name in the body. Swapping two arguments of the same type, such as two TextViews, would
     * still compile but would bind the wrong view.
     */
    public ReviewDetailBinding(Object component, View root, int field,
                               TextView titleTextView, View dividerView, ConstraintLayout rootLayout,
                               TextView subtitleTextView, Barrier contentBarrier, Group priceGroup,
                               TextView priceTextView, TextView priceUnitTextView, TextView discountTextView,
                               TextView ratingTextView, TextView countTextView, GlideImageView photoImage,
                               TextView dateTextView, TouchEffectTextView writerTextView, View actionDivider,
                               Group optionGroup, GlideImageView thumbImage, TextView optionTitleTextView,
                               TextView optionPriceTextView, ImageView arrowImage, TextView helpfulTextView,
                               TextView reportTextView, RecyclerView photoList, TextView moreTextView, View bottomDivider) {
        super(component, root, field);
        this.titleTextView = titleTextView;
        this.dividerView = dividerView;
        this.rootLayout = rootLayout;
        this.subtitleTextView = subtitleTextView;
        this.contentBarrier = contentBarrier;
        this.priceGroup = priceGroup;
        this.priceTextView = priceTextView;
        this.priceUnitTextView = priceUnitTextView;
        this.discountTextView = discountTextView;
        this.ratingTextView = ratingTextView;
        this.countTextView = countTextView;
        this.photoImage = photoImage;
        this.dateTextView = dateTextView;
        this.writerTextView = writerTextView;
        this.actionDivider = actionDivider;
        this.optionGroup = optionGroup;
        this.thumbImage = thumbImage;
        this.optionTitleTextView = optionTitleTextView;
        this.optionPriceTextView = optionPriceTextView;
        this.arrowImage = arrowImage;
        this.helpfulTextView = helpfulTextView;
        this.reportTextView = reportTextView;
        this.photoList = photoList;
        this.moreTextView = moreTextView;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Abstract: the subclass decides how the summary object maps onto the views, including what
     * happens when it is null.
     */
    public abstract void updateSummary(JSONObject data);

    /**
     * Same pattern as updateSummary, but for the option data.
     */
    public abstract void updateOptions(JSONObject option);
}
