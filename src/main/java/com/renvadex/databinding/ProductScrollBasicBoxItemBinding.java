/*
 * Inflates or wraps the basic box product scroll item and exposes ten looked-up child views plus
 * the root, which is stored twice, as rootView and as frameRoot. Only the three-argument inflate
 * exists, so callers always decide whether to attach. inflate hands the new view to bind. bind
 * resolves every id under the root in declaration order and throws a NullPointerException naming
 * the first one that is missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.SwatchView;

public final class ProductScrollBasicBoxItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchEffectImageView adIcon;

  @NonNull
  public final TextView freeCounselingRequestTxt;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  /**
   * Same FrameLayout instance as rootView; bind fills both from the cast root.
   */
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final TextView rank;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwatchView viewSwatch;

  public ProductScrollBasicBoxItemBinding(@NonNull FrameLayout rootView,
      @NonNull TouchEffectImageView adIcon, @NonNull TextView freeCounselingRequestTxt,
      @NonNull RelativeLayout infoLayout, @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull FrameLayout frameRoot, @NonNull AppCompatTextView price, @NonNull TextView rank,
      @NonNull RatingView ratingView, @NonNull FrameLayout thumbnailLayout,
      @NonNull TextView title, @NonNull SwatchView viewSwatch) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.freeCounselingRequestTxt = freeCounselingRequestTxt;
    this.infoLayout = infoLayout;
    this.prdImg = prdImg;
    this.frameRoot = frameRoot;
    this.price = price;
    this.rank = rank;
    this.ratingView = ratingView;
    this.thumbnailLayout = thumbnailLayout;
    this.title = title;
    this.viewSwatch = viewSwatch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollBasicBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. parent
    // may be null only when attachToParent is false, since otherwise addView below is called on
    // null.
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_basic_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollBasicBoxItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each of the ten lookups either yields a view or breaks to the throw after this block. The
    // order decides which id is reported when several are absent: with price and title both
    // missing, the message names price.
    missingId: {
      id = ViewIds.ad_icon;
      TouchEffectImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = ViewIds.free_counseling_request_txt;
      TextView freeCounselingRequestTxt = ViewBindings.findChildViewById(rootView, id);
      if (freeCounselingRequestTxt == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it cannot break to the throw. If the root is not a
      // FrameLayout, it fails with ClassCastException instead.
      FrameLayout frameRoot = (FrameLayout) rootView;

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = ViewIds.rating_view;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_layout;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.view_swatch;
      SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, so no field of the result is null.
      return new ProductScrollBasicBoxItemBinding((FrameLayout) rootView, adIcon,
          freeCounselingRequestTxt, infoLayout, prdImg, frameRoot, price, rank, ratingView,
          thumbnailLayout, title, viewSwatch);
    }
    // Reached only through a break, so id is the one whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
