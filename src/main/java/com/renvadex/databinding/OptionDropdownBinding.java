package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.databinding.OptionContentBinding;
import com.renvadex.databinding.OptionTitleBinding;

/**
 * Holds the views of layout option_dropdown, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class OptionDropdownBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final OptionTitleBinding headerBinding;

  @NonNull
  public final OptionContentBinding contentBinding;

  private OptionDropdownBinding(@NonNull FrameLayout rootView, @NonNull OptionTitleBinding
      headerBinding, @NonNull OptionContentBinding contentBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static OptionDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBinding;
      View headerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (headerBindingView == null) {
        break missingId;
      }
      OptionTitleBinding headerBinding = OptionTitleBinding.bind(headerBindingView);

      id = R.id.contentBinding;
      View contentBindingView = ViewBindings.findChildViewById(rootView, id);
      if (contentBindingView == null) {
        break missingId;
      }
      OptionContentBinding contentBinding = OptionContentBinding.bind(contentBindingView);

      return new OptionDropdownBinding((FrameLayout) rootView, headerBinding, contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
