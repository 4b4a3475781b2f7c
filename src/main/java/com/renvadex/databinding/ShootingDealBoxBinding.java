/*
 * Binds a deal-box product card layout whose root is a plain FrameLayout, exposing seven child
 * views and one nested MaxDiscountBinding3. inflate loads the layout and passes the root to bind.
 * bind checks ids in field order and builds the nested binding as soon as its container is found.
 * It throws a NullPointerException naming the first id with no view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.NewLineByItemView;
import com.renvadex.view.standard.OptionsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;

public final class ShootingDealBoxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NewLineByItemView deliveryInfo;

  /**
   * A nested binding built from the maxDiscountLayout container; the container view itself is not
   * kept as a field.
   */
  @NonNull
  public final MaxDiscountBinding3 maxDiscountLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final RatingViewV2 reviews;

  @NonNull
  public final TextView title;

  @NonNull
  public final OptionsView viewOptions;

  /**
   * Assigns the root, seven views and the nested binding without validation.
   */
  public ShootingDealBoxBinding(@NonNull FrameLayout rootView,
      @NonNull NewLineByItemView deliveryInfo, @NonNull MaxDiscountBinding3 maxDiscountLayout,
      @NonNull TextView price, @NonNull ProductImageView productImage,
      @NonNull TagViewGroup promotions, @NonNull RatingViewV2 reviews, @NonNull TextView title,
      @NonNull OptionsView viewOptions) {
    this.rootView = rootView;
    this.deliveryInfo = deliveryInfo;
    this.maxDiscountLayout = maxDiscountLayout;
    this.price = price;
    this.productImage = productImage;
    this.promotions = promotions;
    this.reviews = reviews;
    this.title = title;
    this.viewOptions = viewOptions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShootingDealBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the card's root is what bind receives.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_new_deal_box_item_shootingdlv, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShootingDealBoxBinding bind(@NonNull View rootView) {
    // Kept outside the block so the id of the failed lookup survives the break.
    int id;
    missingId: {
      // deliveryInfo is checked first, so if it and price are both absent the message names
      // deliveryInfo and the nested bind never runs.
      id = ViewIds.deliveryInfo;
      NewLineByItemView deliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfo == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountLayout;
      // Looked up as a plain View because only the binding built from it is stored.
      View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountLayout == null) {
        break missingId;
      }
      // This nested bind runs before price and the remaining ids are checked. It therefore happens
      // even when a later lookup fails and bind throws.
      MaxDiscountBinding3 binding_maxDiscountLayout = MaxDiscountBinding3.bind(maxDiscountLayout);

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
        break missingId;
      }

      id = ViewIds.reviews;
      RatingViewV2 reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.view_options;
      OptionsView viewOptions = ViewBindings.findChildViewById(rootView, id);
      if (viewOptions == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or a subclass, or this cast throws ClassCastException after
      // every lookup has passed.
      return new ShootingDealBoxBinding((FrameLayout) rootView, deliveryInfo,
          binding_maxDiscountLayout, price, productImage, promotions, reviews, title,
          viewOptions);
    }
    // Reached only by a break, with id holding the first missing view. Its resource name goes into
    // the message of the NullPointerException thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
