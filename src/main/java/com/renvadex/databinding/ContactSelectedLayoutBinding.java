/*
 * Binds a selected-contact chip layout: a close button and a title inside a touch-effect
 * ConstraintLayout root. inflate inflates the layout and calls bind, which checks both ids in
 * order and throws a NullPointerException naming the first one absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class ContactSelectedLayoutBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final View closeBtn;

  @NonNull
  public final TextView itemTitle;

  public ContactSelectedLayoutBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull View closeBtn, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers always supply parent and attachToParent;
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ContactSelectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.contact_selected_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSelectedLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error report.
    int id;
    // closeBtn is checked first, so when both views are missing, only close_btn appears in the
    // error.
    missingId: {
      id = ViewIds.close_btn;
      View closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = ViewIds.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root must be a TouchEffectConstraintLayout or this cast throws ClassCastException.
      return new ContactSelectedLayoutBinding((TouchEffectConstraintLayout) rootView, closeBtn,
          itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id still stored when the block was exited.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
