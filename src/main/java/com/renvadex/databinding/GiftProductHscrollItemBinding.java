/*
 * Binds the cell_search_gift_product_hscroll_item layout: an image view and four text views under
 * a FrameLayout root. inflate builds the tree without attaching it, may then add it to parent, and
 * passes it to bind. bind finds each child in a fixed order and either returns a holder with all
 * five or throws.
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

import com.renvadex.R;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class GiftProductHscrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideSoldOutAdultImageView image;

  @NonNull
  public final TextView optPrcText;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView unitText;

  public GiftProductHscrollItemBinding(@NonNull FrameLayout rootView,
      @NonNull GlideSoldOutAdultImageView image, @NonNull TextView optPrcText,
      @NonNull TextView price, @NonNull TextView title1, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.image = image;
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
  public static GiftProductHscrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true, parent must be non-null, and
    // the cell is added even if bind then throws.
    View root = inflater.inflate(R.layout.cell_search_gift_product_hscroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftProductHscrollItemBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the first missing child view.
    int id;
    // Children are looked up in the order img, opt_prc_text, price, title1, unitText. When several
    // are missing, only the first in that order is named: with price and unitText both absent, the
    // message names price.
    missingId: {
      id = R.id.img;
      GlideSoldOutAdultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.opt_prc_text;
      TextView optPrcText = ViewBindings.findChildViewById(rootView, id);
      if (optPrcText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Any other root type gives a
      // ClassCastException here instead of the NullPointerException below.
      return new GiftProductHscrollItemBinding((FrameLayout) rootView, image, optPrcText, price,
          title1, unitText);
    }
    // Reached only through a break, when id still holds the failed lookup. getResourceName turns
    // that int into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
