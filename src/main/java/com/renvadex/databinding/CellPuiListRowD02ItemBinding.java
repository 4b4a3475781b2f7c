/*
 * Turns one row layout into typed fields. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and passes the root to bind. bind looks up the image and text
 * children by ID and casts the root to TouchEffectLinearLayout. Every inflate path ends in bind,
 * so both entry points share the same lookups and the same error message.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.CharacterTextView;

/**
 * Typed handles to the views of the cell_pui_list_row_d_02_item layout. A built instance always
 * holds all three views; bind throws a NullPointerException rather than build a partial one.
 */
public final class CellPuiListRowD02ItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout root;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final CharacterTextView text;

  public CellPuiListRowD02ItemBinding(@NonNull TouchEffectLinearLayout root,
      @NonNull GlideImageView image, @NonNull CharacterTextView text) {
    this.root = root;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellPuiListRowD02ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so layout_ attributes
    // on the root are not applied until a caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiListRowD02ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. The flag is false
    // so that attaching happens only in the addView call below, which keeps the view from being
    // added twice. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(LayoutIds.cell_pui_list_row_d_02_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiListRowD02ItemBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.text;
      CharacterTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a TouchEffectLinearLayout; any other root type
      // throws ClassCastException here.
      return new CellPuiListRowD02ItemBinding((TouchEffectLinearLayout) rootView, image, text);
    }
    // Example: if img is found but text is not, id still holds ViewIds.text, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
