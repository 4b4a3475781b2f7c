/*
 * Inflates the personalized ad layout used in the search board pager and binds its icon, header
 * text and horizontal product list. inflate ends in bind, which checks the three children in order
 * and throws on the first one that is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.search.view.LockableHorizontalRecyclerView;

public final class PersonalizedAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView header;

  @NonNull
  public final LockableHorizontalRecyclerView productScroll;

  public PersonalizedAdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adIcon,
      @NonNull TextView header, @NonNull LockableHorizontalRecyclerView productScroll) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.header = header;
    this.productScroll = productScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout's own root; a true attachToParent
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(LayoutIds.layout_hybrid_searchboard_pager_personalized_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizedAdBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup, so if ad_icon is found but header is not, the message
    // names header and product_scroll is never looked up.
    int id;
    missingId: {
      id = ViewIds.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = ViewIds.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.product_scroll;
      LockableHorizontalRecyclerView productScroll = ViewBindings.findChildViewById(rootView, id);
      if (productScroll == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed; another root
      // type fails here with a ClassCastException.
      return new PersonalizedAdBinding((ConstraintLayout) rootView, adIcon, header, productScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
