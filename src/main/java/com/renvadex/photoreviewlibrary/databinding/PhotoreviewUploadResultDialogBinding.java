/*
 * Binds the upload result dialog layout to typed fields named by role: closeImageView,
 * confirmTextView, sellerRatingImageView and the two text views. The lookups use the same ids and
 * view types as DialogUploadSuccessBottomSheetBinding, but inflate reads
 * LayoutIds.photoreview_upload_result_dialog, so the two classes bind different layouts. Calls
 * flow from inflate to bind to the constructor, and bind returns only once all five children are
 * found.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.toucheffect.TouchEffectTextView;

public final class PhotoreviewUploadResultDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeImageView;

    @NonNull
    public final TouchEffectTextView confirmTextView;

    /**
     * The only child typed as plain ImageView; if the element with this id is not an ImageView,
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageView sellerRatingImageView;

    @NonNull
    public final AppCompatTextView subTitleTextView;

    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * Performs no checks of its own; bind calls it only after all five lookups succeed.
     */
    public PhotoreviewUploadResultDialogBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatImageView closeImageView,
                                     @NonNull TouchEffectTextView confirmTextView,
                                     @NonNull ImageView sellerRatingImageView,
                                     @NonNull AppCompatTextView subTitleTextView,
                                     @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.closeImageView = closeImageView;
        this.confirmTextView = confirmTextView;
        this.sellerRatingImageView = sellerRatingImageView;
        this.subTitleTextView = subTitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * view must be the dialog's root ConstraintLayout, or the cast throws. Throws a
     * NullPointerException naming the first of the five children that is absent.
     */
    @NonNull
    public static PhotoreviewUploadResultDialogBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // id tracks the current lookup so that, on a break, the code after the block names the
            // missing child; if the title text alone is absent, four lookups succeed and the
            // message names the resource of ViewIds.tvTitle.
            id = ViewIds.btnClose;
            AppCompatImageView closeImageView = ViewBindings.findChildViewById(view, id);
            if (closeImageView == null) {
                break missingId;
            }

            id = ViewIds.btnConfirm;
            TouchEffectTextView confirmTextView = ViewBindings.findChildViewById(view, id);
            if (confirmTextView == null) {
                break missingId;
            }

            id = ViewIds.sellerRatingImageView;
            ImageView sellerRatingImageView = ViewBindings.findChildViewById(view, id);
            if (sellerRatingImageView == null) {
                break missingId;
            }

            id = ViewIds.tvSubTitle;
            AppCompatTextView subTitleTextView = ViewBindings.findChildViewById(view, id);
            if (subTitleTextView == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            AppCompatTextView titleTextView = ViewBindings.findChildViewById(view, id);
            if (titleTextView == null) {
                break missingId;
            }

            // view is cast only here, after every child is found, so a missing child is reported
            // before a wrong root type would be.
            return new PhotoreviewUploadResultDialogBinding((ConstraintLayout) view, closeImageView,
                    confirmTextView, sellerRatingImageView, subTitleTextView, titleTextView);
        }
        // Reached only by a break; getResourceName gives the package:type/entry name of id and
        // throws Resources.NotFoundException for an id the app's resources don't define.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PhotoreviewUploadResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoreviewUploadResultDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the result is the layout root, not the parent;
        // attaching, if asked, happens next and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.photoreview_upload_result_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
