/*
 * Binds the contents notice layout. inflate creates cell_pui_contents_notice and hands its root to
 * bind, which finds the chevron, the container and two nested chip layouts. Each nested layout is
 * found as a plain View and then handed to ChipItemBinding.bind, so titleLayout1 and titleLayout2
 * hold child binding objects rather than views. A missing child stops the lookups and throws a
 * NullPointerException naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class PuiContentsNoticeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView chevron;

  /**
   * Filled from the view with id layout, not from an id named container.
   */
  @NonNull
  public final TouchEffectConstraintLayout container;

  @NonNull
  public final ChipItemBinding titleLayout1;

  @NonNull
  public final ChipItemBinding titleLayout2;

  public PuiContentsNoticeBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView chevron,
      @NonNull TouchEffectConstraintLayout container, @NonNull ChipItemBinding titleLayout1,
      @NonNull ChipItemBinding titleLayout2) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.container = container;
    this.titleLayout1 = titleLayout1;
    this.titleLayout2 = titleLayout2;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuiContentsNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuiContentsNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. A true attachToParent needs it non-null for addView
    // below.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuiContentsNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = ViewIds.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.layout;
      TouchEffectConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The nested binding is built as soon as titleLayout1 is found, before titleLayout2 is
      // searched. Any exception thrown by ChipItemBinding.bind therefore surfaces ahead of a
      // missing titleLayout2.
      ChipItemBinding binding_titleLayout1 = ChipItemBinding.bind(titleLayout1);

      id = ViewIds.titleLayout2;
      View titleLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout2 == null) {
        break missingId;
      }
      ChipItemBinding binding_titleLayout2 = ChipItemBinding.bind(titleLayout2);

      // Requires the root to be a PuiFrameLayout; the two chip bindings are passed in place of
      // their views.
      return new PuiContentsNoticeBinding((PuiFrameLayout) rootView, chevron, container,
          binding_titleLayout1, binding_titleLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
