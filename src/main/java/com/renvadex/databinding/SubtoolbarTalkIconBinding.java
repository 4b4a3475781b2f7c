/*
 * Holds typed references to a toolbar talk icon under a FrameLayout root: a count text, two
 * images, an info dot and a selection bar. inflate makes a detached copy through inflateAndAttach,
 * which can also add it to a parent before calling bind. bind resolves all five children in a
 * fixed order and throws with the resource name of the first one it cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SubtoolbarTalkIconBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView talkIcon;

  @NonNull
  public final ImageView countBadge;

  @NonNull
  public final ImageView infoDot;

  @NonNull
  public final View selectedBar;

  public SubtoolbarTalkIconBinding(@NonNull FrameLayout rootView, @NonNull TextView countText,
      @NonNull ImageView talkIcon, @NonNull ImageView countBadge, @NonNull ImageView infoDot,
      @NonNull View selectedBar) {
    this.rootView = rootView;
    this.countText = countText;
    this.talkIcon = talkIcon;
    this.countBadge = countBadge;
    this.infoDot = infoDot;
    this.selectedBar = selectedBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtoolbarTalkIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment, so the caller adds the
    // root.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static SubtoolbarTalkIconBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.subtoolbar_icon_talk, parent, false);
    // A null parent with attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtoolbarTalkIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup records its id first, so the code after the block can report the exact missing
      // view.
      id = ViewIds.btn_talk_countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.btn_talk_countText_99;
      ImageView talkIcon = ViewBindings.findChildViewById(rootView, id);
      if (talkIcon == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView countBadge = ViewBindings.findChildViewById(rootView, id);
      if (countBadge == null) {
        break missingId;
      }

      id = ViewIds.info_dot;
      ImageView infoDot = ViewBindings.findChildViewById(rootView, id);
      if (infoDot == null) {
        break missingId;
      }

      id = ViewIds.selected_bar;
      View selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child is found. Any other root type throws
      // ClassCastException here.
      return new SubtoolbarTalkIconBinding((FrameLayout) rootView, countText, talkIcon, countBadge,
          infoDot, selectedBar);
    }
    // getResourceName throws Resources.NotFoundException for an id it cannot resolve, which
    // replaces the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
