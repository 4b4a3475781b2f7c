/*
 * Holds the inflated exit confirmation bottom sheet, rooted at a ConstraintLayout, with typed
 * references to a close image, two TouchEffectTextView buttons and two text views. Inflation and
 * binding are split, so bind alone can wrap a view inflated elsewhere. bind resolves all five
 * children before constructing, so a returned instance never holds a null field.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class DialogReviewExitConfirmBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TouchEffectTextView btnExit;

  @NonNull
  public final TouchEffectTextView btnRight;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogReviewExitConfirmBottomSheetBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView btnClose, @NonNull TouchEffectTextView btnExit,
      @NonNull TouchEffectTextView btnRight, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.btnExit = btnExit;
    this.btnRight = btnRight;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static DialogReviewExitConfirmBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogReviewExitConfirmBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached manually below, which keeps the view passed to
    // bind the layout root even when attaching. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_review_exit_confirm_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogReviewExitConfirmBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Order matters only for reporting. With btnExit missing, id is ViewIds.btnExit when the block
    // is left, and btnRight, tvDescription and tvTitle are not looked up.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnExit;
      TouchEffectTextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = ViewIds.btnRight;
      TouchEffectTextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a ConstraintLayout.
      return new DialogReviewExitConfirmBottomSheetBinding((ConstraintLayout) rootView, btnClose,
          btnExit, btnRight, tvDescription, tvTitle);
    }
    // This line is reachable only through a break, so id always holds the ID of the first absent
    // child, which getResourceName turns into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
