/*
 * Inflates a tab item layout and binds a clickable item layout, a title text and its underline.
 * inflate builds the tree without attaching, attaches it only on request, and calls bind. bind
 * looks up three children by id and reuses the root itself as the container. It throws on the
 * first missing id and otherwise builds the holder with the root cast to LinearLayout.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class TabsTextbarItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout itemLayout;

  /**
   * Holds the same object as rootView, because bind passes the root for both fields rather than
   * looking up a separate child.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final View title1TextUnderLine;

  public TabsTextbarItemBinding(@NonNull LinearLayout rootView,
      @NonNull TouchEffectLinearLayout itemLayout, @NonNull LinearLayout itemContainer,
      @NonNull TextView title1Text, @NonNull View title1TextUnderLine) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemContainer = itemContainer;
    this.title1Text = title1Text;
    this.title1TextUnderLine = title1TextUnderLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate form here; a caller with no parent must pass null and false, since true with
   * a null parent fails at addView.
   */
  @NonNull
  public static TabsTextbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_textbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsTextbarItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run item_layout, title1_text, then title1_text_underLine; a missing item_layout is
      // reported before anything else is checked.
      id = ViewIds.item_layout;
      TouchEffectLinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot fail on a missing id; it throws
      // ClassCastException instead if the root is not a LinearLayout.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = ViewIds.title1_text;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = ViewIds.title1_text_underLine;
      View title1TextUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (title1TextUnderLine == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and itemContainer end up as the
      // same LinearLayout.
      return new TabsTextbarItemBinding((LinearLayout) rootView, itemLayout, itemContainer,
          title1Text, title1TextUnderLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
