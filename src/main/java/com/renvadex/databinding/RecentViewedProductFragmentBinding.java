/*
 * Gives typed access to sixteen views of a layout whose root is a ConstraintLayout. They include
 * edit and selection text controls, a category bar and sub toolbar, two dividers, a FrameLayout
 * list container, a ListView, and a block of empty-state texts with a button. inflate creates the
 * tree and passes it to bind, which resolves every view by ID in a fixed order. The binding is
 * built only when all sixteen are found; otherwise an exception names the first ID that failed.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.gnb.GnbSubCategory;
import com.renvadex.gnb.SubToolBarSub;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class RecentViewedProductFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchEffectTextView editCancel;

  @NonNull
  public final TouchEffectTextView editItem;

  /**
   * Typed as plain View, so a view of any class with this ID passes bind; the same holds for
   * topDivider.
   */
  @NonNull
  public final View gnbDivider;

  @NonNull
  public final GnbSubCategory gnbTop;

  @NonNull
  public final FrameLayout listLayout;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TouchEffectTextView selectDelete;

  @NonNull
  public final SubToolBarSub subToolBar;

  @NonNull
  public final TouchEffectRelativeLayout toolbarDialogEmptyButton;

  @NonNull
  public final TextView toolbarDialogEmptyButtonText;

  @NonNull
  public final TextView toolbarDialogEmptySubtext;

  @NonNull
  public final TextView toolbarDialogEmptyText;

  @NonNull
  public final ListView toolbarDialogLayerList;

  @NonNull
  public final LinearLayout toolbarDialogLayerNothing;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TouchEffectTextView viewZzim;

  /**
   * Only stores references and checks nothing, so direct callers must supply non-null views as the
   * annotations require.
   */
  public RecentViewedProductFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectTextView editCancel, @NonNull TouchEffectTextView editItem,
      @NonNull View gnbDivider, @NonNull GnbSubCategory gnbTop, @NonNull FrameLayout listLayout,
      @NonNull TextView selectAll, @NonNull TouchEffectTextView selectDelete,
      @NonNull SubToolBarSub subToolBar,
      @NonNull TouchEffectRelativeLayout toolbarDialogEmptyButton,
      @NonNull TextView toolbarDialogEmptyButtonText, @NonNull TextView toolbarDialogEmptySubtext,
      @NonNull TextView toolbarDialogEmptyText, @NonNull ListView toolbarDialogLayerList,
      @NonNull LinearLayout toolbarDialogLayerNothing, @NonNull View topDivider,
      @NonNull TouchEffectTextView viewZzim) {
    this.rootView = rootView;
    this.editCancel = editCancel;
    this.editItem = editItem;
    this.gnbDivider = gnbDivider;
    this.gnbTop = gnbTop;
    this.listLayout = listLayout;
    this.selectAll = selectAll;
    this.selectDelete = selectDelete;
    this.subToolBar = subToolBar;
    this.toolbarDialogEmptyButton = toolbarDialogEmptyButton;
    this.toolbarDialogEmptyButtonText = toolbarDialogEmptyButtonText;
    this.toolbarDialogEmptySubtext = toolbarDialogEmptySubtext;
    this.toolbarDialogEmptyText = toolbarDialogEmptyText;
    this.toolbarDialogLayerList = toolbarDialogLayerList;
    this.toolbarDialogLayerNothing = toolbarDialogLayerNothing;
    this.topDivider = topDivider;
    this.viewZzim = viewZzim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding.getRoot to the ConstraintLayout root that bind cast.
    return rootView;
  }

  @NonNull
  public static RecentViewedProductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentViewedProductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is the inflated root, not the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.layout_recent_viewed_product_fragment, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecentViewedProductFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID being searched. It is read after the block only when a lookup has failed.
    int id;
    // Any null lookup breaks out of this block to the error path, so the constructor runs only
    // with all sixteen views found.
    missingId: {
      id = ViewIds.edit_cancel;
      // findChildViewById searches below rootView and returns null when rootView is not a
      // ViewGroup, so a non-group root fails at this first lookup.
      TouchEffectTextView editCancel = ViewBindings.findChildViewById(rootView, id);
      if (editCancel == null) {
        break missingId;
      }

      id = ViewIds.edit_item;
      TouchEffectTextView editItem = ViewBindings.findChildViewById(rootView, id);
      if (editItem == null) {
        break missingId;
      }

      id = ViewIds.gnb_divider;
      View gnbDivider = ViewBindings.findChildViewById(rootView, id);
      if (gnbDivider == null) {
        break missingId;
      }

      id = ViewIds.gnbTop;
      // The result is cast to the variable's type. A view with this ID of another class throws
      // ClassCastException here instead of taking the missing-ID path.
      GnbSubCategory gnbTop = ViewBindings.findChildViewById(rootView, id);
      if (gnbTop == null) {
        break missingId;
      }

      id = ViewIds.list_layout;
      FrameLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = ViewIds.select_delete;
      TouchEffectTextView selectDelete = ViewBindings.findChildViewById(rootView, id);
      if (selectDelete == null) {
        break missingId;
      }

      id = ViewIds.subToolBar;
      SubToolBarSub subToolBar = ViewBindings.findChildViewById(rootView, id);
      if (subToolBar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_dialog_empty_button;
      TouchEffectRelativeLayout toolbarDialogEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialogEmptyButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar_dialog_empty_button_text;
      TextView toolbarDialogEmptyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialogEmptyButtonText == null) {
        break missingId;
      }

      id = ViewIds.toolbar_dialog_empty_subtext;
      TextView toolbarDialogEmptySubtext = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialogEmptySubtext == null) {
        break missingId;
      }

      id = ViewIds.toolbar_dialog_empty_text;
      TextView toolbarDialogEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialogEmptyText == null) {
        break missingId;
      }

      id = ViewIds.toolbar_dialog_layer_list;
      ListView toolbarDialogLayerList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialogLayerList == null) {
        break missingId;
      }

      id = ViewIds.toolbar_dialog_layer_nothing;
      LinearLayout toolbarDialogLayerNothing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialogLayerNothing == null) {
        break missingId;
      }

      id = ViewIds.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.view_zzim;
      TouchEffectTextView viewZzim = ViewBindings.findChildViewById(rootView, id);
      if (viewZzim == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new RecentViewedProductFragmentBinding((ConstraintLayout) rootView, editCancel,
          editItem, gnbDivider, gnbTop, listLayout, selectAll, selectDelete, subToolBar,
          toolbarDialogEmptyButton, toolbarDialogEmptyButtonText, toolbarDialogEmptySubtext,
          toolbarDialogEmptyText, toolbarDialogLayerList, toolbarDialogLayerNothing, topDivider,
          viewZzim);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the name of the first missing view in lookup
    // order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
