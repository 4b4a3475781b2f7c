/*
 * Binds a grid-list cell with a title, a display area and a show-more control. inflate builds the
 * view tree from one layout resource and hands the root to bind. bind looks up four required
 * children in a fixed order and stores them with the root in final fields. The root must be a
 * PuiFrameLayout. showMore and title1 must be the TouchEffect view classes their fields declare.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class GridlistImgtextBinding implements ViewBinding {
  /**
   * Same object given to bind; getRoot returns it unchanged.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout displayView;

  @NonNull
  public final TouchEffectLinearLayout showMore;

  @NonNull
  public final TextView showMoreText;

  @NonNull
  public final TouchEffectTextView title1;

  public GridlistImgtextBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout displayView, @NonNull TouchEffectLinearLayout showMore,
      @NonNull TextView showMoreText, @NonNull TouchEffectTextView title1) {
    this.rootView = rootView;
    this.displayView = displayView;
    this.showMore = showMore;
    this.showMoreText = showMoreText;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridlistImgtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the parent contribute only layout params. Attachment is done
    // separately below, and the return value stays the inflated root.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_gridlist_imgtext_col4_noline, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridlistImgtextBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // Order: displayView, showMore, showMoreText, title1. id is overwritten before each lookup, so
    // on a break it holds the ID that came back null.
    missingId: {
      id = com.renvadex.ViewIds.displayView;
      LinearLayout displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.showMore;
      // The generic result is assigned to TouchEffectLinearLayout. A plain LinearLayout with this
      // ID throws ClassCastException instead of taking the missing-view path.
      TouchEffectLinearLayout showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.showMoreText;
      TextView showMoreText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.title1;
      TouchEffectTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root cast to PuiFrameLayout is the last
      // check that can fail.
      return new GridlistImgtextBinding((PuiFrameLayout) rootView, displayView, showMore,
          showMoreText, title1);
    }
    // Only the first missing view in check order is named in the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
