/*
 * Binds the five-column fashion/beauty grid cell under a PuiFrameLayout root. inflate creates the
 * layout, and bind finds two included rows and a top bar, turning each row into its own
 * ImageItemGroupBinding. Lookups run in the order line0, line1, top_bar and stop at the first
 * miss, whose id ends up in the thrown message.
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

public final class FashionBeautyGridBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageItemGroupBinding line0;

  @NonNull
  public final ImageItemGroupBinding line1;

  @NonNull
  public final View topBar;

  public FashionBeautyGridBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageItemGroupBinding line0, @NonNull ImageItemGroupBinding line1,
      @NonNull View topBar) {
    this.rootView = rootView;
    this.line0 = line0;
    this.line1 = line1;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: with no parent, the view is not attached and gets no parent layout
   * params.
   */
  public static FashionBeautyGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FashionBeautyGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_gridlist_imgtext_col5_fashionbeauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FashionBeautyGridBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.line0;
      View line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }
      // The row view is wrapped right away, so ImageItemGroupBinding.bind for line0 runs before
      // line1 is even searched.
      ImageItemGroupBinding binding_line0 = ImageItemGroupBinding.bind(line0);

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      ImageItemGroupBinding binding_line1 = ImageItemGroupBinding.bind(line1);

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new FashionBeautyGridBinding((PuiFrameLayout) rootView, binding_line0, binding_line1,
          topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
