/*
 * Holds typed references to the views of the exit interstitial dialog layout, whose root is a
 * FrameLayout. The layout combines an ad area (native ad view, icon, title, description, media and
 * call-to-action containers) with a progress bar, an error layout and stay and close buttons.
 * Either inflate overload builds the layout and hands its root to bind, which looks up all
 * seventeen child views by id before constructing the binding. A missing view ends the lookups
 * with a NullPointerException that names its id, so no half-filled binding is returned.
 */
package com.skplanet.skpad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.skplanet.skpad.benefit.presentation.feed.R;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView;

/**
 * A view binding class for skpad_feed_exit_interstitial_dialog.xml.
 */
public final class SkpadFeedExitInterstitialDialogBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts its argument to FrameLayout, so another
   * root type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * The child fields are declared in alphabetical order of their ids, the same order in which the
   * constructor takes them and bind looks them up.
   */
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView ctaTextView;

  @NonNull
  public final FrameLayout ctaViewContainer;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout exitContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView mediaImagePlaceHolder;

  @NonNull
  public final FrameLayout mediaViewContainer;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout sponsoredLayout;

  @NonNull
  public final Button stayButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Takes the seventeen children in the same alphabetical order as the fields; swapping two
   * arguments of the same type, such as closeButton and stayButton, would still compile and bind
   * the wrong view.
   */
  public SkpadFeedExitInterstitialDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout adLayout, @NonNull Button closeButton, @NonNull ImageView closeIcon, @NonNull LinearLayout container, @NonNull TextView ctaTextView, @NonNull FrameLayout ctaViewContainer, @NonNull TextView descriptionTextView, @NonNull LinearLayout errorLayout, @NonNull LinearLayout exitContainer, @NonNull ImageView iconView, @NonNull ImageView mediaImagePlaceHolder, @NonNull FrameLayout mediaViewContainer, @NonNull NativeAdView nativeAdView, @NonNull ProgressBar progressBar, @NonNull FrameLayout sponsoredLayout, @NonNull Button stayButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.closeButton = closeButton;
    this.closeIcon = closeIcon;
    this.container = container;
    this.ctaTextView = ctaTextView;
    this.ctaViewContainer = ctaViewContainer;
    this.descriptionTextView = descriptionTextView;
    this.errorLayout = errorLayout;
    this.exitContainer = exitContainer;
    this.iconView = iconView;
    this.mediaImagePlaceHolder = mediaImagePlaceHolder;
    this.mediaViewContainer = mediaViewContainer;
    this.nativeAdView = nativeAdView;
    this.progressBar = progressBar;
    this.sponsoredLayout = sponsoredLayout;
    this.stayButton = stayButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadFeedExitInterstitialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadFeedExitInterstitialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by addView
    // below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.skpad_feed_exit_interstitial_dialog, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, keeping the layout params it got
      // during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadFeedExitInterstitialDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the missing view's id. Because
    // lookups run alphabetically, a layout lacking both closeIcon and titleTextView reports
    // closeIcon.
    missingId: {
      id = R.id.adLayout;
      // findChildViewById looks in the views below rootView and never matches rootView itself.
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ctaTextView;
      TextView ctaTextView = ViewBindings.findChildViewById(rootView, id);
      if (ctaTextView == null) {
        break missingId;
      }

      id = R.id.ctaViewContainer;
      FrameLayout ctaViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaViewContainer == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.exitContainer;
      LinearLayout exitContainer = ViewBindings.findChildViewById(rootView, id);
      if (exitContainer == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.mediaImagePlaceHolder;
      ImageView mediaImagePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (mediaImagePlaceHolder == null) {
        break missingId;
      }

      id = R.id.mediaViewContainer;
      FrameLayout mediaViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sponsoredLayout;
      FrameLayout sponsoredLayout = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredLayout == null) {
        break missingId;
      }

      id = R.id.stayButton;
      Button stayButton = ViewBindings.findChildViewById(rootView, id);
      if (stayButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new SkpadFeedExitInterstitialDialogBinding((FrameLayout) rootView, adLayout, closeButton, closeIcon, container, ctaTextView, ctaViewContainer, descriptionTextView, errorLayout, exitContainer, iconView, mediaImagePlaceHolder, mediaViewContainer, nativeAdView, progressBar, sponsoredLayout, stayButton, titleTextView);
    }
    // getResourceName turns the int id into its package-qualified name, for example one ending in
    // id/progressBar when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
