package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;

/**
 * Binding for the media picker bottom sheet: a capture option and a gallery option, each a
 * ConstraintLayout with its own icon and label, plus a title and close button.
 */
public final class DialogMediaPickerBottomSheetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeImageView;

    @NonNull
    public final ImageView captureImageView;

    @NonNull
    public final ImageView galleryImageView;

    @NonNull
    public final ConstraintLayout browseGalleryLayout;

    @NonNull
    public final ConstraintLayout captureLayout;

    @NonNull
    public final TextView captureTextView;

    @NonNull
    public final TextView galleryTextView;

    @NonNull
    public final AppCompatTextView titleTextView;

    public DialogMediaPickerBottomSheetBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatImageView closeImageView, @NonNull ImageView captureImageView,
                                         @NonNull ImageView galleryImageView, @NonNull ConstraintLayout browseGalleryLayout,
                                         @NonNull ConstraintLayout captureLayout, @NonNull TextView captureTextView,
                                         @NonNull TextView galleryTextView, @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.closeImageView = closeImageView;
        this.captureImageView = captureImageView;
        this.galleryImageView = galleryImageView;
        this.browseGalleryLayout = browseGalleryLayout;
        this.captureLayout = captureLayout;
        this.captureTextView = captureTextView;
        this.galleryTextView = galleryTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * view must be the root ConstraintLayout, or the final cast throws. All eight children are
     * required; the first one absent, in field order, makes bind throw a NullPointerException.
     */
    @NonNull
    public static DialogMediaPickerBottomSheetBinding bind(@NonNull View view) {
        // Holds the ID tried last, so after a break it names the missing child.
        int id;
        missingId:
        {
            id = ViewIds.btnClose;
            AppCompatImageView closeImageView = ViewBindings.findChildViewById(view, id);
            if (closeImageView == null) {
                break missingId;
            }

            id = ViewIds.ivCapture;
            ImageView captureImageView = ViewBindings.findChildViewById(view, id);
            if (captureImageView == null) {
                break missingId;
            }

            id = ViewIds.ivGallery;
            ImageView galleryImageView = ViewBindings.findChildViewById(view, id);
            if (galleryImageView == null) {
                break missingId;
            }

            // These two children are ConstraintLayouts like the root, but the lookup searches only
            // below view, so it cannot return the root for these IDs.
            id = ViewIds.loBrowseGallery;
            ConstraintLayout browseGalleryLayout = ViewBindings.findChildViewById(view, id);
            if (browseGalleryLayout == null) {
                break missingId;
            }

            id = ViewIds.loCapture;
            ConstraintLayout captureLayout = ViewBindings.findChildViewById(view, id);
            if (captureLayout == null) {
                break missingId;
            }

            id = ViewIds.tvCapture;
            TextView captureTextView = ViewBindings.findChildViewById(view, id);
            if (captureTextView == null) {
                break missingId;
            }

            id = ViewIds.tvGallery;
            TextView galleryTextView = ViewBindings.findChildViewById(view, id);
            if (galleryTextView == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            AppCompatTextView titleTextView = ViewBindings.findChildViewById(view, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new DialogMediaPickerBottomSheetBinding((ConstraintLayout) view, closeImageView,
                    captureImageView, galleryImageView, browseGalleryLayout, captureLayout,
                    captureTextView, galleryTextView, titleTextView);
        }
        // Reached only through a break; the message names the missing ID by its resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from XML are not turned into
     * layout parameters.
     */
    @NonNull
    public static DialogMediaPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMediaPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the sheet root for bind. attachToParent true
        // needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(LayoutIds.dialog_media_picker_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
