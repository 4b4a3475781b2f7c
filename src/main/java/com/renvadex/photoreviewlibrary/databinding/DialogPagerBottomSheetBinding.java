/*
 * Holds the inflated pager bottom sheet layout, rooted at a ConstraintLayout, with typed
 * references to its five required children. The inflate overloads hand the new root to bind. bind
 * resolves the children in a fixed order and then either builds the instance or throws an error
 * naming the first child that is absent.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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

public final class DialogPagerBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogPagerBottomSheetBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView btnClose, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull HorizontalScrollView scrollView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static DialogPagerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static DialogPagerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind receives the layout root rather than parent, even
    // when attaching. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(LayoutIds.dialog_pager_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPagerBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order btnClose, imageView, progressBar, scrollView, tvTitle, and each
    // null breaks out at once. If progressBar and tvTitle were both absent, id would hold
    // ViewIds.progressBar at the break, and tvTitle would never be searched.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires the root view to be a
      // ConstraintLayout.
      return new DialogPagerBottomSheetBinding((ConstraintLayout) rootView, btnClose, imageView,
          progressBar, scrollView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name that getResourceName returns in
    // package:type/entry form. The failure surfaces as a NullPointerException rather than a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
