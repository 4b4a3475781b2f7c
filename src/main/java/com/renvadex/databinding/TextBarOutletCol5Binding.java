/*
 * Binds a tab bar cell: a PuiFrameLayout root containing a FixedHorizontalScrollView, a
 * LinearLayout icon container, a ConstraintLayout and an underline View. inflate creates the
 * layout, optionally attaches it and calls bind. bind finds the four children in order and builds
 * the holder, or throws naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.FixedHorizontalScrollView;

public final class TextBarOutletCol5Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final FixedHorizontalScrollView hScrollView;

  @NonNull
  public final LinearLayout iconContainer;

  /**
   * A descendant found by the id layout, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View underLine;

  public TextBarOutletCol5Binding(@NonNull PuiFrameLayout rootView,
      @NonNull FixedHorizontalScrollView hScrollView, @NonNull LinearLayout iconContainer,
      @NonNull ConstraintLayout layout, @NonNull View underLine) {
    this.rootView = rootView;
    this.hScrollView = hScrollView;
    this.iconContainer = iconContainer;
    this.layout = layout;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBarOutletCol5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives correct layout params without attaching. The
    // manual addView that follows needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_textbar_outlet_col5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBarOutletCol5Binding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    missingId: {
      id = ViewIds.hScrollView;
      FixedHorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      id = ViewIds.iconContainer;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // layout is searched for only below the root, so a root that itself carries this id does not
      // satisfy the lookup.
      id = ViewIds.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.underLine;
      View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      // The root is cast to PuiFrameLayout only after all four lookups, so a wrong root type shows
      // as ClassCastException rather than a missing-view error.
      return new TextBarOutletCol5Binding((PuiFrameLayout) rootView, hScrollView, iconContainer,
          layout, underLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
