/*
 * Binds cell_pui_exhibition_banner_g_scroll_item, a FrameLayout root containing an image view, two
 * text views, a rating view, a benefits view, an options view, a tag group and a
 * LinearLayoutCompat. inflate creates the tree and passes it to bind, which finds all eight
 * children by ID and constructs the object only when every one is present; getRoot returns the
 * FrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.OptionsView;
import com.renvadex.view.standard.RatingView;

public final class ProductCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BenefitsView benefits;

  /**
   * Typed OptionsView, so the view under R.id.optionView must be that class or bind fails at the
   * assignment with ClassCastException.
   */
  @NonNull
  public final OptionsView optionView;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final LinearLayoutCompat productInfoLayout;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final RatingView rating;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvPrice;

  public ProductCardBinding(@NonNull FrameLayout rootView, @NonNull BenefitsView benefits,
      @NonNull OptionsView optionView, @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull LinearLayoutCompat productInfoLayout, @NonNull TagViewGroup promotions,
      @NonNull RatingView rating, @NonNull TextView title, @NonNull AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.benefits = benefits;
    this.optionView = optionView;
    this.prdImg = prdImg;
    this.productInfoLayout = productInfoLayout;
    this.promotions = promotions;
    this.rating = rating;
    this.title = title;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView below; inflation itself never attaches, so the
    // returned root is the inflated FrameLayout, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_pui_exhibition_banner_g_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups in field order; each assigns id first, so a break leaves the failing ID in it.
    // If benefits and rating were both absent, only benefits is reported, because the block exits
    // at the first null and later lookups never run.
    missingId: {
      id = R.id.benefits;
      BenefitsView benefits = ViewBindings.findChildViewById(rootView, id);
      if (benefits == null) {
        break missingId;
      }

      id = R.id.optionView;
      OptionsView optionView = ViewBindings.findChildViewById(rootView, id);
      if (optionView == null) {
        break missingId;
      }

      id = R.id.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = R.id.productInfoLayout;
      LinearLayoutCompat productInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayout == null) {
        break missingId;
      }

      id = R.id.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only after all eight checks pass; the cast requires a FrameLayout root.
      return new ProductCardBinding((FrameLayout) rootView, benefits, optionView, prdImg,
          productInfoLayout, promotions, rating, title, tvPrice);
    }
    // getResourceName turns the integer ID into its package:type/entry name, which is appended to
    // the fixed message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
