/*
 * Binds a grid of five photo cards and a vertical guide under a ConstraintLayout root. Only bind
 * is offered, so the caller supplies an already inflated view. bind finds each card's root by id
 * and wraps it in its own ReplayCardBinding, then finds the guide. The first child that is absent
 * stops the process with a NullPointerException naming its id.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class PhotoGridBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    /**
     * Each photo item is a nested binding, so a card's widgets are reached through it rather than
     * through fields of this class.
     */
    @NonNull
    public final ReplayCardBinding photoItem1;
    @NonNull
    public final ReplayCardBinding photoItem2;
    @NonNull
    public final ReplayCardBinding photoItem3;
    @NonNull
    public final ReplayCardBinding photoItem4;
    @NonNull
    public final ReplayCardBinding photoItem5;
    @NonNull
    public final View verticalGuide;

    public PhotoGridBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ReplayCardBinding photoItem1, @NonNull ReplayCardBinding photoItem2,
            @NonNull ReplayCardBinding photoItem3, @NonNull ReplayCardBinding photoItem4,
            @NonNull ReplayCardBinding photoItem5, @NonNull View verticalGuide) {
        this.root = rootView;
        this.photoItem1 = photoItem1;
        this.photoItem2 = photoItem2;
        this.photoItem3 = photoItem3;
        this.photoItem4 = photoItem4;
        this.photoItem5 = photoItem5;
        this.verticalGuide = verticalGuide;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No inflate overload exists here, so the view passed in must already be a ConstraintLayout
     * containing all six ids.
     */
    @NonNull
    public static PhotoGridBinding2 bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = ViewIds.photo_item1;
            // The card is first found as a plain View and only then bound, so an absent card is
            // reported with this grid's id rather than from inside ReplayCardBinding.
            View optionalViewPhotoItem1 = ViewBindings.findChildViewById(view, id);
            if (optionalViewPhotoItem1 == null) {
                break missingId;
            }
            // Bound before the next lookup, so each card is fully bound before the following card
            // is checked; anything ReplayCardBinding.bind throws propagates out of this method.
            ReplayCardBinding photoItem1 = ReplayCardBinding.bind(optionalViewPhotoItem1);

            id = ViewIds.photo_item2;
            View optionalViewPhotoItem2 = ViewBindings.findChildViewById(view, id);
            if (optionalViewPhotoItem2 == null) {
                break missingId;
            }
            ReplayCardBinding photoItem2 = ReplayCardBinding.bind(optionalViewPhotoItem2);

            id = ViewIds.photo_item3;
            View optionalViewPhotoItem3 = ViewBindings.findChildViewById(view, id);
            if (optionalViewPhotoItem3 == null) {
                break missingId;
            }
            ReplayCardBinding photoItem3 = ReplayCardBinding.bind(optionalViewPhotoItem3);

            id = ViewIds.photo_item4;
            View optionalViewPhotoItem4 = ViewBindings.findChildViewById(view, id);
            if (optionalViewPhotoItem4 == null) {
                break missingId;
            }
            ReplayCardBinding photoItem4 = ReplayCardBinding.bind(optionalViewPhotoItem4);

            id = ViewIds.photo_item5;
            View optionalViewPhotoItem5 = ViewBindings.findChildViewById(view, id);
            if (optionalViewPhotoItem5 == null) {
                break missingId;
            }
            ReplayCardBinding photoItem5 = ReplayCardBinding.bind(optionalViewPhotoItem5);


            // The guide is checked last, after all five cards have been bound.
            id = ViewIds.vertical_guide;
            View verticalGuide = ViewBindings.findChildViewById(view, id);
            if (verticalGuide == null) {
                break missingId;
            }

            // The root is cast last, so a root of the wrong type is only detected after every
            // child was found and bound.
            return new PhotoGridBinding2((ConstraintLayout) view, photoItem1,
                    photoItem2, photoItem3, photoItem4, photoItem5, verticalGuide);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
