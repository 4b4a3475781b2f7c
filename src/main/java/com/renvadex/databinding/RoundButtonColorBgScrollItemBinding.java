/*
 * Inflates or binds a FrameLayout-rooted item holding two required children, a plain background
 * View and a tagTitle TextView. inflate defers to bind, which checks bgView and then tagTitle, and
 * throws an exception naming whichever is absent first.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class RoundButtonColorBgScrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Only presence is checked for bgView; as a plain View field it accepts any view class under
   * that ID.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView tagTitle;

  public RoundButtonColorBgScrollItemBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull TextView tagTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundButtonColorBgScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attach left false, inflate returns the item's
    // own root, which bind then casts to FrameLayout.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_roundbtn_colorbg_scroll_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, and the add happens before bind, so the
      // root stays attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundButtonColorBgScrollItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = ViewIds.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.tagTitle;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      return new RoundButtonColorBgScrollItemBinding((FrameLayout) rootView, bgView, tagTitle);
    }
    // If both children are missing, id is ViewIds.bgView, because the first break leaves the block
    // before tagTitle is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
