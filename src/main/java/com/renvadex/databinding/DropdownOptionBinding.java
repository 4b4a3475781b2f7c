/*
 * Wraps an option row whose two children are themselves included layouts. Each child view is found
 * by id and then handed to the nested binding's own bind, so the holder exposes
 * DispatchItemBinding and CurrentNameBinding objects rather than raw views. A missing child throws
 * NullPointerException naming its id. A child that is found but lacks its own inner views fails
 * inside the nested bind instead.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

public final class DropdownOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DispatchItemBinding dropdownLayout;

  @NonNull
  public final CurrentNameBinding optionNameLayout;

  public DropdownOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DispatchItemBinding dropdownLayout, @NonNull CurrentNameBinding optionNameLayout) {
    this.rootView = rootView;
    this.dropdownLayout = dropdownLayout;
    this.optionNameLayout = optionNameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropdownLayout;
      View dropdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLayout == null) {
        break missingId;
      }
      // Binding the nested layout right after its lookup means a failure inside it surfaces before
      // the second child is searched.
      DispatchItemBinding binding_dropdownLayout = DispatchItemBinding.bind(dropdownLayout);

      id = R.id.optionNameLayout;
      View optionNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionNameLayout == null) {
        break missingId;
      }
      CurrentNameBinding binding_optionNameLayout = CurrentNameBinding.bind(optionNameLayout);

      // The root cast requires a ConstraintLayout; both nested bindings are already built by this
      // point.
      return new DropdownOptionBinding((ConstraintLayout) rootView, binding_dropdownLayout,
          binding_optionNameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
