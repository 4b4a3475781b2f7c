/*
 * Holds typed references to a cell layout with an icon, a text area, a title and a view-more link
 * under a ConstraintLayout root. inflate creates a detached copy, and inflateAndAttach can also
 * add it to a parent. Both hand the root to bind, which resolves the four children in order and
 * throws with the name of the first one missing.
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
import com.renvadex.toucheffect.TouchEffectTextView;

public final class PcellMoneybackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout textArea;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TouchEffectTextView viewMoreText;

  public PcellMoneybackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout textArea, @NonNull TextView titleText,
      @NonNull TouchEffectTextView viewMoreText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.textArea = textArea;
    this.titleText = titleText;
    this.viewMoreText = viewMoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcellMoneybackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the root gets no parent-derived layout params and
    // stays unattached, so the caller must add it.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static PcellMoneybackBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pcell_cell_moneyback, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcellMoneybackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before every lookup lets the exit from the block report exactly which view was
      // absent.
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.text_area;
      LinearLayout textArea = ViewBindings.findChildViewById(rootView, id);
      if (textArea == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.view_more;
      TouchEffectTextView viewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreText == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root of the wrong type
      // therefore throws ClassCastException rather than the missing-view error.
      return new PcellMoneybackBinding((ConstraintLayout) rootView, iconImage, textArea, titleText,
          viewMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
