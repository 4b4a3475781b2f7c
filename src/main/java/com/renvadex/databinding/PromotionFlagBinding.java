/*
 * Wraps a promotion flag layout whose LinearLayout root holds one name TextView. inflate creates
 * the view and passes it to bind. bind finds the TextView by id and returns the binding, or throws
 * if it is absent.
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

public final class PromotionFlagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  public PromotionFlagBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets the parent size the root without attaching it; addView below attaches
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pcell_cell_detail_promotion_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionFlagBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so it names the missing one on failure.
    int id;
    // With a single lookup, a failure here always reports the name id, turned into its resource
    // name for the message.
    missingId: {
      id = ViewIds.name;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new PromotionFlagBinding((LinearLayout) rootView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
