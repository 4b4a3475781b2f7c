package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of the included layout product_selectable_option_content, written from its
 * callers: each field is a view they use, found by its id.
 */
public final class ProductSelectableOptionContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final GlideImageView optionImage;

  @NonNull
  public final TextView optionSubText;

  private ProductSelectableOptionContentBinding(@NonNull LinearLayout rootView, @NonNull TextView
      optionName, @NonNull GlideImageView optionImage, @NonNull TextView optionSubText) {
    this.rootView = rootView;
    this.optionName = optionName;
    this.optionImage = optionImage;
    this.optionSubText = optionSubText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductSelectableOptionContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.option_name;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.optionImage;
      GlideImageView optionImage = ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      id = R.id.optionSubText;
      TextView optionSubText = ViewBindings.findChildViewById(rootView, id);
      if (optionSubText == null) {
        break missingId;
      }

      return new ProductSelectableOptionContentBinding((LinearLayout) rootView, optionName,
          optionImage, optionSubText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
