/*
 * Binds a bottom bar layout with a FrameLayout root to typed fields for its search, cart and
 * cart-count views. Either inflate overload builds the tree from the layout resource and passes
 * its root to bind. bind looks up seven child ids in order and builds the object only when all of
 * them are present. A missing child ends binding with a NullPointerException that names that
 * child's resource.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;

public final class GnbmainBottomBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TouchEffectTextView gnbAdsearch;

  public final GlideImageView gnbAdsearchImage;

  public final TouchEffectImageView gnbCart;

  public final TextView gnbCartCountText;

  /**
   * A separate view from gnbCartCountText with its own id; bind requires both to exist.
   */
  public final ImageView gnbCartCountText99;

  public final ConstraintLayout gnbSearchArea;

  public final TouchEffectImageView gnbTextSearch;

  /**
   * Stores the references unchecked. bind calls this only after all seven lookups returned
   * non-null.
   */
  public GnbmainBottomBinding(FrameLayout rootView,
      TouchEffectTextView gnbAdsearch, GlideImageView gnbAdsearchImage,
      TouchEffectImageView gnbCart, TextView gnbCartCountText, ImageView gnbCartCountText99,
      ConstraintLayout gnbSearchArea, TouchEffectImageView gnbTextSearch) {
    this.rootView = rootView;
    this.gnbAdsearch = gnbAdsearch;
    this.gnbAdsearchImage = gnbAdsearchImage;
    this.gnbCart = gnbCart;
    this.gnbCartCountText = gnbCartCountText;
    this.gnbCartCountText99 = gnbCartCountText99;
    this.gnbSearchArea = gnbSearchArea;
    this.gnbTextSearch = gnbTextSearch;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach. With a null parent, the inflater does not turn the
   * root's layout attributes into layout params, so whoever adds the view later sets its params.
   */
  public static GnbmainBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GnbmainBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(LayoutIds.gnbmain_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GnbmainBottomBinding bind(View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // Lookups stop at the first null. For example, if gnb_cart and gnb_text_search are both
    // missing, only gnb_cart is reported.
    missingId: {
      id = ViewIds.gnb_adsearch;
      TouchEffectTextView gnbAdsearch = ViewBindings.findChildViewById(rootView, id);
      if (gnbAdsearch == null) {
        break missingId;
      }

      id = ViewIds.gnb_adsearch_image;
      GlideImageView gnbAdsearchImage = ViewBindings.findChildViewById(rootView, id);
      if (gnbAdsearchImage == null) {
        break missingId;
      }

      id = ViewIds.gnb_cart;
      TouchEffectImageView gnbCart = ViewBindings.findChildViewById(rootView, id);
      if (gnbCart == null) {
        break missingId;
      }

      id = ViewIds.gnb_cart_countText;
      TextView gnbCartCountText = ViewBindings.findChildViewById(rootView, id);
      if (gnbCartCountText == null) {
        break missingId;
      }

      id = ViewIds.gnb_cart_countText_99;
      ImageView gnbCartCountText99 = ViewBindings.findChildViewById(rootView, id);
      if (gnbCartCountText99 == null) {
        break missingId;
      }

      id = ViewIds.gnb_search_area;
      ConstraintLayout gnbSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (gnbSearchArea == null) {
        break missingId;
      }

      id = ViewIds.gnb_text_search;
      TouchEffectImageView gnbTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (gnbTextSearch == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException only after every
      // lookup has passed.
      return new GnbmainBottomBinding((FrameLayout) rootView, gnbAdsearch, gnbAdsearchImage, gnbCart,
          gnbCartCountText, gnbCartCountText99, gnbSearchArea, gnbTextSearch);
    }
    // Reached only through a break. The id is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
