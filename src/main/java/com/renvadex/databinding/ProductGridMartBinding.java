/*
 * Binds a product grid cell whose root is a PuiFrameLayout, giving callers direct fields for its
 * texts, images, touch areas and a nested cart counter. Both inflate overloads build the layout
 * and pass its root to bind. bind finds each child by id in a fixed order. The included cart
 * counter is bound through CartCounterBinding.bind, so this binding holds that nested binding
 * rather than the counter's root view. The first absent child stops binding with a
 * NullPointerException that names its id.
 */
package com.renvadex.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectView;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.standard.RatingView;

public final class ProductGridMartBinding implements ViewBinding {
  /**
   * Root of the cell, returned by getRoot. bind gets it by casting the view it receives.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView benefit01;

  @NonNull
  public final TextView benefit02;

  @NonNull
  public final TextView branch;

  /**
   * clickArea and subItemLayout are both TouchEffectViews, but bind looks them up under different
   * ids, so both must be present.
   */
  @NonNull
  public final TouchEffectView clickArea;

  @NonNull
  public final GlideImageView markEmergencySupply;

  /**
   * A nested binding for the included cart counter layout, not a View. The counter's own children
   * are reached through its fields.
   */
  @NonNull
  public final CartCounterBinding martCartLayout;

  @NonNull
  public final GlideSoldOutAdultImageView prdImage;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final TouchEffectView subItemLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Assigns each argument as given, with no checks. bind calls it only after every lookup and the
   * nested cart binding succeeded.
   */
  public ProductGridMartBinding(@NonNull PuiFrameLayout rootView, @NonNull TextView benefit01,
      @NonNull TextView benefit02, @NonNull TextView branch, @NonNull TouchEffectView clickArea,
      @NonNull GlideImageView markEmergencySupply, @NonNull CartCounterBinding martCartLayout,
      @NonNull GlideSoldOutAdultImageView prdImage, @NonNull TextView price,
      @NonNull TextView priceWon, @NonNull TextView priceWonTilt, @NonNull TextView rankText,
      @NonNull RatingView ratingView, @NonNull TouchEffectView subItemLayout,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.benefit01 = benefit01;
    this.benefit02 = benefit02;
    this.branch = branch;
    this.clickArea = clickArea;
    this.markEmergencySupply = markEmergencySupply;
    this.martCartLayout = martCartLayout;
    this.prdImage = prdImage;
    this.price = price;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.rankText = rankText;
    this.ratingView = ratingView;
    this.subItemLayout = subItemLayout;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and does not attach. With no parent, the
   * inflater builds no LayoutParams from the root's layout attributes.
   */
  @NonNull
  public static ProductGridMartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGridMartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps parent only as the source of LayoutParams. The
    // explicit addView below decides attachment.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_mart, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static ProductGridMartBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the child that was not found.
    int id;
    // A break skips the return and reaches the exception. For example, if branch is missing,
    // benefit_01 and benefit_02 were already found, the block exits, and the message names branch.
    missingId: {
      id = ViewIds.benefit_01;
      TextView benefit01 = ViewBindings.findChildViewById(rootView, id);
      if (benefit01 == null) {
        break missingId;
      }

      id = ViewIds.benefit_02;
      TextView benefit02 = ViewBindings.findChildViewById(rootView, id);
      if (benefit02 == null) {
        break missingId;
      }

      id = ViewIds.branch;
      TextView branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = ViewIds.clickArea;
      TouchEffectView clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      // The id's name differs from the field's name. A failure message shows the id's resource
      // name, not markEmergencySupply.
      id = ViewIds.mark_emergen_supply;
      GlideImageView markEmergencySupply = ViewBindings.findChildViewById(rootView, id);
      if (markEmergencySupply == null) {
        break missingId;
      }

      id = ViewIds.mart_cart_layout;
      // Fetched as a plain View because it is the root of an included layout, which
      // CartCounterBinding binds next.
      View martCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (martCartLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception from CartCounterBinding.bind propagates
      // out of this method, and prd_img and the ids after it are never searched.
      CartCounterBinding binding_martCartLayout = CartCounterBinding.bind(martCartLayout);

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImage = ViewBindings.findChildViewById(rootView, id);
      if (prdImage == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceWon;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.rating_view;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.sub_item_layout;
      TouchEffectView subItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (subItemLayout == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every child was found. The cast throws ClassCastException if the root is
      // not a PuiFrameLayout.
      return new ProductGridMartBinding((PuiFrameLayout) rootView, benefit01, benefit02, branch,
          clickArea, markEmergencySupply, binding_martCartLayout, prdImage, price, priceWon,
          priceWonTilt, rankText, ratingView, subItemLayout, subTitle, title);
    }
    // getResourceName maps the failed id to its resource name for the message. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
