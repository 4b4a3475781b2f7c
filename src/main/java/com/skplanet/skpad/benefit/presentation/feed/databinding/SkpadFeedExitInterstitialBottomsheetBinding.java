/*
 * Holds typed references to the views of the exit interstitial bottom sheet layout, whose root is
 * a LinearLayout. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up eight required views by id and only then calls the constructor. The first view found
 * missing stops the lookups and raises a NullPointerException naming that id, so a binding object
 * never exists with a view absent.
 */
package com.skplanet.skpad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.skplanet.skpad.benefit.presentation.feed.R;
import com.skplanet.skpad.benefit.presentation.media.CtaView;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView;

/**
 * A view binding class for skpad_feed_exit_interstitial_bottomsheet.xml.
 */
public final class SkpadFeedExitInterstitialBottomsheetBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts the view it is given to LinearLayout, so a
   * different root type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final FrameLayout mediaViewContainerHolder;

  @NonNull
  public final FrameLayout mediaViewContainer;

  @NonNull
  public final FrameLayout sponsoredLayout;

  @NonNull
  public final CtaView ctaView;

  /**
   * Stores the views as given; bind is the path that checks they were all found before calling it.
   */
  public SkpadFeedExitInterstitialBottomsheetBinding(@NonNull LinearLayout rootView, @NonNull NativeAdView nativeAdView, @NonNull ImageView iconView, @NonNull TextView titleTextView, @NonNull TextView descriptionTextView, @NonNull FrameLayout mediaViewContainerHolder, @NonNull FrameLayout mediaViewContainer, @NonNull FrameLayout sponsoredLayout, @NonNull CtaView ctaView) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
    this.iconView = iconView;
    this.titleTextView = titleTextView;
    this.descriptionTextView = descriptionTextView;
    this.mediaViewContainerHolder = mediaViewContainerHolder;
    this.mediaViewContainer = mediaViewContainer;
    this.sponsoredLayout = sponsoredLayout;
    this.ctaView = ctaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadFeedExitInterstitialBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadFeedExitInterstitialBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params for the root,
    // while the attach decision stays here; passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_feed_exit_interstitial_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadFeedExitInterstitialBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id holding the view that was missing. Lookups
    // go in the order below, so if nativeAdView and ctaView are both absent, only nativeAdView is
    // reported.
    missingId: {
      id = R.id.nativeAdView;
      // findChildViewById searches the views under rootView, never rootView itself.
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.mediaViewContainerHolder;
      FrameLayout mediaViewContainerHolder = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewContainerHolder == null) {
        break missingId;
      }

      id = R.id.mediaViewContainer;
      FrameLayout mediaViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewContainer == null) {
        break missingId;
      }

      id = R.id.sponsoredLayout;
      FrameLayout sponsoredLayout = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredLayout == null) {
        break missingId;
      }

      id = R.id.ctaView;
      CtaView ctaView = ViewBindings.findChildViewById(rootView, id);
      if (ctaView == null) {
        break missingId;
      }

      return new SkpadFeedExitInterstitialBottomsheetBinding((LinearLayout) rootView, nativeAdView, iconView, titleTextView, descriptionTextView, mediaViewContainerHolder, mediaViewContainer, sponsoredLayout, ctaView);
    }
    // getResourceName gives the package-qualified name, so a missing iconView yields a message
    // ending in id/iconView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
