/*
 * Holds a LinearLayout root and two TextViews found beneath it, for callers to reach through its
 * fields. Only bind is offered, so the view tree must already be inflated; bind either returns a
 * fully populated holder or throws.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class AdditionalPriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addInfoText;

  @NonNull
  public final TextView additionalPriceTitle;

  public AdditionalPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView addInfoText,
      @NonNull TextView additionalPriceTitle) {
    this.rootView = rootView;
    this.addInfoText = addInfoText;
    this.additionalPriceTitle = additionalPriceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalPriceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    // Each lookup stores its id before searching, so a break reaches the error path with the id of
    // the first child that was absent.
    missingId: {
      id = ViewIds.add_info_text;
      TextView addInfoText = ViewBindings.findChildViewById(rootView, id);
      if (addInfoText == null) {
        break missingId;
      }

      id = ViewIds.additional_price_title;
      TextView additionalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalPriceTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, not the
      // missing-view exception.
      return new AdditionalPriceBinding((LinearLayout) rootView, addInfoText, additionalPriceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
