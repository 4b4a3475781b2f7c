/*
 * Binds item_product_deal_sheet, a ConstraintLayout product tile, to typed fields for its image,
 * name, price views, delivery text and rank badge. inflate creates the view tree and calls bind.
 * bind looks up seven required children in order and reuses the root itself as itemLayout. A
 * missing child ends bind with a NullPointerException naming that id, so every field of a returned
 * instance is set.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.view.FlowLayout;
import com.renvadex.view.RankBadgeView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.text.MultiLineEllipsizeNoneTextView;

public final class ProductDealItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deliveryText;

  /**
   * This is not a separate child: bind fills it with the root, so itemLayout and rootView refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView maxDiscountText;

  @NonNull
  public final ProductImageView prdImg;

  @NonNull
  public final FlowLayout priceLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final MultiLineEllipsizeNoneTextView productName;

  @NonNull
  public final RankBadgeView rankBadgeView;

  public ProductDealItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deliveryText, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView maxDiscountText, @NonNull ProductImageView prdImg,
      @NonNull FlowLayout priceLayout, @NonNull TextView priceText,
      @NonNull MultiLineEllipsizeNoneTextView productName, @NonNull RankBadgeView rankBadgeView) {
    this.rootView = rootView;
    this.deliveryText = deliveryText;
    this.itemLayout = itemLayout;
    this.maxDiscountText = maxDiscountText;
    this.prdImg = prdImg;
    this.priceLayout = priceLayout;
    this.priceText = priceText;
    this.productName = productName;
    this.rankBadgeView = rankBadgeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProductDealItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added with addView after
    // inflation.
    View root = inflater.inflate(R.layout.item_product_deal_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks deliveryText, maxDiscountText, prdImg, priceLayout, priceText, productName, then
   * rankBadgeView. The first missing one is reported in a NullPointerException.
   */
  public static ProductDealItemBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.deliveryText;
      AppCompatTextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      // The root is cast here, after the deliveryText lookup. A root that is not a
      // ConstraintLayout throws ClassCastException only once deliveryText has been found, so a
      // missing deliveryText is reported first.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.maxDiscountText;
      TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountText == null) {
        break missingId;
      }

      id = R.id.prdImg;
      // prdImg must be a ProductImageView. A view of another class with this id throws
      // ClassCastException on assignment instead of being reported as missing.
      ProductImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      FlowLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.productName;
      // If productName and rankBadgeView are both absent, id is R.id.productName when the break
      // happens, so only productName appears in the message.
      MultiLineEllipsizeNoneTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.rankBadgeView;
      RankBadgeView rankBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (rankBadgeView == null) {
        break missingId;
      }

      return new ProductDealItemBinding2((ConstraintLayout) rootView, deliveryText, itemLayout,
          maxDiscountText, prdImg, priceLayout, priceText, productName, rankBadgeView);
    }
    // id is set just before each lookup, so here it holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
