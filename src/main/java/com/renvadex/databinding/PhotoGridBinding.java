/*
 * Binds a grid of five photo cards plus a vertical guide view inside a ConstraintLayout root.
 * There is no inflate method, so the caller must supply an already inflated view to bind. bind
 * finds photo_item1 to photo_item5 and wraps each in a ReplayCardBinding, then finds
 * vertical_guide. It builds the grid only when all six lookups succeed.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class PhotoGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each photoItem field is a nested binding, so a card's views are reached through it rather than
   * by a lookup on the grid root.
   */
  @NonNull
  public final ReplayCardBinding photoItem1;

  @NonNull
  public final ReplayCardBinding photoItem2;

  @NonNull
  public final ReplayCardBinding photoItem3;

  @NonNull
  public final ReplayCardBinding photoItem4;

  @NonNull
  public final ReplayCardBinding photoItem5;

  @NonNull
  public final View verticalGuide;

  public PhotoGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReplayCardBinding photoItem1, @NonNull ReplayCardBinding photoItem2,
      @NonNull ReplayCardBinding photoItem3, @NonNull ReplayCardBinding photoItem4,
      @NonNull ReplayCardBinding photoItem5, @NonNull View verticalGuide) {
    this.rootView = rootView;
    this.photoItem1 = photoItem1;
    this.photoItem2 = photoItem2;
    this.photoItem3 = photoItem3;
    this.photoItem4 = photoItem4;
    this.photoItem5 = photoItem5;
    this.verticalGuide = verticalGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoGridBinding bind(@NonNull View rootView) {
    int id;
    // Each card is bound right after its own lookup and before the next one. If photo_item3 is
    // absent, photo_item1 and photo_item2 have already been bound, the break comes at the third
    // lookup, and photo_item3 is the id reported.
    missingId: {
      id = ViewIds.photo_item1;
      View photoItem1 = ViewBindings.findChildViewById(rootView, id);
      if (photoItem1 == null) {
        break missingId;
      }
      ReplayCardBinding binding_photoItem1 = ReplayCardBinding.bind(photoItem1);

      id = ViewIds.photo_item2;
      View photoItem2 = ViewBindings.findChildViewById(rootView, id);
      if (photoItem2 == null) {
        break missingId;
      }
      ReplayCardBinding binding_photoItem2 = ReplayCardBinding.bind(photoItem2);

      id = ViewIds.photo_item3;
      View photoItem3 = ViewBindings.findChildViewById(rootView, id);
      if (photoItem3 == null) {
        break missingId;
      }
      ReplayCardBinding binding_photoItem3 = ReplayCardBinding.bind(photoItem3);

      id = ViewIds.photo_item4;
      View photoItem4 = ViewBindings.findChildViewById(rootView, id);
      if (photoItem4 == null) {
        break missingId;
      }
      ReplayCardBinding binding_photoItem4 = ReplayCardBinding.bind(photoItem4);

      id = ViewIds.photo_item5;
      View photoItem5 = ViewBindings.findChildViewById(rootView, id);
      if (photoItem5 == null) {
        break missingId;
      }
      ReplayCardBinding binding_photoItem5 = ReplayCardBinding.bind(photoItem5);

      id = ViewIds.vertical_guide;
      // Only the presence of vertical_guide is checked; it is kept as a plain View.
      View verticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails the cast with ClassCastException
      // after all lookups pass.
      return new PhotoGridBinding((ConstraintLayout) rootView, binding_photoItem1,
          binding_photoItem2, binding_photoItem3, binding_photoItem4, binding_photoItem5,
          verticalGuide);
    }
    // Names the first missing id in a NullPointerException thrown in place of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
