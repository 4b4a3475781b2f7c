/*
 * Binds an item-title view that the caller has already inflated. bind looks up root_layout as a
 * LinearLayout and title1 as a TextView, then wraps them with the root cast to
 * TouchEffectFrameLayout. Callers supply the inflated root themselves.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;

public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout root;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView title1;

  public ItemTitleBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView title1) {
    this.root = rootView;
    this.rootLayout = rootLayout;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.root_layout;
      // Here root_layout is cast to LinearLayout, while other bindings cast the same ID to
      // ConstraintLayout or FrameLayout. Each cast follows its own layout file.
      LinearLayout rootLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      return new ItemTitleBinding((TouchEffectFrameLayout) rootView, rootLayout, title1);
    }
    // id holds whichever of the two IDs failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
