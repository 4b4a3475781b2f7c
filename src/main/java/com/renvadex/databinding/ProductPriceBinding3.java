/*
 * View binding for a product price block rooted at a LinearLayout. bind looks up fifteen required
 * children by id in a fixed order and, on success, builds the binding with each view in a final
 * field. The root is stored twice, as rootView and as rootLayout. When a lookup fails, the id of
 * that first missing view is turned into its resource name for the exception message.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.view.TagViewGroup;
import com.renvadex.view.text.StrokableTextView;

public final class ProductPriceBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout discountTextLayout;

  @NonNull
  public final StrokableTextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TagViewGroup promotionFlag;

  /**
   * This is the same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView selText;

  @NonNull
  public final TextView soldOutText;

  @NonNull
  public final TextView specialText;

  @NonNull
  public final LinearLayout specialTextLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unavailableText;

  /**
   * The constructor only stores the views it is given and does no lookups or checks, so callers
   * other than bind must pass matching views.
   */
  public ProductPriceBinding3(@NonNull LinearLayout rootView, @NonNull FrameLayout discountLayout,
      @NonNull TextView discountText, @NonNull LinearLayout discountTextLayout,
      @NonNull StrokableTextView originalPrice, @NonNull TextView price,
      @NonNull LinearLayout priceLayout, @NonNull TextView priceWon, @NonNull TextView priceWonTilt,
      @NonNull TagViewGroup promotionFlag, @NonNull LinearLayout rootLayout, @NonNull TextView selText,
      @NonNull TextView soldOutText, @NonNull TextView specialText,
      @NonNull LinearLayout specialTextLayout, @NonNull TextView title,
      @NonNull TextView unavailableText) {
    this.rootView = rootView;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.discountTextLayout = discountTextLayout;
    this.originalPrice = originalPrice;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.promotionFlag = promotionFlag;
    this.rootLayout = rootLayout;
    this.selText = selText;
    this.soldOutText = soldOutText;
    this.specialText = specialText;
    this.specialTextLayout = specialTextLayout;
    this.title = title;
    this.unavailableText = unavailableText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up children in a fixed order and stops at the first absent one. It throws
   * NullPointerException naming that one.
   */
  public static ProductPriceBinding3 bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after it can still name the view that was
    // missing.
    int id;
    missingId: {
      id = com.renvadex.ViewIds.discount_layout;
      FrameLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      // Each lookup writes id first, so a break leaves id naming the view that failed.
      id = com.renvadex.ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.discount_text_layout;
      LinearLayout discountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTextLayout == null) {
        break missingId;
      }

      // The id here is oprice although the field is originalPrice, so a failure at this step names
      // oprice in the message.
      id = com.renvadex.ViewIds.oprice;
      // findChildViewById searches below each direct child as well, so these views need not be
      // direct children of the root.
      StrokableTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceWon;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.promotion_flag;
      TagViewGroup promotionFlag = ViewBindings.findChildViewById(rootView, id);
      if (promotionFlag == null) {
        break missingId;
      }

      // The root is cast here, after nine lookups have succeeded. A root that is not a
      // LinearLayout throws ClassCastException at this point, before the remaining six ids are
      // checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = com.renvadex.ViewIds.sel_text;
      TextView selText = ViewBindings.findChildViewById(rootView, id);
      if (selText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.sold_out_text;
      TextView soldOutText = ViewBindings.findChildViewById(rootView, id);
      if (soldOutText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.special_text;
      TextView specialText = ViewBindings.findChildViewById(rootView, id);
      if (specialText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.special_text_layout;
      LinearLayout specialTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTextLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last lookup. If unavailableText is missing, all fourteen earlier views were
      // found but none of them is kept.
      id = com.renvadex.ViewIds.unavailableText;
      TextView unavailableText = ViewBindings.findChildViewById(rootView, id);
      if (unavailableText == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups succeed, since any break out of
      // missingId skips it.
      return new ProductPriceBinding3(rootLayout, discountLayout, discountText,
          discountTextLayout, originalPrice, price, priceLayout, priceWon, priceWonTilt,
          promotionFlag, rootLayout, selText, soldOutText, specialText, specialTextLayout, title,
          unavailableText);
    }
    // For example, if sel_text is absent, id still holds sel_text when the block is left. The
    // message then ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
