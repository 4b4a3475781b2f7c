/*
 * Holds typed references to ten views of one layout so callers can reach them without repeated
 * findViewById calls. The only factory is bind, which looks up nine required children by id in a
 * fixed order, stops at the first absent one and throws naming it. On success the constructor
 * stores each view in a final field, and getRoot hands back the outer ConstraintLayout. There is
 * no inflate method, so the view tree must already exist when bind is called.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.subfragment.product.BottomSheetRecyclerView;
import com.renvadex.toucheffect.TouchEffectView;
import com.renvadex.view.GlideImageView;

public final class CartAddedBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TouchEffectView goCartArea;

  @NonNull
  public final TextView goCartText;

  @NonNull
  public final GlideImageView imgAddedCart;

  @NonNull
  public final TextView msgAddedCart;

  @NonNull
  public final BottomSheetRecyclerView recommendList;

  @NonNull
  public final TextView subMsg;

  public CartAddedBottomSheetBinding(@NonNull ConstraintLayout root, @NonNull ImageView arrow,
      @NonNull ImageButton closeButton, @NonNull View divider,
      @NonNull TouchEffectView goCartArea, @NonNull TextView goCartText,
      @NonNull GlideImageView imgAddedCart, @NonNull TextView msgAddedCart,
      @NonNull BottomSheetRecyclerView recommendList, @NonNull TextView subMsg) {
    this.root = root;
    this.arrow = arrow;
    this.closeButton = closeButton;
    this.divider = divider;
    this.goCartArea = goCartArea;
    this.goCartText = goCartText;
    this.imgAddedCart = imgAddedCart;
    this.msgAddedCart = msgAddedCart;
    this.recommendList = recommendList;
    this.subMsg = subMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups run arrow, close_btn, divider1, go_cart_area, go_cart_text, img_added_cart,
   * msg_added_cart, recommend_list, sub_msg. For example, if both go_cart_text and sub_msg are
   * absent, the exception names go_cart_text, because it is checked first and the later lookups
   * never run.
   */
  @NonNull
  public static CartAddedBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    // Reaching the return inside this labeled block means every lookup succeeded. Each failure
    // jumps past it with a break, so the code after the block runs only on failure.
    missingId: {
      id = ViewIds.arrow;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic result is cast to the local's type, so a view of another type at this id fails
      // with ClassCastException.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.close_btn;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.divider1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.go_cart_area;
      TouchEffectView goCartArea = ViewBindings.findChildViewById(rootView, id);
      if (goCartArea == null) {
        break missingId;
      }

      id = ViewIds.go_cart_text;
      TextView goCartText = ViewBindings.findChildViewById(rootView, id);
      if (goCartText == null) {
        break missingId;
      }

      id = ViewIds.img_added_cart;
      GlideImageView imgAddedCart = ViewBindings.findChildViewById(rootView, id);
      if (imgAddedCart == null) {
        break missingId;
      }

      id = ViewIds.msg_added_cart;
      TextView msgAddedCart = ViewBindings.findChildViewById(rootView, id);
      if (msgAddedCart == null) {
        break missingId;
      }

      id = ViewIds.recommend_list;
      BottomSheetRecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = ViewIds.sub_msg;
      TextView subMsg = ViewBindings.findChildViewById(rootView, id);
      if (subMsg == null) {
        break missingId;
      }

      // The root is cast, not looked up, so rootView must itself be a ConstraintLayout even when
      // all children were found.
      return new CartAddedBottomSheetBinding((ConstraintLayout) rootView, arrow, closeButton,
          divider, goCartArea, goCartText, imgAddedCart, msgAddedCart, recommendList, subMsg);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
