/*
 * Wraps an inflated product_like_share view tree in typed references to its five child views, so
 * callers reach the like animation, the like and share rows, the share icon and the like text
 * without doing their own lookups. Either inflate overload builds the tree and hands its root to
 * bind, which looks each child up once and throws on the first one it cannot find. bind can also
 * be called directly on a tree that was inflated elsewhere.
 */
package com.renvadex.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout product_like_share, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ProductLikeShareBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView likeAnimation;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView likeText;

  private ProductLikeShareBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView
      likeAnimation, @NonNull LinearLayout likeLayout, @NonNull ImageView shareIcon, @NonNull
      LinearLayout shareLayout, @NonNull TextView likeText) {
    this.rootView = rootView;
    this.likeAnimation = likeAnimation;
    this.likeLayout = likeLayout;
    this.shareIcon = shareIcon;
    this.shareLayout = shareLayout;
    this.likeText = likeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductLikeShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductLikeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done in the next step with addView rather than by the inflater.
    View root = inflater.inflate(R.layout.product_like_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductLikeShareBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the missing
    // view. For example, if likeAnimation is found but likeLayout is not, the message names the
    // ViewIds.likeLayout resource.
    missingId: {
      id = R.id.likeAnimation;
      LottieAnimationView likeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (likeAnimation == null) {
        break missingId;
      }

      id = ViewIds.likeLayout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = ViewIds.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = ViewIds.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = ViewIds.likeText;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      return new ProductLikeShareBinding((FrameLayout) rootView, likeAnimation, likeLayout,
          shareIcon, shareLayout, likeText);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
