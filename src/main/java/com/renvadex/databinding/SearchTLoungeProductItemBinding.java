/*
 * Binds a product item layout with a FrameLayout root to typed fields for its image, title,
 * category, price texts, discount text, sub texts and benefit area. Either inflate overload builds
 * the tree from the layout resource and passes its root to bind. bind looks up thirteen child ids
 * in a fixed order, checks each for null, and calls the constructor once all are present. The
 * first absent id stops binding and is reported by resource name in a NullPointerException.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.text.StrokableTextView;

public final class SearchTLoungeProductItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final LinearLayout benefitLayout;

  public final TextView categoryName;

  public final TextView discountDescription;

  /**
   * Typed as StrokableTextView rather than TextView, so callers reach that subclass's methods
   * without a cast.
   */
  public final StrokableTextView oprice;

  public final GlideSoldOutAdultImageView prdImg;

  /**
   * A child found by its own id, separate from rootView; the binding holds both.
   */
  public final TouchEffectLinearLayout prdLayout;

  public final TextView price;

  public final TextView priceWon;

  /**
   * price, priceWon and priceWonTilt are three separate ids, and bind requires each of them.
   */
  public final TextView priceWonTilt;

  public final TextView subText1;

  public final TextView subText2;

  public final TextView subText3;

  public final TextView title;

  /**
   * Stores the references unchecked. bind calls this only after all thirteen lookups have returned
   * non-null.
   */
  public SearchTLoungeProductItemBinding(FrameLayout rootView,
      LinearLayout benefitLayout, TextView categoryName, TextView discountDescription,
      StrokableTextView oprice, GlideSoldOutAdultImageView prdImg,
      TouchEffectLinearLayout prdLayout, TextView price, TextView priceWon, TextView priceWonTilt,
      TextView subText1, TextView subText2, TextView subText3, TextView title) {
    this.rootView = rootView;
    this.benefitLayout = benefitLayout;
    this.categoryName = categoryName;
    this.discountDescription = discountDescription;
    this.oprice = oprice;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.price = price;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.subText1 = subText1;
    this.subText2 = subText2;
    this.subText3 = subText3;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach. With a null parent, the root's layout attributes are not
   * turned into layout params.
   */
  public static SearchTLoungeProductItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchTLoungeProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root for bind. The parent only
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.cell_search_t_lounge_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchTLoungeProductItemBinding bind(View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // Lookups run top to bottom and stop at the first null. For example, with subText2 and title
    // both absent, the message names subText2.
    missingId: {
      id = ViewIds.benefit_layout;
      LinearLayout benefitLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitLayout == null) {
        break missingId;
      }

      id = ViewIds.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = ViewIds.discountDescription;
      TextView discountDescription = ViewBindings.findChildViewById(rootView, id);
      if (discountDescription == null) {
        break missingId;
      }

      id = ViewIds.oprice;
      StrokableTextView oprice = ViewBindings.findChildViewById(rootView, id);
      if (oprice == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.prdLayout;
      TouchEffectLinearLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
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

      id = ViewIds.subText1;
      TextView subText1 = ViewBindings.findChildViewById(rootView, id);
      if (subText1 == null) {
        break missingId;
      }

      id = ViewIds.subText2;
      TextView subText2 = ViewBindings.findChildViewById(rootView, id);
      if (subText2 == null) {
        break missingId;
      }

      id = ViewIds.subText3;
      TextView subText3 = ViewBindings.findChildViewById(rootView, id);
      if (subText3 == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here, after every
      // lookup has passed.
      return new SearchTLoungeProductItemBinding((FrameLayout) rootView, benefitLayout, categoryName,
          discountDescription, oprice, prdImg, prdLayout, price, priceWon, priceWonTilt, subText1,
          subText2, subText3, title);
    }
    // Reached only through a break. getResourceName turns the failing id into its full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
