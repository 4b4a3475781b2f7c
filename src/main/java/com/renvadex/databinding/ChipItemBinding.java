/*
 * Wraps an already inflated chip item whose root must be a LinearLayout, and exposes the chip's
 * frame, its new-icon image and two title texts. Instances come either from bind, which resolves
 * each child by ID, or from the public constructor given the views directly. bind checks
 * chipLayout, newIcon, title1 and title2 in that order and throws on the first that is absent.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

/**
 * Unlike most bindings here, this one has no inflate overloads, so the caller must inflate the
 * layout itself before calling bind.
 */
public final class ChipItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout chipLayout;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  public ChipItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout chipLayout,
      @NonNull ImageView newIcon, @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.chipLayout = chipLayout;
    this.newIcon = newIcon;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The caller's view is used as given. A root without one of the four IDs below it throws a
   * NullPointerException whose message carries that ID's resource name.
   */
  @NonNull
  public static ChipItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in a NullPointerException.
    int id;
    missingId: {
      id = R.id.chipLayout;
      FrameLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the four lookups pass, so a root of the wrong
      // type surfaces as a ClassCastException here.
      return new ChipItemBinding((LinearLayout) rootView, chipLayout, newIcon, title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
