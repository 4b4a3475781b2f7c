/*
 * Binds a title cell whose PuiFrameLayout root holds a RelativeLayout, a touchable title and a
 * second text view. inflate creates the layout and passes its root to bind, which finds each child
 * by id in a fixed order and builds the instance only when all are present. A missing child ends
 * binding with a NullPointerException naming its resource.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class TitleLeftBlueBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TouchEffectTextView title;

  @NonNull
  public final TextView subtitle;

  public TitleLeftBlueBinding(@NonNull PuiFrameLayout rootView, @NonNull RelativeLayout titleLayout,
      @NonNull TouchEffectTextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLeftBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLeftBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps bind working on this layout's root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.cell_pui_title_left_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLeftBlueBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that a break reports the first child that was not
    // found.
    int id;
    missingId: {
      // Field names differ from ids here: titleLayout is found by layout and subtitle by title2.
      // Renaming a field does not change which view it binds to.
      id = ViewIds.layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TouchEffectTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a PuiFrameLayout.
      return new TitleLeftBlueBinding((PuiFrameLayout) rootView, titleLayout, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
