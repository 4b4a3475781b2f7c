/*
 * View binding for the selectable option row, with no inflate method. Callers pass an existing
 * root to bind, which looks up one image and two text views by id and returns them as public
 * fields. Each lookup is checked on its own and throws a NullPointerException naming the missing
 * id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvadex.R;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout selectable_option_item (the option row included in selectable_option), written from its callers: each field is a view they use, found by its id.
 */
public final class SelectableOptionItemBinding implements ViewBinding {
  /**
   * Private and typed as plain View, so any root type is accepted; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GlideImageView optionImage;

  @NonNull
  public final TextView optionTitle;

  @NonNull
  public final TextView deliveryText;

  private SelectableOptionItemBinding(@NonNull View rootView, @NonNull GlideImageView optionImage, @NonNull TextView optionTitle, @NonNull TextView deliveryText) {
    this.rootView = rootView;
    this.optionImage = optionImage;
    this.optionTitle = optionTitle;
    this.deliveryText = deliveryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableOptionItemBinding bind(@NonNull View rootView) {
    // Checks run in the order image, title, delivery text. When several views are missing, only
    // the first is reported.
    GlideImageView optionImage = ViewBindings.findChildViewById(rootView, R.id.optionImage);
    if (optionImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.optionImage)));
    }
    TextView optionTitle = ViewBindings.findChildViewById(rootView, R.id.optionTitle);
    if (optionTitle == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.optionTitle)));
    }
    TextView deliveryText = ViewBindings.findChildViewById(rootView, R.id.deliveryText);
    if (deliveryText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.deliveryText)));
    }
    // Reached only when all three lookups returned a view.
    return new SelectableOptionItemBinding(rootView, optionImage, optionTitle, deliveryText);
  }
}
