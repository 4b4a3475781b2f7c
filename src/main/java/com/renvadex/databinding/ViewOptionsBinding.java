/*
 * Binds the options view layout. inflate creates it under a ConstraintLayout root, and bind looks
 * up thirty child views by id: basket and simple-basket controls, plus and minus buttons, a cart
 * area, link, quick and shortcut entries, three dividers and count texts. Lookups run one after
 * another in a fixed order, and the first view not found aborts with an exception naming its id.
 * Only when all thirty are found is a binding built, holding each view in a public final field.
 * Creating one always needs the parent-taking inflate or a ready view passed to bind.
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

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class ViewOptionsBinding implements ViewBinding {
  /**
   * This is the inflated layout's root itself and is never looked up by id; bind casts the view it
   * receives to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout basketMart;

  /**
   * Bound to R.id.basket_mart_divider_simple, not to an id named after this field.
   */
  @NonNull
  public final View basketMartDivider;

  @NonNull
  public final ConstraintLayout basketMartSimple;

  /**
   * The basket, minus and plus buttons each come in two copies, one under the matching _simple id,
   * and bind succeeds only if the layout contains both copies.
   */
  @NonNull
  public final TouchEffectImageView basketButton;

  @NonNull
  public final TouchEffectImageView basketButtonSimple;

  @NonNull
  public final TouchEffectImageView minusButton;

  @NonNull
  public final TouchEffectImageView minusButtonSimple;

  @NonNull
  public final TouchEffectImageView plusButton;

  @NonNull
  public final TouchEffectImageView plusButtonSimple;

  @NonNull
  public final TouchEffectConstraintLayout cart;

  @NonNull
  public final TextView descCart;

  /**
   * The three dividers come from R.id.divider, R.id.divider1 and R.id.divider2, in that order.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final ImageView quickIcon;

  @NonNull
  public final ImageView shortcutIcon;

  @NonNull
  public final GlideImageView linkImage;

  @NonNull
  public final GlideImageView shortcutImage;

  @NonNull
  public final GlideImageView shortcutImageRight;

  /**
   * linkLayout, quickBestProduct and shortcutLayout come from R.id.link, R.id.quick_best_product
   * and R.id.shortcut. shortcutLayout is a plain ConstraintLayout, while the other two are
   * touch-effect layouts.
   */
  @NonNull
  public final TouchEffectLinearLayout linkLayout;

  @NonNull
  public final TouchEffectLinearLayout quickBestProduct;

  @NonNull
  public final ConstraintLayout shortcutLayout;

  /**
   * Found through R.id.space and typed only as View, so no subclass behaviour can be relied on for
   * it.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textCountSimple;

  @NonNull
  public final TextView textLink;

  @NonNull
  public final TextView textQuick;

  @NonNull
  public final TextView textShortcut;

  /**
   * Stores each argument unchanged. Many arguments share a type, so passing two
   * TouchEffectImageView or TextView arguments in swapped order would compile and silently
   * exchange the views.
   */
  public ViewOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout basketMart, @NonNull View basketMartDivider,
      @NonNull ConstraintLayout basketMartSimple,
      @NonNull TouchEffectImageView basketButton,
      @NonNull TouchEffectImageView basketButtonSimple,
      @NonNull TouchEffectImageView minusButton,
      @NonNull TouchEffectImageView minusButtonSimple,
      @NonNull TouchEffectImageView plusButton,
      @NonNull TouchEffectImageView plusButtonSimple,
      @NonNull TouchEffectConstraintLayout cart, @NonNull TextView descCart,
      @NonNull View dividerTop, @NonNull View dividerMiddle, @NonNull View dividerBottom,
      @NonNull ImageView cartIcon, @NonNull ImageView linkIcon, @NonNull ImageView quickIcon,
      @NonNull ImageView shortcutIcon, @NonNull GlideImageView linkImage,
      @NonNull GlideImageView shortcutImage, @NonNull GlideImageView shortcutImageRight,
      @NonNull TouchEffectLinearLayout linkLayout,
      @NonNull TouchEffectLinearLayout quickBestProduct,
      @NonNull ConstraintLayout shortcutLayout, @NonNull View spacer, @NonNull TextView textCount,
      @NonNull TextView textCountSimple, @NonNull TextView textLink, @NonNull TextView textQuick,
      @NonNull TextView textShortcut) {
    this.rootView = rootView;
    this.basketMart = basketMart;
    this.basketMartDivider = basketMartDivider;
    this.basketMartSimple = basketMartSimple;
    this.basketButton = basketButton;
    this.basketButtonSimple = basketButtonSimple;
    this.minusButton = minusButton;
    this.minusButtonSimple = minusButtonSimple;
    this.plusButton = plusButton;
    this.plusButtonSimple = plusButtonSimple;
    this.cart = cart;
    this.descCart = descCart;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.cartIcon = cartIcon;
    this.linkIcon = linkIcon;
    this.quickIcon = quickIcon;
    this.shortcutIcon = shortcutIcon;
    this.linkImage = linkImage;
    this.shortcutImage = shortcutImage;
    this.shortcutImageRight = shortcutImageRight;
    this.linkLayout = linkLayout;
    this.quickBestProduct = quickBestProduct;
    this.shortcutLayout = shortcutLayout;
    this.spacer = spacer;
    this.textCount = textCount;
    this.textCountSimple = textCountSimple;
    this.textLink = textLink;
    this.textQuick = textQuick;
    this.textShortcut = textShortcut;
  }

  /**
   * Returns the root passed to the constructor, which for a binding made by bind is the view bind
   * received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind runs on the new root itself rather than on parent. With
    // attachToParent true, the root is then added by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so when a check breaks out of this labeled block,
    // id identifies exactly the view that was missing and the later error names it.
    missingId: {
      // Lookups follow id names in alphabetical order. For example, a layout lacking both
      // R.id.cart and R.id.text_link fails on cart, which is checked first. findChildViewById
      // searches below rootView but not rootView itself, so a root that is not a ViewGroup makes
      // this first lookup fail.
      id = R.id.basket_mart;
      ConstraintLayout basketMart = ViewBindings.findChildViewById(rootView, id);
      if (basketMart == null) {
        break missingId;
      }

      id = R.id.basket_mart_divider_simple;
      View basketMartDivider = ViewBindings.findChildViewById(rootView, id);
      if (basketMartDivider == null) {
        break missingId;
      }

      id = R.id.basket_mart_simple;
      ConstraintLayout basketMartSimple = ViewBindings.findChildViewById(rootView, id);
      if (basketMartSimple == null) {
        break missingId;
      }

      id = R.id.button_basket;
      TouchEffectImageView basketButton = ViewBindings.findChildViewById(rootView, id);
      if (basketButton == null) {
        break missingId;
      }

      id = R.id.button_basket_simple;
      TouchEffectImageView basketButtonSimple = ViewBindings.findChildViewById(rootView, id);
      if (basketButtonSimple == null) {
        break missingId;
      }

      // button_minus and button_minus_simple are looked up back to back, as are the plus pair, so
      // if both copies are missing the error names the plain one.
      id = R.id.button_minus;
      TouchEffectImageView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.button_minus_simple;
      TouchEffectImageView minusButtonSimple = ViewBindings.findChildViewById(rootView, id);
      if (minusButtonSimple == null) {
        break missingId;
      }

      id = R.id.button_plus;
      TouchEffectImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.button_plus_simple;
      TouchEffectImageView plusButtonSimple = ViewBindings.findChildViewById(rootView, id);
      if (plusButtonSimple == null) {
        break missingId;
      }

      // cart is declared as TouchEffectConstraintLayout. A view with this id but of another class
      // makes the assignment from the generic lookup throw ClassCastException instead of the
      // missing-id error.
      id = R.id.cart;
      TouchEffectConstraintLayout cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.desc_cart;
      TextView descCart = ViewBindings.findChildViewById(rootView, id);
      if (descCart == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider1;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.divider2;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.ic_cart;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.ic_link;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.ic_quick;
      ImageView quickIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickIcon == null) {
        break missingId;
      }

      id = R.id.ic_shortcut;
      ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.image_link;
      GlideImageView linkImage = ViewBindings.findChildViewById(rootView, id);
      if (linkImage == null) {
        break missingId;
      }

      id = R.id.image_shortcut;
      GlideImageView shortcutImage = ViewBindings.findChildViewById(rootView, id);
      if (shortcutImage == null) {
        break missingId;
      }

      id = R.id.image_shortcut_right;
      GlideImageView shortcutImageRight = ViewBindings.findChildViewById(rootView, id);
      if (shortcutImageRight == null) {
        break missingId;
      }

      id = R.id.link;
      TouchEffectLinearLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.quick_best_product;
      TouchEffectLinearLayout quickBestProduct = ViewBindings.findChildViewById(rootView, id);
      if (quickBestProduct == null) {
        break missingId;
      }

      id = R.id.shortcut;
      ConstraintLayout shortcutLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortcutLayout == null) {
        break missingId;
      }

      id = R.id.space;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // text_count and text_count_simple must both be present; a layout that carries only one of
      // the count texts is rejected.
      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_count_simple;
      TextView textCountSimple = ViewBindings.findChildViewById(rootView, id);
      if (textCountSimple == null) {
        break missingId;
      }

      id = R.id.text_link;
      TextView textLink = ViewBindings.findChildViewById(rootView, id);
      if (textLink == null) {
        break missingId;
      }

      id = R.id.text_quick;
      TextView textQuick = ViewBindings.findChildViewById(rootView, id);
      if (textQuick == null) {
        break missingId;
      }

      id = R.id.text_shortcut;
      TextView textShortcut = ViewBindings.findChildViewById(rootView, id);
      if (textShortcut == null) {
        break missingId;
      }

      // All thirty children are non-null at this point. The root cast throws ClassCastException if
      // the bound view is not a ConstraintLayout.
      return new ViewOptionsBinding((ConstraintLayout) rootView, basketMart, basketMartDivider,
          basketMartSimple, basketButton, basketButtonSimple, minusButton, minusButtonSimple,
          plusButton, plusButtonSimple, cart, descCart, dividerTop, dividerMiddle, dividerBottom,
          cartIcon, linkIcon, quickIcon, shortcutIcon, linkImage, shortcutImage,
          shortcutImageRight, linkLayout, quickBestProduct, shortcutLayout, spacer, textCount,
          textCountSimple, textLink, textQuick, textShortcut);
    }
    // Turns the id left over from the failed lookup into its full resource name, for example one
    // ending in id/text_quick when that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
