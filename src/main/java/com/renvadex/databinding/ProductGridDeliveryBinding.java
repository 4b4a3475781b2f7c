/*
 * Binds a product grid cell with delivery details. inflate builds
 * LayoutIds.cell_pui_productgrid_delivery, optionally adds it to a parent, and passes the root to
 * bind. bind resolves thirteen descendant views by id, one after another, and throws a
 * NullPointerException naming the first id it cannot find. When all are present, it casts the root
 * to PuiFrameLayout and stores each view in a final field, so later code reads views from the
 * binding instead of searching the tree.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.standard.RatingView;

public final class ProductGridDeliveryBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout deliveryLayout;

  @NonNull
  public final TextView deliveryTitle0;

  @NonNull
  public final TextView deliveryTitle1;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TextView puiRelatesA01Text1;

  @NonNull
  public final TextView puiRelatesA01Text2;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceWon;

  /**
   * Argument order must match bind's call, because nine parameters are TextView and a swap, such
   * as tvPrice with tvPriceWon, would compile and silently bind the wrong views.
   */
  public ProductGridDeliveryBinding(@NonNull final PuiFrameLayout rootView,
      @NonNull final LinearLayout deliveryLayout, @NonNull final TextView deliveryTitle0,
      @NonNull final TextView deliveryTitle1, @NonNull final GlideSoldOutAdultImageView prdImg,
      @NonNull final LinearLayout priceLayout, @NonNull final TextView priceWonTilt,
      @NonNull final TextView puiRelatesA01Text1, @NonNull final TextView puiRelatesA01Text2,
      @NonNull final RatingView ratingView, @NonNull final TextView title,
      @NonNull final TextView tvDiscount, @NonNull final TextView tvPrice,
      @NonNull final TextView tvPriceWon) {
    this.rootView = rootView;
    this.deliveryLayout = deliveryLayout;
    this.deliveryTitle0 = deliveryTitle0;
    this.deliveryTitle1 = deliveryTitle1;
    this.prdImg = prdImg;
    this.priceLayout = priceLayout;
    this.priceWonTilt = priceWonTilt;
    this.puiRelatesA01Text1 = puiRelatesA01Text1;
    this.puiRelatesA01Text2 = puiRelatesA01Text2;
    this.ratingView = ratingView;
    this.title = title;
    this.tvDiscount = tvDiscount;
    this.tvPrice = tvPrice;
    this.tvPriceWon = tvPriceWon;
  }

  /**
   * Returns the root typed as PuiFrameLayout, narrowed from ViewBinding's View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no parent-generated layout params and is attached nowhere.
   */
  @NonNull
  public static ProductGridDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGridDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's layout params,
    // while attachment happens only through the explicit addView below.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_delivery, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached before bind runs, so a throwing bind can leave it in parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the thirteen ids is absent among rootView's
   * descendants. The root view itself is never matched.
   */
  @NonNull
  public static ProductGridDeliveryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error path below.
    int id;
    // id is rewritten before every lookup, so on break it still names the absent view for the
    // message below.
    missingId: {
      // Lookups run in this order, so if delivery_title_1 and tv_price are both absent, the break
      // happens at delivery_title_1 and only that id is reported.
      id = ViewIds.delivery_layout;
      LinearLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLayout == null) {
        break missingId;
      }

      id = ViewIds.delivery_title_0;
      TextView deliveryTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle0 == null) {
        break missingId;
      }

      id = ViewIds.delivery_title_1;
      TextView deliveryTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle1 == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      // The generic lookup casts on assignment, so a view with prd_img that is not a
      // GlideSoldOutAdultImageView throws ClassCastException here instead of reaching the
      // missing-id path.
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.pui_relates_a_01_text1;
      TextView puiRelatesA01Text1 = ViewBindings.findChildViewById(rootView, id);
      if (puiRelatesA01Text1 == null) {
        break missingId;
      }

      id = ViewIds.pui_relates_a_01_text2;
      TextView puiRelatesA01Text2 = ViewBindings.findChildViewById(rootView, id);
      if (puiRelatesA01Text2 == null) {
        break missingId;
      }

      id = ViewIds.rating_view;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      // The search covers only this rootView's descendants, so the same id name used in other
      // layouts cannot be picked up from outside this cell.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = ViewIds.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = ViewIds.tv_price_won;
      TextView tvPriceWon = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceWon == null) {
        break missingId;
      }

      // The PuiFrameLayout cast happens only after all thirteen lookups succeed, so a root of
      // another type throws ClassCastException at this point.
      return new ProductGridDeliveryBinding((PuiFrameLayout) rootView, deliveryLayout,
          deliveryTitle0, deliveryTitle1, prdImg, priceLayout, priceWonTilt, puiRelatesA01Text1,
          puiRelatesA01Text2, ratingView, title, tvDiscount, tvPrice, tvPriceWon);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is not defined in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
