/*
 * Holds typed references to the views of a delivery-type button cell: two items, each with a back
 * view, icon and title, plus a guide view on the second. inflate creates the layout and passes it
 * to bind, or callers pass an already inflated root to bind directly. bind finds each child by id
 * and then calls the constructor, so every field in a built instance is non-null. If a child is
 * missing, bind throws a NullPointerException naming that view's resource.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class AddressDeliveryTypeBtnBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final View item0Back;

  @NonNull
  public final ImageView item0Icon;

  @NonNull
  public final TextView item0Title;

  @NonNull
  public final View item1Back;

  @NonNull
  public final View item1Guide;

  @NonNull
  public final ImageView item1Icon;

  @NonNull
  public final TextView item1Title;

  public AddressDeliveryTypeBtnBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull View item0Back, @NonNull ImageView item0Icon, @NonNull TextView item0Title,
      @NonNull View item1Back, @NonNull View item1Guide, @NonNull ImageView item1Icon,
      @NonNull TextView item1Title) {
    this.rootView = rootView;
    this.item0Back = item0Back;
    this.item0Icon = item0Icon;
    this.item0Title = item0Title;
    this.item1Back = item1Back;
    this.item1Guide = item1Guide;
    this.item1Icon = item1Icon;
    this.item1Title = item1Title;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static AddressDeliveryTypeBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressDeliveryTypeBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params, and bind always receives
    // the layout root rather than the parent. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(LayoutIds.cell_search_mart_address_delivery_type_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressDeliveryTypeBtnBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id being looked
    // up. The lookups run in a fixed order and the first missing view ends the search: if
    // item0_back is found but item0_icon is not, the message names item0_icon.
    int id;
    missingId: {
      id = ViewIds.item0_back;
      View item0Back = ViewBindings.findChildViewById(rootView, id);
      if (item0Back == null) {
        break missingId;
      }

      id = ViewIds.item0_icon;
      ImageView item0Icon = ViewBindings.findChildViewById(rootView, id);
      if (item0Icon == null) {
        break missingId;
      }

      id = ViewIds.item0_title;
      TextView item0Title = ViewBindings.findChildViewById(rootView, id);
      if (item0Title == null) {
        break missingId;
      }

      id = ViewIds.item1_back;
      View item1Back = ViewBindings.findChildViewById(rootView, id);
      if (item1Back == null) {
        break missingId;
      }

      id = ViewIds.item1_guide;
      View item1Guide = ViewBindings.findChildViewById(rootView, id);
      if (item1Guide == null) {
        break missingId;
      }

      id = ViewIds.item1_icon;
      ImageView item1Icon = ViewBindings.findChildViewById(rootView, id);
      if (item1Icon == null) {
        break missingId;
      }

      id = ViewIds.item1_title;
      TextView item1Title = ViewBindings.findChildViewById(rootView, id);
      if (item1Title == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a TouchEffectConstraintLayout.
      return new AddressDeliveryTypeBtnBinding((TouchEffectConstraintLayout) rootView, item0Back,
          item0Icon, item0Title, item1Back, item1Guide, item1Icon, item1Title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
