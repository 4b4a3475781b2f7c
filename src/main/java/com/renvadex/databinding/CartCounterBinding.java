/*
 * Collects the nine views of an already-inflated cart counter layout into typed final fields, so
 * callers can reach them without repeated lookups. The static bind method looks up eight required
 * child views in a fixed order and returns a binding only when every one is found. The first
 * absent view stops the search and is reported by its resource name. No inflate method exists
 * here, so the layout must be inflated or included elsewhere before bind is called.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class CartCounterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group cartLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TouchEffectImageView goCart;

  @NonNull
  public final TouchEffectImageView minus;

  @NonNull
  public final Group optionSelect;

  @NonNull
  public final TouchEffectTextView optionSelectBtn;

  @NonNull
  public final ImageView optionSelectImg;

  @NonNull
  public final TouchEffectImageView plus;

  public CartCounterBinding(@NonNull ConstraintLayout rootView, @NonNull Group cartLayout,
      @NonNull TextView countText, @NonNull TouchEffectImageView goCart,
      @NonNull TouchEffectImageView minus, @NonNull Group optionSelect,
      @NonNull TouchEffectTextView optionSelectBtn, @NonNull ImageView optionSelectImg,
      @NonNull TouchEffectImageView plus) {
    this.rootView = rootView;
    this.cartLayout = cartLayout;
    this.countText = countText;
    this.goCart = goCart;
    this.minus = minus;
    this.optionSelect = optionSelect;
    this.optionSelectBtn = optionSelectBtn;
    this.optionSelectImg = optionSelectImg;
    this.plus = plus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup stores its ID in id before searching, so a null result that breaks out of the
   * labelled block leaves id naming the missing view. For example, if cart_layout and counttext
   * are found but go_cart is not, the exception names go_cart and minus onward are never looked
   * up.
   */
  @NonNull
  public static CartCounterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cart_layout;
      Group cartLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      id = ViewIds.counttext;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.go_cart;
      TouchEffectImageView goCart = ViewBindings.findChildViewById(rootView, id);
      if (goCart == null) {
        break missingId;
      }

      id = ViewIds.minus;
      TouchEffectImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = ViewIds.option_select;
      Group optionSelect = ViewBindings.findChildViewById(rootView, id);
      if (optionSelect == null) {
        break missingId;
      }

      id = ViewIds.option_select_btn;
      TouchEffectTextView optionSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectBtn == null) {
        break missingId;
      }

      id = ViewIds.option_select_img;
      ImageView optionSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectImg == null) {
        break missingId;
      }

      id = ViewIds.plus;
      TouchEffectImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; a root of another type fails here
      // with a ClassCastException instead of the missing-view exception below.
      return new CartCounterBinding((ConstraintLayout) rootView, cartLayout, countText, goCart,
          minus, optionSelect, optionSelectBtn, optionSelectImg, plus);
    }
    // Reached only through a break. getResourceName turns the saved numeric ID into its resource
    // name for the message, and it throws Resources.NotFoundException itself if these resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
