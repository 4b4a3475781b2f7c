/*
 * Gives typed access to a grid held in a ConstraintLayout: five image views, five touch-effect
 * groups and five text views, numbered 0 to 4. Only bind creates instances, from a tree inflated
 * elsewhere; it resolves all fifteen children by id and reuses the root itself as layout. Lookups
 * run in a fixed order, images, then items, then texts, and the first one that fails decides the
 * reported id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.toucheffect.TouchEffectGroup;
import com.renvadex.view.GlideImageView;

public final class ImageItemGroupBinding implements ViewBinding {
  /**
   * The root of the bound tree; layout below refers to this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView image0;

  @NonNull
  public final GlideImageView image1;

  @NonNull
  public final GlideImageView image2;

  @NonNull
  public final GlideImageView image3;

  @NonNull
  public final GlideImageView image4;

  @NonNull
  public final TouchEffectGroup item0;

  @NonNull
  public final TouchEffectGroup item1;

  @NonNull
  public final TouchEffectGroup item2;

  @NonNull
  public final TouchEffectGroup item3;

  @NonNull
  public final TouchEffectGroup item4;

  /**
   * Not looked up by id: bind fills it with the root cast to ConstraintLayout, so layout and
   * rootView are the same object for instances made by bind.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView text0;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  public ImageItemGroupBinding(@NonNull ConstraintLayout rootView, @NonNull GlideImageView image0,
      @NonNull GlideImageView image1, @NonNull GlideImageView image2,
      @NonNull GlideImageView image3, @NonNull GlideImageView image4,
      @NonNull TouchEffectGroup item0, @NonNull TouchEffectGroup item1,
      @NonNull TouchEffectGroup item2, @NonNull TouchEffectGroup item3,
      @NonNull TouchEffectGroup item4, @NonNull ConstraintLayout layout, @NonNull TextView text0,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4) {
    // No checks here; rootView and layout are separate parameters, so a direct caller could pass
    // different views, unlike bind.
    this.rootView = rootView;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.layout = layout;
    this.text0 = text0;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns rootView narrowed to ConstraintLayout, the same object as layout.
    return rootView;
  }

  /**
   * Throws NullPointerException when any of the fifteen looked-up children is missing.
   */
  public static ImageItemGroupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id names it.
    int id;
    missingId: {
      id = com.renvadex.ViewIds.image0;
      // A view with this id of another class throws ClassCastException at the assignment, not a
      // null break.
      GlideImageView image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.image1;
      GlideImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.image2;
      GlideImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.image3;
      GlideImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.image4;
      GlideImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      // Items are checked after all images, so with image3 and text1 both absent the message names
      // image3.
      id = com.renvadex.ViewIds.item0;
      TouchEffectGroup item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.item1;
      TouchEffectGroup item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.item2;
      TouchEffectGroup item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.item3;
      TouchEffectGroup item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.item4;
      TouchEffectGroup item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      // This cast runs before the text lookups, so a root that is some other ViewGroup yet holds
      // all ten image and item children throws ClassCastException here, before any text child is
      // checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = com.renvadex.ViewIds.text0;
      TextView text0 = ViewBindings.findChildViewById(rootView, id);
      if (text0 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // The cast repeats the one above on the same object, so it cannot fail at this point.
      return new ImageItemGroupBinding((ConstraintLayout) rootView, image0, image1, image2, image3,
          image4, item0, item1, item2, item3, item4, layout, text0, text1, text2, text3, text4);
    }
    // Only breaks reach here; id keeps the value of the failed lookup, resolved to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
