/*
 * Binds a promotion flat-button cell. inflate builds the tree from its layout resource and passes
 * the root to bind. bind finds four required children by ID, in a fixed order, and stores them
 * with the root in final fields. A caller that inflated the view some other way can call bind
 * directly. The root must be a PuiFrameLayout, and title must resolve to an EllipsizeNoneTextView,
 * or a cast fails.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class FlatButtonPromotionBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final EllipsizeNoneTextView title;

  public FlatButtonPromotionBinding(@NonNull PuiFrameLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull ConstraintLayout container,
      @NonNull FrameLayout layout, @NonNull EllipsizeNoneTextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.container = container;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatButtonPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached, so the root is detached when returned.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlatButtonPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. Attaching is left to
    // the addView call below so that the returned root stays the inflated view.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_flat_button_promotion, parent, false);
    // A true flag with a null parent fails on addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatButtonPromotionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // The order is arrow, container, layout, title. The first null lookup breaks out with id set
    // to that view's ID.
    missingId: {
      id = com.renvadex.ViewIds.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.title;
      // The generic lookup is assigned to EllipsizeNoneTextView, so a plain TextView under this ID
      // throws ClassCastException rather than breaking.
      EllipsizeNoneTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root happens last, after every child has been found. A root that is not a
      // PuiFrameLayout fails here with ClassCastException.
      return new FlatButtonPromotionBinding((PuiFrameLayout) rootView, arrow, container, layout,
          title);
    }
    // id holds the first ID that was not found. It becomes a resource name in the message, and
    // a NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
