/*
 * Binds the upload progress dialog layout to typed fields named by role, while the lookups use
 * shorter ids: cancelTextView comes from ViewIds.btnCancel, closeImageView from btnClose, and the
 * two text views from tvSubTitle and tvTitle. Those ids match the ones
 * DialogUploadFailBottomSheetBinding reads, but this class inflates
 * LayoutIds.photoreview_upload_progress_dialog instead. inflate builds the tree and hands it to
 * bind, which finds all five children before calling the constructor, so a returned binding holds
 * non-null views. Callers display getRoot and update progressBar and the texts through the fields.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public final class PhotoreviewUploadProgressDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TouchEffectTextView cancelTextView;

    @NonNull
    public final AppCompatImageView closeImageView;

    /**
     * Read from ViewIds.progressBar, a child the failure sheet does not bind.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView subTitleTextView;

    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * Stores the views as given with no checks of its own; bind calls it only after all five
     * lookups under the same root succeed.
     */
    public PhotoreviewUploadProgressDialogBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull TouchEffectTextView cancelTextView, @NonNull AppCompatImageView closeImageView,
                                       @NonNull ProgressBar progressBar, @NonNull AppCompatTextView subTitleTextView,
                                       @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.cancelTextView = cancelTextView;
        this.closeImageView = closeImageView;
        this.progressBar = progressBar;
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
    public static PhotoreviewUploadProgressDialogBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // Setting id before each search lets the failure path after the block name the lookup
            // that failed; with the progress bar missing, the cancel and close views are found, id
            // is ViewIds.progressBar at the break, and the exception names that resource.
            id = ViewIds.btnCancel;
            TouchEffectTextView cancelTextView = ViewBindings.findChildViewById(view, id);
            if (cancelTextView == null) {
                break missingId;
            }

            id = ViewIds.btnClose;
            AppCompatImageView closeImageView = ViewBindings.findChildViewById(view, id);
            if (closeImageView == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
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

            return new PhotoreviewUploadProgressDialogBinding((ConstraintLayout) view, cancelTextView,
                    closeImageView, progressBar, subTitleTextView, titleTextView);
        }
        // Only reached after a break; the missing ID's resource name goes into the message of the
        // NullPointerException thrown.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PhotoreviewUploadProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater cannot create layout params for the root, so its layout_
        // attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoreviewUploadProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so that bind always receives the inflated root itself; passing
        // true to the inflater would return the parent instead.
        View root = inflater.inflate(LayoutIds.photoreview_upload_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
