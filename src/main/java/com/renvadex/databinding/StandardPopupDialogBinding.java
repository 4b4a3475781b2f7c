/*
 * Binds a popup dialog layout made of a FrameLayout root, a close ImageView, a RecyclerView item
 * container, a title and a divider. Either inflate overload creates the tree and passes it to
 * bind. bind requires all four children, throws naming the first absent one, and otherwise returns
 * a binding holding them in final fields.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class StandardPopupDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView itemContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleDivider;

  public StandardPopupDialogBinding(@NonNull FrameLayout root, @NonNull ImageView closeButton,
      @NonNull RecyclerView itemContainer, @NonNull TextView title,
      @NonNull View titleDivider) {
    this.root = root;
    this.closeButton = closeButton;
    this.itemContainer = itemContainer;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static StandardPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.layout_standard_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardPopupDialogBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    missingId: {
      // The field closeButton is filled from id btn_close and typed ImageView, so the view at that
      // id must be an ImageView or a subclass.
      id = ViewIds.btn_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.item_container;
      // bind sets neither an adapter nor a layout manager on this RecyclerView; callers do that.
      RecyclerView itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
      return new StandardPopupDialogBinding((FrameLayout) rootView, closeButton, itemContainer,
          title, titleDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
