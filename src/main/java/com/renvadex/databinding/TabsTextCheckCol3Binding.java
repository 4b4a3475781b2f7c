/*
 * Binds a three-column tab cell whose root is a PuiFrameLayout and whose columns are each included
 * layouts. bind looks up col01, col02 and col03 in order and wraps each with
 * CheckItemBinding.bind, so the fields are nested bindings rather than views. The first column
 * that cannot be found ends bind with a NullPointerException naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;

public final class TabsTextCheckCol3Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final CheckItemBinding col01;

  @NonNull
  public final CheckItemBinding col02;

  @NonNull
  public final CheckItemBinding col03;

  public TabsTextCheckCol3Binding(@NonNull PuiFrameLayout rootView, @NonNull CheckItemBinding col01,
      @NonNull CheckItemBinding col02, @NonNull CheckItemBinding col03) {
    this.rootView = rootView;
    this.col01 = col01;
    this.col02 = col02;
    this.col03 = col03;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsTextCheckCol3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so bind always gets the layout root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_pui_tabs_text_check_col3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsTextCheckCol3Binding bind(@NonNull View rootView) {
    int id;
    // Columns are resolved in order 01, 02, 03. If col02 is absent, col01 has already been
    // wrapped, but that binding is dropped and the message names col02.
    missingId: {
      id = R.id.col01;
      View col01 = ViewBindings.findChildViewById(rootView, id);
      if (col01 == null) {
        break missingId;
      }
      CheckItemBinding binding_col01 = CheckItemBinding.bind(col01);

      id = R.id.col02;
      View col02 = ViewBindings.findChildViewById(rootView, id);
      if (col02 == null) {
        break missingId;
      }
      CheckItemBinding binding_col02 = CheckItemBinding.bind(col02);

      id = R.id.col03;
      View col03 = ViewBindings.findChildViewById(rootView, id);
      if (col03 == null) {
        break missingId;
      }
      CheckItemBinding binding_col03 = CheckItemBinding.bind(col03);

      // Reached only when all three columns were found and wrapped. The root must be a
      // PuiFrameLayout or the cast throws.
      return new TabsTextCheckCol3Binding((PuiFrameLayout) rootView, binding_col01, binding_col02,
          binding_col03);
    }
    // Failure path: the missing column's resource name goes into the exception's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
