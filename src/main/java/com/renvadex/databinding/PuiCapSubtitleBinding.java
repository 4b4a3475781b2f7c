/*
 * Wraps the cell_pui_cap_has_subtitle layout. inflate creates it and optionally adds it to a
 * parent, and bind finds the chevron image, subtitle and title under a PuiFrameLayout root. bind
 * throws a NullPointerException naming the first of the three ids it cannot find, so each field of
 * an instance it returns is set.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class PuiCapSubtitleBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final AppCompatImageView rightChevron;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public PuiCapSubtitleBinding(@NonNull PuiFrameLayout rootView,
      @NonNull AppCompatImageView rightChevron, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.rightChevron = rightChevron;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuiCapSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuiCapSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_cap_has_subtitle, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuiCapSubtitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = ViewIds.right_chevron;
      // right_chevron must be an AppCompatImageView, or the implicit cast raises
      // ClassCastException.
      AppCompatImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast requires a PuiFrameLayout.
      return new PuiCapSubtitleBinding((PuiFrameLayout) rootView, rightChevron, subTitle, title);
    }
    // Resolves the last assigned id, which is the missing one, into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
