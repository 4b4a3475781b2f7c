/*
 * Wraps a row layout whose LinearLayout root holds a touch-effect container and two text views.
 * inflate builds the view tree and delegates to bind. bind looks up each child by id and either
 * returns a binding holding all three or throws naming the first id it could not find.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class Brand11SlotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout layout;

  @NonNull
  public final TextView tvBrand11SlotLink;

  @NonNull
  public final TextView tvBrand11SlotTitle;

  public Brand11SlotBinding(@NonNull LinearLayout rootView,
      @NonNull TouchEffectLinearLayout layout, @NonNull TextView tvBrand11SlotLink,
      @NonNull TextView tvBrand11SlotTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvBrand11SlotLink = tvBrand11SlotLink;
    this.tvBrand11SlotTitle = tvBrand11SlotTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Brand11SlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Brand11SlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent; the root is then added by hand, and a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(LayoutIds.layout_brand_11_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Brand11SlotBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break leaves it naming the missing view; for
    // example, if the link text view is absent, the message reports the resource name of
    // tv_brand_11_slot_link.
    missingId: {
      id = ViewIds.layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.tv_brand_11_slot_link;
      TextView tvBrand11SlotLink = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand11SlotLink == null) {
        break missingId;
      }

      id = ViewIds.tv_brand_11_slot_title;
      TextView tvBrand11SlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand11SlotTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new Brand11SlotBinding((LinearLayout) rootView, layout, tvBrand11SlotLink,
          tvBrand11SlotTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
