/*
 * Builds a typed holder for the view_shipping_origin layout: a LinearLayout root with dotView,
 * fromCity and logoView. The only inflate overload inflates LayoutIds.view_shipping_origin without
 * attaching, optionally adds the root to parent, and passes it to bind. bind checks the three
 * children in that order and names the first one that is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class ViewShippingOriginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dotView;

  @NonNull
  public final TextView fromCity;

  @NonNull
  public final GlideImageView logoView;

  public ViewShippingOriginBinding(@NonNull LinearLayout rootView, @NonNull ImageView dotView,
      @NonNull TextView fromCity, @NonNull GlideImageView logoView) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.fromCity = fromCity;
    this.logoView = logoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShippingOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps the parent's layout
    // parameters while making sure bind receives the inflated root rather than the parent.
    View root = inflater.inflate(LayoutIds.view_shipping_origin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShippingOriginBinding bind(@NonNull View rootView) {
    // On the first missing child view, throw with its resource name.
    int id;
    // Each lookup first writes its id, so after a break id names the failing view; for a tree
    // lacking from_city and logo_view, from_city is reported because it is checked first.
    missingId: {
      id = ViewIds.dot_view;
      ImageView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = ViewIds.from_city;
      TextView fromCity = ViewBindings.findChildViewById(rootView, id);
      if (fromCity == null) {
        break missingId;
      }

      id = ViewIds.logo_view;
      GlideImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      return new ViewShippingOriginBinding((LinearLayout) rootView, dotView, fromCity, logoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
