/*
 * Holds ready references to the views of a cart bar: a count text, plus and minus buttons, a cart
 * button, an option selector with its image, two dividers and two visibility groups. The static
 * bind method looks up each child of a given root by ID in a fixed order and stops with an
 * exception at the first one absent. Otherwise it passes every found view to the constructor, and
 * getRoot later hands back the outer ConstraintLayout. All fields are final, so a binding never
 * changes after bind returns it.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class CartLayoutBinding implements ViewBinding {
  /**
   * The outer view given to bind; it must be a ConstraintLayout, because bind casts it to that
   * type before storing it here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility shows or hides all the views it
   * references together rather than one view.
   */
  @NonNull
  public final Group cartLayout;

  @NonNull
  public final TextView counttext;

  @NonNull
  public final View divideLine;

  @NonNull
  public final View divider;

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

  /**
   * Stores each view as passed without checking it; bind is the path that ensures none of them is
   * null.
   */
  public CartLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group cartLayout,
      @NonNull TextView counttext, @NonNull View divideLine, @NonNull View divider,
      @NonNull TouchEffectImageView goCart, @NonNull TouchEffectImageView minus,
      @NonNull Group optionSelect, @NonNull TouchEffectTextView optionSelectBtn,
      @NonNull ImageView optionSelectImg, @NonNull TouchEffectImageView plus) {
    this.rootView = rootView;
    this.cartLayout = cartLayout;
    this.counttext = counttext;
    this.divideLine = divideLine;
    this.divider = divider;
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
   * Resolves the ten children one after another and fails fast: the first lookup that returns null
   * ends the search, so later IDs are never tried. For example, if counttext is absent, id still
   * holds ViewIds.counttext when the block is left, and the exception names that resource even if
   * plus is missing as well.
   */
  public static CartLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed check to the single error path below, while id keeps
    // the ID of the view that was not found.
    missingId: {
      id = ViewIds.cart_layout;
      Group cartLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      id = ViewIds.counttext;
      TextView counttext = ViewBindings.findChildViewById(rootView, id);
      if (counttext == null) {
        break missingId;
      }

      id = ViewIds.divide_line;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new CartLayoutBinding((ConstraintLayout) rootView, cartLayout, counttext, divideLine,
          divider, goCart, minus, optionSelect, optionSelectBtn, optionSelectImg, plus);
    }
    // Turns the kept numeric ID into its resource name so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
