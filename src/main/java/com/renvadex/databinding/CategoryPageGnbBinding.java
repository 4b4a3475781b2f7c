/*
 * Binds a layout with a ConstraintLayout root and five required children: three image views and
 * two text views. inflate creates the layout detached, adds it to the parent only when
 * attachToParent is true, then calls bind. bind finds each child by id in turn. It either builds
 * the binding from all five or, at the first gap, reports that id's resource name.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class CategoryPageGnbBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView cartButton;

  public final TextView searchButton;

  public final ImageView settingButton;

  public final ImageView searchIcon;

  public final TextView cartCountText;

  public CategoryPageGnbBinding(ConstraintLayout rootView,
      ImageView cartButton, TextView searchButton,
      ImageView settingButton, ImageView searchIcon,
      TextView cartCountText) {
    this.rootView = rootView;
    this.cartButton = cartButton;
    this.searchButton = searchButton;
    this.settingButton = settingButton;
    this.searchIcon = searchIcon;
    this.cartCountText = cartCountText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CategoryPageGnbBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater apply layout params from it, while false keeps the new view
    // detached until the addView below.
    View root = inflater.inflate(LayoutIds.view_category_page_gnb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing child in lookup order and throws a NullPointerException whose
   * message holds its resource name. The root must be a ConstraintLayout for the final cast.
   */
  public static CategoryPageGnbBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the id tried last.
    missingId: {
      id = ViewIds.btn_cart;
      // findChildViewById searches below the root, not the root itself, and returns null when the
      // id is absent.
      ImageView cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = ViewIds.btn_search;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ViewIds.btn_setting;
      ImageView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = ViewIds.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_cart_countText;
      TextView cartCountText = ViewBindings.findChildViewById(rootView, id);
      if (cartCountText == null) {
        break missingId;
      }

      // The cast runs only after all five lookups pass, so a wrong root type with every child
      // present throws ClassCastException here.
      return new CategoryPageGnbBinding((ConstraintLayout) rootView, cartButton, searchButton,
          settingButton, searchIcon, cartCountText);
    }
    // Reached only by a break, so id is the lookup that failed. For example, if btn_cart is found
    // but btn_search is not, id equals ViewIds.btn_search and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
