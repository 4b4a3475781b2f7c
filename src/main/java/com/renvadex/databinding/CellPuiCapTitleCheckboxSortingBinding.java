/*
 * Builds a typed holder for the cell_pui_cap_title_checkbox_sorting layout: its PuiFrameLayout
 * root plus checkboxContainer, dropdownContainer and dropdownSelected. Both inflate overloads
 * inflate LayoutIds.cell_pui_cap_title_checkbox_sorting and pass the root to bind. bind can also
 * be given a tree inflated by other code, and every path runs the same three lookups in that order
 * before building the holder.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiCapTitleCheckboxSortingBinding implements ViewBinding {
  @NonNull
  public final com.renvadex.pui.PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final FrameLayout dropdownContainer;

  @NonNull
  public final TextView dropdownSelected;

  public CellPuiCapTitleCheckboxSortingBinding(
      @NonNull com.renvadex.pui.PuiFrameLayout rootView,
      @NonNull LinearLayout checkboxContainer, @NonNull FrameLayout dropdownContainer,
      @NonNull TextView dropdownSelected) {
    this.rootView = rootView;
    this.checkboxContainer = checkboxContainer;
    this.dropdownContainer = dropdownContainer;
    this.dropdownSelected = dropdownSelected;
  }

  @Override
  @NonNull
  public com.renvadex.pui.PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiCapTitleCheckboxSortingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is built without parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiCapTitleCheckboxSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, because attaching during inflation
    // would return the parent instead of the inflated root that bind must receive.
    View root = inflater.inflate(LayoutIds.cell_pui_cap_title_checkbox_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiCapTitleCheckboxSortingBinding bind(@NonNull View rootView) {
    // On the first missing child view, throw a NullPointerException naming its resource.
    int id;
    // The id of the lookup in progress is kept in id so the throw after the block can name the
    // view that broke out; with checkbox_container present and dropdown_container absent, it names
    // dropdown_container.
    missingId: {
      id = ViewIds.checkbox_container;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = ViewIds.dropdown_container;
      FrameLayout dropdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContainer == null) {
        break missingId;
      }

      id = ViewIds.dropdown_selected;
      TextView dropdownSelected = ViewBindings.findChildViewById(rootView, id);
      if (dropdownSelected == null) {
        break missingId;
      }

      // Cast after all lookups succeed. A root that is not a PuiFrameLayout throws
      // ClassCastException instead of the NullPointerException for a missing view.
      return new CellPuiCapTitleCheckboxSortingBinding((PuiFrameLayout) rootView, checkboxContainer,
          dropdownContainer, dropdownSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
