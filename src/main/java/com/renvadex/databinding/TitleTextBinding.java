/*
 * Binds three title text views, two CharacterTextViews and one plain TextView, under a FrameLayout
 * root. With no inflate method, the caller supplies an inflated view to bind, which finds the
 * three children in order, casts the root and throws a NullPointerException naming the first child
 * missing.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.text.CharacterTextView;

public final class TitleTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CharacterTextView title1;

  @NonNull
  public final CharacterTextView title2;

  @NonNull
  public final TextView title3;

  public TitleTextBinding(@NonNull FrameLayout rootView, @NonNull CharacterTextView title1,
      @NonNull CharacterTextView title2, @NonNull TextView title3) {
    this.rootView = rootView;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Works only on an existing view; the caller must inflate the layout and handle attaching it.
   */
  @NonNull
  public static TitleTextBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out on the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.title1;
      CharacterTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      CharacterTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // Reached only when all three titles are found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new TitleTextBinding((FrameLayout) rootView, title1, title2, title3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
