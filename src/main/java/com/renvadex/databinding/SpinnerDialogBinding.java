/*
 * Binds a spinner dialog layout: a close button, two item containers and an item title container
 * under a LinearLayout root. inflate creates the view and passes it to bind, and a one-argument
 * overload inflates with no parent. bind finds the four children by id and throws, naming the
 * first one that is missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class SpinnerDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TouchEffectTextView closeButton;

  @NonNull
  public final LinearLayout itemContainer1;

  @NonNull
  public final LinearLayout itemContainer2;

  @NonNull
  public final LinearLayout itemTitleContainer;

  /**
   * This field is not looked up by id. bind sets it to the root view itself, so in bindings made
   * by bind, rootContainer and rootView are the same object.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public SpinnerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TouchEffectTextView closeButton, @NonNull LinearLayout itemContainer1,
      @NonNull LinearLayout itemContainer2, @NonNull LinearLayout itemTitleContainer,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.itemContainer1 = itemContainer1;
    this.itemContainer2 = itemContainer2;
    this.itemTitleContainer = itemTitleContainer;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent; the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // spinner_dialog_v2 is the layout this binding expects; a layout with a different root type
    // would fail the LinearLayout cast in bind.
    View root = inflater.inflate(LayoutIds.spinner_dialog_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDialogBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so it names the missing one on failure.
    int id;
    missingId: {
      // The close button is found under the id close, so the field name and id differ.
      // MoviePopupBinding uses the same id name, but each lookup stays within its own root.
      id = ViewIds.close;
      TouchEffectTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.item_container1;
      LinearLayout itemContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer1 == null) {
        break missingId;
      }

      id = ViewIds.item_container2;
      LinearLayout itemContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer2 == null) {
        break missingId;
      }

      id = ViewIds.item_title_container;
      LinearLayout itemTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleContainer == null) {
        break missingId;
      }

      // Cast once here and again in the constructor call; both casts refer to the same view.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new SpinnerDialogBinding((LinearLayout) rootView, closeButton, itemContainer1,
          itemContainer2, itemTitleContainer, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
