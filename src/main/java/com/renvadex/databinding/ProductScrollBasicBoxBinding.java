/*
 * Inflates the cell_pui_productscroll_basic_box layout, or binds an already-inflated copy, and
 * exposes its PuiFrameLayout root and five required children as final fields. Both inflate
 * overloads end in bind, which checks the children in a fixed order and throws an exception naming
 * the first one absent.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.HorizontalRecyclerView;

public final class ProductScrollBasicBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Typed as plain View, so any view class under bottom_line passes; only its presence is checked.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final HorizontalRecyclerView hListView;

  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  public ProductScrollBasicBoxBinding(@NonNull PuiFrameLayout rootView, @NonNull View bottomLine,
      @NonNull HorizontalRecyclerView hListView, @NonNull ImageView moreArrow,
      @NonNull TextView title, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.hListView = hListView;
    this.moreArrow = moreArrow;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollBasicBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to generate layout params from. The root's
    // layout_ attributes therefore do not take effect until a caller adds it with params of its
    // own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductScrollBasicBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent, which bind
    // needs in order to cast it to PuiFrameLayout; attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_basic_box, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; the root is attached before bind, so a
      // failed bind still leaves it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollBasicBoxBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = ViewIds.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.hListView;
      HorizontalRecyclerView hListView = ViewBindings.findChildViewById(rootView, id);
      if (hListView == null) {
        break missingId;
      }

      id = ViewIds.more_arrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      // ViewIds.title is also bound by EpisodeProductScrollBinding; the search runs only beneath
      // this rootView, so only this layout's title is matched.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root must be a PuiFrameLayout; a different root class throws ClassCastException after
      // all five children were found.
      return new ProductScrollBasicBoxBinding((PuiFrameLayout) rootView, bottomLine, hListView,
          moreArrow, title, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
