/*
 * Wraps the views of the upload-failure bottom sheet so callers get typed, non-null references
 * instead of repeated lookups. Both inflate overloads lead into bind, which finds five children by
 * id in a fixed order and only then builds the instance. The constructor just stores what bind
 * found, and getRoot returns the ConstraintLayout that a dialog or parent displays.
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

/**
 * 업로드 실패 BottomSheet
 */
public final class DialogUploadFailBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to this type, so a root of any other
   * class fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchEffectTextView btnCancel;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TouchEffectTextView btnRetry;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogUploadFailBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectTextView btnCancel, @NonNull AppCompatImageView btnClose,
      @NonNull TouchEffectTextView btnRetry, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnRetry = btnRetry;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadFailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater cannot create layout params for the root and its
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadFailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params for root; attaching is done
    // separately below, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(LayoutIds.dialog_upload_fail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadFailBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id on the first child
    // missing in this order; if btnRetry is absent, btnCancel and btnClose are found and the
    // exception names the btnRetry resource.
    missingId: {
      id = ViewIds.btnCancel;
      TouchEffectTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnRetry;
      TouchEffectTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = ViewIds.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogUploadFailBottomSheetBinding((ConstraintLayout) rootView, btnCancel, btnClose,
          btnRetry, tvSubTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
