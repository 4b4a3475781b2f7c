/*
 * Keeps direct references to the views of a product card whose root is a
 * TouchEffectConstraintLayout, so callers read fields instead of repeating id lookups. The static
 * bind method builds one from a view tree that already exists. It looks up eight child ids in a
 * fixed order and stops at the first one that is absent, then throws with that id's resource name.
 * If all are found, it passes them and the cast root to the constructor. Every field is final and
 * set once, so a binding keeps pointing at the tree it was bound to.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.standard.RatingView;

public final class ProductCardBadgeBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final ImageView adultImage;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView bgLayout;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final RatingView reviews;

  @NonNull
  public final TextView title;

  /**
   * Stores the arguments as given, with no lookup or null check; bind is the path that makes sure
   * each one was actually found under the root.
   */
  public ProductCardBadgeBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull ImageView adBadge, @NonNull ImageView adultImage, @NonNull TextView badgeText,
      @NonNull ImageView bgLayout, @NonNull GlideImageView img, @NonNull AppCompatTextView price,
      @NonNull RatingView reviews, @NonNull TextView title) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adultImage = adultImage;
    this.badgeText = badgeText;
    this.bgLayout = bgLayout;
    this.img = img;
    this.price = price;
    this.reviews = reviews;
    this.title = title;
  }

  /**
   * Narrows ViewBinding's View return type to the TouchEffectConstraintLayout that bind cast the
   * root to, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Nothing is inflated here, so rootView must already contain all eight ids. It must also itself
   * be a TouchEffectConstraintLayout, or the cast before the constructor call throws
   * ClassCastException. Each ViewBindings.findChildViewById result is cast to the declared local
   * type, so a view found under the right id but of another class also fails with
   * ClassCastException.
   */
  @NonNull
  public static ProductCardBadgeBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it still holds the id of the lookup that
    // failed.
    int id;
    // A break from any check skips the constructor call and lands on the error report after the
    // block.
    missingId: {
      id = ViewIds.adBadge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = ViewIds.adult_img;
      ImageView adultImage = ViewBindings.findChildViewById(rootView, id);
      if (adultImage == null) {
        break missingId;
      }

      id = ViewIds.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.bg_layout;
      ImageView bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.reviews;
      RatingView reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProductCardBadgeBinding((TouchEffectConstraintLayout) rootView, adBadge, adultImage,
          badgeText, bgLayout, img, price, reviews, title);
    }
    // Report the first view that could not be found
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if badge_text and price are both absent, the break after the badge_text check
    // leaves id at ViewIds.badge_text. The message then names only that id, and price is never
    // looked up. getResourceName gives the full package:type/entry form of the name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
