/*
 * Binds an option row made of a label and a name text under a LinearLayout root. No inflate method
 * exists, so callers must pass a view that was already inflated elsewhere. bind finds option_label
 * and then option_name, and builds the binding only if both are present.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class OptionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView optionLabel;

  @NonNull
  public final TextView optionName;

  public OptionItemBinding(@NonNull LinearLayout root, @NonNull TextView optionLabel,
      @NonNull TextView optionName) {
    this.root = root;
    this.optionLabel = optionLabel;
    this.optionName = optionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      // If both texts are missing, the search stops here and the message names option_label.
      id = ViewIds.option_label;
      TextView optionLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionLabel == null) {
        break missingId;
      }

      id = ViewIds.option_name;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; any other type throws
      // ClassCastException.
      return new OptionItemBinding((LinearLayout) rootView, optionLabel, optionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
