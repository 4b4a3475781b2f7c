/*
 * Inflates or wraps a cell made of a link icon, a product list and a title, and exposes them as
 * typed final fields. Both inflate overloads end in bind. bind checks the three views in a fixed
 * order and returns a binding only when all are found, so every field of a returned instance
 * refers to a view under the same root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class GiftProductHscrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchEffectImageView linkIcon;

  @NonNull
  public final RecyclerView prodContainer;

  @NonNull
  public final TextView title;

  public GiftProductHscrollBinding(@NonNull FrameLayout rootView,
      @NonNull TouchEffectImageView linkIcon, @NonNull RecyclerView prodContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.linkIcon = linkIcon;
    this.prodContainer = prodContainer;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static GiftProductHscrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GiftProductHscrollBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; false keeps the inflater from attaching, and the
    // addView below does that step when asked.
    View root = inflater.inflate(LayoutIds.cell_search_gift_product_hscroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to FrameLayout only after every lookup succeeds, so a root of another type
   * throws ClassCastException, not the missing-view error.
   */
  public static GiftProductHscrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed;
      // for example, if link_icon is found but prod_container is not, the message names
      // prod_container.
      id = ViewIds.link_icon;
      TouchEffectImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = ViewIds.prod_container;
      RecyclerView prodContainer = ViewBindings.findChildViewById(rootView, id);
      if (prodContainer == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GiftProductHscrollBinding((FrameLayout) rootView, linkIcon, prodContainer, title);
    }
    // Only the first missing view in the order link_icon, prod_container, title is reported, even
    // if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
