/*
 * Binds a banner cell layout. inflate builds the view tree from a layout resource, and bind finds
 * five required children by ID. bind then wraps them and the root in a holder whose fields are all
 * final and set once. Both inflate overloads end in bind, so a caller that already has an inflated
 * view can call bind directly. The root must be a PuiFrameLayout, and each child ID must resolve
 * to a view of the declared field's class, or a cast fails.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;

public final class ExhibitionBannerScrollBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to PuiFrameLayout. getRoot hands it back as
   * the binding's root.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final com.renvadex.view.standard.ExternalMeasurableRecyclerView listView;

  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final LinearLayout titleLayout;

  public ExhibitionBannerScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull com.renvadex.view.standard.ExternalMeasurableRecyclerView listView,
      @NonNull ImageView moreArrow, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.moreArrow = moreArrow;
    this.title1 = title1;
    this.title2 = title2;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionBannerScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionBannerScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the parent only supplies layout
    // params. The explicit addView below does the attaching, and the inflated root, not the
    // parent, is what reaches bind.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_exhibition_banner_g_scroll, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionBannerScrollBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id on the failing one.
    // ViewBindings.findChildViewById searches the subtrees of the root's children and does not
    // match the root itself.
    missingId: {
      id = com.renvadex.ViewIds.listView;
      com.renvadex.view.standard.ExternalMeasurableRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.more_arrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast runs only after all five children are found. A root of any other class throws
      // ClassCastException here instead of the missing-view error.
      return new ExhibitionBannerScrollBinding((PuiFrameLayout) rootView, listView, moreArrow,
          title1, title2, titleLayout);
    }
    // Example: if listView resolves but more_arrow does not, id still holds ViewIds.more_arrow,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
