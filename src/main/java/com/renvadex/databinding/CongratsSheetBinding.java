package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.braze.models.d0;
import com.renvadex.R;

/**
 * Holds the views of layout congrats_sheet, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class CongratsSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView congratsLottie;

  @NonNull
  public final View congratsBottomSheet;

  @NonNull
  public final View dimmed;

  @NonNull
  public final View congratsButton;

  @NonNull
  public final View congratsClose;

  @NonNull
  public final TextView congratsInfo;

  @NonNull
  public final TextView congratsTitle;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout sheetContent;

  private CongratsSheetBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView
      congratsLottie, @NonNull View congratsBottomSheet, @NonNull View dimmed, @NonNull View
      congratsButton, @NonNull View congratsClose, @NonNull TextView congratsInfo, @NonNull TextView
      congratsTitle, @NonNull LinearLayout footerContainer, @NonNull LinearLayout headerContainer,
      @NonNull LinearLayout sheetContent) {
    this.rootView = rootView;
    this.congratsLottie = congratsLottie;
    this.congratsBottomSheet = congratsBottomSheet;
    this.dimmed = dimmed;
    this.congratsButton = congratsButton;
    this.congratsClose = congratsClose;
    this.congratsInfo = congratsInfo;
    this.congratsTitle = congratsTitle;
    this.footerContainer = footerContainer;
    this.headerContainer = headerContainer;
    this.sheetContent = sheetContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CongratsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CongratsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.congrats_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CongratsSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.congratsLottie;
      LottieAnimationView congratsLottie = ViewBindings.findChildViewById(rootView, id);
      if (congratsLottie == null) {
        break missingId;
      }

      id = R.id.congratsBottomSheet;
      View congratsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (congratsBottomSheet == null) {
        break missingId;
      }

      id = R.id.dimmed;
      View dimmed = ViewBindings.findChildViewById(rootView, id);
      if (dimmed == null) {
        break missingId;
      }

      id = R.id.congratsButton;
      View congratsButton = ViewBindings.findChildViewById(rootView, id);
      if (congratsButton == null) {
        break missingId;
      }

      id = R.id.congratsClose;
      View congratsClose = ViewBindings.findChildViewById(rootView, id);
      if (congratsClose == null) {
        break missingId;
      }

      id = R.id.congratsInfo;
      TextView congratsInfo = ViewBindings.findChildViewById(rootView, id);
      if (congratsInfo == null) {
        break missingId;
      }

      id = R.id.congratsTitle;
      TextView congratsTitle = ViewBindings.findChildViewById(rootView, id);
      if (congratsTitle == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.sheetContent;
      LinearLayout sheetContent = ViewBindings.findChildViewById(rootView, id);
      if (sheetContent == null) {
        break missingId;
      }

      return new CongratsSheetBinding((FrameLayout) rootView, congratsLottie, congratsBottomSheet,
          dimmed, congratsButton, congratsClose, congratsInfo, congratsTitle, footerContainer,
          headerContainer, sheetContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
