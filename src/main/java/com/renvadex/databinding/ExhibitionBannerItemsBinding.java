/*
 * Wraps the views of the exhibition banner item cell: two touch-effect containers, a product
 * image, a thumbnail frame and six text views. inflate builds the tree from
 * LayoutIds.cell_pui_exhibition_banner_a_items. bind resolves the ten children in a fixed order
 * and constructs the binding with a FrameLayout root, or throws naming the first ID it cannot
 * find. Because the fields are final, one binding instance stays tied to the tree passed to bind.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class ExhibitionBannerItemsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TouchEffectLinearLayout moreLayout;

  /**
   * bind casts the view found under prd_img to GlideSoldOutAdultImageView, so a layout that places
   * a different view class there fails with ClassCastException.
   */
  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TouchEffectLinearLayout prdLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TextView selText;

  @NonNull
  public final TextView text;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextView title;

  public ExhibitionBannerItemsBinding(@NonNull FrameLayout rootView,
      @NonNull TouchEffectLinearLayout moreLayout, @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull TouchEffectLinearLayout prdLayout, @NonNull TextView price,
      @NonNull TextView priceWon, @NonNull TextView priceWonTilt, @NonNull TextView selText,
      @NonNull TextView text, @NonNull FrameLayout thumbnailLayout, @NonNull TextView title) {
    this.root = rootView;
    this.moreLayout = moreLayout;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.price = price;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.selText = selText;
    this.text = text;
    this.thumbnailLayout = thumbnailLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExhibitionBannerItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionBannerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters here; attaching happens explicitly below
    // so that bind always receives the inflated cell root.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_a_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionBannerItemsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the error, because whichever ID is set last before the break
    // is reported. Example: with moreLayout, prd_img and prdLayout present but price missing, id
    // equals ViewIds.price and the message names that resource; the remaining six IDs are never
    // searched.
    missingId: {
      id = ViewIds.moreLayout;
      TouchEffectLinearLayout moreLayout = (TouchEffectLinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = (GlideSoldOutAdultImageView)ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.prdLayout;
      TouchEffectLinearLayout prdLayout = (TouchEffectLinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceWon;
      TextView priceWon = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.sel_text;
      TextView selText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (selText == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_layout;
      FrameLayout thumbnailLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Several adjacent parameters share
      // the TextView type, so a swap would still compile but bind the wrong views.
      return new ExhibitionBannerItemsBinding((FrameLayout) rootView, moreLayout, prdImg, prdLayout,
          price, priceWon, priceWonTilt, selText, text, thumbnailLayout, title);
    }
    // Converts the failing integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
