/*
 * Binds the cell_pui_contents_tag_outlet_group_item layout, whose LinearLayout root holds one
 * required text view. inflate creates and optionally attaches the root, then bind finds
 * keywordItemView beneath it.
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

import com.renvadex.R;

public final class KeywordItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView keywordItemView;

  public KeywordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView keywordItemView) {
    this.rootView = rootView;
    this.keywordItemView = keywordItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeywordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached and parentless, so the root's XML layout params are not applied from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_contents_tag_outlet_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeywordItemBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed; the same message is built directly, and the
    // cast below requires the root to be a LinearLayout.
    int id = R.id.keywordItemView;
    TextView keywordItemView = ViewBindings.findChildViewById(rootView, id);
    if (keywordItemView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new KeywordItemBinding((LinearLayout) rootView, keywordItemView);
  }
}
