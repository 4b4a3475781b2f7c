/*
 * Binds the rental special-benefit layout: a ConstraintLayout root holding a divider, an item area
 * LinearLayout, and a title image and text. Both inflate overloads create the tree from its layout
 * resource and pass the root to bind. bind requires all four children and either returns the
 * holder or throws.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class RentalSpecialBenefitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout itemArea;

  @NonNull
  public final ImageView rentalTitleImage;

  @NonNull
  public final TextView rentalTitleText;

  public RentalSpecialBenefitBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView, @NonNull LinearLayout itemArea,
      @NonNull ImageView rentalTitleImage, @NonNull TextView rentalTitleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.itemArea = itemArea;
    this.rentalTitleImage = rentalTitleImage;
    this.rentalTitleText = rentalTitleText;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull RentalSpecialBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no parent layout params and addView is
    // never called on the null parent.
    return inflate(inflater, null, false);
  }

  public static @NonNull RentalSpecialBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params only. It is added on the next line
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pcell_cell_rental_special_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All four children are required. The first absent one is reported by resource name in the
   * NullPointerException thrown. The two title fields come from ids ending in ImageView and
   * TextView.
   */
  public static @NonNull RentalSpecialBenefitBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.dividerView;
      // Typed as a plain View, so any view type under dividerView is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.item_area;
      // The lookup order decides which id is reported: a layout missing both item_area and
      // rentalTitleTextView reports item_area.
      LinearLayout itemArea = ViewBindings.findChildViewById(rootView, id);
      if (itemArea == null) {
        break missingId;
      }

      id = ViewIds.rentalTitleImageView;
      ImageView rentalTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (rentalTitleImage == null) {
        break missingId;
      }

      id = ViewIds.rentalTitleTextView;
      TextView rentalTitleText = ViewBindings.findChildViewById(rootView, id);
      if (rentalTitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new RentalSpecialBenefitBinding((ConstraintLayout) rootView, dividerView, itemArea,
          rentalTitleImage, rentalTitleText);
    }
    // getResourceName turns the id of the failed lookup into its package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
