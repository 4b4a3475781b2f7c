/*
 * Binds the rental special benefit item: a LinearLayout root with four text views, two of them
 * named icon and iconText. inflate builds pcell_cell_rental_special_benefit_item and passes the
 * root to bind. bind checks icon, iconText, text1 and text2 in that order and throws a
 * NullPointerException naming the first missing one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class RentalBenefitItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A TextView, not an image, so its content is set through text calls rather than image setters.
   */
  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  public RentalBenefitItemBinding(@NonNull LinearLayout rootView, @NonNull TextView icon,
      @NonNull TextView iconText, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconText = iconText;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RentalBenefitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: with a null parent the root has no container layout parameters and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RentalBenefitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pcell_cell_rental_special_benefit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentalBenefitItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named.
    int id;
    // Breaking from this block skips the constructor call; only the throw below runs, with id
    // still naming the failed lookup.
    missingId: {
      id = ViewIds.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = ViewIds.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new RentalBenefitItemBinding((LinearLayout) rootView, icon, iconText, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
