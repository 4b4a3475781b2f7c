/*
 * Wraps a subtitle cell rooted in a PuiFrameLayout and exposes its title TextView and its right
 * chevron button. Both inflate overloads end in bind, which looks up each child by id and either
 * builds the binding or throws, naming the first id it could not find.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectImageButton;

public final class CapSubTitleBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectImageButton rightChevron;

  @NonNull
  public final TextView title;

  public CapSubTitleBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectImageButton rightChevron, @NonNull TextView title) {
    this.rootView = rootView;
    this.rightChevron = rightChevron;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, so the root's layout attributes are not
   * resolved against any parent and the caller must add the root somewhere itself.
   */
  public static CapSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CapSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_cap_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CapSubTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.right_chevron;
      TouchEffectImageButton rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // PuiFrameLayout throws ClassCastException here instead of the missing-view exception.
      return new CapSubTitleBinding((PuiFrameLayout) rootView, rightChevron, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
