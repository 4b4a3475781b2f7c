/*
 * Binds a ConstraintLayout navigation item with a bottom indicator View and a tag TextView. bind
 * resolves the two children under the root. It exposes the root twice, as rootView and as layout,
 * so both fields point at the same object.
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

public final class LuxuryTextNaviItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind does not look it up by id.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View tagIndicatorBottom;

  @NonNull
  public final TextView tagText;

  public LuxuryTextNaviItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull View tagIndicatorBottom,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.layout = layout;
    this.tagIndicatorBottom = tagIndicatorBottom;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuxuryTextNaviItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_luxury_text_ctgr_navi_scroll_depth2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuxuryTextNaviItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root's own view is taken by casting
      // instead. The cast runs before any id is set, so a wrong root type throws
      // ClassCastException, never the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.tag_indicator_bottom;
      View tagIndicatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (tagIndicatorBottom == null) {
        break missingId;
      }

      id = ViewIds.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The root is cast a second time here, giving the same object already assigned to layout.
      return new LuxuryTextNaviItemBinding((ConstraintLayout) rootView, layout, tagIndicatorBottom,
          tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
