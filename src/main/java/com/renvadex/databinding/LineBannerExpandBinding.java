/*
 * Maps an expandable line banner layout to fifteen typed child views plus a PuiFrameLayout root.
 * inflate builds the layout and passes its root to bind. bind queries ids one at a time in field
 * order. On the first id that yields no view, it leaves the labeled block and reports that id in a
 * NullPointerException. Only when all fifteen resolve does it construct the binding, so callers
 * get either a complete set of views or an exception, never a partial holder.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.video.LineBannerExpandVideoPlayer;
import com.renvadex.view.GlideImageView;

/**
 * Public final fields fix which views an instance refers to; the views can still be changed
 * through them.
 */
public final class LineBannerExpandBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final GlideImageView bannerImage;

  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final GlideImageView fallDownImage;

  @NonNull
  public final View landingClickArea;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final CardView moreView;

  @NonNull
  public final FrameLayout movieLayout;

  @NonNull
  public final View playClickArea;

  @NonNull
  public final LottieAnimationView playLottie;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final LineBannerExpandVideoPlayer videoView;

  /**
   * Assigns all sixteen references in parameter order. Being public, it lets code other than bind
   * build an instance with no id checks at all.
   */
  public LineBannerExpandBinding(@NonNull PuiFrameLayout rootView, @NonNull LinearLayout banner,
      @NonNull GlideImageView bannerImage, @NonNull ImageView chevronRight,
      @NonNull ImageButton closeButton, @NonNull GlideImageView fallDownImage,
      @NonNull View landingClickArea, @NonNull TextView moreText, @NonNull CardView moreView,
      @NonNull FrameLayout movieLayout, @NonNull View playClickArea,
      @NonNull LottieAnimationView playLottie, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView title1, @NonNull TextView title2,
      @NonNull LineBannerExpandVideoPlayer videoView) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerImage = bannerImage;
    this.chevronRight = chevronRight;
    this.closeButton = closeButton;
    this.fallDownImage = fallDownImage;
    this.landingClickArea = landingClickArea;
    this.moreText = moreText;
    this.moreView = moreView;
    this.movieLayout = movieLayout;
    this.playClickArea = playClickArea;
    this.playLottie = playLottie;
    this.rootLayout = rootLayout;
    this.title1 = title1;
    this.title2 = title2;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineBannerExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToParent false, so the view comes back detached and addView is never
    // called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineBannerExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the banner's own root; attaching is left
    // to the branch below.
    View root = inflater.inflate(LayoutIds.cell_pui_linebanner_expand, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineBannerExpandBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; after a break out of missingId it identifies the view that was
    // not found.
    int id;
    missingId: {
      // Example: with closeButton and title2 both absent, bind breaks right after the closeButton
      // check, so the message names closeButton and title2 is never queried.
      id = ViewIds.banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.banner_image;
      // bannerImage and fallDownImage share the GlideImageView type but use separate ids, and each
      // is checked on its own.
      GlideImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.chevronRight;
      ImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.fallDownImage;
      GlideImageView fallDownImage = ViewBindings.findChildViewById(rootView, id);
      if (fallDownImage == null) {
        break missingId;
      }

      id = ViewIds.landingClickArea;
      // Declared as plain View, so any view type under this id passes; only its absence fails the
      // lookup.
      View landingClickArea = ViewBindings.findChildViewById(rootView, id);
      if (landingClickArea == null) {
        break missingId;
      }

      id = ViewIds.moreText;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = ViewIds.moreView;
      CardView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = ViewIds.movieLayout;
      FrameLayout movieLayout = ViewBindings.findChildViewById(rootView, id);
      if (movieLayout == null) {
        break missingId;
      }

      id = ViewIds.playClickArea;
      // Like landingClickArea, typed as plain View, so only a missing view can stop bind at this
      // step.
      View playClickArea = ViewBindings.findChildViewById(rootView, id);
      if (playClickArea == null) {
        break missingId;
      }

      id = ViewIds.playLottie;
      LottieAnimationView playLottie = ViewBindings.findChildViewById(rootView, id);
      if (playLottie == null) {
        break missingId;
      }

      id = ViewIds.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The generic result is cast on assignment. If the view with this id is not a
      // LineBannerExpandVideoPlayer, a ClassCastException is thrown.
      id = ViewIds.videoView;
      LineBannerExpandVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The PuiFrameLayout cast then throws
      // ClassCastException for any other root type.
      return new LineBannerExpandBinding((PuiFrameLayout) rootView, banner, bannerImage,
          chevronRight, closeButton, fallDownImage, landingClickArea, moreText, moreView,
          movieLayout, playClickArea, playLottie, rootLayout, title1, title2, videoView);
    }
    // Reached only by a break. id then names the first missing view; its name goes into the
    // NullPointerException that is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
