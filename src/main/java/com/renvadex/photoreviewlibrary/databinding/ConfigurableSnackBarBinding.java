/*
 * Keeps typed references to the configurable snack bar's root and its six child views, so callers
 * reach them without repeated lookups. inflate builds the layout from
 * LayoutIds.layout_configurable_snack_bar, optionally adds it to a parent, and hands the root to
 * bind. bind finds each child by its ViewIds constant in a fixed order and passes them all to the
 * constructor. A binding from bind therefore never holds a partial set of views: either every
 * lookup succeeds or bind throws. The root must be a ConstraintLayout, because bind casts it.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class ConfigurableSnackBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView leftAnimationView;

  @NonNull
  public final AppCompatImageView leftImageView;

  @NonNull
  public final FrameLayout loLeftDrawable;

  @NonNull
  public final AppCompatImageView rightImageView;

  @NonNull
  public final LinearLayout snackBarLayout;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Stores the given views as they are and checks nothing, so only a binding built through bind is
   * known to hold views that were actually found.
   */
  public ConfigurableSnackBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView leftAnimationView, @NonNull AppCompatImageView leftImageView,
      @NonNull FrameLayout loLeftDrawable, @NonNull AppCompatImageView rightImageView,
      @NonNull LinearLayout snackBarLayout, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.leftAnimationView = leftAnimationView;
    this.leftImageView = leftImageView;
    this.loLeftDrawable = loLeftDrawable;
    this.rightImageView = rightImageView;
    this.snackBarLayout = snackBarLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigurableSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no parent layout params and the view is attached
    // nowhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigurableSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false: parent, when given, only supplies layout
    // params, and root stays the layout's own root view rather than the parent, which inflating
    // with true would return.
    View root = inflater.inflate(com.renvadex.photoreviewlibrary.LayoutIds.layout_configurable_snack_bar, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigurableSnackBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so when a search returns null and break
    // leaves this labeled block, id names the first missing view. Example: if leftAnimationView is
    // found but leftImageView is not, the second break skips the return, the message names
    // leftImageView, and the later four views are never searched.
    missingId: {
      id = com.renvadex.photoreviewlibrary.ViewIds.leftAnimationView;
      LottieAnimationView leftAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (leftAnimationView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.leftImageView;
      AppCompatImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.loLeftDrawable;
      FrameLayout loLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (loLeftDrawable == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.rightImageView;
      AppCompatImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.snackBarLayout;
      LinearLayout snackBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackBarLayout == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, even when every child exists.
      return new ConfigurableSnackBarBinding((ConstraintLayout) rootView, leftAnimationView,
          leftImageView, loLeftDrawable, rightImageView, snackBarLayout, textView);
    }
    // Only reached after a failed lookup; the method then throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
