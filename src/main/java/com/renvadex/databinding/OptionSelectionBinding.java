/*
 * Binds the option selection screen: a close text, a complete button, a Group, an option
 * RecyclerView and two included layouts. The included layouts are wrapped in their own
 * DispatchItemBinding and RetryBinding. inflate creates the layout and hands it to bind, which
 * resolves each child in a fixed order and builds the instance only when all are present.
 * Otherwise bind throws a NullPointerException naming the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.core.ui.option.OptionRecyclerView;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class OptionSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView closeTextView;

  @NonNull
  public final TouchEffectTextView completeButton;

  @NonNull
  public final DispatchItemBinding dropdownLayout;

  @NonNull
  public final androidx.constraintlayout.widget.Group group;

  @NonNull
  public final RetryBinding noNetworkView;

  @NonNull
  public final OptionRecyclerView optionRecyclerView;

  public OptionSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeTextView, @NonNull TouchEffectTextView completeButton,
      @NonNull DispatchItemBinding dropdownLayout,
      @NonNull androidx.constraintlayout.widget.Group group, @NonNull RetryBinding noNetworkView,
      @NonNull OptionRecyclerView optionRecyclerView) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.completeButton = completeButton;
    this.dropdownLayout = dropdownLayout;
    this.group = group;
    this.noNetworkView = noNetworkView;
    this.optionRecyclerView = optionRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterwards, so bind always receives the
    // layout root. There is no parentless overload here, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_option_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSelectionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up when the labeled block is left by a break, so the message below
    // names the missing view.
    int id;
    missingId: {
      id = ViewIds.closeTextView;
      TextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      id = ViewIds.completeButton;
      TouchEffectTextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = ViewIds.dropdownLayout;
      // The included layout's root is found as a plain View first. Its own children are then
      // resolved by DispatchItemBinding.bind before the remaining lookups in this method run.
      View dropdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLayout == null) {
        break missingId;
      }
      DispatchItemBinding binding_dropdownLayout = DispatchItemBinding.bind(dropdownLayout);

      id = ViewIds.group;
      androidx.constraintlayout.widget.Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.noNetworkView;
      // Handled like dropdownLayout: found as a View and then wrapped by RetryBinding.bind, which
      // runs before optionRecyclerView is looked up.
      View noNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkView == null) {
        break missingId;
      }
      RetryBinding binding_noNetworkView = RetryBinding.bind(noNetworkView);

      id = ViewIds.optionRecyclerView;
      OptionRecyclerView optionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionRecyclerView == null) {
        break missingId;
      }

      // The nested binding objects, not the raw included roots, are stored in the dropdownLayout
      // and noNetworkView fields. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new OptionSelectionBinding((ConstraintLayout) rootView, closeTextView, completeButton,
          binding_dropdownLayout, group, binding_noNetworkView, optionRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
