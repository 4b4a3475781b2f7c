/*
 * Wraps the billboard item layout in a view binding. inflate builds the view tree from its layout
 * id and hands it to bind, which looks up each required child by id in a fixed order and passes
 * them all to the constructor. The fields are final and set once, so a binding keeps the views of
 * the tree it was built from. bind stops at the first view it cannot find and reports that id. The
 * root's type is checked only by casts, so a root that is not a ConstraintLayout fails with
 * ClassCastException instead.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectGlideImageView;
import com.renvadex.view.live.Live11MainCardVideoPlayerLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds one billboard item: 21 views found by id, plus container, which is the root itself. Any
 * missing view makes bind throw a NullPointerException.
 */
public final class BillboardItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View brandClickArea;

    @NonNull
    public final TouchEffectGlideImageView brandImage;

    @NonNull
    public final MaterialCardView brandImageContainer;

    @NonNull
    public final LottieAnimationView brandLogo;

    @NonNull
    public final TextView brandName;

    @NonNull
    public final FrameLayout brandNameMaxWidth;

    @NonNull
    public final View dimBottom;

    @NonNull
    public final View dimBottomFixed;

    @NonNull
    public final View dimMiddle;

    @NonNull
    public final View dimTop;

    @NonNull
    public final MaterialCardView flagChip;

    @NonNull
    public final TextView flagText;

    @NonNull
    public final ProgressBar horizontalProgress;

    @NonNull
    public final TouchEffectGlideImageView itemImage;

    /**
     * Not a separate child found by id: bind assigns the root view here, so container and root
     * hold the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageButton mutedButton;

    @NonNull
    public final MaterialCardView openButton;

    @NonNull
    public final ImageButton speakerButton;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title1Text;

    @NonNull
    public final TextView title2Text;

    @NonNull
    public final Live11MainCardVideoPlayerLayout videoPlayer;

    /**
     * Stores each argument unchanged. bind passes rootView twice, once as the root and once as
     * container, so those two fields refer to one object.
     */
    public BillboardItemBinding(@NonNull ConstraintLayout rootView, @NonNull View brandClickArea,
            @NonNull TouchEffectGlideImageView brandImage,
            @NonNull MaterialCardView brandImageContainer, @NonNull LottieAnimationView brandLogo,
            @NonNull TextView brandName, @NonNull FrameLayout brandNameMaxWidth,
            @NonNull View dimBottom, @NonNull View dimBottomFixed, @NonNull View dimMiddle,
            @NonNull View dimTop, @NonNull MaterialCardView flagChip, @NonNull TextView flagText,
            @NonNull ProgressBar horizontalProgress, @NonNull TouchEffectGlideImageView itemImage,
            @NonNull ConstraintLayout container, @NonNull ImageButton mutedButton,
            @NonNull MaterialCardView openButton, @NonNull ImageButton speakerButton,
            @NonNull TextView subTitle, @NonNull TextView title1Text, @NonNull TextView title2Text,
            @NonNull Live11MainCardVideoPlayerLayout videoPlayer) {
        this.root = rootView;
        this.brandClickArea = brandClickArea;
        this.brandImage = brandImage;
        this.brandImageContainer = brandImageContainer;
        this.brandLogo = brandLogo;
        this.brandName = brandName;
        this.brandNameMaxWidth = brandNameMaxWidth;
        this.dimBottom = dimBottom;
        this.dimBottomFixed = dimBottomFixed;
        this.dimMiddle = dimMiddle;
        this.dimTop = dimTop;
        this.flagChip = flagChip;
        this.flagText = flagText;
        this.horizontalProgress = horizontalProgress;
        this.itemImage = itemImage;
        this.container = container;
        this.mutedButton = mutedButton;
        this.openButton = openButton;
        this.speakerButton = speakerButton;
        this.subTitle = subTitle;
        this.title1Text = title1Text;
        this.title2Text = title2Text;
        this.videoPlayer = videoPlayer;
    }

    /**
     * Returns the same ConstraintLayout that the container field holds when the binding came from
     * bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false, so a non-null parent only supplies layout parameters, then
     * adds the view by hand when attachToParent is true. That path calls parent.addView, so
     * attachToParent true needs a non-null parent.
     */
    public static BillboardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_pui_billboard_fashionbeauty_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view may already have been added to parent at this point, so a layout missing a
        // required id throws from bind after the attach.
        return bind(root);
    }

    /**
     * Each lookup stores its id in id before searching, so a null result lets break missingId
     * leave the block with id naming that view. Example: if brandClickArea and brandImage exist
     * but brandImageContainer does not, the third check breaks with id set to
     * ViewIds.brandImageContainer, and no later view is searched for. Only the first missing view
     * is reported.
     */
    public static BillboardItemBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the return and reaches the error path below. The block
        // can't end normally because its last statement is a return.
        missingId: {
            id = ViewIds.brandClickArea;
            View brandClickArea = ViewBindings.findChildViewById(rootView, id);
            if (brandClickArea == null) {
                break missingId;
            }

            id = ViewIds.brandImage;
            // The result is cast to the variable's declared type on assignment, so an id that
            // belongs to a different view class throws ClassCastException here rather than being
            // reported as missing.
            TouchEffectGlideImageView brandImage = ViewBindings.findChildViewById(rootView, id);
            if (brandImage == null) {
                break missingId;
            }

            id = ViewIds.brandImageContainer;
            MaterialCardView brandImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (brandImageContainer == null) {
                break missingId;
            }

            id = ViewIds.brandLogo;
            LottieAnimationView brandLogo = ViewBindings.findChildViewById(rootView, id);
            if (brandLogo == null) {
                break missingId;
            }

            id = ViewIds.brandName;
            TextView brandName = ViewBindings.findChildViewById(rootView, id);
            if (brandName == null) {
                break missingId;
            }

            id = ViewIds.brandNameMaxWidth;
            FrameLayout brandNameMaxWidth = ViewBindings.findChildViewById(rootView, id);
            if (brandNameMaxWidth == null) {
                break missingId;
            }

            // The four dim views are separate required children; removing any one from the layout
            // makes bind throw a NullPointerException.
            id = ViewIds.dimBottom;
            View dimBottom = ViewBindings.findChildViewById(rootView, id);
            if (dimBottom == null) {
                break missingId;
            }

            id = ViewIds.dimBottomFixed;
            View dimBottomFixed = ViewBindings.findChildViewById(rootView, id);
            if (dimBottomFixed == null) {
                break missingId;
            }

            id = ViewIds.dimMiddle;
            View dimMiddle = ViewBindings.findChildViewById(rootView, id);
            if (dimMiddle == null) {
                break missingId;
            }

            id = ViewIds.dimTop;
            View dimTop = ViewBindings.findChildViewById(rootView, id);
            if (dimTop == null) {
                break missingId;
            }

            id = ViewIds.flagChip;
            MaterialCardView flagChip = ViewBindings.findChildViewById(rootView, id);
            if (flagChip == null) {
                break missingId;
            }

            id = ViewIds.flagText;
            TextView flagText = ViewBindings.findChildViewById(rootView, id);
            if (flagText == null) {
                break missingId;
            }

            id = ViewIds.horizontalProgress;
            ProgressBar horizontalProgress = ViewBindings.findChildViewById(rootView, id);
            if (horizontalProgress == null) {
                break missingId;
            }

            id = ViewIds.itemImage;
            TouchEffectGlideImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            // This cast runs before the last nine lookups. A root of another type therefore throws
            // ClassCastException here even when one of those later views is also missing, while a
            // view missing before this point still gives the NullPointerException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ViewIds.mutedButton;
            ImageButton mutedButton = ViewBindings.findChildViewById(rootView, id);
            if (mutedButton == null) {
                break missingId;
            }

            id = ViewIds.openButton;
            MaterialCardView openButton = ViewBindings.findChildViewById(rootView, id);
            if (openButton == null) {
                break missingId;
            }

            id = ViewIds.speakerButton;
            ImageButton speakerButton = ViewBindings.findChildViewById(rootView, id);
            if (speakerButton == null) {
                break missingId;
            }

            id = ViewIds.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = ViewIds.title1Text;
            TextView title1Text = ViewBindings.findChildViewById(rootView, id);
            if (title1Text == null) {
                break missingId;
            }

            id = ViewIds.title2Text;
            TextView title2Text = ViewBindings.findChildViewById(rootView, id);
            if (title2Text == null) {
                break missingId;
            }

            id = ViewIds.videoPlayer;
            Live11MainCardVideoPlayerLayout videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // For a root that is not a ConstraintLayout, this cast and the one for container throw
            // ClassCastException; that case never reaches the NullPointerException below.
            return new BillboardItemBinding((ConstraintLayout) rootView, brandClickArea, brandImage,
                    brandImageContainer, brandLogo, brandName, brandNameMaxWidth, dimBottom,
                    dimBottomFixed, dimMiddle, dimTop, flagChip, flagText, horizontalProgress,
                    itemImage, container, mutedButton, openButton, speakerButton, subTitle,
                    title1Text, title2Text, videoPlayer);
        }
        // id still holds the value set just before the failed lookup. getResourceName turns it
        // into the package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is signalled with an unchecked NullPointerException, so callers are not
        // forced to handle it, but the message carries the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
