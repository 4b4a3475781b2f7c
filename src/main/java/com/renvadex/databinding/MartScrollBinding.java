/*
 * Binds the three required children of the cell_pui_tabs_mart_scroll layout to typed fields.
 * inflate builds the view tree, optionally adds it to a parent, and hands it to bind. bind looks
 * each child up by id in a fixed order and either returns a binding holding all of them or throws
 * a NullPointerException naming the absent id. The root must be a PuiFrameLayout, because bind
 * casts it to that type and getRoot returns it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.FixedHorizontalScrollView;

public final class MartScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final FixedHorizontalScrollView hScrollView;

  @NonNull
  public final LinearLayout iconContainer;

  public MartScrollBinding(@NonNull PuiFrameLayout rootView, @NonNull View bottomLine,
      @NonNull FixedHorizontalScrollView hScrollView, @NonNull LinearLayout iconContainer) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.hScrollView = hScrollView;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MartScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MartScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attachment happens below instead. With true,
    // LayoutInflater would return the parent rather than the inflated root, and bind would search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.cell_pui_tabs_mart_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MartScrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.hScrollView;
      FixedHorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // A root that is not a PuiFrameLayout fails this cast with ClassCastException, even when all
      // three children were found.
      return new MartScrollBinding((PuiFrameLayout) rootView, bottomLine, hScrollView,
          iconContainer);
    }
    // Only the first missing of the three children is named in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
