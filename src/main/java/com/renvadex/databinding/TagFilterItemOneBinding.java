/*
 * Wraps an inflated cell_pui_contents_tag_filter_item_one view, whose root is a plain FrameLayout,
 * around its single TouchEffectTextView title. inflate builds the layout, optionally attaches it,
 * and passes the root to bind. bind returns a binding only when tagTitle is found beneath the
 * root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectTextView;

/**
 * The root type here is FrameLayout, not PuiFrameLayout, so the cast in bind accepts any
 * FrameLayout subclass.
 */
public final class TagFilterItemOneBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchEffectTextView tagTitle;

  public TagFilterItemOneBinding(@NonNull FrameLayout rootView,
      @NonNull TouchEffectTextView tagTitle) {
    this.rootView = rootView;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagFilterItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the item root because attach is false; attaching, if requested, happens
    // afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_pui_contents_tag_filter_item_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFilterItemOneBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, bind throws naming it.
    int id;
    missingId: {
      id = R.id.tagTitle;
      TouchEffectTextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after tagTitle is found, so the missing-view message takes
      // priority over a root type error.
      return new TagFilterItemOneBinding((FrameLayout) rootView, tagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
