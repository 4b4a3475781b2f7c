/*
 * Wraps a ConstraintLayout row that holds two LinearLayouts and two TextViews. It offers only
 * bind, so callers pass a root they inflated themselves. bind resolves the four children in order
 * and builds the binding only when all of them are present.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

public final class IconPhoneColorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final LinearLayout phoneColorLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  public IconPhoneColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout iconLayout, @NonNull LinearLayout phoneColorLayout,
      @NonNull TextView title, @NonNull TextView subTitle) {
    // Fields are assigned in a different order from the parameters. Each field is still set
    // exactly once from its own parameter, so the order has no effect.
    this.rootView = rootView;
    this.subTitle = subTitle;
    this.iconLayout = iconLayout;
    this.phoneColorLayout = phoneColorLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks icon_layout, phoneColorLayout, then title. The id reported on failure is the first one
   * not found, and the method then throws NullPointerException.
   */
  public static IconPhoneColorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.icon_layout;
      // A view under icon_layout that is not a LinearLayout fails the implicit cast with
      // ClassCastException rather than the missing-view path.
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.phoneColorLayout;
      LinearLayout phoneColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneColorLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // subTitle is the fourth and last required child. When it alone is absent, the exception
      // names R.id.subTitle.
      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new IconPhoneColorBinding((ConstraintLayout) rootView, iconLayout, phoneColorLayout,
          title, subTitle);
    }
    // This is reached only through a break, with id holding the lookup that failed. A
    // NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
