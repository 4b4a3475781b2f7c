/*
 * Wraps the product web view bottom sheet, rooted at a ConstraintLayout, and exposes its close and
 * handle images, loading GifImageView, title, barrier and MouseScrollEnableWebView, plus a nested
 * RetryBinding for the no-network view. inflate creates the view tree unattached, adds it to
 * parent when asked, and passes the root to bind. bind resolves the children one id at a time and
 * constructs the binding only after every lookup has succeeded.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GifImageView;

/** {@link androidx.viewbinding.ViewBinding} class for {@code bottom_sheet_product_web_view.xml}. */
public final class BottomSheetProductWebViewBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull
  public final ConstraintLayout rootView;

  /** {@code @+id/closeImageView} */
  @NonNull
  public final TouchEffectImageView closeImage;

  /** {@code @+id/handleImageView} */
  @NonNull
  public final ImageView handleImage;

  /** {@code @+id/loadingView} */
  @NonNull
  public final GifImageView loadingView;

  /** {@code @+id/noNetworkView} */
  @NonNull
  public final RetryBinding noNetworkView;

  /** {@code @+id/titleTextView} */
  @NonNull
  public final TextView titleText;

  /** {@code @+id/topBarrier} */
  @NonNull
  public final Barrier topBarrier;

  /** {@code @+id/webView} */
  @NonNull
  public final MouseScrollEnableWebView webView;

  /**
   * Stores the views as given, with no checks. bind is the usual caller, and it passes only views
   * it has found.
   */
  public BottomSheetProductWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectImageView closeImage, @NonNull ImageView handleImage,
      @NonNull GifImageView loadingView, @NonNull RetryBinding noNetworkView,
      @NonNull TextView titleText, @NonNull Barrier topBarrier,
      @NonNull MouseScrollEnableWebView webView) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.handleImage = handleImage;
    this.loadingView = loadingView;
    this.noNetworkView = noNetworkView;
    this.titleText = titleText;
    this.topBarrier = topBarrier;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomSheetProductWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout parameters, and inflate returns the
    // sheet's own root, which bind needs. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.bottom_sheet_product_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required view is looked up in order. The first one missing is named by resource name in
   * the NullPointerException thrown. rootView must be a ConstraintLayout or the cast throws
   * ClassCastException.
   */
  public static BottomSheetProductWebViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block with id left at the lookup that failed, so
    // the return is skipped and the error below names that id.
    missingId: {
      id = ViewIds.closeImageView;
      TouchEffectImageView closeImage = (TouchEffectImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.handleImageView;
      ImageView handleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (handleImage == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      GifImageView loadingView = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.noNetworkView;
      // The no-network view is fetched as a plain View and handed to RetryBinding.bind, which
      // wraps it in the nested binding stored in noNetworkView. Anything RetryBinding.bind throws
      // is not caught here and goes straight to the caller.
      View noNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkView == null) {
        break missingId;
      }
      RetryBinding binding_noNetworkView = RetryBinding.bind(noNetworkView);

      id = ViewIds.titleTextView;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.topBarrier;
      Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = ViewIds.webView;
      MouseScrollEnableWebView webView = (MouseScrollEnableWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new BottomSheetProductWebViewBinding((ConstraintLayout) rootView, closeImage, handleImage,
          loadingView, binding_noNetworkView, titleText, topBarrier, webView);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing webView fails here after the six earlier lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
