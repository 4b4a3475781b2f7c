/*
 * Wraps an inflated cell_pui_flat_button_center_close view, whose root must be a PuiFrameLayout,
 * exposing a touch-effect linear layout and its text. The only inflate overload takes a parent and
 * an attach flag. It inflates, attaches if asked, and passes the root to bind, which looks up
 * layout and then text before calling the constructor.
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

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

/**
 * Holds the views of cell_pui_flat_button_center_close. bind throws a NullPointerException instead
 * of building a partial instance.
 */
public final class FlatButtonCenterCloseBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout layout;

  @NonNull
  public final TextView text;

  public FlatButtonCenterCloseBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectLinearLayout layout, @NonNull TextView text) {
    // References are stored as given. The constructor does not check them, so bind is the route
    // that guarantees that both children exist.
    this.rootView = rootView;
    this.layout = layout;
    this.text = text;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatButtonCenterCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the inflater returns the layout's root rather than the parent.
    // A caller asking to attach must pass a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.cell_pui_flat_button_center_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatButtonCenterCloseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in a NullPointerException.
    int id;
    // The block is left at the first null lookup. With both views missing, the message names
    // layout because it is checked first.
    missingId: {
      id = R.id.layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast runs only once both children are found; a root of another type gives a
      // ClassCastException instead of the missing-view message.
      return new FlatButtonCenterCloseBinding((PuiFrameLayout) rootView, layout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
