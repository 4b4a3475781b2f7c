/*
 * Binds the selector_view_popup_item_sexage_v2 layout, rooted in a LinearLayout, to its check
 * image, labels, selectable row, description block and top divider. Only the three-argument
 * inflate exists here, and it passes the created root to bind. bind resolves each child by id and
 * throws naming the first absent one. The container field is not looked up; it is the root itself.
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
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class PopupSexAgeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TouchEffectImageView check;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView popupSelect1;

  @NonNull
  public final TouchEffectLinearLayout popupSelect1Layout;

  @NonNull
  public final LinearLayout popupSelect2Desc;

  @NonNull
  public final TextView text;

  /**
   * Typed as plain View, so any kind of view carrying this id satisfies bind.
   */
  @NonNull
  public final View topDivider;

  public PopupSexAgeItemBinding(@NonNull LinearLayout rootView, @NonNull TouchEffectImageView check,
      @NonNull LinearLayout container, @NonNull TextView popupSelect1,
      @NonNull TouchEffectLinearLayout popupSelect1Layout,
      @NonNull LinearLayout popupSelect2Desc, @NonNull TextView text, @NonNull View topDivider) {
    this.rootView = rootView;
    this.check = check;
    this.container = container;
    this.popupSelect1 = popupSelect1;
    this.popupSelect1Layout = popupSelect1Layout;
    this.popupSelect2Desc = popupSelect2Desc;
    this.text = text;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSexAgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. attachToParent then adds it, and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.selector_view_popup_item_sexage_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSexAgeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.check;
      TouchEffectImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // container is the root cast to LinearLayout, not a child lookup, so it and rootView are the
      // same object. The cast throws ClassCastException before any later lookup if the root is
      // another type.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.popupselect1;
      // findChildViewById skips the root and searches its children's subtrees, so these ids must
      // sit below the root LinearLayout.
      TextView popupSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (popupSelect1 == null) {
        break missingId;
      }

      id = ViewIds.popupselect1_layout;
      TouchEffectLinearLayout popupSelect1Layout = ViewBindings.findChildViewById(rootView, id);
      if (popupSelect1Layout == null) {
        break missingId;
      }

      id = ViewIds.popupselect2desc;
      LinearLayout popupSelect2Desc = ViewBindings.findChildViewById(rootView, id);
      if (popupSelect2Desc == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // By now every lookup has matched. container and rootView are passed as the same object.
      return new PopupSexAgeItemBinding((LinearLayout) rootView, check, container, popupSelect1,
          popupSelect1Layout, popupSelect2Desc, text, topDivider);
    }
    // Turns the id into its resource name for the message, then throws.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName itself throws Resources.NotFoundException if the id is unknown to the
    // resources, and in that case that exception surfaces instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
