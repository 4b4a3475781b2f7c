/*
 * Binds a horizontally scrolled gift tag product cell with a FrameLayout root, a product image and
 * four text views. The three-argument inflate builds the tree, using parent only for layout
 * parameters, attaches it if asked, and passes the root to bind. bind finds img, opt_prc_text,
 * price, title1 and unitText in that order and returns a binding holding them. It stops at the
 * first absent id with a NullPointerException that names it.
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
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class SearchGiftTagProductHscrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideSoldOutAdultImageView img;

  @NonNull
  public final TextView optPrcText;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView unitText;

  public SearchGiftTagProductHscrollItemBinding(@NonNull FrameLayout rootView,
      @NonNull GlideSoldOutAdultImageView img, @NonNull TextView optPrcText,
      @NonNull TextView price, @NonNull TextView title1, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.img = img;
    this.optPrcText = optPrcText;
    this.price = price;
    this.title1 = title1;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGiftTagProductHscrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this cell's root rather than parent,
    // which bind requires; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.cell_search_gift_tag_product_hscroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGiftTagProductHscrollItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Because id is assigned before each lookup, a layout without price and unitText fails on
    // price: img and opt_prc_text match, price does not, and the block exits before unitText is
    // tried.
    missingId: {
      id = ViewIds.img;
      GlideSoldOutAdultImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.opt_prc_text;
      TextView optPrcText = ViewBindings.findChildViewById(rootView, id);
      if (optPrcText == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // This cast ties the binding to layouts whose root is a FrameLayout or a subclass of it; any
      // other root throws ClassCastException.
      return new SearchGiftTagProductHscrollItemBinding((FrameLayout) rootView, img, optPrcText,
          price, title1, unitText);
    }
    // Only a break reaches here, so id holds the view that was missing and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
