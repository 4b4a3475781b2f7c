package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout gnb_top_main, written from its callers: each field is a view they use,
 * found by its id.
 */
public final class GnbTopMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView amazonLogo;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final GlideImageView searchBannerImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LottieAnimationView verticalGateButton;

  @NonNull
  public final View cartButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView debugZoneText;

  @NonNull
  public final View logoSpace;

  @NonNull
  public final View amazonLogoBackground;

  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final View cartBadgeOverflow;

  private GnbTopMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView amazonLogo, @NonNull
      TextView searchText, @NonNull GlideImageView searchBannerImage, @NonNull ImageView logoImage,
      @NonNull LottieAnimationView verticalGateButton, @NonNull View cartButton, @NonNull ImageView
      searchIcon, @NonNull TextView debugZoneText, @NonNull View logoSpace, @NonNull View
      amazonLogoBackground, @NonNull TextView cartBadge, @NonNull View cartBadgeOverflow) {
    this.rootView = rootView;
    this.amazonLogo = amazonLogo;
    this.searchText = searchText;
    this.searchBannerImage = searchBannerImage;
    this.logoImage = logoImage;
    this.verticalGateButton = verticalGateButton;
    this.cartButton = cartButton;
    this.searchIcon = searchIcon;
    this.debugZoneText = debugZoneText;
    this.logoSpace = logoSpace;
    this.amazonLogoBackground = amazonLogoBackground;
    this.cartBadge = cartBadge;
    this.cartBadgeOverflow = cartBadgeOverflow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GnbTopMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GnbTopMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gnb_top_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static GnbTopMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.amazon_logo;
      ImageView amazonLogo = ViewBindings.findChildViewById(rootView, id);
      if (amazonLogo == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.searchBannerImage;
      GlideImageView searchBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (searchBannerImage == null) {
        break missingId;
      }

      id = ViewIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.verticalGateButton;
      LottieAnimationView verticalGateButton = ViewBindings.findChildViewById(rootView, id);
      if (verticalGateButton == null) {
        break missingId;
      }

      id = R.id.cartButton;
      View cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.debugZoneText;
      TextView debugZoneText = ViewBindings.findChildViewById(rootView, id);
      if (debugZoneText == null) {
        break missingId;
      }

      id = R.id.logoSpace;
      View logoSpace = ViewBindings.findChildViewById(rootView, id);
      if (logoSpace == null) {
        break missingId;
      }

      id = R.id.amazonLogoBackground;
      View amazonLogoBackground = ViewBindings.findChildViewById(rootView, id);
      if (amazonLogoBackground == null) {
        break missingId;
      }

      id = R.id.cartBadge;
      TextView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.cartBadgeOverflow;
      View cartBadgeOverflow = ViewBindings.findChildViewById(rootView, id);
      if (cartBadgeOverflow == null) {
        break missingId;
      }

      return new GnbTopMainBinding((FrameLayout) rootView, amazonLogo, searchText,
          searchBannerImage, logoImage, verticalGateButton, cartButton, searchIcon, debugZoneText,
          logoSpace, amazonLogoBackground, cartBadge, cartBadgeOverflow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
